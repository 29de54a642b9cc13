/*
 * Shows the result page after an order is created and, for online payment, starts the payment.
 * initData reads the created order, its request and the online-method info from the intent. It
 * then picks the first pay-list entry with parent method "5" or "6" and builds either the online
 * layout or the cash-on-delivery layout. On the online path, childElementO holds the chosen method
 * and onLinePayFee the amount. The pay button asks the server for a pay form and hands it to
 * payByalipay, WXPayHelper or QQPayHelper by method ID. Picking another method returns through
 * onActivityResult, which rebuilds the online layout.
 */
package com.app.tootoo.faster.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnodex.bean.domain.ShoppingCarItem;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderOutputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineInfoElementO;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormInputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.alipay.android.app.lib.PayCore;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.payment.R;
import com.app.tootoo.faster.payment.utils.QQPayHelper;
import com.app.tootoo.faster.payment.utils.WXPayHelper;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.listener.CommonErrorListener;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.CustomerDateFormat;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认提交页面
 * 
 */
public class OrderConfirmActivity extends BaseActivity
		 {
	/**
	 * 在线支付的页面
	 */
	private TextView orderSuccessTM;
	private TextView orderCodeTv;
	private TextView orderDate;
	private TextView orderPrice;
	private TextView payState;
	/**
	 * Holds the online method whose ID goes into the pay request; it is set by the lookup in
	 * initOnLineView or by a selection returned to onActivityResult.
	 */
	private ShoppingOrderCheckInitOnlineChildElementO childElementO;

	/**
	 * 货到付款的页面
	 */
	private TextView orderSuccessEM;

	private OmsCreateOrderOutputData omsCreateOrderOutputData;
	private OmsCreateOrderInputData omsCreateOrderInputData;
	private ShoppingOrderCheckInitOnlineInfoElementO onlineInfoElementO;
	/**
	 * Holds the online amount from the matching pay-list entry, or 0 when that amount is null; it
	 * is assigned only on the online path.
	 */
	private Float onLinePayFee;
	private TextView payMethoName;
	private TextView payMenuName;
	private TextView payNum;
	// 判断跳转回的购物车还是分类页面
	@Inject
	@Named("toobottomActivity")
	private Class valnodexActivity;
	/**
	 * The activity that showOrderDetail opens.
	 */
	@Inject
	@Named("myOrderActivity")
	private Class myOrderActivity;
	/**
	 * The order total as received in the payFee extra; both layouts show it unchanged in
	 * orderPrice.
	 */
	private String payFee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData() {
		omsCreateOrderOutputData = (OmsCreateOrderOutputData) getIntent()
				.getSerializableExtra("OmsCreateOrderOutputData");
		omsCreateOrderInputData = (OmsCreateOrderInputData) getIntent()
				.getSerializableExtra("OmsCreateOrderInputData");
		onlineInfoElementO=(ShoppingOrderCheckInitOnlineInfoElementO) getIntent()
				.getSerializableExtra("onlineinfo");
		payFee=getIntent().getStringExtra("payFee");
		// Scans the pay list in order and stops at the first entry whose parent ID is "5" or "6".
		// Prefixing the ID with "" compares it as text whatever its type, so a null ID becomes
		// "null" and matches neither value. If no entry matches, no layout is set.
		for (int i = 0; i < omsCreateOrderInputData.getPayList().size(); i++) {
			OmsCreateOrderPayListElementI omsCreateOrderPayListElementI = (OmsCreateOrderPayListElementI) omsCreateOrderInputData
					.getPayList().get(i);
			/**
			 * 在线支付
			 */
			if ("5".equals(""//得到父支付方式id
					+ omsCreateOrderPayListElementI.getParentPayMethodID())) {
				// A null amount becomes 0, and initOnLineView then hides both pay buttons.
				onLinePayFee= omsCreateOrderPayListElementI.getPayAmount() == null ? 0.0F
						: omsCreateOrderPayListElementI.getPayAmount().floatValue();
				initOnLineView(omsCreateOrderPayListElementI.getPayMethodTitle(),omsCreateOrderPayListElementI.getPayMethodID().toString());
				break;
			} else if ("6".equals(""//得到父支付方式id
					+ omsCreateOrderPayListElementI.getParentPayMethodID())) {
				/**
				 * 货到付款
				 */
				initOffLineView(
						omsCreateOrderPayListElementI.getPayAmount()
								.toString(),
								omsCreateOrderPayListElementI.getPayMethodTitle());
				break;
			}
		}
	}

	/**
	 * 
	 * 货到付款页面
	 */
	private void initOffLineView(String noPayFee,String payName) {
		// The layout must be set before initBasicsInfo runs, because that method looks up views in
		// the current layout.
		setContentView(R.layout.orderform_submit_cod_success_layout_new);
		initBasicsInfo();
		orderSuccessEM = (TextView) this
				.findViewById(R.id.order_success_pay_message);
		orderSuccessEM.setText(ControllerViewUtils.setTextMessage(
				OrderConfirmActivity.class.getName()+"Offline",
				R.string.new_order_success_cod_success_message,this));
		orderCodeTv.setText(omsCreateOrderOutputData.getOrderCode());
		String sendDate=omsCreateOrderOutputData.getSendDate();
		// The weekday from CustomerDateFormat is appended directly after the send-date string.
		orderDate.setText(sendDate + CustomerDateFormat.getWeekByDate(sendDate));
		orderPrice.setText(payFee);
		payMethoName.setText(payName);
		payMenuName.setText("到手还需支付");
		// The amount still due on delivery is the entry's amount as a string, formatted by
		// Utils.toPrice.
		payNum.setText("￥"+Utils.toPrice(noPayFee));

		// If the local cart still has any item, continue_buy leads to the cart; if the cart is
		// empty, it leads to the home page.
		if (getDBShoppingCar() != 0) {
			findViewById(R.id.continue_buy).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showShoppingCar();
				}
			});
		} else {
			findViewById(R.id.continue_buy).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showToo();
				}
			});
		}
		findViewById(R.id.see_orderpage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOrderDetail();
			}
		});
	}

	/*
	 * 在线支付的页面
	 */
	private void initOnLineView(String onLinePayTitle,final String payMethodID) {
		// onActivityResult also calls this method, so the layout is replaced and every listener is
		// bound again for the newly chosen method.
		setContentView(R.layout.orderform_submit_success_layout_pay_new);
		initBasicsInfo();
		orderSuccessTM = (TextView) this
				.findViewById(R.id.order_success_pay_message);
		orderSuccessTM.setText(ControllerViewUtils.setTextMessage(
				OrderConfirmActivity.class.getName()+"Online",
				R.string.new_order_success_online_success_message, this));
		// This uses the same view ID as payMethoName, so the method title goes into the same view.
		payState = (TextView) this.findViewById(R.id.pay_method_name);
		payState.setText(onLinePayTitle);

		orderCodeTv.setText(omsCreateOrderOutputData.getOrderCode());
		orderDate.setText(omsCreateOrderOutputData.getSendDate() + CustomerDateFormat.getWeekByDate(omsCreateOrderOutputData.getSendDate()));
		orderPrice.setText(payFee);
		payMenuName.setText("还需在线支付");
		payNum.setText("￥"+NumericaldigitsUtil.formatPrice(onLinePayFee.floatValue()));

		// 继续购物
		if (getDBShoppingCar() != 0) {
			findViewById(R.id.continue_buy).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showShoppingCar();
				}
			});
		} else {
			findViewById(R.id.continue_buy).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showToo();
				}
			});
		}
		findViewById(R.id.see_orderpage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showOrderDetail();
			}
		});
		// The loop has no break, so if several children carry payMethodID the last one wins. With
		// no match, childElementO keeps its previous value.
		for(int i=0;i<onlineInfoElementO.getResult().getChild().size();i++){
			if(((ShoppingOrderCheckInitOnlineChildElementO) onlineInfoElementO.getResult().getChild().get(i)).getPAY_METHOD_ID().equals(payMethodID)){
				childElementO=(ShoppingOrderCheckInitOnlineChildElementO) onlineInfoElementO.getResult().getChild().get(i);
			}
		}
		View payBtn = findViewById(R.id.immediately_pay_btn);
		View payMethodBtn =findViewById(R.id.view_paymethod);
		
		// A zero amount, including a null amount mapped to 0, hides both buttons, so no pay
		// request can start.
		if (onLinePayFee > 0.0F) {
			payBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The parsed ID chooses the route in selectPayMothodFromeId, while the request
					// body takes its method ID from childElementO.
					getPayInfoFromService(Integer.valueOf(payMethodID));
				}
			});
			payMethodBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent();
				        intent.setClass(OrderConfirmActivity.this, PayMothedSelectActivity.class);
				        intent.putExtra("isHas", "1");
				        intent.putExtra("isOnline", "1");
				        intent.putExtra("onlineinfo", onlineInfoElementO);
				        // The selection comes back to onActivityResult under this request code.
				        startActivityForResult(intent, PAYMETHOD_SELECT_REQUESTCODE);
				}
			});
		} else {
		 
			payBtn.setVisibility(View.GONE);
			payMethodBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts the items in the locally stored cart through ShoppingCarReader; callers only check
	 * whether the count is zero.
	 */
	private int getDBShoppingCar() {
		List<ShoppingCarItem> shoppingCarItemList;
	
		ShoppingCarReader shoppingCarReader = new ShoppingCarReader(DbHelper.getDatabaseReader(getContentResolver()));
			shoppingCarItemList=shoppingCarReader.getShppingCarFrom();
		return shoppingCarItemList.size();
	}

	private void selectPayMothodFromeId( PaymentGeneratePayFormOutputData payOnline,int payMothodID){
		 // Routes by online method ID: 142 to payByalipay, 151 to WXPayHelper and 153 to
		 // QQPayHelper. The switch has no default, so any other ID starts no payment.
		 switch (payMothodID){
             case 142:
             	payByalipay(payOnline);
                 break;
             case 151:
             	WXPayHelper.setWxPay(payOnline);
                 break;
             case 153:
             	QQPayHelper.setQQPay(payOnline,this);
                 break;
	}
	}
	/**
	 * 通过调用阿里支付接口，进行支付
	 * @param payOnline 服务所短返回的支付信息
	 */
	private void payByalipay(PaymentGeneratePayFormOutputData payOnline) {
		try {
			// The server's reqForm is URL-decoded as UTF-8 before PayCore receives it. On success,
			// the callback opens PaymentSuccessActivity with the order ID as a string and the
			// order code.
			PayCore.pay(this, null, URLDecoder.decode(payOnline.getReqForm(), "utf-8"),new PayCore.PaySuccessCallBack() {
				@Override
				public void callBack() {
					Intent intent = new Intent(OrderConfirmActivity.this, PaymentSuccessActivity.class);
					intent.putExtra("orderID", omsCreateOrderOutputData.getOrderID()
							.toString());
					intent.putExtra("orderCode", omsCreateOrderOutputData.getOrderCode());
					startActivity(intent);
				}
			});
		} catch (UnsupportedEncodingException e) {
			// The exception is only printed, so no payment or success screen follows.
			e.printStackTrace();
		}
	}
/**
 * Looks up the views that both layouts share. It must run right after each setContentView, because
 * the lookups bind to whichever layout is current.
 */
private void initBasicsInfo(){
	orderCodeTv = (TextView) this.findViewById(R.id.order_number);
	orderDate = (TextView) this.findViewById(R.id.order_date);
	payMenuName=(TextView) this.findViewById(R.id.pay_menu_name);
	payNum=(TextView)findViewById(R.id.pay_num);
	orderPrice = (TextView) this.findViewById(R.id.order_price);
	payMethoName = (TextView) this.findViewById(R.id.pay_method_name);
}
	/*
	 * 获取在线支付返回信息
	 */
	private void getPayInfoFromService(final int methodId) {
	        // Builds a generatePayForm request from the scope, order ID, buyer ID, fee and method
	        // ID. The request is serialized to JSON under req_str and posted to
	        // Constant.PAYMENT_URL, with a progress dialog shown until onEnd.
	        final Gson gson = new Gson();
	        Map<String, Object> param = new HashMap<String, Object>();
	        param.put("method", "generatePayForm");
	        PaymentGeneratePayFormInputData paymentGeneratePayFormInputData = new PaymentGeneratePayFormInputData();
	        paymentGeneratePayFormInputData.setScope("11202");
	        paymentGeneratePayFormInputData.setOrderId(omsCreateOrderOutputData.getOrderID());
	        paymentGeneratePayFormInputData.setBuyerId
	                (Long.parseLong(getLocalString("USER_BUYER_ID", "")));
	        // The fee passes through formatPrice and then BigDecimal, so the amount sent matches
	        // the text shown in payNum.
	        paymentGeneratePayFormInputData.setOrderFee(new BigDecimal(NumericaldigitsUtil.formatPrice(onLinePayFee.floatValue())));
	        paymentGeneratePayFormInputData.setPayMethodId(Long.parseLong(childElementO.getPAY_METHOD_ID()));
	        param.put("req_str", gson.toJson(paymentGeneratePayFormInputData));
	        showProgressDialog();
	        execute(Constant.PAYMENT_URL, true, param, false, new HttpGroup.OnMainListener() {
	            @Override
	            public void onEnd(HttpResponse response) {
	            	dismissProgressDialog();
	                // onParse returns null for a non-success body, which ends here as the failure
	                // toast.
	                if (response.getResultObject() != null) {
	                    PaymentGeneratePayFormOutputData payOnline = (PaymentGeneratePayFormOutputData) response.getResultObject();
	                   selectPayMothodFromeId(payOnline,methodId);
	                } else {
	                    Toast.makeText(OrderConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
	                }
	            }

	            @Override
	            public Entity onParse(String json) {
	                // Only a success response is mapped; its data element becomes a
	                // PaymentGeneratePayFormOutputData.
	                if (JsonParserUtil.isSuccess(json)) {
	                    Entity entity = gson.fromJson(JsonParserUtil.getDataElement(json), PaymentGeneratePayFormOutputData.class);
	                    return entity;
	                }
	                return null; 
	            }

	            @Override
	            public void onRefresh() {
	            	// A refresh reruns initData, which rebuilds the whole page from the intent
	            	// extras.
	            	initData();
	            }
	        }, new CommonErrorListener(findViewById(R.id.content_parent))
	        );
	}
	 private static final int PAYMETHOD_SELECT_REQUESTCODE = 0x01;
/*
 * 从支付方式选择进入到当前页面
 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for the method-selection request replaces the chosen method and rebuilds
		// the online view with its title and ID; any other result leaves the page unchanged.
		switch (requestCode) {
		case PAYMETHOD_SELECT_REQUESTCODE:
			if (resultCode == Activity.RESULT_OK) {
				childElementO=(ShoppingOrderCheckInitOnlineChildElementO) data.getSerializableExtra("paymothedinfo");
				initOnLineView(childElementO.getTITLE(),childElementO.getPAY_METHOD_ID());
			}
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Neither branch calls super, so the base key-up handling never runs. A first back release
		// reports the key as not handled, and every other key-up reports it as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public void showOrderDetail() {
		// Opens the order detail with orderCode, orderType "1", orderID as a string and
		// order_detail_jump 1.
		Intent intent = new Intent(this, myOrderActivity);
		intent.putExtra("orderCode", omsCreateOrderOutputData.getOrderCode());
		intent.putExtra("orderType", "1");
		intent.putExtra("orderID", omsCreateOrderOutputData.getOrderID()
				.toString());
		intent.putExtra("order_detail_jump", 1);
		startActivity(intent);
	}

	/**
	 * 
	 * 进入购物车页面
	 */
	public void showShoppingCar() {
		// Clears the stack, then opens valnodexActivity on the cart tab.
		AppContext.clearActivitys();
		Intent intent = new Intent(this, valnodexActivity);
		intent.putExtra("isGoCar", true);
		startActivity(intent);
	}

	/*
	 * 进入首页
	 */
	public void showToo() {
		// Clears the stack, then opens valnodexActivity on the home page.
		AppContext.clearActivitys();
		Intent intent = new Intent(this, valnodexActivity);
		intent.putExtra("isGoCar", false);
		startActivity(intent);
	}

}
