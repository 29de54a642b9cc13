/*
 * Checks that ShoppingCarActivity, started on its own rather than inside MainActivity, lists goods
 * put into the local store before it starts. The goods go straight into CGoodsStore through
 * AddShoppingCar. The activity is then set up, and the test waits for HttpGroup to go idle and for
 * the main looper before it reads the first group view.
 */
package com.jalvonex.apps.valnodex.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.valnodex.app.core.frame.AppContext;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The cart screen starts and lists the goods of the cart, as the stand-in server prices them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShoppingCarActivityTest {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	@Test
	public void cartListsItsGoods() throws Exception {
		// The store is filled before the activity is built, so the cart is not empty when the
		// screen first loads.
		AddShoppingCar cart = new AddShoppingCar(new CGoodsStore(RuntimeEnvironment.getApplication()));
		cart.addGoods(1001L, 2, 99);

		ShoppingCarActivity activity = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
		// waitIdle returns false if requests are still running when the wait ends; asserting it
		// fails the test rather than reading a half-filled list.
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();

		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.shoppingcarlistview);
		ExpandableListAdapter goods = list.getExpandableListAdapter();
		// One goods id makes one group; count 2 gives the label x2 and 结算(2), and the estimate is
		// 2 × 39.90 = 79.80.
		assertEquals(1, goods.getGroupCount());
		View row = goods.getGroupView(0, false, null, list);
		assertEquals("红富士苹果 2.5kg", ((TextView) row.findViewById(R.id.tv_goods_title)).getText().toString());
		assertEquals("￥39.90", ((TextView) row.findViewById(R.id.tv_goods_price)).getText().toString());
		assertEquals("x2", ((TextView) row.findViewById(R.id.tv_goods_num)).getText().toString());
		// The goods starts checked, so it counts toward the button and the total.
		assertTrue(((CheckBox) row.findViewById(R.id.checkbox_goods)).isChecked());
		Button checkout = (Button) activity.findViewById(R.id.btn_shoppingcar);
		assertEquals("结算(2)", checkout.getText().toString());
		assertTrue(checkout.isEnabled());
		assertEquals("预计价格：￥ 79.80", ((TextView) activity.findViewById(R.id.tv_shoppingcar_spice)).getText().toString());
	}
}
