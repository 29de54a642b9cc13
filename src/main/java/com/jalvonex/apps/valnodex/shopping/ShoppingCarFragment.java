/*
 * Shows the shopping cart screen: a pull-to-refresh expandable list of cart goods with a promotion
 * header, a checkout bar with totals, a city picker and a two-way station switcher, or an
 * empty-cart view when there is nothing to list. onCreateView builds a ShoppingCarControl over a
 * ShoppingCarService backed by CGoodsStore and registers the fragment as the control's update
 * listener. Cart actions such as checkout, select all, city change, station change, promotion and
 * pull refresh are then handed to that control. The control reports back through onRefreshView and
 * onCancelAll, which redraw totals, button, header and station names and notify the adapter. The
 * isEditMode and substation fields decide which station clicks are acted on.
 */
package com.jalvonex.apps.valnodex.shopping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.h5.ActivitiesWebView;
import com.jalvonex.apps.valnodex.order.common.ControlToUpdataFragmentListener;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarControl;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarService;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.GeoSelectDialog;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.RecommendationView;
import com.jalvonex.apps.valnodex.utils.RefreshStyleUtils;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;
import com.jalvonex.apps.valnodex.utils.view.ToolBarLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.sitemetrics.sdk.Tracker;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Serves as the click listener for most of its own views and as the control's update listener, so
 * the control can push fresh cart data back into the UI.
 */
public class ShoppingCarFragment extends BaseFragment implements View.OnClickListener, ControlToUpdataFragmentListener {

    private View fragmentView;
    private Button shoppingCarBtn;
    private TextView shoppingCarSpiceText, shoppingCarWeightText;
    private ShoppingCarAdapter shoppingCarAdapter;
    private ExpandableListView shoppingcarlistview;
    private ShoppingCarControl shoppingCarControl;
    private TextView buycarMode;// 编辑
    ToolBarLayout mToolBarLayout;// 标题顶部
    /**
     * Holds the value returned by the adapter's changeEditMode or changeNormalMode, so it follows
     * the adapter's mode rather than being toggled here; while it is true, station taps are
     * ignored.
     */
    private boolean isEditMode;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    private TextView addressText;
    /**
     * Inflated on its own and attached as a list header; it carries the promotion banner and the
     * free-shipping link.
     */
    private View headview;
    private RecommendationView recommendationView;
    private TextView subStationText1, subStationText2;
    /**
     * Index of the selected station: 0 for the first, 1 for the second; onClick compares against
     * it so tapping the station already shown does nothing.
     */
    private int substation = 0;
    private CheckBox checkBoxAll;// 全选
    /**
     * Set only through newIntance and passed to the control when the view is created.
     */
    private HttpGroup httpGroup;
    private View stationParentView;// 仓库
    private TextView mTvFreeShippingRule;//满额免运费

