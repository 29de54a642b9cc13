package com.valnodex.app.core.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.http.HttpError;
import com.valnodex.app.core.http.HttpGroup;

/**
 * Error listener for requests made with an OnMainListener: a failed request asks the user whether
 * to retry, and a retry calls the main listener's onRefresh. The prompt opens on the activity of
 * the given view, or on the current BaseActivity when there is none.
 */
public class CommonErrorListener implements HttpGroup.OnErrorListener {
	private final View view;
	private HttpGroup.OnMainListener onMainListener;

	public CommonErrorListener() {
		this(null);
	}

	public CommonErrorListener(View view) {
		this.view = view;
	}

	/** Set by BaseActivity.execute: the listener whose onRefresh a retry calls. */
	public void setOnMainListener(HttpGroup.OnMainListener onMainListener) {
		this.onMainListener = onMainListener;
	}

	@Override
	public void onError(HttpError error) {
		Context context = view != null ? view.getContext() : AppContext.getInstance().getBaseActivity();
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		String message;
		if (error.getErrorCode() == 1) {
			message = "网络不稳定，是否重试？";
		} else if (error.getErrorCode() == 5) {
			message = "请检查网络，是否重试？";
		} else {
			message = "加载失败，是否重试？";
		}
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onMainListener != null) {
							onMainListener.onRefresh();
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
