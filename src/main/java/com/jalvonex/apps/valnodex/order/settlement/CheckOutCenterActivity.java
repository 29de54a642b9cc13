/*
 * Hosts the checkout screen: static launchers turn a cart JSON string into Intent extras, onCreate
 * hands that Intent to OrderControl, and a set of fragments shows the address, goods, delivery
 * date, discount, payment, remarks and totals. As the Presenter, the activity forwards each user
 * action from those fragments to OrderControl, which calls back into the update methods here to
 * refresh each fragment. Results from child screens started with the six request codes go to the
 * one registered ActivityResultListener. The inner SettlementFactory turns order-check output into
 * goods-list and amount models, and the viewControl map decides which sections are marked invalid.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.data.JoinGoodsInfo;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitAccountInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGiftcardInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGoodsListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitShippingDateListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderOutputData;
import com.jalvonex.apps.valnodex.order.settlement.data.OrderAmoutModel;
import com.jalvonex.apps.valnodex.order.settlement.data.OrderGoodsModle;
import com.jalvonex.apps.valnodex.payment.PayMothedSelectActivity;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckOutCenterActivity extends MyBaseActivity implements SettlementContract.Presenter {

    /**
     * Request codes shared with child screens; onActivityResult forwards only these six codes to
     * the listener.
     */
    public static final int ADDRESS_SELECT_REQUESTCODE = 1;   //地址选择器
    public static final int COUPON_SELECT_REQUESTCODE = 2;   //优惠券选择器 
    public static final int PAYMOTHED_SELECT_REQUESTCODE = 3; //支付方式选择器
    public static final int LOGIN_REQUESTCODE = 4;             //登入
    public static final int PWD_REQUESTCODE = 5;             //输入用戶密碼
    public static final int PHONE_VERIFY_KEY = 6;  //验证手机号码

    /**
     * Set true until the first updatePayMethod call, so the default payment check runs once for
     * each activity instance.
     */
    private boolean isFirst = true;                    //判断是否是第一次收到，初始化默认选择支付方式
    private SettlementFactory settlementFactory;
    private View topView;
    private OrderControl orderControl;
    private Button creatOrderBtn;
    /**
     * Validity flag for each section, keyed by the four int constants below; initView sets all
     * four to false.
     */
    private Map<Integer, Boolean> viewControl = new HashMap<>();

    private static final int address = 0;
    private static final int receivingDate = 1;
    private static final int discount = 2;
    private static final int paymenthod = 3;
    private OrderAddressFragment orderAddressFragmentTM;
    private OrderReceivingDateFragment orderReceivingDateFragmentTM;
    private SettlementGoodsListFragment settlementGoodsListFragmentTM;
    private OrderDiscountFragment orderDiscountFragmentTM;
    private OrderPaymethodFragment orderPaymethodFragmentTM;
    private OrderRemarksFragment orderRemarksFragmentTM;
    private OrderAmountDetailFragment orderAmountDetailFragmentTM;
    /**
     * A single listener slot: each set replaces the previous one, and results arrive only while it
     * is non-null.
     */
    private ActivityResultListener activityResultListener;

    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    /**
     * Launches checkout without waiting for a result; an orderType other than "z" or "5", or JSON
     * with no orderInfo.orderType, starts nothing.
     */
    public static void startSettle(Activity activity, String json) {
        Intent intent = new Intent(activity, CheckOutCenterActivity.class);
        JsonParser jsonParser = new JsonParser();
        // parse throws on malformed JSON, and getAsJsonObject throws if the top-level value is not
        // an object.
        JsonElement jsonEl = jsonParser.parse(json);
        JsonObject jsonObj = jsonEl.getAsJsonObject();
        if (jsonObj.has("orderInfo")) {
            JsonObject orderObj = jsonObj.getAsJsonObject("orderInfo");
            if (orderObj.has("orderType")) {
                String orderType = orderObj.get("orderType").getAsString();
                if ("z".equals(orderType)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<JoinGoodsInfo>>() {
                    }.getType();
                    // goodsList is read as a JoinGoodsInfo list through Gson with a TypeToken,
                    // because the generic element type is needed at runtime.
                    ArrayList<JoinGoodsInfo> joingoods = gson.fromJson(jsonObj.get("goodsList"), type);
                    // Expects orderInfo.stationId, orderInfo.regionTempletId and
                    // promotionInfo.promotionId to exist; if one is absent, get returns null and
                    // the chained call throws.
                    intent.putExtra("joinStationId", jsonObj.get("orderInfo").getAsJsonObject().get("stationId").getAsString());
                    intent.putExtra("orderType", jsonObj.get("orderInfo").getAsJsonObject().get("orderType").getAsString());
                    intent.putExtra("templetId", jsonObj.get("orderInfo").getAsJsonObject().get("regionTempletId").getAsString());
                    intent.putExtra("promotionIDKey", jsonObj.get("promotionInfo").getAsJsonObject().get("promotionId").getAsString());
                    intent.putExtra("joinGoods", joingoods);
                    activity.startActivity(intent);

                } else if ("5".equals(orderType)) {
                    if (json != null) {
                        // The whole original JSON string is passed on under this key, so the
                        // receiver parses it again.
                        intent.putExtra("TIHUO", json.toString());
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }


    /**
     * Same extraction as startSettle, but it waits for a result with the caller's requestCode, and
     * every orderType other than "z" takes the whole-JSON path.
     */
    public static void startResult(Activity activity, String json, int requestCode) {
        Intent intent = new Intent(activity, CheckOutCenterActivity.class);
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonEl = jsonParser.parse(json);
        JsonObject jsonObj = jsonEl.getAsJsonObject();
        if (jsonObj.has("orderInfo")) {
            JsonObject orderObj = jsonObj.getAsJsonObject("orderInfo");
            if (orderObj.has("orderType")) {
                String orderType = orderObj.get("orderType").getAsString();
                if ("z".equals(orderType)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<JoinGoodsInfo>>() {
                    }.getType();
                    ArrayList<JoinGoodsInfo> joingoods = gson.fromJson(jsonObj.get("goodsList"), type);
                    intent.putExtra("joinStationId", jsonObj.get("orderInfo").getAsJsonObject().get("stationId").getAsString());
                    intent.putExtra("orderType", jsonObj.get("orderInfo").getAsJsonObject().get("orderType").getAsString());
                    intent.putExtra("templetId", jsonObj.get("orderInfo").getAsJsonObject().get("regionTempletId").getAsString());
                    intent.putExtra("promotionIDKey", jsonObj.get("promotionInfo").getAsJsonObject().get("promotionId").getAsString());
                    intent.putExtra("joinGoods", joingoods);
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    if (json != null) {
                        intent.putExtra("TIHUO", json.toString());
                        activity.startActivityForResult(intent, requestCode);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_center);
        // The factory has to exist before OrderControl can trigger updateGoodsList or
        // updateOrderAmountDetail, both of which use it.
        settlementFactory = new SettlementFactory();
        topView = findViewById(R.id.view_order_address);
        orderControl = new OrderControl(this);
        // OrderControl reads the launch extras here; the fragment fields are assigned only in
        // initView, which runs after this call.
        orderControl.goOrderPage(getIntent());
        initView();
    }

    //让activity的第一个视图处于focus状态来让页面停留在顶部
    public void scrollTop() {
        // Making the top view focusable in touch mode is what lets requestFocus pull the scroll
        // position back to it.
        topView.setFocusable(true);
        topView.setFocusableInTouchMode(true);
        topView.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code skips the listener, but every result still goes on to the
        // superclass.
        if (requestCode == ADDRESS_SELECT_REQUESTCODE
                || requestCode == COUPON_SELECT_REQUESTCODE
                || requestCode == PAYMOTHED_SELECT_REQUESTCODE
                || requestCode == LOGIN_REQUESTCODE
                || requestCode == PWD_REQUESTCODE
                || requestCode == PHONE_VERIFY_KEY) {
            // Cancellation and every non-OK result code both reach failer().
            if (resultCode == Activity.RESULT_OK) {
                if (activityResultListener != null) {
                    activityResultListener.success(data);
                }
            } else {
                if (activityResultListener != null) {
                    activityResultListener.failer();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //--------------------------------------------------dailogwindow----------------------------------------------------------

    //基本的dailog窗口
    public void showDialog(String msg) {
        ToastUtils.show(msg);
    }

    //----------------------------------------------------界面回调--------------------------------------------------------------

    private void initView() {
        // creatOrderBtn and later findViewById(R.id.btncreateorder) calls refer to the same view.
        creatOrderBtn = (Button) findViewById(R.id.btncreateorder);
        //0为地址，1为配送时间，2为优惠信息，3为支付方式
        viewControl.put(address, false);
        viewControl.put(receivingDate, false);
        viewControl.put(discount, false);
        viewControl.put(paymenthod, false);


        // Each fragment is looked up in its container first and created and added only if missing,
        // so a restored fragment manager does not add a duplicate.
        orderAddressFragmentTM = (OrderAddressFragment) getSupportFragmentManager().findFragmentById(R.id.view_order_address);
        if (orderAddressFragmentTM == null) {
            orderAddressFragmentTM = OrderAddressFragment.newIntance(this);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), orderAddressFragmentTM, R.id.view_order_address);
        }

        settlementGoodsListFragmentTM = (SettlementGoodsListFragment) getSupportFragmentManager().findFragmentById(R.id.view_order_goodslist);
        if (settlementGoodsListFragmentTM == null) {
            // This is the only fragment created without a reference to the activity.
            settlementGoodsListFragmentTM = SettlementGoodsListFragment.newIntacne();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), settlementGoodsListFragmentTM, R.id.view_order_goodslist);
        }

        orderReceivingDateFragmentTM = (OrderReceivingDateFragment) getSupportFragmentManager().findFragmentById(R.id.view_order_receiving_date);
        if (orderReceivingDateFragmentTM == null) {
            orderReceivingDateFragmentTM = OrderReceivingDateFragment.newIntance(this);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), orderReceivingDateFragmentTM, R.id.view_order_receiving_date);
        }

        orderDiscountFragmentTM = (OrderDiscountFragment) getSupportFragmentManager().findFragmentById(R.id.view_order_discount);
        if (orderDiscountFragmentTM == null) {
            orderDiscountFragmentTM = OrderDiscountFragment.newIntance(this);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), orderDiscountFragmentTM, R.id.view_order_discount);
        }

        orderPaymethodFragmentTM = (OrderPaymethodFragment) getSupportFragmentManager().findFragmentById(R.id.view_order_paymethod);
        if (orderPaymethodFragmentTM == null) {
            orderPaymethodFragmentTM = OrderPaymethodFragment.newIntance(this);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), orderPaymethodFragmentTM, R.id.view_order_paymethod);
        }

        orderRemarksFragmentTM = (OrderRemarksFragment) getSupportFragmentManager().findFragmentById(R.id.view_order_remarks);
        if (orderRemarksFragmentTM == null) {
            orderRemarksFragmentTM = OrderRemarksFragment.newIntance(this);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), orderRemarksFragmentTM, R.id.view_order_remarks);
        }

        orderAmountDetailFragmentTM = (OrderAmountDetailFragment) getSupportFragmentManager().findFragmentById(R.id.view_order_amount_detail);
        if (orderAmountDetailFragmentTM == null) {
            orderAmountDetailFragmentTM = OrderAmountDetailFragment.newIntance(this);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), orderAmountDetailFragmentTM, R.id.view_order_amount_detail);
        }

    }

    //viewControl 绑定项
    public void viewControl() {
        // All three flags copy the delivery-date fragment's receivingDateOk, so date, discount and
        // payment become valid or invalid together; the address flag stays false.
        viewControl.put(receivingDate, orderReceivingDateFragmentTM.receivingDateOk);
        viewControl.put(discount, orderReceivingDateFragmentTM.receivingDateOk);
        viewControl.put(paymenthod, orderReceivingDateFragmentTM.receivingDateOk);
    }


    //更新view各个分块的有效或者是无效
    public void updateAllView(String type) {

            // The flags are unboxed here, so each key must already exist; initView puts all four
            // before this can run.
            if (!(viewControl.get(receivingDate))) {
                orderReceivingDateFragmentTM.viewInvalid(type);
            }
            if (!(viewControl.get(discount))) {
                orderDiscountFragmentTM.discountInvalid(type);
            }
            if (!(viewControl.get(paymenthod))) {
                orderPaymethodFragmentTM.payMethodInvalid(type);
            }
    }


    @Override
    public void clickHidePrice(boolean isSelect) {
        // The actions below pass straight to OrderControl, which later answers through the update
        // methods of this activity.
        orderControl.setShowAmount(isSelect);
    }

    @Override
    public void selectPayMethodOther() {
        // OrderControl is given the selection screen class; its result comes back under
        // PAYMOTHED_SELECT_REQUESTCODE through onActivityResult.
        orderControl.selectOtherPayMethod(PayMothedSelectActivity.class);
    }

    @Override
    public void selectPayMethodAccountInfo(ShoppingOrderCheckInitAccountInfoElementO accountInfo) {
        orderControl.selectPayMethodAccountInfo(accountInfo);
    }

    @Override
    public void cancelPayMethod(String mathod) {
        orderControl.cancelPayMethod(mathod);
    }

    @Override
    public void selectPayMethodGiftcardInfo(ShoppingOrderCheckInitGiftcardInfoElementO giftcardInfo) {
        orderControl.selectPayMethodGiftcardInfo(giftcardInfo);
    }

    @Override
    public void selectReceivingDate(int position) {
        orderControl.changeDate(position);
    }


    @Override
    public void getDiscount() {
        orderControl.selectPreferential();
    }

    @Override
    public void writeRemark(String remark) {
        orderControl.setRemark(remark);
    }

    public void createOrder() {
        orderControl.createOrder();
    }

    @Override
    public void setIsDefaultAddress(boolean isSelect) {
        orderControl.setIsDefaultAddress(isSelect);
    }

    @Override
    public void selectAddress() {
        orderControl.changeAddress();
    }


    //更新商品清单
    public void updateGoodsList(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData) {
        // The factory result is copied into a fresh list before it is handed to the fragment.
        List<OrderGoodsModle> orderGoodsModles = new ArrayList<>();
        orderGoodsModles.addAll(settlementFactory.changeOrderToGoodsList(shoppingOrderCheckInitOutputData));
        Log.v("OrderControl", "商品清单------- goodsSize = " + orderGoodsModles.size());
        settlementGoodsListFragmentTM.updateGoodsList(orderGoodsModles);
    }

    //更新拆单后商品清单
    public void updateSplitGoodsList(ShoppingPreSplitParentOrderOutputData omsPreSplitParentOrderOutputData) {
        // The pre-split output goes to the goods fragment unchanged, without SettlementFactory
        // conversion.
        settlementGoodsListFragmentTM.updateSpiltGoodsList(omsPreSplitParentOrderOutputData);
    }


    //更新地址
    public void updateOrderaddress(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData, OmsCreateOrderInputData omsCreateOrderInputData) {
        orderAddressFragmentTM.updateView(shoppingOrderCheckInitOutputData, omsCreateOrderInputData);
    }


    //更新配送时间
    public void updateOrderReceviceDate(String startDate, List<ShoppingOrderCheckInitShippingDateListElementO> shippingDateListElementI, boolean isHandSelected, String todayArriveDate) {
        orderReceivingDateFragmentTM.updateReceivingDateView(startDate, shippingDateListElementI, isHandSelected,todayArriveDate);
    }

    //更新优惠价
    public void updateOrderDiscount(OmsCreateOrderInputData omsCreateOrderInputData, String budgetMsg, boolean isAllowCou) {
        orderDiscountFragmentTM.updateDiscount(omsCreateOrderInputData, budgetMsg, isAllowCou);
    }

    //更新支付方式--------------------------------------------------------更新支付方式
    public void updatePayMethod(List<OmsCreateOrderPayListElementI> payMethods, ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutput, boolean allowCOD, boolean isNeedPay, float orderNeedPay) {
        // The fragment is refreshed on every call; only the default-selection step below is
        // limited to the first call.
        orderPaymethodFragmentTM.updatePaymothed(payMethods, shoppingOrderCheckInitOutput, allowCOD, isNeedPay, orderNeedPay);
        Log.v("OrderControl", "更新支付 --------isFirst = " + isFirst);
        if (isFirst) {
            isFirst = false;
            // Both chains must be non-null all the way to getAmount on that first call, or it
            // throws.
            float myaccountvalue = shoppingOrderCheckInitOutput.getPayMethod().getAccountInfo().getResult().getAmount().floatValue();
            float mygiftvauluefloat = shoppingOrderCheckInitOutput.getPayMethod().getGiftcardInfo().getResult().getAmount().floatValue();
            float myorderfei = orderNeedPay;
            Log.v("OrderControl", "更新支付 --------accountValue = " + myaccountvalue + " giftValue = " + mygiftvauluefloat + " orderNeedPay = " + myorderfei);
            // The gift-card amount is passed before the account amount, the reverse of the order
            // in which they are read.
            orderPaymethodFragmentTM.firstCheck(mygiftvauluefloat, myaccountvalue, myorderfei);
        }
    }

    //更新备注
    public void updateOrderRemarks(OmsCreateOrderInputData omsCreateOrderInputData) {
        orderRemarksFragmentTM.updateShowRemarks(omsCreateOrderInputData);
    }

    //更新总金额---------------------------------------------------------------------------更新总金额  
    public void updateOrderAmountDetail(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData, boolean isPayMethodEnough, List<OmsCreateOrderPayListElementI> payMethodSelect, float orderNeedPay, boolean isAllow, boolean isTodayReceive) {
        // The second argument is always false here; the amount model comes from getOrderAmount
        // using the selected pay methods.
        orderAmountDetailFragmentTM.updateAmountDetail(isPayMethodEnough, false, isTodayReceive, isAllow, settlementFactory.getOrderAmount(shoppingOrderCheckInitOutputData, payMethodSelect, orderNeedPay));
        ((TextView) findViewById(R.id.tvorderprice2)).setText("￥" + PriceUtil.formatPrice(orderNeedPay));
        //创建订单btn
        if (isAllow) {
            creatOrderBtn.setEnabled(true);
            creatOrderBtn.setBackgroundColor(Color.parseColor("#7d0023"));
            // A new listener replaces the old one on every update in which the order is allowed.
            creatOrderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled before createOrder and re-enabled 2000 ms later by
                    // the main-looper Handler, so a quick double tap sends one request.
                    creatOrderBtn.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            creatOrderBtn.setEnabled(true);
                        }
                    },2000);
                    createOrder();
                }
            });
        } else {
            // When the order is not allowed, the listener is removed as well as the button
            // disabled, so a later re-enable cannot fire a stale click.
            findViewById(R.id.btncreateorder).setEnabled(false);
            findViewById(R.id.btncreateorder).setOnClickListener(null);
            creatOrderBtn.setBackgroundColor(Color.parseColor("#b9b9b9"));
        }

    }

    //--------------------------------------------- 转换接口------------------------------------------------------------

    class SettlementFactory {

        //获得订单金额model
        private OrderAmoutModel getOrderAmount(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData, List<OmsCreateOrderPayListElementI> payMethodSelect, float orderNeedPay) {
            // All amounts are floats; discount and order fee must be non-null, while shipping and
            // delivery-time fees default to 0 when null.
            float discountFei, goodsFei, couponFei, accountFei, giftFei, expressFei, serviceFei, needPayFei;
            discountFei = shoppingOrderCheckInitOutputData.getDiscountFee().floatValue();  //优惠
            goodsFei = shoppingOrderCheckInitOutputData.getOrderFee().floatValue();  //订单金额
            couponFei = 0;  //优惠券金额
            accountFei = 0;  //储值卡金额
            giftFei = 0;   //礼品卡金额
            // Each parent pay-method id is compared with equals, so a null id matches no branch.
            for (int i = 0; i < payMethodSelect.size(); i++) {
                if (Long.valueOf("2").equals(payMethodSelect.get(i).getParentPayMethodID())) {
                    // The amount is assigned, not added, so the last entry with a given id wins;
                    // entries with id 0 paying 30 and then 20 give accountFei 20.
                    couponFei = payMethodSelect.get(i).getPayAmount();
                } else if (Long.valueOf("0").equals(payMethodSelect.get(i).getParentPayMethodID())) {
                    accountFei = payMethodSelect.get(i).getPayAmount();
                } else if (Long.valueOf("1").equals(payMethodSelect.get(i).getParentPayMethodID())) {
                    giftFei = payMethodSelect.get(i).getPayAmount();
                }
            }
            expressFei = 0;//快递费用
            if (shoppingOrderCheckInitOutputData.getShipFee() != null) {
                expressFei = shoppingOrderCheckInitOutputData.getShipFee().floatValue();
            }
            serviceFei = 0;   //配送时段费用
            if (shoppingOrderCheckInitOutputData.getDeliveryTimeFee() != null) {
                serviceFei = shoppingOrderCheckInitOutputData.getDeliveryTimeFee().floatValue();
            }
            // The amount due comes from the caller unchanged and is not recomputed from the parts
            // above.
            needPayFei = orderNeedPay;  //需要支付的费用

            return new OrderAmoutModel(discountFei, goodsFei, couponFei, accountFei, giftFei, expressFei, serviceFei, needPayFei);
        }


        //转换为商品清单的集合
        private List<OrderGoodsModle> changeOrderToGoodsList(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData) {
            List<OrderGoodsModle> modleList = new ArrayList<>();
            List<ShoppingOrderCheckInitGoodsListElementO> listElementO = new ArrayList<>();

            Log.v("OrderControl", "商品清单------- 转换为商品转换  普通商品");
            List<ShoppingOrderCheckInitGoodsListElementO> goodsList = shoppingOrderCheckInitOutputData.getGoodsList();
            // Regular goods come first, then gifts, then exchange items, and the displayed list
            // keeps that order; a null goods list makes addAll throw.
            listElementO.addAll(goodsList);  //普通的商品

            //添加差异化字段的映射
            Map<String, String> goodsDiffMap = new HashMap<>();
            // Maps amount in the source objects onto goodsCount in the target class; it is set on
            // EntityCastUtil before both batch casts below so they use it.
            goodsDiffMap.put("amount", "goodsCount");
            EntityCastUtil.setFieldNameDiff(goodsDiffMap);

            Log.v("OrderControl", "商品清单------- 转换为商品转换  赠品");
            if (shoppingOrderCheckInitOutputData.getGiftList() != null && shoppingOrderCheckInitOutputData.getGiftList().size() > 0) {
                List<ShoppingOrderCheckInitGoodsListElementO> giftlist = EntityCastUtil.castBatchObj(shoppingOrderCheckInitOutputData.getGiftList(), ShoppingOrderCheckInitGoodsListElementO.class);
                for (int i = 0; i < giftlist.size(); i++) {
                    // Cast gift entries are tagged with cart method "1" so the switch below hides
                    // their price and labels them.
                    giftlist.get(i).setCartMethod("1");
                }
                listElementO.addAll(giftlist);  //赠品商品
            }

            Log.v("OrderControl", "商品清单------- 转换为商品转换  兑换");
            if (shoppingOrderCheckInitOutputData.getExList() != null && shoppingOrderCheckInitOutputData.getExList().size() > 0) {
                List<ShoppingOrderCheckInitGoodsListElementO> changeList = EntityCastUtil.castBatchObj(shoppingOrderCheckInitOutputData.getExList(), ShoppingOrderCheckInitGoodsListElementO.class);

                for (int i = 0; i < changeList.size(); i++) {
                    // Exchange entries are tagged "7", which the switch treats the same way with a
                    // different label.
                    changeList.get(i).setCartMethod("7");
                }
                listElementO.addAll(changeList);  //兑换商品
            }

            for (int i = 0; i < listElementO.size(); i++) {
                ShoppingOrderCheckInitGoodsListElementO listElement = listElementO.get(i);
                OrderGoodsModle orderGoodsModle = null;
                String goodsPrice = "";
                String goodsMethod = "";
                // The price is formatted first and then cleared for cart methods "1" and "7"; a
                // null current price throws here.
                goodsPrice = PriceUtil.formatPrice(listElement.getCurrentPrice().floatValue());
                // A switch on a null String throws NullPointerException; a value with no case
                // keeps the formatted price and an empty label.
                switch (listElement.getCartMethod()) {
                    case "0"://0			普通商品
                        goodsMethod = "";
                        break;
                    case "2":// 2		换购商品
                        goodsMethod = "换购";
                        break;
                    case "1"://1		赠品
                        goodsPrice = "";
                        goodsMethod = "赠品";
                        break;
                    case "7"://7			兑换商品
                        goodsPrice = "";
                        goodsMethod = "兑换";
                        break;
                }
                // The goods count and goods ID are converted with toString, so both must be
                // non-null.
                orderGoodsModle = new OrderGoodsModle(listElement.getGoodsTitle(),
                        listElement.getGoodsCount().toString(), listElement.getPicPath(),
                        goodsPrice, listElement.getGoodsID().toString(), goodsMethod,listElement.getGoodsStatus(),listElement.getGoodsStatusMsg());
                modleList.add(orderGoodsModle);
            }

            return modleList;
        }
    }


    /**
     * Callback for child-screen results: success gets the returned Intent on RESULT_OK, and failer
     * is called for any other result code.
     */
    public interface ActivityResultListener {
        public void success(Intent data);

        public void failer();
    }

}
