/*
 * Draws a placeholder picture: the whole canvas is filled light grey and, unless the text is null
 * or empty, the text is drawn in grey at 12 scaled pixels, centred both ways in the bounds.
 * setAlpha and setColorFilter pass their values to the protected paint that subclasses draw with.
 */
package com.valnodex.app.core.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stands where a picture could not be had: a light grey area with the given text in its middle.
 * Subclasses draw with the shared paint.
 */
public class ExceptionDrawable extends Drawable {

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String text;

	public ExceptionDrawable(Context context, String text) {
		this.text = text;
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Scaled density follows the user's font size setting, so a factor of 2.0 gives a 24 px
		// text.
		textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.drawColor(Color.parseColor("#EEEEEE"));
		if (text != null && text.length() > 0) {
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			// Ascent is negative and descent positive, so subtracting half their sum centres the
			// glyphs: with centre 50, ascent -11 and descent 3, the baseline is 50 + 4 = 54.
			float baseline = bounds.exactCenterY() - (metrics.descent + metrics.ascent) / 2f;
			canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Reported as opaque because drawColor covers every pixel under the clip.
		return PixelFormat.OPAQUE;
	}
}
