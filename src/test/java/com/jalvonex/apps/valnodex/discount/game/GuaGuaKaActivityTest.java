/*
 * Runs the scratch-card screen against a stub server: launch builds and resumes an activity and
 * waits for its chance count, start presses the start button and waits for the try, and scratch
 * drags across the top layer and returns the popup that the reveal opens. The main test opens two
 * screens before any try, so the second still shows the count loaded at launch after the server
 * has used the chances up. The sign-in tests check the login that the screen opens when no user is
 * stored, and what a cancelled or completed login then does.
 */
package com.jalvonex.apps.valnodex.discount.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.coupon.CouponListActivity;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.StubServerRule;

/**
 * The scratch card: today's chances, a try that wins nothing, a try that wins a coupon which the
 * coupon list then shows, and no chance left. The scratch layer is wiped by dragging across it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaGuaKaActivityTest {

	/**
	 * A non-static JUnit rule field, so a new rule object is made for each test method.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	private static GuaGuaKaActivity launch() throws InterruptedException {
		// setup() takes the activity through create, start and resume; settle then waits for the
		// chance-count request.
		GuaGuaKaActivity activity = Robolectric.buildActivity(GuaGuaKaActivity.class).setup().get();
		Launch.settle();
		return activity;
	}

	private static void start(GuaGuaKaActivity activity) throws InterruptedException {
		// Settling after the click lets the try's response reach the card before any check runs.
		activity.findViewById(R.id.start_guagua).performClick();
		Launch.settle();
	}

	/** Drags a finger in rows across the scratch layer, then lifts it: the popup it opens. */
	private static PopupWindow scratch(GuaGuaKaActivity activity) throws InterruptedException {
		ViewGroup result = (ViewGroup) activity.findViewById(R.id.viewguagua);
		// The last child is drawn over its siblings, so it is the layer that covers the result.
		View layer = result.getChildAt(result.getChildCount() - 1);
		int width = layer.getWidth();
		// Every event uses this one time stamp; only the positions change.
		long time = SystemClock.uptimeMillis();
		layer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Steps down in 20 px rows with x alternating between the right edge and 0, each row
		// moving to y and then to y + 20: a 100 px layer gets 6 rows and 12 moves, a zigzag over
		// its full height.
		for (int y = 0, row = 0; y <= layer.getHeight(); y += 20, row++) {
			float x = row % 2 == 0 ? width : 0;
			layer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
			layer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + 20, 0));
		}
		// The up event ends the stroke at the bottom left, and settle lets the reveal open its
		// popup before it is read.
		layer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, layer.getHeight(), 0));
		Launch.settle();
		// Reads the application's latest popup, which is whichever one the reveal opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void aTryLosesTheNextWinsACouponThenNoChanceIsLeft() throws Exception {
		AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		GuaGuaKaActivity card = launch();
		// A second screen, opened before any try, loads the same 2 chances and keeps showing them
		// after card uses them up; the end of the test relies on this.
		GuaGuaKaActivity other = launch();
		assertEquals("今日还剩 2 次", Shopper.text(card, R.id.shake_tvnum));

		start(card);
		// The first try loses, shown by the thanks view.
		assertEquals(View.VISIBLE, card.findViewById(R.id.guagua_thanks).getVisibility());
		PopupWindow fail = scratch(card);
		// Continue on the losing popup brings back the start layout for another try.
		fail.getContentView().findViewById(R.id.continue_guaguale).performClick();
		assertEquals(View.VISIBLE, card.findViewById(R.id.start_guagua_layout).getVisibility());

		start(card);
		// The expected validity runs from the test clock's today to 30 days later, both as
		// yyyy-MM-dd; Locale.ROOT keeps the format independent of the default locale.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
		Calendar date = Calendar.getInstance();
		String from = day.format(date.getTime());
		date.add(Calendar.DAY_OF_MONTH, 30);
		String to = day.format(date.getTime());
		assertEquals(View.VISIBLE, card.findViewById(R.id.guagua_ss_layout).getVisibility());
		assertEquals("10", Shopper.text(card, R.id.guagua_values));
		assertEquals("(单笔消费满99可使用)", Shopper.text(card, R.id.limit_money));
		assertEquals("有效期" + from + "至" + to, Shopper.text(card, R.id.guagua_date));
		// After two tries the count is 0: one per try, down from the 2 at launch.
		assertEquals("今日还剩 0 次", Shopper.text(card, R.id.shake_tvnum));
		PopupWindow success = scratch(card);
		assertEquals("10", ((TextView) success.getContentView().findViewById(R.id.guagua_values_dialog)).getText().toString());
		// Clears the starts recorded so far, so the next started activity read below is the one
		// the look button opens.
		shadowOf(card).clearNextStartedActivities();
		success.getContentView().findViewById(R.id.look_coupton).performClick();
		Intent list = shadowOf(card).getNextStartedActivity();
		assertEquals(CouponListActivity.class.getName(), list.getComponent().getClassName());
		// Builds the coupon list from that very intent and settles so its coupons have loaded.
		CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, list).setup().get();
		Launch.settle();
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
		// finds the first page's fragment.
		Fragment unused = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		ListView rows = (ListView) unused.getView().findViewById(R.id.listView);
		// Unwraps the header adapter so that indices count coupons only; the won coupon is the
		// last of them.
		ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		View won = adapter.getView(adapter.getCount() - 1, null, rows);
		assertEquals("单笔消费满99元可用", ((TextView) won.findViewById(R.id.coupon_title)).getText().toString());
		// The coupon's dates are the same span that the card showed.
		assertEquals(from + "至" + to, ((TextView) won.findViewById(R.id.coupon_effective_date)).getText().toString());

		// no chance left: the popup's button closes the screen
		start(card);
		// With 0 left, start opens the no-chance popup instead of a new card.
		PopupWindow none = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		none.getContentView().findViewById(R.id.guagua_out).performClick();
		assertTrue(card.isFinishing());
		// the other screen still shows two chances; the server answers 102
		assertEquals("今日还剩 2 次", Shopper.text(other, R.id.shake_tvnum));
		start(other);
		PopupWindow refused = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A different popup object shows that other opened its own popup, rather than the card's
		// being read again.
		assertTrue(refused != none);
		refused.getContentView().findViewById(R.id.guagua_out).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void signedOutItOpensTheLoginAndCancellingCloses() throws Exception {
		CommonBase.clearUserData();
		GuaGuaKaActivity card = launch();
		// With no user data, launching the card starts the login screen at once.
		Intent login = shadowOf(card).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// A cancelled login result makes the card finish.
		shadowOf(card).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertTrue(card.isFinishing());
	}

	@Test
	public void cancellingTheLoginDoesNotOpenItAgain() throws Exception {
		CommonBase.clearUserData();
		ActivityController<GuaGuaKaActivity> card = Robolectric.buildActivity(GuaGuaKaActivity.class).setup();
		Intent login = shadowOf(card.get()).getNextStartedActivity();
		// Stopping first makes the result arrive while the screen is in the background, as it does
		// on return from the login.
		card.pause().stop();
		shadowOf(card.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
		// getNextStartedActivity above already took the first login intent, so null here means
		// restarting and resuming started nothing new.
		card.restart().resume();
		assertNull(shadowOf(card.get()).getNextStartedActivity());
	}

	@Test
	public void signingInOnTheLoginShowsTheChances() throws Exception {
		AppLogin.start();
		GuaGuaKaActivity card = launch();
		LoginActivity login = Launch.next(card, LoginActivity.class);
		AppLogin.submit(login, AppLogin.BUYER, AppLogin.PASSWORD);
		// Comes back from the login to the card, which then shows the signed-in buyer's count.
		Launch.returnTo(card, login);
		assertEquals("今日还剩 2 次", Shopper.text(card, R.id.shake_tvnum));
	}
}
