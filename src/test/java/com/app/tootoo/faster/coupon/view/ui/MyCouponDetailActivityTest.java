/*
 * Robolectric tests of two coupon detail screens fed the same coupon. Each test signs in as
 * AppLogin.BUYER against the class-wide server rule and starts its activity with goodsCoupon() in
 * the "couponcode" extra. After settling, it clicks the fourth detail row. The older screen must
 * open ProductDetailActivity with productId 1001; the newer one must open GoodsDetailActivity with
 * goodsIdKey 1001.
 */
package com.app.tootoo.faster.coupon.view.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.coupon.R;
import com.app.tootoo.faster.product.detail.ProductDetailActivity;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.coupon.CouponDetailActivity;
import com.jalvonex.apps.valnodex.coupon.data.CouponUnit;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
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
 * The older coupon detail screen, started by the host with the coupon its list hands it: the
 * header, the usage period and the detail rows the stand-in server finds for the signed-in user's
 * coupon; a row that names a page opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MyCouponDetailActivityTest {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/**
	 * Only these fields are set. The type name shows in the header, and the effective date and
	 * detail ID come back as detail rows 0 and 1.
	 */
	private static CouponUnit goodsCoupon() {
		CouponUnit coupon = new CouponUnit();
		coupon.setDetailID("C20160003");
		coupon.setCouponTypeName("单品券");
		coupon.setParValue("￥3");
		coupon.setTitle("红富士苹果 2.5kg 专用");
		coupon.setEffectiveDate("2016-02-01至2099-06-30");
		return coupon;
	}

	@Test
	public void linkedRowOpensItsGoods() throws Exception {
		AppLogin.quickSignedIn(SERVER.server(), AppLogin.BUYER);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponDetailActivity.class).putExtra("couponcode", goodsCoupon());
		MyCouponDetailActivity activity = Robolectric.buildActivity(MyCouponDetailActivity.class, intent).setup().get();
		Launch.settle();

		assertEquals("单品券", ((TextView) activity.findViewById(R.id.coupon_type)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.coupon_detail_list);
		ListAdapter rows = list.getAdapter();
		// Exactly four detail rows; the one at position 2 is not checked.
		assertEquals(4, rows.getCount());
		assertEquals("2016-02-01至2099-06-30", value(rows, list, 0));
		assertEquals("C20160003", value(rows, list, 1));
		// Row 3 differs from the coupon's title, so its text comes from the server reply, not from
		// the extra.
		assertEquals("红富士苹果 2.5kg", value(rows, list, 3));

		// Clicks position 3 with id 3 on a freshly built row, which must start the goods page.
		list.performItemClick(rows.getView(3, null, list), 3, 3);
		// The intent that the click started, read from the activity's shadow.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1001", opened.getStringExtra("productId"));
	}

	@Test
	public void newerScreenOpensTheGoodsToo() throws Exception {
		AppLogin.quickSignedIn(SERVER.server(), AppLogin.BUYER);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("couponcode", goodsCoupon());
		CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		Launch.settle();
		ListView list = (ListView) activity.findViewById(R.id.coupon_detail_list);
		assertEquals(4, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1001", opened.getStringExtra("goodsIdKey"));
	}

	private static String value(ListAdapter rows, ListView list, int position) {
		// Builds the row at the position afresh and reads its R.id.value text.
		return ((TextView) rows.getView(position, null, list).findViewById(R.id.value)).getText().toString();
	}
}
