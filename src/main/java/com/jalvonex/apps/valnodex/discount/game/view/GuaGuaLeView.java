package com.jalvonex.apps.valnodex.discount.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.jalvonex.apps.valnodex.utils.DPIUtil;

/**
 * The scratch layer of the scratch card: a grey cover of the given size laid over the result. The
 * finger wipes the cover away; once at least half of it is gone the rest disappears and the
 * listener is told, once.
 */
public class GuaGuaLeView extends View {

	public interface onClearmCanvasListener {
		/** The cover has been scratched away. */
		void onClearmCanvas();
	}

	private static final int COVER_COLOR = Color.rgb(0xC0, 0xC0, 0xC0);
	/** Share of the cover that must be scratched away. */
	private static final float CLEARED_ENOUGH = 0.5f;
	/** Only every STEP-th pixel in each direction is looked at when measuring the cleared share. */
	private static final int STEP = 4;

	private final Bitmap cover;
	private final Canvas coverCanvas;
	private final Paint eraser;
	private final Path path = new Path();
	private onClearmCanvasListener listener;
	private boolean cleared;

	public GuaGuaLeView(Context context, int width, int height) {
		super(context);
		// A layout that was never measured gives 0; a bitmap needs at least one pixel.
		cover = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		coverCanvas = new Canvas(cover);
		coverCanvas.drawColor(COVER_COLOR);
		eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeWidth(DPIUtil.dip2px(30));
	}

	public void setonItemCheckboxListener(onClearmCanvasListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!cleared) {
			canvas.drawBitmap(cover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cleared) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.reset();
				path.moveTo(x, y);
				// A tap alone wipes a dot.
				path.lineTo(x + 0.1f, y);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				break;
			default:
				return true;
		}
		coverCanvas.drawPath(path, eraser);
		invalidate();
		if (event.getAction() == MotionEvent.ACTION_UP && clearedShare() >= CLEARED_ENOUGH) {
			cleared = true;
			invalidate();
			if (listener != null) {
				listener.onClearmCanvas();
			}
		}
		return true;
	}

	/**
	 * The share of the cover (0 to 1) already scratched away.
	 */
	private float clearedShare() {
		int width = cover.getWidth();
		int height = cover.getHeight();
		int[] pixels = new int[width * height];
		cover.getPixels(pixels, 0, width, 0, 0, width, height);
		int seen = 0;
		int clear = 0;
		for (int y = 0; y < height; y += STEP) {
			for (int x = 0; x < width; x += STEP) {
				seen++;
				if (Color.alpha(pixels[y * width + x]) == 0) {
					clear++;
				}
			}
		}
		return (float) clear / seen;
	}
}
