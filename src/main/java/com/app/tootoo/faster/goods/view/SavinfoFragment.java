/*
 * Shows a product's title, price and first picture, plus one grid per entry of the goods'
 * savInfos, so the user can pick one value in each row. `currentAttributes` keeps one slot per
 * row, with null meaning nothing is picked in that row. `enableSavIDs` holds the value IDs that
 * can be picked with the current choice, and both are worked out by `GoodsSavInfoUtils`. A click
 * on an enabled value toggles it in its row and recomputes the enabled set. Once no slot is empty,
 * the host activity loads the matching goods and hides this fragment; otherwise every row's grid
 * is redrawn. The host must be a `GoodsDetailActivity`, and the arguments must carry the goods
 * info under `KEY_GOODSINFO`.
 */
package com.app.tootoo.faster.goods.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoGoodsInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavInfosElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavValueInfoElementO;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import cn.valnodex.utils.GoodsSavInfoUtils;

import com.app.tootoo.faster.goods.GoodsDetailActivity;
import com.app.tootoo.faster.goods.R;
import com.jalvonex.apps.valnodex.utils.InflateUtil;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SavinfoFragment extends Fragment {
    /**
     * Arguments key under which the caller must put the serializable goods info; `onCreateView`
     * reads it back from `getArguments()`.
     */
    public static final String KEY_GOODSINFO = "goodsinfo";
    private GoodsServiceApisGoodsDetailInfoGoodsInfoElementO goodsInfo;
    private View fragmentView;
    /**
     * IDs of values that may be picked given the current selection; replaced after every accepted
     * click, and `getView` gives these values the normal `et_bg` look.
     */
    private Set<Integer> enableSavIDs;
    /**
     * Chosen value per row, indexed like `savInfos`, so slot `i` belongs to grid `i`; the list
     * keeps its size and marks an empty row with null rather than removing it.
     */
    private List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> currentAttributes;
    /**
     * Adapters in row order, kept so that one click can redraw every grid, because a choice in one
     * row changes which values are enabled in the others.
     */
    private List<MySimpleAdapter> adapterContainer = new ArrayList<MySimpleAdapter>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.layout_goods_detail_savinfo, container, false);

        // `goodsInfo` has to be set here, before `initView`, because `initView` and
        // `installSavInfos` read it at once.
        goodsInfo = (GoodsServiceApisGoodsDetailInfoGoodsInfoElementO) getArguments().getSerializable(KEY_GOODSINFO);

        initView();
        initTransLate();
        return fragmentView;
    }


    private void initView() {
        // Setting any click listener, even null, makes the root clickable, so touches on the panel
        // are not passed to views lying under it.
        fragmentView.setOnClickListener(null);
        installSavInfos(fragmentView.findViewById(R.id.savinfo_select_view));

        TextView title = (TextView) fragmentView.findViewById(R.id.goods_title);
        TextView price = (TextView) fragmentView.findViewById(R.id.goods_price);
        SimpleDraweeView goods_pic = (SimpleDraweeView) fragmentView.findViewById(R.id.goods_pic);
        title.setText(goodsInfo.getGoodsTitle());
        price.setText("￥" + goodsInfo.getSkuInfo().getShowPrice());

        // Only the first picture is used; with an empty list the image view keeps its default
        // content.
        if (goodsInfo.getPicPaths().size() > 0) {
            DraweeController draweeController  = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(goodsInfo.getPicPaths().get(0)))
                    .setAutoPlayAnimations(true)
                    .build();
            goods_pic.setController(draweeController);

            goods_pic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    private void initTransLate() {
        SimpleDraweeView closeBtn = (SimpleDraweeView) fragmentView.findViewById(R.id.close_btn);
        // The close button hides this fragment through the host activity's `goodsDetailControl`,
        // which relies on the host being a `GoodsDetailActivity`.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GoodsDetailActivity) getActivity()).goodsDetailControl.hideFragment();
            }
        });
    }

    /**
     * Appends one inflated row per `savInfos` entry to `view`, which must be a `ViewGroup`, and
     * sets up the starting selection and enabled set before any row draws.
     */
    private void installSavInfos(View view) {
        final GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfoElementO = goodsInfo.getSavInfo();
        currentAttributes = GoodsSavInfoUtils.getCurrentAttributes(goodsInfo.getGoodsID(), savInfoElementO);
        enableSavIDs = GoodsSavInfoUtils.calculationLightGoodsSav(currentAttributes, savInfoElementO);
        for (int i = 0; i < savInfoElementO.getSavInfos().size(); i++) {
            // Copied into a final local so the click listener knows which slot of
            // `currentAttributes` its grid owns.
            final int row = i;
            LinearLayout savinfoParent = (LinearLayout) InflateUtil.inflate(R.layout.savinfo_gridview, null);
            ((ViewGroup) view).addView(savinfoParent);
            final TextView savNameTv = (TextView) savinfoParent.findViewById(R.id.tvmainsvName);
            savNameTv.setText(savInfoElementO.getSavInfos().get(i).getSaName());
            final GridView savinfoGridView = (GridView) savinfoParent.findViewById(R.id.mainsav_gridview);
            final List<GoodsServiceApisGoodsDetailInfoSavValueInfoElementO> savInfosRow = savInfoElementO.getSavInfos().get(i).getSavValueInfo();
            // The adapter gets the item getter names and view IDs in matching order: name to
            // `simple_tv`, image URL to `simple_iv`.
            final MySimpleAdapter savinfoAdapter = new MySimpleAdapter((MyBaseActivity) getActivity(), savInfosRow, R.layout.sav_element_item, new String[]{"getSavName", "getImgUrl"}, new int[]{
                    R.id.simple_tv,
                    R.id.simple_iv,}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Each cell ends up in one of three looks: selected (`et_select_bg`, white
                    // text), enabled (`et_bg`, black text) or neither (`et_ctselect_bg`, black
                    // text).
                    View view = super.getView(position, convertView, parent);
                    final GoodsServiceApisGoodsDetailInfoSavValueInfoElementO currentSavinfo = savInfosRow.get(position);
                    TextView propertiesTv = (TextView) view.findViewById(R.id.simple_tv);
                    ImageView propertiesIv = (ImageView) view.findViewById(R.id.simple_iv);
                    // A value with a null or empty image URL shows its text; otherwise only the
                    // image shows.
                    if (currentSavinfo.getImgUrl() == null || "".equals(currentSavinfo.getImgUrl())) {
                        propertiesTv.setVisibility(View.VISIBLE);
                        propertiesIv.setVisibility(View.GONE);
                    } else {
                        propertiesTv.setVisibility(View.GONE);
                        propertiesIv.setVisibility(View.VISIBLE);
                    }
                    // The default look is set first because `convertView` may be a recycled cell
                    // still carrying another state.
                    view.setBackgroundResource(R.drawable.et_ctselect_bg);
                    propertiesTv.setTextColor(getResources().getColor(android.R.color.black));
                    propertiesTv.setText(currentSavinfo.getSavName());
                    // The match is by savID against the picks of all rows, not only this row.
                    for (int i = 0; i < currentAttributes.size(); i++) {
                        if (currentAttributes.get(i) != null)
                            if (currentAttributes.get(i).getSavID().equals(currentSavinfo.getSavID())) {
                                view.setBackgroundResource(R.drawable.et_select_bg);
                                propertiesTv.setTextColor(getResources().getColor(android.R.color.white));
                                // Returning here stops the enabled check below from overwriting
                                // the selected look.
                                return view;
                            }
                    }
                    // A value that is neither selected nor in the enabled set keeps the default
                    // background set above.
                    Iterator<Integer> iterator = enableSavIDs.iterator();
                    while (iterator.hasNext()) {
                        Integer savID = (Integer) iterator.next();
                        if (savID.equals(currentSavinfo.getSavID())) {
                            view.setBackgroundResource(R.drawable.et_bg);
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
                    // `column` is the position inside this row's grid, so it indexes
                    // `savInfosRow`.
                    GoodsServiceApisGoodsDetailInfoSavValueInfoElementO currentSavinfo = savInfosRow.get(column);
                    boolean enable = false;
                    // A click on a value missing from `enableSavIDs` does nothing at all.
                    Iterator<Integer> iterator = enableSavIDs.iterator();
                    while (iterator.hasNext()) {
                        Integer  savID = iterator.next();
                        if (savID.equals(currentSavinfo.getSavID())) {
                            enable = true;
                        }
                    }
                    if (enable) {
                        boolean isRepeatclick = false;
                        for (int i = 0; i < currentAttributes.size(); i++) { //判断属性是否被选取
                            if (currentAttributes.get(i) != null && currentSavinfo.getSavID().equals(currentAttributes.get(i).getSavID())) {
                                // Remove then add null at the same index, so the list size and the
                                // row-to-slot mapping stay the same while the pick is cleared.
                                currentAttributes.remove(i);
                                currentAttributes.add(i, null);
                                isRepeatclick = true;
                            }
                        }
                        if (!isRepeatclick) {
                            // A new pick replaces whatever this row's slot held; the value is
                            // copied into a new entry object with `EntityCastUtil.castObj`.
                            currentAttributes.remove(row);
                            GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO savInfosElementO = new GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO();
                            EntityCastUtil.castObj(currentSavinfo, savInfosElementO);
                            currentAttributes.add(row, savInfosElementO);
                        }
                        // Recomputed from the changed selection so the redraw or goods lookup
                        // below sees the new state.
                        enableSavIDs = GoodsSavInfoUtils.calculationLightGoodsSav(currentAttributes, savInfoElementO);
                        boolean isRefreshGoods = true;
                        // For example, with two rows and only the first picked, slot 1 is null, so
                        // the grids are redrawn; once the second row is picked, no slot is null
                        // and the activity loads the goods ID from `getGoodsId`.
                        for (int i = 0; i < currentAttributes.size(); i++) {
                            if (currentAttributes.get(i) == null) {
                                isRefreshGoods = false;
                                break;
                            }
                        }
                        if (isRefreshGoods) {
                            ((GoodsDetailActivity) getActivity()).getGoodsInfoFromGoodsID(GoodsSavInfoUtils.getGoodsId(currentAttributes, savInfoElementO));
                            ((GoodsDetailActivity) getActivity()).goodsDetailControl.hideFragment();
                        } else {
                            // All rows are redrawn, not only the clicked one, since the enabled
                            // set can change for every row.
                            for (int i = 0; i < adapterContainer.size(); i++) {
                                adapterContainer.get(i).notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            // Stored only after its grid is wired, so index `i` of `adapterContainer` matches row
            // `i`.
            adapterContainer.add(savinfoAdapter);
        }
    }
}
