/*
 * Signs the buyer in against one stub server shared by the class and builds CouponListActivity
 * directly. After the loads settle, the first pager fragment, found by its FragmentPagerAdapter
 * tag, must have hidden its progress view and listed the seed's three usable coupons. A recreated
 * activity must load that tab again.
 */
package com.jalvonex.apps.valnodex.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.valnodex.app.core.frame.AppContext;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The coupon list starts on its "unused" tab and lists the signed-in user's usable coupons, as the
 * stand-in server finds them in its seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CouponListActivityTest {

	/**
	 * This is a class rule, so both tests share one server and its state.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	@Test
	public void listsTheSignedInUsersUsableCoupons() throws Exception {
		AppLogin.quickSignedIn(SERVER.server(), AppLogin.BUYER);

		CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
		// The first idle runs the queued main-thread work that starts the request. waitIdle then
		// waits up to 10 seconds for HttpGroup's requests, and the second idle delivers the
		// results posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();

		Fragment firstTab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		View page = firstTab.getView();
		// The progress view is gone once the load has answered.
		assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
		ListView list = (ListView) page.findViewById(R.id.listView);
		ListAdapter coupons = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(3, coupons.getCount());
		View row = coupons.getView(0, null, list);
		assertEquals("全场满99元可用", ((TextView) row.findViewById(R.id.coupon_title)).getText().toString());
		assertEquals("￥10", ((TextView) row.findViewById(R.id.coupon_parvalue)).getText().toString());
		assertEquals("2016-01-01至2099-12-31", ((TextView) row.findViewById(R.id.coupon_effective_date)).getText().toString());
	}

	@Test
	public void aRecreatedListStillLoadsItsTab() throws Exception {
		AppLogin.quickSignedIn(SERVER.server(), AppLogin.BUYER);
		ActivityController<CouponListActivity> activity = Robolectric.buildActivity(CouponListActivity.class).setup();
		// Settling first lets the first load finish before the activity is rebuilt.
		Launch.settle();
		// Recreation rebuilds the activity and its pager fragments, so the tab must be found again
		// through the new fragment manager.
		activity.recreate();
		Launch.settle();

		Fragment firstTab = activity.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		ListView list = (ListView) firstTab.getView().findViewById(R.id.listView);
		assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}
