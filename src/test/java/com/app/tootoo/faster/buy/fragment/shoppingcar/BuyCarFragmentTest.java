/*
 * Robolectric tests of the older cart fragment. cartOf writes substation 1 and one cart line for
 * goods 1002 through the content resolver, then wraps the table's reader and writer in a
 * ShoppingCarControl. Each test sets up a BaseActivity, hands the fragment's task module to
 * ApplicationManager.go and waits for the main looper and the network work to finish. It then
 * reads rows from the expandable list. The second test also picks a gift in PromotionActivity and
 * changes the amount through a dialog, then checks that the chosen gift is still in the list.
 */
package com.app.tootoo.faster.buy.fragment.shoppingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.domain.Substaion;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.control.buycar.ShoppingCarControl;
import com.app.tootoo.faster.buy.control.buycar.ShoppingCarService;
import com.app.tootoo.faster.db.persistance.BridgeReader;
import com.app.tootoo.faster.db.service.ExGoodsCarService;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.valnodex.faster.db.persistance.SubStationWriter;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.shopping.PromotionActivity;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.http.HttpGroup;

import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

/**
 * The older cart, shown the way the older main screen shows it (its task module with a control
 * over the local cart table), lists the goods the table holds, priced by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BuyCarFragmentTest {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/** The older cart over the local cart table, holding goods 1002 at substation 1. */
	private static ShoppingCarControl cartOf(int count) {
		// The application's resolver is used so that the rows written here are the ones the
		// control later reads.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		DatabaseReader databaseReader = new DatabaseReader(resolver);
		DatabaseWriter databaseWriter = new DatabaseWriter(resolver);
		// The substation is stored under the directory name that BridgeReader gives for
		// "substation".
		new SubStationWriter(databaseWriter).saveSubStation(new BridgeReader(databaseReader).getCanUseDirName("substation"),
				Collections.singletonList(new Substaion(1L, "北京站", 1L)));
		ShoppingCarReader reader = new ShoppingCarReader(databaseReader);
		ShoppingCarWriter writer = new ShoppingCarWriter(databaseWriter);
		// count becomes the amount on the cart row, as the later "x2" and "x4" checks show.
		writer.saveShoppingCar(new ShoppingCarItem("1002", "1002", count, 0, 1L));
		return new ShoppingCarControl(new ShoppingCarService(reader, writer, new ExGoodsCarService(resolver)));
	}

	@Test
	public void showsTheGoodsOfTheLocalCart() throws Exception {
		ShoppingCarControl control = cartOf(2);

		// The host activity is set up before the module goes, since the module is placed into
		// android.R.id.content.
		Robolectric.buildActivity(BaseActivity.class).setup();
		BuyCarFragment.BuyCarFragmentConTM module = new BuyCarFragment.BuyCarFragmentConTM(android.R.id.content, control);
		ApplicationManager.go(module);
		// Idle, wait up to 10000 ms for the HTTP group to go quiet, then idle again so that
		// responses posted back to the main thread are handled. The assert fails if the network
		// work takes longer.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();

		View view = module.buyCarFragment.getView();
		// The non-empty layout must be showing once the priced goods have arrived.
		assertEquals(View.VISIBLE, view.findViewById(R.id.noemptyview).getVisibility());
		ExpandableListView list = (ExpandableListView) view.findViewById(R.id.shoppingcarlistview);
		ExpandableListAdapter rows = list.getExpandableListAdapter();
		assertEquals(1, rows.getGroupCount());
		// A null convertView makes the adapter build a fresh group row to read from.
		View row = rows.getGroupView(0, false, null, list);
		assertEquals("青苹果 1kg", ((TextView) row.findViewById(R.id.tv_oldbuy_goods_title)).getText().toString());
		assertEquals("x2", ((TextView) row.findViewById(R.id.tv_oldbuy_goods_num)).getText().toString());
		// The checkout button shows the total amount, 2 here, and must be usable.
		assertEquals("结算(2)", ((Button) view.findViewById(R.id.btn_shoppingcar)).getText().toString());
		assertTrue(((Button) view.findViewById(R.id.btn_shoppingcar)).isEnabled());
	}

	/** The row after the first "赠品选择" row, or null. */
	private static View giftAfterHeader(ExpandableListView list) {
		ExpandableListAdapter rows = list.getExpandableListAdapter();
		// The bound i + 1 < count keeps the following group in range. The match is a "赠品选择" header
		// whose next group has isShowPromotionItem false.
		for (int i = 0; i + 1 < rows.getGroupCount(); i++) {
			if ("赠品选择".equals(((ShoppingCarGoods) rows.getGroup(i)).getPromotionText())
					&& !((ShoppingCarGoods) rows.getGroup(i + 1)).isShowPromotionItem()) {
				return rows.getGroupView(i + 1, false, null, list);
			}
		}
		return null;
	}

	@Test
	public void aChosenGiftStaysWhenTheAmountChanges() throws Exception {
		ShoppingCarControl control = cartOf(3);
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		BuyCarFragment.BuyCarFragmentConTM module = new BuyCarFragment.BuyCarFragmentConTM(android.R.id.content, control);
		ApplicationManager.go(module);
		// Launch.settle stands in for the idle-and-wait steps of the first test.
		Launch.settle();
		ExpandableListView list = (ExpandableListView) module.buyCarFragment.getView().findViewById(R.id.shoppingcarlistview);
		ExpandableListAdapter rows = list.getExpandableListAdapter();

		// Three goods of 1002 reach the gift 1004: the user picks it in PromotionActivity.
		int header = -1;
		// The loop does not break, so header ends on the last matching group, or stays -1 when
		// none matches.
		for (int i = 0; i < rows.getGroupCount(); i++) {
			if ("赠品选择".equals(((ShoppingCarGoods) rows.getGroup(i)).getPromotionText())) {
				header = i;
			}
		}
		// Clicking the header's promotion view starts PromotionActivity, which Launch.next picks
		// up from the host.
		rows.getGroupView(header, false, null, list).findViewById(R.id.view_oldbuy_promotion).performClick();
		PromotionActivity promotion = Launch.next(host, PromotionActivity.class);
		ExpandableListView offers = (ExpandableListView) promotion.findViewById(R.id.expandablelistview);
		// Ticks the first offer, submits it through options item 1, then hands control back to the
		// host.
		offers.getExpandableListAdapter().getGroupView(0, false, null, offers)
				.findViewById(R.id.checkbox_promotion).performClick();
		promotion.onOptionsItemSelected(new RoboMenuItem(1));
		Launch.returnTo(host, promotion);
		assertEquals("小油菜 500g", ((TextView) giftAfterHeader(list).findViewById(R.id.tv_oldbuy_goods_title)).getText().toString());

		// 3 -> 4 reloads the cart; the chosen gift is still there.
		rows.getGroupView(0, false, null, list).findViewById(R.id.tv_oldbuy_goods_num).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The amount dialog opened by the click; jia is clicked once and the positive button
		// confirms, taking the amount from 3 to 4.
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.jia).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();
		// Group 0 is rebuilt from the reloaded adapter, so the text reflects the saved amount.
		assertEquals("x4", ((TextView) rows.getGroupView(0, false, null, list).findViewById(R.id.tv_oldbuy_goods_num)).getText().toString());
		View gift = giftAfterHeader(list);
		// A null here means the reload dropped the chosen gift.
		assertTrue("the chosen gift was lost", gift != null);
		assertEquals("小油菜 500g", ((TextView) gift.findViewById(R.id.tv_oldbuy_goods_title)).getText().toString());
	}
}
