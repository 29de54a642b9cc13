/*
 * Shows an order submission failure. startOrderFail puts the failure text into the intent under
 * FAILMSG_KEY and launches this activity, whose onCreate sets the layout, a fixed image and a
 * headline and reads that text back for the second line. Two buttons lead either to the main
 * screen or to the shopping cart, and only the cart path finishes this activity.
 */
package com.jalvonex.apps.valnodex.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 订单提交失败的界面
 */
public class OrderCommitFail extends MyLastActivity implements View.OnClickListener {
    /**
     * Shared by startOrderFail and initView; if the two keys differ the message line stays blank.
     */
    private static final String FAILMSG_KEY = "failMsg";
    private SimpleDraweeView  orderImage;
    private TextView orderSuccessMessage;
    private TextView orderSuccessPayMessage;
    private Button orderFailContinue;
    private Button orderFailBuycar;

    /**
     * 跳转到订单提交失败界面
     */
    public static void startOrderFail(Context context,String failMsg){
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers need to pass an Activity context. A null
        // failure text leaves the message line blank.
        Intent intent=new Intent();
        intent.putExtra(FAILMSG_KEY,failMsg);
        intent.setClass(context,OrderCommitFail.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_commit_fail);
        initView();
    }

    private void initView() {
        orderImage=(SimpleDraweeView)findViewById(R.id.order_image);
        orderSuccessMessage=(TextView)findViewById(R.id.order_success_message);
        orderSuccessPayMessage=(TextView)findViewById(R.id.order_success_pay_message);
        orderFailContinue=(Button)findViewById(R.id.order_fail_continue);
        orderFailBuycar=(Button)findViewById(R.id.order_fail_buycar);
        orderFailContinue.setOnClickListener(this);
        orderFailBuycar.setOnClickListener(this);
        FrescoUtils.setLocalImage(orderImage,R.drawable.order_commit_fail);
        //设置界面文本信息
        orderSuccessMessage.setText("很遗憾，您的订单提交失败。");
        orderSuccessPayMessage.setText(getIntent().getStringExtra(FAILMSG_KEY));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_fail_continue:
                // Opens the main screen but leaves this activity on the back stack.
                MainActivity.startMain(OrderCommitFail.this);
                break;
            case R.id.order_fail_buycar:
                ShoppingCarActivity.startShoppingCar(OrderCommitFail.this);
                // Finishing after opening the cart removes this screen, so pressing back from the
                // cart does not return here.
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            // 重写后退方法
            return false;
        }
        return true;
    }
}
