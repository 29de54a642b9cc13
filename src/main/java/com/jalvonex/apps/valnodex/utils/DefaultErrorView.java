/*
 * Inflates a full-screen error layout with retry and go-back buttons and lays it over an
 * activity's window decor view, pushed down by the status bar height. init must run before show,
 * because show does nothing while the view is unbuilt. Both listener setters must be called before
 * init, or neither listener is attached. show attaches the view in a task posted to the app
 * handler, and hide can cancel that task through a shared volatile flag.
 */
package com.jalvonex.apps.valnodex.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.R;

/**
 * 默认的文字错误信息
 * 
 * 
 */
public class DefaultErrorView {
    private static final String TAG = "DefaultErrorView";
    private Activity activity;
    protected ViewGroup errorView;
    private ViewGroup rootFrameLayout;
    private View.OnClickListener onRetryClickListener;
    private View.OnClickListener onGoBackClickListener;
    private Button replyButton;
    private Button goBackButton;
    private LayoutInflater mInflater;
    /**
     * Written by show and hide on whatever thread calls them and read inside the posted task, so
     * it is volatile; a hide that lands before the task runs makes the task return without
     * attaching.
     */
    private volatile boolean showRequested;

    /**
     *初始化
     * 
     * @param activity
     */
    public void init(Activity activity) {
        // The activity is kept for inflation, the decor view lookup and the status bar height, so
        // init has to run before show.
        this.activity = activity;
        createErrorView();
    }

    /**
     * 重试按钮事件
     * 
     * @param onRetryClickListener
     */
    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    /**
     * 回退按钮事件
     * 
     * @param onGoBackClickListener
     */
    public void setOnGoBackClickListener(View.OnClickListener onGoBackClickListener) {
        this.onGoBackClickListener = onGoBackClickListener;
    }

    /**
     * Builds the view once and reuses it, so calling init again keeps the first view and its
     * listener wiring.
     */
    private ViewGroup createErrorView() {
        if (errorView == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(activity);
            }
            // Inflated with a null parent, so no layout params come from the XML root; the params
            // are set just below.
            errorView = (ViewGroup) mInflater.inflate(R.layout.layout_error_view, null);
            replyButton = (Button) errorView.findViewById(R.id.reply_btn);
            goBackButton = (Button) errorView.findViewById(R.id.goback_btn);
            // Listeners are bound only at inflation and only when both are already set; a setter
            // called after init leaves the buttons unbound.
            if (onRetryClickListener != null && onGoBackClickListener != null) {
                replyButton.setOnClickListener(onRetryClickListener);
                goBackButton.setOnClickListener(onGoBackClickListener);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            errorView.setLayoutParams(layoutParams);
        }
        return errorView;
    }

    /**
     * Returns quietly before init, because errorView is still null.
     */
    public void show() {
        if (errorView == null) {
            return;
        }
        // The decor view is looked up and cached on the calling thread before the post, so the
        // task can rely on rootFrameLayout; a caller off the main thread may block here until the
        // window exists.
        getRootFrameLayout();
        showRequested = true;
        AppContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (Log.D) {
                    Log.d(TAG, "show -->> " + errorView);
                }
                // A hide that ran after this show but before the post is honoured here, so the
                // view is not attached.
                if (!showRequested) {
                    return;
                }
                // Detaching from any earlier parent first lets show be called repeatedly; addView
                // would throw if the view still had a parent.
                ViewGroup parent = (ViewGroup) errorView.getParent();
                if (parent != null) {
                    parent.removeView(errorView);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                // 顶部留出状态栏高度
                layoutParams.setMargins(0, CommonUtil.getStatusHeight(activity), 0, 0);
                // Added last, so it draws above the activity content inside the decor view.
                rootFrameLayout.addView(errorView, layoutParams);
                // Clears any click listener on the decor view while the error view covers it.
                rootFrameLayout.setOnClickListener(null);
                rootFrameLayout.invalidate();
            }
        });
    }

    public void hide() {
        if (Log.D) {
            Log.d(TAG, "hide -->> " + errorView);
        }
        showRequested = false;
        // Cancels a show still pending and detaches at once on the calling thread; nothing happens
        // if init was not called or the view is not attached.
        if (errorView != null) {
            ViewGroup parent = (ViewGroup) errorView.getParent();
            if (parent != null) {
                parent.removeView(errorView);
            }
        }
    }

    private ViewGroup getRootFrameLayout() {
        if (rootFrameLayout != null) {
            return rootFrameLayout;
        }
        // Off the main thread, retries every 50 ms, recursively, until the window has a decor
        // view, blocking the calling thread meanwhile. On the main thread the decor view is
        // created at once. The first result is cached.
        rootFrameLayout = (ViewGroup) activity.getWindow().peekDecorView();
        if (rootFrameLayout == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                rootFrameLayout = (ViewGroup) activity.getWindow().getDecorView();
                return rootFrameLayout;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            rootFrameLayout = getRootFrameLayout();
        }
        return rootFrameLayout;
    }

}
