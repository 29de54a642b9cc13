/*
 * Receives the result of an open-pay payment, acts on it, then closes itself. onCreate creates the
 * API with the app ID and hands it the launching Intent, onNewIntent repeats this for later
 * Intents, and the API reports back through onOpenResponse. On success it either flags the
 * recharge flow through static fields of PayMothedListActivity, or opens the payment-success
 * screen and closes the order confirmation screen.
 */
package com.jalvonex.apps.valnodex.payment;

import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class QQCallbackActivity extends MyBaseActivity implements IOpenApiListener {

    IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(this, Constant.ThreePlug.QQ_APP_ID);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // setIntent keeps getIntent in step with the newest Intent; openApi is already set because
        // onCreate ran on this instance first.
        setIntent(i);
        openApi.handleIntent(i, this);
    }


    @Override
    public void onOpenResponse(final BaseResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                // A null response, a response that is not a PayResponse, and an unsuccessful
                // payment all end in the same failure toast.
                if (response == null) {
                    ToastUtils.show("支付失败");
                } else {
                    if (response instanceof PayResponse) {
                        PayResponse paymentResp = (PayResponse) response;
                        if (paymentResp.isSuccess()) {
                            ToastUtils.show("支付成功");
                            // This static flag decides the flow: in the recharge case only
                            // IS_RECHARGE_SUCCESS is set and no screen opens.
                            if (PayMothedListActivity.IS_FROM_RECHARGE) {
                                PayMothedListActivity.IS_RECHARGE_SUCCESS = true;
                            } else {
                                PaymentSuccessActivity.startPaymentSuccess(QQCallbackActivity.this, "0", "0");
                                if (OrderConfirmActivity.instance != null)
                                    if (!OrderConfirmActivity.instance.isFinishing())
                                        OrderConfirmActivity.instance.finish();
                            }
                        } else {
                            ToastUtils.show("支付失败");
                        }
                    } else {
                        ToastUtils.show("支付失败");

                    }
                }
                // Runs on every branch, so this screen closes whatever the result.
                QQCallbackActivity.this.finish();
            }
        });

    }
}
