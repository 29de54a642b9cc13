// Stand-in for Umeng's WeChat callback screen (no registry serves the SDK): the WeChat app never
// calls back here, so it finishes once it has handled its intent, as the SDK's does.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
