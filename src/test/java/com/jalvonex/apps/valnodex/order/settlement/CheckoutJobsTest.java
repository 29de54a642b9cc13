/*
 * Robolectric tests of the checkout screen opened from the cart by Shopper.checkout, for the seed
 * buyer AppLogin.BUYER, who holds a 120.50 balance and a 50.00 gift card. Each test taps create
 * order, lets pending work settle, and follows with Launch.next to the screen the result leads to.
 * It then checks the order and the balances straight in the server's state, through buyer and
 * getState().orders. The paths covered are payment from the balances behind a pay password, an
 * order left to pay online, server errors, a pick-up card order started while signed out, and the
 * editable rows.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.address.selectlist.AddressSelectActivity;
import com.jalvonex.apps.valnodex.payment.OrderCommitFail;
import com.jalvonex.apps.valnodex.payment.PayMothedSelectActivity;
import com.jalvonex.apps.valnodex.payment.OrderConfirmActivity;
import com.jalvonex.apps.valnodex.payment.PaySuccessActivity;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * Checkout from the cart, signed in as the seed buyer: what it shows, each row changed, and the
 * order made and paid from the balances or left to pay online; its errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CheckoutJobsTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Reads the buyer's record from the live server state on each call, so values asserted after
	 * an order show the server's changes.
	 */
	private JsonObject buyer() {
		return server.server().getState().users.get(AppLogin.BUYER);
	}

	@Test
	public void checkoutShowsTheBuyersBalancesAndAnOrderPaidFromThemAsksThePayPassword() throws Exception {
		MainActivity main = Shopper.start();
		// The last argument is the quantity: 2 of goods 1001 at 39.90 make the 79.80 order.
		CheckOutCenterActivity checkout = Shopper.checkout(main, server.server(), "1001", 2);

		assertEquals("收货人：小明", Shopper.text(checkout.getWindow().getDecorView(), R.id.address_receiver_name));
		assertEquals("北京 朝阳区 建国路88号", Shopper.text(checkout.getWindow().getDecorView(), R.id.address_receiver_province_city));
		// The balance and gift card rows show the seed buyer's 120.50 and 50.00, the amounts that
		// the later assertions start from.
		assertEquals("120.50", Shopper.text(checkout.getWindow().getDecorView(), R.id.tvbalancedetail));
		assertEquals("50.00", Shopper.text(checkout.getWindow().getDecorView(), R.id.tvgiftcarddetail));
		// 79.80: the gift card pays 50.00, the balance the rest.
		assertTrue(((CheckBox) checkout.findViewById(R.id.gift_select)).isChecked());
		assertTrue(((CheckBox) checkout.findViewById(R.id.payaccount_select)).isChecked());
		assertTrue(checkout.findViewById(R.id.btncreateorder).isEnabled());

		// With the balances ticked, creating the order asks for the pay password, which
		// Shopper.payPassword enters.
		checkout.findViewById(R.id.btncreateorder).performClick();
		Shopper.payPassword(checkout, "123456");

		PaySuccessActivity success = Launch.next(checkout, PaySuccessActivity.class);
		assertTrue(checkout.isFinishing());
		// Worked through: the gift card pays 50.00 of the 79.80 and falls to 0.00, and the balance
		// pays the remaining 29.80, so 120.50 minus 29.80 leaves 90.70.
		assertEquals("0.00", buyer().get("giftCardValue").getAsString());
		assertEquals("90.70", buyer().get("accountValue").getAsString());
		// The paid goods are gone from the local cart store.
		assertEquals(0, new CGoodsStore(main).getGoodsById(1001).size());
		assertFalse(success.isFinishing());
		// Back on the cart tab, the cart is empty.
		shadowOf(main).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(), null);
		Launch.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.buycarempty).getVisibility());
	}

	@Test
	public void untickedGiftCardLeavesTheOrderToPayOnline() throws Exception {
		MainActivity main = Shopper.start();
		CheckOutCenterActivity checkout = Shopper.checkout(main, server.server(), "1001", 1);
		// 39.90: the gift card alone is pre-ticked; untick it.
		assertTrue(((CheckBox) checkout.findViewById(R.id.gift_select)).isChecked());
		// The tap on the gift card row toggles its check box.
		checkout.findViewById(R.id.view_giftcard).performClick();
		Launch.settle();
		assertFalse(((CheckBox) checkout.findViewById(R.id.gift_select)).isChecked());
		// Unticking the gift card does not tick the balance in its place, so nothing is drawn from
		// the buyer's funds.
		assertFalse(((CheckBox) checkout.findViewById(R.id.payaccount_select)).isChecked());

		// No balance is used: no pay password is asked, the online part is due.
		checkout.findViewById(R.id.btncreateorder).performClick();
		Launch.settle();
		Launch.next(checkout, OrderConfirmActivity.class);
		JsonObject order = server.server().getState().orders.get(AppLogin.BUYER).get(0);
		// The server keeps the unpaid fee as the number 39.9, so its string form has no trailing
		// zero, and the balance stays at 120.50 because nothing was drawn from it.
		assertEquals("39.9", order.get("notPayFee").getAsString());
		assertEquals("120.50", buyer().get("accountValue").getAsString());
	}

	@Test
	public void goodsSoldOutMeanwhileToastsAndAWrongPayPasswordFailsTheOrder() throws Exception {
		MainActivity main = Shopper.start();
		CheckOutCenterActivity checkout = Shopper.checkout(main, server.server(), "1001", 2);

		// Another buyer takes the stock: error 172300 is only a toast, checkout stays.
		JsonObject goods = server.server().getState().seedArray("goods").get(0).getAsJsonObject();
		// Dropping the seed stock to 1, below the 2 in this checkout, makes the server refuse the
		// order.
		goods.addProperty("stock", 1);
		checkout.findViewById(R.id.btncreateorder).performClick();
		Shopper.payPassword(checkout, "123456");
		assertEquals("红富士苹果 2.5kg 库存不足", ShadowToast.getTextOfLatestToast());
		assertFalse(checkout.isFinishing());

		// Stock is restored, so the second attempt gets past the stock check and reaches the pay
		// password.
		goods.addProperty("stock", 100);
		checkout.findViewById(R.id.btncreateorder).performClick();
		// 654321 is not the password accepted in the other tests (123456), so the order fails.
		Shopper.payPassword(checkout, "654321");
		Launch.next(checkout, OrderCommitFail.class);
		// The failure screen replaces checkout, and the balance shows no charge.
		assertTrue(checkout.isFinishing());
		assertEquals("120.50", buyer().get("accountValue").getAsString());
	}

	@Test
	public void pickUpCardOrderGoesToPaySuccessAfterSigningIn() throws Exception {
		MainActivity main = Shopper.start();
		// The join page is opened with a pick-up card order: orderType 5, card TH20160001, and 2
		// boxes of gift box 1001 under card kind 1.
		IntentCommon.startIntentCommon(main, IntentCommon.VALNODEX_JOIN_PAGE, "{\"orderInfo\":{\"stationId\":1,\"orderType\":\"5\",\"orderFrom\":\"b\"},"
				+ "\"thcardInfo\":{\"thKind\":\"1\",\"account\":\"TH20160001\",\"password\":\"888888\","
				+ "\"tihuoItemList\":[{\"thcardKdId\":1,\"tihuoGiftList\":[{\"giftBoxId\":1001,\"giftBoxCount\":2}]}]}}");
		CheckOutCenterActivity checkout = Launch.next(main, CheckOutCenterActivity.class);
		// Signed out, checkout asks for the login and inits again after it.
		AppLogin.quickSignedInFrom(checkout, server.server(), AppLogin.BUYER, true);
		assertEquals("收货人：小明", Shopper.text(checkout.getWindow().getDecorView(), R.id.address_receiver_name));

		// No pay password is entered here: the order goes straight to the success screen, and the
		// balance below stays at 120.50.
		checkout.findViewById(R.id.btncreateorder).performClick();
		Launch.settle();
		Launch.next(checkout, PaySuccessActivity.class);
		JsonObject order = server.server().getState().orders.get(AppLogin.BUYER).get(0);
		assertEquals("待发货", order.get("orderStatusMsg").getAsString());
		// The box is read from the seed at pickUpCards[0].kinds[0].boxes[0].
		JsonObject box = server.server().getState().seedArray("pickUpCards").get(0).getAsJsonObject().getAsJsonArray("kinds")
				.get(0).getAsJsonObject().getAsJsonArray("boxes").get(0).getAsJsonObject();
		// Its count ends at 0 once the order is placed.
		assertEquals(0, box.get("count").getAsInt());
		assertEquals("120.50", buyer().get("accountValue").getAsString());
	}

	@Test
	public void eachRowChangedReachesTheOrder() throws Exception {
		MainActivity main = Shopper.start();
		CheckOutCenterActivity checkout = Shopper.checkout(main, server.server(), "1001", 1);
		View page = checkout.getWindow().getDecorView();

		// Another address, from the buyer's list.
		checkout.findViewById(R.id.address_parent).performClick();
		AddressSelectActivity addresses = Launch.next(checkout, AddressSelectActivity.class);
		((ListView) addresses.findViewById(R.id.listView)).performItemClick(null, 2, 0);
		// Launch.returnTo goes back to checkout from the address screen before the receiver row is
		// read.
		Launch.returnTo(checkout, addresses);
		assertEquals("收货人：李雷", Shopper.text(page, R.id.address_receiver_name));

		// The second delivery date.
		checkout.getSupportFragmentManager().findFragmentById(R.id.view_order_receiving_date).getView().performClick();
		// Idling the main looper lets the dialog show before getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		android.app.AlertDialog dates = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		dates.getListView().performItemClick(null, 1, 1);
		Launch.settle();
		// The picked item's text is kept, and the final check needs only that the stored receiveDt
		// appears within it.
		String date = dates.getListView().getAdapter().getItem(1).toString();

		// No gift card; payment on delivery instead of the online default.
		checkout.findViewById(R.id.view_giftcard).performClick();
		Launch.settle();
		checkout.findViewById(R.id.view_paymethod).performClick();
		PayMothedSelectActivity methods = Launch.next(checkout, PayMothedSelectActivity.class);
		ListView list = (ListView) methods.findViewById(R.id.listView1);
		// Cash is the second-to-last method: with 5 methods, count minus 2 gives position 3.
		int cash = list.getAdapter().getCount() - 2;
		list.performItemClick(null, cash, cash);
		Launch.returnTo(checkout, methods);
		assertEquals("现金支付", Shopper.text(page, R.id.tvpaymotheddetail));

		((EditText) checkout.findViewById(R.id.remark_et)).setText("请放门口");
		// Tapping hide price is the step that leads the order to store receiptShowAmount "0".
		checkout.findViewById(R.id.hide_price).performClick();
		checkout.findViewById(R.id.btncreateorder).performClick();
		Launch.settle();
		Launch.next(checkout, OrderConfirmActivity.class);
		JsonObject order = server.server().getState().orders.get(AppLogin.BUYER).get(0);
		assertEquals("李雷", order.get("receiver").getAsString());
		assertTrue(date, date.contains(order.get("receiveDt").getAsString()));
		assertEquals("请放门口", order.get("remark").getAsString());
		// payWay "6" is what the server records for the cash choice made above.
		assertEquals("6", order.get("payWay").getAsString());
		assertEquals("0", order.get("receiptShowAmount").getAsString());
		assertEquals("待发货", order.get("orderStatusMsg").getAsString());
	}
}
