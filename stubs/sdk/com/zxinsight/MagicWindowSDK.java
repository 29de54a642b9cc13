// Stand-in for the MagicWindow SDK's entry point (SDK not served by any registry): nothing to set
// up here.
package com.zxinsight;

public class MagicWindowSDK {

	public static void initSDK(MWConfiguration configuration) {
	}
}