    /**
     * Stores httpGroup in a field instead of the arguments bundle, so this factory must be used
     * for the control to receive it in onCreateView.
     */
    public static ShoppingCarFragment newIntance(HttpGroup httpGroup) {
        ShoppingCarFragment buyCarFragment = new ShoppingCarFragment();
        buyCarFragment.httpGroup = httpGroup;
        return buyCarFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Screen tracking sits in its own try/catch so an analytics failure cannot stop the layout
        // from being inflated.
        try {
            Tracker tracker = AppContext.getInstance().getTracker();
            if (null != tracker)
                tracker.trackScreenView(this.getClass().getName(), "购物车");
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentView = inflater.inflate(R.layout.fragment_shoppingcar, container, false);
        mToolBarLayout = (ToolBarLayout) fragmentView.findViewById(R.id.mToolBarLayout);
        ShoppingCarService shoppingCarService = new ShoppingCarService(new CGoodsStore(getActivity()));
        // This local shadows the field of the same name; setShoppingCarControl below is what
        // stores it for the rest of the fragment.
        ShoppingCarControl shoppingCarControl = new ShoppingCarControl(shoppingCarService, this, httpGroup);
        shoppingCarControl.initControlToUpdataFragmentListener(this);
        // The field must be set before initView, because initView builds the adapter with
        // shoppingCarControl, and lazyLoad then uses the views bound there.
        setShoppingCarControl(shoppingCarControl);
        initView();
        lazyLoad();
        return fragmentView;
    }

    /**
     * 通知后台刷新购物车
     */
    public void refresh() {
        // Returns quietly when called before onCreateView has created the control.
        if (shoppingCarControl == null) return;
        loadShoppingCarRecommed();

        if (!shoppingCarControl.isShoppingCar()) {// 加载购物车 首先判断购物车是否为空，为空则加载推荐
            fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
            mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
        } else {
            // A non-empty cart is first forced back to normal mode with the label reset to Edit,
            // so a reload never leaves the list in edit mode.
            if (shoppingCarAdapter != null) {
                isEditMode = shoppingCarAdapter.changeNormalMode();
                buycarMode.setText("编辑");
            }
            fragmentView.findViewById(R.id.noemptyview).setVisibility(View.VISIBLE);
            mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.buycarempty).setVisibility(View.GONE);
            shoppingCarControl.initShoppingCar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("购物车");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购物车");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shoppingCarControl.onActivityResultShoppingCar(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        // Each branch below tests the clicked id independently; one click matches at most one id,
        // except that the station and edit branches also need their extra conditions.
        int i = v.getId();
        //逛逛
        if (i == R.id.btGo) {
            MainActivity.startMain(getActivity());
        }
        if (i == R.id.img_about) { // 温馨提示
            DialogUtils.oneButtonDialog(getContext(), "提示", getString(R.string.buycar_message), "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        if (i == R.id.btn_shoppingcar) { // 购物车结算
            shoppingCarControl.onClickBuy(this);
        }
        // The dialog callback writes the chosen city name, geo id and a stationLocal flag of "1"
        // to local storage, reads the city name back into the address label, and only then tells
        // the control.
        if (i == R.id.view_address) { // 切换城市
            GeoSelectDialog geoSelectDialog = GeoSelectDialog.newIntance(0, new GeoSelectDialog.onFinishSelectLintener() {
                @Override
                public void onFinish(int lastGeoId) {
                    CommonBase.setLocalString("CURRENT_CITY_KEY", new AreaStore(AppContextHelper.getContext()).getCityNamesById(lastGeoId));
                    CommonBase.setLocalString("currentLastGeoId", "" + lastGeoId);
                    CommonBase.setLocalString("stationLocal", "1");
                    addressText.setText(CommonBase.getLocalString("CURRENT_CITY_KEY", ""));
                    shoppingCarControl.onClickAddress();
                }
            });
            geoSelectDialog.show(getFragmentManager(), "GeoSelectDialog");
        }
        // A station switch needs a different station than the current one and normal mode; it
        // updates the field, restyles the tabs, then tells the control, in that order.
        if (i == R.id.view_substation1 && substation != 0 && !isEditMode) { // 切换站点
            // Returning here also skips the later branches, which is harmless because none of them
            // can match the same id.
            if (ptrClassicFrameLayout.isRefreshing()) return; //正在刷新的时候，不允许切换站点
            substation = 0;
            modifyStation(substation);
            shoppingCarControl.onClickSubStatinon(substation);
        }
        if (i == R.id.view_substation2 && substation != 1 && !isEditMode) { // 切换站点
            if (ptrClassicFrameLayout.isRefreshing()) return; //正在刷新的时候，不允许切换站点
            substation = 1;
            modifyStation(substation);
            shoppingCarControl.onClickSubStatinon(substation);
        }
        if (i == R.id.shoppingcar_headview) { // 促销
            shoppingCarControl.onClickPromotion();
        }
        // 编辑模式
        if (i == R.id.buycar_mode && shoppingCarAdapter != null) {
            if (isEditMode) {
                isEditMode = shoppingCarAdapter.changeNormalMode();
                buycarMode.setText("编辑");
            } else {
                isEditMode = shoppingCarAdapter.changeEditMode();
                buycarMode.setText("完成");
            }

        }
        //满额免运费
        if (i == R.id.free_shipping_rule) {
            ActivitiesWebView.startWebView(getActivity(), false, "http://h5.example/helpcenter/html/index.html#yunfie-filed");
        }
    }

    /**
     * 初始化下拉刷新和其中的购物车列表
     */
    private void initView() {

        ptrClassicFrameLayout = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.rotate_header_list_view_frame_buycar);
        RefreshStyleUtils.addStyleProgressDrawable(getActivity(), ptrClassicFrameLayout);
        // Pulling down asks the control to reload the cart; the spinner is stopped later in
        // onRefreshView when the control calls back.
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (shoppingCarControl != null)
                    shoppingCarControl.updataShoppingcar();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        headview = getActivity().getLayoutInflater().inflate(R.layout.layout_shoppingcar_goodslist_headview, null);
        checkBoxAll = (CheckBox) fragmentView.findViewById(R.id.checkboxAll);
        subStationText1 = (TextView) fragmentView.findViewById(R.id.tv_substation1);
        subStationText2 = (TextView) fragmentView.findViewById(R.id.tv_substation2);
        recommendationView = (RecommendationView) fragmentView.findViewById(R.id.recommendationView);
        addressText = (TextView) fragmentView.findViewById(R.id.tv_address);
        buycarMode = (TextView) mToolBarLayout.findViewById(R.id.buycar_mode);
        shoppingCarBtn = (Button) fragmentView.findViewById(R.id.btn_shoppingcar);
        shoppingCarSpiceText = (TextView) fragmentView.findViewById(R.id.tv_shoppingcar_spice);
        shoppingCarWeightText = (TextView) fragmentView.findViewById(R.id.tv_shoppingcar_weight);
        shoppingcarlistview = (ExpandableListView) fragmentView.findViewById(R.id.shoppingcarlistview);
        stationParentView = fragmentView.findViewById(R.id.station_parent);// 仓库
        mTvFreeShippingRule = (TextView) headview.findViewById(R.id.free_shipping_rule);
        // A blank, full-width footer 100dp tall is appended so there is empty space below the last
        // cart row; the null listener makes taps on it do nothing.
        LinearLayout footer = new LinearLayout(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(DPIUtil.getWidth(), DPIUtil.dip2px(100.0F));
        footer.setLayoutParams(layoutParams);
        footer.setOnClickListener(null);
        shoppingcarlistview.addFooterView(footer);
        shoppingCarAdapter = new ShoppingCarAdapter(this, shoppingCarControl, shoppingcarlistview);
        shoppingCarAdapter.setMode(SwipeItemMangerImpl.Mode.Multiple);
        // The header is added before setAdapter, which older Android list views require for
        // headers to appear.
        shoppingcarlistview.addHeaderView(headview);
        shoppingcarlistview.setAdapter(shoppingCarAdapter);

        shoppingcarlistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The adapter's tags array records each group's state, 1 when expanded and 0 when
                // collapsed, indexed by group position.
                shoppingCarAdapter.getTags()[groupPosition] = 1;
            }
        });

