/*
 * Starts OutWebActivity with a redirect link, Constant.H5_REDIRECT_URL followed by JSON naming a
 * page type and key, and checks where it goes. The link can come as the H5_NATIVE_URL extra or as
 * the data Uri of an ACTION_VIEW intent. Type 5006 routes to GoodsDetailActivity with the key as
 * goodsIdKey, and text that is not JSON gives the data_error toast and finishes. An unknown type
 * leaves the screen open behind an upgrade dialog. No server rule is used here.
 */
package com.jalvonex.apps.valnodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page's redirect link opens the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class OutWebActivityTest {

	/**
	 * setup runs create, start and resume; idling the main looper lets posted work run before the
	 * test looks at started activities.
	 */
	private static OutWebActivity open(Intent intent) {
		OutWebActivity activity = Robolectric.buildActivity(OutWebActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent withUrl(String url) {
		return new Intent(RuntimeEnvironment.getApplication(), OutWebActivity.class).putExtra("H5_NATIVE_URL", url);
	}

	@Test
	public void aRedirectLinkOpensTheGoodsItNames() {
		// Lower-case keys page_type and page_key here; the next test uses upper-case keys, so both
		// spellings are read.
		OutWebActivity activity = open(withUrl(Constant.H5_REDIRECT_URL + "{\"page_type\":5006,\"page_key\":\"1001\"}"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("goodsIdKey"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEncodedDataUriIsRoutedToo() {
		// Uri.encode escapes the braces and quotes, so the JSON survives as part of the data Uri.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.H5_REDIRECT_URL
				+ Uri.encode("{\"PAGE_TYPE\":5006,\"PAGE_KEY\":\"1002\"}")));
		intent.setClass(RuntimeEnvironment.getApplication(), OutWebActivity.class);
		Intent next = shadowOf(open(intent)).getNextStartedActivity();
		assertEquals("1002", next.getStringExtra("goodsIdKey"));
	}

	@Test
	public void badTextGivesTheDataErrorToast() {
		// Text that is not JSON must finish the activity without starting anything.
		OutWebActivity activity = open(withUrl(Constant.H5_REDIRECT_URL + "not a page"));
		assertEquals(activity.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anUnknownPageTypeAsksForAnUpgrade() {
		// 7777 is a type the activity does not route; the screen stays open behind the dialog
		// instead of finishing.
		OutWebActivity activity = open(withUrl(Constant.H5_REDIRECT_URL + "{\"PAGE_TYPE\":7777,\"PAGE_KEY\":\"1\"}"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("当前版本暂不支持此功能，请升级到最新版本。", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
