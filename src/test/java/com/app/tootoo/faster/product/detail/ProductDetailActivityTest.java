package com.app.tootoo.faster.product.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.http.HttpGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The older goods detail, opened with extra productId as the older callers open it, shows the
 * goods the stand-in server has under that id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProductDetailActivityTest {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	@Test
	public void productIdShowsThatGoods() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
		intent.putExtra("productId", "1001");
		ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("红富士苹果 2.5kg", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("￥39.90/箱", ((TextView) activity.findViewById(R.id.tv_now_price)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.tv_buynum)).getText().toString());
		assertTrue(((Button) activity.findViewById(R.id.addcar_btn)).isEnabled());
	}
}
