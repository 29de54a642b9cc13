/*
 * After a welcome launch, checks that AreaStore holds every area from the server's seed, then
 * drives GeoSelectDialog. Tapping a province shows its cities and updates the tab strip, tapping a
 * city shows its districts, and tapping a district passes its id to the listener and dismisses the
 * dialog. A province with one city lists its districts directly in the second list.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.utils.view.SimpleTabStrip;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServerRule;

/**
 * The areas from getAllGeo fill AreaStore, and the area dialog picks from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GeoSelectDialogTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Only the rows currently laid out as children are searched, so the name has to be on screen.
	 * A missing name fails with an AssertionError.
	 */
	private static View row(ListView listView, String name) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.cityName)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(name + " is not a row");
	}

	private static void click(ListView listView, String name) {
		View row = row(listView, name);
		// The position comes from the row view and the id from the adapter, as a real tap would
		// pass them. performItemClick returns true only when an item listener handled the click.
		int position = listView.getPositionForView(row);
		assertTrue(listView.performItemClick(row, position, listView.getItemIdAtPosition(position)));
		// Drains the looper so the next list and the tab strip have been updated before the caller
		// checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static GeoSelectDialog show(MyBaseActivity activity, final AtomicInteger chosen) {
		// The listener stores the picked id in the AtomicInteger, which the anonymous class can
		// capture because it is final.
		GeoSelectDialog dialog = GeoSelectDialog.newIntance(0, new GeoSelectDialog.onFinishSelectLintener() {
			@Override
			public void onFinish(int geoId) {
				chosen.set(geoId);
			}
		});
		dialog.show(activity.getSupportFragmentManager(), GeoSelectDialog.TAG);
		// Drains the looper so the dialog has created its view before getView() is called.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static String tab(View root, int index) {
		// The tab strip's children are TextViews, one for each level picked so far plus the next
		// one.
		return ((TextView) ((SimpleTabStrip) root.findViewById(R.id.tabStrip)).getChildAt(index)).getText().toString();
	}

	@Test
	public void areasFromTheServerArePickedProvinceCityDistrict() throws Exception {
		MyBaseActivity activity = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		Launch.welcome();
		AreaStore areaStore = new AreaStore(activity);
		// The store holds as many areas as the seed's areas array, so the launch stored all of
		// them.
		assertEquals(server.server().getState().seedArray("areas").size(), areaStore.getAreaCount());

		AtomicInteger chosen = new AtomicInteger();
		GeoSelectDialog dialog = show(activity, chosen);
		View root = dialog.getView();
		ListView provinces = (ListView) root.findViewById(R.id.listview1);
		ListView cities = (ListView) root.findViewById(R.id.listview2);
		ListView districts = (ListView) root.findViewById(R.id.listview3);

		click(provinces, "河北");
		assertEquals(View.VISIBLE, cities.getVisibility());
		assertEquals("河北", tab(root, 0));
		// The next level's tab shows the prompt until a city is chosen.
		assertEquals("请选择", tab(root, 1));
		click(cities, "石家庄市");
		assertEquals(View.VISIBLE, districts.getVisibility());
		assertEquals("石家庄市", tab(root, 1));
		click(districts, "桥西区");

		assertEquals(23, chosen.get());
		assertEquals("选择完成", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isAdded());
		// The ids string starts with the province, city and district ids, 20, 21 and 23.
		assertEquals("20,21,23,0", areaStore.getAreaIdsById(chosen.get()));
		assertEquals(Arrays.asList("河北", "石家庄市", "桥西区"), areaStore.getAreaNamesById(chosen.get()));
	}

	@Test
	public void aProvinceWithOneCityListsItsDistrictsAtOnce() throws Exception {
		MyBaseActivity activity = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		Launch.welcome();
		AreaStore areaStore = new AreaStore(activity);
		AtomicInteger chosen = new AtomicInteger();
		View root = show(activity, chosen).getView();

		click((ListView) root.findViewById(R.id.listview1), "北京");
		ListView districts = (ListView) root.findViewById(R.id.listview2);
		// For this province the second list already holds its two districts, while the stored
		// names still include the city between province and district.
		assertEquals(2, districts.getAdapter().getCount());
		click(districts, "海淀区");

		assertEquals(4, chosen.get());
		assertEquals(Arrays.asList("北京", "北京市", "海淀区"), areaStore.getAreaNamesById(chosen.get()));
	}
}
