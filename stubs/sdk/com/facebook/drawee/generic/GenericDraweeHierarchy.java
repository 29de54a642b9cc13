// Stand-in for Fresco's drawable hierarchy (the served library cannot run under Robolectric):
// applies its settings to the ImageView that shows the image.
package com.facebook.drawee.generic;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {

	private final ImageView view;

	public GenericDraweeHierarchy(ImageView view) {
		this.view = view;
	}

	public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
		view.setScaleType(scaleType.toImageViewScaleType());
	}
}
