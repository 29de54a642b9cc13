/*
 * Horizontal list that tracks whether a finger is on it and answers upward vertical-scroll checks
 * with that flag. The class is marked deprecated.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.widget.HListView;

@Deprecated
public class MyHListView extends HListView {
    private boolean isTouched;

    public MyHListView(Context context) {
        super(context);
    }

    public MyHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is set on ACTION_DOWN and cleared 50 ms after ACTION_UP or ACTION_CANCEL. Every
        // event is still passed on to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isTouched = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 手指抬起或取消时，延迟50毫秒再清除触摸状态
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTouched = false;
                }
            }, 50);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // 判断listview是否可以滚动。传入-1，判断是否可以往上滚动;传入1，判断是否可以往下滚动
        boolean flag = false;

        // For direction -1 the answer is only the touch flag, so it is true while touched and for
        // 50 ms after release. Any other direction uses the superclass's answer.
        if (direction == -1) {
            flag = this.isTouched();
        } else {
            flag = super.canScrollVertically(direction);
        }
        return flag;
    }

    public boolean isTouched() {
        return isTouched;
    }
}
