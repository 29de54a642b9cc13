// Stand-in for Fresco's entry point: the served library's native loader fails under Robolectric,
// so images are loaded by the small controller in this package instead.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

	private Fresco() {
	}

	/** Nothing to set up: the stand-in loader needs no native code or caches. */
	public static void initialize(Context context) {
	}

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		return new PipelineDraweeControllerBuilder();
	}
}
