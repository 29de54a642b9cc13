/*
 * Drives the app's start from end to end under Robolectric with a stub server. Launch.welcome runs
 * the launcher, the intent it starts is fed to a real MainActivity, and the tab bar is tapped in
 * turn. The helper shown finds the visible fragment of a type. The helper click taps a tab and
 * waits through Launch.settle, so each assertion reads a screen whose fragment transactions and
 * loads have finished.
 */
package com.jalvonex.apps.valnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.catgory.CategoryFragment;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.main.HomeFragment;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarFragment;
import com.jalvonex.apps.valnodex.user.userinfo.MyValnodexFragment;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/**
 * The start: the launcher, with its permissions granted as a user would, loads the areas and goes
 * on to MainActivity, whose four tabs switch their fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * The rule wraps each test, so every test starts from the same seed.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		// The first-launch window is for visitors: start signed out whatever earlier tests did.
		CommonBase.clearUserData();
	}

	/**
	 * Returns the first attached fragment of the type that is not hidden, or null. Null therefore
	 * means that no such fragment was added or that every one is hidden, and the later null checks
	 * rely on this.
	 */
	private static Fragment shown(MainActivity main, Class<? extends Fragment> type) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && !fragment.isHidden()) {
				return fragment;
			}
		}
		return null;
	}

	/**
	 * Settling after the click lets the tab's fragment transaction and its loads run before
	 * anything is read.
	 */
	private static void click(MainActivity main, int tab) throws InterruptedException {
		main.findViewById(tab).performClick();
		Launch.settle();
	}

	@Test
	public void launcherLoadsTheAreasAndOpensMainWhoseTabsSwitch() throws Exception {
		WelcomeActivity welcome = Launch.welcome();
		assertEquals(WelcomeActivity.class.getName(), welcome.getIntent().getComponent().getClassName());
		// The launcher has finished itself once it has started MainActivity.
		assertTrue(welcome.isFinishing());
		assertEquals("2130837704", Constant.NOIMAGEPATH);
		assertEquals("1", CommonBase.getLocalString("stationLocal", ""));
		// Once the launch is done, three areas with parent id 0 are in the local area store.
		assertEquals(3, new AreaStore(welcome).getAreasByPId(0).size());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// setup takes the activity through create, start and resume with the intent the launcher
		// started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Launch.settle();
		HomeFragment home = (HomeFragment) shown(main, HomeFragment.class);
		ListView homeList = (ListView) home.getView().findViewById(R.id.listView);
		// the refresh header, the five sections of the seed's home page and the recommend note
		assertEquals(7, homeList.getHeaderViewsCount());
		// the first-launch window of the H5 settings
		assertEquals(1, ((FrameLayout) main.findViewById(R.id.adFrame)).getChildCount());

		click(main, R.id.categoryPage);
		CategoryFragment category = (CategoryFragment) shown(main, CategoryFragment.class);
		// A tab hides the previous fragment instead of removing it, so the home fragment can still
		// be found, only hidden.
		assertTrue(home.isHidden());
		GridView grid = (GridView) category.getView().findViewById(R.id.categorygridView);
		assertEquals(3, grid.getAdapter().getCount());

		click(main, R.id.shoppingCarPage);
		assertTrue(shown(main, ShoppingCarFragment.class) != null);
		assertTrue(category.isHidden());

		click(main, R.id.userPage);
		assertTrue(shown(main, MyValnodexFragment.class) != null);
		// shown returns null here whether the cart fragment was hidden or removed.
		assertTrue(shown(main, ShoppingCarFragment.class) == null);

		click(main, R.id.mainPage);
		// The same HomeFragment instance comes back after the round of tabs.
		assertTrue(shown(main, HomeFragment.class) == home);
		assertTrue(shown(main, MyValnodexFragment.class) == null);
	}
}
