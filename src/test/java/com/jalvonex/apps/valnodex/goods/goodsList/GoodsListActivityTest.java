/*
 * Robolectric tests of the goods list screen, run against a StubServerRule whose seed goods fill
 * the list. The category tests open the list through FromStart.categoryList, tap the sort radio
 * buttons and read the rows back through names. The whole-shop test builds the activity directly
 * and waits for HTTP work before it reads the adapter. Each tap or load is followed by a settle of
 * pending work, so the rows reflect the server reply before they are asserted.
 */
package com.jalvonex.apps.valnodex.goods.goodsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.goods.FromStart;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The goods list opened without a word or category lists the shop's goods from the stand-in
 * server, in the seed's order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GoodsListActivityTest {

	/**
	 * As a JUnit rule it wraps each test method, and the tests read seed data from it through
	 * server().getState().
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/** The goods names of the list's rows, in order. */
	private static List<String> names(GoodsListActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.sales_shopping_layout_lv);
		List<String> names = new ArrayList<String>();
		// The adapter's count includes header and footer views, so both are subtracted to leave
		// only goods rows: 5 adapter items with one header and one footer give 3 rows.
		int count = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < count; i++) {
			// Only the text before the first space is kept, so "红富士苹果 2.5kg" becomes "红富士苹果" and
			// the weight does not enter the comparison.
			names.add(Shopper.text(FromStart.row(list, i), R.id.goods_name).split(" ")[0]);
		}
		return names;
	}

	@Test
	public void categoryRowsShowReviewCountsAndPromotionLabels() throws Exception {
		// Category 0 gives three rows, and their default order is checked before any sort is
		// tapped.
		GoodsListActivity activity = FromStart.categoryList(0);

		assertEquals(Arrays.asList("红富士苹果", "青苹果", "黄元帅"), names(activity));
		ListView list = (ListView) activity.findViewById(R.id.sales_shopping_layout_lv);
		View first = FromStart.row(list, 0);
		assertEquals("已有 12 人评论", Shopper.text(first, R.id.ReviewTotal));
		// The first row carries one promotion label and the second none, so an empty list from
		// FromStart.labels means the label area shows nothing.
		assertEquals(Arrays.asList("满减"), FromStart.labels(first.findViewById(R.id.price_lable)));
		View second = FromStart.row(list, 1);
		assertEquals("已有 1 人评论", Shopper.text(second, R.id.ReviewTotal));
		assertEquals(Arrays.asList(), FromStart.labels(second.findViewById(R.id.price_lable)));
	}

	@Test
	public void sortButtonsReorderTheList() throws Exception {
		GoodsListActivity activity = FromStart.categoryList(0);
		// Each sort tap is followed by Launch.settle, so the reordered rows are in place before
		// names reads them.
		activity.findViewById(R.id.rb_sales_shopping).performClick();
		Launch.settle();
		assertEquals(Arrays.asList("青苹果", "红富士苹果", "黄元帅"), names(activity));
		activity.findViewById(R.id.rb_sales_lead).performClick();
		Launch.settle();
		assertEquals(Arrays.asList("黄元帅", "红富士苹果", "青苹果"), names(activity));
		activity.findViewById(R.id.rb_popular_want).performClick();
		Launch.settle();
		assertEquals(Arrays.asList("黄元帅", "青苹果", "红富士苹果"), names(activity));
		RadioButton price = (RadioButton) activity.findViewById(R.id.rb_price);
		price.performClick();
		Launch.settle();
		assertEquals(Arrays.asList("红富士苹果", "黄元帅", "青苹果"), names(activity));
		// Index 2 of getCompoundDrawables is the right-hand drawable, captured after the first
		// price tap so the second tap can be shown to replace it.
		Drawable highToLow = price.getCompoundDrawables()[2];
		price.performClick();
		Launch.settle();
		assertEquals(Arrays.asList("青苹果", "黄元帅", "红富士苹果"), names(activity));
		// A second tap on the same price button reverses the order, and assertNotSame proves that
		// the drawable object changed with it.
		assertNotSame(highToLow, price.getCompoundDrawables()[2]);
	}

	@Test
	public void listsTheGoodsOfTheShop() throws Exception {
		// The activity is built with no intent extras, so it lists the whole shop rather than a
		// word or a category.
		GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		// waitIdle must report true within its 10000 bound, or the test fails here instead of
		// reading an empty list.
		assertTrue(HttpGroup.waitIdle(10000));
		// Idling the main looper then runs the callbacks posted by the finished requests.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.sales_shopping_layout_lv);
		ListAdapter adapter = list.getAdapter();
		// The ListView wraps its adapter when it has headers or footers, and unwrapping gives a
		// count of goods alone that can be compared with the seed array's size.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		assertEquals(server.server().getState().seedArray("goods").size(), adapter.getCount());
		// Rows are built straight from the adapter with no convert view, so any position, such as
		// 2, can be checked whether or not the list has laid it out.
		View first = adapter.getView(0, null, list);
		assertEquals("红富士苹果 2.5kg", Shopper.text(first, R.id.goods_name));
		assertEquals("39.90", Shopper.text(first, R.id.goods_price));
		assertEquals(View.VISIBLE, first.findViewById(R.id.goods_add_shopping_car).getVisibility());
		// The oranges are out of stock.
		View third = adapter.getView(2, null, list);
		assertEquals("砂糖橘 2kg", Shopper.text(third, R.id.goods_name));
		assertEquals("正在补货", Shopper.text(third, R.id.goods_state));
		assertEquals(View.GONE, third.findViewById(R.id.goods_add_shopping_car).getVisibility());
		// The recommendation block stays hidden on this whole-shop listing.
		assertEquals(View.GONE, activity.findViewById(R.id.recommend_parent).getVisibility());
	}
}
