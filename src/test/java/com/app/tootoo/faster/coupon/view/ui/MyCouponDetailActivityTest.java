package com.app.tootoo.faster.coupon.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.coupon.R;
import com.jalvonex.apps.valnodex.coupon.data.CouponUnit;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.SignIn;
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
 * The older coupon detail screen shows the coupon its list hands it and, under the usage period,
 * the detail rows the stand-in server finds for the signed-in user's coupon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MyCouponDetailActivityTest {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	@Test
	public void showsTheCouponAndItsDetailRows() throws Exception {
		com.jalvonex.apps.valnodex.utils.HttpGroup group = HttpGroupUtils.getHttpGroupaAsynPool();
		group.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		SignIn.signIn(group, SERVER.server(), "13800000001");

		CouponUnit coupon = new CouponUnit();
		coupon.setDetailID("C20160001");
		coupon.setCouponTypeName("全场券");
		coupon.setParValue("￥10");
		coupon.setTitle("全场满99元可用");
		coupon.setEffectiveDate("2016-01-01至2099-12-31");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponDetailActivity.class).putExtra("couponcode", coupon);
		MyCouponDetailActivity activity = Robolectric.buildActivity(MyCouponDetailActivity.class, intent).setup().get();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("全场券", ((TextView) activity.findViewById(R.id.coupon_type)).getText().toString());
		assertEquals("￥10", ((TextView) activity.findViewById(R.id.coupon_parvalue)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.coupon_detail_list);
		ListAdapter rows = list.getAdapter();
		assertEquals(3, rows.getCount());
		assertEquals("2016-01-01至2099-12-31", value(rows, list, 0));
		assertEquals("C20160001", value(rows, list, 1));
		assertEquals("全场满99元可用", value(rows, list, 2));
	}

	private static String value(ListAdapter rows, ListView list, int position) {
		return ((TextView) rows.getView(position, null, list).findViewById(R.id.value)).getText().toString();
	}
}
