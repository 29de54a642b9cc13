/*
 * Shows the shopping cart screen and keeps it in sync with a ShoppingCarControl that loads the
 * data and reports back through onRefreshView. The control must be set before the view is built,
 * because initView creates the adapter, click listeners and the first load only when it is
 * present. BuyCarFragmentConTM keeps that order: it creates the screen, sets the control,
 * registers the screen as the control's update listener, and only then shows it. Pull-to-refresh,
 * the mode toggle, store switching and recommendations all go through the control. isEditMode,
 * substation and the shared header view carry state between clicks and refreshes.
 */
package com.app.tootoo.faster.buy.fragment.shoppingcar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.buy.R;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;
import com.app.tootoo.faster.buy.control.buycar.ShoppingCarAdapter;
import com.app.tootoo.faster.buy.control.buycar.ShoppingCarControl;
import com.app.tootoo.faster.buy.utils.ControlToUpdataFragmentListener;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.service.ExGoodsCarService;
import com.baifendian.mobile.BfdAgent;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;
import com.jalvonex.apps.valnodex.utils.RecommendationView;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.RefreshStyleUtils;
import com.jalvonex.apps.valnodex.utils.view.ToolBarLayout;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MyActivity but is placed like a fragment by the nested module. It handles every click
 * here through one onClick that dispatches on view id. It also receives the refreshed cart from
 * the control through onRefreshView.
 */
