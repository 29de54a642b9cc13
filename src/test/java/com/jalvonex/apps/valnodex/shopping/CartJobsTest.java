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
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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

	private static View row(ShoppingCarFragment cart, int group) {
		ExpandableListView list = (ExpandableListView) cart.getView().findViewById(R.id.shoppingcarlistview);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		return adapter.getGroupView(group, false, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void countDialogChangesTheCartAndItsTotals() throws Exception {
		MainActivity main = Shopper.start();
		Shopper.addToCart(main, "1001", 1);
		ShoppingCarFragment cart = Shopper.cart(main);

		row(cart, 0).findViewById(R.id.tv_goods_num).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.jia).performClick();
		dialog.findViewById(R.id.jia).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();

		assertEquals(3, new CGoodsStore(main).getGoodsById(1001).get(0).num);
		assertEquals("x3", text(row(cart, 0), R.id.tv_goods_num));
		assertEquals("结算(3)", text(cart.getView(), R.id.btn_shoppingcar));
		assertEquals("预计价格：￥ 119.70", text(cart.getView(), R.id.tv_shoppingcar_spice));
	}

	@Test
	public void checkoutSignedOutSignsInResendsTheCartThenOpensCheckout() throws Exception {
		MainActivity main = Shopper.start();
		CheckOutCenterActivity checkout = Shopper.checkout(main, server.server(), "1001", 2);
		assertTrue(SessionManager.isAuth());
		assertEquals("0", checkout.getIntent().getStringExtra("orderType"));
		assertTrue(checkout.findViewById(R.id.btncreateorder).isEnabled());
	}
}
