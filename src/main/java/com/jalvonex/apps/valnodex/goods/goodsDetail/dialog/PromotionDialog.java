/*
 * Shows a bottom-anchored dialog listing a product's promotion tags and, if present, its quantity
 * price tiers. The data travels as one serializable model in the arguments Bundle set by
 * newIntance. It is unpacked in onCreate and turned into rows in onCreateView, tags first and then
 * the tier section. onCreateDialog styles the window, and onStart sets its width once the dialog
 * is showing.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

import java.util.List;

public class PromotionDialog extends DialogFragment{

    public static final String TAG = "PromotionDialog";

    /**
     * Key for the model in the arguments Bundle. newIntance writes it and onCreate reads it.
     */
    private static final String DATAKEY = "datakey";

    private List<PromotionDialogModel.TagM> tagMList;

    private List<PromotionDialogModel.StairPriceM> stairPriceMs;

    private String markingUnit;

    /**
     * Container filled in onCreateView. Every row and divider is appended to it in display order.
     */
    private LinearLayout promotionList;

    /**
     * Dialogs must be built here, because onCreate reads getArguments without a null check. A
     * dialog created with new and no arguments throws in onCreate.
     */
    public static PromotionDialog newIntance(PromotionDialogModel promotionDialogModel) {
        PromotionDialog promotionsAlertFragment = new PromotionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATAKEY, promotionDialogModel);
        promotionsAlertFragment.setArguments(bundle);
        return promotionsAlertFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists must be non-null, because tagListM and stairPriceM call size on them.
        PromotionDialogModel promotionDialogModel = (PromotionDialogModel)getArguments().getSerializable(DATAKEY);
        tagMList = promotionDialogModel.getTagList();
        stairPriceMs = promotionDialogModel.getStairPriceM();
        markingUnit = promotionDialogModel.getMarkingUnit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after the window exists. The width comes from DPIUtil.getWidth, and the height
            // wraps the content.
            dialog.getWindow().
                    setLayout(DPIUtil.getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_goods_detail_promotion, container, false);
        promotionList = (LinearLayout) rootView.findViewById(R.id.promotionList);
        // Order matters here, because stairPriceM checks tagMList to decide whether a divider
        // separates the two sections. With two tags and three tiers, the container gets tag,
        // divider, tag, divider, header and divider. It then gets three tier rows, each followed
        // by a divider, for twelve views in all.
        tagListM();
        stairPriceM();
        rootView.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window settings are applied before the dialog is shown. There is no title bar, a touch
        // outside closes the dialog, and the dialog has a transparent background and full-width
        // bottom placement.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.x = 0;
        wlp.y = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Adds one row per tag, with a half-dp divider between rows but not after the last one. An
     * empty list adds nothing.
     */
    private void tagListM() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (tagMList.size() > 0) {
            int num = tagMList.size();
            for (int i = 0; i < num; i++) {
                View tagV = inflater.inflate(R.layout.item_dialog_promotion,null);
                TextView tagtv = (TextView)tagV.findViewById(R.id.tvTag);
                TextView titletv = (TextView) tagV.findViewById(R.id.tvTitle);

                tagtv.setText(tagMList.get(i).getTagText());
                titletv.setText(tagMList.get(i).getTagTitle());
                promotionList.addView(tagV);

                if (i < num - 1) {
                    TextView lineview = new TextView(getContext());
                    lineview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0.5f)));
                    lineview.setBackgroundResource(R.color.app_line_division_backgroud);
                    promotionList.addView(lineview);
                }
            }
        }
    }

    /**
     * Adds nothing when there are no tiers. Otherwise it writes a fixed header row, then one row
     * per tier, each followed by a divider, including the last.
     */
    private void stairPriceM() {
        if (stairPriceMs.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Separates this section from the tag rows only when tag rows were added.
            if (tagMList.size() > 0) {
                TextView lineview2 = new TextView(getContext());
                lineview2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0.5f)));
                lineview2.setBackgroundResource(R.color.app_line_division_backgroud);
                promotionList.addView(lineview2);
            }

            View tagV = inflater.inflate(R.layout.item_dialog_promotion,null);
            TextView tagtv = (TextView)tagV.findViewById(R.id.tvTag);
            TextView titletv = (TextView) tagV.findViewById(R.id.tvTitle);

            tagtv.setText("阶梯价");
            titletv.setText("多买多省");
            promotionList.addView(tagV);

            TextView lineview1 = new TextView(getContext());
            lineview1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0.5f)));
            lineview1.setBackgroundResource(R.color.app_line_division_backgroud);
            promotionList.addView(lineview1);

            int num = stairPriceMs.size();
            for (int i = 0; i < num; i++) {
                View stairV = inflater.inflate(R.layout.item_dialog_stairprice,null);
                TextView numV = (TextView)stairV.findViewById(R.id.tvStairNum);
                TextView priceV = (TextView) stairV.findViewById(R.id.tvStairPrice);

                // A tier from 1 to 9 with the unit box reads 1 - 9 box, and a price of 19.9 reads
                // ￥ 19.9.
                numV.setText(stairPriceMs.get(i).getStairNumStart() + " - " +
                        stairPriceMs.get(i).getStairNumEnd() + " " +
                        markingUnit);

                priceV.setText("￥ " + stairPriceMs.get(i).getStairPrice());
                promotionList.addView(stairV);

                TextView lineview = new TextView(getContext());
                lineview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0.5f)));
                lineview.setBackgroundResource(R.color.app_line_division_backgroud);
                // Tier dividers get 40dp of left padding, unlike the other dividers.
                lineview.setPadding(DPIUtil.dip2px(40.0f),0,0,0);
                promotionList.addView(lineview);
            }
        }
    }

}
