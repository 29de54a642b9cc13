/*
 * Robolectric tests of RechargeActivity from the two pages that open it, the account balance page
 * and the gift card page, each reached by the seed buyer signed in through AppLogin. The recharge
 * helper taps the page's button and returns the started RechargeActivity. A balance recharge
 * leaves through PayMothedListActivity, whose result has to be fed back to the recharge screen by
 * hand. A gift card recharge is checked field by field against the server.
 */
package com.jalvonex.apps.valnodex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.MyAccountBalanceActivity;
import com.jalvonex.apps.valnodex.user.MyGiftCardActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * Recharge from the balance page (an amount paid through the pay list) and from the gift-card
 * page (a card number and password).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Both pages open recharge through a view with id R.id.button, so one helper serves both.
	 */
	private static RechargeActivity recharge(Activity page) throws InterruptedException {
		page.findViewById(R.id.button).performClick();
		return Launch.next(page, RechargeActivity.class);
	}

	@Test
	public void paidBalanceRechargeClosesBothScreensAndRaisesTheBalance() throws Exception {
		ActivityController<MainActivity> main = AppLogin.quickSignedIn(server.server(), AppLogin.BUYER);
		main.get().findViewById(R.id.view_balance).performClick();
		Activity page = Launch.next(main.get(), MyAccountBalanceActivity.class);
		RechargeActivity recharge = recharge(page);
		recharge.findViewById(R.id.btRecharge).performClick();
		Launch.settle();
		// An empty amount is refused with a toast, and nothing is started.
		assertEquals("金额输入有误", ShadowToast.getTextOfLatestToast());

		((EditText) recharge.findViewById(R.id.amount_money)).setText("50");
		recharge.findViewById(R.id.btRecharge).performClick();
		ShadowActivity.IntentForResult toPay = shadowOf(recharge).getNextStartedActivityForResult();
		assertEquals("0", toPay.intent.getStringExtra("orderID"));
		// The pay list is built from the very intent that recharge started for a result, as the
		// system would build it.
		PayMothedListActivity pay = Robolectric.buildActivity(PayMothedListActivity.class, toPay.intent).setup().get();
		Launch.settle();
		ListView methods = (ListView) pay.findViewById(R.id.listView1);
		TextView alipay = (TextView) methods.getAdapter().getView(0, null, methods).findViewById(R.id.tvPay);
		assertEquals("支付宝", alipay.getText().toString());
		// The PayTask result is set before the tap that starts the payment, so the pay list
		// receives this status string.
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		methods.performItemClick(methods.getAdapter().getView(0, null, methods), 0, 0);
		// Payment finishes off the main thread, so the loop settles and sleeps 100 ms up to 50
		// times, about 5 seconds, until the pay list finishes.
		for (int i = 0; i < 50 && !pay.isFinishing(); i++) {
			Launch.settle();
			Thread.sleep(100);
		}
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// The pay list's OK result is handed to the recharge screen by hand, and the recharge
		// screen then finishes with OK as well.
		shadowOf(recharge).receiveResult(toPay.intent, Activity.RESULT_OK, null);
		assertTrue(recharge.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());

		// Pausing and resuming the main screen makes it show the new balance: 120.50 plus the 50
		// recharged gives 170.50.
		main.pause().resume();
		Launch.settle();
		assertEquals("￥170.50", ((TextView) main.get().findViewById(R.id.tv_balance)).getText().toString());
	}

	@Test
	public void giftCardRechargeChecksFieldsAndCard() throws Exception {
		RechargeActivity recharge = recharge(AppLogin.openFromMyTab(server.server(), AppLogin.BUYER, R.id.view_giftbalance, MyGiftCardActivity.class));
		EditText card = (EditText) recharge.findViewById(R.id.edit_gift_no);
		EditText password = (EditText) recharge.findViewById(R.id.edit_gift_pwd);
		// The checks run in the screen's order, each with its own toast: empty card number, then
		// empty password, then a wrong password, then the right one.
		recharge.findViewById(R.id.btDo).performClick();
		Launch.settle();
		assertEquals("礼品卡号不能为空", ShadowToast.getTextOfLatestToast());
		card.setText("GC20160001");
		recharge.findViewById(R.id.btDo).performClick();
		Launch.settle();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		password.setText("123456");
		recharge.findViewById(R.id.btDo).performClick();
		Launch.settle();
		assertEquals("礼品卡号或密码错误", ShadowToast.getTextOfLatestToast());

		password.setText("888888");
		recharge.findViewById(R.id.btDo).performClick();
		Launch.settle();
		assertEquals("礼品卡充值成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(recharge.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		// The gift card value rises from the seed 50.00 to 150.00, so the card added 100.00.
		assertEquals("150.00", server.server().getState().users.get(AppLogin.BUYER).get("giftCardValue").getAsString());
	}
}
