// Stand-in for Fresco's scale types (the served library cannot run under Robolectric): each one
// maps to the ImageView scale type that draws the same way.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

	private ScalingUtils() {
	}

	public enum ScaleType {
		FIT_XY(ImageView.ScaleType.FIT_XY),
		FIT_CENTER(ImageView.ScaleType.FIT_CENTER);

		private final ImageView.ScaleType imageViewScaleType;

		ScaleType(ImageView.ScaleType imageViewScaleType) {
			this.imageViewScaleType = imageViewScaleType;
		}

		public ImageView.ScaleType toImageViewScaleType() {
			return imageViewScaleType;
		}
	}
}
