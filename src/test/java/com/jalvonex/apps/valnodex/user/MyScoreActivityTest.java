/*
 * Quick-signs in as the seed buyer, opens the points page from the "my" tab, and checks the shown
 * score, the log rows and where the exchange button leads.
 */
package com.jalvonex.apps.valnodex.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.CouponExchangeActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/**
 * The points page from the "my" tab: the score, the score log of the last three months, the
 * exchange button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {

	/**
	 * JUnit builds a new test instance for each method, so each test gets its own StubServerRule
	 * and a freshly seeded server.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void scoreAndRecentLogThenExchange() throws Exception {
		// Quick login uses the seed buyer's number, so the existing account with its 800 points is
		// signed in rather than a new buyer.
		MyScoreActivity page = AppLogin.openFromMyTab(server.server(), AppLogin.BUYER, R.id.view_points, MyScoreActivity.class);
		assertEquals("800", ((TextView) page.findViewById(R.id.textview)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listView);
		// the seed's five entries, three of them in the last three months
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Adapter positions count header views first, so the first data row sits at
		// getHeaderViewsCount(); a null convertView makes the adapter build a new row view.
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("购物送积分", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("+200", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
		View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		// The second row is a deduction, shown with a minus sign.
		assertEquals("-100", ((TextView) second.findViewById(R.id.tv_price)).getText().toString());

		page.findViewById(R.id.button).performClick();
		// getNextStartedActivity only reads the intent the click recorded; the exchange screen
		// itself never runs.
		assertEquals(CouponExchangeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
