/*
 * Opens MyAccountActivity from MainActivity's user-info view as a signed-in buyer, checks its
 * rows, then drives AlterNickNameActivity. row reads the item_content view inside a row, as in the
 * security tests. The nickname screen is tried three times on one instance, ending with a name
 * that is accepted. Returning to the account screen then shows the new value.
 */
package com.jalvonex.apps.valnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.managelist.AddressManageActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The account screen from the "my" page: its rows from the server, and the nickname change that
 * reloads them; a badly formed nickname is refused on the phone, one in use by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	private static String row(MyAccountActivity account, int id) {
		return ((TextView) account.findViewById(id).findViewById(R.id.item_content)).getText().toString();
	}

	@Test
	public void rowsAreFilledAndANewNicknameReloadsThem() throws Exception {
		MainActivity main = AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD).get();
		main.findViewById(R.id.view_userinfo).performClick();
		MyAccountActivity account = Launch.next(main, MyAccountActivity.class);
		// Nickname, account and level 2 come from the server for AppLogin.BUYER.
		assertEquals("小明", row(account, R.id.item_nickname));
		assertEquals("xiaoming@example.com", row(account, R.id.item_account));
		assertEquals("2", row(account, R.id.item_level));
		// The address row only has to start AddressManageActivity.
		account.findViewById(R.id.item_address).performClick();
		Launch.next(account, AddressManageActivity.class);

		account.findViewById(R.id.item_nickname).performClick();
		AlterNickNameActivity alter = Launch.next(account, AlterNickNameActivity.class);
		EditText input = (EditText) alter.findViewById(R.id.input_nickname);
		// "a b" has a space and only three characters, so it breaks the rule the toast states.
		input.setText("a b");
		alter.findViewById(R.id.btn_sure_alter).performClick();
		Launch.settle();
		assertEquals("昵称由中文、英文、数字及“_”“-”组成，4-15个字符", ShadowToast.getTextOfLatestToast());
		input.setText("小红");
		alter.findViewById(R.id.btn_sure_alter).performClick();
		Launch.settle();
		// This name passes the phone's check but is already in use, so the screen stays open.
		assertEquals("昵称已经存在", ShadowToast.getTextOfLatestToast());
		assertFalse(alter.isFinishing());

		input.setText("新的昵称");
		alter.findViewById(R.id.btn_sure_alter).performClick();
		Launch.settle();
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(alter.isFinishing());
		// Returning to the account screen reloads its rows, so the nickname row shows the new
		// name.
		Launch.returnTo(account, alter);
		assertEquals("新的昵称", row(account, R.id.item_nickname));
	}
}
