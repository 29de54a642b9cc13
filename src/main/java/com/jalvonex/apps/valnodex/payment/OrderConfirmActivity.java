/*
 * Shows the confirmation page after an order is submitted, with the amount still due online, and
 * starts an online payment for that amount. startOrderConfirm packs the created order, its
 * request, the total fee and the online payment options into the Intent, and onCreate reads them
 * back. onCreate then finds the request's online pay entry and builds the page through
 * initOnLineView. Tapping pay asks the payment server for a pay form in getPayInfoFromService, and
 * selectPayMothodFromeId hands that form to the Alipay, WeChat or QQ path by method id. Picking
 * another method comes back through onActivityResult, which rebuilds the page for that method.
 */
package com.jalvonex.apps.valnodex.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.app.lib.PayCore;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.order.OrderListActivity;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderOutputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineInfoElementO;
import com.jalvonex.apps.valnodex.payment.common.QQPayHelper;
import com.jalvonex.apps.valnodex.payment.common.WXPayHelper;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormInputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormOutputData;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

/**
 * 结算提交成功后的确认页面
 *
 * @ClassName: OrderConfirmActivity
 */
public class OrderConfirmActivity extends MyLastActivity {

    public final static String ISTODAY = "istoday";
    /**
     * Intent extra keys, private to this class: onCreate must read each value back under the same
     * key that startOrderConfirm writes it with.
     */
    private final static String OMSCREATEORDERINPUTDATA
            = "OmsCreateOrderInputData";
    private final static String OMSCREATEORDEROUTPUTDATA
            = "OmsCreateOrderOutputData";
    private final static String ONLINEINFO = "onlineinfo";
    private final static String PAYFEE = "payFee";
    /**
     * Request code that onActivityResult matches to recognise the result of the pay method picker.
     */
    private final static int PAYMETHOD_SELECT_REQUESTCODE = 1; //支付方式选择页面
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points to that same object.
     */
    public static OrderConfirmActivity instance;
    private IWXAPI iwxapi;
    private OmsCreateOrderOutputData omsCreateOrderOutputData;
    private OmsCreateOrderInputData omsCreateOrderInputData;
    /**
     * Online pay option now chosen; getPayInfoFromService reads its pay method id for the server
     * request.
     */
    private ShoppingOrderCheckInitOnlineChildElementO childElementO;
    private TextView orderCodeTv;
    private TextView orderDate;
    private TextView orderDateMsg;
    private TextView payMenuName;
    private TextView payNum;
    private TextView orderPrice;
    private TextView orderSuccessTM;//提交成功提示
    private TextView orderSuccessEM;
    private TextView payState;
    private String payFee; //应付金额
    /**
     * Online amount taken from the request's pay list, or 0 when that entry has no amount; it
     * decides whether the pay buttons are shown.
     */
    private Float onLinePayFee;
    private ShoppingOrderCheckInitOnlineInfoElementO onlineInfoElementO;

