package com.jalvonex.apps.valnodex.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.Constant;

/**
 * Shows one web page inside the app: the title comes from extra WEBVIEW_NAME, the page from extra
 * WEBVIEW_URL. The "more" page opens the help centre in it.
 */
public class WebViewActivity extends MyBaseActivity {

	private static final String WEBVIEW_NAME = "WEBVIEW_NAME";
	private static final String WEBVIEW_URL = "WEBVIEW_URL";

	/**
	 * Opens the help centre (its debug address in debug builds).
	 */
	public static void startHelpWeb(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra(WEBVIEW_NAME, "帮助中心");
		intent.putExtra(WEBVIEW_URL, Constant.DEBUG ? Constant.HELPINOFURL_DEBUY : Constant.HELPINOFURL);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		setTitle(getIntent().getStringExtra(WEBVIEW_NAME));
		// Links open in this page rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(WEBVIEW_URL));
	}
}
