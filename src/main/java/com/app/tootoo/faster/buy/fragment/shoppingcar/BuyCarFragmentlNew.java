/*
 * Shows the shopping cart screen: it builds the cart list, totals bar, delivery-station tabs and
 * address line, and sends every user action to a ShoppingCarFromContorlListner that does the real
 * work. The listener is injected through BuyCarFragmentConTM before the view is built, and it
 * calls back into onRefreshView (via ControlToUpdataFragmentListener) whenever cart data changes.
 * So the order is: create the fragment, set the listener, then build the view, and only after that
 * can refreshes arrive. The adapter, the isEditMode flag and the substation index are shared
 * between click handling and refreshes.
 */
package com.app.tootoo.faster.buy.fragment.shoppingcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.app.tootoo.faster.buy.utils.ControlToUpdataFragmentListener;
import com.app.tootoo.faster.buy.utils.ShoppingCarFromContorlListner;
import com.app.tootoo.faster.db.service.CityService;
import com.baidu.mobstat.StatService;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

import java.util.List;

/**
 * 购物车列表Fragment
 */
public class BuyCarFragmentlNew extends MyActivity implements View.OnClickListener, ControlToUpdataFragmentListener {

    /**
     * Activity classes supplied by Guice under these names.
     */
    @Inject
    @Named("loginActivity")
    public Class loginActivity;

    @Inject
    @Named("productDetailActivity")
    public Class productDetailActivity;

    @Inject
    @Named("promotionActivity")
    public Class promotionActivity;

    @Inject
    @Named("toobottomActivity")
    private Class valnodexActivity;

    /**
     * Expandable list of cart groups. The promotion header and a blank footer are added in
     * initView.
     */
    private ExpandableListView shoppingcarlistview;// 购物车列表
    private View headview;// 购物车促销
    private int content_frame;// 加载Fragment的id
    /**
     * Selected delivery-station tab: 0 is the first tab, 1 the second. A tap on the tab already
     * selected is ignored.
     */
    private int substation = 0;// 配送站
    /**
     * 商品分站
     */
    private TextView subStationText1, subStationText2;
    /**
     * 收货地址
     */
    private TextView addressText;
    /**
     * 编辑状态
     */
    private boolean isEditMode;


    private ShoppingCarFromContorlListner shoppingCarFromContorlListner;// 实现接口（在购物车的搜索具体实现）
    private ShoppingCarAdapter shoppingCarAdapter;

    private View fragmentView;

    private TextView shoppingCarSpiceText;// 预定价格
    private TextView shoppingCarWeightText;// 预定重量
    private Button shoppingCarBtn;// 结算按钮
    private TextView buycarMode;//编辑模式

