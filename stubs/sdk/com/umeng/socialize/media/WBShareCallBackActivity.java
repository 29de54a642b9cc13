// Stand-in for Umeng's Weibo share callback screen (no registry serves the SDK): empty, since the
// Weibo app never calls back here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
