package com.jalvonex.apps.valnodex.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.CashVoucherActivity;
import com.jalvonex.apps.valnodex.goods.GoodsHistoryActivity;
import com.jalvonex.apps.valnodex.goods.comment.CommentGoodsListActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/**
 * The "my" page signed in through the login screen: the buyer's figures from the server, and the
 * rows that open the buyer's comments, history and cash vouchers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyValnodexFragmentTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String opens(MainActivity main, int row) {
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(row).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void passwordLoginFillsThePageAndItsRowsOpenTheirScreens() throws Exception {
		MainActivity main = AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD).get();
		assertEquals("1", CommonBase.getLocalString("USER_BUYER_ID", ""));
		assertEquals("小明", text(main, R.id.tv_username));
		assertEquals("2", text(main, R.id.tv_usergrade));
		assertEquals("￥120.50", text(main, R.id.tv_balance));
		assertEquals("￥50.00", text(main, R.id.tv_giftbalance));
		assertEquals("800", text(main, R.id.tv_points));
		TextView coupons = (TextView) main.findViewById(R.id.item_mycoupon).findViewById(R.id.item_content);
		assertEquals("5", coupons.getText().toString());

		assertEquals(CommentGoodsListActivity.class.getName(), opens(main, R.id.item_mycomment));
		assertEquals(GoodsHistoryActivity.class.getName(), opens(main, R.id.item_myhistory));
		assertEquals(CashVoucherActivity.class.getName(), opens(main, R.id.item_myexchagecoupon));
	}
}
