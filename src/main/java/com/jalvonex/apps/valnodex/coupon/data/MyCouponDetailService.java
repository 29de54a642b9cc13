/*
 * Turns a coupon-details response string into a flat list of CouponDetailUnit rows. setContent
 * checks success with JsonParserUtil, parses the data element with Gson, clears the earlier rows
 * and then walks each coupon group and each of its rows in order. A group's title goes only on its
 * first row. Rows of type "-1" are plain text, while other rows carry JSON link data, a more icon
 * and, when the service was built with a context, an Intent.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.IntentPageBean;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponDetailService extends Entity {
	/**
	 * Rows persist between calls and are replaced only by a successful response; a failed one
	 * leaves the previous rows in place.
	 */
	private List<CouponDetailUnit> couponDetailUnits = new ArrayList<CouponDetailUnit>();
	private Context context;
	/**
	 * Maps a row's numeric page type to the screen class passed to IntentPageBean.
	 */
	private Map<Integer, Class> intentClassMap;
	
	public static MyCouponDetailService initService(){
		// A service built this way has a null context, so its rows never get an Intent.
		return new MyCouponDetailService();
	}
	
	/**
	 * A service whose linked rows also carry the Intent that opens their page, the screen class
	 * taken from intentClassMap by the row's type.
	 */
	public static MyCouponDetailService initService(Context context, Map<Integer, Class> intentClassMap){
		MyCouponDetailService service = new MyCouponDetailService();
		service.context = context;
		service.intentClassMap = intentClassMap;
		return service;
	}
	
	public List<CouponDetailUnit> getCouponDetailUnits() {
		return couponDetailUnits;
	}
	@Override
	public void setContent(String result) {
		// The superclass receives the raw result before the success check, whatever the outcome.
		super.setContent(result);
		if (JsonParserUtil.isSuccess(result)) {
			JsonElement data = JsonParserUtil.getDataElement(result);
			PaymentQueryMyCouponsDetailsForAppOutputData paymentQueryMyCouponsDetailsForAppOutputData = new Gson().fromJson(data, PaymentQueryMyCouponsDetailsForAppOutputData.class);
			// Clearing comes after the Gson parse, so an exception thrown while parsing leaves the
			// old rows untouched.
			couponDetailUnits.clear();
			switchServiceDataToViewData(paymentQueryMyCouponsDetailsForAppOutputData);
		}
	}
	private void switchServiceDataToViewData(
			PaymentQueryMyCouponsDetailsForAppOutputData paymentQueryMyCouponsDetailsForAppOutputData) {
		for(int i = 0; i < paymentQueryMyCouponsDetailsForAppOutputData.getCouponList().size(); i++){
			switchData(paymentQueryMyCouponsDetailsForAppOutputData.getCouponList().get(i));
		}
	}
	
	/**
	 * Lint is silenced because colour resource ids are stored in valueColor as plain ints.
	 */
	@SuppressLint("ResourceAsColor")
	private void switchData(
			PaymentQueryMyCouponsDetailsForAppCouponListElementO paymentQueryMyCouponsDetailsForAppCouponListElementO) {
		for(int j = 0; j < paymentQueryMyCouponsDetailsForAppCouponListElementO.getRowData().size(); j++){
			CouponDetailUnit couponDetailUnit = new CouponDetailUnit();
			// For example, a group titled "X" with three rows gives the titles "X", "" and "".
			if(j == 0){
				couponDetailUnit.setTitle(paymentQueryMyCouponsDetailsForAppCouponListElementO.getRowTitle());
			}else{
				couponDetailUnit.setTitle("");
			}
			PaymentQueryMyCouponsDetailsForAppRowDataElementO paymentQueryMyCouponsDetailsForAppRowDataElementO = paymentQueryMyCouponsDetailsForAppCouponListElementO.getRowData().get(j);
			couponDetailUnit.setParValue(paymentQueryMyCouponsDetailsForAppRowDataElementO.getTitle());
			
			// "-1" marks a plain row: no link data, no icon, body text colour and size 13.
			if("-1".equals(paymentQueryMyCouponsDetailsForAppRowDataElementO.getType())){
				couponDetailUnit.setIntentData(null);
				couponDetailUnit.setMoreIconIsVisible(false);
				couponDetailUnit.setValueColor(R.color.app_body_text_color);
				couponDetailUnit.setValueSize(13);
			}else{
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("PAGE_KEY", paymentQueryMyCouponsDetailsForAppRowDataElementO.getValue());
				// The type must be a decimal integer, or Integer.valueOf throws
				// NumberFormatException; type "5" and value "abc" give a JSON object with PAGE_KEY
				// "abc" and PAGE_TYPE 5.
				data.put("PAGE_TYPE", Integer.valueOf(paymentQueryMyCouponsDetailsForAppRowDataElementO.getType()));
				couponDetailUnit.setIntentData(new Gson().toJson(data));
				// An Intent is built only when initService received a context.
				if(context != null){
					couponDetailUnit.setIntent(new IntentPageBean().getIntentByData(context, Integer.valueOf(paymentQueryMyCouponsDetailsForAppRowDataElementO.getType()), paymentQueryMyCouponsDetailsForAppRowDataElementO.getValue(), intentClassMap));
				}
				couponDetailUnit.setMoreIconIsVisible(true);
				couponDetailUnit.setValueSize(14);
				couponDetailUnit.setValueColor(R.color.app_theme_red);
			}
			couponDetailUnits.add(couponDetailUnit);
		}
	}
}
