// Stand-in for Umeng's Weibo share callback screen (no registry serves the SDK): the Weibo app
// never calls back here, so it finishes once it has handled its intent, as the SDK's does.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
