/*
 * Lets the user choose a coupon for an order and returns the choice to the calling activity. The
 * order data arrives in the start intent and supplies the list rows, the coupon picked by a tap,
 * and the fields of the check request. There are three ways to finish: tapping a row returns that
 * coupon, tapping the bottom view returns a new empty element, and entering a number sends a
 * checkCoupon request whose successful reply is turned into the returned element. Each result also
 * echoes back the discount flag, which defaults to true.
 */
package com.jalvonex.apps.valnodex.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.data.OrderCouponBean;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponBuyerInfoElementI;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponGoodsInfoElementI;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponInputData;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponOutputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.Serializable;

/** Used to select your coupon while payment
 *
 */
public class OrderCouponListActivity extends MyBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * Rows come from OrderCouponBean.initData over outputData, and a tapped position is read back
     * against the coupon list in outputData.
     */
    private ListView listview;

    private EditText editTextNumber;
    private Button buttonUse;
    private View viewNoUse;

    private MySimpleAdapter couponSimpleAdapter;
    /**
     * Order data read from the intent in initData; the list rows, item taps and the manual check
     * all rely on it being present.
     */
    private ShoppingOrderCheckInitOutputData outputData;

    /** Key for the discount flag */
    private static final String IS_DISCOUNT = "com.app.too.faster.IS_DISCOUNT";

    /** Key for the order type */
    private static final String KEYNAME_ADDRESS_ORDER_TYPE = "orderType";
    /**
     * Intent key for the station id, which selectInputCoupon reads back with a default of 0.
     */
    private static final String STATIONID = "com.app.too.faster.STATIONID";

    /** A static method used to start this activity
     * @param activity the activity used to start this activity
     * @param requestCode request code
     * @param shoppingOrderCheckInitOutputData order info from last activity
     * @param isDiscount the discount flag
     * @param orderType the order type
     * @param stationId the corresponding station id
     *
     */
    public static void startResultOrderCoupon(Activity activity, int requestCode, ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData, boolean isDiscount, String orderType, Long stationId) {
        // The result comes back to the caller's onActivityResult under requestCode; the order data
        // is stored under its class name, the same key initData reads it from.
        Intent intent = new Intent();
        intent.setClass(activity, OrderCouponListActivity.class);
        intent.putExtra(ShoppingOrderCheckInitOutputData.class.getName(), shoppingOrderCheckInitOutputData);
        intent.putExtra(IS_DISCOUNT, isDiscount);
        intent.putExtra(STATIONID, stationId);
        intent.putExtra(KEYNAME_ADDRESS_ORDER_TYPE,orderType);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_couponlist);
        // initView must come first, because initData sets the adapter on the list found there.
        initView();
        initData();
    }

    private void initView() {
        listview= (ListView) findViewById(R.id.listview);
        editTextNumber= (EditText) findViewById(R.id.edit_number);
        buttonUse= (Button) findViewById(R.id.btn_use);

        viewNoUse=findViewById(R.id.view_bottom);

        listview.setOnItemClickListener(this);
        buttonUse.setOnClickListener(this);
        viewNoUse.setOnClickListener(this);
    }

    private void initData() {
        outputData= (ShoppingOrderCheckInitOutputData) getIntent().getSerializableExtra(ShoppingOrderCheckInitOutputData.class.getName());
        // The getter names and view ids pair up by position, five of each, so adding a column
        // means extending both arrays in the same order.
        couponSimpleAdapter=new MySimpleAdapter(this, OrderCouponBean.initData(outputData), R.layout.item_order_coupon,
                new String[]{"getTitle", "getMoney", "getStartDate", "getEndDate", "getCouponCont"},
                new int[]{R.id.cash_voucher_nameTextView, R.id.item_cash_voucher_codeTextView, R.id.item_cash_voucher_startTimeTextView, R.id.item_cash_voucher_cancleTimeTextView
                        , R.id.item_cash_voucher_contentTextView});
        listview.setAdapter(couponSimpleAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent coupon = new Intent();
        // Reads the caller's flag back with a default of true, so the result carries the same
        // discount setting it was started with.
        coupon.putExtra(IS_DISCOUNT, getIntent().getBooleanExtra(IS_DISCOUNT, true));
        // The tapped position indexes the order's coupon list directly, so the rows built by
        // OrderCouponBean.initData must be in the same order for the tap to return the coupon that
        // was shown.
        coupon.putExtra ("com.app.too.faster.SELECT_COUPON", (Serializable) (outputData.getPayMethod().getCouponInfo().getResult().getCoupinList().get(position)));
        setResult( RESULT_OK, coupon);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_use) {
            String inputCouponNo = editTextNumber.getText().toString();
            selectInputCoupon(inputCouponNo);

        } else if (v.getId() == R.id.view_bottom) {
            // The bottom view returns a newly constructed element with no fields set here, rather
            // than finishing without a result.
            ShoppingOrderCheckInitCoupinListElementO coupinListElementO = new ShoppingOrderCheckInitCoupinListElementO();
            Intent coupon = new Intent();
            coupon.putExtra(IS_DISCOUNT, getIntent().getBooleanExtra(IS_DISCOUNT, true));
            coupon.putExtra ("com.app.too.faster.SELECT_COUPON", coupinListElementO);
            setResult( RESULT_OK, coupon);
            finish();
        }
    }

    /** Used to check whether the coupon can be use with self input
     * @param couponNo the coupon number
     */
    public void selectInputCoupon(String couponNo){
        // An empty input only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(couponNo)) {
            ToastUtils.show("请输入优惠券号码");
        } else {
            PaymentCheckCouponInputData paymentCheckCouponInputData = new PaymentCheckCouponInputData();
            paymentCheckCouponInputData.setOrderType(getIntent().getStringExtra(KEYNAME_ADDRESS_ORDER_TYPE));
            paymentCheckCouponInputData.setScope("11202");
            paymentCheckCouponInputData.setCouponSN(couponNo);
            paymentCheckCouponInputData.setOrderAmt(outputData.getOrderFee());
            paymentCheckCouponInputData.setDiscountFee(outputData.getDiscountFee());

            PaymentCheckCouponBuyerInfoElementI buyerInfoElementI = paymentCheckCouponInputData.getBuyerInfo();
            // Buyer id and order flag come from local storage and default to "0" when nothing is
            // stored.
            buyerInfoElementI.setBuyerId(Long.parseLong(CommonBase.getLocalString("USER_BUYER_ID", "0")));
            buyerInfoElementI.setHaveOrder(CommonBase.getLocalString("USER_HAVE_ORDER", "0"));

            outputData.getGoodsList();

            PaymentCheckCouponGoodsInfoElementI goodsInfoElementI = paymentCheckCouponInputData.getGoodsInfo();
            // The order type and station id come from the start intent, while amounts, mobile,
            // province and goods come from the order data.
            goodsInfoElementI.setStationId(getIntent().getLongExtra(STATIONID, 0));
            goodsInfoElementI.setMobile(outputData.getBuyerMobile());
            goodsInfoElementI.setProvince(outputData.getProvince());
            goodsInfoElementI.setGoodsList(outputData.getPayGoodsList());


            // The request names the checkCoupon method and sends the whole input object as JSON in
            // req_str to the payment URL.
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.putMapParams("method", "checkCoupon");
            httpSetting.putMapParams("req_str", new Gson().toJson(paymentCheckCouponInputData));
            httpSetting.setBaseUrl(Constant.PAYMENT_URL);
            httpSetting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                    // The reply is handled inside post, so the toast, setResult and finish all run
                    // through the same path as other UI work.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            String result = httpResponse.getString();
                            boolean isSuccess = JsonParserUtil.isSuccess(result);
                            if(isSuccess) {
                                // Only the data element of a successful reply is parsed; its
                                // serial number, value and used value are copied into the same
                                // element type a row tap returns, so the caller handles both the
                                // same way.
                                PaymentCheckCouponOutputData paymentCheckCouponOutputData = new Gson().fromJson(JsonParserUtil.getDataElement(result), PaymentCheckCouponOutputData.class);
                                ShoppingOrderCheckInitCoupinListElementO coupinListElementO = new ShoppingOrderCheckInitCoupinListElementO();
                                coupinListElementO.setCOUPON_SN(paymentCheckCouponOutputData.getCouponSn());
                                coupinListElementO.setVALUE(paymentCheckCouponOutputData.getValue());
                                coupinListElementO.setUsedCouponValue(paymentCheckCouponOutputData.getUsedValue());

                                Intent coupon = new Intent();
                                coupon.putExtra(IS_DISCOUNT, getIntent().getBooleanExtra(IS_DISCOUNT, true));
                                coupon.putExtra("com.app.too.faster.SELECT_COUPON", coupinListElementO);
                                setResult(RESULT_OK, coupon);
                                finish();
                            } else {
                                // On failure the server's message is shown and the activity stays
                                // open, so another number can be tried.
                                ToastUtils.show(JsonParserUtil.getResultMessage(result));
                            }
                        }
                    });

                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {


                }

                @Override
                public void onError(final HttpGroup.HttpError error) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A transport error only shows its message; nothing is returned and
                            // the screen stays open.
                            ToastUtils.show(error.getMessage());
                        }
                    });
                }
            });
            // Queues the request on the shared async pool; the outcome arrives later through onEnd
            // or onError.
            getHttpGroupaAsynPool().add(httpSetting);

        }
    }
}
