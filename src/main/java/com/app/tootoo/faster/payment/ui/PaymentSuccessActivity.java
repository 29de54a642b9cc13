/*
 * Confirms a successful payment, then after a ten-second countdown opens the injected order
 * activity for the paid order and finishes itself. onCreate posts the first message; each tick
 * decrements delayTime, updates the label and posts again one second later, until the count
 * reaches zero and goOrderDetail runs. The detail button takes the same path early. onDestroy
 * removes pending messages so that no tick runs after the activity is gone.
 */
package com.app.tootoo.faster.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.tootoo.faster.payment.R;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.utils.ControllerViewUtils;

public class PaymentSuccessActivity extends BaseActivity {
	private String orderID,orderCode;
	private TextView timeMsg;
	/**
	 * Seconds left in the countdown: the first tick shows 9, and the tenth tick reaches 0 and
	 * navigates.
	 */
	private int delayTime=10;
	private TextView orderPaySuccessMessage;
	private Button orderDetailBtn;

	@Inject
	@Named("myOrderActivity")
	private Class myOrderActivity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_success);
		getOrderInfo();
		timeMsg=(TextView)findViewById(R.id.time_msg);
		orderPaySuccessMessage = (TextView) findViewById(R.id.order_success_pay_message);
		orderDetailBtn = (Button)findViewById(R.id.order_detail_btn);
		orderPaySuccessMessage.setText(ControllerViewUtils.setTextMessage(
				PaymentSuccessActivity.class, R.string.new_order_pay_success_message,
				this));
		orderDetailBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goOrderDetail();
				
			}
		});
		// Message what 1 is the tick; onDestroy removes the same code.
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(1);
		super.onDestroy();
	}
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Once the activity is finishing, for example after the button has already navigated,
			// the tick neither updates the label nor posts again, which ends the countdown.
			if (!isFinishing()) {
				timeMsg.setText(--delayTime + "s以后自动跳转");
				if (delayTime == 0) {
					goOrderDetail();
				} else {
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		};
	};
	/**
	 * 获取订单详情
	 */
	public void goOrderDetail() {
		Intent intent = new Intent(this, myOrderActivity);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("orderID", orderID);
		intent.putExtra("order_detail_jump", 1);
		startActivity(intent);
		// Finishing here keeps back navigation from returning to this screen after the order
		// activity opens.
		finish();
	}

	private void getOrderInfo() {
		Intent intent = getIntent();
		orderID = intent.getStringExtra("orderID");
		orderCode =  intent.getStringExtra("orderCode");
	}
}
