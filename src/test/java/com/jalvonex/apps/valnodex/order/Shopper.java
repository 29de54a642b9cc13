package com.jalvonex.apps.valnodex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.addedit.AddressHandleActivity;
import com.jalvonex.apps.valnodex.address.managelist.AddressManageActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.order.orderdetail.OrderDetailActivity;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.user.MyAccountActivity;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.user.login.QuickLoginActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Dialog.GeoSelectDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * A buyer using the app from its start: signs in through the quick login, adds an address from
 * the account page and places orders through the cart's checkout, with real taps on real views.
 */
public final class Shopper {

	public static final String MOBILE = "13800000031";

	public final MainActivity main;

	/** Starts the app as a fresh install (the stores outlive a test) and signs in. */
	public Shopper(StubServer server) throws Exception {
		CommonBase.clearUserData();
		CGoodsStore cart = new CGoodsStore(RuntimeEnvironment.getApplication());
		for (CGoods goods : cart.getGoodsList()) {
			cart.delGoodsById(goods.goodsId);
		}
		Activity welcome = Launch.welcome();
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		Launch.settle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		tap(main, R.id.userPage);
		tap(main, R.id.view_login);
		LoginActivity login = next(LoginActivity.class);
		tap(login, R.id.btn_quick_login);
		QuickLoginActivity quick = next(QuickLoginActivity.class);
		tap(quick, R.id.isAgree_protocol);
		type(quick, R.id.edit_phone_number, MOBILE);
		tap(quick, R.id.btn_phone_next);
		type(quick, R.id.pic_verification_code_et, "ab12");
		tap(quick, R.id.btn_again_send);
		type(quick, R.id.verification_code, server.getState().smsCodes.get(MOBILE));
		tap(quick, R.id.btn_next);
		returnTo(login, quick);
		assertTrue(login.isFinishing());
	}

	/** "my" tab -> account -> addresses. */
	public AddressManageActivity addresses() throws Exception {
		tap(main, R.id.userPage);
		tap(main, R.id.view_userinfo);
		MyAccountActivity account = next(MyAccountActivity.class);
		tap(account, R.id.item_address);
		return next(AddressManageActivity.class);
	}

	/** The add-address form from the address list. */
	public static AddressHandleActivity addForm(AddressManageActivity list) throws Exception {
		tap(list, R.id.btn_addnew);
		return next(AddressHandleActivity.class);
	}

	/** Fills the form; a null area leaves the area unchosen. */
	public static void fill(AddressHandleActivity form, String receiver, String mobile, String detail, String district) throws Exception {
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
	public static void save(AddressHandleActivity form, AddressManageActivity list) throws Exception {
		clickSave(form);
		returnTo(list, form);
	}

	/** Taps the form's Save menu item. */
	public static void clickSave(AddressHandleActivity form) throws Exception {
		shadowOf(form).clickMenuItem(1);
		Launch.settle();
	}

	/** Adds an address through the account page, as the buyer's first (default) one. */
	public void addAddress(String receiver) throws Exception {
		AddressManageActivity list = addresses();
		AddressHandleActivity form = addForm(list);
		fill(form, receiver, MOBILE, "中关村大街1号", "海淀区");
		save(form, list);
	}

	/**
	 * Puts the goods in the cart and orders it through the cart's checkout, delivered on the date
	 * at that place in the checkout's date list, or on the one checkout chooses (null).
	 */
	void order(long goodsId, Integer dateIndex) throws Exception {
		new AddShoppingCar(new CGoodsStore(RuntimeEnvironment.getApplication())).addGoods(goodsId, 1, 99);
		tap(main, R.id.shoppingCarPage);
		tap(main, R.id.btn_shoppingcar);
		CheckOutCenterActivity checkout = next(CheckOutCenterActivity.class);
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
	OrderDetailActivity detail() throws Exception {
		tap(main, R.id.userPage);
		tap(main, R.id.item_myorder);
		OrderListActivity orders = next(OrderListActivity.class);
		row((ListView) orders.findViewById(R.id.listView), 0).findViewById(R.id.view_sub_order).performClick();
		return next(OrderDetailActivity.class);
	}

	// ---------------------------------------------------------------- taps

	public static void tap(Activity activity, int id) throws InterruptedException {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		Launch.settle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The screen last started, which must be of the type, started as the host would; the list of
	 * started screens is emptied.
	 */
	public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(type.getSimpleName() + " was not started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Launch.settle();
		return activity;
	}

	/** Hands the finished screen's result to the screen that started it for a result. */
	private static void returnTo(Activity caller, Activity finished) throws InterruptedException {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		Launch.settle();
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
