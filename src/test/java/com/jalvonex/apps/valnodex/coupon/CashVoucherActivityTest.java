/*
 * Covers the voucher screens reached from the "my" page. open signs in, clears the activities
 * started earlier, and builds CashVoucherActivity from the intent the voucher row starts. redeem
 * types a number and taps exchange, and next reads the next activity the screen started. A
 * redeemed number ends in one of three ways: a toast with no new dialog or intent, a started
 * VoucherGoodsListActivity, or a dialog that closes the screen. The goods-list test then picks one
 * goods and follows the cart and home buttons.
 */
package com.jalvonex.apps.valnodex.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * Vouchers: the buyer's list, a typed or tapped number redeemed for goods, and the goods list where
 * one goods is chosen for the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CashVoucherActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/** Starts the app, signs in and taps the "my" page's voucher row. */
	private CashVoucherActivity open(String account, String password) throws Exception {
		MainActivity main = AppLogin.signedIn(account, password).get();
		// Clearing the queue makes the intent read below the one the voucher row started, not one
		// queued earlier by the main screen.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.item_myexchagecoupon).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(CashVoucherActivity.class.getName(), started.getComponent().getClassName());
		CashVoucherActivity activity = Robolectric.buildActivity(CashVoucherActivity.class, started).setup().get();
		Launch.settle();
		return activity;
	}

	private static void redeem(CashVoucherActivity activity, String number) throws Exception {
		((EditText) activity.findViewById(R.id.cash_voucher_number)).setText(number);
		activity.findViewById(R.id.exchange).performClick();
		Launch.settle();
	}

	private static Intent next(CashVoucherActivity activity) {
		// Returns null when the screen has started nothing since the last read.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void vouchersAreListedAndANumberIsRedeemedForGoodsOrClosesWithoutGoods() throws Exception {
		CashVoucherActivity activity = open(AppLogin.BUYER, AppLogin.PASSWORD);
		ListView list = (ListView) activity.findViewById(R.id.my_voucherListView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.have_data_Rl).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.no_have_data_Rl).getVisibility());
		// the used voucher is not listed
		assertEquals(2, list.getAdapter().getCount());
		// The row view is built straight from the adapter, and clicking it later still runs its
		// listener.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("V20160001", ((TextView) first.findViewById(R.id.item_cash_voucher_codeTextView)).getText().toString());

		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// A number of only spaces is refused before any request: a toast shows, with no new dialog
		// and no started activity.
		redeem(activity, "  ");
		assertEquals("请输入兑换券号码", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(next(activity));

		// A used voucher is refused with the server's message.
		redeem(activity, "V20150003");
		assertEquals("该兑换券已使用", ShadowToast.getTextOfLatestToast());

		// tapping a listed voucher redeems it
		first.performClick();
		Launch.settle();
		Intent goods = next(activity);
		assertEquals(VoucherGoodsListActivity.class.getName(), goods.getComponent().getClassName());

		// This voucher has no goods, so a dialog offers the way back, and its positive button
		// finishes the voucher screen.
		redeem(activity, "V20160002");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有兑换商品？推荐您返回首页修改收货地址后重试", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aChosenGoodsIsExchangedAndTheCartOpens() throws Exception {
		CashVoucherActivity vouchers = open(AppLogin.BUYER, AppLogin.PASSWORD);
		redeem(vouchers, "V20160001");
		VoucherGoodsListActivity activity = Robolectric.buildActivity(VoucherGoodsListActivity.class, next(vouchers)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.my_voucher_productListView);
		// There are three goods rows, and the bottom bar stays hidden until one goods is
		// exchanged.
		assertEquals(3, list.getChildCount());
		assertEquals(View.GONE, activity.findViewById(R.id.opera_bottom).getVisibility());
		// the oranges are out of stock
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.inventory_problem).getVisibility());

		// Exchanging the second goods changes only that row's button label: the first row still
		// reads 兑换, and the out-of-stock mark stays.
		list.getChildAt(1).findViewById(R.id.is_exchange).performClick();
		Launch.settle();
		assertEquals("兑换", ((TextView) list.getChildAt(0).findViewById(R.id.is_exchange)).getText().toString());
		assertEquals("已兑换", ((TextView) list.getChildAt(1).findViewById(R.id.is_exchange)).getText().toString());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.inventory_problem).getVisibility());
		TextView cart = (TextView) activity.findViewById(R.id.go_shopping_cars);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.opera_bottom).getVisibility());
		assertTrue(cart.isEnabled());
		// The cart button is enabled, and its label shows the count 2.
		assertEquals("去购物车(2)", cart.getText().toString());

		cart.performClick();
		assertEquals(ShoppingCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.go_first_page).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The server answers 164111; HttpGroup hands a resultID other than 0 to onError, so the screen
	 * shows the server's message (its onEnd branch with the "去绑定" dialog is not reached).
	 */
	@Test
	public void aBuyerWithoutVouchersSeesNoneAndWithoutAPhoneIsToldToBindOne() throws Exception {
		// This account has neither vouchers nor a bound phone.
		CashVoucherActivity activity = open("xiaohong", "abcdef");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_have_data_Rl).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.have_data_Rl).getVisibility());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		redeem(activity, "V20160001");
		assertEquals("兑换前请先绑定手机号", ShadowToast.getTextOfLatestToast());
		// The latest dialog is the same as before, so the refusal came as a toast alone.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(next(activity));
	}
}
