/*
 * Shows the coupons from an order-check result, lets the user pick one or check a typed coupon
 * number against the payment service, and hands the choice back to the calling screen through
 * setResult. onCreate reads the intent extras and builds the list, then finds the views, then
 * binds the adapter. The list entry at index 0 is reserved for the typed coupon. selectInputCoupon
 * sends a checkCoupon request, and finishQuery copies the reply onto that entry. Selecting any
 * entry, or checking the discount box, goes through confirmChoice, which sets the result and
 * closes the screen.
 */
package com.app.tootoo.faster.buy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponBuyerInfoElementI;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponGoodsInfoElementI;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponInputData;
import com.jalvonex.apps.valnodex.coupon.data.PaymentCheckCouponOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.control.order.OrderDiscountAdapter;
import com.jalvonex.apps.valnodex.utils.view.MyListView;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.google.gson.Gson;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderCouponListActivity extends BaseActivity {
	public static final String DISCOUNTFEE = "Discountfee";
	public static final String IS_DISCOUNT = "isDiscount";
	public static final String MOBILE = "MOBILE";
	public static final String ORDERTYPE = "ORDERTYPE";
	public static final String ORDER_FEE = "ORDER_FEE";
	public static final String PROVINCE = "PROVINCE";
	public static final String STATIONID = "stationId";
	public static final String SELECT_COUPON = "selectCoupon";
	
	private ShoppingCarReader shoppingCarReader;
	/**
	 * Created on first call, then reused from the field.
	 */
	private ShoppingCarReader getShoppingCarReader(){
		if(shoppingCarReader == null){
			shoppingCarReader = new ShoppingCarReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
		}
		return shoppingCarReader;
}
	
	private boolean isDiscount;
	private float discountfee;
	private  Long subStationID;
	private  String moblie;
	private float orderFee;
	private  Long province;
	private  String orderType;
	private ShoppingOrderCheckInitOutputData shoppingInitOutput;
	
	
	private List<ShoppingOrderCheckInitCoupinListElementO> couponListElementOs = new ArrayList<ShoppingOrderCheckInitCoupinListElementO>();
	private View viewDiscountParent;
	private TextView textviewDiscount;
	private CheckBox checkboxDiscount;
	private MyListView listView;
    
	private OrderDiscountAdapter orderDiscountAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_preferential);
		ActionBar actionbar = getSupportActionBar();
		createTitle(actionbar, R.string.youhuijuan,0);
		// The order matters: initViewData needs both the list built by initData and the views
		// found by initView.
		initData();
		initView();
		initViewData();
	}
	private void initData(){
		Intent intent = getIntent();
		isDiscount = intent.getBooleanExtra(IS_DISCOUNT,false);
		shoppingInitOutput = (ShoppingOrderCheckInitOutputData) intent.getSerializableExtra(ShoppingOrderCheckInitOutputData.class.getName());
		 discountfee = intent.getFloatExtra(DISCOUNTFEE, 0);
		 // When the extra is absent the station id falls back to 1L, and the province below does
		 // the same.
		 subStationID = intent.getLongExtra(STATIONID, 1L);
		 moblie = intent.getStringExtra(MOBILE);
		 orderFee = intent.getFloatExtra(ORDER_FEE, 0);
		 province = intent.getLongExtra(PROVINCE, 1L);
		 orderType = intent.getStringExtra(ORDERTYPE);
		
		if(shoppingInitOutput != null){
			// The empty entry is inserted into the list taken from the order-check result, so
			// every server coupon shifts up by one and index 0 is always the typed-coupon slot. If
			// no result was passed, the list stays the empty ArrayList from the field.
			couponListElementOs = shoppingInitOutput.getPayMethod().getCouponInfo().getResult().getCoupinList();
			// placeholder entry at the top for a manually entered coupon
			ShoppingOrderCheckInitCoupinListElementO coupinListElementO = new ShoppingOrderCheckInitCoupinListElementO();
			couponListElementOs.add(0,coupinListElementO);
		}
	}
	
	private void initView(){
		viewDiscountParent = findViewById(R.id.view_discount_parent);
	     textviewDiscount = (TextView) findViewById(R.id.textview_discount);
		checkboxDiscount = (CheckBox) findViewById(R.id.checkbox_discount);
		listView = (MyListView) findViewById(R.id.listview);
	}
	private void initViewData(){
		if(isDiscount){
		}
		viewDiscountParent.setVisibility(View.GONE);
		orderDiscountAdapter = new OrderDiscountAdapter(this, couponListElementOs);
		listView.setAdapter(orderDiscountAdapter);
		// Only a change to checked acts: it returns the current selection at once. Unchecking does
		// nothing.
		checkboxDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
				 selectDiscountCheckbox(); 
				}
			}
		});
	}
	
	private void selectDiscountCheckbox(){
		confirmChoice();
	}
	
	
	/**
	 * Keeps at most one entry checked: position gets isCheck and every other entry is cleared. For
	 * a 4-entry list, (2, true) leaves only entry 2 checked and then closes the screen through
	 * confirmChoice. (2, false) clears all entries and the screen stays open.
	 */
	public void selectCouponCheckbox(int position,boolean isCheck){
		for(int i = 0;i<couponListElementOs.size();i++){
			if(i == position){
				couponListElementOs.get(position).setCheck(isCheck);
			}else{
				couponListElementOs.get(i).setCheck(false);
			}
		}
		orderDiscountAdapter.notifyDataSetChanged();
		if(isCheck){
			confirmChoice();
		}
	}
	
	public void selectInputCoupon(String couponNo){
		// An empty number shows a prompt and redraws the list so the row's state is refreshed.
		if(Utils.isNull(couponNo)){
			PromptUtil.showMessage(this, "请输入优惠券号码");
			orderDiscountAdapter.notifyDataSetChanged();
		}else{
			// Without a connection no request is sent and no message is shown.
			if (Utils.isConnect(this)) {
				Map<String, Object> couponParam = new LinkedHashMap<String, Object>();
				
				couponParam.put("method", "checkCoupon");
				PaymentCheckCouponInputData paymentCheckCouponInputData  =  new PaymentCheckCouponInputData();
				paymentCheckCouponInputData.setOrderType(orderType);
				paymentCheckCouponInputData.setScope("11202");
				paymentCheckCouponInputData.setCouponSN(couponNo);
				// Both amounts are formatted to a price string first, and new BigDecimal throws
				// NumberFormatException if that string is not a plain decimal.
				paymentCheckCouponInputData.setOrderAmt(new BigDecimal(NumericaldigitsUtil.formatPrice(orderFee)));  // 订单金额
				paymentCheckCouponInputData.setDiscountFee(new BigDecimal(NumericaldigitsUtil.formatPrice(discountfee)));// 优惠金额
				PaymentCheckCouponBuyerInfoElementI buyerInfo = paymentCheckCouponInputData.getBuyerInfo();
				// The stored buyer id defaults to "0". Long.parseLong throws if the stored value
				// is not numeric.
				buyerInfo.setBuyerId(Long.parseLong(getLocalString("USER_BUYER_ID", "0")));
				buyerInfo.setHaveOrder(getLocalString("USER_HAVE_ORDER", "0"));
				shoppingInitOutput.getGoodsList();
				PaymentCheckCouponGoodsInfoElementI gooldsInfo = paymentCheckCouponInputData.getGoodsInfo();
				gooldsInfo.setStationId(subStationID);
				gooldsInfo.setMobile(moblie);
				gooldsInfo.setProvince(province);
				// This relies on shoppingInitOutput being non-null, that is, on the order-check
				// result having been passed in the intent.
				gooldsInfo.setGoodsList(shoppingInitOutput.getPayGoodsList());
				
				// The request is the method name plus the Gson-serialized input under "req_str".
				// LinkedHashMap keeps these two keys in insertion order.
				couponParam.put("req_str", gson.toJson(paymentCheckCouponInputData));
				
				showProgressDialog();
				// onParse turns the raw reply into an Entity. onEnd then hides the progress dialog
				// and hands that Entity to finishQuery.
				execute(Constant.PAYMENT_URL, true, couponParam, null, new HttpGroup.OnEndListener() {
					@Override
					public void onEnd(HttpResponse httpresponse) {
						dismissProgressDialog();
						Entity result = httpresponse.getResultObject();
						finishQuery(result);
					}
				}, 
				new HttpGroup.OnParseListener() {
					@Override
					public Entity onParse(String result) {
						Entity entity = new Entity();
						if (JsonParserUtil.isSuccess(result)) {
							// On success the data element becomes a PaymentCheckCouponOutputData.
							// Otherwise a plain Entity that carries only the error message is
							// returned, and finishQuery tests that message.
							entity = gson.fromJson(JsonParserUtil.getDataElement(result), PaymentCheckCouponOutputData.class);
						}else {
							entity.setErrorMsg(JsonParserUtil.getResultMessage(result));
						}
						return entity;
					}
				});
			}
		}
		
		
	}
	
	private ShoppingOrderCheckInitCoupinListElementO currentCoupon ;
	/**
	 * A single Gson instance serializes the request and parses the reply.
	 */
	Gson gson = new Gson();
	/**
	 * Sends back the last checked entry, which is the only one because selectCouponCheckbox clears
	 * all others. isDiscount goes back unchanged, and SELECT_COUPON is added only when an entry is
	 * checked. The result is always RESULT_OK, so the caller has to test for the coupon extra.
	 */
	private void confirmChoice(){
		currentCoupon = null;
		for(int i = 0;i<couponListElementOs.size();i++){
			if(couponListElementOs.get(i).isCheck()){
				currentCoupon = couponListElementOs.get(i);
			}
		}
		Intent coupon = new Intent();
		coupon.putExtra(IS_DISCOUNT,isDiscount);
		if(currentCoupon != null){
			coupon.putExtra(SELECT_COUPON, currentCoupon);
		}
		setResult(RESULT_OK, coupon);
		finish();
	}
	
	protected void finishQuery(Entity result) {
		// A null result and an error message are handled the same way: show a message and uncheck
		// the typed-coupon slot.
		if (result == null) {
			PromptUtil.showMessage(OrderCouponListActivity.this,
					"亲！服务器出问题了，`请稍后再试！");
			couponListElementOs.get(0).setCheck(false);
			
			orderDiscountAdapter.notifyDataSetChanged();
		} else {
			if (result.getErrorMsg() != null) {
				PromptUtil.showMessage(OrderCouponListActivity.this, result.getErrorMsg());
				couponListElementOs.get(0).setCheck(false);
				
				orderDiscountAdapter.notifyDataSetChanged();
			}else {
				// A valid coupon's number, value and used value are copied onto the index-0 entry.
				// Selecting it then closes the screen with that entry as the result.
				PaymentCheckCouponOutputData coupinListElementONew = (PaymentCheckCouponOutputData)result;
				couponListElementOs.get(0).setCOUPON_SN(coupinListElementONew.getCouponSn());
				couponListElementOs.get(0).setVALUE(coupinListElementONew.getValue());
				couponListElementOs.get(0).setUsedCouponValue(coupinListElementONew.getUsedValue());
				selectCouponCheckbox(0,true);
			}
		}

	}
	
}
