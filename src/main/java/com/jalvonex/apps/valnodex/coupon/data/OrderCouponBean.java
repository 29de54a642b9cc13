/*
 * Turns the coupon list inside an order-check response into beans of display strings. The static
 * factory walks the nested response, maps each coupon's range-type code to a label, cuts both
 * timestamps to the text before the first space, and builds the amount and spend-threshold text;
 * the private constructor means instances come only from it.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponBean {
	private String title;
	private String money;
	private String startDate;
	private String endDate;
	private String couponCont;

	private OrderCouponBean() {
	}

	/**
	 * Each link of the payMethod, couponInfo, result, coupinList chain must be non-null or this
	 * throws; an empty coupon list yields an empty result list.
	 */
	public static List<OrderCouponBean> initData(ShoppingOrderCheckInitOutputData data) {
		List<OrderCouponBean> list = new ArrayList<OrderCouponBean>();
		List<ShoppingOrderCheckInitCoupinListElementO> datas = data.getPayMethod()
																	.getCouponInfo()
																	.getResult()
																	.getCoupinList();
		for (int i = 0; i < datas.size(); i++) {
			OrderCouponBean temp = new OrderCouponBean();
			// A code other than 0 to 3, or null, leaves the title null.
			String type = datas.get(i).getGOODS_RANGE_TYPE();
			// 0为全场券，1为分类券，2为品牌券，3为单品券
			if ("0".equals(type)) {
				temp.setTitle("全场券");
			} else if ("1".equals(type)) {
				temp.setTitle("分类券");
			} else if ("2".equals(type)) {
				temp.setTitle("品牌券");
			} else if ("3".equals(type)) {
				temp.setTitle("单品券");
			}

			String startTime = datas.get(i).getSTART_DATE();
			// A timestamp without a space is kept whole; the start date gets two leading spaces,
			// the end date none.
			int indexOfSpace = startTime.indexOf(" ");
			temp.setStartDate("  " + (indexOfSpace == -1 ? startTime : startTime.substring(0, indexOfSpace)));
			String endTime = datas.get(i).getEXPIRE_DATE();
			indexOfSpace = endTime.indexOf(" ");
			temp.setEndDate((indexOfSpace == -1 ? endTime : endTime.substring(0, indexOfSpace)));

			// Float concatenation prints whole values with a decimal, so a value of 10 shows as
			// "￥10.0".
			temp.setMoney("￥" + datas.get(i).getVALUE()
										.floatValue());

			// Only the threshold goes through PriceUtil; the deducted amount reuses the raw float
			// text.
			temp.setCouponCont("满" + PriceUtil.formatPrice(datas.get(i).getLIMIT_MONEY()
																	.floatValue())
										+ "元减"
										+ datas.get(i).getVALUE()
														.floatValue()
										+ "元");
			list.add(temp);
		}
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCouponCont() {
		return couponCont;
	}

	public void setCouponCont(String couponCont) {
		this.couponCont = couponCont;
	}

}
