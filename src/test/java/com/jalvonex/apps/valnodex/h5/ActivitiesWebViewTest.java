/*
 * Robolectric tests of ActivitiesWebView reached through its startWebView entry point. The open
 * helper acts as the calling screen: it captures the intent that startWebView fires, builds the
 * web activity from that intent, and returns the WebView that sits first in the content view. One
 * test checks the loaded URL and the "android" JavaScript interface. The other signs in first, so
 * that a session cookie exists before the page opens.
 */
package com.jalvonex.apps.valnodex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CookieStore;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServerRule;

/**
 * The web screen loads the URL it is handed, with the page's bridge to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ActivitiesWebViewTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	private static final String URL = Constant.HELPINOFURL;

	/** Starts the web screen from another screen as the app does, and returns its WebView. */
	private static WebView open(boolean isAuth) {
		// A bare Activity is enough as the launcher, since only the intent it starts is used.
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		ActivitiesWebView.startWebView(launcher, isAuth, URL);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActivitiesWebView.class.getName(), intent.getComponent().getClassName());
		ActivitiesWebView screen = Robolectric.buildActivity(ActivitiesWebView.class, intent).setup().get();
		// The cast relies on the WebView being the first child of android.R.id.content, and a
		// different root layout would make it throw.
		return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startWebViewOpensTheGivenUrlWithTheJsBridge() {
		WebView webView = open(false);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(URL, shadow.getLastLoadedUrl());
		// Page scripts reach the app under the name "android", so this name must match what they
		// call.
		assertTrue(shadow.getJavascriptInterface("android") instanceof WebAppInterface);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void aSignedInPageGetsTheSessionCookie() throws Exception {
		// The sign-in runs before open(true), so a stored session cookie exists when the web
		// screen starts.
		AppLogin.quickSignedIn(server.server(), "13900000010");
		// Stored as the whole Set-Cookie header: "u=...; Path=/".
		String session = new CookieStore(AppContext.getInstance()).getCookieByKey("u").get(0).value.split(";")[0];

		open(true);

		String cookies = CookieManager.getInstance().getCookie(URL);
		assertNotNull(cookies);
		// contains is used because CookieManager returns all the URL's cookies joined in one
		// string, and the message shows that string on failure.
		assertTrue(cookies, cookies.contains(session));
	}
}
