/*
 * Shows a frameless dialog holding an indeterminate material progress spinner. By default,
 * dismissing it also makes the app's current base activity go back; callers can turn this off with
 * setFinishActivity before showing it.
 */
package com.valnodex.app.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valnodex.app.core.R;
import com.valnodex.app.core.frame.AppContext;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

public class DialogProgressFragment extends DialogFragment {
    /**
     * True by default, so dismissal calls checkedGoBack on whatever activity AppContext holds at
     * that moment.
     */
    private boolean isFinishActivity = true;

    public void setFinishActivity(boolean isFinishActivity) {
        this.isFinishActivity = isFinishActivity;
    }

    public static DialogProgressFragment newInstance() {
        DialogProgressFragment centerDialog = new DialogProgressFragment();
        return centerDialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog's own frame, so only the inflated layout shows.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light_Panel);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_progress,container,false);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_view);
        // Replaces the bar's indeterminate drawable with the material one, built from the host
        // activity's context.
        IndeterminateProgressDrawable drawable = new IndeterminateProgressDrawable(getActivity());
        progressBar.setIndeterminateDrawable(drawable);
        return v;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (isFinishActivity) {
            // Uses the activity stored in AppContext, which can be a different one from this
            // fragment's host if another activity was registered since.
            AppContext.getInstance().getBaseActivity().checkedGoBack();
        }
    }
}