        shoppingcarlistview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                shoppingCarAdapter.getTags()[groupPosition] = 0;
            }
        });

        fragmentView.findViewById(R.id.view_substation1).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_substation2).setOnClickListener(this);
        fragmentView.findViewById(R.id.img_about).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_address).setOnClickListener(this);
        fragmentView.findViewById(R.id.btGo).setOnClickListener(this);
        buycarMode.setOnClickListener(this);
        shoppingCarBtn.setOnClickListener(this);
        mTvFreeShippingRule.setOnClickListener(this);
        // Checkout starts disabled; onRefreshView enables it once the cart reports a non-zero
        // goods count.
        shoppingCarBtn.setEnabled(false);
        fragmentView.findViewById(R.id.img_location).setOnClickListener(this);
        shoppingcarlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        fragmentView.findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The back arrow shows only when hosted in ShoppingCarActivity and is hidden inside
        // MainActivity; any other host keeps the layout's default visibility.
        if (getActivity() instanceof ShoppingCarActivity) {
            fragmentView.findViewById(R.id.imgback).setVisibility(View.VISIBLE);
        } else if (getActivity() instanceof MainActivity) {
            fragmentView.findViewById(R.id.imgback).setVisibility(View.GONE);
        }

        // A click listener rather than a checked-change listener is used, so the setChecked calls
        // in lazyLoad and onCancelAll change the box without triggering select-all or cancel-all
        // on the control.
        checkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    shoppingCarControl.setSelectAll();
                } else {
                    shoppingCarControl.setCancelAllGoods();
                }
            }
        });
    }

    public void setShoppingCarControl(ShoppingCarControl contorlListner) {
        this.shoppingCarControl = contorlListner;
    }

    /**
     * 切换站点
     */
    private void modifyStation(int substation) {
        // Value 1 highlights the second station in the theme red and shows its marker; any other
        // value highlights the first and dims the second.
        if (substation == 1) {
            subStationText1.setTextColor(getResources().getColor(R.color.too_app_color_black));
            fragmentView.findViewById(R.id.img_substation1).setVisibility(View.INVISIBLE);
            subStationText2.setTextColor(getResources().getColor(R.color.app_theme_red));
            fragmentView.findViewById(R.id.img_substation2).setVisibility(View.VISIBLE);
        } else {
            subStationText1.setTextColor(getResources().getColor(R.color.app_theme_red));
            fragmentView.findViewById(R.id.img_substation1).setVisibility(View.VISIBLE);
            subStationText2.setTextColor(getResources().getColor(R.color.too_app_color_black));
            fragmentView.findViewById(R.id.img_substation2).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefreshView(ShoppingCarViewBean shoppingCarViewBean) {
        // The pull-to-refresh spinner is stopped first, even when the bean is null, so a failed
        // load does not leave it spinning.
        ptrClassicFrameLayout.refreshComplete();
        if (shoppingCarViewBean != null) {
            if (!shoppingCarControl.isShoppingCar()) {
                fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
                mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);

                loadShoppingCarRecommed();
            } else {
                fragmentView.findViewById(R.id.noemptyview).setVisibility(View.VISIBLE);
                mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.buycarempty).setVisibility(View.GONE);

                // The control can report a cart while both the goods and exchange-goods lists are
                // empty; that case falls back to the empty view too.
                if (shoppingCarViewBean.getShoppingCarGoodses().size() == 0 && shoppingCarViewBean.getExChangeGoodsList().size() == 0) // 展示为空的界面
                    showEmpty();
                else {
                    shoppingCarSpiceText.setText("预计价格：￥ " + PriceUtil.getPrice(shoppingCarViewBean.getGoodsAllSpice()));
                    shoppingCarWeightText.setText("已优惠 ￥" + PriceUtil.getPrice(shoppingCarViewBean.getGoodsDiscountSpice()));

                    // The count arrives as a string, so only an exact "0" disables checkout; for
                    // example "3" enables the button and labels it Checkout (3).
                    if (shoppingCarViewBean.getGoodsAllNum().equals("0")) {
                        shoppingCarBtn.setEnabled(false);
                    } else {
                        shoppingCarBtn.setEnabled(true);
                    }

                    shoppingCarBtn.setText("结算(" + shoppingCarViewBean.getGoodsAllNum() + ")");
                    if (shoppingCarControl.isShowPromotionHead()) {
                        // Removing before adding keeps the header from being attached twice across
                        // repeated refreshes.
                        shoppingcarlistview.removeHeaderView(headview);
                        shoppingcarlistview.addHeaderView(headview);
                        headview.findViewById(R.id.shoppingcar_headview).setOnClickListener(this);
                        headview.findViewById(R.id.shoppingcar_headview).setVisibility(View.VISIBLE);
                    } else {
                        headview.findViewById(R.id.shoppingcar_headview).setVisibility(View.GONE);
                    }

                    List<String> stringList = shoppingCarControl.getSubStationList();
                    // With exactly two station names the switcher shows both; with any other count
                    // it is hidden and only the first name is written to the first tab.
                    if (stringList.size() == 2) {
                        stationParentView.setVisibility(View.VISIBLE);
                        subStationText1.setText(stringList.get(0));
                        subStationText2.setText(stringList.get(1));
                    } else {
                        stationParentView.setVisibility(View.GONE);
                        subStationText1.setText(stringList.get(0));
                    }
                    // The adapter reads its data through the control, so it is redrawn only after
                    // the totals and header have been updated.
                    shoppingCarAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCancelAll() { // 全部取消
        // Skips the update when the checkbox has not been bound yet.
        if (checkBoxAll != null)
            checkBoxAll.setChecked(false);
    }

    public void loadShoppingCarRecommed() {

    }

    /**
     * Runs once from onCreateView; a non-empty cart starts with every item selected on the
     * checkbox and then loads the cart through the control.
     */
    private void lazyLoad() {
        if (!shoppingCarControl.isShoppingCar()) {// 加载购物车 首先判断购物车是否为空，为空则加载推荐
            fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
            mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
            loadShoppingCarRecommed();
        } else {
            checkBoxAll.setChecked(true);
            shoppingCarControl.initShoppingCar();
        }
    }

    /**
     * 购物车为空时候显示
     */
    public void showEmpty() {
        // Shows the same empty state as refresh and lazyLoad for an empty cart: list and edit
        // button hidden, empty view shown.
        fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
        mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
        loadShoppingCarRecommed();
    }

    @Override
    protected void mhandleMessage(Message msg) {
    }
}
