// Stand-in for the barcode scanner screen (its library is served by no registry; this machine has
// no camera): it closes at once, cancelled, or with the code a test handed it as extra "gid".
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	private static String nextCode;

	/** For tests: the next scan reads this code (once); without one the scan is cancelled. */
	public static void setNextCode(String code) {
		nextCode = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = nextCode;
		nextCode = null;
		if (code == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("gid", code));
		}
		finish();
	}
}
