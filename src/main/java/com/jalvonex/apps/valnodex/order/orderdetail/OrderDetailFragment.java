/*
 * Shows one order's detail screen as the passive view of a presenter contract. The presenter is
 * injected through setPresenter, started from onCreateView and asked to refresh on pull-down, and
 * it answers by calling the show* methods with small model objects. Each show* method posts its
 * widget work to a Handler, so the presenter may call back from any thread while views are touched
 * only on that Handler's thread. Click actions arrive inside the models and are only wired to
 * views here. The navigation methods open other activities from getActivity().
 */
package com.jalvonex.apps.valnodex.order.orderdetail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.order.LogisticsActivity;
import com.jalvonex.apps.valnodex.order.orderdetail.model.CostModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.GoodsModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.HandlerModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.LogisticsModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.OrderStatusModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.ReceiverModel;
import com.jalvonex.apps.valnodex.payment.PayMothedListActivity;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.RefreshStyleUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends Fragment implements OrderDetailContract.View {
    /**
     * Must be set before onCreateView runs, since onCreateView calls presenter.start() and a null
     * presenter would throw there.
     */
    private OrderDetailContract.Presenter presenter;
    private Button btnPay;
    private Button btnBuyAgain;
    private ListView orderDetailGoodsListview;
    private TextView tvOrderStatus;
    private TextView tvOrderCode;
    private TextView tvCommitorderDt;
    private TextView tvOrderSubstation;
    private TextView tvReceiveDt;
    private TextView tvLogisticsContext;
    private TextView tvLogisticsTime;
    private TextView tvOrderConsigneeName;
    private TextView tvOrderConsigneePhone;
    private TextView tvOrderConsigneeAddress;
    private TextView tvOrderGoodsCallFee;
    private TextView tvOrderShipCallFee;
    private TextView tvOrderNotPayFee;
    private TextView tvOrderDiscountFee;
    private TextView tvOrderCouponFee;
    private TextView tvOrderHasPayFee;
    private PtrClassicFrameLayout mPtrFrame;
    private ScrollView mScrollView;

    /**
     * Bound to the looper of the thread that constructs the fragment. Runnables posted to it run
     * in posting order, which is why showGoodsList sets its adapter before its delayed
     * scroll-to-top.
     */
    private Handler handler = new Handler();

    /**
     * Kept so the posted runnables can look up section containers such as view_logistics or
     * view_order_amount that have no field of their own; it is null until onCreateView has run.
     */
    private View rootView;

    /**
     * Returns a bare instance with no arguments, so the caller still has to hand it a presenter
     * through setPresenter.
     */
    public static OrderDetailFragment newIntance() {
        return new OrderDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        mScrollView = (ScrollView) rootView.findViewById(R.id.rotate_header_scroll_view);
        btnPay = (Button) rootView.findViewById(R.id.btn_pay);
        btnBuyAgain = (Button) rootView.findViewById(R.id.btn_buy_again);
        tvOrderCouponFee = (TextView) rootView.findViewById(R.id.tv_order_coupon_fee);
        tvOrderDiscountFee = (TextView) rootView.findViewById(R.id.tv_order_discount_fee);
        tvOrderGoodsCallFee = (TextView) rootView.findViewById(R.id.tv_order_goods_call_fee);
        tvOrderHasPayFee = (TextView) rootView.findViewById(R.id.tv_order_has_pay_fee);
        tvOrderNotPayFee = (TextView) rootView.findViewById(R.id.tv_order_not_pay_fee);
        tvOrderShipCallFee = (TextView) rootView.findViewById(R.id.tv_order_ship_call_fee);
        tvOrderConsigneeAddress = (TextView) rootView.findViewById(R.id.tv_order_consignee_address);
        tvOrderConsigneeName = (TextView) rootView.findViewById(R.id.tv_order_consignee_name);
        tvOrderConsigneePhone = (TextView) rootView.findViewById(R.id.tv_order_consignee_phone);
        tvOrderStatus = (TextView) rootView.findViewById(R.id.tv_order_status);
        tvOrderCode = (TextView) rootView.findViewById(R.id.tv_order_code);
        tvCommitorderDt = (TextView) rootView.findViewById(R.id.tv_commitorder_dt);
        tvOrderSubstation = (TextView) rootView.findViewById(R.id.tv_order_substation);
        tvReceiveDt = (TextView) rootView.findViewById(R.id.tv_receive_dt);
        tvLogisticsContext = (TextView) rootView.findViewById(R.id.tv_logistics_context);
        tvLogisticsTime = (TextView) rootView.findViewById(R.id.tv_logistics_time);
        orderDetailGoodsListview = (ListView) rootView.findViewById(R.id.order_detail_goods_listview);
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);
        RefreshStyleUtils.addStyleProgressDrawable(getActivity(), mPtrFrame);
        // The pull-to-refresh handler decides when a pull may start and what a completed pull
        // triggers.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mScrollView instead of the content argument, so a pull begins only when
                // the scroll view is already at its top; a pull made further down scrolls the
                // page.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refresh();
                // A fixed 2000 ms timer ends the refresh indicator whether or not new data has
                // arrived; showErrorMsg can end it sooner when the presenter reports a failure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });
        // Called after every widget and the refresh handler are bound, so the presenter's first
        // callbacks find all fields set.
        presenter.start();
        return rootView;
    }

    @Override
    public boolean isActive() {
        // Lets the presenter skip view calls once the fragment is no longer attached to an
        // activity.
        return isAdded();
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ends the refresh only when one is running, so an error during the first load
                // shows just the toast.
                if (mPtrFrame.isRefreshing()) {
                    mPtrFrame.refreshComplete();
                }
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void showAddFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fixed text saying the goods cannot be bought again.
                ToastUtils.show("抱歉,商品无法再次购买!");
            }
        });
    }

    @Override
    public void goShopping() {
        ShoppingCarActivity.startShoppingCar(getActivity());
    }

    @Override
    public void showOrderInfo(final OrderStatusModel orderInfoModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each line pairs a Chinese label (order status, order number, order time,
                // ship-from place) with the model value.
                tvOrderStatus.setText("订单状态  " + orderInfoModel.getOrderStatus());
                tvOrderCode.setText("订单号：" + orderInfoModel.getOrderCode());
                tvCommitorderDt.setText("下单时间：" + orderInfoModel.getOrderCreateDate());
                tvOrderSubstation.setText("发货地：" + orderInfoModel.getOrderDeliveryPlace());
                // TextUtils.isEmpty treats null and "" alike, so either one removes the
                // expected-receipt line with GONE and frees its space.
                if (TextUtils.isEmpty(orderInfoModel.getOrderReceiveDate())) {
                    tvReceiveDt.setVisibility(View.GONE);
                } else {
                    tvReceiveDt.setVisibility(View.VISIBLE);
                    tvReceiveDt.setText("预计收货日期：" + orderInfoModel.getOrderReceiveDate());
                }
            }
        });
    }

    @Override
    public void showLogistics(final LogisticsModel logisticsModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvLogisticsContext.setText(logisticsModel.getLogisticesInfo());
                tvLogisticsTime.setText(logisticsModel.getLogisticesDate());
                // Each call replaces the listener on the logistics row, so the latest model's
                // action is the one that runs.
                rootView.findViewById(R.id.view_logistics).setOnClickListener(logisticsModel.getToMoreOnClick());
            }
        });
    }

    @Override
    public void showReceiver(final ReceiverModel receiverModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvOrderConsigneeName.setText(receiverModel.getReceiverName());
                tvOrderConsigneePhone.setText(receiverModel.getPhoneNumber());
                tvOrderConsigneeAddress.setText(receiverModel.getReceiverAddress());
            }
        });
    }

    @Override
    public void showGoodsList(List<GoodsModel> goodsModelList) {
        // Maps six getter names to six row view ids given in matching order; when a field is added
        // or removed, both arrays must change at the same position.
        final MySimpleAdapter adapter = new MySimpleAdapter((MyBaseActivity) getActivity(), goodsModelList, R.layout.item_order_detail_goods,
                new String[]{"getGoodsPic", "getFlagPicRes", "getGoodsTitle", "getGoodsNum",
                        "getGoodsUnitName", "getGoodsPrice"},
                new int[]{R.id.imgSmall, R.id.icon_tag, R.id.tvTitle, R.id.tvNum, R.id.tvUnite, R.id.tvTotal}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView may hand back a recycled row, so every per-row view state set
                // below has to be set on every call.
                View view = super.getView(position, convertView, parent);
                String goodsPrice = ((GoodsModel) getItem(position)).getGoodsPrice();
                View priceTag = view.findViewById(R.id.price_tag);
                // Made visible first so that a recycled row, hidden earlier for an item with no
                // price, does not stay hidden for an item that has one.
                priceTag.setVisibility(View.VISIBLE);
                // A null or zero-length price string hides the tag with INVISIBLE, which keeps its
                // space in the row layout.
                if (goodsPrice == null || goodsPrice.length() == 0) {
                    priceTag.setVisibility(View.INVISIBLE);
                }
                // A row opens its goods when the presenter gave it an action (orders of type "0").
                view.setOnClickListener(((GoodsModel) getItem(position)).getToDetai());
                return view;
            }
        };
        // The adapter is built in the calling thread but attached on the Handler's thread together
        // with the other widget updates.
        handler.post(new Runnable() {
            @Override
            public void run() {
                orderDetailGoodsListview.setAdapter(adapter);
            }
        });
        // Runs 100 ms after the adapter is posted, giving the list a moment to lay out, and then
        // returns the scroll view to its top.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 100);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void showCostInfo(final CostModel costModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When isShow is false the whole amount block is hidden and none of the fee fields
                // are written.
                if (costModel.isShow()) {
                    rootView.findViewById(R.id.view_order_amount).setVisibility(View.VISIBLE);
                    // Already-paid, coupon and discount are optional rows, each hidden when its
                    // value is null or empty. For example, a coupon fee of "5" shows the coupon
                    // row as "￥5", while an empty discount removes the discount row.
                    if (TextUtils.isEmpty(costModel.getHasPayFee())) {
                        rootView.findViewById(R.id.view_haspay).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.view_haspay).setVisibility(View.VISIBLE);
                        tvOrderHasPayFee.setText("￥" + costModel.getHasPayFee());
                    }
                    if (TextUtils.isEmpty(costModel.getCouponFee())) {
                        rootView.findViewById(R.id.view_coupon).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.view_coupon).setVisibility(View.VISIBLE);
                        tvOrderCouponFee.setText("￥" + costModel.getCouponFee());
                    }
                    if (TextUtils.isEmpty(costModel.getDiscountFee())) {
                        rootView.findViewById(R.id.view_discount).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.view_discount).setVisibility(View.VISIBLE);
                        tvOrderDiscountFee.setText("￥" + costModel.getDiscountFee());
                    }
                    // Shipping, unpaid and goods total are always written, with the ￥ sign put in
                    // front.
                    tvOrderShipCallFee.setText("￥" + costModel.getShipCallFee());
                    tvOrderNotPayFee.setText("￥" + costModel.getNoPayFee());
                    tvOrderGoodsCallFee.setText(("￥" + costModel.getGoodsCallFee()));
                } else {
                    rootView.findViewById(R.id.view_order_amount).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showHandle(final HandlerModel handlerModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The bottom bar shows only when at least one action applies. With needPay true
                // and canBuyAgain false, the bar and the pay button show and buy-again is GONE.
                if (!handlerModel.isCanBuyAgain() && !handlerModel.isNeedPay()) {
                    rootView.findViewById(R.id.view_order_btns).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view_order_btns).setVisibility(View.VISIBLE);
                    if (handlerModel.isNeedPay()) {
                        btnPay.setVisibility(View.VISIBLE);
                    } else {
                        btnPay.setVisibility(View.GONE);
                    }
                    // Listeners are set even on a button hidden with GONE; they only run once the
                    // button is visible again.
                    btnPay.setOnClickListener(handlerModel.getNeedPayOnClick());
                    if (handlerModel.isCanBuyAgain()) {
                        btnBuyAgain.setVisibility(View.VISIBLE);
                    } else {
                        btnBuyAgain.setVisibility(View.GONE);
                    }
                    btnBuyAgain.setOnClickListener(handlerModel.getBuyAgainOnClick());
                }
            }
        });
    }

    @Override
    public void toPay(String orderId, String orderCode, String orderType, String notPayFee) {
        // orderType is passed ahead of orderCode, the reverse of this method's parameter order, so
        // a change to either signature must keep the positions matched.
        PayMothedListActivity.startFromOrderDetail(getActivity(), orderId, orderType, orderCode, notPayFee);
    }

    @Override
    public void todayArriveDialog(DialogInterface.OnClickListener okListener) {
        // The title and button texts are "notice", "confirm" and "cancel". Confirm runs the
        // presenter's okListener, and the cancel listener is empty, so cancel adds no action of
        // its own.
        DialogUtils.twoButtonDialog(getActivity(), "提示", getResources().getString(R.string.today_arrive_notice),
                "确认", okListener, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    public void toGoodsDetail(String goodsId) {
        GoodsDetailActivity.startGoodsDetail(getActivity(), goodsId);
    }

    @Override
    public void toLogistices(List<LogisticsModel> logisticsModelList, String dcName) {
        // The presenter's list is copied into an ArrayList, the type startExpress receives, so any
        // List implementation is accepted. An empty list gives an empty copy.
        ArrayList<LogisticsModel> logisticsModels = new ArrayList<>();
        logisticsModels.addAll(logisticsModelList);
        LogisticsActivity.startExpress(getActivity(), logisticsModels, dcName);
    }

    @Override
    public void showTodayArrive(final boolean isTodayArrive) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shows or removes the same-day-arrival badge. Hiding it uses GONE, so it leaves
                // no empty space.
                if (isTodayArrive) {
                    rootView.findViewById(R.id.img_today_arrive).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.img_today_arrive).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        // Stores the presenter that onCreateView starts and that pull-to-refresh asks to refresh.
        this.presenter = presenter;
    }
}
