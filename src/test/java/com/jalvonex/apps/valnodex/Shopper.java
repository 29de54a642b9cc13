package com.jalvonex.apps.valnodex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.address.addedit.AddressHandleActivity;
import com.jalvonex.apps.valnodex.address.managelist.AddressManageActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.order.OrderListActivity;
import com.jalvonex.apps.valnodex.order.orderdetail.OrderDetailActivity;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarFragment;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.user.MyAccountActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.Dialog.GeoSelectDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * A buyer using the app, as the tests drive it: a fresh install (signed out, empty cart) started
 * from the launcher, or signed in through the quick login; goods put in the cart on their detail
 * page, the cart tab, checkout (signed out, then signed in through the login screen it opens),
 * addresses added from the account page, orders looked at from the "my" tab; real taps and text on
 * the real views.
 */
public final class Shopper {

	/** A number that the seed does not hold: a new buyer, with no address. */
	public static final String NEW_BUYER_MOBILE = "13800000031";

	private Shopper() {
	}

	/** A fresh install (signed out, empty cart) started from the launcher, on MainActivity. */
	public static MainActivity start() throws InterruptedException {
		emptyCart();
		return AppLogin.start().get();
	}

	/** A fresh install (empty cart) signed in through the quick login as NEW_BUYER_MOBILE. */
	public static MainActivity signedIn(StubServer server) throws InterruptedException {
		emptyCart();
		return AppLogin.quickSignedIn(server, NEW_BUYER_MOBILE).get();
	}

	/** The cart's store outlives a test, as an install's database does. */
	private static void emptyCart() {
		CGoodsStore store = new CGoodsStore(RuntimeEnvironment.getApplication());
		for (CGoods goods : store.getGoodsList()) {
			store.delGoodsById(goods.goodsId);
		}
	}

