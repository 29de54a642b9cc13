package com.jalvonex.apps.valnodex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarFragment;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.user.login.QuickLoginActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.StubServer;

/**
 * A user of the app, as the tests drive it: a fresh install started from the launcher, goods put
 * in the cart on their detail page, the cart tab, and signing in through the app's own login and
 * quick login screens, with the host handing the screens' results back.
 */
public final class Shopper {

	/** Seed buyer 1 (balance, gift card, pay password, coupons). */
	public static final String BUYER = "13800000001";

	private Shopper() {
	}

	/** A fresh install (signed out, empty cart) started from the launcher, on MainActivity. */
	public static MainActivity start() throws InterruptedException {
		CommonBase.clearUserData();
		CGoodsStore store = new CGoodsStore(org.robolectric.RuntimeEnvironment.getApplication());
		for (CGoods goods : store.getGoodsList()) {
			store.delGoodsById(goods.goodsId);
		}
		WelcomeActivity welcome = Launch.welcome();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		Launch.settle();
		return main;
	}

	/** Opens the goods' detail page (as a home item does), taps + until count, then "add to cart". */
	public static void addToCart(Activity from, String goodsId, int count) throws InterruptedException {
		GoodsDetailActivity.startGoodsDetail(from, goodsId);
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		Launch.settle();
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
		main.findViewById(R.id.shoppingCarPage).performClick();
		Launch.settle();
		for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ShoppingCarFragment && !fragment.isHidden()) {
				return (ShoppingCarFragment) fragment;
			}
		}
		throw new AssertionError("no cart tab");
	}

	/**
	 * The login screen that host started for a result: quick login with the SMS code the server
	 * sent, and both screens' results handed back to their callers.
	 */
	public static void signIn(Activity host, StubServer server) throws InterruptedException {
		signIn(host, server, true);
	}

	/** The login screen that host started (for a result or not): quick login as BUYER. */
	public static void signIn(Activity host, StubServer server, boolean forResult) throws InterruptedException {
		Intent loginIntent = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		login.findViewById(R.id.btn_quick_login).performClick();
		Intent quickIntent = shadowOf(login).getNextStartedActivity();
		QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class, quickIntent).setup().get();
		quick.findViewById(R.id.isAgree_protocol).performClick();
		((EditText) quick.findViewById(R.id.edit_phone_number)).setText(BUYER);
		quick.findViewById(R.id.btn_phone_next).performClick();
		Launch.settle();
		((EditText) quick.findViewById(R.id.pic_verification_code_et)).setText("ab12");
		quick.findViewById(R.id.btn_again_send).performClick();
		Launch.settle();
		((EditText) quick.findViewById(R.id.verification_code)).setText(server.getState().smsCodes.get(BUYER));
		quick.findViewById(R.id.btn_next).performClick();
		Launch.settle();
		shadowOf(login).receiveResult(quickIntent, shadowOf(quick).getResultCode(), shadowOf(quick).getResultIntent());
		if (forResult) {
			shadowOf(host).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		}
		Launch.settle();
	}

	/**
	 * Puts the goods in the cart, taps 结算 signed out, signs in as BUYER, taps 结算 again and
	 * answers checkout once its balance rows have been pre-ticked.
	 */
	public static CheckOutCenterActivity checkout(MainActivity main, StubServer server, String goodsId, int count) throws InterruptedException {
		addToCart(main, goodsId, count);
		return checkout(main, server, cart(main));
	}

	/** From the cart tab, signed out: 结算, sign in as BUYER, 结算 again; checkout once pre-ticked. */
	public static CheckOutCenterActivity checkout(MainActivity main, StubServer server, ShoppingCarFragment cart) throws InterruptedException {
		cart.getView().findViewById(R.id.btn_shoppingcar).performClick();
		signIn(main, server);
		// The cart is sent again 400 ms after the login result reaches it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Launch.settle();
		cart.getView().findViewById(R.id.btn_shoppingcar).performClick();
		CheckOutCenterActivity checkout = next(main, CheckOutCenterActivity.class);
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

	public static String text(android.view.View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}

	/** The intent of the screen next() built last. */
	public static Intent lastIntent;

	/** The screen that activity started last, built as the host would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		lastIntent = intent;
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Launch.settle();
		return activity;
	}
}
