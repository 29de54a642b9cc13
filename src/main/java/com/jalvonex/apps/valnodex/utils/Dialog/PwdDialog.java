/*
 * Shows a styled dialog, cancellable by touching outside it, that holds a GridPasswordView from
 * the password_area layout and forwards password changes to a listener given through setListener.
 * The listener has to be set before the view is created, because onCreateView attaches it only at
 * that point. onCreateView also schedules a click on the password view.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvonex.apps.valnodex.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class PwdDialog extends DialogFragment {
    public static final String TAG = "PwdDialog";
    private GridPasswordView gridPasswordView;
    private GridPasswordView.OnPasswordChangedListener listener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.password_area, container, false);
        gridPasswordView = (GridPasswordView) rootView.findViewById(R.id.pswView);
        if (listener != null)
            gridPasswordView.setOnPasswordChangedListener(listener);
        // postAtTime takes an absolute uptime in milliseconds, and 100 ms of uptime has already
        // passed, so the click runs on this thread's looper as soon as it is free, after the view
        // is returned.
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                gridPasswordView.performClick();
            }
        }, 100);
        return rootView;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must come before super.onCreateDialog, which reads the style when it builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.defaultDialog);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("提示");
        return dialog;
    }
    public void setListener(GridPasswordView.OnPasswordChangedListener listener) {
        this.listener = listener;
    }
}
