/*
 * Opens the points page from the "my" tab, goes on to the coupon offers, and exchanges them
 * through exchange. exchange taps an offer's button, checks the confirmation text and confirms it.
 * Points start at 800, so the 2000 offer is refused and the 500 offer leaves 300. The 100 offer is
 * exchanged too, and the success dialog's negative button then leaves for the buyer's coupon list.
 */
package com.jalvonex.apps.valnodex.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.MyScoreActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * Points for coupons, from the points page: the offers and the points left; too few points is
 * refused; an exchange lowers the points and puts the coupon among the buyer's coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponExchangeActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/** Taps 兑换 on an offer and 确认 in its dialog; returns the dialog the answer shows, if any. */
	private static AlertDialog exchange(ListView list, int row, String question) throws InterruptedException {
		// The header-wrapping adapter is unwrapped so that row indexes count offers only.
		ListAdapter offers = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		offers.getView(row, null, list).findViewById(R.id.btn_cash_coupon).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		// If no dialog appeared after the confirm, the latest dialog is still the confirm itself
		// and null is returned, so a refusal shows only as a toast.
		return answer == confirm ? null : answer;
	}

	@Test
	public void exchangeLowersTheScoreAndAddsTheCoupon() throws Exception {
		MyScoreActivity score = AppLogin.openFromMyTab(server.server(), AppLogin.BUYER, R.id.view_points, MyScoreActivity.class);
		score.findViewById(R.id.button).performClick();
		CouponExchangeActivity page = Launch.next(score, CouponExchangeActivity.class);
		ListView list = (ListView) page.findViewById(R.id.listview_cash_coupon);
		assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		TextView surplus = (TextView) page.findViewById(R.id.surplus);
		assertEquals("剩余积分：800", surplus.getText().toString());

		assertEquals(null, exchange(list, 2, "使用2000积分兑换50元优惠券"));
		assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());

		AlertDialog done = exchange(list, 1, "使用500积分兑换10元优惠券");
		assertEquals("恭喜您，兑换成功", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();
		// 800 − 500 = 300 once the success dialog is dismissed with its positive button.
		assertEquals("剩余积分：300", surplus.getText().toString());

		done = exchange(list, 0, "使用100积分兑换5元优惠券");
		// The negative button closes the page and starts the coupon list.
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.settle();
		assertTrue(page.isFinishing());
		CouponListActivity coupons = Launch.next(page, CouponListActivity.class);
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", and
		// position 0 is the unused tab.
		Fragment unused = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		ListView rows = (ListView) unused.getView().findViewById(R.id.listView);
		ListAdapter usable = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		// the seed's three usable coupons and the two exchanged
		assertEquals(5, usable.getCount());
		// Row 4, the last row, is one of the exchanged coupons.
		assertEquals("全场满50元可用", ((TextView) usable.getView(4, null, rows).findViewById(R.id.coupon_title)).getText().toString());
	}
}
