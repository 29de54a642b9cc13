/*
 * Walks from MainActivity's user-info view to MyAccountActivity and on to AccountSecurityActivity,
 * then checks each security row. open keeps the account screen in a field, because the
 * password-change test has to return through it. Rows are read from each row's item_content text,
 * where 修改 means a password is set and 启用 means none is. Changes go to the server rule, whose
 * state the pay-password test reads back. Screens are closed in order with Launch.returnTo.
 */
package com.jalvonex.apps.valnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneBindActivity;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneVerifyActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServerRule;

/**
 * The security screen, from the "my" page through the account screen: changing and setting the
 * login password, the pay password of a buyer with a phone and without, and binding a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * Set by open in every test; only the password-change test reads it.
	 */
	private MyAccountActivity account;

	/**
	 * The user-info click and then the security row click each start the next screen, which
	 * Launch.next hands back.
	 */
	private AccountSecurityActivity open(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.view_userinfo).performClick();
		account = Launch.next(main, MyAccountActivity.class);
		account.findViewById(R.id.item_security).performClick();
		return Launch.next(account, AccountSecurityActivity.class);
	}

	/**
	 * Each security row holds an item_content view; id picks the row and item_content its value.
	 */
	private static String row(AccountSecurityActivity security, int id) {
		return ((TextView) security.findViewById(id).findViewById(R.id.item_content)).getText().toString();
	}

	@Test
	public void changedPasswordSignsOutAndAWrongOldOneIsRefused() throws Exception {
		ActivityController<MainActivity> main = AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		AccountSecurityActivity security = open(main.get());
		assertEquals("修改", row(security, R.id.item_login_pwd));
		security.findViewById(R.id.item_login_pwd).performClick();
		PasswordManageActivity manage = Launch.next(security, PasswordManageActivity.class);
		// 000000 is not the old password, so the server refuses it and the screen stays open.
		Shopper.type(manage, R.id.etPwd, "000000");
		Shopper.type(manage, R.id.etNewPwd, "abc12345");
		Shopper.type(manage, R.id.etNewPwd2, "abc12345");
		manage.findViewById(R.id.personal_save_btn).performClick();
		Launch.settle();
		assertEquals("原密码错误!", ShadowToast.getTextOfLatestToast());
		assertFalse(manage.isFinishing());

		// All three fields are typed again before the second save.
		Shopper.type(manage, R.id.etPwd, AppLogin.PASSWORD);
		Shopper.type(manage, R.id.etNewPwd, "abc12345");
		Shopper.type(manage, R.id.etNewPwd2, "abc12345");
		manage.findViewById(R.id.personal_save_btn).performClick();
		Launch.settle();
		assertTrue(manage.isFinishing());
		// A saved new password ends the session; each screen back to main then finishes in turn as
		// it is returned to.
		assertFalse(SessionManager.isAuth());
		Launch.returnTo(security, manage);
		assertTrue(security.isFinishing());
		Launch.returnTo(account, security);
		assertTrue(account.isFinishing());
		// Pausing and resuming main lets it pick up the signed-out session and show view_login.
		main.pause().resume();
		Launch.settle();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.view_login).getVisibility());
	}

	@Test
	public void buyerWithoutPasswordSetsOneAfterAMismatch() throws Exception {
		// quickSignedIn signs in by phone through the server; that buyer has no login password, so
		// the row reads 启用.
		AccountSecurityActivity security = open(AppLogin.quickSignedIn(server.server(), "13900000005").get());
		assertEquals("启用", row(security, R.id.item_login_pwd));
		security.findViewById(R.id.item_login_pwd).performClick();
		SetPasswordActivity set = Launch.next(security, SetPasswordActivity.class);
		Shopper.type(set, R.id.input_password, "abc12345");
		// The second entry differs in its last digit, which gives the mismatch toast; only that
		// field is typed again.
		Shopper.type(set, R.id.input_password_again, "abc12346");
		set.findViewById(R.id.btn_sure_alter).performClick();
		Launch.settle();
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());

		Shopper.type(set, R.id.input_password_again, "abc12345");
		set.findViewById(R.id.btn_sure_alter).performClick();
		Launch.settle();
		assertEquals("设置密码成功，请重新登录。", ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());
		// Setting a password also ends the session.
		assertFalse(SessionManager.isAuth());
	}

	@Test
	public void boundBuyerChangesThePayPasswordAfterTheSmsCheck() throws Exception {
		AccountSecurityActivity security = open(AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD).get());
		// The bound phone is shown with its middle four digits hidden.
		assertEquals("138****0001", row(security, R.id.item_bind_mobile));
		assertEquals("修改", row(security, R.id.item_pay_pwd));
		security.findViewById(R.id.item_pay_pwd).performClick();
		PhoneVerifyActivity verify = Launch.next(security, PhoneVerifyActivity.class);
		// Two seconds of looper time pass before the phone field is read, so delayed work on the
		// verify screen has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The phone field is filled with AppLogin.BUYER, so that buyer's login name is the phone
		// number itself.
		assertEquals(AppLogin.BUYER, ((EditText) verify.findViewById(R.id.edit_phone_number)).getText().toString());
		AppLogin.smsCode(verify, server.server(), AppLogin.BUYER, null);
		assertTrue(verify.isFinishing());
		Launch.returnTo(security, verify);

		// After the SMS check and the return, the security screen has started
		// PaymentPasswordActivity.
		PaymentPasswordActivity pay = Launch.next(security, PaymentPasswordActivity.class);
		Shopper.type(pay, R.id.edit_password_first, "654321");
		Shopper.type(pay, R.id.edit_password_second, "654321");
		pay.findViewById(R.id.btn_ok).performClick();
		Launch.settle();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The new pay password is stored on the server's user record, and the row still reads 修改.
		assertEquals("654321", server.server().getState().users.get(AppLogin.BUYER).get("payPassword").getAsString());
		Launch.returnTo(security, pay);
		assertEquals("修改", row(security, R.id.item_pay_pwd));
	}

	@Test
	public void buyerWithoutPhoneIsSentToBindOne() throws Exception {
		AccountSecurityActivity security = open(AppLogin.signedIn("xiaohong", "abcdef").get());
		// With no phone the buyer has 未绑定 and no pay password; tapping the pay-password row shows
		// a dialog instead of a verify screen.
		assertEquals("未绑定", row(security, R.id.item_bind_mobile));
		assertEquals("启用", row(security, R.id.item_pay_pwd));
		security.findViewById(R.id.item_pay_pwd).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("绑定去", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button leads to PhoneBindActivity, where the SMS check binds a new number.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.settle();

		PhoneBindActivity bind = Launch.next(security, PhoneBindActivity.class);
		AppLogin.smsCode(bind, server.server(), "13900000006", null);
		assertTrue(bind.isFinishing());
		Launch.returnTo(security, bind);
		// Once bound, the number is masked and the row's more icon is hidden.
		assertEquals("139****0006", row(security, R.id.item_bind_mobile));
		assertEquals(View.INVISIBLE, security.findViewById(R.id.item_bind_mobile).findViewById(R.id.item_more_icon).getVisibility());
	}
}
