/*
 * Backs the coupon list on the order checkout screen. It copies the given coupons into its own
 * list and reports that list's size as the row count. It hands every row to one
 * OrderDiscountItemView, which reads the inflater, the list and the hosting
 * OrderCouponListActivity back through the getters here.
 */
package com.app.tootoo.faster.buy.control.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;

import com.app.tootoo.faster.buy.ui.OrderCouponListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单结算页优惠界面弹出的优惠Adapter
 */
public class OrderDiscountAdapter extends BaseAdapter {

	/**
	 * Set by casting the constructor's Context, so the adapter can only be built from an
	 * OrderCouponListActivity; any other Context throws ClassCastException.
	 */
	private OrderCouponListActivity orderPreferentialActivity;
	private LayoutInflater mInflater;
	private OrderDiscountItemView orderDiscountItemView;
	/**
	 * Row data: the constructor fills it with a copy of the caller's entries, while
	 * setCoupinListElementOs makes it the caller's own list object.
	 */
	List<ShoppingOrderCheckInitCoupinListElementO> coupinListElementOs = new ArrayList<ShoppingOrderCheckInitCoupinListElementO>();
	
	public OrderDiscountAdapter(Context context, List<ShoppingOrderCheckInitCoupinListElementO> coupinListElementOs) {
		super();
		this.orderPreferentialActivity = (OrderCouponListActivity) context;
		this.mInflater = LayoutInflater.from(context);
		this.coupinListElementOs.clear();
		this.coupinListElementOs.addAll(coupinListElementOs);
		this.orderDiscountItemView = new OrderDiscountItemView(this);
	}
	
	@Override
	public int getCount() {
		return coupinListElementOs.size();
	}

	@Override
	public Object getItem(int position) {
		return coupinListElementOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot, not the coupon, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 becomes the coupon-code input row and every later position becomes a coupon
		// row.
		return this.orderDiscountItemView.setDiscountView(position, convertView);
	}
	
	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	public OrderCouponListActivity getOrderPreferentialActivity() {
		return orderPreferentialActivity;
	}

	public void setOrderPreferentialActivity(OrderCouponListActivity orderPreferentialActivity) {
		this.orderPreferentialActivity = orderPreferentialActivity;
	}

	public List<ShoppingOrderCheckInitCoupinListElementO> getCoupinListElementOs() {
		return coupinListElementOs;
	}

	public void setCoupinListElementOs(
			List<ShoppingOrderCheckInitCoupinListElementO> coupinListElementOs) {
		this.coupinListElementOs = coupinListElementOs;
	}

}
