/*
 * Turns a successful coupon list response into CouponUnit items for one page and records the total
 * count the server reports. setCouponType must be called before setContent, because each item's
 * background, type label and date text depend on the status code stored there. setContent
 * deserialises the data element with Gson, replaces the previous items and builds one unit per
 * coupon entry. getCouponUnits and getCount then expose the result.
 */
package com.app.tootoo.faster.coupon.service;

import com.jalvonex.apps.valnodex.coupon.data.PaymentQueryMyCouponsForAppCouponListElementO;
import com.jalvonex.apps.valnodex.coupon.data.PaymentQueryMyCouponsForAppOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.coupon.R;
import com.app.tootoo.faster.coupon.service.bean.CouponUnit;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyCouponListService
 * @Description: 我的优惠券列表页面 Service
 * 
 */
public class MyCouponListService extends Entity {
	Gson gson = new Gson();

	private List<CouponUnit> couponUnits = new ArrayList<CouponUnit>();

	private String couponType;

	/**
	 * Total reported by the server across all pages, not the size of couponUnits. It holds the
	 * value from the last successful response, and 0 before any.
	 */
	private int allNum = 0;

	public void setContent(String content) {
		// A failed response leaves both the count and the previous items as they were.
		if (JsonParserUtil.isSuccess(content)) {
			JsonElement jsonElement = JsonParserUtil.getDataElement(content);
			PaymentQueryMyCouponsForAppOutputData paymentQueryMyCouponsForAppOutputData = gson.fromJson(jsonElement, PaymentQueryMyCouponsForAppOutputData.class);
			allNum = paymentQueryMyCouponsForAppOutputData.getCount();
			couponUnits.clear();
			switchServiceDataToViewData(paymentQueryMyCouponsForAppOutputData);
		}
	}

	public static MyCouponListService initService() {
		return new MyCouponListService();
	}

	/**
	 * @param couponType
	 * @Description: 优惠券类型(2可使用3已使用4已过期)
	 */
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public List<CouponUnit> getCouponUnits() {
		return couponUnits;
	}

	/**
	 * @return
	 * @Description: 获取不同类型的总数
	 */
	public int getCount() {
		return allNum;
	}

	/**
	 * @param paymentQueryMyCouponsForAppOutputData
	 * @Description: 切换业务的数据为view的数据
	 */
	private void switchServiceDataToViewData(PaymentQueryMyCouponsForAppOutputData paymentQueryMyCouponsForAppOutputData) {
		for (int i = 0; i < paymentQueryMyCouponsForAppOutputData.getCouponList().size(); i++) {
			switchData((PaymentQueryMyCouponsForAppCouponListElementO) paymentQueryMyCouponsForAppOutputData.getCouponList().get(i));
		}
	}

	private void switchData(PaymentQueryMyCouponsForAppCouponListElementO paymentQueryMyCouponsForAppCouponListElementO) {
		CouponUnit couponUnit = new CouponUnit();
		couponUnit.setTitle(paymentQueryMyCouponsForAppCouponListElementO.getContent());
		// The server value is prefixed with the currency sign as it comes, so a value of 50
		// becomes "￥50". No formatting or rounding happens here.
		couponUnit.setParValue("￥" + paymentQueryMyCouponsForAppCouponListElementO.getValue());

		// The coupon serial number becomes the detail ID used later to look up this coupon's
		// details.
		couponUnit.setDetailID(paymentQueryMyCouponsForAppCouponListElementO.getCouponSn());

		// Status "2" uses the active backgrounds and shows the effect and expire dates joined as
		// one range, with an empty date title. Every other status uses the inactive set. "3" shows
		// the used date and "4" the expire date, each with its own title. Any other code leaves
		// both date fields null.
		if ("2".equals(couponType)) {
			setCanUseCouponBg(couponUnit, paymentQueryMyCouponsForAppCouponListElementO.getType());
			couponUnit.setEffectiveDateTitle("");
			couponUnit.setEffectiveDate(paymentQueryMyCouponsForAppCouponListElementO.getEffectDate() + "至" + paymentQueryMyCouponsForAppCouponListElementO.getExpireDate());
		} else {
			setNotUseCouponBg(couponUnit, paymentQueryMyCouponsForAppCouponListElementO.getType());
			if ("3".equals(couponType)) {
				couponUnit.setEffectiveDateTitle("使用日期 ");
				couponUnit.setEffectiveDate(paymentQueryMyCouponsForAppCouponListElementO.getUsedDate());
			} else if ("4".equals(couponType)) {
				couponUnit.setEffectiveDateTitle("有效期 ");
				couponUnit.setEffectiveDate(paymentQueryMyCouponsForAppCouponListElementO.getExpireDate());
			}
		}
		couponUnits.add(couponUnit);
	}

	/**
	 * @param couponUnit
	 * @param type
	 * @Description: 配置可使用优惠券的背景颜色
	 */
	private void setCanUseCouponBg(CouponUnit couponUnit, String type) {
		// Maps scope codes "0" to "3" to a background and type name. An unknown code leaves both
		// fields unset, so the item keeps background 0 and a null type name.
		if ("0".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_all_bg);
			couponUnit.setCouponTypeName("全场券");
		} else if ("1".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_cate_bg);
			couponUnit.setCouponTypeName("分类券");
		} else if ("2".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_brand_bg);
			couponUnit.setCouponTypeName("品牌券");
		} else if ("3".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_single_bg);
			couponUnit.setCouponTypeName("单品券");
		}
	}

	/**
	 * @param couponUnit
	 * @param type
	 * @Description: 配置不可使用优惠券的颜色
	 */
	private void setNotUseCouponBg(CouponUnit couponUnit, String type) {
		// Same codes and names as the active mapping, paired with the inactive drawables. A new
		// scope code has to be added to both methods.
		if ("0".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_all_not_bg);
			couponUnit.setCouponTypeName("全场券");
		} else if ("1".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_cate_not_bg);
			couponUnit.setCouponTypeName("分类券");
		} else if ("2".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_brand_not_bg);
			couponUnit.setCouponTypeName("品牌券");
		} else if ("3".equals(type)) {
			couponUnit.setBackground(R.drawable.coupon_single_not_bg);
			couponUnit.setCouponTypeName("单品券");
		}
	}
}
