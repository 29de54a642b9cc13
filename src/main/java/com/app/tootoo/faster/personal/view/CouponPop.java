/*
 * Builds a focusable, wrap-content popup that shows one coupon's details: serial number, value,
 * quota, buyer range, goods range and a date line. The constructor does all the work in one pass.
 * It inflates the layout, binds its views, fills the text fields, then uses couponType to pick the
 * header colour and how the date line is written. Tapping the popcoupon area dismisses the popup.
 */
package com.app.tootoo.faster.personal.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnodex.bean.old.CouponItem;

import com.app.tootoo.faster.personal.R;

/**
 * 优惠券详细POP
 *
 */
public class CouponPop extends PopupWindow {
	
	private View mMenuView;
	private View popcoupon;
	private View viewpopcoupon;
	private TextView tvVal;
	private TextView tvQuota;
	private TextView tvbuyerrange;
	private TextView couponNum;
	private TextView tvgoodsrange;
	private TextView tvValid;
	
	
	/**
	 * couponType must be non-null because equals is called on it. "0" gives a colour based on
	 * value and a create~expire range, "1" gives grey with the used date, and "2" gives grey with
	 * the expiry date; any other value leaves tvValid with its layout text.
	 */
	public CouponPop(Activity context,CouponItem couponItem,String couponType) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_coupon, null);

		popcoupon = mMenuView.findViewById(R.id.popcoupon);
		viewpopcoupon = mMenuView.findViewById(R.id.viewpopcoupon);
		tvVal = (TextView) mMenuView.findViewById(R.id.tvVal);
		tvQuota = (TextView) mMenuView.findViewById(R.id.tvQuota);
		tvbuyerrange = (TextView) mMenuView.findViewById(R.id.tvbuyerrange);
		couponNum = (TextView) mMenuView.findViewById(R.id.coupon_num);
		tvgoodsrange = (TextView) mMenuView.findViewById(R.id.tvgoodsrange);
		tvValid = (TextView) mMenuView.findViewById(R.id.tvValid);
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		couponNum.setText(couponItem.getCOUPON_SN());
		tvVal.setText(""+couponItem.getVALUE());
		tvQuota.setText(""+couponItem.getQuota());
		tvbuyerrange.setText(""+couponItem.getBUYER_RANGE());
		
		// CONTENT must be non-null; when it is empty the coupon title stands in for the goods
		// range.
		if(couponItem.CONTENT.size()==0){
			tvgoodsrange.setText(""+couponItem.getTITLE());
		} else {
			tvgoodsrange.setText(""+couponItem.getCONTENTTITLES());
		}
		
		if(couponType.equals("0")) {
			// The value is converted with Float.valueOf in each test. For example, 19.9 gives
			// deepblue2, 20 and 39.99 give purple, and 40 or more gives deepred.
			if(Float.valueOf(couponItem.getVALUE())<20){
				viewpopcoupon.setBackgroundColor(context.getResources().getColor(R.color.valnodex_app_deepblue2));
			} else if(Float.valueOf(couponItem.getVALUE())>=20&&Float.valueOf(couponItem.getVALUE())<40){
				viewpopcoupon.setBackgroundColor(context.getResources().getColor(R.color.valnodex_app_color_purple));
			} else {
				viewpopcoupon.setBackgroundColor(context.getResources().getColor(R.color.valnodex_app_color_deepred));
			}
		} else {
			viewpopcoupon.setBackgroundColor(context.getResources().getColor(R.color.valnodex_app_color_biggray));
		} 
		
		if(couponType.equals("0")) {
			// Both dates must be at least 10 characters long, with year at 0-3, month at 5-6 and
			// day at 8-9. Whatever separators sit at positions 4 and 7 are rebuilt as hyphens.
			// This branch has no length or null check, so a shorter date throws here.
			String createDate = couponItem.CREATE_DATE.substring(0, 10);
			String expireDate = couponItem.EXPIRE_DATE.substring(0, 10);
			String cyear = createDate.substring(0, 4);
			String cmon = createDate.substring(5, 7);
			String cday = createDate.substring(8, 10);

			String eyear = expireDate.substring(0, 4);
			String emon = expireDate.substring(5, 7);
			String eday = expireDate.substring(8, 10);
			
			createDate=cyear+"-"+cmon+"-"+cday;
			expireDate=eyear+"-"+emon+"-"+eday;
			tvValid.setText(createDate+"~"+expireDate);
			
		} else if (couponType.equals("1")){
			String usedDate = couponItem.USED_DATE;
			// If the used date is null or shorter than 10 characters, tvValid keeps its layout
			// text.
			if(usedDate!=null&&usedDate.length()>=10) {
				usedDate = couponItem.USED_DATE.substring(0, 10);
				String uyear = usedDate.substring(0, 4);
				String umon = usedDate.substring(5, 7);
				String uday = usedDate.substring(8, 10);
				usedDate=uyear+"-"+umon+"-"+uday;
				tvValid.setText(usedDate+" 已使用");
			}
		
		} else if (couponType.equals("2")){
			String expireDate = couponItem.getEXPIRE_DATE();
			// If the expiry date is null or short, the raw value is shown unchanged, and a null
			// shows as "null" through string concatenation; this branch joins the parts with "—",
			// not "-".
			if(expireDate!=null&&expireDate.length()>=10) {
				expireDate = couponItem.getEXPIRE_DATE().substring(0, 10);
				String eYear = expireDate.substring(0, 4);
				String eMon = expireDate.substring(5, 7);
				String eDay = expireDate.substring(8, 10);
				expireDate=eYear+"—"+eMon+"—"+eDay;
			}
			tvValid.setText(expireDate+" 已过期");
		}  
		
		// 点击弹出框区域时关闭
		popcoupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CouponPop.this.dismiss();
			}
		});


	}

}
