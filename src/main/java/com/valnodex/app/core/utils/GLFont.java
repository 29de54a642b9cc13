package com.valnodex.app.core.utils;

import android.graphics.Paint;

/**
 * Text measures of a paint, for placing text by hand on a canvas.
 */
public class GLFont {

	/** Width of the text drawn with the paint. */
	public static float getFontlength(Paint paint, String text) {
		return paint.measureText(text);
	}

	/** Height of a line: descent minus ascent. */
	public static float getFontHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	/** From the top of a line to its baseline: leading minus ascent. */
	public static float getFontLeading(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.leading - metrics.ascent;
	}
}
