/*
 * Opens ProductListActivity with a search word against the StubServerRule server and checks what
 * its first page shows. searched stores the station setting, builds the activity, waits for the
 * request pool to go idle and drains the main looper, so adapters and menu already hold the
 * answer. A word with results fills the list on pager page 0 and shows the list header. A word
 * with none shows recommendations and hides the header and the view-mode and filter menu items.
 */
package com.app.tootoo.faster.product.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.R;
import com.jalvonex.apps.valnodex.utils.CommonBase;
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
 * The search word opens the older product list, which lists the goods the
 * stand-in server finds for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProductListActivityTest {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/** The older product list started with a search word, once its first page has come. */
	private static ProductListActivity searched(String word) throws InterruptedException {
		// The station the launcher stores on every start.
		CommonBase.setLocalString("stationLocal", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
		intent.putExtra("PARAM_SEARCH_KEY", word);
		ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
		// The test stops here if waitIdle does not report true within 10000 ms, rather than
		// failing later on empty views.
		assertTrue(HttpGroup.waitIdle(10000));
		// Results posted from request threads only reach the views once the main looper runs them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void searchKeyListsTheGoodsFoundForIt() throws Exception {
		ProductListActivity activity = searched("苹果");

		// Page 0 of the pager: the default order.
		ProductListFragment page = (ProductListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// The fragment was looked up by the tag FragmentPagerAdapter gives a page,
		// "android:switcher:" plus the pager id and the position.
		ListView list = (ListView) page.getView().findViewById(R.id.list_view);
		ListAdapter goods = list.getAdapter();
		assertEquals(2, goods.getCount());
		// Position 1 is the second of the two goods; a null convertView makes the adapter inflate
		// a fresh row.
		View row = goods.getView(1, null, list);
		assertEquals("青苹果 1kg", ((TextView) row.findViewById(R.id.product_name)).getText().toString());
		assertEquals("￥19.80/袋", ((TextView) row.findViewById(R.id.product_price)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listtop).getVisibility());
	}

	@Test
	public void searchFindingNothingShowsRecommendationsAndHidesViewModeAndFilters() throws Exception {
		ProductListActivity activity = searched("没有这种商品");

		assertEquals(View.VISIBLE, activity.findViewById(R.id.recommend_parent).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listtop).getVisibility());
		// Reads the options menu the activity built, to check the two items the empty result
		// hides.
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertFalse(menu.findItem(R.id.view_mode).isVisible());
		assertFalse(menu.findItem(R.id.filters).isVisible());
	}
}
