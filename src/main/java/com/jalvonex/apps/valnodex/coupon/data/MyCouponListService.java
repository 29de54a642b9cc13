/*
 * Converts a my-coupons response string into CouponUnit cards and a total count. setCouponType
 * must be called before setContent, because the stored list type picks each card's background
 * style, date label and date text. List type "2" gives the usable backgrounds and an
 * effect-to-expire date range. Any other list type gives the not-usable backgrounds, with "3"
 * showing the used date and "4" the expiry date.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListService extends Entity{
	private List<CouponUnit> couponUnits = new ArrayList<CouponUnit>();
	/**
	 * The list type, which is distinct from each coupon's own category code passed to the
	 * background helpers.
	 */
	private String couponType;
	/**
	 * The count reported by the server, kept from the last successful response; it need not equal
	 * the number of cards.
	 */
	private int allNum = 0;
	
	@Override
	public void setContent(String result) {
		// A null or empty result, or an unsuccessful one, leaves both the cards and the count
		// unchanged.
		if(!TextUtils.isEmpty(result)){
			if (JsonParserUtil.isSuccess(result)) {
				JsonElement data = JsonParserUtil.getDataElement(result);
				PaymentQueryMyCouponsForAppOutputData paymentQueryMyCouponsForAppOutputData = JsonParserUtil.getGson().
						fromJson(data, PaymentQueryMyCouponsForAppOutputData.class);
				allNum = paymentQueryMyCouponsForAppOutputData.getCount();
				// The previous cards are dropped only after a successful parse, so each response
				// replaces the list instead of appending to it.
				couponUnits.clear();
				switchServiceDataToViewData(paymentQueryMyCouponsForAppOutputData);
			}
		}
		
	}
	
	public static MyCouponListService initService(){
		return new MyCouponListService();
	}
	public void setCouponType(String couponType){
		this.couponType = couponType;
	}
	
	public List<CouponUnit> getCouponUnits() {
		return couponUnits;
	}
	public int getCount(){
		return allNum;
	}
	private void switchServiceDataToViewData(PaymentQueryMyCouponsForAppOutputData data){
		for(int i = 0; i < data.getCouponList().size(); i++){
			switchData(data.getCouponList().get(i));
		}
	}
	private void switchData(PaymentQueryMyCouponsForAppCouponListElementO paymentQueryMyCouponsForAppCouponListElementO){
		CouponUnit couponUnit = new CouponUnit();
		couponUnit.setTitle(paymentQueryMyCouponsForAppCouponListElementO.getContent());
		// For example, a value of "20" becomes "￥20".
		couponUnit.setParValue("￥"+paymentQueryMyCouponsForAppCouponListElementO.getValue());
		couponUnit.setDetailID(paymentQueryMyCouponsForAppCouponListElementO.getCouponSn());
		if("2".equals(couponType)){
			setCanUseCouponBg(couponUnit, paymentQueryMyCouponsForAppCouponListElementO.getType());
			couponUnit.setEffectiveDateTitle("");
			// Effect date A and expire date B give the text "A至B", with an empty date label.
			couponUnit.setEffectiveDate(paymentQueryMyCouponsForAppCouponListElementO.getEffectDate() + "至" + paymentQueryMyCouponsForAppCouponListElementO.getExpireDate());
		}else{
			setNotUseCouponBg(couponUnit, paymentQueryMyCouponsForAppCouponListElementO.getType());
			// List types other than "2", "3" and "4" leave the date label and date null.
			if("3".equals(couponType)){
				couponUnit.setEffectiveDateTitle("使用日期 ");
				couponUnit.setEffectiveDate(paymentQueryMyCouponsForAppCouponListElementO.getUsedDate());
			}else if("4".equals(couponType)){
				couponUnit.setEffectiveDateTitle("有效期 ");
				couponUnit.setEffectiveDate(paymentQueryMyCouponsForAppCouponListElementO.getExpireDate());
			}
		}
		couponUnits.add(couponUnit);
	}
	/**
	 * Category codes "0" to "3" map to 全场券, 分类券, 品牌券 and 单品券 with usable backgrounds; any other
	 * code leaves the background 0 and the name null.
	 */
	private void setCanUseCouponBg(CouponUnit couponUnit, String couponType){
		if("0".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_all_bg);
			couponUnit.setCouponTypeName("全场券");
		}else if("1".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_cate_bg);
			couponUnit.setCouponTypeName("分类券");
		}else if("2".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_brand_bg);
			couponUnit.setCouponTypeName("品牌券");
		}else if("3".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_single_bg);
			couponUnit.setCouponTypeName("单品券");
		}
	}
	/**
	 * Same name mapping as setCanUseCouponBg, but with the not-usable drawables.
	 */
	private void setNotUseCouponBg(CouponUnit couponUnit, String couponType){
		if("0".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_all_not_bg);
			couponUnit.setCouponTypeName("全场券");
		}else if("1".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_cate_not_bg);
			couponUnit.setCouponTypeName("分类券");
		}else if("2".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_brand_not_bg);
			couponUnit.setCouponTypeName("品牌券");
		}else if("3".equals(couponType)){
			couponUnit.setBackground(R.drawable.coupon_single_not_bg);
			couponUnit.setCouponTypeName("单品券");
		}
	}
}
