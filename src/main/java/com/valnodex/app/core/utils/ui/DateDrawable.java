/*
 * Sizes come from two settings: each box is backgroundWidth by backgroundHeight, and the gap
 * between boxes is half the height, at least 1. So the intrinsic width is three boxes plus two
 * gaps. draw lays the boxes left to right from the bounds' left edge, centres the row vertically
 * in the bounds, and centres each number in its box. Alpha and colour filter go to all three
 * paints alike.
 */
package com.valnodex.app.core.utils.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A countdown clock "HH : MM : SS": three rounded boxes of the background colour with the
 * numbers in them, and two dots of the point colour between the boxes. Set the numbers, then
 * invalidateSelf() to redraw.
 */
public class DateDrawable extends Drawable {

	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF box = new RectF();
	private int backgroundWidth;
	private int backgroundHeight;
	private String hour = "00";
	private String minute = "00";
	private String second = "00";

	public DateDrawable() {
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setPointColor(int color) {
		pointPaint.setColor(color);
	}

	public void setBackgroundColor(int color) {
		boxPaint.setColor(color);
	}

	public void setBackgroundWidth(int width) {
		this.backgroundWidth = width;
	}

	public void setBackgroundHeight(int height) {
		this.backgroundHeight = height;
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	public void setTextSize(int size) {
		textPaint.setTextSize(size);
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	/** Room for the dots between two boxes. */
	private int gap() {
		return Math.max(backgroundHeight / 2, 1);
	}

	@Override
	public int getIntrinsicWidth() {
		// For example, boxes 40 wide and 30 high give a gap of 15 and a width of 40*3 + 15*2 =
		// 150.
		return backgroundWidth * 3 + gap() * 2;
	}

	@Override
	public int getIntrinsicHeight() {
		return backgroundHeight;
	}

	@Override
	public void draw(Canvas canvas) {
		float left = getBounds().left;
		// With bounds 50 high and boxes 30 high, the row starts 10 below the bounds' top.
		float top = getBounds().top + (getBounds().height() - backgroundHeight) / 2f;
		float radius = backgroundHeight / 6f;
		float dot = Math.max(backgroundHeight / 12f, 1f);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Puts the middle of the font's ascent-to-descent span at the middle of the box. That
		// middle lies (ascent + descent) / 2 from the baseline, and ascent is negative.
		float baseline = top + (backgroundHeight - metrics.descent - metrics.ascent) / 2f;
		String[] parts = { hour, minute, second };
		for (int i = 0; i < parts.length; i++) {
			box.set(left, top, left + backgroundWidth, top + backgroundHeight);
			canvas.drawRoundRect(box, radius, radius, boxPaint);
			canvas.drawText(parts[i] == null ? "" : parts[i], box.centerX(), baseline, textPaint);
			left += backgroundWidth;
			if (i < parts.length - 1) {
				// The dots sit mid-gap at a third and at two thirds of the box height, with a
				// radius of a twelfth of the height and at least 1.
				float x = left + gap() / 2f;
				canvas.drawCircle(x, top + backgroundHeight / 3f, dot, pointPaint);
				canvas.drawCircle(x, top + backgroundHeight * 2 / 3f, dot, pointPaint);
				left += gap();
			}
		}
	}

	@Override
	public void setAlpha(int alpha) {
		boxPaint.setAlpha(alpha);
		pointPaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		boxPaint.setColorFilter(colorFilter);
		pointPaint.setColorFilter(colorFilter);
		textPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
