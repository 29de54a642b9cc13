/*
 * Shows a bottom-anchored dialog with a product's title, price and picture above one grid per
 * attribute row, where the user picks one value in each row and gets back the matching goods id.
 * newIntance packs a SavInfoDialogModel into the fragment arguments, and onCreate unpacks it.
 * onCreateView builds the header and calls installSavInfos to create the grids. All rows share one
 * list of current selections and one set of enabled value IDs, and each accepted click recomputes
 * them through GoodsSavInfoUtils. Once every row holds a selection, the RefreshGoods callback
 * receives the resulting goods id and the dialog closes.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.common.GoodsSavInfoUtils;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavInfosElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavValueInfoElementO;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.InflateUtil;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SavInfoDialog extends DialogFragment {
    public static final String TAG = "SavInfoDialog";
    private SavInfoDialogModel savInfoDialogModel;
    private static final String DATAKEY = "datakey";
    /**
     * IDs of the values that may be chosen given the current selections; replaced on each accepted
     * click and read by every row's getView and click handler.
     */
    private Set<Integer> enableSavIDs;
    /**
     * Callback for a completed selection; it is not stored in the arguments, so it is null unless
     * setRefreshGoods was called on this instance, and the click handler checks for that.
     */
    private RefreshGoods refreshGoods;

    /**
     * The model goes into the arguments Bundle rather than a field so that onCreate can read it
     * back, including when the fragment is recreated from its retained arguments.
     */
    public static SavInfoDialog newIntance(SavInfoDialogModel savInfoDialogModel) {
        SavInfoDialog savInfoDialog = new SavInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATAKEY, savInfoDialogModel);
        savInfoDialog.setArguments(bundle);
        return savInfoDialog;
    }

    public void setRefreshGoods(RefreshGoods refreshGoods) {
        this.refreshGoods = refreshGoods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newIntance; an instance built another way has no arguments
        // here and fails on this line.
        savInfoDialogModel = (SavInfoDialogModel)getArguments().getSerializable(DATAKEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            // Done in onStart because the dialog window exists by then; the width comes from
            // DPIUtil.getWidth() and the height wraps the content.
            dialog.getWindow().setLayout(DPIUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_goods_detail_savinfo, container, false);
        TextView title = (TextView)rootView.findViewById(R.id.goods_title);
        TextView price = (TextView)rootView.findViewById(R.id.goods_price);
        SimpleDraweeView goodsPic = (SimpleDraweeView)rootView.findViewById(R.id.goods_pic);
        title.setText(savInfoDialogModel.getGoodsTitle());
        price.setText("￥" + savInfoDialogModel.getPrice());
        FrescoUtils.setOnlineImage(goodsPic, savInfoDialogModel.getPicUrl());
        rootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        installSavInfos(rootView.findViewById(R.id.savinfo_select_view));
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before content is set, which is why it happens
        // here, at creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity with full width places the dialog along the bottom edge, and the
        // transparent window background leaves only the layout's own background visible.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.x = 0;
        wlp.y = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    private void installSavInfos(View view) {
        final GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfoElementO = savInfoDialogModel.getInfoElementO();
        String goodsId = savInfoDialogModel.getGoodsId();
        // currentAttributes holds one slot per attribute row, indexed by row; a null slot means
        // nothing is chosen in that row.
        final List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> currentAttributes = GoodsSavInfoUtils.getCurrentAttributes(goodsId, savInfoElementO);
        enableSavIDs = GoodsSavInfoUtils.calculationLightGoodsSav(currentAttributes, savInfoElementO);

        // Filled as the rows are built; the click handlers capture it so that a click in any row
        // can redraw every row's grid.
        final List<MySimpleAdapter> adapterContainer = new ArrayList<>();
        for (int i = 0; i < savInfoElementO.getSavInfos().size(); i++) {
            // Captured so the click handler knows which slot of currentAttributes to replace.
            final int row = i;
            LinearLayout savinfoParent = (LinearLayout) InflateUtil.inflate(R.layout.savinfo_gridview, null);
            ((ViewGroup) view).addView(savinfoParent);
            TextView savNameTv = (TextView) savinfoParent.findViewById(R.id.tvmainsvName);
            savNameTv.setText(savInfoElementO.getSavInfos().get(i).getSaName());
            GridView savinfoGridView = (GridView) savinfoParent.findViewById(R.id.mainsav_gridview);

            final List<GoodsServiceApisGoodsDetailInfoSavValueInfoElementO> savInfosRow = savInfoElementO.getSavInfos().get(i).getSavValueInfo();
            // MySimpleAdapter binds getSavName and getImgUrl to simple_tv and simple_iv; the
            // getView override then sets visibility and styling.
            MySimpleAdapter savinfoAdapter = new MySimpleAdapter((MyBaseActivity) getActivity(),
                    savInfosRow, R.layout.sav_element_item, new String[]{"getSavName", "getImgUrl"}, new int[]{
                    R.id.simple_tv, R.id.simple_iv}) {
                @Override
                public View getView(int position, View paramView, ViewGroup paramViewGroup) {
                    View view = super.getView(position, paramView, paramViewGroup);
                    GoodsServiceApisGoodsDetailInfoSavValueInfoElementO currentSavinfo =
                            savInfosRow.get(position);

                    TextView propertiesTv = (TextView) view.findViewById(R.id.simple_tv);
                    ImageView propertiesIv = (ImageView) view.findViewById(R.id.simple_iv);
                    // A non-empty image URL shows only the image; otherwise only the text name is
                    // shown.
                    if (currentSavinfo.getImgUrl() != null && !"".equals
                            (currentSavinfo.getImgUrl())) {
                        propertiesTv.setVisibility(View.GONE);
                        propertiesIv.setVisibility(View.VISIBLE);
                    } else {
                        propertiesTv.setVisibility(View.VISIBLE);
                        propertiesIv.setVisibility(View.GONE);
                    }

                    // Styling is applied in order: not selectable by default, then selected if the
                    // value's SavID is in currentAttributes (returning at once so nothing
                    // overrides it), otherwise selectable if its SavID is in enableSavIDs.
                    // Resetting first keeps a recycled view from carrying an old style.
                    view.setBackgroundResource(R.drawable.et_ctselect_bg);                                   // 不可选
                    propertiesTv.setTextColor(getResources().getColor(android.R.color.black));
                    propertiesTv.setText(currentSavinfo.getSavName());
                    for (int i = 0; i < currentAttributes.size(); i++) {
                        if (currentAttributes.get(i) != null && currentAttributes.get(i).getSavID
                                ().equals(currentSavinfo.getSavID())) {
                            view.setBackgroundResource(R.drawable.et_select_bg);           // 选中
                            propertiesTv.setTextColor(getResources().getColor(android.R.color.white));
                            return view;
                        }
                    }

                    for (Integer v : enableSavIDs) {
                        if (v.equals(currentSavinfo.getSavID())) {
                            view.setBackgroundResource(R.drawable.et_bg);                   // 可选
                            propertiesTv.setTextColor(getResources().getColor(android.R.color.black));
                        }
                    }
                    return view;
                }
            };
            savinfoGridView.setAdapter(savinfoAdapter);
            savinfoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int column, long id) {
                    // column is the grid position within this row, so it indexes savInfosRow.
                    GoodsServiceApisGoodsDetailInfoSavValueInfoElementO currentSavinfo = savInfosRow.get(column);
                    boolean isEnable = false;
                    for (Integer v : enableSavIDs) {
                        if (v.equals(currentSavinfo.getSavID())) {
                            isEnable = true;
                        }
                    }
                    // Clicks on values that are not in enableSavIDs are ignored.
                    if (isEnable) {
                        boolean isRepeatclick = false;
                        // Clicking a value that is already selected deselects it. Any slot holding
                        // the same SavID becomes null, through a remove and add at the same index,
                        // so the list keeps one slot per row.
                        for (int i = 0; i < currentAttributes.size(); i++) {
                            if (currentAttributes.get(i) != null && currentSavinfo.getSavID().equals(currentAttributes.get(i).getSavID())) {
                                currentAttributes.remove(i);
                                currentAttributes.add(i, null);
                                isRepeatclick = true;
                            }
                        }
                        if (!isRepeatclick) {
                            // Otherwise this row's slot is replaced by a new element copied from
                            // the clicked value by EntityCastUtil.castObj. For example, slots [A,
                            // null] with an enabled value X clicked in row 1 become [A, X].
                            currentAttributes.remove(row);
                            GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO savInfosElementO = new GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO();
                            EntityCastUtil.castObj(currentSavinfo, savInfosElementO);
                            currentAttributes.add(row, savInfosElementO);
                        }
                        // Recomputed after the change so that both the styling and later clicks
                        // reflect the new selection.
                        enableSavIDs = GoodsSavInfoUtils.calculationLightGoodsSav(currentAttributes, savInfoElementO);
                        boolean isRefreshGoods = true;
                        // Only a selection with no null slot is complete: [A, X] completes, [A,
                        // null] does not.
                        for (int i = 0; i < currentAttributes.size(); i++) {
                            if (currentAttributes.get(i) == null) {
                                isRefreshGoods = false;
                                break;
                            }
                        }

                        if (isRefreshGoods) {
                            if (refreshGoods != null) {
                                // GoodsSavInfoUtils.getGoodsId derives the goods id from the full
                                // selection.
                                refreshGoods.refresh(GoodsSavInfoUtils.getGoodsId(currentAttributes, savInfoElementO));
                            }
                            dismiss();
                        } else {
                            // An incomplete selection redraws every row, since a change in one row
                            // can alter which values are enabled in the others.
                            for (int i = 0; i < adapterContainer.size(); i++) {
                                adapterContainer.get(i).notifyDataSetChanged();
                            }
                        }

                    }
                }
            });
            adapterContainer.add(savinfoAdapter);
        }
    }

    /**
     * Receives the goods id once every row has a selection; the dialog dismisses itself right
     * after calling it.
     */
    public interface RefreshGoods {
        void refresh(String goodsId);
    }
}
