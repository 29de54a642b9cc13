/*
 * Drives the group-buy screens with Robolectric against a stub server: openList starts the list
 * from a MainActivity, a tap on a list row opens the detail, and the detail's buy button leads on
 * to checkout and payment. Each step that waits on the server is followed by Launch.settle or
 * Launch.next, so assertions only run once the responses have reached the views. The last checks
 * read the stub server's state, so they show what the app sent, not only what it displayed.
 */
package com.jalvonex.apps.valnodex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.payment.PaySuccessActivity;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServerRule;

/**
 * Group buys from the page type a home item or a push names: the list in pages of 6, a group buy's
 * detail with its count bounds, and buying it, signed out and then signed in, through checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GroupBuyJobsTest {

	/**
	 * A non-static JUnit rule field, so a new rule object is made for each test method.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Starts the list through IntentCommon with the page type, the way a home item or a push does,
	 * then waits for the activity that this launched.
	 */
	private static ValnodexDiscountActivity openList(MainActivity main) throws Exception {
		IntentCommon.startIntentCommon(main, 5007, "");
		return Launch.next(main, ValnodexDiscountActivity.class);
	}

	private static void tap(View view) {
		// Clicks, then moves the main looper past the button's lock before the next tap.
		view.performClick();
		// Each count button is disabled for 300 ms after a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
	}

	@Test
	public void listShowsPagesOfSixWithTheSoldOutOverlay() throws Exception {
		ValnodexDiscountActivity list = openList(Shopper.start());
		ValnodexDiscountFragment fragment = (ValnodexDiscountFragment) list.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
		ListView listView = (ListView) fragment.getView().findViewById(R.id.listView);
		ListAdapter rows = listView.getAdapter();
		// Header and footer rows are subtracted so that only group-buy rows are counted: the first
		// page holds 6.
		assertEquals(6, rows.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
		// Rows are fetched at positions offset by the header count, so headerCount is the first
		// group buy and headerCount + 2 the third, the sold-out one.
		View first = rows.getView(listView.getHeaderViewsCount(), null, listView);
		assertEquals("￥ 29.90", Shopper.text(first, R.id.tv_promotion_price));
		assertEquals("￥ 49.90", Shopper.text(first, R.id.tv_mark_price));
		assertEquals("12人已购买", Shopper.text(first, R.id.tv_people_num));
		assertEquals(View.GONE, first.findViewById(R.id.img_discount_over).getVisibility());
		View soldOut = rows.getView(listView.getHeaderViewsCount() + 2, null, listView);
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.img_discount_over).getVisibility());

		// Calls the fragment's load-more directly instead of scrolling; once the next page arrives
		// the count is 7, so the second page holds one row.
		fragment.onLoadMore();
		Launch.settle();
		assertEquals(7, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
	}

	@Test
	public void detailKeepsTheCountInBoundsAndBuysThroughCheckout() throws Exception {
		MainActivity main = Shopper.start();
		ValnodexDiscountActivity list = openList(main);
		ListView listView = (ListView) list.findViewById(R.id.listView);
		// performItemClick positions include header rows; the detail opened at 1 shows the same 12
		// buyers as the first row in the list test.
		listView.performItemClick(null, 1, 0);
		ValnodexDiscountDetailAcitvity detail = Launch.next(list, ValnodexDiscountDetailAcitvity.class);
		assertEquals("红富士苹果 2.5kg", Shopper.text(detail.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals("12人已购买", Shopper.text(detail.getWindow().getDecorView(), R.id.tv_people_num));
		// The surplus label stays INVISIBLE for this group buy; the last test shows it for the row
		// with few left.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.tvSurplus).getVisibility());
		assertEquals("1", Shopper.text(detail.getWindow().getDecorView(), R.id.tv_buynum));
		assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_item_share).isVisible());

		// The count starts at 1, so minus cannot go lower and shows the minimum toast; the three
		// plus taps go 1 → 2 → 3 and the third is refused with the maximum toast, so this group
		// buy's cap is 3.
		tap(detail.findViewById(R.id.jian));
		assertEquals("已达到此商品最小购买数量", ShadowToast.getTextOfLatestToast());
		tap(detail.findViewById(R.id.jia));
		tap(detail.findViewById(R.id.jia));
		tap(detail.findViewById(R.id.jia));
		assertEquals("已达到此商品最大购买数量", ShadowToast.getTextOfLatestToast());
		assertEquals("3", Shopper.text(detail.getWindow().getDecorView(), R.id.tv_buynum));

		// Signed out, buying opens the login.
		detail.findViewById(R.id.discount_baybtn).performClick();
		// Signs the buyer in from the detail, so the second click on the buy button goes straight
		// on to checkout.
		AppLogin.quickSignedInFrom(detail, server.server(), AppLogin.BUYER, false);
		detail.findViewById(R.id.discount_baybtn).performClick();
		CheckOutCenterActivity checkout = Launch.next(detail, CheckOutCenterActivity.class);
		// Checkout receives the order type and the chosen count, 3, as string extras.
		assertEquals("9", checkout.getIntent().getStringExtra("orderType"));
		assertEquals("3", checkout.getIntent().getStringExtra("tuangounum"));
		// Advances the main looper 300 ms so delayed work posted by the checkout runs before
		// settle waits on the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Launch.settle();

		// 3 x 29.90: the gift card and the balance pay it.
		checkout.findViewById(R.id.btncreateorder).performClick();
		Launch.settle();
		// Enters the pay password; Launch.next then waits for the success screen, which opens only
		// after payment.
		Shopper.payPassword(checkout, "123456");
		Launch.next(checkout, PaySuccessActivity.class);
		JsonObject groupBuy = server.server().getState().seedArray("groupBuys").get(0).getAsJsonObject();
		// Sold goes from the 12 shown in the list to 15, that is 12 plus the 3 bought.
		assertEquals(15, groupBuy.get("sold").getAsInt());
		// The total is 3 × 29.90 = 89.70; the buyer's account value stored at the server after
		// payment must be 80.80.
		assertEquals("80.80", server.server().getState().users.get(AppLogin.BUYER).get("accountValue").getAsString());
	}

	@Test
	public void soldOutGroupBuyCannotBeBoughtAndFewLeftAreCounted() throws Exception {
		ValnodexDiscountActivity list = openList(Shopper.start());
		ListView listView = (ListView) list.findViewById(R.id.listView);
		// Position 3 is the sold-out row, two after position 1, as headerCount + 2 was in the list
		// test.
		listView.performItemClick(null, 3, 0);
		ValnodexDiscountDetailAcitvity soldOut = Launch.next(list, ValnodexDiscountDetailAcitvity.class);
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.img_discount_over).getVisibility());
		// The sold-out overlay is shown and the buy button is disabled.
		assertFalse(soldOut.findViewById(R.id.discount_baybtn).isEnabled());

		// Position 2, the row between them, is the one with only a few left.
		listView.performItemClick(null, 2, 0);
		ValnodexDiscountDetailAcitvity fewLeft = Launch.next(list, ValnodexDiscountDetailAcitvity.class);
		assertEquals("剩余5份", Shopper.text(fewLeft.getWindow().getDecorView(), R.id.tvSurplus));
		// With few left, the share menu item is hidden, unlike on the detail at position 1, yet
		// buying stays enabled.
		assertFalse(shadowOf(fewLeft).getOptionsMenu().findItem(R.id.menu_item_share).isVisible());
		assertTrue(fewLeft.findViewById(R.id.discount_baybtn).isEnabled());
	}
}
