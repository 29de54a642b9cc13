/*
 * Shows a payment-succeeded message with a ten-second countdown that ends on the order list.
 * onCreate posts the first tick, and the handler reposts itself each second and decrements
 * delayTime. Both the button and the final tick go through goOrderDetail. onDestroy drops pending
 * ticks so none fire after the screen is gone.
 */
package com.jalvonex.apps.valnodex.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.OrderListActivity;

public class PaymentSuccessActivity extends MyLastActivity {

    private static final String ORDER_ID = "orderID";
    private static final String ORDER_CODE = "orderCode";
    private String orderID;
    private String orderCode;

    private TextView orderPaySuccessMessage;
    private Button orderDetailBtn;
    /**
     * Countdown seconds, reduced before each display, so the ticks at 1s through 10s show 9 down
     * to 0.
     */
    private int delayTime = 10;
    private TextView timeMsg;


    public static void startPaymentSuccess(Context context, String orderID, String orderCode) {
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra(ORDER_ID, orderID);
        intent.putExtra(ORDER_CODE, orderCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_success);
        Intent intent = getIntent();
        orderID = intent.getStringExtra(ORDER_ID);
        orderCode = intent.getStringExtra(ORDER_CODE);
        timeMsg = (TextView) findViewById(R.id.time_msg);
        orderPaySuccessMessage = (TextView) findViewById(R.id.order_success_pay_message);
        orderDetailBtn = (Button) findViewById(R.id.order_detail_btn);

        orderPaySuccessMessage.setText(R.string.new_order_pay_success_message);
        orderDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrderDetail();
            }
        });


        // handleMessage ignores the what value, so every message counts as one tick.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void goOrderDetail() {
        OrderListActivity.startOrderList(PaymentSuccessActivity.this);
        // Reached from the button or the last tick; after finish, a tick still queued is skipped
        // by the isFinishing check.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every queued message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    // 每秒更新倒计时，归零后跳转到订单列表
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (!isFinishing()) {
                timeMsg.setText(--delayTime + "s以后自动跳转");
                // Example: the tenth tick lowers 1 to 0, shows "0s", and opens the order list
                // instead of scheduling another tick.
                if (delayTime == 0) {
                    goOrderDetail();
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

}
