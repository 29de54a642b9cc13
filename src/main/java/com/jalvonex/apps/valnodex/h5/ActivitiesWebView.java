/*
 * Builds an intent with the URL and the auth flag. In onCreate it sets up a WebView with
 * JavaScript and the bridge, keeps links on the starting URL's host inside the view and sends
 * other links to apps that handle ACTION_VIEW. If asked, it copies the stored cookies into
 * CookieManager before the first load. Back steps through the web history before leaving, and the
 * WebView is destroyed with the activity.
 */
package com.jalvonex.apps.valnodex.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.CookieKV;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CookieStore;

/**
 * Shows a web page (extra {@link #WEB_URL_KEY}) in a WebView whose pages reach the app through
 * {@link WebAppInterface}, named {@link #JS_BRIDGE_NAME} in their JavaScript. With
 * {@link #IS_AUTH_KEY} the page gets the app's session cookies.
 */
public class ActivitiesWebView extends MyBaseActivity {

	public static final String WEB_URL_KEY = "web_url";
	public static final String IS_AUTH_KEY = "IS_AUTH";
	public static final String JS_BRIDGE_NAME = "android";

	private WebView webView;

	public static void startWebView(Activity activity, boolean isAuth, String url) {
		activity.startActivity(newIntent(activity, isAuth, url));
	}

	public static void startResultWebView(Activity activity, int requestCode, boolean isAuth, String url) {
		activity.startActivityForResult(newIntent(activity, isAuth, url), requestCode);
	}

	private static Intent newIntent(Activity activity, boolean isAuth, String url) {
		Intent intent = new Intent(activity, ActivitiesWebView.class);
		intent.putExtra(WEB_URL_KEY, url);
		intent.putExtra(IS_AUTH_KEY, isAuth);
		return intent;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(WEB_URL_KEY);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebAppInterface(this), JS_BRIDGE_NAME);
		// Null when no URL was passed or the URL has no host. In that case equalsIgnoreCase(null)
		// below is false, so every link goes out of the app.
		final String homeHost = url == null ? null : Uri.parse(url).getHost();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String host = Uri.parse(url).getHost();
				if (host != null && host.equalsIgnoreCase(homeHost)) {
					view.loadUrl(url);
				} else {
					try {
						// If no app can open the link, the exception is caught and the tap does
						// nothing.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException ignored) {
					}
				}
				// True in both branches, so the WebView never loads a link on its own; in-view
				// loads happen only through loadUrl above.
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
			}
		});
		setContentView(webView);

		// Each stored cookie value is set for the page URL. This runs before loadUrl below so the
		// first request already carries the cookies.
		if (getIntent().getBooleanExtra(IS_AUTH_KEY, false)) {
			CookieManager cookieManager = CookieManager.getInstance();
			for (CookieKV cookie : new CookieStore(this).getCookieList()) {
				cookieManager.setCookie(url, cookie.value);
			}
		}
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Destroyed before the activity's own teardown, so the view does not outlive the screen.
		webView.destroy();
		super.onDestroy();
	}

}
