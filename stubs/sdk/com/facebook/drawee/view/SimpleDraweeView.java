// Stand-in for Fresco's image view (the served library cannot run under Robolectric): an
// ImageView that shows what its controller loads.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

	private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
	private DraweeController controller;

	public SimpleDraweeView(Context context) {
		super(context);
		init();
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/** Drawee views crop to fill unless the hierarchy is given another scale type. */
	private void init() {
		setScaleType(ScaleType.CENTER_CROP);
	}

	public GenericDraweeHierarchy getHierarchy() {
		return hierarchy;
	}

	/** Drops the previous controller's image and starts loading the new one's. */
	public void setController(DraweeController draweeController) {
		if (controller != null) {
			controller.onDetach();
		}
		controller = draweeController;
		setImageDrawable(null);
		if (controller != null) {
			controller.onAttach(this);
		}
	}

	/** Loads the URI like a controller built for it, instead of decoding it on the caller's thread. */
	@Override
	public void setImageURI(Uri uri) {
		setController(uri == null ? null : Fresco.newDraweeControllerBuilder().setUri(uri).build());
	}
}