    public static void startOrderConfirm(Context context,
                                         OmsCreateOrderInputData omsCreateOrderInputData,
                                         OmsCreateOrderOutputData omsCreateOrderOutputData,
                                         String payFee,
                                         ShoppingOrderCheckInitOnlineInfoElementO onlineInfoElementO,
                                         boolean istoday) {
        // The order objects go in as Serializable extras, so onCreate gets them back with
        // getSerializableExtra under the same keys.
        Intent intent = new Intent();
        intent.setClass(context, OrderConfirmActivity.class);
        intent.putExtra(OMSCREATEORDERINPUTDATA, omsCreateOrderInputData);
        intent.putExtra(OMSCREATEORDEROUTPUTDATA, omsCreateOrderOutputData);
        intent.putExtra(PAYFEE, payFee);
        intent.putExtra(ONLINEINFO, onlineInfoElementO);
        intent.putExtra(ISTODAY, istoday);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = OrderConfirmActivity.this;
        // The WeChat API object is created and registered here, before any payment, so WXPayHelper
        // is given an already registered iwxapi.
        iwxapi = WXAPIFactory.createWXAPI(this, null, false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        omsCreateOrderOutputData = (OmsCreateOrderOutputData) getIntent()
                .getSerializableExtra(OMSCREATEORDEROUTPUTDATA);
        omsCreateOrderInputData = (OmsCreateOrderInputData) getIntent()
                .getSerializableExtra(OMSCREATEORDERINPUTDATA);
        onlineInfoElementO
                = (ShoppingOrderCheckInitOnlineInfoElementO)
                getIntent().getSerializableExtra(
                ONLINEINFO);
        payFee = getIntent().getStringExtra(PAYFEE);
        OmsCreateOrderPayListElementI omsCreateOrderPayListElementI;
        // Walks the pay list and stops at the first entry whose parent method id reads "5". If no
        // entry matches, neither onLinePayFee nor the layout is set here.
        for (int i = 0; i < omsCreateOrderInputData.getPayList().size(); i++) {
            omsCreateOrderPayListElementI = omsCreateOrderInputData.getPayList().get(i);
            if ("5".equals("" + omsCreateOrderPayListElementI.getParentPayMethodID())) { //如果是在线支付
                // A null pay amount becomes 0f, so a request without an online amount ends up with
                // the pay buttons hidden.
                onLinePayFee = (omsCreateOrderPayListElementI.getPayAmount() == null) ? 0f : omsCreateOrderPayListElementI.getPayAmount().
                        floatValue();
                // The method id passed here is later used to pick the matching child of
                // onlineInfoElementO.
                initOnLineView(omsCreateOrderPayListElementI.getPayMethodTitle(), omsCreateOrderPayListElementI.getPayMethodID().toString());
                break;
            } else if ("6".equals("" + omsCreateOrderPayListElementI.getParentPayMethodID())) { //如果是到店支付
            }
        }
    }

    // 在线支付UI
    private void initOnLineView(String onLinePayTitle, final String payMethodID) {
        // setContentView runs on every call, so a second call from onActivityResult replaces the
        // whole layout and binds fresh listeners for the new method.
        setContentView(R.layout.orderform_submit_success_layout_pay_new);
        orderCodeTv = (TextView) findViewById(R.id.order_number);
        orderDate = (TextView) findViewById(R.id.order_date);
        orderDateMsg = (TextView) findViewById(R.id.orderDateMsg);
        payMenuName = (TextView) findViewById(R.id.pay_menu_name);
        payNum = (TextView) findViewById(R.id.pay_num);
        orderPrice = (TextView) findViewById(R.id.order_price);
        orderSuccessTM = (TextView) findViewById(R.id.order_success_pay_message);
        orderSuccessTM.setText(R.string.new_order_success_online_success_message);
        payState = (TextView) findViewById(R.id.pay_method_name);
        payState.setText(onLinePayTitle);
        orderCodeTv.setText(omsCreateOrderOutputData.getOrderCode());
        // With no receive message, both the message and date rows are hidden; otherwise both are
        // shown and filled.
        if (TextUtils.isEmpty(omsCreateOrderOutputData.receiveMsg)) {
            orderDateMsg.setVisibility(View.GONE);
            orderDate.setVisibility(View.GONE);
        } else {
            orderDateMsg.setVisibility(View.VISIBLE);
            orderDate.setVisibility(View.VISIBLE);
            orderDateMsg.setText(omsCreateOrderOutputData.receiveMsg);
            orderDate.setText(omsCreateOrderOutputData.receiveDt);
        }
        orderPrice.setText(payFee);
        payMenuName.setText("还需在线支付");
        // Shows only the online share, e.g. an online amount of 12.5 shown as "￥" plus whatever
        // PriceUtil.formatPrice makes of 12.5.
        payNum.setText("￥" + PriceUtil.formatPrice(onLinePayFee));
        // A non-empty local cart sends the user back to the cart and closes this page; an empty
        // cart opens the main screen and leaves this page open.
        if (getDBShoppingCar() != 0){
            findViewById(R.id.continue_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShoppingCarActivity.startShoppingCar(OrderConfirmActivity.this);
                    finish();
                }
            });
        }else{
            findViewById(R.id.continue_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.startMain(OrderConfirmActivity.this);
                }
            });
        }
        findViewById(R.id.see_orderpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListActivity.startOrderList(OrderConfirmActivity.this);
                finish();
            }
        });

        // No break, so if several children share the method id, the last one wins; with no match,
        // childElementO keeps its previous value.
        for (int i = 0; i < onlineInfoElementO.getResult().getChild().size(); i++) {
            if (onlineInfoElementO.getResult().getChild().get(i).getPAY_METHOD_ID().equals(payMethodID)) {
                childElementO = onlineInfoElementO.getResult().getChild().get(i);
            }
        }
        View payBtn = findViewById(R.id.immediately_pay_btn);
        View payMethodBtn = findViewById(R.id.view_paymethod);
        // Pay and change-method buttons stay live only for a positive online amount, e.g. 0 hides
        // both.
        if(onLinePayFee > 0){
            payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id given here picks the pay helper, while the request body takes its id
                    // from childElementO.
                    getPayInfoFromService(Integer.valueOf(payMethodID));
                }
            });
            payMethodBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opened for a result, so the chosen option comes back in onActivityResult
                    // under PAYMETHOD_SELECT_REQUESTCODE.
                    PayMothedSelectActivity.startResultFromOrderConfirm(OrderConfirmActivity.this, "1", "1", onlineInfoElementO, PAYMETHOD_SELECT_REQUESTCODE);
                }
            });
        } else {
            payBtn.setVisibility(View.GONE);
            payMethodBtn.setVisibility(View.GONE);
        }

    }
    /**
     * 获取购物车中商品数量
     */
    private int getDBShoppingCar() {
        // Counts goods in the locally stored cart; the count decides where the continue button
        // leads.
        CGoodsStore cGoodsStore = new CGoodsStore(getApplicationContext());
        return cGoodsStore.getGoodsCount();
    }

    //选择支付方式接口
    private void selectPayMothodFromeId(PaymentGeneratePayFormOutputData payOnline, int payMothodID) {
        // Dispatches the server's pay form to one client; any id other than these three does
        // nothing.
        switch (payMothodID) {
            case 142:
                payByalipay(payOnline);
                break;
            case 151:
                WXPayHelper.setWxPay(payOnline, iwxapi);
                break;
            case 153:
                QQPayHelper.setQQPay(payOnline,this);
                break;
        }
    }

    /**
     * 支付宝方式支付
     */
    private void payByalipay(PaymentGeneratePayFormOutputData payOnline) {
        try {
            // The request form from the server is URL-decoded as UTF-8 before it goes to PayCore.
            PayCore.newIntance().pay(OrderConfirmActivity.this, null, URLDecoder.decode(payOnline.getReqForm(), "utf-8"), new PayCore.PaySuccessCallBack() {
                @Override
                public void callBack() {
                    // Only on the success callback does the page move to the payment success
                    // screen with the order id and code, then close.
                    PaymentSuccessActivity.startPaymentSuccess(OrderConfirmActivity.this, omsCreateOrderOutputData.getOrderID().toString(), omsCreateOrderOutputData.getOrderCode());
                    finish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getPayInfoFromService(final int methodId) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Builds a generatePayForm call whose body is the input object serialised to JSON under
        // "req_str".
        httpSetting.putMapParams("method", "generatePayForm");
        PaymentGeneratePayFormInputData paymentGeneratePayFormInputData = new PaymentGeneratePayFormInputData();
        paymentGeneratePayFormInputData.setScope("11202");
        paymentGeneratePayFormInputData.setOrderId(omsCreateOrderOutputData.getOrderID());
        // The buyer id comes from local storage; an empty stored value makes Long.parseLong throw
        // NumberFormatException before any request is sent.
        paymentGeneratePayFormInputData.setBuyerId(Long.parseLong(CommonBase.getLocalString("USER_BUYER_ID", "")));
        // The fee is the formatted online amount turned into a BigDecimal, so it matches what the
        // page shows in payNum.
        paymentGeneratePayFormInputData.setOrderFee(new BigDecimal(PriceUtil.formatPrice(onLinePayFee)));
        paymentGeneratePayFormInputData.setPayMethodId(Long.parseLong(childElementO.getPAY_METHOD_ID()));
        httpSetting.putMapParams("req_str", new Gson().toJson(paymentGeneratePayFormInputData));
        httpSetting.setBaseUrl(Constant.PAYMENT_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                final String result = response.getString();
                // The raw response string is checked for success first; only then is its data
                // element parsed into the pay form.
                if (JsonParserUtil.isSuccess(result)) {
                    // Each outcome hands its work to post instead of touching the UI or starting
                    // payment inside the HTTP callback.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            final PaymentGeneratePayFormOutputData payOnline
                                    = new Gson().fromJson(JsonParserUtil.getDataElement(result), PaymentGeneratePayFormOutputData.class);
                            selectPayMothodFromeId(payOnline, methodId);
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("支付失败");
                        }
                    });
                }
            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });
        // Queued on the shared async pool, so this method returns at once and the results arrive
        // through the listener.
        getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PAYMETHOD_SELECT_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen option under "paymothedinfo"; it replaces
                    // childElementO and the page is rebuilt with its title and id.
                    childElementO = (ShoppingOrderCheckInitOnlineChildElementO) data.getSerializableExtra("paymothedinfo");
                    initOnLineView(childElementO.getTITLE(),childElementO.getPAY_METHOD_ID());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Checking identity first stops an older instance that is being destroyed from clearing a
        // newer one that has already set itself.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
