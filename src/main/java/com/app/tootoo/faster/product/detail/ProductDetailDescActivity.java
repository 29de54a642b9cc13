/*
 * Shows a product's HTML description in a WebView. onCreate sets the title and layout, turns on
 * JavaScript and zoom controls at 100% initial scale, then loads the "goodDesc" intent extra after
 * HtmlUtils.autoFixHtmlBody processes it.
 */
package com.app.tootoo.faster.product.detail;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.BaseActivity;
import com.jalvonex.apps.valnodex.h5.common.HtmlUtils;

public class ProductDetailDescActivity extends BaseActivity {
    private WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionbar = this.getSupportActionBar();
        createTitle(actionbar, R.string.detaildesc_activity_title);
        setContentView(R.layout.product_detail_desc);
        webview = (WebView) findViewById(R.id.webview);
        //获取WebSettings对象，用于配置WebView
        WebSettings ws =webview.getSettings();

//设置能够解析Javascript
        ws.setJavaScriptEnabled(true);

//设置可以支持缩放
        ws.setSupportZoom(true);

//设置出现缩放工具
        ws.setBuiltInZoomControls(true);

//默认缩放比例
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

//初始缩放比例100%

        webview.setInitialScale(100);


        webview.requestFocus();

        // The HTML is loaded as a string in utf-8 with no base or history URL. The caller in the
        // properties fragment puts the URL-decoded description in this extra.
        webview.loadDataWithBaseURL(null, HtmlUtils.autoFixHtmlBody(getIntent().getStringExtra("goodDesc")), "text/html", "utf-8", null);
    }
}
