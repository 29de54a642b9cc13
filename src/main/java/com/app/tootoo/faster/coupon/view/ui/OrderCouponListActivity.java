/*
 * Shows the coupons available for an order and hands the chosen one back to the calling screen as
 * an activity result. onCreate inflates the layout, wires the listeners and then builds the list
 * from the ShoppingOrderCheckInitOutputData carried in the starting intent. That object is kept in
 * outputData for the later handlers. There are three ways to finish with RESULT_OK: tapping a list
 * row, tapping the bottom view, or entering a coupon number that the server accepts first. Each
 * result intent copies back the IS_DISCOUNT bundle it received and puts the coupon under
 * SELECT_COUPON.
 */
package com.app.tootoo.faster.coupon.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponBuyerInfoElementI;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponGoodsInfoElementI;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponInputData;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.coupon.R;
import com.app.tootoo.faster.coupon.bean.OrderCouponBean;
import com.google.gson.Gson;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderCouponListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    private ListView          listview;
    private MySimpleAdapter   couponSimpleAdapter;
    private View              viewNoUse;
    private EditText          editTextNumber;
    private Button            buttonUse;
    /**
     * Set in initData and read by onItemClick and selectInputCoupon, so both handlers depend on
     * initData having run.
     */
    private ShoppingOrderCheckInitOutputData outputData;

    /**
     * initView must run before initData, because initData calls setAdapter on the listview that
     * initView looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_couponlist);
        initView();
        initData();
    }

    private void initView(){
        listview = (ListView) findViewById(R.id.listview);
        editTextNumber = (EditText) findViewById(R.id.edit_number);
        buttonUse = (Button) findViewById(R.id.btn_use);
        viewNoUse = findViewById(R.id.view_bottom);
        listview.setOnItemClickListener(this);
        buttonUse.setOnClickListener(this);
        viewNoUse.setOnClickListener(this);
    }

    private void initData(){
        // The extra is keyed by the class's full name, so the caller must store it under that same
        // key or this is null.
        outputData = (ShoppingOrderCheckInitOutputData) getIntent().getSerializableExtra(ShoppingOrderCheckInitOutputData.class.getName());

        // The key array and the view-id array are parallel, five entries each, and pair by
        // position; for example, the first key, getTitle, pairs with cash_voucher_nameTextView.
        couponSimpleAdapter = new MySimpleAdapter(this, OrderCouponBean.initData(outputData), R.layout.item_order_coupon,
                new String[]{"getTitle", "getMoney", "getStartDate", "getEndDate", "getCouponCont"},
                new int[]{R.id.cash_voucher_nameTextView, R.id.item_cash_voucher_codeTextView,
                R.id.item_cash_voucher_startTimeTextView, R.id.item_cash_voucher_cancleTimeTextView, R.id.item_cash_voucher_contentTextView});
        listview.setAdapter(couponSimpleAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent coupon = new Intent();
        coupon.putExtra("com.app.too.faster.IS_DISCOUNT", getIntent().getBundleExtra("com.app.too.faster.IS_DISCOUNT"));
        // position is used directly as an index into outputData's coupon list, so the adapter rows
        // must match that list in order and count.
        coupon.putExtra("com.app.too.faster.SELECT_COUPON", (Serializable) outputData.getPayMethod().getCouponInfo().getResult().getCoupinList().get(position));
        setResult(RESULT_OK, coupon);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_use){
            selectInputCoupon(editTextNumber.getText().toString());
        }else if(v.getId() == R.id.view_bottom){
            // Returns a new, unfilled coupon element under the same key rather than no extra, so
            // the caller always finds a SELECT_COUPON value.
            ShoppingOrderCheckInitCoupinListElementO oshoppingOrderCheckInitCoupinListElementO =
                    new ShoppingOrderCheckInitCoupinListElementO();
            Intent coupon = new Intent();
            coupon.putExtra("com.app.too.faster.IS_DISCOUNT", getIntent().getBundleExtra("com.app.too.faster.IS_DISCOUNT"));
            coupon.putExtra("com.app.too.faster.SELECT_COUPON", oshoppingOrderCheckInitCoupinListElementO);
            setResult(RESULT_OK, coupon);
            finish();
        }
    }


    /**
     * Empty input only shows a prompt. With no connection the method does nothing and shows no
     * message. Otherwise it posts a checkCoupon request and finishes only when the server reports
     * success.
     */
    public void selectInputCoupon(String couponNo) {
        if (Utils.isNull(couponNo)) {
            PromptUtil.showMessage(this, "请输入优惠券号码");
        }else if(Utils.isConnect(this)){
            // LinkedHashMap keeps the parameters in insertion order, "method" first and then
            // "req_str".
            Map<String, Object> couponParam = new LinkedHashMap<>();
            couponParam.put("method", "checkCoupon");
            PaymentCheckCouponInputData inputData = new PaymentCheckCouponInputData();
            inputData.setOrderType(getIntent().getStringExtra("orderType"));
            inputData.setScope("11202");
            inputData.setCouponSN(couponNo);
            // Order amount and discount come from the same outputData the list was built from, so
            // the server checks the coupon against this order's totals.
            inputData.setOrderAmt(outputData.getOrderFee());
            inputData.setDiscountFee(outputData.getDiscountFee());
            PaymentCheckCouponBuyerInfoElementI buyerInfoElementI = inputData.getBuyerInfo();
            // A missing stored buyer id falls back to "0" and becomes 0; a stored value that is
            // not a number makes parseLong throw NumberFormatException.
            buyerInfoElementI.setBuyerId(Long.parseLong(getLocalString("USER_BUYER_ID", "0")));
            buyerInfoElementI.setHaveOrder(getLocalString("USER_HAVE_ORDER", "0"));
            outputData.getGoodsList();
            PaymentCheckCouponGoodsInfoElementI goodsInfoElement = inputData.getGoodsInfo();
            // The station id defaults to 0 when the intent carries no STATIONID extra.
            goodsInfoElement.setStationId(getIntent().getLongExtra("com.app.too.faster.STATIONID", 0L));
            goodsInfoElement.setMobile(outputData.getBuyerMobile());
            goodsInfoElement.setProvince(outputData.getProvince());
            goodsInfoElement.setGoodsList(outputData.getPayGoodsList());
            // The whole input object, including its buyer and goods parts, is serialized to one
            // JSON string sent as req_str.
            couponParam.put("req_str", new Gson().toJson(inputData));
            // The dialog is shown before the request and dismissed first thing in onEnd, so every
            // outcome below closes it.
            showProgressDialog();
            execute(Constant.PAYMENT_URL, true, couponParam, null, new HttpGroup.OnEndListener() {
                public void onEnd(HttpResponse httpResponse){
                    dismissProgressDialog();
                    // A null result returns quietly and leaves the screen open.
                    if(httpResponse.getResultObject() == null){
                        return;
                    }
                    // Code 0 is set only by onParse below, on a successful parse.
                    if(httpResponse.getResultObject().getCode() == 0){
                        // The cast holds because onParse gives code 0 only to a
                        // PaymentCheckCouponOutputData.
                        PaymentCheckCouponOutputData outData = (PaymentCheckCouponOutputData) httpResponse.getResultObject();
                        ShoppingOrderCheckInitCoupinListElementO oshoppingOrderCheckInitCoupinListElementO =
                                new ShoppingOrderCheckInitCoupinListElementO();
                        // The checked coupon is copied into the same element type that list
                        // selections return, so the caller handles both alike.
                        oshoppingOrderCheckInitCoupinListElementO.setCOUPON_SN(outData.getCouponSn());
                        oshoppingOrderCheckInitCoupinListElementO.setVALUE(outData.getValue());
                        oshoppingOrderCheckInitCoupinListElementO.setUsedCouponValue(outData.getUsedValue());
                        Intent coupon = new Intent();
                        coupon.putExtra("com.app.too.faster.IS_DISCOUNT", getIntent().getBundleExtra("com.app.too.faster.IS_DISCOUNT"));
                        coupon.putExtra("com.app.too.faster.SELECT_COUPON", oshoppingOrderCheckInitCoupinListElementO);
                        setResult(RESULT_OK, coupon);
                        finish();
                    }else{
                        // The error text is the server message that onParse stored on the failure
                        // entity.
                        PromptUtil.showMessage(OrderCouponListActivity.this, httpResponse.getResultObject().getErrorMsg());
                    }

                }
            }, new HttpGroup.OnParseListener() {
                public Entity onParse(String result){
                    Entity entity = null;
                    // onParse turns the raw response into an Entity before onEnd runs. A success
                    // response yields the parsed data element with code 0. Anything else yields a
                    // plain Entity with code -1 and the server's message.
                    if(JsonParserUtil.isSuccess(result)) {
                        entity = new Gson().fromJson(JsonParserUtil.getDataElement(result), PaymentCheckCouponOutputData.class);
                        entity.setCode(0);
                    }else{
                        entity = new Entity();
                        entity.setCode(-1);
                        entity.setErrorMsg(JsonParserUtil.getResultMessage(result));
                    }
                    return entity;
                }
            });

        }
    }
}
