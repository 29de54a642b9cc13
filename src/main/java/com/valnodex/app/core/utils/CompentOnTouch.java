package com.valnodex.app.core.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Press-and-hold repeat for a plus or minus button. It reports to the screen's handler: 0 when
 * the finger goes down, then, while the press lasts past the long-press time, 2 ("plus") or 1
 * (any other type) to start repeating, and 3 when the finger is lifted or the touch is cancelled.
 * The touch is not consumed, so a tap still clicks.
 */
public class CompentOnTouch implements View.OnTouchListener {

	private final Handler handler;
	private final int repeatWhat;
	private final Runnable startRepeat = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(repeatWhat);
		}
	};

	public CompentOnTouch(Handler handler, String type) {
		this.handler = handler;
		this.repeatWhat = "plus".equals(type) ? 2 : 1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			handler.sendEmptyMessage(0);
			handler.postDelayed(startRepeat, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(startRepeat);
			handler.sendEmptyMessage(3);
			break;
		default:
			break;
		}
		return false;
	}
}
