/*
 * Tests the goods detail screen against a stub server shared by the whole class. The open helper
 * builds the activity with a productId extra and settles. Tests that need no session run the start
 * screen first, and the favourite tests sign a buyer in instead. The area helpers drive the area
 * dialog's three spinners in order. These helpers are public and static, and registration tests
 * use them too. Favourites are checked by scanning the server's stored rows for the buyer.
 */
package com.app.tootoo.faster.product.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.address.fragment.GeoSelectDialogFragment;
import com.app.tootoo.faster.personal.ui.QuickLoginAndRegistActivity;
import com.app.tootoo.faster.product.comment.ProductCommentActivity;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.ViewText;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.frame.AppContext;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The older goods detail, started by the host with extra productId after the app's start, as the
 * older callers start it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProductDetailActivityTest {

	/**
	 * Shared across tests, so the favourite tests use goods 1002 and 1004 separately to keep one
	 * test's favourites from changing another's result.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/**
	 * Does not run the start screen itself, so callers do that first or sign in.
	 */
	public static ProductDetailActivity open(String productId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
		intent.putExtra("productId", productId);
		ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		Launch.settle();
		return activity;
	}

	@Test
	public void productIdShowsThatGoods() throws Exception {
		Launch.welcome();
		ProductDetailActivity activity = open("1001");

		assertEquals("红富士苹果 2.5kg", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("￥39.90/箱", ((TextView) activity.findViewById(R.id.tv_now_price)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.tv_buynum)).getText().toString());
		assertTrue(((Button) activity.findViewById(R.id.addcar_btn)).isEnabled());
		ViewGroup promotions = (ViewGroup) activity.findViewById(R.id.layoutGoodYouhuiItem);
		assertEquals(2, promotions.getChildCount());
		assertNotNull(ViewText.find(promotions, "满99元减10元"));
		// The property text keeps its trailing spaces.
		assertEquals("品种 : 红富士  ", ((TextView) activity.findViewById(R.id.tvproperties)).getText().toString());
		assertEquals("12", ((TextView) activity.findViewById(R.id.tvCommentNum)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_substation_next).getVisibility());
	}

	@Test
	public void specValueReloadsThatGoods() throws Exception {
		Launch.welcome();
		ProductDetailActivity activity = open("1001");

		activity.findViewById(R.id.propertiesdetail).performClick();
		GridView values = (GridView) activity.findViewById(R.id.mainsav_gridview);
		// Choosing the second spec value, index 1, reloads the screen as a different goods.
		values.performItemClick(values.getAdapter().getView(1, null, values), 1, 1);
		Launch.settle();

		assertEquals("青苹果 1kg", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void otherStationReloadsItsGoods() throws Exception {
		Launch.welcome();
		ProductDetailActivity activity = open("1001");
		assertEquals("北京站", ((TextView) activity.findViewById(R.id.product_detail_substation)).getText().toString());

		activity.findViewById(R.id.layout_substation).performClick();
		// Runs the main looper so the station dialog is shown before its views are searched.
		shadowOf(Looper.getMainLooper()).idle();
		// The list is found through the text of one of its rows. Clicking its first child switches
		// to 上海站, which the asserts confirm.
		ListView stations = (ListView) ViewText.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上海站").getParent();
		stations.performItemClick(stations.getChildAt(0), 0, 0);
		Launch.settle();

		assertEquals("上海站", ((TextView) activity.findViewById(R.id.product_detail_substation)).getText().toString());
		assertEquals("￥42.90/箱", ((TextView) activity.findViewById(R.id.tv_now_price)).getText().toString());
	}

	@Test
	public void commentsAndDescriptionRowsOpenTheirScreens() throws Exception {
		Launch.welcome();
		ProductDetailActivity activity = open("1001");

		activity.findViewById(R.id.product_detail_comment).performClick();
		// getNextStartedActivity removes the intent it returns, so the next call sees the
		// description screen's intent.
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1001", comments.getStringExtra("goodsId"));

		activity.findViewById(R.id.layoutgoodsDesc).performClick();
		Intent desc = shadowOf(activity).getNextStartedActivity();
		// The captured intent is built into the description activity by hand, since nothing starts
		// it.
		ProductDetailDescActivity descActivity = Robolectric.buildActivity(ProductDetailDescActivity.class, desc).setup().get();
		WebView page = (WebView) descActivity.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("红富士苹果，果肉脆甜"));
	}

	@Test
	public void unknownGoodsSaysSo() throws Exception {
		Launch.welcome();
		open("9999");
		assertEquals("商品不存在！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void areaChosenInTheDialogIsStoredAndShown() throws Exception {
		Launch.welcome();
		ProductDetailActivity activity = open("1001");

		chooseArea(activity, "河北", "石家庄市", "桥西区");

		// Choosing 桥西区 stores last geo id "23" under both keys and stores the city name.
		assertEquals("23", CommonBase.getLocalString("currentLastGeoId_b", ""));
		assertEquals("23", CommonBase.getLocalString("currentLastGeoId", ""));
		assertEquals("石家庄市", CommonBase.getLocalString("currentCity", ""));
		assertEquals("河北 石家庄市 桥西区", ((TextView) activity.findViewById(R.id.tvaddress)).getText().toString());
		// Reloaded for that area, which the goods' station (北京站) does not deliver to.
		assertEquals("不可送达", ((Button) activity.findViewById(R.id.addcar_btn)).getText().toString());
	}

	@Test
	public void favouriteIsAddedThenRemoved() throws Exception {
		AppLogin.quickSignedIn(SERVER.server(), AppLogin.BUYER);
		ProductDetailActivity activity = open("1002");

		shadowOf(activity).clickMenuItem(R.id.action_favorite);
		Launch.settle();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertNotNull(favourite("1002"));

		shadowOf(activity).clickMenuItem(R.id.action_favorite);
		Launch.settle();
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertNull(favourite("1002"));
	}

	@Test
	public void favouriteAddedOnAnotherScreenSaysSo() throws Exception {
		AppLogin.quickSignedIn(SERVER.server(), AppLogin.BUYER);
		// Two screens open on the same goods. Once the first adds it, the second still tries to
		// add it and the server refuses.
		ProductDetailActivity first = open("1004");
		ProductDetailActivity second = open("1004");

		shadowOf(first).clickMenuItem(R.id.action_favorite);
		Launch.settle();
		shadowOf(second).clickMenuItem(R.id.action_favorite);
		Launch.settle();
		assertEquals("收藏失败，该商品已被收藏！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteWithoutSessionOpensLogin() throws Exception {
		Launch.welcome();
		// Clears user data after the start screen, so the favourite action finds no session and
		// opens the quick login screen instead.
		CommonBase.clearUserData();
		ProductDetailActivity activity = open("1002");

		shadowOf(activity).clickMenuItem(R.id.action_favorite);
		Launch.settle();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuickLoginAndRegistActivity.class.getName(), login.getComponent().getClassName());
	}

	/**
	 * Scans the buyer's stored favourites for a row whose text contains "favId":"<goodsId>", and
	 * returns that row or null.
	 */
	private static Object favourite(String goodsId) {
		for (Object row : SERVER.server().getState().favourites.get(AppLogin.BUYER)) {
			if (row.toString().contains("\"favId\":\"" + goodsId + "\"")) {
				return row;
			}
		}
		return null;
	}

	/** Taps the address row, picks province, city and district in the area dialog and confirms. */
	public static void chooseArea(ProductDetailActivity activity, String province, String city, String district)
			throws InterruptedException {
		// Opens the area dialog and settles before looking up its fragment by tag.
		activity.findViewById(R.id.addressview).performClick();
		Launch.settle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(GeoSelectDialogFragment.TAG);
		View root = dialog.getDialog().getWindow().getDecorView();
		// Province, city and district are chosen in this order, because each choice fills the
		// spinner after it.
		choose(root, R.id.province, province);
		choose(root, R.id.city, city);
		choose(root, R.id.district, district);
		ViewText.find(root, "确认").performClick();
		Launch.settle();
	}

	/** Picks the entry with that name in one of the area dialog's spinners. */
	private static void choose(View root, int spinnerId, String name) {
		// Compares the name with each adapter item, selects the first match, and idles the main
		// looper so the selection listener runs before the next spinner is read.
		Spinner spinner = (Spinner) root.findViewById(spinnerId);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (name.equals(spinner.getAdapter().getItem(i))) {
				spinner.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails the test when the spinner offers no entry with that name.
		throw new AssertionError(name + " is not offered");
	}
}
