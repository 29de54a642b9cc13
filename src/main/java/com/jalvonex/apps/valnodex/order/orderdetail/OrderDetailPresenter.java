/*
 * Loads one order's detail and its logistics history from a data source and turns them into
 * display models for an order-detail view. start and refresh both request the detail by order code
 * and generation. Once the detail arrives, the logistics request is fired by order id and
 * generation, and the nested factory keeps both payloads as shared state. Each model getter
 * returns null until the payload it needs is set, and the presenter passes only non-null models to
 * the view, and only while the view is active. Click listeners built by the factory read the
 * stored payload when clicked, not when built, so a later refresh changes what they act on.
 */
package com.jalvonex.apps.valnodex.order.orderdetail;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderDetailOrderItemListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderDetailOutputData;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderOptOrderOptListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderOptOutputData;
import com.jalvonex.apps.valnodex.order.data.source.OrderInfoDataSource;
import com.jalvonex.apps.valnodex.order.orderdetail.model.CostModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.GoodsModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.HandlerModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.LogisticsModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.OrderStatusModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.ReceiverModel;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;

import java.util.ArrayList;
import java.util.List;

import static com.jalvonex.apps.valnodex.utils.AssertUtil.assertTrue;
import static com.jalvonex.apps.valnodex.utils.PriceUtil.formatPrice;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    /**
     * Used only by the buy-again listener, which puts the sellable items of this order into the
     * cart.
     */
    @NonNull
    private AddShoppingCar addShoppingCar;

    @NonNull
    private final OrderInfoDataSource orderInfoDataSource;

    /**
     * Registered with this presenter in the constructor and shared with the factory, which calls
     * navigation and dialog methods on it from its listeners.
     */
    private OrderDetailContract.View orderDetailView;

    /**
     * Identifies the order for the detail request. The logistics request uses orderId instead,
     * while orderGeneration is passed to both requests.
     */
    private String orderCode;

    private String orderGeneration;

    private String orderId;

    /**
     * Keeps the latest detail and logistics payloads between the two asynchronous callbacks.
     */
    private OrderDetailFactory orderDetailFactory;


    public OrderDetailPresenter(@NonNull AddShoppingCar addShoppingCar,
                                @NonNull OrderInfoDataSource orderInfoDataSource,
                                @Nullable String orderCode,
                                @Nullable String orderGeneration,
                                @Nullable String orderId,
                                @NonNull OrderDetailContract.View orderDetailView) {

        this.addShoppingCar = addShoppingCar;
        this.orderInfoDataSource = orderInfoDataSource;
        this.orderDetailView = orderDetailView;
        this.orderCode = orderCode;
        this.orderGeneration = orderGeneration;
        this.orderId = orderId;

        // The view gets its presenter reference here, before any data is loaded, so start is meant
        // to be called afterwards.
        this.orderDetailView.setPresenter(this);
        // The factory gets the same view, so its listeners can navigate without going through the
        // presenter.
        orderDetailFactory = new OrderDetailFactory(orderDetailView);
    }

    @Override
    public void start() {
        // start and refresh do the same work: each reloads the detail and then the logistics from
        // scratch.
        getOrderInfo();
    }

    private void getOrderInfo() {
        orderInfoDataSource.getOrderInfo(orderCode, orderGeneration, new OrderInfoDataSource.getOrderInfoCallback() {
            @Override
            public void onOrderInfoLoaded(OmsGetOrderDetailOutputData orderDetailOutputData) {
                // A null payload is reported with a fixed error message. Nothing is stored in the
                // factory, so any models already shown stay as they were.
                if (orderDetailOutputData == null) {
                    orderDetailView.showErrorMsg("数据异常");
                } else {
                    // The logistics request is fired before the detail payload is stored. The
                    // factory's getLogistics needs both payloads, so the logistics summary is
                    // shown by whichever callback finds both present. On a first load the
                    // showLogistics call below yields nothing if logistics has not arrived yet.
                    getLogistics();
                    orderDetailFactory.setDetailOutputData(orderDetailOutputData);
                    // Models are built even when the view is inactive; only the display step is
                    // guarded.
                    OrderStatusModel orderStatusModel = orderDetailFactory.getOrderStatus();
                    ReceiverModel receiverModel = orderDetailFactory.getReceiver();
                    LogisticsModel logisticsModel = orderDetailFactory.getLogistics();
                    List<GoodsModel> goodsModelList = orderDetailFactory.getGoodsList();
                    CostModel costModel = orderDetailFactory.getCost();
                    HandlerModel handlerModel = orderDetailFactory.getHandle();

                    // Nothing is shown unless the view reports itself active, and a null model
                    // leaves its section untouched.
                    if (orderDetailView.isActive()) {
                        if (orderStatusModel != null) {
                            orderDetailView.showOrderInfo(orderStatusModel);
                        }
                        if (receiverModel != null) {
                            orderDetailView.showReceiver(receiverModel);
                        }
                        if (logisticsModel != null) {
                            orderDetailView.showLogistics(logisticsModel);
                        }
                        if (goodsModelList != null) {
                            orderDetailView.showGoodsList(goodsModelList);
                        }
                        if (costModel != null) {
                            orderDetailView.showCostInfo(costModel);
                        }
                        if(handlerModel!=null) {
                            orderDetailView.showHandle(handlerModel);
                        }

                        // The delivery flag is passed through assertTrue and shown regardless of
                        // which other models were built.
                        orderDetailView.showTodayArrive(assertTrue(orderDetailOutputData.getIsDrd()));
                    }
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                // The error text comes straight from the data source.
                orderDetailView.showErrorMsg(errorMsg);
            }
        });
    }

    private void getLogistics() {
        // Uses orderId, not orderCode, so both identifiers must be supplied for logistics to load.
        orderInfoDataSource.getOrderLogisticesInfo(orderId, orderGeneration, new OrderInfoDataSource.getOrderLogisticesCallback() {

            @Override
            public void onLogisticesLoaded(OmsGetOrderOptOutputData orderOptOutputData) {

                if (orderOptOutputData == null) {
                    orderDetailView.showErrorMsg("物流数据异常");
                } else {
                    // Stored even when the view is inactive, so a later detail callback can still
                    // build the logistics model from it.
                    orderDetailFactory.setOptOutputData(orderOptOutputData);
                    LogisticsModel logisticsModel = orderDetailFactory.getLogistics();

                    // The factory returns null here if the detail payload has not arrived yet; in
                    // that case the detail callback shows the logistics later.
                    if (orderDetailView.isActive() && logisticsModel != null) {
                        orderDetailView.showLogistics(logisticsModel);
                    }
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                orderDetailView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void refresh() {
        getOrderInfo();
    }

    /**
     * Builds view models from the two stored payloads. As an inner class it also reaches the
     * presenter's cart use case. Each getter reads the current fields, so the setters must be
     * called first.
     */
    class OrderDetailFactory {

        /**
         * Same view object as the presenter's field of this name, which this field shadows inside
         * the class.
         */
        private OrderDetailContract.View orderDetailView;

        private OmsGetOrderDetailOutputData detailOutputData;

        private OmsGetOrderOptOutputData optOutputData;

        public OrderDetailFactory(OrderDetailContract.View view) {
            orderDetailView = view;
        }

        public void setDetailOutputData(OmsGetOrderDetailOutputData orderDetailOutputData) {
            detailOutputData = orderDetailOutputData;
        }

        public void setOptOutputData(OmsGetOrderOptOutputData outputData) {
            optOutputData = outputData;
        }

        public OrderStatusModel getOrderStatus() {
            OrderStatusModel model;

            if (detailOutputData == null) {
                model = null;
            } else {
                String receiveDate = null;
                // The receive date is included only when the payload's show flag passes
                // assertTrue; otherwise the model gets null.
                if (assertTrue(detailOutputData.getIsShowReceiveDt())) {
                    receiveDate = detailOutputData.getReceiveDt();
                }
                model = new OrderStatusModel(detailOutputData.getOrderStatusMsg(),
                        detailOutputData.getOrderCode(),
                        detailOutputData.getCreateDt(),
                        detailOutputData.getSubstationName(),
                        receiveDate,
                        detailOutputData.getRemark());
            }
            return model;
        }

        public ReceiverModel getReceiver() {
            return detailOutputData == null ? null : new ReceiverModel(
                    detailOutputData.getReceiver(),
                    detailOutputData.getMobile(),
                    detailOutputData.getShipAddr());
        }

        public LogisticsModel getLogistics() {
            LogisticsModel logisticsModel;

            // Both payloads are required because the more-steps click target also passes getDcName
            // from the detail data.
            if (optOutputData == null || detailOutputData == null) {
                logisticsModel = null;
            } else if (optOutputData.getOrderOptList() == null
                    || optOutputData.getOrderOptList().size() == 0) {
                // A null or empty step list yields a fixed placeholder message and time, with
                // false as the third argument and no click listener.
                logisticsModel = new LogisticsModel("您的订单已经提交，正在等待处理", "请稍后", false);
            } else {
                // The summary shows the last entry of the list. With three steps, index 2 supplies
                // both the remark and the time.
                int len = optOutputData.getOrderOptList().size();

                String logisInfo = ((OmsGetOrderOptOrderOptListElementO) optOutputData.getOrderOptList().get(len - 1)).getOptRemark();
                String logisDate = ((OmsGetOrderOptOrderOptListElementO) optOutputData.getOrderOptList().get(len - 1)).getOptDt();

                // The listener rebuilds the full list at click time from optOutputData, so it
                // reflects a newer logistics payload if one was set after this model was made.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LogisticsModel> logisticsModelList = new ArrayList<LogisticsModel>();
                        // Entries keep list order from index 0 to the last, each with false as its
                        // third argument.
                        for (int i = 0; i < optOutputData.getOrderOptList().size(); i++) {
                            LogisticsModel model = new LogisticsModel(((OmsGetOrderOptOrderOptListElementO) optOutputData.getOrderOptList().get(i)).getOptRemark(),
                                    ((OmsGetOrderOptOrderOptListElementO) optOutputData.getOrderOptList().get(i)).getOptDt(), false);
                            logisticsModelList.add(model);
                        }

                        orderDetailView.toLogistices(logisticsModelList, detailOutputData.getDcName());
                    }
                };

                // Only this branch passes true and attaches the more-steps listener.
                logisticsModel = new LogisticsModel(logisInfo, logisDate, true);
                logisticsModel.setToMoreOnClick(clickListener);
            }

            return logisticsModel;
        }

        public List<GoodsModel> getGoodsList() {

            List<GoodsModel> goodsModelList;

            if (detailOutputData == null) {
                goodsModelList = null;
            } else {
                // An empty item list gives an empty result, not null.
                goodsModelList = new ArrayList<>();

                for (int i = 0; i < detailOutputData.getOrderItemList().size(); i++) {

                    final OmsGetOrderDetailOrderItemListElementO listElementO = detailOutputData.getOrderItemList().get(i);

                    String giftFlag = listElementO.getIsGift();
                    String exGoodsFlag = listElementO.getIsExGood();

                    // A res of 0 means no badge icon, and the price stays an empty string unless
                    // it is set below.
                    int res = 0;
                    String price = "";
                    // The gift check wins over the ex-goods check, and price text applies only to
                    // items that are neither. For example, an item flagged both gift and ex-good
                    // gets the gift icon and no price. A plain item gets its price only when the
                    // order's show-fee flag passes.
                    if (assertTrue(giftFlag)) {
                        res = R.drawable.b_zengpin_min;
                    } else if (assertTrue(exGoodsFlag)) {
                        res = R.drawable.ex_goods_icon;
                    } else if (assertTrue(detailOutputData.getIsShowOrderCallFee())) {
                        price = listElementO.getGoodsPrice().toString();
                    }

                    GoodsModel goodsModel = new GoodsModel(listElementO.getGoodsID().toString(), listElementO.getGoodsName(),
                            listElementO.getGoodsPic(), res, listElementO.getGoodsNumber().toString(), listElementO.getUnitName(),
                            price);

                    // Only orders whose type is the string "0" get a per-item link to goods
                    // detail. listElementO is final so the listener can capture it.
                    if (detailOutputData.getOrderType().equals("0")) {
                        View.OnClickListener toDetail = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderDetailView.toGoodsDetail(listElementO.getGoodsID().toString());
                            }
                        };
                        goodsModel.setToDetai(toDetail);
                    }

                    goodsModelList.add(goodsModel);
                }
            }
            return goodsModelList;
        }

        public CostModel getCost() {
            CostModel model;

            if (detailOutputData == null) {
                model = null;
            } else {
                // When fees are hidden, every amount is the string "0" and no fee is formatted.
                boolean isShow = assertTrue(detailOutputData.getIsShowOrderCallFee());

                if (isShow) {
                    String hasPayFee = formatPrice(detailOutputData.getHasPayFee().floatValue());
                    // handleFee turns an exact "0.00" into null for the paid, coupon and discount
                    // fees only. If formatPrice returns "0.00" for the coupon fee, the model gets
                    // null, while a shipping fee formatted the same way stays "0.00".
                    hasPayFee = handleFee(hasPayFee);
                    String couponFee = formatPrice(detailOutputData.getCouponFee().floatValue());
                    couponFee = handleFee(couponFee);
                    String discountFee = formatPrice(detailOutputData.getDiscountFee().floatValue());
                    discountFee = handleFee(discountFee);

                    String shipCallFee = formatPrice(detailOutputData.getShipCallFee().floatValue());
                    String notPayFee = formatPrice(detailOutputData.getNotPayFee().floatValue());
                    String goodsCallFee = formatPrice(detailOutputData.getGoodsCallFee().floatValue());


                    model = new CostModel(isShow, hasPayFee, couponFee, discountFee,
                            shipCallFee, notPayFee, goodsCallFee);
                } else {
                    model = new CostModel(isShow, "0", "0", "0", "0", "0", "0");
                }
            }
            return model;
        }

        public HandlerModel getHandle() {
            HandlerModel model;

            if (detailOutputData == null) {
                model = null;
            } else {
                // A listener stays null when its flag fails, and the model also receives the flags
                // themselves.
                View.OnClickListener buyAgain = null;
                View.OnClickListener toPayOnClick = null;

                // The flags decide at build time which listeners exist, but the listener bodies
                // read detailOutputData when clicked.
                if (assertTrue(detailOutputData.getCanBuyAG())) {
                    buyAgain = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean enableRepeat = false;
                            List<OmsGetOrderDetailOrderItemListElementO> orderItemList = detailOutputData.getOrderItemList();

                            // Each item whose sale flag passes is added with its min and max buy
                            // counts. Items that fail the flag are skipped without notice.
                            for (int i = 0; i < orderItemList.size(); i++) {

                                OmsGetOrderDetailOrderItemListElementO item = orderItemList.get(i);
                                if (assertTrue(item.getCanSale())) {
                                    addShoppingCar.addGoods(item.getGoodsID(), item.getMinBuyNum().intValue(), item.getMaxBuyNum().intValue());
                                    enableRepeat = true;
                                }
                            }

                            // If no item was added, the view shows the add failure. Otherwise it
                            // goes to shopping once, after all the additions.
                            if (!enableRepeat) {
                                orderDetailView.showAddFail();
                            } else {
                                orderDetailView.goShopping();
                            }

                        }
                    };
                }
                if (assertTrue(detailOutputData.getIsShowToPay())) {
                    toPayOnClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the delivery-type flag passes, payment waits for the dialog's
                            // click callback; otherwise it starts at once. Both paths send the
                            // same order id, code, type and formatted unpaid fee.
                            if (assertTrue(detailOutputData.getDeliveryType())) {
                                orderDetailView.todayArriveDialog(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        orderDetailView.toPay(detailOutputData.getOrderID().toString(),
                                                detailOutputData.getOrderCode(),
                                                detailOutputData.getOrderType(),
                                                formatPrice(detailOutputData.getNotPayFee().floatValue()));
                                    }
                                });
                            } else {
                                orderDetailView.toPay(detailOutputData.getOrderID().toString(),
                                        detailOutputData.getOrderCode(),
                                        detailOutputData.getOrderType(),
                                        formatPrice(detailOutputData.getNotPayFee().floatValue()));
                            }
                        }
                    };
                }

                // The flags are evaluated again here, so for the same payload they match which of
                // the two listeners above are non-null.
                model = new HandlerModel(
                        assertTrue(detailOutputData.getCanBuyAG()),
                        assertTrue(detailOutputData.getIsShowToPay()),
                        buyAgain,
                        toPayOnClick
                );
            }
            return model;
        }

        /**
         * Only an exact match with "0.00" is mapped to null. Any other text, including "0" or a
         * null input, is returned unchanged.
         */
        private String handleFee(String fee) {
            if ("0.00".equals(fee)) {
                fee = null;
            }
            return fee;
        }
    }
}
