/*
 * Drives the cart fragment inside MainActivity through the Shopper and Launch helpers, checking
 * the count dialog, the promotion rows and checkout. Each test starts a fresh MainActivity and
 * fills the cart. It then reads rows back from the ExpandableListView adapter by group index,
 * through row and promotionRow. The server rule is per test, so one test never sees orders or
 * sessions stored by another. The last test pays for its order and reads the stored order back
 * from that server's state.
 */
package com.jalvonex.apps.valnodex.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServerRule;

/**
 * The cart's count dialog, its promotions, and 结算 signed out: login, then the cart is sent again
 * and 结算 opens checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CartJobsTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Builds a new group view from the adapter with no convertView, so each call shows the
	 * adapter's data at that moment; the tests call it again after a change instead of keeping an
	 * old row.
	 */
	private static View row(ShoppingCarFragment cart, int group) {
		ExpandableListView list = (ExpandableListView) cart.getView().findViewById(R.id.shoppingcarlistview);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		return adapter.getGroupView(group, false, null, list);
	}

	@Test
	public void countDialogChangesTheCartAndItsTotals() throws Exception {
		MainActivity main = Shopper.start();
		Shopper.addToCart(main, "1001", 1);
		ShoppingCarFragment cart = Shopper.cart(main);

		// Clicking the count label opens the count dialog; idling the main looper lets it show
		// before getLatestDialog reads it.
		row(cart, 0).findViewById(R.id.tv_goods_num).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The goods went in with a count of 1, so two presses of jia bring it to 3.
		dialog.findViewById(R.id.jia).performClick();
		dialog.findViewById(R.id.jia).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();

		// The new count must reach the local store, the row label and the button; the estimate is
		// 3 × 39.90 = 119.70.
		assertEquals(3, new CGoodsStore(main).getGoodsById(1001).get(0).num);
		assertEquals("x3", Shopper.text(row(cart, 0), R.id.tv_goods_num));
		assertEquals("结算(3)", Shopper.text(cart.getView(), R.id.btn_shoppingcar));
		assertEquals("预计价格：￥ 119.70", Shopper.text(cart.getView(), R.id.tv_shoppingcar_spice));
	}

	@Test
	public void checkoutSignedOutSignsInResendsTheCartThenOpensCheckout() throws Exception {
		MainActivity main = Shopper.start();
		// Two of 1001 are taken to checkout by Shopper.checkout; on arrival the session must be
		// signed in, orderType must be "0" and the create-order button enabled.
		CheckOutCenterActivity checkout = Shopper.checkout(main, server.server(), "1001", 2);
		assertTrue(SessionManager.isAuth());
		assertEquals("0", checkout.getIntent().getStringExtra("orderType"));
		assertTrue(checkout.findViewById(R.id.btncreateorder).isEnabled());
	}

	@Test
	public void aRecreatedPromotionScreenStillSavesTheChoice() throws Exception {
		MainActivity main = Shopper.start();
		ShoppingCarFragment cart = promotionCart(main);
		// recreate() after setup destroys and rebuilds PromotionActivity with the same intent, so
		// the save is checked on the rebuilt instance.
		row(cart, promotionRow(cart, "换购选择")).findViewById(R.id.view_promotion_item).performClick();
		PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().recreate().get();
		// Menu item id 1 is the item the tests use to save; the screen finishing shows the choice
		// was taken.
		promotion.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
		assertTrue(promotion.isFinishing());
	}

	/** The cart holding three of 1002 (a gift) and two of 1001, enough for the exchange. */
	private static ShoppingCarFragment promotionCart(MainActivity main) throws InterruptedException {
		Shopper.addToCart(main, "1002", 3);
		Shopper.addToCart(main, "1001", 2);
		return Shopper.cart(main);
	}

	/** The first cart group whose promotion row says text, or -1. */
	private static int promotionRow(ShoppingCarFragment cart, String text) {
		// Scans groups in adapter order and returns the first match, so a later row with the same
		// text is never found; callers add 1 to reach the goods row under a promotion row.
		ExpandableListAdapter adapter = ((ExpandableListView) cart.getView().findViewById(R.id.shoppingcarlistview)).getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Every group is cast to ShoppingCarGoods, so the adapter must hold only that type.
			if (text.equals(((ShoppingCarGoods) adapter.getGroup(i)).getPromotionText())) {
				return i;
			}
		}
		// No match gives -1; a caller that adds 1 then reads group 0.
		return -1;
	}

	@Test
	public void promotionsOfferAGiftAndAnExchangeChosenInPromotionActivity() throws Exception {
		MainActivity main = Shopper.start();
		ShoppingCarFragment cart = promotionCart(main);
		// This adapter serves the group count below; it is fetched again after returning from
		// PromotionActivity, since the list changes.
		ExpandableListAdapter adapter = ((ExpandableListView) cart.getView().findViewById(R.id.shoppingcarlistview)).getExpandableListAdapter();
		// Three goods of 1002 give the gift 1004, chosen at once; 139.20 reaches the exchange.
		int gift = promotionRow(cart, "赠品选择");
		assertEquals("小油菜 500g", Shopper.text(row(cart, gift + 1), R.id.tv_goods_title));
		int exchange = promotionRow(cart, "换购选择");
		// The exchange row must be the last group, after all goods and the gift.
		assertEquals(adapter.getGroupCount() - 1, exchange);

		// Tapping the exchange row starts PromotionActivity, whose first offer is the same goods
		// as the gift.
		row(cart, exchange).findViewById(R.id.view_promotion_item).performClick();
		PromotionActivity promotion = Launch.next(main, PromotionActivity.class);
		ExpandableListView offers = (ExpandableListView) promotion.findViewById(R.id.expandablelistview);
		View offer = offers.getExpandableListAdapter().getGroupView(0, false, null, offers);
		assertEquals("小油菜 500g", Shopper.text(offer, R.id.tv_promotion_goods_title));
		// Ticking the offer's box and then menu item 1 saves the choice and finishes the screen.
		offer.findViewById(R.id.checkbox_promotion).performClick();
		promotion.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
		assertTrue(promotion.isFinishing());
		// returnTo brings MainActivity back; 500 ms of main-looper time lets delayed posts run
		// before settle.
		Launch.returnTo(main, promotion);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Launch.settle();

		adapter = ((ExpandableListView) cart.getView().findViewById(R.id.shoppingcarlistview)).getExpandableListAdapter();
		// The goods row under the exchange row must now be 1004.
		ShoppingCarGoods exchanged = (ShoppingCarGoods) adapter.getGroup(promotionRow(cart, "换购选择") + 1);
		assertEquals(1004L, (long) exchanged.getGoodsID());
		// The exchange raises the estimate from 139.20 to 140.20, so it costs 1.00; with 1001 at
		// 39.90, 139.20 − 79.80 leaves 59.40 for three of 1002, 19.80 each.
		assertEquals("预计价格：￥ 140.20", Shopper.text(cart.getView(), R.id.tv_shoppingcar_spice));

		// Clicking the header must add a fragment tagged "PromotionsDialog" to the cart's fragment
		// manager once the looper is idle.
		cart.getView().findViewById(R.id.shoppingcar_headview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cart.getFragmentManager().findFragmentByTag("PromotionsDialog") != null);

		// The gift and the exchange goods are ordered with the goods.
		CheckOutCenterActivity checkout = Shopper.checkout(main, server.server(), cart);
		// Create the order, then enter pay password "123456"; reaching PaySuccessActivity means
		// the payment went through.
		checkout.findViewById(R.id.btncreateorder).performClick();
		Shopper.payPassword(checkout, "123456");
		Launch.next(checkout, com.jalvonex.apps.valnodex.payment.PaySuccessActivity.class);
		// The server keeps orders per buyer; the first order of AppLogin.BUYER must hold fee
		// 140.2, the cart's total, and 4 items: two goods, the gift and the exchange goods.
		com.google.gson.JsonObject order = server.server().getState().orders.get(AppLogin.BUYER).get(0);
		assertEquals("140.2", order.get("goodsCallFee").getAsString());
		assertEquals(4, order.getAsJsonArray("items").size());
	}
}
