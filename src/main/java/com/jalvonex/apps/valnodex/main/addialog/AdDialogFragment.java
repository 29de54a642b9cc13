/*
 * Shows an advertisement picture in a dialog with no title and a transparent background, sized to
 * the width from DPIUtil. newIntance packs an AdDialogModel into the fragment arguments, and
 * onCreate reads it back. onCreateView loads the model's picUrl into the image and wires the
 * clicks, while onCreateDialog and onStart shape the window. Tapping the picture dismisses the
 * dialog and opens the target built from adData. The close view or a touch outside only dismisses
 * it.
 */
package com.jalvonex.apps.valnodex.main.addialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.DataUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdDialogFragment extends DialogFragment {

    private static final String DATA_KEY = "datakey";

    public static final String TAG = "AdDialogFragment";

    private AdDialogModel adModel;

    /**
     * Create instances only through this method, because onCreate reads the model from the
     * arguments bundle set here. The framework also restores these arguments when it recreates the
     * fragment.
     */
    public static AdDialogFragment newIntance(AdDialogModel adData) {
        AdDialogFragment dialog = new AdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, adData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Filled before onCreateView runs, which reads picUrl at once and adData later on click.
        adModel = (AdDialogModel) getArguments().getSerializable(DATA_KEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart has shown the dialog, so the window exists here. The width
            // comes from DPIUtil.getWidth and the height follows the content.
            dialog.getWindow().setLayout(DPIUtil.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.dialog_ad, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.ad_iv);
        FrescoUtils.setOnlineImage(imageView, adModel.picUrl);

        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    // adData is first passed through DataUtils.dataByFilter and the result is
                    // handed to IntentCommon. An exception from either step lands in the catch
                    // below.
                    String result = DataUtils.dataByFilter(adModel.adData);
                    IntentCommon.startIntentCommon(AdDialogFragment.this.getActivity(), result);
                } catch (Exception e) {
                    // upgrade version if exception occurs
                    DialogUtils.exUpgrade(AdDialogFragment.this.getActivity());
                }
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window dismisses the dialog, the same as tapping the close view.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // With a transparent background only the inflated layout is drawn, without the default
        // dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }
}
