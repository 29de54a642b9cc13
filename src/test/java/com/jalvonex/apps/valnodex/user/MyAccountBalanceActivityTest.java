/*
 * Opens MyAccountBalanceActivity from the my tab through AppLogin.openFromMyTab and checks the
 * balance, the flow list and the recharge button. Row counts subtract the list's header and footer
 * views, so that only flow rows are counted. The first buyer has enough flows to fill a second
 * page, while a buyer with none gets the empty view.
 */
package com.jalvonex.apps.valnodex.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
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
 * The balance page from the "my" tab: the balance, the account flow paged by 10, the recharge
 * button; a buyer without flows sees "没有记录".
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountBalanceActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void balanceAndFlowPagedByTenThenRecharge() throws Exception {
		MyAccountBalanceActivity page = AppLogin.openFromMyTab(server.server(), AppLogin.BUYER, R.id.view_balance, MyAccountBalanceActivity.class);
		assertEquals("￥120.50", ((TextView) page.findViewById(R.id.textview)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listView);
		ListAdapter rows = list.getAdapter();
		// The first page holds 10 rows; the first row, right after the headers, is an order
		// payment of 35.00 shown as "- 35.00".
		assertEquals(10, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View first = rows.getView(list.getHeaderViewsCount(), null, list);
		assertEquals("订单支付", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("- 35.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
		// the footer loads the next page
		rows.getView(rows.getCount() - 1, null, list).performClick();
		// After the footer loads page two the count is 12, so that page held 2 rows; the adapter
		// is fetched again before counting.
		Launch.settle();
		assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		page.findViewById(R.id.button).performClick();
		// Recharge starts RechargeActivity with type set to the account_amount string; the
		// gift-card page starts the same activity with gift_card.
		Intent recharge = shadowOf(page).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals(page.getString(R.string.account_amount), recharge.getStringExtra("type"));
	}

	@Test
	public void buyerWithoutFlowsSeesNoRecords() throws Exception {
		// A phone-number buyer with no flows: the balance reads ￥0.00 and emptyview is shown.
		MyAccountBalanceActivity page = AppLogin.openFromMyTab(server.server(), "13800000077", R.id.view_balance, MyAccountBalanceActivity.class);
		assertEquals("￥0.00", ((TextView) page.findViewById(R.id.textview)).getText().toString());
		TextView empty = (TextView) page.findViewById(R.id.emptyview);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("没有记录", empty.getText().toString());
	}
}