	/** Opens the goods' detail page (as a home item does), taps + until count, then "add to cart". */
	public static void addToCart(Activity from, String goodsId, int count) throws InterruptedException {
		GoodsDetailActivity.startGoodsDetail(from, goodsId);
		GoodsDetailActivity detail = Launch.next(from, GoodsDetailActivity.class);
		for (int i = 1; i < count; i++) {
			detail.findViewById(R.id.goods_add).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		detail.findViewById(R.id.goods_add_shopping_car).performClick();
		Launch.settle();
		detail.finish();
	}

	/** Taps the cart tab and answers its fragment once the cart is loaded. */
	public static ShoppingCarFragment cart(MainActivity main) throws InterruptedException {
		tap(main, R.id.shoppingCarPage);
		for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ShoppingCarFragment && !fragment.isHidden()) {
				return (ShoppingCarFragment) fragment;
			}
		}
		throw new AssertionError("no cart tab");
	}

	/**
	 * Puts the goods in the cart, taps 结算 signed out, signs in as the seed buyer, taps 结算 again
	 * and answers checkout once its balance rows have been pre-ticked.
	 */
	public static CheckOutCenterActivity checkout(MainActivity main, StubServer server, String goodsId, int count) throws InterruptedException {
		addToCart(main, goodsId, count);
		return checkout(main, server, cart(main));
	}

	/** From the cart tab, signed out: 结算, sign in as the seed buyer, 结算 again; checkout once pre-ticked. */
	public static CheckOutCenterActivity checkout(MainActivity main, StubServer server, ShoppingCarFragment cart) throws InterruptedException {
		cart.getView().findViewById(R.id.btn_shoppingcar).performClick();
		AppLogin.quickSignedInFrom(main, server, AppLogin.BUYER, true);
		// The cart is sent again 400 ms after the login result reaches it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Launch.settle();
		cart.getView().findViewById(R.id.btn_shoppingcar).performClick();
		CheckOutCenterActivity checkout = Launch.next(main, CheckOutCenterActivity.class);
		// The gift card row is tapped after 100 ms, the balance row after 200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Launch.settle();
		return checkout;
	}

	/** Types the password into the PwdDialog that creating the order opened. */
	public static void payPassword(CheckOutCenterActivity checkout, String password) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("PwdDialog");
		((EditText) ((ViewGroup) dialog.getDialog().findViewById(R.id.pswView)).getChildAt(1)).setText(password);
		Launch.settle();
	}

	/**
	 * Signed in: puts the goods in the cart and orders it through the cart's checkout, delivered on
	 * the date at that place in the checkout's date list, or on the one checkout chooses (null).
	 */
	public static void order(MainActivity main, long goodsId, Integer dateIndex) throws InterruptedException {
		new AddShoppingCar(new CGoodsStore(RuntimeEnvironment.getApplication())).addGoods(goodsId, 1, 99);
		tap(main, R.id.shoppingCarPage);
		tap(main, R.id.btn_shoppingcar);
		CheckOutCenterActivity checkout = Launch.next(main, CheckOutCenterActivity.class);
		if (dateIndex != null) {
			assertTrue(checkout.getSupportFragmentManager().findFragmentById(R.id.view_order_receiving_date).getView().performClick());
			Launch.settle();
			shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(dateIndex);
			Launch.settle();
		}
		tap(checkout, R.id.btncreateorder);
		assertTrue(checkout.isFinishing());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** "my" tab -> orders -> the newest order's detail. */
	public static OrderDetailActivity newestOrderDetail(MainActivity main) throws InterruptedException {
		tap(main, R.id.userPage);
		tap(main, R.id.item_myorder);
		OrderListActivity orders = Launch.next(main, OrderListActivity.class);
		row((ListView) orders.findViewById(R.id.listView), 0).findViewById(R.id.view_sub_order).performClick();
		return Launch.next(orders, OrderDetailActivity.class);
	}

	/** "my" tab -> account -> addresses. */
	public static AddressManageActivity addresses(MainActivity main) throws InterruptedException {
		tap(main, R.id.userPage);
		tap(main, R.id.view_userinfo);
		MyAccountActivity account = Launch.next(main, MyAccountActivity.class);
		tap(account, R.id.item_address);
		return Launch.next(account, AddressManageActivity.class);
	}

	/** The add-address form from the address list. */
	public static AddressHandleActivity addForm(AddressManageActivity list) throws InterruptedException {
		tap(list, R.id.btn_addnew);
		return Launch.next(list, AddressHandleActivity.class);
	}

	/** Fills the form; a null area leaves the area unchosen. */
	public static void fill(AddressHandleActivity form, String receiver, String mobile, String detail, String district) throws InterruptedException {
		type(form, R.id.etName, receiver);
		type(form, R.id.etMobile, mobile);
		type(form, R.id.etAddsDetail, detail);
		if (district != null) {
			tap(form, R.id.geo_names);
			GeoSelectDialog dialog = (GeoSelectDialog) form.getSupportFragmentManager().findFragmentByTag("GeoSelectDialog");
			pick((ListView) dialog.getView().findViewById(R.id.listview1), "北京");
			pick((ListView) dialog.getView().findViewById(R.id.listview2), district);
		}
	}

	/** Taps the form's Save menu item and hands the result back to the list. */
	public static void save(AddressHandleActivity form, AddressManageActivity list) throws InterruptedException {
		clickSave(form);
		Launch.returnTo(list, form);
	}

	/** Taps the form's Save menu item. */
	public static void clickSave(AddressHandleActivity form) throws InterruptedException {
		shadowOf(form).clickMenuItem(1);
		Launch.settle();
	}

	/** Adds an address through the account page, as the buyer's first (default) one. */
	public static void addAddress(MainActivity main, String receiver) throws InterruptedException {
		AddressManageActivity list = addresses(main);
		AddressHandleActivity form = addForm(list);
		fill(form, receiver, NEW_BUYER_MOBILE, "中关村大街1号", "海淀区");
		save(form, list);
	}

	// ---------------------------------------------------------------- taps and texts

	/** Taps the view, which must be there, and lets its requests finish. */
	public static void tap(Activity activity, int id) throws InterruptedException {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		Launch.settle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The row view at the adapter position, as laid out in the list. */
	public static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertNotNull("no row " + position, row);
		return row;
	}

	/** Taps the row whose area name is the one given in the area dialog's list. */
	private static void pick(ListView list, String name) throws InterruptedException {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (name.equals(((TextView) row.findViewById(R.id.cityName)).getText().toString())) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				Launch.settle();
				return;
			}
		}
		throw new AssertionError(name + " is not a row");
	}
}
