/*
 * Builds the attribute-selection panel of the product detail screen from the "goodsId" and
 * "savInfoElementO" arguments, with one grid of values per attribute row. GoodsSavInfoUtils
 * supplies the current choice for each row (currentAttributes) and the IDs of values that can
 * still be picked (enableSavIDs). Tapping a pickable value clears it or makes it the row's choice,
 * then enableSavIDs is recomputed. If every row has a choice, ProductDetailActivity loads the
 * matching goods; otherwise every grid is redrawn. A header tap shows or hides the panel, and
 * DetailSelectPropertiesFragmentTM builds this fragment from the task bundle and puts it in its
 * container.
 */
package com.app.tootoo.faster.product.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGooodsSavInfosElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoSavInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoSavInfosElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoSavValueInfoElementO;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import cn.valnodex.utils.GoodsSavInfoUtils;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 商品详情页->属性选择
 * 
 * @des 商品详情页属性选择布局
 */
public class DetailSelectPropertiesFragment extends MyActivity {
    /**
     * Read from the "goodsId" argument and used only with savInfoElementO to work out the starting
     * attribute choices.
     */
    private String goodId;
    private ShoppingGetGoodsInfoSavInfoElementO savInfoElementO;
    // 当前商品的属性集合
    private List<ShoppingGetGoodsInfoGooodsSavInfosElementO> currentAttributes;
    /**
     * IDs of values that can still be chosen, given currentAttributes; reassigned after every
     * accepted tap and read by every row's getView and click handler.
     */
    private Set<Long> enableSavIDs;
    // 适配器容器
    private List<MySimpleAdapter> adapterContainer = new ArrayList<MySimpleAdapter>();

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        View view = inflate(R.layout.product_detail_properties_select);
        goodId = getArguments().getString("goodsId");
        savInfoElementO = (ShoppingGetGoodsInfoSavInfoElementO) getArguments().getSerializable("savInfoElementO");
        initViewProperties(view);
        // Must run before initTvProperties, because it is what assigns currentAttributes, which
        // initTvProperties iterates.
        installSavInfos(view);
        initTvProperties(view);
        return view;
    }

    /**
     * 设置属性选择的布局显示隐藏
     * 
     * @param rootView
     */
    private void initViewProperties(final View rootView) {
        // Each tap on the header flips the values panel between VISIBLE and GONE; the panel keeps
        // its grids while hidden.
        rootView.findViewById(R.id.propertiesdetail).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rootView.findViewById(R.id.propertiesdetailview)
                                .getVisibility() == View.VISIBLE) {
                            rootView.findViewById(R.id.propertiesdetailview)
                                    .setVisibility(View.GONE);
                        } else {
                            rootView.findViewById(R.id.propertiesdetailview)
                                    .setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 根据当前属性设置属性文本
     * 
     * @param view
     */
    private void initTvProperties(View view) {
        TextView tvproperties = (TextView) view.findViewById(R.id.tvproperties);
        StringBuilder savInfoContent = new StringBuilder();
        // Only called from realCreateViewMethod, so the text shows the attributes at creation and
        // later taps in this class do not change it; two rows give e.g. "Color : Red  Size : M  "
        // with a trailing double space.
        for (int i = 0; i < currentAttributes.size(); i++) {
            savInfoContent.append(currentAttributes.get(i).getSaName() + " : "
                    + currentAttributes.get(i).getSavName() + "  ");
        }
        tvproperties.setText(savInfoContent);
    }

    /**
     * 遍历属性动态对gridview加载数据
     * 
     * @param view
     */
    private void installSavInfos(final View view) {
        LinearLayout savinfosParent = (LinearLayout) view.findViewById(R.id.propertiesdetailview);
        // Position i of this list is the choice for savInfos row i; the click handler relies on
        // this by replacing entries in place, so the list size never changes.
        currentAttributes = GoodsSavInfoUtils.getCurrentAttributes(
                goodId, savInfoElementO);
        enableSavIDs = GoodsSavInfoUtils.calculationLightGoodsSav(
                currentAttributes, savInfoElementO);
        for (int i = 0; i < savInfoElementO.getSavInfos().size(); i++) {
            // A per-iteration copy of the index so the click listener below can tell which row's
            // entry to replace.
            int row = i;
            LinearLayout savinfoParent;
            // Only the first row uses the top variant of the row layout.
            if (i == 0) {
                savinfoParent = (LinearLayout) inflate(R.layout.savinfo_gridview_top);
            } else {
                savinfoParent = (LinearLayout) inflate(R.layout.savinfo_gridview);
            }

            TextView savNameTv = (TextView) savinfoParent.findViewById(R.id.tvmainsvName);
            savNameTv.setText(savInfoElementO.getSavInfos().get(i).getSaName());

            GridView savinfoGridView = (GridView) savinfoParent.findViewById(R.id.mainsav_gridview);
            savinfosParent.addView(savinfoParent);
            final List<ShoppingGetGoodsInfoSavValueInfoElementO> savInfosRow = savInfoElementO.getSavInfos().get(i).getSavValueInfo();
            // The key strings name getters whose results fill the text and image views; getView
            // below then sets visibility and styling on top of that binding.
            final MySimpleAdapter savinfoAdapter = new MySimpleAdapter(this,
                    savInfosRow, R.layout.simple_properties_item,
                    new String[] { "getSavName", "getImgUrl" }, new int[] {
                            R.id.simple_tv, R.id.simple_iv }) {

                @Override
                public View getView(int position, View convertView,
                        ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ShoppingGetGoodsInfoSavValueInfoElementO currentSavinfo = savInfosRow
                            .get(position);
                    TextView propertiesTv = (TextView) view.findViewById(R.id.simple_tv);
                    ImageView propertiesIv = (ImageView) view.findViewById(R.id.simple_iv);

                    // A value with a non-empty image URL is shown as its image only; otherwise as
                    // its name only.
                    if (currentSavinfo.getImgUrl() != null
                            && !"".equals(currentSavinfo.getImgUrl())) {
                        propertiesTv.setVisibility(View.GONE);
                        propertiesIv.setVisibility(View.VISIBLE);
                    } else {
                        propertiesTv.setVisibility(View.VISIBLE);
                        propertiesIv.setVisibility(View.GONE);
                    }
                    // Default look is the non-selectable style; it is overridden below if the
                    // value is selected or selectable.
                    view.setBackgroundResource(R.drawable.et_ctselect_bg);
                    propertiesTv.setTextColor(DetailSelectPropertiesFragment.this.getResources().getColor(
                            android.R.color.black));
                    propertiesTv.setText(currentSavinfo.getSavName());
                    // A value matching any row's current choice gets the selected style and
                    // returns at once, so the selected look wins over the selectable look; null
                    // entries are rows with no choice.
                    for (int i = 0; i < currentAttributes.size(); i++) {
                        if (currentAttributes.get(i) != null
                                && currentAttributes.get(i).getSavID().equals(currentSavinfo.getSavID())) {
                            view.setBackgroundResource(R.drawable.et_select_bg);
                            propertiesTv.setTextColor(DetailSelectPropertiesFragment.this.getResources().getColor(android.R.color.white));
                            return view;
                        }
                    }
                    // Values in enableSavIDs get the plain selectable style; values in neither set
                    // keep the default look from above.
                    Iterator<Long> iterator = enableSavIDs.iterator();
                    while (iterator.hasNext()) {
                        Long savID = iterator.next();
                        if (savID.equals(currentSavinfo.getSavID())) {
                            view.setBackgroundResource(R.drawable.et_bg);
                            propertiesTv.setTextColor(DetailSelectPropertiesFragment.this.getResources().getColor(android.R.color.black));
                        }
                    }
                    return view;
                }

            };
            savinfoGridView.setAdapter(savinfoAdapter);
            savinfoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int column, long id) {
                    ShoppingGetGoodsInfoSavValueInfoElementO currentSavinfo = savInfosRow.get(column);
                    // Taps on values not in enableSavIDs are ignored entirely.
                    Iterator<Long> iterator = enableSavIDs.iterator();
                    boolean enable = false;
                    while (iterator.hasNext()) {
                        Long savID = iterator.next();
                        if (savID.equals(currentSavinfo.getSavID())) {
                            enable = true;
                        }
                    }

                    if (enable) {
                        boolean isRepeatclick = false;
                        // Tapping a value that is already chosen clears that row by putting null
                        // at the same index, keeping every other row at its position.
                        for (int i = 0; i < currentAttributes.size(); i++) {
                            if (currentAttributes.get(i) != null
                                    && currentSavinfo.getSavID().equals(currentAttributes.get(i).getSavID())) {
                                currentAttributes.remove(i);
                                currentAttributes.add(i, null);
                                isRepeatclick = true;
                            }
                        }
                        // A new choice replaces this row's entry with a copy of the tapped value's
                        // fields, converted by EntityCastUtil.castObj into the current-attribute
                        // type.
                        if (!isRepeatclick) {
                            currentAttributes.remove(row);
                            ShoppingGetGoodsInfoGooodsSavInfosElementO savInfosElementO = new ShoppingGetGoodsInfoGooodsSavInfosElementO();
                            EntityCastUtil.castObj(currentSavinfo,
                                    savInfosElementO);
                            currentAttributes.add(row, savInfosElementO);
                        }
                        // Recomputed from the updated choices so the next redraw and the next tap
                        // use the new set of selectable values.
                        enableSavIDs = GoodsSavInfoUtils.calculationLightGoodsSav(currentAttributes, savInfoElementO);
                        boolean isRefreshGoods = true;
                        // Any null entry means some row has no choice yet, so no single goods can
                        // be identified.
                        for (int i = 0; i < currentAttributes.size(); i++) {
                            if (currentAttributes.get(i) == null) {
                                isRefreshGoods = false;
                                break;
                            }
                        }
                        // With a full combination, the goods ID derived from it is handed to
                        // ProductDetailActivity.loadData, and the grids here are not redrawn.
                        if (isRefreshGoods) {
                            ((ProductDetailActivity) getBaseActivity()).loadData(GoodsSavInfoUtils.getGoodsId(currentAttributes, savInfoElementO));
                            return;
                        } else {
                            // All rows are refreshed, not just the tapped one, because one choice
                            // can change which values are selectable in other rows.
                            for (int i = 0; i < adapterContainer.size(); i++) {
                                adapterContainer.get(i).notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            // Kept so a click in any row can refresh every row's grid.
            adapterContainer.add(savinfoAdapter);
        }
    }

    /**
     * 模块
     */
    public static class DetailSelectPropertiesFragmentTM extends TaskModule {
        private DetailSelectPropertiesFragment detailSelectPropertiesFragment;

        @Override
        protected void doInit() {
            // doInit creates the fragment with the task bundle as its arguments; doShow then puts
            // it in the properties_select_parent container.
            detailSelectPropertiesFragment = new DetailSelectPropertiesFragment();
            detailSelectPropertiesFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(R.id.properties_select_parent,
            		detailSelectPropertiesFragment);
        }
    }
}
