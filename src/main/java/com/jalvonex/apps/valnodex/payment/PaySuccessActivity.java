/*
 * Shows the order-placed result screen using values packed into the launching Intent.
 * startPaySuccess writes the extras. onCreate first copies them into fields through getOrderInfo
 * and only then fills the inflated views, so the reading step must stay ahead of the view setup.
 * Two buttons leave the screen: one opens the main screen, and the other opens the order list and
 * closes this one.
 */
package com.jalvonex.apps.valnodex.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.OrderListActivity;

public class PaySuccessActivity extends MyLastActivity{


	private TextView order_success_pay_message;
	private TextView order_number;
	private TextView order_date;
	private TextView orderDateMsg;
	private TextView orderPrice;
	private String orderID;
	private String orderDate;
	private String orderDateMsgstr;
	private String orderCode;
	private String orderType;
	private String orderFee;
	private TextView orderPayAnother;

	private static final String ORDER_ID = "orderID";
	private static final String ORDER_DATE = "orderDate";
	private static final String ORDER_DATE_MSG = "orderDateMsg";
	private static final String ORDER_CODE = "orderCode";
	private static final String ORDER_TYPE = "orderType";
	private static final String PAYFEE = "payFee";

	private boolean isToday;

	/**
	 * Each value is stored under its own key constant, except isToday, which goes under the
	 * literal key "istoday"; getOrderInfo does not read that key.
	 */
	public static void startPaySuccess(Activity activity, String orderID, String orderDateMsg, String orderDate, String orderCode, String orderType,String orderFee,boolean isToday) {
		Intent intent = new Intent();
		intent.setClass(activity, PaySuccessActivity.class);
		intent.putExtra(ORDER_ID, orderID);
		intent.putExtra(ORDER_DATE, orderDate);
		intent.putExtra(ORDER_DATE_MSG,orderDateMsg);
		intent.putExtra(ORDER_CODE, orderCode);
		intent.putExtra(ORDER_TYPE, orderType);
		intent.putExtra(PAYFEE, orderFee);
		intent.putExtra("istoday", isToday);
		activity.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the setText calls below, because they read the fields this call fills.
		getOrderInfo();
		setContentView(R.layout.orderform_submit_success_layout_new);
		order_success_pay_message = (TextView) findViewById(R.id.order_success_pay_message);
		order_success_pay_message.setText(R.string.new_order_success_success_message);
		order_number = (TextView) findViewById(R.id.order_number);
		order_date = (TextView) findViewById(R.id.order_date);
		orderDateMsg = (TextView) findViewById(R.id.orderDateMsg);
		orderPrice = (TextView) findViewById(R.id.order_price);
		orderPayAnother = (TextView) findViewById(R.id.order_pay_another);
		// These three rows are hidden whatever extras were passed.
		orderPayAnother.setVisibility(View.GONE);
		findViewById(R.id.pay_menu_name).setVisibility(View.GONE);
		findViewById(R.id.pay_num).setVisibility(View.GONE);

		// The date row shows only when the label text is non-empty; a null or "" label hides both
		// the label and the date, even when a date was passed.
		if(TextUtils.isEmpty(orderDateMsgstr)){
			orderDateMsg.setVisibility(View.GONE);
			order_date.setVisibility(View.GONE);
		}else{
			orderDateMsg.setVisibility(View.VISIBLE);
			order_date.setVisibility(View.VISIBLE);
			orderDateMsg.setText(orderDateMsgstr);
			order_date.setText(orderDate);
		}
		order_number.setText(orderCode);
		orderPrice.setText(orderFee);

		findViewById(R.id.continue_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToo();
			}
		});
		findViewById(R.id.order_see).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goOrderDetail();
			}
		});
	}

	/**
	 * Any missing extra leaves its matching field null.
	 */
	private void getOrderInfo() {
		Intent intent = getIntent();
		this.orderID = intent.getStringExtra(ORDER_ID);
		this.orderDate = intent.getStringExtra(ORDER_DATE);
		this.orderDateMsgstr = intent.getStringExtra(ORDER_DATE_MSG);
		this.orderCode = intent.getStringExtra(ORDER_CODE);
		this.orderType = intent.getStringExtra(ORDER_TYPE);
		this.orderFee = intent.getStringExtra(PAYFEE);
	}

	/**
	 * 查看订单
	 */
	public void goOrderDetail() {
		// The order list is started before finish, so this screen is already gone once the list
		// shows and back does not return here.
		OrderListActivity.startOrderList(this);
		finish();
	}

	/**
	 * 主页
	 */
	public void showToo() {
		// Opens the main screen without finishing this one, unlike goOrderDetail.
		MainActivity.startMain(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int conditionValue = 0;
		// Only the first back key-up (repeat count 0) returns false, leaving the event unconsumed
		// for default handling; repeated back events and every other key return true and are
		// consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == conditionValue) {
			return false;
		} else {
			return true;
		}
	}
}