public class BuyCarFragment extends MyActivity implements View.OnClickListener,
        ControlToUpdataFragmentListener {


    private Button shoppingCarBtn;
    /**
     * Shows the estimated total price, written in onRefreshView.
     */
    private TextView shoppingCarSpiceText;
    /**
     * Despite its name, this shows the discounted amount ("已优惠"), not a weight.
     */
    private TextView shoppingCarWeightText;
    private ExpandableListView shoppingcarlistview;
    /**
     * Created in initView only when a control was set beforehand, and stays null otherwise.
     */
    private ShoppingCarAdapter shoppingCarAdapter;
    private TextView addressText;
    /**
     * Set through setShoppingCarControl before the view is created. It is used without null checks
     * in onClick, onActivityResult and onRefreshView.
     */
    private ShoppingCarControl shoppingCarControl;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecommendationView recommendationView;

    /**
     * Inflated separately and added to the list as a header. It holds the free shipping rule link
     * and the promotion row, and onRefreshView removes and re-adds it.
     */
    private View headview;
    private View fragmentView;
    private ExGoodsCarService exGoodsCarService;
    /**
     * Lives in the toolbar, not in fragmentView. Its text switches between "编辑" in normal mode and
     * "完成" in edit mode.
     */
    private TextView buycarMode;
    /**
     * Mirrors the adapter's mode because it always takes the value returned by changeNormalMode or
     * changeEditMode. While it is true, taps on the store selector are ignored.
     */
    private boolean isEditMode;
    @Inject
    @Named("productDetailActivity")
    public Class productDetailActivity;
    @Inject
    @Named("promotionActivity")
    public Class promotionActivity;
    @Inject
    @Named("loginActivity")
    public Class loginActivity;
    /**
     * Target of the btGo button, which starts it after clearing the activity stack.
     */
    @Inject
    @Named("toobottomActivity")
    private Class valnodexActivity;

    /**
     * 门店自提相关控件
     */
    private View stationParentView;    // 门店自提根布局
    private TextView subStationText1;
    private TextView subStationText2;

    /**
     * Web page activity opened for the freight rules, with the address passed in the "web_url"
     * extra.
     */
    @Inject
    @Named("activitiesWebView")
    private Class activitiesWebView;
    /**
     * Found in headview rather than fragmentView, so it only appears when the header is attached
     * to the list.
     */
    private TextView mTvFreeShippingRule;
    /**
     * Assigned in initToolbar, which must run before initView because initView looks up
     * buycar_mode inside it.
     */
    ToolBarLayout mToolBarLayout;
    
    /**
     * The order matters here. The toolbar is resolved first and exGoodsCarService is created next,
     * because initView reads buycar_mode from the toolbar and calls loadShoppingCarRecommed, which
     * queries exGoodsCarService.
     */
    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {

        AppContext.getInstance().getTracker().trackScreenView(getClass().getName(), "购物车");
        fragmentView = inflate(R.layout.fragment_shoppingcar);
        initToolbar(fragmentView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fragmentView.setLayoutParams(layoutParams);
        // The service reads the locally stored cart through the activity's content resolver. Its
        // item count decides whether recommendations load.
        exGoodsCarService = new ExGoodsCarService(getThisActivity().getContentResolver());
        initView();
        return fragmentView;
    }

    private void initToolbar(View view) {
        mToolBarLayout = (ToolBarLayout) view.findViewById(R.id.mToolBarLayout);

    }


    /**
     * Re-syncs the screen with the cart and does nothing when no control was set. A non-empty cart
     * is always put back into normal mode, so a caller returning to the screen never sees it
     * half-way through editing.
     */
    public void refresh() {
        if (shoppingCarControl != null) {
            loadShoppingCarRecommed();

            // Empty cart: the item area and the mode toggle are hidden and the empty-cart view is
            // shown.
            if (!shoppingCarControl.isShoppingCar()) {
                fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
                mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);

            } else {
                if (shoppingCarAdapter != null) {
                    isEditMode = shoppingCarAdapter.changeNormalMode();
                    buycarMode.setText("编辑");
                }
                fragmentView.findViewById(R.id.noemptyview).setVisibility(View.VISIBLE);
                mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.buycarempty).setVisibility(View.GONE);
                // Asks the control to load the cart again. The result comes back through
                // onRefreshView.
                shoppingCarControl.initShoppingCar();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause, so each visit is counted between these
        // two calls.
        MobclickAgent.onPageStart("购物车"); //统计页面
        MobclickAgent.onResume(getThisActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购物车");
        MobclickAgent.onPause(getThisActivity());
    }

    /**
     * 用于控制回来更新购物车的时候
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shoppingCarControl.onActivityResultShoppingCar(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // The checks below are separate ifs, not else-ifs, but each compares against a different
        // id, so one click runs at most one branch.
        int viewId = v.getId();
        if (viewId == R.id.btGo) {
            AppContext.clearActivitys();
            startActivity(new Intent(getThisActivity(), valnodexActivity));
        }

        if (viewId == R.id.img_about) {
            // The about message text comes from the buycar_message string resource.
            shoppingCarControl.onClickAbout(ControllerViewUtils.setTextMessage(BuyCarFragment.class, R.string.buycar_message, getThisActivity()));
        }

        if (viewId == R.id.btn_shoppingcar) {   // 结算
            shoppingCarControl.onClickBuy(this);
        }

        if (viewId == R.id.view_address) {    // 更改地址
            shoppingCarControl.onClickAddress(addressText);
        }

        // A switch happens only when a different store is tapped outside edit mode. For example,
        // with substation 0, tapping view_substation1 does nothing. Tapping view_substation2 sets
        // substation to 1, highlights the second store and passes 1 to the control.
        if (viewId == R.id.view_substation1 && substation != 0 && !isEditMode) {

            // While a pull-to-refresh is running, the tap is dropped and the current store stays
            // selected.
            if (ptrClassicFrameLayout.isRefreshing()) {
                return;
            }

            // The field is updated before the view and the control are told, so both receive the
            // new index.
            substation = 0;
            modifyStation(substation);

            // 切换门店
            shoppingCarControl.onClickSubStatinon(substation);
        }

        if (viewId == R.id.view_substation2 && substation != 1 && !isEditMode) {

            if (ptrClassicFrameLayout.isRefreshing()) {
                return;
            }

            substation = 1;
            modifyStation(substation);
            shoppingCarControl.onClickSubStatinon(substation);
        }

        if (viewId == R.id.shoppingcar_headview) {   // 促销活动
            shoppingCarControl.onClickPromotion();
        }

        // Toggles between the two modes, and isEditMode takes whatever the adapter returns.
        // Nothing happens when no adapter exists.
        if (viewId == R.id.buycar_mode) {
            if (shoppingCarAdapter != null) {
                if (isEditMode) {
                    isEditMode = shoppingCarAdapter.changeNormalMode();
                    buycarMode.setText("编辑");
                } else {
                    isEditMode = shoppingCarAdapter.changeEditMode();
                    buycarMode.setText("完成");
                }
            }

        }

        //运费规则
        if (viewId == R.id.free_shipping_rule) {
            // Opens the freight rules page in activitiesWebView, passing its address under
            // "web_url".
            Intent intent = new Intent(getActivity(), activitiesWebView);
            intent.putExtra("web_url", "http://h5.shop.example/helpcenter/html/index.html#yunfie-filed");
            startActivity(intent);
        }
    }

    private void initView() {

        ptrClassicFrameLayout = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.rotate_header_list_view_frame_buycar);
        RefreshStyleUtils.addStyleProgressDrawable(getThisActivity(), ptrClassicFrameLayout);
        // 设置下拉刷新事件
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // 下拉刷新时更新购物车
                if (shoppingCarControl != null) {
                    shoppingCarControl.updataShoppingcar();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list content can be pulled down, that is, when
                // it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Inflated without a parent, so its layout params are assigned when the list adds it as a
        // header.
        headview = getThisActivity().getLayoutInflater().inflate(R.layout.layout_shoppingcar_goodslist_headview, null);

        // 门店自提选择模块
        stationParentView = fragmentView.findViewById(R.id.station_parent);
        subStationText1 = (TextView) fragmentView.findViewById(R.id.tv_substation1);
        subStationText2 = (TextView) fragmentView.findViewById(R.id.tv_substation2);

        recommendationView = (RecommendationView) fragmentView.findViewById(R.id.recommendationView);

        addressText = (TextView) fragmentView.findViewById(R.id.tv_address);
        buycarMode = (TextView) mToolBarLayout.findViewById(R.id.buycar_mode);
        shoppingCarBtn = (Button) fragmentView.findViewById(R.id.btn_shoppingcar);
        shoppingCarSpiceText = (TextView) fragmentView.findViewById(R.id.tv_shoppingcar_spice);
        shoppingCarWeightText = (TextView) fragmentView.findViewById(R.id.tv_shoppingcar_weight);
        shoppingcarlistview = (ExpandableListView) fragmentView.findViewById(R.id.shoppingcarlistview);
        mTvFreeShippingRule = (TextView) headview.findViewById(R.id.free_shipping_rule);

        // A blank spacer row, full screen width and 100dp tall, added as the list footer so the
        // list ends with empty space.
        LinearLayout footerView = new LinearLayout(getThisActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DPIUtil.getWidth(), DPIUtil.dip2px(100.0F));
        footerView.setLayoutParams(params);
        footerView.setOnClickListener(null);
        shoppingcarlistview.addFooterView(footerView);
        // Everything in this block needs the control. Without it, the list has no adapter and none
        // of the buttons get click handlers.
        if (shoppingCarControl != null) {
            shoppingCarAdapter = new ShoppingCarAdapter(this, shoppingCarControl,
                    shoppingcarlistview);
            // Multiple mode lets several swiped rows stay open at the same time.
            shoppingCarAdapter.setMode(SwipeItemMangerImpl.Mode.Multiple);
            // The header is added before setAdapter. Older Android versions accept list headers
            // only before an adapter is set.
            shoppingcarlistview.addHeaderView(headview);
            shoppingcarlistview.setAdapter(shoppingCarAdapter);
            shoppingcarlistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                    // The adapter's tags array stores 1 for an expanded group and 0 for a
                    // collapsed one, indexed by group position.
                    shoppingCarAdapter.getTags()[groupPosition] = 1;

                }
            });
            shoppingcarlistview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                @Override
                public void onGroupCollapse(int groupPosition) {
                    shoppingCarAdapter.getTags()[groupPosition] = 0;

                }
            });

            // The last saved geo id is read from local storage, defaulting to "", and CityService
            // resolves it to the address shown at the top.
            String gId = getBaseActivity().getLocalString("currentLastGeoId_b", "");
            CityService cityservice = new CityService();
            String address = cityservice.getLastAddressByLastName(gId, AppContext.getInstance()
                    .getContentResolver());
            addressText.setText(address);
            fragmentView.findViewById(R.id.view_substation1).setOnClickListener(this);    // 门店自提
            fragmentView.findViewById(R.id.view_substation2).setOnClickListener(this);
            fragmentView.findViewById(R.id.img_about).setOnClickListener(this);
            fragmentView.findViewById(R.id.view_address).setOnClickListener(this);
            fragmentView.findViewById(R.id.btGo).setOnClickListener(this);
            buycarMode.setOnClickListener(this);
            shoppingCarBtn.setOnClickListener(this);
            mTvFreeShippingRule.setOnClickListener(this);

            // Checkout starts disabled and is enabled only when onRefreshView reports a non-zero
            // item count.
            shoppingCarBtn.setEnabled(false);
            fragmentView.findViewById(R.id.img_location).setOnClickListener(this);
            shoppingcarlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            loadShoppingCarRecommed();
            // The same empty-cart check as in refresh. A non-empty cart triggers the first load,
            // which reaches onRefreshView.
            if (!shoppingCarControl.isShoppingCar()) {
                fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
                mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
            } else {
                shoppingCarControl.initShoppingCar();
            }
            
        }
    }

    /**
     * Must be called before the view is created, otherwise initView skips the adapter and all
     * listeners.
     */
    public void setShoppingCarControl(ShoppingCarControl contorlListner) {

        shoppingCarControl = contorlListner;

    }

    /**
     * Index of the selected pickup store, 0 for the first and 1 for the second. It starts at 0,
     * matching the default highlight.
     */
    private int substation = 0;      // 门店，只有两个店时使用

    /**
     * 门店自提切换修改视图状态
     */
    private void modifyStation(int substation) {

        if (substation == 1) {
            subStationText1.setTextColor(getResources().getColor(R.color.too_app_color_black));
            fragmentView.findViewById(R.id.img_substation1).setVisibility(View.INVISIBLE);
            subStationText2.setTextColor(getResources().getColor(R.color.valnodex_app_color_deepred));
            fragmentView.findViewById(R.id.img_substation2).setVisibility(View.VISIBLE);
        } else {
            subStationText1.setTextColor(getResources().getColor(R.color.valnodex_app_color_deepred));
            fragmentView.findViewById(R.id.img_substation1).setVisibility(View.VISIBLE);
            subStationText2.setTextColor(getResources().getColor(R.color.too_app_color_black));
            fragmentView.findViewById(R.id.img_substation2).setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onRefreshView(ShoppingCarViewBean shoppingCarViewBean) {
        // The spinner is stopped first, even for a null bean. A null bean leaves every other view
        // unchanged.
        ptrClassicFrameLayout.refreshComplete();
        if (shoppingCarViewBean != null) {
            loadShoppingCarRecommed();

            if (!shoppingCarControl.isShoppingCar()) {
                fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
                mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);

            } else {
                fragmentView.findViewById(R.id.noemptyview).setVisibility(View.VISIBLE);
                mToolBarLayout.findViewById(R.id.buycar_mode).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.buycarempty).setVisibility(View.GONE);
                // When both the goods list and the exchange goods list are empty, the control is
                // asked to load again instead of drawing totals.
                if (shoppingCarViewBean.getShoppingCarGoodses().size() == 0
                        && shoppingCarViewBean.getExChangeGoodsList().size() == 0) {
                    shoppingCarControl.initShoppingCar();
                } else {
                    shoppingCarSpiceText
                            .setText("预计价格：￥ "
                                    + NumericaldigitsUtil.getPrice(shoppingCarViewBean.getGoodsAllSpice()));
                    shoppingCarWeightText
                            .setText("已优惠 ￥"
                                    + NumericaldigitsUtil.getPrice(shoppingCarViewBean
                                    .getGoodsDiscountSpice()));
                    // The count arrives as a string. For example, "0" disables checkout, while "3"
                    // enables it and the button reads 结算(3).
                    if (shoppingCarViewBean.getGoodsAllNum().equals("0")) {
                        shoppingCarBtn.setEnabled(false);
                    } else {
                        shoppingCarBtn.setEnabled(true);
                    }

                    shoppingCarBtn.setText("结算(" + shoppingCarViewBean.getGoodsAllNum() + ")");

                    if (shoppingCarControl.isShowPromotionHead()) {
                        // The header is removed before it is added, so repeated refreshes leave
                        // only one copy in the list.
                        shoppingcarlistview.removeHeaderView(headview);
                        shoppingcarlistview.addHeaderView(headview);
                        headview.findViewById(R.id.shoppingcar_headview).setOnClickListener(this);
                        headview.findViewById(R.id.shoppingcar_headview).setVisibility(View.VISIBLE);
                    } else {
                        headview.findViewById(R.id.shoppingcar_headview).setVisibility(View.GONE);
                    }

                    List<String> stations = shoppingCarControl.getSubStationList();
                    // With exactly two stores, the selector is shown with both names. Otherwise it
                    // is hidden, and only the first name is written to the first label.
                    if (stations.size() == 2) {    // 此时显示两个门店
                        stationParentView.setVisibility(View.VISIBLE);
                        subStationText1.setText(stations.get(0));
                        subStationText2.setText(stations.get(1));
                    } else { // 只有一个门店，隐藏自提模块
                        stationParentView.setVisibility(View.GONE);
                        subStationText1.setText(stations.get(0));
                    }

                    // Redraws the rows after the control has updated the cart data behind the
                    // adapter.
                    shoppingCarAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * 购物车为空时加载推荐商品
     */
    public void loadShoppingCarRecommed() {
        // Recommendations load only when the local cart holds no goods to buy and the view exists.
        // Otherwise the call does nothing.
        if (exGoodsCarService.getBuyGoodsNum() == 0 && fragmentView != null) {

            final Map<String, String> param = new HashMap<String, String>();
            param.put("loc", "北京站");
            param.put("uid", CommonBase.getLocalString("USER_BUYER_ID", ""));
            param.put("iid", shoppingCarControl.getGoodsBFD());
            // The request sends the location, the stored buyer id (default "") and the control's
            // item id. The callback receives a request id and an array of goods.
            BfdAgent.recommend(getActivity(), "rec_CDC2E4E5_D765_00B7_FB25_D25FEB0FBF0A", param,
                    new BfdAgent.Runnable() {

                        @Override
                        public void run(final String commonid, JSONArray goodsArray) {
                            final List<RecommendationView.RecommendationGoodsBean> recommendationGoodsBeans = new ArrayList<RecommendationView.RecommendationGoodsBean>();
                            JSONObject jsonObject;
                            try {
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    jsonObject = goodsArray.getJSONObject(i);
                                    // Each item takes the first entry of its "goodsid" array as
                                    // the goods id, plus "iid", "name" and "img", with "￥"
                                    // prefixed to "price".
                                    recommendationGoodsBeans.add(new RecommendationView.RecommendationGoodsBean(jsonObject
                                            .getJSONArray("goodsid").get(0).toString(), jsonObject
                                            .getString("iid"), jsonObject.getString("name"), jsonObject
                                            .getString("img"), "￥" + jsonObject.getString("price")));
                                }
                            } catch (JSONException e) {
                                // 解析失败时保留已解析的商品
                            }

                            // View binding is wrapped in a Runnable passed to post, instead of
                            // touching recommendationView directly inside the callback.
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    // Shows at most 9 items, under the title "猜你喜欢".
                                    recommendationView.setMaxGoodsNum(9);
                                    recommendationView.setTitle("猜你喜欢");
                                    recommendationView.bindDataToView(recommendationGoodsBeans);
                                    recommendationView
                                            .setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {

                                                @Override
                                                public void onItemClick(
                                                        it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                                                    // The clicked position indexes the same list that
                                                    // was bound, so the item found here matches the
                                                    // tapped view.
                                                    RecommendationView.RecommendationGoodsBean recommendationGoodsBean = recommendationGoodsBeans
                                                            .get(position);

                                                    Map<String, String> obj = new HashMap<String, String>();
                                                    obj.put("loc", param.get("loc"));
                                                    obj.put("uid", param.get("uid"));
                                                    // Click feedback sends the request id and the item's
                                                    // skuID, with the same location and user id as the
                                                    // request.
                                                    BfdAgent
                                                            .onFeedback(
                                                                    getThisActivity(),
                                                                    commonid,
                                                                    recommendationGoodsBean.skuID,
                                                                    obj);
                                                    // Opens the product through the control using the
                                                    // goodsID, not the skuID used for feedback.
                                                    shoppingCarControl
                                                            .onClickGoods(
                                                                    recommendationGoodsBeans
                                                                            .get(position).goodsID,
                                                                    BuyCarFragment.this);
                                                }
                                            });
                                }
                            });

                        }
                    });

        }

    }

    /**
     * Task-stack module that builds this screen and places it in a container. doInit runs before
     * doShow, because doShow needs the screen that doInit created.
     */
    public static class BuyCarFragmentConTM extends NeedShowAgainModule {
        private int id;
        private ShoppingCarControl shoppingCarControl;
        public BuyCarFragment buyCarFragment;

        public BuyCarFragmentConTM(int id, ShoppingCarControl contorlListner) {
            super();
            // Showing this module clears the back stack.
            setNeedClearBackStack(true);
            this.id = id;
            this.shoppingCarControl = contorlListner;
        }

        @Override
        protected void doInit() {
            // The control is set before the view is ever created, and the screen is registered as
            // the listener that onRefreshView calls.
            buyCarFragment = new BuyCarFragment();
            buyCarFragment.setArguments(getBundle());
            buyCarFragment.setShoppingCarControl(shoppingCarControl);
            shoppingCarControl.initControlToUpdataFragmentListener(buyCarFragment);
        }

        @Override
        protected void doShow() {

            // Replaces whatever is in container id with this screen and commits.
            replaceAndCommit(id, buyCarFragment);
        }
    }

}
