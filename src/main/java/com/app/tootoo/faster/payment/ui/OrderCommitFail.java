/*
 * Shows the page for a failed order submission. onCreate sets the layout before initView looks up
 * its views. initView fills in a fixed failure image and headline, adds the failMsg text from the
 * launching intent, and registers this activity as the click listener. onClick then routes by view
 * ID to showToo or showShoppingCar.
 */
package com.app.tootoo.faster.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.tootoo.faster.payment.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;

/**
 * Failure page. Both buttons clear the activity stack and open the injected valnodexActivity,
 * differing only in the isGoCar extra.
 */
public class OrderCommitFail extends BaseActivity implements View.OnClickListener {

	/*
	 * 跳转到购物车还是首页
	 * 
	 */
	@Inject
	@Named("toobottomActivity")
	private Class valnodexActivity;
	private TextView orderSuccessPayMessage;
	private TextView orderSuccessMessage;
	private SimpleDraweeView orderImage;
	private Button orderFailContinue;
	private Button orderFailBuycar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_commit_fail);
		initView();
	}

	private void initView() {
		orderImage = (SimpleDraweeView) this.findViewById(R.id.order_image);
		orderSuccessMessage = (TextView) this
				.findViewById(R.id.order_success_message);
		orderSuccessPayMessage = (TextView) this
				.findViewById(R.id.order_success_pay_message);
		orderFailContinue = (Button) this.findViewById(R.id.order_fail_continue);
		orderFailBuycar = (Button) this.findViewById(R.id.order_fail_buycar);
		orderFailContinue.setOnClickListener(this);
		orderFailBuycar.setOnClickListener(this);
		// The failure picture is applied as the view's background resource rather than loaded as
		// an image URI.
		orderImage.setBackgroundResource(R.drawable.order_commit_fail);
		orderSuccessMessage
				.setText("很遗憾，您的订单提交失败。");
		// When the launching intent has no failMsg extra, getStringExtra returns null and this
		// line shows no text.
		orderSuccessPayMessage.setText(this.getIntent().getStringExtra("failMsg"));
	}

	@Override
	public void onClick(View v) {
		// Two separate ifs are used, but the IDs differ, so at most one branch runs per click.
		int ViewId = v.getId();
		if (ViewId == R.id.order_fail_continue) {
			showToo();
		}
		if (ViewId == R.id.order_fail_buycar) {
			showShoppingCar();
		}
	}

	/**
	 * 
	 * 进入购物车页面
	 */
	public void showShoppingCar() {
		AppContext.clearActivitys();
		Intent intent = new Intent(this, valnodexActivity);
		intent.putExtra("isGoCar", true);
		startActivity(intent);
	}

	/*
	 * 进入首页
	 */
	public void showToo() {
		AppContext.clearActivitys();
		Intent intent = new Intent(this, valnodexActivity);
		intent.putExtra("isGoCar", false);
		startActivity(intent);
	}

}
