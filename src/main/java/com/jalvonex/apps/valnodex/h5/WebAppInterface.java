/*
 * Bridges page JavaScript to Android: each method marked @JavascriptInterface can be called from
 * script in a WebView this object is added to, taking the page's string argument and handing a
 * boolean back to the script.
 */
package com.jalvonex.apps.valnodex.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * js调用android方法的映射类
 */
public class WebAppInterface {
    private final Activity mContext;

    /**
     * Instantiate the interface and set the context.
     */
    WebAppInterface(Activity c) {
        mContext = c;
    }

    /**
     * addShoppingCar时调用，data为json字符串，目前不处理，始终返回false
     */
    @JavascriptInterface
    public boolean addShoppingCar(String data) {
        return false;
    }

    /**
     * payOrder时调用，data为json字符串，目前不处理，始终返回false
     */
    @JavascriptInterface
    public boolean payOrder(String data) {
        return false;
    }

}