    @Override
    protected View realCreateViewMethod(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        // Builds the whole view tree and wires it up in initView before returning. Every field
        // that holds a view is null until this runs.
        fragmentView = inflate(R.layout.fragment_shoppingcar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fragmentView.setLayoutParams(lp);
        initView();
        return fragmentView;
    }

    /**
     * 由于百度为统计只知道该类在哪个activity上 所以复写统计
     */
    @Override
    public void onResume() {
        // 统计
        StatService.onPageStart(this.getBaseActivity(), "购物车");
        // The page start is recorded under its own name before the base class resumes, so the
        // statistics show this screen and not only its host activity.
        super.onResume();
    }

    public static final int BUYCAR_REQUEST = 11;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 10 with RESULT_OK. The returned promotion data goes to the
        // listener 1500 ms later, through a Handler on the thread that received the result.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    shoppingCarFromContorlListner.setPromotionToInput(data);
                }
            }, 1500);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids checked below are different from each other, so at most one branch runs for a
        // tap.
        int key = v.getId();
        //去商城逛逛
        if (key == R.id.btGo) {
            // Clears the activity stack before opening the store screen.
            AppContext.clearActivitys();
            startActivity(new Intent(getThisActivity(), valnodexActivity));
        }
        // 有关
        if (key == R.id.img_about) {
            shoppingCarFromContorlListner.onClickAbout(ControllerViewUtils.setTextMessage(BuyCarFragmentlNew.class,
                    R.string.buycar_message, getThisActivity()));
        }
        //结算
        if (key == R.id.btn_shoppingcar) {
            shoppingCarFromContorlListner.onClickBuy(BuyCarFragmentlNew.this);
        }
        //配送地址
        if (key == R.id.view_address) {
            shoppingCarFromContorlListner.onClickAddress(addressText);
        }
        //配送站
        if (key == R.id.view_substation1) {
            // Switching to the first station runs only when it isn't already selected and edit
            // mode is off. The expression -1 + 1 evaluates to 0, the first tab. The field, the tab
            // colours and the listener are all updated with that index.
            if (substation != 0) {
                if (!isEditMode) {
                    substation = -1 + 1;
                    modifyStation(-1 + 1);
                    shoppingCarFromContorlListner.onClickSubStatinon(-1 + 1);
                }
            }
        }
        if (key == R.id.view_substation2) {
            if (substation != 1) {
                if (!isEditMode) {
                    substation = 1;
                    modifyStation(1);
                    shoppingCarFromContorlListner.onClickSubStatinon(1);
                }
            }
        }
        if (key == R.id.shoppingcar_headview) {
            shoppingCarFromContorlListner.onClickPromotion();
        }
        if (key == R.id.buycar_mode) {
            // Returns without change when initView stopped early and no adapter was made.
            if (shoppingCarAdapter == null) return;
            if (isEditMode) {
                isEditMode = shoppingCarAdapter.changeNormalMode();
                buycarMode.setText("编辑");
            } else {
                isEditMode = shoppingCarAdapter.changeEditMode();
                buycarMode.setText("完成");
            }
        }
    }


    /**
     * 初始化
     */
    private void initView() {
        // The promotion header is inflated without a parent; onRefreshView attaches and detaches
        // it as needed.
        headview = getBaseActivity().getLayoutInflater().inflate(R.layout.layout_shoppingcar_goodslist_headview, null);
        subStationText1 = (TextView) fragmentView.findViewById(R.id.tv_substation1);
        subStationText2 = (TextView) fragmentView.findViewById(R.id.tv_substation2);
        addressText = (TextView) fragmentView.findViewById(R.id.tv_address);
        buycarMode = (TextView) fragmentView.findViewById(R.id.buycar_mode);
        shoppingCarBtn = (Button) fragmentView.findViewById(R.id.btn_shoppingcar);
        shoppingCarSpiceText = (TextView) fragmentView.findViewById(R.id.tv_shoppingcar_spice);
        shoppingCarWeightText = (TextView) fragmentView.findViewById(R.id.tv_shoppingcar_weight);
        shoppingcarlistview = (ExpandableListView) fragmentView.findViewById(R.id.shoppingcarlistview);
        // A blank footer 100 dp high and as wide as the screen adds empty space below the last
        // item. Its null click listener is set on purpose.
        LinearLayout footView = new LinearLayout(getThisActivity());
        footView.setLayoutParams(new AbsListView.LayoutParams(DPIUtil.getWidth(), DPIUtil.dip2px(100)));
        footView.setOnClickListener(null);
        shoppingcarlistview.addFooterView(footView);
        /**
         * 关联数据
         */
        if (shoppingCarFromContorlListner == null) return;
        shoppingCarAdapter = new ShoppingCarAdapter(this, shoppingCarFromContorlListner, shoppingcarlistview);
        shoppingCarAdapter.setMode(SwipeItemMangerImpl.Mode.Multiple);
        // The header goes on before setAdapter, because on older Android versions a ListView
        // rejects addHeaderView once an adapter is set.
        shoppingcarlistview.addHeaderView(headview);
        shoppingcarlistview.setAdapter(shoppingCarAdapter);
        // 设置折叠还是展开
        shoppingcarlistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int arg0) {
                // Writes 1 for expanded and 0 for collapsed into the adapter's tags array, indexed
                // by group position. This keeps the adapter's record of each group in step with
                // the list.
                shoppingCarAdapter.getTags()[arg0] = 1;
            }
        });
        shoppingcarlistview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int arg0) {
                shoppingCarAdapter.getTags()[arg0] = 0;
            }
        });
        // 设置初始化地址
        String lastNmane = getBaseActivity().getLocalString("currentLastGeoId_b", "");
        CityService service = new CityService();
        addressText.setText(service.getLastAddressByLastName(lastNmane, AppContext.getInstance().getContentResolver()));
        // 添加事件
        fragmentView.findViewById(R.id.view_substation1).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_substation2).setOnClickListener(this);
        fragmentView.findViewById(R.id.img_about).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_address).setOnClickListener(this);
        fragmentView.findViewById(R.id.btGo).setOnClickListener(this);
        buycarMode.setOnClickListener(this);
        shoppingCarBtn.setOnClickListener(this);
        // Checkout stays disabled until onRefreshView sees a nonzero item count.
        shoppingCarBtn.setEnabled(false);
        fragmentView.findViewById(R.id.img_location).setOnClickListener(this);
        //操作
        shoppingcarlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        // When the listener reports there is no cart, only the empty-cart view is shown. Otherwise
        // the listener loads the cart, which later calls back into onRefreshView.
        if (!shoppingCarFromContorlListner.isShoppingCar()) {
            fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
        } else {
            shoppingCarFromContorlListner.initShoppingCar();
        }
    }

    /**
     * 设置Fragment背后数据
     *
     * @param shoppingCarFromContorlListener
     */
    public void setShoppingCarFromContorlListner(
            ShoppingCarFromContorlListner shoppingCarFromContorlListener) {
        this.shoppingCarFromContorlListner = shoppingCarFromContorlListener;
    }

    /**
     * 修改配送站
     *
     * @param indext
     */
    private void modifyStation(int indext) {
        // Index 1 highlights the second tab (deep red text, marker visible) and greys out the
        // first. Any other value does the reverse.
        if (indext == 1) {
            this.subStationText1.setTextColor(getResources().getColor(R.color.too_app_color_black));
            fragmentView.findViewById(R.id.img_substation1).setVisibility(View.INVISIBLE);
            subStationText2.setTextColor(getResources().getColor(R.color.valnodex_app_color_deepred));
            fragmentView.findViewById(R.id.img_substation2).setVisibility(View.VISIBLE);
        } else {
            this.subStationText1.setTextColor(getResources().getColor(
                    R.color.valnodex_app_color_deepred));
            fragmentView.findViewById(R.id.img_substation1).setVisibility(View.VISIBLE);
            this.subStationText2.setTextColor(getResources().getColor(R.color.too_app_color_black));
            fragmentView.findViewById(R.id.img_substation2).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRefreshView(ShoppingCarViewBean abc) {
        // Same empty-cart switch as in initView, so a cart that disappears after a refresh also
        // shows the empty state.
        if (!shoppingCarFromContorlListner.isShoppingCar()) {
            fragmentView.findViewById(R.id.noemptyview).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.buycar_mode).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
            return;
        }
        // An empty goods list doesn't draw totals. It asks the listener to load the cart again and
        // returns, so the next refresh comes from that reload.
        if (abc.getShoppingCarGoodses().size() == 0) {
            shoppingCarFromContorlListner.initShoppingCar();
            return;
        }
        shoppingCarSpiceText.setText("预计价格：￥ " + NumericaldigitsUtil.getPrice(abc.getGoodsAllSpice()));
        // Float.valueOf throws NumberFormatException if the weight string isn't numeric. For
        // example "2.5" becomes 2.5f before formatting.
        shoppingCarWeightText.setText("预计重量：" + NumericaldigitsUtil.getWidght(Float.valueOf(abc.getGoodsAllWeight())) + " KG");
        // The total count is compared as a string, so only exactly "0" disables checkout. The
        // button label shows the count, for example 结算(3).
        if (abc.getGoodsAllNum().equals("0")) {
            shoppingCarBtn.setEnabled(false);
        } else {
            shoppingCarBtn.setEnabled(true);
        }
        shoppingCarBtn.setText("结算(" + abc.getGoodsAllNum() + ")");
        if (shoppingCarFromContorlListner.isShowPromotionHead()) {
            // The header is removed before it is added, so repeated refreshes never attach it
            // twice. Its click listener follows whether it is shown.
            shoppingcarlistview.removeHeaderView(headview);
            shoppingcarlistview.addHeaderView(headview);
            headview.setOnClickListener(this);
        } else {
            shoppingcarlistview.removeHeaderView(headview);
            headview.setOnClickListener(null);
        }
        List<String> isd = shoppingCarFromContorlListner.getSubStationList();
        // With two stations both tabs show their names. Any other size shows only the first entry
        // and makes the second tab INVISIBLE so it keeps its space. This means the list needs at
        // least one entry.
        if (isd.size() == 2) {
            fragmentView.findViewById(R.id.view_substation1).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.view_substation2).setVisibility(View.VISIBLE);
            subStationText1.setText(isd.get(0));
            subStationText2.setText(isd.get(1));
        } else {
            fragmentView.findViewById(R.id.view_substation1).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.view_substation2).setVisibility(View.INVISIBLE);
            subStationText1.setText(isd.get(0));
        }
        // The adapter reads its data from the listener, so this redraw shows whatever the listener
        // now holds.
        shoppingCarAdapter.notifyDataSetChanged();
    }

    /**
     * A task-stack module that creates the cart fragment in doInit and then puts it into its
     * container in doShow, replacing what was there. It asks for the back stack to be cleared.
     */
    public static class BuyCarFragmentConTM extends NeedShowAgainModule {
        public BuyCarFragmentlNew buyCarFragment;
        private ShoppingCarFromContorlListner contorlListner;
        private int id;

        public BuyCarFragmentConTM(int id, ShoppingCarFromContorlListner contorlListner) {
            super.setNeedClearBackStack(true);
            this.id = id;
            this.contorlListner = contorlListner;
        }

        @Override
        protected void doInit() {
            buyCarFragment = new BuyCarFragmentlNew();
            buyCarFragment.content_frame = id;
            buyCarFragment.setArguments(getBundle());
            buyCarFragment.setShoppingCarFromContorlListner(contorlListner);
            // The listener is wired in both directions here: the fragment gets the listener before
            // its view exists, and the listener gets the fragment so it can push refreshes.
            contorlListner.initControlToUpdataFragmentListener(buyCarFragment);
        }

        @Override
        protected void doShow() {
            replaceAndCommit(id, buyCarFragment);
        }
    }


}
