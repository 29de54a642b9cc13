package com.jalvonex.apps.valnodex.goods.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.AddressArea;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * The goods detail opened for a goods id the stand-in server knows shows that goods: its title,
 * price, the delivery area and the add-to-cart controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GoodsDetailActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Loads the areas as the start screen does: getAllGeo, each geoList entry one AddressArea.
	 */
	private static void loadAreas(final MyBaseActivity activity) throws InterruptedException {
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setFinalUrl(Constant.ADDRESS_URL + "?method=getAllGeo");
		setting.setIsPost(false);
		setting.setListener(new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				JsonArray geoList = new JsonParser().parse(response.getString()).getAsJsonObject()
						.getAsJsonObject("Result").getAsJsonObject("Data").getAsJsonArray("geoList");
				List<AddressArea> areas = new ArrayList<AddressArea>();
				for (JsonElement element : geoList) {
					JsonObject item = element.getAsJsonObject();
					areas.add(new AddressArea(item.get("geoID").getAsInt(), item.get("pID").getAsInt(),
							item.get("geoName").getAsString()));
				}
				AreaStore areaStore = new AreaStore(activity.getApplicationContext());
				areaStore.deleteAllData();
				areaStore.saveData(areas);
			}
		});
		activity.getHttpGroupaAsynPool().add(setting);
		assertTrue(HttpGroup.waitIdle(10000));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheGoodsOfTheId() throws Exception {
		MyBaseActivity host = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		loadAreas(host);
		GoodsDetailActivity.startGoodsDetail(host, "1001");
		Intent intent = shadowOf(host).getNextStartedActivity();

		GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();

		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
		View page = fragment.getView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.flipLayout).getVisibility());
		assertEquals("红富士苹果 2.5kg", text(page, R.id.tvgoodsTitle));
		assertEquals("￥39.90", text(page, R.id.tvShowprice));
		String address = text(page, R.id.tvAddress);
		assertTrue(address, address.startsWith("北京 ") && address.endsWith(" 朝阳区"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.can_shipping).getVisibility());
		assertEquals("1", text(page, R.id.goods_num));
	}
}
