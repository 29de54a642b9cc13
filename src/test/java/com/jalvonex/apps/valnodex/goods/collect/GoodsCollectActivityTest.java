/*
 * Tests the favourites screen opened from the my tab, with favourites seeded at the stub server
 * through the app's own remote data source. signedIn must run first: it stores the MainActivity
 * that addFavourites, for its HTTP pool, and openFromMyTab both use. Each test then checks the
 * list against the rows it seeded and, for the deletion, the favourites stored at the server.
 */
package com.jalvonex.apps.valnodex.goods.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.FromStart;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectDataSource;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectRemoteDataSource;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * 我的收藏 on the "my" tab: the signed-in buyer's favourites in pages of 10, a row opens its goods,
 * a long press deletes it at the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GoodsCollectActivityTest {

	/**
	 * A non-static JUnit rule field, so a new rule object is made for each test method.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Set by signedIn; null until it runs.
	 */
	private MainActivity main;

	/** Favourites the buyer added as the goods detail adds them, the last one newest. */
	private void addFavourites(String... ids) throws InterruptedException {
		// Uses the main activity's async HTTP pool, so the signed-in main must already exist.
		GoodsCollectRemoteDataSource source = GoodsCollectRemoteDataSource.newIntance(main.getHttpGroupaAsynPool());
		for (String id : ids) {
			// The callbacks are empty; whether the adds worked is checked later through the list.
			source.addCollectByDetail(id, "收藏 " + id, "", "9.90", new GoodsCollectDataSource.LoadCollectCallback() {
				@Override
				public void onCollectSuccess() {
				}

				@Override
				public void noLogin() {
				}

				@Override
				public void onDataNotAvailable(String errorMsg) {
				}
			});
			// Settling after each add keeps the requests in order, so the last id passed is the
			// newest.
			Launch.settle();
		}
	}

	private GoodsCollectActivity openFromMyTab() throws InterruptedException {
		// The my tab, then the favourites item; Launch.next waits for the screen that starts.
		main.findViewById(R.id.userPage).performClick();
		Launch.settle();
		main.findViewById(R.id.item_mycollection).performClick();
		return Launch.next(main, GoodsCollectActivity.class);
	}

	private void signedIn() throws InterruptedException {
		// Signs a fixed mobile in at the stub server and keeps the main activity this returns.
		main = AppLogin.quickSignedIn(server.server(), "13800000002").get();
	}

	@Test
	public void listsTheFavouritesInPages() throws Exception {
		signedIn();
		GoodsCollectActivity none = openFromMyTab();
		assertEquals(View.VISIBLE, none.findViewById(R.id.default_view_parent).getVisibility());
		// With no favourites yet, the screen shows its empty view and a toast.
		assertEquals("数据为空", ShadowToast.getTextOfLatestToast());

		// 11 favourites, one more than a page, with 1001 added last.
		addFavourites("2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010", "1001");
		GoodsCollectActivity activity = openFromMyTab();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		// The first page holds 10 of the 11, newest first, so 1001 is on top.
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("收藏 1001", ((TextView) FromStart.row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

		((SmoothListView.ISmoothListViewListener) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onLoadMore();
		Launch.settle();
		assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// Position 1 counts the header, so it is data row 0, the 1001 favourite, whose id then
		// appears in the detail's extras.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getExtras().toString(), detail.getExtras().toString().contains("1001"));
	}

	@Test
	public void longPressDeletesAFavourite() throws Exception {
		signedIn();
		addFavourites("1001", "1002");
		GoodsCollectActivity activity = openFromMyTab();
		ListView list = (ListView) activity.findViewById(R.id.list_view);

		// Long press at position 1, data row 0: 1002, added last and so listed first.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirms the delete in the dialog that the long press opened.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();

		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Only 1001 remains for this buyer at the server, so the delete reached it and not only
		// the list.
		assertEquals(1, server.server().getState().favourites.get("13800000002").size());
		assertEquals("1001", server.server().getState().favourites.get("13800000002").get(0).get("favId").getAsString());
	}
}
