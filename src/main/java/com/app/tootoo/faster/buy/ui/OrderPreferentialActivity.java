/*
 * Shows the order's coupons together with an optional discount row and keeps the two choices
 * mutually exclusive. initData reads the order-check result from the intent and appends an empty
 * entry at the end of its coupon list. initViewData shows the discount amount only when isDiscount
 * is set. Tapping the discount box clears every coupon, and selecting a coupon unchecks the
 * discount box. The options menu adds one action-bar item.
 */
package com.app.tootoo.faster.buy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.control.order.OrderDiscountAdapter;
import com.jalvonex.apps.valnodex.utils.view.MyListView;
import com.valnodex.app.core.frame.BaseActivity;

import java.util.List;

public class OrderPreferentialActivity extends BaseActivity {
	public static final String IS_DISCOUNT = "isDiscount";
	public static final String STATIONID = "stationId";
	
	private boolean isDiscount;
	private  Long subStationID;
	private ShoppingOrderCheckInitOutputData shoppingInitOutput;
	
	
	private List<ShoppingOrderCheckInitCoupinListElementO> coupinListElementOs = null;
	private View viewDiscountParent;
	private TextView textviewDiscount;
	private CheckBox checkboxDiscount;
	private MyListView listView;
    
	private OrderDiscountAdapter orderDiscountAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_preferential);
		ActionBar actionbar = getSupportActionBar();
		createTitle(actionbar, "优惠选择", 0);
		initData();
		initView();
		initViewData();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("complete");
		// SHOW_AS_ACTION_ALWAYS keeps the item in the action bar instead of the overflow menu.
		item.setChecked(false).setTitle("完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	private void initData(){
		Intent intent = getIntent();
		isDiscount = intent.getBooleanExtra(IS_DISCOUNT,false);
		shoppingInitOutput = (ShoppingOrderCheckInitOutputData) intent.getSerializableExtra(ShoppingOrderCheckInitOutputData.class.getName());
		 subStationID = intent.getLongExtra(STATIONID, 1L);
		
		if(shoppingInitOutput != null){
			// The empty entry is added to the list held by the order-check result itself. Without
			// a result the list stays null, so the selection methods and the adapter depend on
			// that extra being present.
			coupinListElementOs = shoppingInitOutput.getPayMethod().getCouponInfo().getResult().getCoupinList();
			ShoppingOrderCheckInitCoupinListElementO coupinListElementO = new ShoppingOrderCheckInitCoupinListElementO();
			coupinListElementOs.add(coupinListElementO);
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
			viewDiscountParent.setVisibility(View.VISIBLE);
			// intValue drops the fractional part, so a discount of 12.9 is shown as 12.
			textviewDiscount.setText("优惠金额 "+shoppingInitOutput.getDiscountFee().intValue()+" 元");
		}else {
			viewDiscountParent.setVisibility(View.GONE);
		}
		orderDiscountAdapter = new OrderDiscountAdapter(this, coupinListElementOs);
		listView.setAdapter(orderDiscountAdapter);
		// A click listener runs on every tap, so coupons are cleared whether the box ends up
		// checked or not.
		checkboxDiscount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDiscountCheckbox();
			}
		});
	}
	
	private void selectDiscountCheckbox(){
		for(int i = 0;i<coupinListElementOs.size();i++){
			coupinListElementOs.get(i).setCheck(false);
		}
		orderDiscountAdapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * Works like single selection: only position takes isCheck and every other entry is cleared.
	 * Unchecking the discount box makes a coupon and the discount exclusive. For example, (1,
	 * true) leaves only entry 1 checked with the discount box off.
	 */
	public void selectCouponCheckbox(int position,boolean isCheck){
		for(int i = 0;i<coupinListElementOs.size();i++){
			if(i == position){
				coupinListElementOs.get(position).setCheck(isCheck);
			}else{
				coupinListElementOs.get(i).setCheck(false);
			}
		}
		checkboxDiscount.setChecked(false);
		orderDiscountAdapter.notifyDataSetChanged();
	}
	
	
	
}
