/*
 * Drives the farm screen under Robolectric against the StubServerRule server. One test reaches it
 * through the farm row of ProductDetailActivity for goods 1001 and checks the readings it shows.
 * The other starts it directly with an unknown plant id and expects the empty view. Both run
 * Launch.welcome first, then go through start, so the farm request has finished before any view is
 * checked.
 */
package com.app.tootoo.faster.product.detail.transparentfarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.detail.ProductDetailActivity;
import com.jalvonex.apps.valnodex.Launch;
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
 * The farm screen: from the farm row of the older goods detail of a goods with a crop type, or
 * started by the host with a plant id; the readings come from the stand-in server's farm path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TransparentfarmActivityTest {

	/**
	 * As a ClassRule it wraps the whole class, so both tests share one server.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/**
	 * Builds the activity from the intent, then settles so the farm answer reaches the views
	 * before the caller asserts on them.
	 */
	private static TransparentfarmActivity start(Intent intent) throws InterruptedException {
		TransparentfarmActivity farm = Robolectric.buildActivity(TransparentfarmActivity.class, intent).setup().get();
		Launch.settle();
		return farm;
	}

	@Test
	public void farmRowShowsThePlantsReadings() throws Exception {
		Launch.welcome();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "1001");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		Launch.settle();
		View row = detail.findViewById(R.id.transparentfarm);
		assertEquals(View.VISIBLE, row.getVisibility());
		// The click only records the started intent on the detail shadow; the next line builds the
		// farm screen from that intent.
		row.performClick();

		TransparentfarmActivity farm = start(shadowOf(detail).getNextStartedActivity());
		assertEquals(View.GONE, farm.findViewById(R.id.emptyview).getVisibility());
		assertEquals(View.VISIBLE, farm.findViewById(R.id.transparentfarmview).getVisibility());
		// The text, the hidden view and the grid's three items are fixed by the server's farm
		// answer for this plant.
		assertEquals("24.5℃", ((TextView) farm.findViewById(R.id.kqwdtv)).getText().toString());
		assertEquals(View.GONE, farm.findViewById(R.id.viewludian).getVisibility());
		assertEquals(3, ((GridView) farm.findViewById(R.id.binghaigrid)).getAdapter().getCount());
	}

	@Test
	public void unknownPlantShowsTheEmptyView() throws Exception {
		Launch.welcome();
		// With no detail page in between, the plant id comes straight in the intent under the key
		// "plantid".
		TransparentfarmActivity farm = start(new Intent(RuntimeEnvironment.getApplication(), TransparentfarmActivity.class).putExtra("plantid", "unknown"));
		assertEquals(View.VISIBLE, farm.findViewById(R.id.emptyview).getVisibility());
		assertEquals(View.GONE, farm.findViewById(R.id.transparentfarmview).getVisibility());
	}
}
