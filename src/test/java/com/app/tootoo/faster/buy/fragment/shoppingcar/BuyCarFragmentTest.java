package com.app.tootoo.faster.buy.fragment.shoppingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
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

	@Test
	public void showsTheGoodsOfTheLocalCart() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		DatabaseReader databaseReader = new DatabaseReader(resolver);
		DatabaseWriter databaseWriter = new DatabaseWriter(resolver);
		new SubStationWriter(databaseWriter).saveSubStation(new BridgeReader(databaseReader).getCanUseDirName("substation"),
				Collections.singletonList(new Substaion(1L, "北京站", 1L)));
		ShoppingCarReader reader = new ShoppingCarReader(databaseReader);
		ShoppingCarWriter writer = new ShoppingCarWriter(databaseWriter);
		writer.saveShoppingCar(new ShoppingCarItem("1002", "1002", 2, 0, 1L));
		ShoppingCarControl control = new ShoppingCarControl(new ShoppingCarService(reader, writer, new ExGoodsCarService(resolver)));

		Robolectric.buildActivity(BaseActivity.class).setup();
		BuyCarFragment.BuyCarFragmentConTM module = new BuyCarFragment.BuyCarFragmentConTM(android.R.id.content, control);
		ApplicationManager.go(module);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();

		View view = module.buyCarFragment.getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.noemptyview).getVisibility());
		ExpandableListView list = (ExpandableListView) view.findViewById(R.id.shoppingcarlistview);
		ExpandableListAdapter rows = list.getExpandableListAdapter();
		assertEquals(1, rows.getGroupCount());
		View row = rows.getGroupView(0, false, null, list);
		assertEquals("青苹果 1kg", ((TextView) row.findViewById(R.id.tv_oldbuy_goods_title)).getText().toString());
		assertEquals("x2", ((TextView) row.findViewById(R.id.tv_oldbuy_goods_num)).getText().toString());
		assertEquals("结算(2)", ((Button) view.findViewById(R.id.btn_shoppingcar)).getText().toString());
		assertTrue(((Button) view.findViewById(R.id.btn_shoppingcar)).isEnabled());
	}
}
