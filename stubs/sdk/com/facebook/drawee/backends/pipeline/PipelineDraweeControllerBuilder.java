// Stand-in for Fresco's controller builder (the served library cannot run under Robolectric):
// collects the URI and listener for a PipelineDraweeController.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class PipelineDraweeControllerBuilder {

	private Uri uri;
	private ControllerListener<? super ImageInfo> listener;

	PipelineDraweeControllerBuilder() {
	}

	public PipelineDraweeControllerBuilder setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	/** Only still images are decoded here, so there is nothing to play. */
	public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
		return this;
	}

	public PipelineDraweeControllerBuilder setControllerListener(
			ControllerListener<? super ImageInfo> listener) {
		this.listener = listener;
		return this;
	}

	public DraweeController build() {
		return new PipelineDraweeController(uri, listener);
	}
}
