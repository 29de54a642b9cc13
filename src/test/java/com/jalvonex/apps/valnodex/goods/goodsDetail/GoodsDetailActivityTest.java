package com.jalvonex.apps.valnodex.goods.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheGoodsOfTheId() throws Exception {
		MyBaseActivity host = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		Launch.welcome();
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
