// Stand-in for the Umeng update SDK's configuration (SDK not served by any registry): accepted and
// ignored.
package com.umeng.update;

public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}
