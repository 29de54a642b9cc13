/*
 * Checks the goods detail screen against the stub server's data, opened once from a bare host with
 * a goods id and otherwise from a category list row. detailOfFirstApple goes through FromStart to
 * a list and returns the page view of the detail's content fragment; dialog finds a dialog
 * fragment by tag after settling; texts flattens visible, non-empty text views depth first, so
 * dialog and property rows can be compared as one list. The spec test reloads the detail in place,
 * then opens the 详情 tab to check its properties.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.goods.FromStart;
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.valnodex.app.core.frame.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The goods detail opened for a goods id the stand-in server knows shows that goods: its title,
 * price, the delivery area and the add-to-cart controls; opened from a list row, its brief, the
 * struck original price, tags, promotions and the goods sharing its specs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GoodsDetailActivityTest {

	/**
	 * A non-static JUnit rule field, so a new rule object is made for each test method.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/** The categories tab, the apples, a tap on the first row: the detail's goods page. */
	private static View detailOfFirstApple() throws Exception {
		GoodsListActivity list = FromStart.categoryList(0);
		ListView rows = (ListView) list.findViewById(R.id.sales_shopping_layout_lv);
		// FromStart.row unwraps any header adapter, so 0 is the first goods; its row view is
		// clicked directly rather than through the list.
		FromStart.row(rows, 0).performClick();
		GoodsDetailActivity detail = Launch.next(list, GoodsDetailActivity.class);
		// The content fragment's page, the view that most checks read from.
		return detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
	}

	private static View dialog(View page, String tag) throws InterruptedException {
		// Settles first, so that a dialog shown or dismissed by the last action has been committed
		// before the lookup.
		Launch.settle();
		Fragment fragment = ((GoodsDetailActivity) page.getContext()).getSupportFragmentManager().findFragmentByTag(tag);
		// Null when no fragment has the tag, which the tests use to check that no dialog is shown;
		// otherwise the content view of its Dialog.
		return fragment == null ? null : ((DialogFragment) fragment).getDialog().findViewById(android.R.id.content);
	}

	/** The texts of the text views under the view that show one, in layout order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Only visible text views with text are counted, so hidden or empty labels never appear
		// among the rows.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void showsTheGoodsOfTheId() throws Exception {
		// A plain MyBaseActivity as host, so the detail opens from its id alone, without a list
		// row.
		MyBaseActivity host = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		Launch.welcome();
		GoodsDetailActivity.startGoodsDetail(host, "1001");
		// startGoodsDetail only starts the intent; it is captured here and used to build the
		// detail directly.
		Intent intent = shadowOf(host).getNextStartedActivity();

		GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		// The assertion expects the HTTP group's requests to finish within the 10000 limit.
		assertTrue(HttpGroup.waitIdle(10000));
		// Then runs the main-thread work that the responses posted, which fills the views.
		shadowOf(Looper.getMainLooper()).idle();

		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
		View page = fragment.getView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.flipLayout).getVisibility());
		assertEquals("红富士苹果 2.5kg", Shopper.text(page, R.id.tvgoodsTitle));
		assertEquals("￥39.90", Shopper.text(page, R.id.tvShowprice));
		String address = Shopper.text(page, R.id.tvAddress);
		// Only the province at the start and the district at the end are fixed; the part between
		// them is not checked.
		assertTrue(address, address.startsWith("北京 ") && address.endsWith(" 朝阳区"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.can_shipping).getVisibility());
		assertEquals("1", Shopper.text(page, R.id.goods_num));
	}

	@Test
	public void listRowOpensBriefOriginalPriceTagsAndPromotions() throws Exception {
		View page = detailOfFirstApple();

		assertEquals("红富士苹果 2.5kg", Shopper.text(page, R.id.tvgoodsTitle));
		assertEquals("产地直发，脆甜多汁", Shopper.text(page, R.id.tvGoodsBrief));
		assertEquals("￥39.90", Shopper.text(page, R.id.tvShowprice));
		TextView original = (TextView) page.findViewById(R.id.tvOriginalprice);
		assertEquals(View.VISIBLE, original.getVisibility());
		assertEquals("￥45.90", original.getText().toString());
		// Masking the paint flags shows that the strike-through flag is set.
		assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// The labels come back in row order, visible ones only.
		assertEquals(Arrays.asList("直降", "新品", "有机"), FromStart.labels(page.findViewById(R.id.tagPriceAndGoods)));
		assertEquals(View.VISIBLE, page.findViewById(R.id.viewPromotion).getVisibility());
		assertEquals("满减", Shopper.text(page, R.id.promotionTag));
		assertEquals("满99元减10元", Shopper.text(page, R.id.promotionText));
		// Three promotions in all: the one shown and the 2 more named here, which the dialog
		// lists.
		assertEquals("同时还有2个优惠活动正在进行", Shopper.text(page, R.id.promotionMoreText));
	}

	@Test
	public void promotionRowListsTagsAndStairPrices() throws Exception {
		View page = detailOfFirstApple();
		// There is no promotion dialog before the tap.
		assertNull(dialog(page, "PromotionDialog"));

		page.findViewById(R.id.promotionMore).performClick();

		// Flattens the dialog's list into one list of texts: tag and text for each promotion, then
		// the range and price for each stair.
		List<String> rows = texts(dialog(page, "PromotionDialog").findViewById(R.id.promotionList));
		// The 1 - 4 stair is the detail's own price, 39.90; from 5 boxes it is 37.90.
		assertEquals(Arrays.asList("满减", "满99元减10元", "赠品", "买两箱送水果刀", "阶梯价", "多买多省",
				"1 - 4 箱", "￥ 39.90", "5 - 9 箱", "￥ 37.90"), rows);
	}

	@Test
	public void choosingAnotherSpecReloadsTheDetailForThatGoods() throws Exception {
		View page = detailOfFirstApple();
		// The spec currently shown is 红富士.
		assertEquals("红富士", Shopper.text(page, R.id.tvgoodsSavInfo));

		page.findViewById(R.id.viewGoodsSavInfo).performClick();
		View dialog = dialog(page, "SavInfoDialog");
		assertEquals("品种", Shopper.text(dialog, R.id.tvmainsvName));
		GridView values = (GridView) dialog.findViewById(R.id.mainsav_gridview);
		// Item 1 of the spec values is the other apple.
		assertEquals("青苹果", Shopper.text(values.getAdapter().getView(1, null, values), R.id.simple_tv));
		values.performItemClick(null, 1, 1);
		Launch.settle();

		// Choosing a value closes the spec dialog.
		assertNull(dialog(page, "SavInfoDialog"));
		// The page now shows the goods of the other spec, which has no original price.
		assertEquals("青苹果 1kg", Shopper.text(page, R.id.tvgoodsTitle));
		assertEquals("青苹果", Shopper.text(page, R.id.tvgoodsSavInfo));
		assertEquals(View.GONE, page.findViewById(R.id.tvOriginalprice).getVisibility());

		// The 详情 tab's properties are those of the goods now shown, not also the earlier load's.
		GoodsDetailActivity detail = (GoodsDetailActivity) page.getContext();
		((ViewGroup) detail.findViewById(R.id.tab)).getChildAt(1).performClick();
		Launch.settle();
		View dec = detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
		// Exactly two texts: the shown goods' property name and its value.
		assertEquals(Arrays.asList("规格", "袋"), texts(dec.findViewById(R.id.goodsproperties)));
	}
}
