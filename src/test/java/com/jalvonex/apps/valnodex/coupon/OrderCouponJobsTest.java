/*
 * Builds a checkout for goods 1001 through Shopper and opens its coupon list from the discount
 * row. The first test taps a listed coupon and reads the result intent the list finishes with. It
 * feeds that intent back to checkout with Launch.returnTo, then pays and checks the stub server's
 * order and coupon records. The second test follows the typed-number path: an empty number is
 * refused at once, a number below its threshold is refused by the server, and an accepted number
 * closes the list. In that test the bottom row returns a coupon with no number.
 */
package com.jalvonex.apps.valnodex.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.payment.PaySuccessActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The coupon choice of checkout: the buyer's usable coupons listed, one tapped and used by the
 * order; no coupon; a typed number checked by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OrderCouponJobsTest {

	/**
	 * The extra key under which the coupon list returns the chosen coupon.
	 */
	private static final String SELECT_COUPON = "com.app.too.faster.SELECT_COUPON";

	@Rule
	public final StubServerRule server = new StubServerRule();

	/** Taps checkout's coupon row and answers the coupon list it opens. */
	private static OrderCouponListActivity openCoupons(CheckOutCenterActivity checkout) throws InterruptedException {
		// The discount fragment sits in the container with this id, and its own view has a
		// clickable row with the same id.
		View discount = checkout.getSupportFragmentManager().findFragmentById(R.id.view_order_discount).getView();
		discount.findViewById(R.id.view_order_discount).performClick();
		return Launch.next(checkout, OrderCouponListActivity.class);
	}

	@Test
	public void aTappedCouponIsUsedByTheOrder() throws Exception {
		// Three of goods 1001 make 119.70, as the comment below uses.
		CheckOutCenterActivity checkout = Shopper.checkout(Shopper.start(), server.server(), "1001", 3);
		OrderCouponListActivity coupons = openCoupons(checkout);
		ListView list = (ListView) coupons.findViewById(R.id.listview);
		// 119.70: the coupons for 99 and 50 and the one without limit.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("全场券", Shopper.text(row, R.id.cash_voucher_nameTextView));
		assertEquals("￥10.0", Shopper.text(row, R.id.item_cash_voucher_codeTextView));
		assertEquals("满99.00元减10.0元", Shopper.text(row, R.id.item_cash_voucher_contentTextView));

		// An item click at position 0 picks the first coupon, C20160001, which is worth 10.
		list.performItemClick(row, 0, 0);
		assertTrue(coupons.isFinishing());
		Intent result = shadowOf(coupons).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
		assertEquals("C20160001", ((ShoppingOrderCheckInitCoupinListElementO) result.getSerializableExtra(SELECT_COUPON)).getCOUPON_SN());
		// The flag is read with true as its default, so false shows that it was set.
		assertFalse(result.getBooleanExtra("com.app.too.faster.IS_DISCOUNT", true));
		// returnTo hands the list's result to checkout as an activity result.
		Launch.returnTo(checkout, coupons);
		View discount = checkout.getSupportFragmentManager().findFragmentById(R.id.view_order_discount).getView();
		assertEquals("优惠 10.00 元", Shopper.text(discount, R.id.tvOrderDiscount));

		checkout.findViewById(R.id.btncreateorder).performClick();
		Launch.settle();
		// Paying with the password leads to the success screen. The server's first order for the
		// buyer then carries a coupon fee of 10, and seed coupon 0 has a used date.
		Shopper.payPassword(checkout, "123456");
		Launch.next(checkout, PaySuccessActivity.class);
		JsonObject order = server.server().getState().orders.get(AppLogin.BUYER).get(0);
		assertEquals("10", order.get("couponFee").getAsString());
		assertTrue(server.server().getState().seedArray("coupons").get(0).getAsJsonObject().get("usedDate").getAsString().length() > 0);
	}

	@Test
	public void typedNumbersAreCheckedAndNoCouponIsBlank() throws Exception {
		// One of goods 1001 makes 39.90.
		CheckOutCenterActivity checkout = Shopper.checkout(Shopper.start(), server.server(), "1001", 1);
		OrderCouponListActivity coupons = openCoupons(checkout);
		// 39.90 reaches only the coupon without limit.
		assertEquals(1, ((ListView) coupons.findViewById(R.id.listview)).getAdapter().getCount());
		EditText number = (EditText) coupons.findViewById(R.id.edit_number);

		// With the field empty, the refusal comes before any request.
		coupons.findViewById(R.id.btn_use).performClick();
		Launch.settle();
		assertEquals("请输入优惠券号码", ShadowToast.getTextOfLatestToast());

		number.setText("C20160002");
		coupons.findViewById(R.id.btn_use).performClick();
		Launch.settle();
		// The list stays open after a refusal from the server.
		assertEquals("订单金额未满50元，不可使用此优惠券", ShadowToast.getTextOfLatestToast());
		assertFalse(coupons.isFinishing());

		number.setText("C20160003");
		coupons.findViewById(R.id.btn_use).performClick();
		Launch.settle();
		assertTrue(coupons.isFinishing());
		ShoppingOrderCheckInitCoupinListElementO typed = (ShoppingOrderCheckInitCoupinListElementO) shadowOf(coupons).getResultIntent().getSerializableExtra(SELECT_COUPON);
		assertEquals("C20160003", typed.getCOUPON_SN());
		// The typed coupon's value, 3.0, comes back with it.
		assertEquals(3.0, typed.getUsedCouponValue(), 0.001);

		coupons = openCoupons(checkout);
		// The bottom row finishes the list with a coupon object whose number is null, which stands
		// for no coupon.
		coupons.findViewById(R.id.view_bottom).performClick();
		assertTrue(coupons.isFinishing());
		assertEquals(null, ((ShoppingOrderCheckInitCoupinListElementO) shadowOf(coupons).getResultIntent().getSerializableExtra(SELECT_COUPON)).getCOUPON_SN());
	}
}
