/*
 * Declares an activity that takes all its behavior from WXCallbackActivity, adding none.
 */
package com.jalvonex.apps.valnodex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
