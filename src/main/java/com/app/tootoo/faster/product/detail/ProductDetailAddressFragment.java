/*
 * Shows one product's delivery address and its substation inside the product detail screen, and
 * lets the user change either one. realCreateViewMethod inflates the layout and runs initData,
 * which reads the serialized goods info from the arguments. It then runs initView, which fills the
 * address from the id saved under "currentLastGeoId_b" and shows the substation name. Choosing a
 * new address through BuyerGeo saves the city and id, sets the isChangeStation flags and reloads
 * the same goods through ProductDetailActivity.loadData. Choosing another substation in the list
 * dialog reloads with that substation's first goods id.
 */
package com.app.tootoo.faster.product.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsIDListElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoOtherSubstationGoodsIDElementO;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.utils.dialog.BuyerGeo;
import com.app.tootoo.faster.db.service.CityService;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import java.util.List;

/**
 * Implements the dialog listener itself so the substation dialog reports back here. Both reload
 * paths cast the host to ProductDetailActivity, so that must be the host.
 */
public class ProductDetailAddressFragment extends MyActivity implements ProductDetailListDialogListener {
    /**
     * Set by initData from the argument "goodsInfoElementO" and read later by initView and by both
     * click handlers.
     */
    private ShoppingGetGoodsInfoGoodsInfoElementO goodsInfoElementO;
    private TextView tvaddress;

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        View view = inflate(R.layout.fragment_product_detail_address);
        // These are LinearLayout params: full width, height wrapped to the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // initData must run first because initView dereferences goodsInfoElementO straight away.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        // Needs the bundle that the task module sets as arguments; if there are no arguments this
        // throws.
        goodsInfoElementO = (ShoppingGetGoodsInfoGoodsInfoElementO) this.getArguments().getSerializable("goodsInfoElementO");
    }

    private void initView(View view) {
        tvaddress = (TextView) view.findViewById(R.id.tvaddress);
        // The default is empty when no address has been saved yet, and the empty id is passed to
        // the lookup unchanged.
        String gId = this.getBaseActivity().getLocalString("currentLastGeoId_b", "");
        tvaddress.setText(new CityService().getProductDetailAddressByLastName(gId, AppContext.getInstance().getContentResolver()));
        
        view.findViewById(R.id.addressview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyerGeo.handleBuyerGeo(getBaseActivity(), new BuyerGeo.GeoUpdataUIListener() {
                    @Override
                    public void onFinish(Long lastGeoID) {
                        List<String> names = new CityService().getAllAddressNameByLastId(lastGeoID.toString(), AppContext.getInstance().getContentResolver());
                        // Takes the second name in the address list as the city, so the list must
                        // hold at least two entries.
                        setLocalString("currentCity", names.get(1));
                        // Saved under the same key initView reads, so the next time the view is
                        // built it shows this address.
                        setLocalString("currentLastGeoId_b", lastGeoID.toString());
                        AppContext.getInstance().isChangeStation[2] = true;
                        AppContext.getInstance().isChangeStation[1] = true;
                        AppContext.getInstance().isChangeStation[0] = true;
                        tvaddress.setText(new CityService().getProductDetailAddressByLastName(lastGeoID.toString(), AppContext.getInstance().getContentResolver()));
                        ProductDetailActivity activity = (ProductDetailActivity) getBaseActivity();
                        // Reloads the current goods id with the new address; both reload paths
                        // pass true as the first argument.
                        activity.loadData(true, goodsInfoElementO.getGoodsID().toString());
                    }
                }, null);
            }
        });

        TextView product_detail_substation = (TextView) view.findViewById(R.id.product_detail_substation);
        product_detail_substation.setText(goodsInfoElementO.getSubstationName());
        // The arrow and the click handler appear only when at least one other substation exists;
        // otherwise the handler is cleared and the row does nothing.
        if (goodsInfoElementO.getExtendsInfo() != null && goodsInfoElementO.getExtendsInfo().getOtherSubstationGoodsID().size() > 0) {
            view.findViewById(R.id.img_substation_next).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_substation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dialog items keep the list order, so the position returned in
                    // onDialogListItemClick indexes this same list.
                    String[] listitems = new String[goodsInfoElementO.getExtendsInfo().getOtherSubstationGoodsID().size()];
                    for (int i = 0; i < goodsInfoElementO.getExtendsInfo().getOtherSubstationGoodsID().size(); i++) {
                        listitems[i] = ((ShoppingGetGoodsInfoOtherSubstationGoodsIDElementO) goodsInfoElementO.getExtendsInfo().getOtherSubstationGoodsID().get(i)).getSubstationName();
                    }
                    ProductDetailListDialogFragment.showListDialog(getThisActivity(), ProductDetailAddressFragment.this, listitems);
                }
            });
        } else {
            view.findViewById(R.id.img_substation_next).setVisibility(View.GONE);
            view.findViewById(R.id.layout_substation).setOnClickListener(null);
        }
    }

    @Override
    public void onDialogListItemClick(int position) {
        ProductDetailActivity activity = (ProductDetailActivity) getBaseActivity();
        // Uses the first entry of the chosen substation's goods id list; an empty list would throw
        // here.
        activity.loadData(true, ((ShoppingGetGoodsInfoGoodsIDListElementO) ((ShoppingGetGoodsInfoOtherSubstationGoodsIDElementO) goodsInfoElementO.getExtendsInfo().getOtherSubstationGoodsID().get(position)).getGoodsIDList().get(0)).getGoodsID().toString());
    }

    /**
     * doInit creates the fragment with the task bundle as its arguments. doShow then replaces the
     * product_detail_addressview container with it, so doInit must run first.
     */
    public static class ProductDetailAddressFragmentTM extends TaskModule {
        private ProductDetailAddressFragment productDetailAddressFragment;

        @Override
        protected void doInit() {
            productDetailAddressFragment = new ProductDetailAddressFragment();
            productDetailAddressFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            this.replaceAndCommit(R.id.product_detail_addressview, productDetailAddressFragment);
        }
    }
}
