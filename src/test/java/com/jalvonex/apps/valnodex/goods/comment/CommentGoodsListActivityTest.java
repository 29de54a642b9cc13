/*
 * Tests the 我的评价 screen: myReviews sets up a buyer with two ordered goods at the stub server and
 * opens the screen, list reads a pager tab's list, names collects its goods titles and showTab
 * taps a tab. Reviewing goes from a tab-0 row to CommentSubmitActivity, whose send stores the
 * review at the server; the test passes the submit screen's result back to the list itself, and
 * the list then updates. The last test ends the session at the server before sending, and expects
 * the login screen and no stored review.
 */
package com.jalvonex.apps.valnodex.goods.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.goods.FromStart;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.valnodex.app.core.frame.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * 我的评价: the goods of the buyer's orders to review and the reviewed ones; reviewing one stores
 * it and takes it off the list to review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CommentGoodsListActivityTest {

	/**
	 * A non-static JUnit rule field, so a new rule object is made for each test method.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * A new buyer signed in, with an address and the apples 1001 and 1002 ordered through the
	 * cart's checkout, then the host's launch of 我的评价.
	 */
	private CommentGoodsListActivity myReviews() throws InterruptedException {
		MainActivity main = Shopper.signedIn(server.server());
		Shopper.addAddress(main, "张三");
		Shopper.addToCart(main, "1001", 1);
		Shopper.order(main, 1002, null);
		// Opens the screen the way the host does, then waits for the started activity.
		CommentGoodsListActivity.startMyComment(main);
		return Launch.next(main, CommentGoodsListActivity.class);
	}

	private static ListView list(CommentGoodsListActivity activity, int tab) {
		// Looks up the page's fragment by the FragmentPagerAdapter tag, android:switcher:<pager
		// id>:<position>.
		return (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
				.getView().findViewById(R.id.listview);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Counts data rows only; FromStart.row indexes the unwrapped adapter, so i starts at 0
		// with no header offset.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			names.add(((TextView) FromStart.row(list, i).findViewById(R.id.goodsTitle)).getText().toString());
		}
		return names;
	}

	private static void showTab(CommentGoodsListActivity activity, int tab) throws InterruptedException {
		ViewGroup strip = (ViewGroup) activity.findViewById(R.id.tabs);
		((ViewGroup) strip.getChildAt(0)).getChildAt(tab).performClick();
		Launch.settle();
	}

	@Test
	public void tabsListGoodsToReviewAndReviewed() throws Exception {
		CommentGoodsListActivity activity = myReviews();
		// Both ordered goods await review, in this order.
		assertEquals(Arrays.asList("红富士苹果 2.5kg", "青苹果 1kg"), names(list(activity, 0)));

		showTab(activity, 1);
		ListView reviewed = list(activity, 1);
		// The reviewed tab is empty: the empty view beside its list is visible and the list has no
		// rows.
		assertEquals(View.VISIBLE, ((View) reviewed.getParent()).findViewById(R.id.emptyview).getVisibility());
		assertEquals(Arrays.asList(), names(reviewed));
	}

	@Test
	public void submittedReviewIsStoredAndLeavesTheGoodsToReview() throws Exception {
		CommentGoodsListActivity activity = myReviews();
		// Position 1, past the header, is the first goods, 1001.
		list(activity, 0).performItemClick(null, 1, 1);
		// peek leaves the intent queued, so Launch.next can still take it; the copy kept here is
		// used to send the result back later.
		Intent submitIntent = shadowOf(activity).peekNextStartedActivityForResult().intent;
		CommentSubmitActivity submit = Launch.next(activity, CommentSubmitActivity.class);
		((EditText) submit.findViewById(R.id.etMsg)).setText("很脆");
		// Sends through onOptionsItemSelected with a menu item of id 1, which the submit screen
		// acts on.
		submit.onOptionsItemSelected(new RoboMenuItem(1));
		Launch.settle();

		assertEquals(submit.getString(R.string.success_comment), ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isFinishing());
		// The newest stored review is the one just sent.
		JsonObject review = server.server().getState().reviews.get(server.server().getState().reviews.size() - 1);
		assertEquals(Shopper.NEW_BUYER_MOBILE, review.get("buyerName").getAsString());
		assertEquals("1001", review.get("goodsID").getAsString());
		assertEquals("很脆", review.get("comment").getAsString());
		// The stored rank is 5, although the test set none.
		assertEquals(5, review.get("rank").getAsInt());

		// Delivers the submit's RESULT_OK to the list screen, and settles so that its reload
		// completes.
		shadowOf(activity).receiveResult(submitIntent, Activity.RESULT_OK, null);
		Launch.settle();
		// 1001 has moved from the goods to review to the reviewed tab.
		assertEquals(Arrays.asList("青苹果 1kg"), names(list(activity, 0)));
		showTab(activity, 1);
		assertEquals(Arrays.asList("红富士苹果 2.5kg"), names(list(activity, 1)));
		// A reviewed row opens its goods detail.
		list(activity, 1).performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void submitWithoutSessionOpensLogin() throws Exception {
		CommentGoodsListActivity activity = myReviews();
		list(activity, 0).performItemClick(null, 1, 1);
		CommentSubmitActivity submit = Launch.next(activity, CommentSubmitActivity.class);
		// The session ends at the server (it expired).
		server.server().getState().sessions.clear();
		((EditText) submit.findViewById(R.id.etMsg)).setText("很脆");
		submit.onOptionsItemSelected(new RoboMenuItem(1));
		Launch.settle();

		// With the session gone, the send opens the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
		// The review count still equals the seeded count: the send stored nothing.
		assertEquals(server.server().getState().seedArray("reviews").size(), server.server().getState().reviews.size());
	}
}
