/*
 * Drives the balance, score and flow-query screens against a stub server that is rebuilt for each
 * test. A buyer is signed in first, then a screen is launched with one string extra and settled.
 * The helpers tap list rows, read flow rows from a page's listView1, and scroll a list to its end
 * to trigger paging. Results of started activities are fed back through Robolectric shadows, so
 * tests can change server state between a request and the reload it causes.
 */
package com.app.tootoo.faster.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.coupon.CouponExchangeActivity;
import com.jalvonex.apps.valnodex.payment.RechargeActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.utils.ui.ToolMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServerRule;

/**
 * The older balance screens as the host launches them, for a buyer signed in through the app's
 * own login: the balance overview, the flow query, the score menu, the balance menu and the
 * balance detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceScreensTest {

	/**
	 * A per-test rule, so changes such as the raised accountValue do not leak into other tests.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Three rounds of waiting for HTTP idle and then settling the main thread let one request's
	 * result start another and still finish. The return value of waitIdle is ignored here.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			HttpGroup.waitIdle(10000);
			Launch.settle();
		}
	}

	/**
	 * The extra name and value select the screen's mode. Tests that need no mode pass "unused"
	 * with an empty value only because this helper always adds one extra.
	 */
	private static <T extends Activity> T launch(Class<T> type, String name, String value) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(name, value);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Builds a fresh view for the row at position and clicks it, passing the position as both the
	 * position and the row id.
	 */
	private static void tap(Activity activity, int id, int position) {
		ListView list = (ListView) activity.findViewById(id);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The rows a flow list shows, and the text of one view of a row. */
	private static ListAdapter rows(View page) {
		return ((ListView) page.findViewById(R.id.listView1)).getAdapter();
	}

	/**
	 * The row view comes from the adapter, not from the list's on-screen children, so it works
	 * without a layout pass.
	 */
	private static TextView view(View page, int row, int id) {
		ListView list = (ListView) page.findViewById(R.id.listView1);
		return (TextView) list.getAdapter().getView(row, null, list).findViewById(id);
	}

	private static String text(View page, int row, int id) {
		return view(page, row, id).getText().toString();
	}

	@Test
	public void balanceOverviewShowsTheValueRechargesAndOpensTheFlowQuery() throws Exception {
		AppLogin.quickSignedIn(server.server(), AppLogin.BUYER);
		MyBalanceActivity overview = launch(MyBalanceActivity.class, "balancetype", "balancetypeacount");
		ListAdapter menu = ((ListView) overview.findViewById(R.id.listview1)).getAdapter();
		// Item 0 of the balance menu carries the account value as its right-hand text.
		assertEquals("120.50", ((ToolMenu) menu.getItem(0)).getTvRight());

		// Row 1 starts recharge for a result, with type "账户余额".
		tap(overview, R.id.listview1, 1);
		ShadowActivity.IntentForResult recharge = shadowOf(overview).getNextStartedActivityForResult();
		assertEquals(RechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
		assertEquals("账户余额", recharge.intent.getStringExtra("type"));
		// The server's value is raised before the result is delivered, so the reload that
		// RESULT_OK triggers reads 170.50.
		server.server().getState().users.get(AppLogin.BUYER).addProperty("accountValue", "170.50");
		shadowOf(overview).receiveResult(recharge.intent, Activity.RESULT_OK, null);
		settle();
		assertEquals("170.50", ((ToolMenu) menu.getItem(0)).getTvRight());

		// Row 2 opens the flow query, whose first row is a payment shown as "- 35.00" in the
		// second flow text colour.
		tap(overview, R.id.listview1, 2);
		IntegralQueryActivity query = Launch.next(overview, IntegralQueryActivity.class);
		View page = query.findViewById(R.id.container);
		assertEquals(12, rows(page).getCount());
		assertEquals("- 35.00", text(page, 0, R.id.gitfcarmoney));
		assertEquals(query.getResources().getColor(R.color.valnodex_liushui_text_color2),
				view(page, 0, R.id.gitfcarmoney).getCurrentTextColor());
		assertEquals("订单编号：D20160012", text(page, 0, R.id.giftcardaboutno));

		// The same screen in "integraltype" mode shows the score, 800, and its row 1 opens the
		// coupon exchange rather than recharge.
		MyBalanceActivity points = launch(MyBalanceActivity.class, "balancetype", "integraltype");
		assertEquals("800", ((ToolMenu) ((ListView) points.findViewById(R.id.listview1)).getAdapter().getItem(0)).getTvRight());
		tap(points, R.id.listview1, 1);
		assertEquals(CouponExchangeActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scoreMenuOpensTheFlowQueryTabsAndTheExchange() throws Exception {
		AppLogin.quickSignedIn(server.server(), AppLogin.BUYER);
		// In the score menu, row 2 opens the exchange and row 1 opens the flow query.
		MyIntegralActivity menu = launch(MyIntegralActivity.class, "unused", "");
		ListView list = (ListView) menu.findViewById(R.id.listview1);
		assertEquals("积分： 800", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.menuname)).getText().toString());
		tap(menu, R.id.listview1, 2);
		assertEquals(CouponExchangeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		tap(menu, R.id.listview1, 1);
		IntegralQueryActivity query = Launch.next(menu, IntegralQueryActivity.class);
		assertEquals("我的积分", query.getSupportActionBar().getTitle().toString());
		// Pager fragments are looked up by the FragmentPagerAdapter tag "android:switcher:" plus
		// the pager id and the page position, here 0 and 1.
		Fragment recent = query.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		Fragment older = query.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		// the seed's score log: three entries in the last three months, two before
		assertEquals(3, rows(recent.getView()).getCount());
		assertEquals("+200", text(recent.getView(), 0, R.id.gitfcarmoney));
		assertEquals("-100", text(recent.getView(), 1, R.id.gitfcarmoney));
		assertEquals(2, rows(older.getView()).getCount());
		assertEquals("注册送积分", text(older.getView(), 0, R.id.giftcartype));
	}

	@Test
	public void flowQueryOfABuyerWithoutFlowsShowsTheEmptyText() throws Exception {
		// A buyer with no flows on the server, so the gift-card query shows its empty text and
		// hides the list.
		AppLogin.quickSignedIn(server.server(), "13800000077");
		IntegralQueryActivity query = launch(IntegralQueryActivity.class, "balancetype", "balancetypegift");
		TextView empty = (TextView) query.findViewById(R.id.emptynum1);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("没有礼品卡流水", empty.getText().toString());
		assertEquals(View.GONE, query.findViewById(R.id.listView1).getVisibility());
	}

	@Test
	public void balanceMenuOpensPagedDetailAndFinishesAfterRecharge() throws Exception {
		AppLogin.quickSignedIn(server.server(), AppLogin.BUYER);
		MyBalanceActivity2 menu = launch(MyBalanceActivity2.class, "unused", "");
		ListView list = (ListView) menu.findViewById(R.id.listview1);
		// Row 0 shows the account balance with a currency sign, and row 3 shows ￥50.00.
		assertEquals("￥120.50", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.menumoney)).getText().toString());
		assertEquals("￥50.00", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.menumoney)).getText().toString());

		tap(menu, R.id.listview1, 2);
		BalanceDetaillistActivity detail = Launch.next(menu, BalanceDetaillistActivity.class);
		assertEquals("账户余额流水查询", detail.getSupportActionBar().getTitle().toString());
		ListView flows = (ListView) detail.findViewById(R.id.listView1);
		// The first page holds 10 flows. Scrolling to the last row loads the next page, giving 12.
		assertEquals(10, flows.getAdapter().getCount());
		scrollToEnd(flows);
		settle();
		assertEquals(12, flows.getAdapter().getCount());
		assertEquals("订单支付", text(detail.findViewById(R.id.container), 0, R.id.giftcartype));

		// Row 4 starts recharge for a result with type "礼品卡". A RESULT_OK result makes the menu
		// finish with RESULT_OK itself.
		tap(menu, R.id.listview1, 4);
		ShadowActivity.IntentForResult recharge = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals("礼品卡", recharge.intent.getStringExtra("type"));
		shadowOf(menu).receiveResult(recharge.intent, Activity.RESULT_OK, null);
		assertTrue(menu.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
	}

	@Test
	public void balanceDetailListsGiftCardAndScoreFlows() throws Exception {
		AppLogin.quickSignedIn(server.server(), AppLogin.BUYER);
		// The same detail screen is titled by its "type" extra, and gift-card rows show the card
		// number after the word 礼品卡.
		BalanceDetaillistActivity gift = launch(BalanceDetaillistActivity.class, "type", "礼品卡");
		assertEquals("礼品卡流水查询", gift.getSupportActionBar().getTitle().toString());
		View page = gift.findViewById(R.id.container);
		assertEquals(3, rows(page).getCount());
		assertEquals("20.00", text(page, 0, R.id.gitfcarmoney));
		assertEquals("礼品卡 GC20150009", text(page, 0, R.id.giftcardaboutno));

		// Score flows use a separate detail activity and list 5 entries, the newest "+200".
		NewBalanceDetaillistActivity score = launch(NewBalanceDetaillistActivity.class, "type", "积分");
		assertEquals("积分流水查询", score.getSupportActionBar().getTitle().toString());
		page = score.findViewById(R.id.container);
		assertEquals(5, rows(page).getCount());
		assertEquals("+200", text(page, 0, R.id.gitfcarmoney));
	}

	/** Lays the list out and scrolls it to its last row, as a user's swipe would. */
	private static void scrollToEnd(ListView list) {
		// The list has no size until it is measured and laid out, so without this first pass
		// setSelection would have no rows to scroll to.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 400);
		list.setSelection(list.getAdapter().getCount() - 1);
		// A second pass after setSelection lays out the rows at the new selection, bringing the
		// last row on screen.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 400);
	}
}
