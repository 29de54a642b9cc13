package com.valnodex.app.core.test;

import com.jalvonex.apps.valnodex.utils.Constant;

import java.util.Random;

/**
 * Fault injection for trying the time-out paths by hand: in a DEBUG build, randomTimeOut gives
 * the next requests a random time-out of up to the configured one, and resetTimeOut puts the
 * configured one back. In a release build (DEBUG false) both leave the time-out as it is.
 */
public class RandomProducter {

	private static final int CONFIGURED_TIMEOUT = Constant.HTTP_TIMEOUT;
	private static final Random random = new Random();

	public static void randomTimeOut() {
		if (Constant.DEBUG) {
			Constant.HTTP_TIMEOUT = 1 + random.nextInt(Math.max(1, CONFIGURED_TIMEOUT));
		}
	}

	public static void resetTimeOut() {
		if (Constant.DEBUG) {
			Constant.HTTP_TIMEOUT = CONFIGURED_TIMEOUT;
		}
	}
}
