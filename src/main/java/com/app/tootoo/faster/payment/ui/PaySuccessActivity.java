/*
 * Shows the result of a submitted order from intent extras (code, date followed by its weekday,
 * and fee) and offers two ways out. The "continue" button goes to the shopping cart when the local
 * cart database holds any item, and to the main screen otherwise; both paths clear the activity
 * stack through AppContext first. The "see order" button opens the injected order activity with
 * the order's identifiers. onKeyUp reports a first back-key release as unhandled and every other
 * key release as handled, and it does not call the superclass.
 */
package com.app.tootoo.faster.payment.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.valnodex.bean.domain.ShoppingCarItem;

import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.payment.R;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.valnodex.app.core.utils.ui.CustomerDateFormat;

import java.util.List;

/**
 * 订单结果
 *
 */
public class PaySuccessActivity extends BaseActivity {
	private TextView order_number, order_date, orderPrice, orderPayAnother,
			order_success_pay_message;
	/**
	 * Filled from intent extras by getOrderInfo; orderFee comes from the "payFee" extra.
	 */
	private String orderID, orderDate, orderCode, orderType;
	private String orderFee;
	private boolean isToday;

	@Inject
	@Named("myOrderActivity")
	private Class myOrderActivity;

	@Inject
	@Named("toobottomActivity")
	private Class valnodexActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be read before the views are filled, since the text setters below use these
		// fields.
		getOrderInfo();

		setContentView(R.layout.orderform_submit_success_layout_new);

		order_success_pay_message = (TextView) findViewById(R.id.order_success_pay_message);
		order_success_pay_message.setText(ControllerViewUtils.setTextMessage(
				PaySuccessActivity.class, R.string.new_order_success_success_message,
				this));
		order_number = (TextView) findViewById(R.id.order_number);
		order_date = (TextView) findViewById(R.id.order_date);
		orderPrice = (TextView) findViewById(R.id.order_price);
		orderPayAnother = (TextView) findViewById(R.id.order_pay_another);

		// CustomerDateFormat derives the weekday from the same date string, and the result is
		// shown directly after the date.
		order_date.setText(orderDate
				+ CustomerDateFormat.getWeekByDate(orderDate));
		order_number.setText(orderCode);
		orderPrice.setText(orderFee);
		// The cart size is read once here, so a later change to the cart does not switch which
		// listener the continue button has.
		int orderTitleStatus = getDBShoppingCar();
		if (orderTitleStatus != 0) {
			findViewById(R.id.continue_buy).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							showShoppingCar();
						}
					});
		} else {
			findViewById(R.id.continue_buy).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							showToo();
						}
					});
		}
		findViewById(R.id.order_see).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOrderDetail();
			}
		});
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Only the first back release, with a repeat count of 0, returns false; held repeats and
		// all other keys return true.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return false;
		}
		return true;
	}

	private void getOrderInfo() {
		Intent intent = getIntent();
		orderID = intent.getStringExtra("orderID");
		orderDate = intent.getStringExtra("orderDate");
		orderCode = intent.getStringExtra("orderCode");
		orderType = intent.getStringExtra("orderType");
		orderFee = intent.getStringExtra("payFee");
	}

	/**
	 * Counts cart rows through the content resolver; the caller only checks whether the count is
	 * zero.
	 */
	private int getDBShoppingCar() {
		ContentResolver contentResolver = getContentResolver();
		ShoppingCarReader shoppingCarReader = new ShoppingCarReader(
				DbHelper.getDatabaseReader(contentResolver));
		List<ShoppingCarItem> shoppingCarItemList = shoppingCarReader
				.getShppingCarFrom();
		return shoppingCarItemList.size();
	}

	public void goOrderDetail() {
		Intent intent = new Intent(this, myOrderActivity);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("orderType", orderType);
		intent.putExtra("orderID", orderID);
		// order_detail_jump is set to 1 for the order activity; the same extra is sent from
		// PaymentSuccessActivity.
		intent.putExtra("order_detail_jump", 1);
		startActivity(intent);
	}

	public void showShoppingCar() {
		// The activity stack is cleared before the main screen starts; isGoCar tells that screen
		// whether to open the cart.
		AppContext.clearActivitys();
		Intent intent = new Intent(this, valnodexActivity);
		intent.putExtra("isGoCar", true);
		startActivity(intent);

	}

	public void showToo() {
		AppContext.clearActivitys();
		Intent intent = new Intent(this, valnodexActivity);
		intent.putExtra("isGoCar", false);
		startActivity(intent);
	}

}
