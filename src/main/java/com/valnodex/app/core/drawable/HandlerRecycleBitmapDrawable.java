/*
 * Draws a bitmap stretched to fill the drawable's bounds, optionally over a nine-patch background.
 * If there is no usable bitmap, it falls back to the ExceptionDrawable parent's drawing. draw
 * reads the current bitmap and nine-patch on every pass, so a bitmap recycled elsewhere is skipped
 * instead of drawn.
 */
package com.valnodex.app.core.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.valnodex.app.core.utils.ui.ExceptionDrawable;

public class HandlerRecycleBitmapDrawable extends ExceptionDrawable {

	private Context context = null;
	private Bitmap bitmap = null;
	private NinePatch np;

	/**
	 * Reused source rectangle, reset to the bitmap's full size on each draw, so this Rect is not
	 * allocated per frame.
	 */
	private Rect bitmapRect = null;

	public HandlerRecycleBitmapDrawable(Bitmap bitmap, Context context) {
		super(context, "");
		this.setBitmap(bitmap);
		this.context = context;
		bitmapRect = new Rect();
	}

	@Override
	public void draw(Canvas canvas) {
		// Turns on anti-aliasing and bitmap filtering and clears no flags, so the scaled bitmap is
		// smoothed; the filter stays set on the canvas after this call.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// The nine-patch is drawn first, so the bitmap paints over it.
		if (np != null) {
			np.draw(canvas, getBounds());
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			try {
				Rect bounds = copyBounds();
				Rect r = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
				// Example: a 200x100 bitmap with bounds 0,0,50,50 is scaled from its whole 200x100
				// source into the 50x50 target, so its aspect ratio is not kept.
				bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				canvas.drawBitmap(bitmap, bitmapRect, r, paint);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			// 如果bitmap不存在，强制调用父类的绘制方法
			super.draw(canvas);
			return;
		}

	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	public void setBackGround(Bitmap bitmap) {
		// A null or recycled background clears any earlier nine-patch.
		if (bitmap != null && !bitmap.isRecycled()) {
			byte[] chunks = bitmap.getNinePatchChunk();
			np = new NinePatch(bitmap, chunks, null);
		} else {
			this.np = null;
		}

	}
}
