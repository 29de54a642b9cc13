/*
 * Robolectric tests of what a buyer sees after ordering, driven through Shopper helpers against a
 * StubServerRule. newestOrderDetail signs in a new buyer, adds an address, places one order of
 * goods 1001 and opens that order's detail. The tests then tap its rows and buttons and read the
 * next screen's intent through started. assertPayScreen is shared by both pay paths and checks the
 * extras handed to the pay method list.
 */
package com.jalvonex.apps.valnodex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.address.managelist.AddressManageActivity;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.order.orderdetail.OrderDetailActivity;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServerRule;

/**
 * Orders placed through the cart's checkout by a buyer signed in through the quick login, then
 * looked at from the "my" tab: the order detail's goods rows, logistics and payment, and the
 * address list reached from the account page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OrderJobsTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * peekNextStartedActivity does not remove the intent, so two calls to started return the same
	 * one, and it returns null when nothing was started, which the same-day test relies on.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** Signed in as a new buyer, with an address and an order of 1001: its detail. */
	private OrderDetailActivity newestOrderDetail(Integer dateIndex) throws Exception {
		// The steps run in this order because the order needs the address and the detail needs the
		// order.
		MainActivity main = Shopper.signedIn(server.server());
		Shopper.addAddress(main, "张三");
		// dateIndex goes to Shopper.order unchanged, and the tests pass either null or 0.
		Shopper.order(main, 1001L, dateIndex);
		return Shopper.newestOrderDetail(main);
	}

	@Test
	public void addressListFromTheAccountPage() throws Exception {
		MainActivity main = Shopper.signedIn(server.server());
		Shopper.addAddress(main, "张三");
		AddressManageActivity list = Shopper.addresses(main);
		android.view.View row = Shopper.row((ListView) list.findViewById(R.id.listView), 0);
		assertEquals("张三", ((TextView) row.findViewById(R.id.tv_addressname)).getText().toString());
		assertEquals(Shopper.NEW_BUYER_MOBILE, ((TextView) row.findViewById(R.id.tv_contact)).getText().toString());
	}

	@Test
	public void goodsRowOpensTheGoods() throws Exception {
		OrderDetailActivity detail = newestOrderDetail(null);
		// Tapping the first goods row should start the goods detail for the same goods, with id
		// 1001 passed as the string extra "goodsIdKey".
		Shopper.row((ListView) detail.findViewById(R.id.order_detail_goods_listview), 0).performClick();
		Intent goods = started();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1001", goods.getStringExtra("goodsIdKey"));
	}

	@Test
	public void logisticsShowsTheDeliveryCompany() throws Exception {
		OrderDetailActivity detail = newestOrderDetail(null);
		Shopper.tap(detail, R.id.view_logistics);
		// Launch.next returns the logistics screen started by the tap, and one tracking entry is
		// expected for the new order.
		LogisticsActivity logistics = Launch.next(detail, LogisticsActivity.class);
		assertEquals("配送公司：北京城配物流", Shopper.text(logistics, R.id.tv_express_dcname));
		assertEquals(1, ((ListView) logistics.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void payFromDetailWithoutSameDayDelivery() throws Exception {
		OrderDetailActivity detail = newestOrderDetail(null);
		Shopper.tap(detail, R.id.btn_pay);
		assertPayScreen();
	}

	@Test
	public void payFromDetailConfirmsSameDayDelivery() throws Exception {
		// The first date offered at checkout is today: same-day delivery.
		OrderDetailActivity detail = newestOrderDetail(0);
		Shopper.tap(detail, R.id.btn_pay);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(detail.getString(R.string.today_arrive_notice), shadowOf(dialog).getMessage().toString());
		// No activity has started yet, because the pay screen waits for the dialog's positive
		// button.
		assertNull(started());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();
		assertPayScreen();
	}

	private void assertPayScreen() {
		Intent pay = started();
		assertEquals(com.jalvonex.apps.valnodex.payment.PayMothedListActivity.class.getName(), pay.getComponent().getClassName());
		// The expected code is the current date as yyyyMMdd followed by 000001, and Locale.ROOT
		// keeps the date digits ASCII whatever the default locale is.
		String code = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + "000001";
		assertEquals(code, pay.getStringExtra("orderCode"));
		// orderID "1" and the 000001 suffix both match this being the only order placed in the
		// test.
		assertEquals("1", pay.getStringExtra("orderID"));
		assertEquals("0", pay.getStringExtra("orderType"));
		// The fee is passed as a string with two decimals, 39.90.
		assertEquals("39.90", pay.getStringExtra("payFee"));
	}
}
