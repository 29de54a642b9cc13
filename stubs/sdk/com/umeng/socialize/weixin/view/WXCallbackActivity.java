// Stand-in for Umeng's WeChat callback screen (no registry serves the SDK): empty, since the
// WeChat app never calls back here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
