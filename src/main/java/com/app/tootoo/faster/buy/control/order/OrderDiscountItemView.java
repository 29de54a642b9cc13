/*
 * Builds each row of the checkout coupon list for OrderDiscountAdapter. Position 0 is a box for
 * typing a coupon code, and every other position shows one coupon from the adapter's list with a
 * checkbox. Checkbox clicks go to the hosting OrderCouponListActivity, which receives either the
 * typed code or the row position and its checked state.
 */
package com.app.tootoo.faster.buy.control.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;

import com.app.tootoo.faster.buy.R;

/**
 * 描述：订单结算页优惠界面Item
 */
public class OrderDiscountItemView {

	private OrderDiscountAdapter orderDiscountAdapter;
	
	public OrderDiscountItemView(OrderDiscountAdapter orderDiscountAdapter) {
		super();
		this.orderDiscountAdapter = orderDiscountAdapter;
	}
	
	/**
	 * Position 0 is always the input row, so the list entry at index 0 is never drawn as a coupon;
	 * a list of 4 entries gives one input row plus coupons for indexes 1 to 3.
	 */
	public View setDiscountView(final int position, View convertView) {
		return position == 0 ? setInputCouponView(position, convertView)
				: setSelectCouponView(position, convertView);
	}
	
	private View setInputCouponView(final int position, View convertView) {
		// A fresh row is inflated on every call, and the convertView passed in is not reused.
		convertView = orderDiscountAdapter.getmInflater().inflate(R.layout.layout_coupon_select_item2, null);
		
		final EditText editText = (EditText) convertView.findViewById(R.id.edittext_coupon_no);
		CheckBox checkboxCoupon = (CheckBox) convertView.findViewById(R.id.checkbox_coupon);
		
		checkboxCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				// Checking sends the trimmed text from the box, even an empty one; unchecking
				// reports position 0 as deselected rather than sending a code.
				if (checkBox.isChecked())
					orderDiscountAdapter.getOrderPreferentialActivity().selectInputCoupon(editText.getText().toString().trim());
				else
					orderDiscountAdapter.getOrderPreferentialActivity().selectCouponCheckbox(position, false);
			}
		});
		return convertView;
	}
	
	private View setSelectCouponView(final int position, View convertView) {
		convertView = orderDiscountAdapter.getmInflater().inflate(R.layout.layout_coupon_select_item, null);
		ViewHolder holder = new ViewHolder();
		holder.textviewCouponValue = (TextView) convertView.findViewById(R.id.textview_coupon_value);
		holder.checkboxCoupon = (CheckBox) convertView.findViewById(R.id.checkbox_coupon);
		
		convertView.setTag(holder);
		// Shows the spend threshold and the discount; for example, LIMIT_MONEY 100 and VALUE 10
		// give "满 100 减 10 元".
		holder.textviewCouponValue.setText("满 " +orderDiscountAdapter.getCoupinListElementOs().get(position).getLIMIT_MONEY()
				+" 减 " +orderDiscountAdapter.getCoupinListElementOs().get(position).getVALUE() + " 元");
		// The checked state is read from the entry's own flag, so a redrawn row shows whatever
		// selection is stored there.
		holder.checkboxCoupon.setChecked(orderDiscountAdapter.getCoupinListElementOs().get(position).isCheck());
		holder.checkboxCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderDiscountAdapter.getOrderPreferentialActivity()
						.selectCouponCheckbox(position, ((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}
	
	public final class ViewHolder {
        TextView textviewCouponValue;
        CheckBox checkboxCoupon;
    }

}
