/*
 * Carries one exchangeable coupon as public string fields, and adds view getters that turn them
 * into display text. Those getters give the needed points, the type label, an info sentence, the
 * face value with a yuan sign and a validity range. The getters only format; they store nothing.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

public class CouponItem extends Entity {
	/**
	 * 适用范围
	 */
	public String applyTo;
	/**
	 * 适用范围名称
	 */
	public String applyToStr;
	/**
	 * 可使用的人
	 */
	public String buyerRange;
	
	/**
	 * Display text for buyerRange, returned by getViewUserRange.
	 */
	public String buyerRangeStr;
	
	/**
	 * 优惠券名称
	 */
	public String couponName;
	/**
	 * 优惠券类型
	 */
	public String couponType;
	/**
	 * 到期日期
	 */
	public String expireDate;
	/**
	 * 使用范围类型
	 */
	public String goodsRangeType;
	
	/**
	 * Display text for goodsRangeType, returned by getViewUseRange.
	 */
	public String goodsRangeTypeStr;
	
	public String groupSn;
	/**
	 * 是否公开
	 */
	public String isPublic;
	
	public String limitMoney;
	
	public String lotId;
	
	public String lotSn;
	/**
	 * 是否绑定手机号
	 */
	public String needBindMobile;
	
	/**
	 * Display text for needBindMobile, returned by getViewUsePhone.
	 */
	public String needBindMobileStr;
	
	public String receiverAddr;
	
	/**
	 * Display text for receiverAddr, returned by getViewUseAddress.
	 */
	public String receiverAddrStr;
	/**
	 * 规则id
	 */
	public String ruleId;
	/**
	 * 兑换所需积分值
	 */
	public String scoreValue;
	
	public String startDate;
	/**
	 * 面值
	 */
	public String value;
	
	
	/**
	 * Returns couponName under the title getter name.
	 */
	public String getTITLE(){
		return couponName;
	}
	public String getNeedScore(){
		// An empty string or "0" both show as "无限额"; otherwise the raw value is returned, so "500"
		// gives "500", and a null value becomes the text "null" through string concatenation.
		if("".equals(scoreValue) || "0".equals(scoreValue)){
			return "无限额";
		}
		return scoreValue + "";
	}
	
	
	public String getCouponTypeStr(){
		// Only "c" maps to 优惠券 and every other code to 兑换券; couponType must be non-null here.
		return couponType.equals("c") ? "优惠券" : "兑换券";
	}
	public String getCouponInfoStr(){
		if(couponType.equals("c")){
			// For example, scoreValue "200", value "10" and type "c" give "使用200积分兑换10元优惠券".
			return "使用"+scoreValue+"积分兑换"+value+"元"+getCouponTypeStr();
		}
		// Non-"c" types leave out the face value: scoreValue "200" gives "使用200积分兑换此兑换券".
		return "使用"+scoreValue+"积分兑换此"+getCouponTypeStr();
	}
	
	public String getViewVal(){
		// Prefixes the yuan sign, so value "10" shows as "￥10".
		return "￥"+getValue();
	}

	public String getViewUseRange(){
		return goodsRangeTypeStr;
	}
	
	public String getViewUserRange(){
		return buyerRangeStr;
	}
	
	public String getViewUseAddress(){
		return receiverAddrStr;
	}
	
	public String getViewUsePhone(){
		return needBindMobileStr;
	}
	
	public String getViewUseTime(){
		// Joins start and expire dates with " ~ "; the strings are used as stored, without
		// reformatting.
		return startDate + " ~ " + expireDate;
	}
	
	public String getApplyTo() {
		return applyTo;
	}
	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}
	public String getApplyToStr() {
		return applyToStr;
	}
	public void setApplyToStr(String applyToStr) {
		this.applyToStr = applyToStr;
	}
	public String getBuyerRange() {
		return buyerRange;
	}
	public void setBuyerRange(String buyerRange) {
		this.buyerRange = buyerRange;
	}
	public String getBuyerRangeStr() {
		return buyerRangeStr;
	}
	public void setBuyerRangeStr(String buyerRangeStr) {
		this.buyerRangeStr = buyerRangeStr;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponType() {
		return couponType;
	}
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getGoodsRangeType() {
		return goodsRangeType;
	}
	public void setGoodsRangeType(String goodsRangeType) {
		this.goodsRangeType = goodsRangeType;
	}
	public String getGoodsRangeTypeStr() {
		return goodsRangeTypeStr;
	}
	public void setGoodsRangeTypeStr(String goodsRangeTypeStr) {
		this.goodsRangeTypeStr = goodsRangeTypeStr;
	}
	public String getGroupSn() {
		return groupSn;
	}
	public void setGroupSn(String groupSn) {
		this.groupSn = groupSn;
	}
	public String getIsPublic() {
		return isPublic;
	}
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	public String getLimitMoney() {
		return limitMoney;
	}
	public void setLimitMoney(String limitMoney) {
		this.limitMoney = limitMoney;
	}
	public String getLotId() {
		return lotId;
	}
	public void setLotId(String lotId) {
		this.lotId = lotId;
	}
	public String getLotSn() {
		return lotSn;
	}
	public void setLotSn(String lotSn) {
		this.lotSn = lotSn;
	}
	public String getNeedBindMobile() {
		return needBindMobile;
	}
	public void setNeedBindMobile(String needBindMobile) {
		this.needBindMobile = needBindMobile;
	}
	public String getNeedBindMobileStr() {
		return needBindMobileStr;
	}
	public void setNeedBindMobileStr(String needBindMobileStr) {
		this.needBindMobileStr = needBindMobileStr;
	}
	public String getReceiverAddr() {
		return receiverAddr;
	}
	public void setReceiverAddr(String receiverAddr) {
		this.receiverAddr = receiverAddr;
	}
	public String getReceiverAddrStr() {
		return receiverAddrStr;
	}
	public void setReceiverAddrStr(String receiverAddrStr) {
		this.receiverAddrStr = receiverAddrStr;
	}
	public String getRuleId() {
		return ruleId;
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public String getScoreValue() {
		return scoreValue;
	}
	public void setScoreValue(String scoreValue) {
		this.scoreValue = scoreValue;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
