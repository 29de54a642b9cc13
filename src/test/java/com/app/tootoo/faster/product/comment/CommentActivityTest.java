/*
 * Tests the reviews screen against a stub server shared by the whole class. Each open runs the
 * start screen, then builds the activity with a goodsId extra and settles. Rows are counted
 * without the list's footer views. Reviews added in one test stay on the server for later tests,
 * and they are added only to goods 1004.
 */
package com.app.tootoo.faster.product.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.R;
import com.google.gson.JsonObject;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.ViewText;
import com.valnodex.app.core.frame.AppContext;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The older reviews screen, started by the host with a goods id: the tabs ask the review method
 * for one kind of review each, 25 a page, with the share of each kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CommentActivityTest {

	/**
	 * A class rule, so the 30 reviews added for goods 1004 remain for every later test in this
	 * class.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	private static CommentActivity open(String goodsId) throws InterruptedException {
		Launch.welcome();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("goodsId", goodsId);
		CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		Launch.settle();
		return activity;
	}

	private static int rows(CommentActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// The adapter's count includes the footer views the list wraps around it, so those are
		// subtracted to count only reviews.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void tabsShowEachKindWithTheShares() throws Exception {
		CommentActivity activity = open("1001");
		assertEquals(12, rows(activity));
		// The share shown for the first tab, from the seed reviews of goods 1001.
		assertEquals("66%", ((TextView) activity.findViewById(R.id.tvPercent)).getText().toString());

		// The tab is found by its text "差評" inside the action bar and clicked through the text's
		// parent view.
		View bad = ViewText.find(activity.findViewById(R.id.action_bar_container), "差评");
		((View) bad.getParent()).performClick();
		Launch.settle();
		assertEquals(2, rows(activity));
	}

	@Test
	public void footerPullAppendsTheNextPage() throws Exception {
		// Thirty reviews for goods 1004 give one full page of 25 and a second page of 5.
		for (int i = 0; i < 30; i++) {
			JsonObject review = new JsonObject();
			review.addProperty("buyerName", "xiaohong");
			review.addProperty("userName", "小红");
			review.addProperty("goodsID", 1004);
			review.addProperty("orderID", "");
			review.addProperty("itemID", "");
			review.addProperty("comment", "新鲜 " + i);
			review.addProperty("rank", 5);
			review.addProperty("time", "2016-04-01 10:00:00");
			SERVER.server().getState().reviews.add(review);
		}
		CommentActivity activity = open("1004");
		assertEquals(25, rows(activity));

		// The footer refresh is called directly with a null view and appends the second page, so
		// the count goes from 25 to 30.
		activity.onFooterRefresh(null);
		Launch.settle();
		assertEquals(30, rows(activity));
	}

	@Test
	public void noReviewsSaysSo() throws Exception {
		// Goods 1003 has no reviews, so the empty-message view is shown.
		CommentActivity activity = open("1003");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_nomsg).getVisibility());
	}
}
