/*
 * Calls ApkUtils' Baidu update check on a built activity and follows what the user sees. The stub
 * BDAutoUpdateSDK answers no update unless setNextUpdate was called, and it posts its callback to
 * the main looper. Each step is followed by idle, so those posted callbacks and the dialogs they
 * open have run before the asserts.
 */
package com.jalvonex.baiduupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Baidu update check at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ApkUtilsTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noUpdateShowsNoDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		ApkUtils.newIntance().updataAppBybaidu(activity);
		idle();

		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void refusedStoragePermissionCancelsTheUpgradeWithAToast() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With storage writing denied and a rationale due, accepting the offer leads to the
		// rationale dialog checked below.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(activity.getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		// Makes only the next check report an update, with this change log.
		BDAutoUpdateSDK.setNextUpdate("修复已知问题");

		ApkUtils.newIntance().updataAppBybaidu(activity);
		idle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级需要允许访问存储空间权限", shadowOf(rationale).getMessage().toString());
		// Declining the rationale is what ends the upgrade with the toast.
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		assertEquals("您取消了版本升级", ShadowToast.getTextOfLatestToast());
	}
}
