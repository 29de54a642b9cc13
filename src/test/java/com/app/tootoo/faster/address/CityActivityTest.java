/*
 * Robolectric tests of CityActivity backed by a class-wide server rule. open() runs
 * Launch.welcome() first, builds the activity and pumps the main looper until the city list has an
 * adapter. One test filters the list through the search view and clicks a city. The other clicks
 * the location text. The helpers find a row or a SearchView by walking the view tree.
 */
package com.app.tootoo.faster.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.ViewText;
import com.valnodex.app.core.frame.AppContext;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

/**
 * City choice on the older city screen, started by the host after the app's start has loaded the
 * areas: the cities come from the area table the start fills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CityActivityTest {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/**
	 * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
	 * time so posted results can set the adapter. The activity is returned even if no adapter
	 * arrived.
	 */
	private static CityActivity open() throws InterruptedException {
		Launch.welcome();
		CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
		for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void searchedCityWithoutStationIsRefused() throws Exception {
		CityActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
		// The adapter count includes header rows, so they are subtracted to count cities only.
		assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());

		searchView(activity.getWindow().getDecorView()).setQuery("sh", false);
		// The looper is idled so the filtering triggered by the query is applied before counting.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		// row() looks only at the list's current children, so the city must be laid out on screen.
		row(list, "上海市").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The latest dialog must contain the refusal text naming the chosen city.
		assertNotNull(ViewText.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "非常抱歉，不支持[上海市]城市配送"));
	}

	@Test
	public void unlocatedOpensLocationSettings() throws Exception {
		CityActivity activity = open();
		TextView location = (TextView) activity.findViewById(R.id.locationAdd);
		assertEquals("定位失败，点击开启定位服务", location.getText().toString());

		location.performClick();
		// The click must start the location settings screen and also finish the city screen.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}

	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (ViewText.find(list.getChildAt(i), name) != null) {
				return list.getChildAt(i);
			}
		}
		// A missing row fails the test with the name that was sought.
		throw new AssertionError(name + " is not a row");
	}

	/**
	 * Depth-first in child order; returns the first SearchView found, or null when the tree has
	 * none.
	 */
	private static SearchView searchView(View view) {
		if (view instanceof SearchView) {
			return (SearchView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SearchView found = searchView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
