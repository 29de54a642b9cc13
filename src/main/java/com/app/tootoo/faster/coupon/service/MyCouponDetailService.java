/*
 * Parses a successful coupon detail response into a flat list of CouponDetailUnit rows for
 * display. initService stores the Context and the intent class map in static fields and creates a
 * fresh IntentPageBean before returning a new instance. It must run before setContent, because the
 * row conversion reads those statics. setContent checks the response for success, deserialises its
 * data element with Gson and clears the previous rows. It then walks every coupon group and every
 * row inside it, emitting one unit per row.
 */
package com.app.tootoo.faster.coupon.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalvonex.apps.valnodex.coupon.data.PaymentQueryMyCouponsDetailsForAppCouponListElementO;
import com.jalvonex.apps.valnodex.coupon.data.PaymentQueryMyCouponsDetailsForAppOutputData;
import com.jalvonex.apps.valnodex.coupon.data.PaymentQueryMyCouponsDetailsForAppRowDataElementO;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.coupon.R;
import com.app.tootoo.faster.coupon.service.bean.CouponDetailUnit;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jalvonex.apps.valnodex.utils.IntentPageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MyCouponDetailService
 * @Description: 我的优惠券详情页面 Service
 * 
 */
public class MyCouponDetailService extends Entity {
	/**
	 * Output rows, rebuilt on each successful setContent. getCouponDetailUnits returns this same
	 * list object, so a caller holding it sees later refills.
	 */
	private List<CouponDetailUnit> couponDetailUnits = new ArrayList<CouponDetailUnit>();

	private static Context context;

	/**
	 * Static and replaced on every initService call, so all instances share whichever helper was
	 * created last.
	 */
	private static IntentPageBean IntentPageBean;

	private static Map<Integer, Class> intentClassMap;

	public static MyCouponDetailService initService(Context context, Map<Integer, Class> intentClassMap) {
		setIntentClassMap(intentClassMap);
		IntentPageBean = new IntentPageBean();
		setContext(context);
		return new MyCouponDetailService();
	}

	public static void setContext(Context context) {
		MyCouponDetailService.context = context;
	}

	public static void setIntentClassMap(Map<Integer, Class> intentClassMap) {
		MyCouponDetailService.intentClassMap = intentClassMap;
	}

	public List<CouponDetailUnit> getCouponDetailUnits() {
		return couponDetailUnits;
	}

	@Override
	public void setContent(String content) {
		super.setContent(content);
		// A response that is not a success leaves the existing rows untouched.
		if (JsonParserUtil.isSuccess(content)) {
			JsonElement jsonElement = JsonParserUtil.getDataElement(content);
			PaymentQueryMyCouponsDetailsForAppOutputData paymentQueryMyCouponsDetailsForAppOutputData = new Gson()
					.fromJson(jsonElement, PaymentQueryMyCouponsDetailsForAppOutputData.class);
			couponDetailUnits.clear();
			switchServiceDataToViewData(paymentQueryMyCouponsDetailsForAppOutputData);
		}
	}

	/**
	 * @param myCouponsDetailsForAppOutputData
	 * @Description: 切换业务的数据为view的数据
	 */
	private void switchServiceDataToViewData(PaymentQueryMyCouponsDetailsForAppOutputData myCouponsDetailsForAppOutputData) {
		for (int i = 0; i < myCouponsDetailsForAppOutputData.getCouponList().size(); i++) {
			switchData((PaymentQueryMyCouponsDetailsForAppCouponListElementO) myCouponsDetailsForAppOutputData.getCouponList().get(i));
		}
	}

	@SuppressLint("ResourceAsColor")
	private void switchData(PaymentQueryMyCouponsDetailsForAppCouponListElementO myCouponsForAppCouponListElementO) {
		// A group with three rows yields three units. The first carries the group's row title and
		// the next two an empty title, so the title shows once per group.
		for (int x = 0; x < myCouponsForAppCouponListElementO.getRowData().size(); x++) {
			CouponDetailUnit couponDetailUnit = new CouponDetailUnit();
			if (x == 0) {
				couponDetailUnit.setTitle(myCouponsForAppCouponListElementO.getRowTitle());
			} else {
				couponDetailUnit.setTitle("");
			}
			PaymentQueryMyCouponsDetailsForAppRowDataElementO paymentQueryMyCouponsDetailsForAppRowDataElementO = (PaymentQueryMyCouponsDetailsForAppRowDataElementO) myCouponsForAppCouponListElementO.getRowData().get(x);
			couponDetailUnit.setParValue(paymentQueryMyCouponsDetailsForAppRowDataElementO.getTitle());
			// A type of "-1" marks a row with no target: no intent, no more icon, size 13 text in
			// the plain colour. Any other type goes through Integer.valueOf, so a non-numeric type
			// throws NumberFormatException out of setContent and stops the rest of the conversion.
			if ("-1".equals(paymentQueryMyCouponsDetailsForAppRowDataElementO.getType())) {// 不跳转
				couponDetailUnit.setIntent(null);
				couponDetailUnit.setMoreIconIsVisible(false);
				couponDetailUnit.setValueColor(R.color.too_app_color_order_text2);
				couponDetailUnit.setValueSize(13);
			} else {// 跳转
				couponDetailUnit.setIntent(IntentPageBean.getIntentByData(context, Integer.valueOf(paymentQueryMyCouponsDetailsForAppRowDataElementO.getType()), paymentQueryMyCouponsDetailsForAppRowDataElementO.getValue(),
						intentClassMap));
				couponDetailUnit.setMoreIconIsVisible(true);
				couponDetailUnit.setValueSize(14);
				couponDetailUnit.setValueColor(R.color.valnodex_app_color_deepred);
			}
			couponDetailUnits.add(couponDetailUnit);
		}
	}

}
