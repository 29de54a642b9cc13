/*
 * Opens MyGiftCardActivity from the my tab, checks the card value and its flows, then recharges a
 * card through RechargeActivity. The page passes its gift_card type to RechargeActivity in the
 * intent. Once the recharge sets RESULT_OK, Launch.returnTo brings the page back and its value is
 * read again.
 */
package com.jalvonex.apps.valnodex.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.payment.RechargeActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/**
 * The gift-card page from the "my" tab: its value, the gift-card flow, the gift-card recharge button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftCardActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void valueAndFlowThenGiftCardRecharge() throws Exception {
		MyGiftCardActivity page = AppLogin.openFromMyTab(server.server(), AppLogin.BUYER, R.id.view_giftbalance, MyGiftCardActivity.class);
		assertEquals("￥50.00", ((TextView) page.findViewById(R.id.textview)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listView);
		// Three flow rows with header and footer left out; the first is an order payment with its
		// order number.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("订单支付", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("-20.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("订单编号：D20160031", ((TextView) first.findViewById(R.id.tv_context)).getText().toString());

		page.findViewById(R.id.button).performClick();
		// Launch.next returns the started RechargeActivity itself, so the test can fill its
		// fields.
		RechargeActivity recharge = Launch.next(page, RechargeActivity.class);
		assertEquals(page.getString(R.string.gift_card), recharge.getIntent().getStringExtra("type"));
		// a card recharged: back on the page with OK, the value is reloaded
		((EditText) recharge.findViewById(R.id.edit_gift_no)).setText("GC20160001");
		((EditText) recharge.findViewById(R.id.edit_gift_pwd)).setText("888888");
		recharge.findViewById(R.id.btDo).performClick();
		Launch.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		Launch.returnTo(page, recharge);
		// The value goes from ￥50.00 to ￥150.00, so the card added 100.00.
		assertEquals("￥150.00", ((TextView) page.findViewById(R.id.textview)).getText().toString());
	}
}
