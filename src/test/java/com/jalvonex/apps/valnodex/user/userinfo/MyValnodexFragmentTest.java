/*
 * Checks the "my" page after a password sign-in as the seed buyer. It covers the figures filled
 * from the server, the activity each row starts, a recreated MainActivity that still fills its
 * page, and signing out from MoreActivity, after which the login view returns and the figures are
 * hidden. Row checks go through opens(), which reads the recorded start intents instead of running
 * those screens.
 */
package com.jalvonex.apps.valnodex.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.coupon.CashVoucherActivity;
import com.jalvonex.apps.valnodex.coupon.CouponListActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.goods.GoodsHistoryActivity;
import com.jalvonex.apps.valnodex.goods.collect.GoodsCollectActivity;
import com.jalvonex.apps.valnodex.goods.comment.CommentGoodsListActivity;
import com.jalvonex.apps.valnodex.more.MoreActivity;
import com.jalvonex.apps.valnodex.order.OrderListActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The "my" page signed in through the login screen: the buyer's figures from the server, and the
 * rows that open the buyer's comments, history, cash vouchers, orders, coupons and favourites;
 * signing out on the more page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyValnodexFragmentTest {

	/**
	 * A new server per test, so the seed figures are the same for each one.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Clears earlier recorded intents so the class returned is the one this row started. A row
	 * that starts nothing leaves a null intent, and the call then throws.
	 */
	private static String opens(MainActivity main, int row) {
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(row).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void passwordLoginFillsThePageAndItsRowsOpenTheirScreens() throws Exception {
		MainActivity main = AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD).get();
		// Sign-in stores the buyer's id locally.
		assertEquals("1", CommonBase.getLocalString("USER_BUYER_ID", ""));
		assertEquals("小明", Shopper.text(main, R.id.tv_username));
		assertEquals("2", Shopper.text(main, R.id.tv_usergrade));
		// Money amounts are shown with the currency sign and two decimals.
		assertEquals("￥120.50", Shopper.text(main, R.id.tv_balance));
		assertEquals("￥50.00", Shopper.text(main, R.id.tv_giftbalance));
		assertEquals("800", Shopper.text(main, R.id.tv_points));
		// The coupon row shows its count in its content text instead of a separate field.
		TextView coupons = (TextView) main.findViewById(R.id.item_mycoupon).findViewById(R.id.item_content);
		assertEquals("3", coupons.getText().toString());

		assertEquals(CommentGoodsListActivity.class.getName(), opens(main, R.id.item_mycomment));
		assertEquals(GoodsHistoryActivity.class.getName(), opens(main, R.id.item_myhistory));
		assertEquals(CashVoucherActivity.class.getName(), opens(main, R.id.item_myexchagecoupon));
		assertEquals(OrderListActivity.class.getName(), opens(main, R.id.item_myorder));
		assertEquals(CouponListActivity.class.getName(), opens(main, R.id.item_mycoupon));
		assertEquals(GoodsCollectActivity.class.getName(), opens(main, R.id.item_mycollection));
	}

	@Test
	public void aPageTheSystemRecreatesStillLoadsTheFigures() throws Exception {
		ActivityController<MainActivity> main = AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		// recreate() rebuilds the activity as the system would, and pause().resume() then brings
		// it back to the front, as signedIn does.
		main.recreate();
		main.pause().resume();
		Launch.settle();
		// Every MyValnodexFragment the manager holds must show the name, and there must be at
		// least one.
		int pages = 0;
		for (Fragment page : main.get().getSupportFragmentManager().getFragments()) {
			if (page instanceof MyValnodexFragment) {
				pages++;
				assertEquals("小明", Shopper.text(page.getView(), R.id.tv_username));
			}
		}
		assertTrue(pages > 0);
	}

	@Test
	public void logoutOnTheMorePageSignsOut() throws Exception {
		ActivityController<MainActivity> main = AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		main.get().findViewById(R.id.mytootoo_more).performClick();
		MoreActivity more = Launch.next(main.get(), MoreActivity.class);
		more.findViewById(R.id.get_out_login).performClick();
		// In this dialog the negative button is the one that confirms signing out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.settle();
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertTrue(more.isFinishing());
		assertFalse(SessionManager.isAuth());
		// Back on MainActivity, the page has to show the login view again and hide the balance.
		main.pause().resume();
		Launch.settle();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.view_login).getVisibility());
		assertEquals(View.GONE, main.get().findViewById(R.id.tv_balance).getVisibility());
	}
}
