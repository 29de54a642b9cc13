/*
 * Exercises SearchActivityNew against the server rule and the local history database. open builds
 * the activity, waits for HttpGroup to go idle so the hot words have loaded, then idles the main
 * looper. searchedWord reads each search back by taking the next started intent and checking that
 * it targets ProductListActivity with the word in PARAM_SEARCH_KEY. History is seeded with
 * HistoryWriter and read through a new HistoryReader on the app's content resolver, so the tests
 * see what the screen itself wrote.
 */
package com.jalvonex.apps.valnodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.product.list.ProductListActivity;
import com.app.valnodex.faster.db.persistance.HistoryReader;
import com.app.valnodex.faster.db.persistance.HistoryWriter;
import com.jalvonex.apps.valnodex.R;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.http.HttpGroup;

import cn.valnodex.bean.domain.History;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServerRule;

/**
 * The search screen's hot words, history and where a search goes.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityNewTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		// WelcomeActivity stores the station on every start; the search screen looks its name up.
		AppContext.getInstance().setLocalString("stationLocal", "1");
	}

	/**
	 * A new reader per call, so each count reflects the database at that moment.
	 */
	private static HistoryReader history() {
		return new HistoryReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
	}

	private static SearchActivityNew open(Intent intent) throws Exception {
		ActivityController<SearchActivityNew> controller = Robolectric.buildActivity(SearchActivityNew.class, intent);
		controller.setup();
		// The return value is ignored here, so a timeout does not fail the test at this point.
		HttpGroup.waitIdle(10000);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static String searchedWord(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each search needs its own call;
		// with none started, next is null and getComponent throws.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("PARAM_SEARCH_KEY");
	}

	@Test
	public void hotWordsAndHistoryShowAndASubmittedWordIsSearchedAndStoredOnce() throws Exception {
		new HistoryWriter(DbHelper.getDatabaseWriter(AppContext.getInstance().getContentResolver()))
				.saveHistory(new History(1L, "牛奶"));
		SearchActivityNew activity = open(new Intent());

		GridView hotWords = (GridView) activity.findViewById(R.id.search_gridview);
		// The server offers four hot words, and the seeded word is history row 0.
		assertEquals(4, hotWords.getAdapter().getCount());
		ListView historyList = (ListView) activity.findViewById(R.id.listview1);
		assertEquals("牛奶", ((TextView) historyList.getAdapter().getView(0, null, historyList)
				.findViewById(R.id.textView1)).getText().toString());

		// The same word is searched twice, first from the query box and then through doSearch with
		// false; both searches start, yet only one history row is kept.
		activity.onQueryTextSubmit("苹果");
		assertEquals("苹果", searchedWord(activity));
		activity.doSearch("苹果", false);
		assertEquals("苹果", searchedWord(activity));
		assertEquals(1, history().getHistoryBySearchMsg("苹果").size());
	}

	@Test
	public void fromTheProductListTheWordComesBackAsTheResult() throws Exception {
		SearchActivityNew activity = open(new Intent().putExtra("isFromProductList", true));
		activity.doSearch("橘子", false);
		// With isFromProductList set, the word goes back in a RESULT_OK intent under
		// PARAM_SEARCH_KEY and the screen finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("橘子", shadowOf(activity).getResultIntent().getStringExtra("PARAM_SEARCH_KEY"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hotWordIsStoredHistoryRowIsNotAndTheFooterClearsHistory() throws Exception {
		new HistoryWriter(DbHelper.getDatabaseWriter(AppContext.getInstance().getContentResolver()))
				.saveHistory(new History(1L, "油菜"));
		SearchActivityNew activity = open(new Intent());

		GridView hotWords = (GridView) activity.findViewById(R.id.search_gridview);
		// Grid position 1 holds 橘子; a hot-word search is added to history.
		hotWords.performItemClick(null, 1, 1);
		assertEquals("橘子", searchedWord(activity));
		assertEquals(1, history().getHistoryBySearchMsg("橘子").size());

		ListView historyList = (ListView) activity.findViewById(R.id.listview1);
		// Clicking a stored row searches its word without adding a row: the total of 2 is the
		// seeded 油菜 plus 橘子.
		historyList.performItemClick(null, 0, 0);
		assertEquals("油菜", searchedWord(activity));
		assertEquals(2, history().getHistories().size());

		// The footer is the adapter's last position; clicking it empties the table and hides the
		// footer and the hot_his_driver view.
		View footer = historyList.getAdapter().getView(historyList.getAdapter().getCount() - 1, null, historyList);
		footer.performClick();
		assertEquals(0, history().getHistories().size());
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.hot_his_driver).getVisibility());
	}
}
