/*
 * Opens a goods' review screen from a bare MyBaseActivity host and reads the four tab labels and
 * the listed reviews. reviews counts only the adapter items between the header and footer views
 * and reads each row's text through FromStart.row. The next page is pulled by calling the content
 * fragment's onLoadMore directly. Each tab click reloads the list with reviews of that kind alone.
 */
package com.jalvonex.apps.valnodex.comment.list;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.goods.FromStart;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.valnodex.app.core.frame.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * A goods' reviews: the counts under the four tabs, the reviews of the chosen kind, newest first,
 * ten a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CommentListActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/** The texts of the reviews listed. */
	private static List<String> reviews(ListView list) {
		List<String> texts = new ArrayList<String>();
		// The adapter count includes the header and footer views, so both are subtracted to leave
		// the review rows.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			texts.add(Shopper.text(FromStart.row(list, i), R.id.tvcommentContent));
		}
		return texts;
	}

	@Test
	public void tabsShowCountsAndReviewsOfTheirKind() throws Exception {
		Launch.welcome();
		MyBaseActivity host = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		CommentListActivity.startProductComment(host, "1001", "红富士苹果 2.5kg", "");
		CommentListActivity activity = Launch.next(host, CommentListActivity.class);
		// The root view holds the tab bar, so the tabs are read from it.
		View tabs = activity.findViewById(R.id.allcomment).getRootView();

		assertEquals("全部评论\n12", Shopper.text(tabs, R.id.allcomment));
		assertEquals("好评\n8", Shopper.text(tabs, R.id.goodcomment));
		assertEquals("中评\n2", Shopper.text(tabs, R.id.middlecomment));
		assertEquals("差评\n2", Shopper.text(tabs, R.id.badcomment));
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// There are twelve reviews in all, but the first page holds ten.
		assertEquals(10, reviews(list).size());
		View newest = FromStart.row(list, 0);
		assertEquals("小红", Shopper.text(newest, R.id.tvcommentName));
		assertEquals("2016-03-12 10:00:00", Shopper.text(newest, R.id.tvcommentTime));
		assertEquals("不甜", Shopper.text(newest, R.id.tvcommentContent));

		((SmoothListView.ISmoothListViewListener) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onLoadMore();
		Launch.settle();
		// The second page appends the two oldest reviews as rows 10 and 11.
		assertEquals(Arrays.asList("个头均匀", "很甜，家里人都爱吃"), reviews(list).subList(10, 12));

		activity.findViewById(R.id.badcomment).performClick();
		Launch.settle();
		// The bad-review tab replaces the list with its two reviews, matching its count of 2.
		assertEquals(Arrays.asList("不甜", "坏了三个"), reviews(list));
		activity.findViewById(R.id.middlecomment).performClick();
		Launch.settle();
		assertEquals(Arrays.asList("一般", "有两个磕碰了"), reviews(list));
	}
}
