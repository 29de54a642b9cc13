/*
 * Immutable holder of an order's cost figures plus a visibility flag; each amount is kept exactly
 * as the String passed in, with no parsing, arithmetic or check that the parts add up.
 */
package com.jalvonex.apps.valnodex.order.orderdetail.model;

public class CostModel {
    /**
     * Read back through isShow(); none of the amount getters consult it.
     */
    private final boolean isShow;
    private final String hasPayFee;  //已付金额
    private final String couponFee;  //优惠券
    private final String discountFee; //活动优惠
    private final String shipCallFee; //运费
    private final String noPayFee; //需要支付金额
    private final String goodsCallFee; //商品总额


    /**
     * Arguments are assigned in order with no null or format check, so a null amount comes back as
     * null from its getter.
     */
    public CostModel(boolean isShow, String hasPayFee, String couponFee, String discountFee, String shipCallFee, String noPayFee, String goodsCallFee) {
        this.isShow = isShow;
        this.hasPayFee = hasPayFee;
        this.couponFee = couponFee;
        this.discountFee = discountFee;
        this.shipCallFee = shipCallFee;
        this.noPayFee = noPayFee;
        this.goodsCallFee = goodsCallFee;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getHasPayFee() {
        return hasPayFee;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public String getShipCallFee() {
        return shipCallFee;
    }

    public String getNoPayFee() {
        return noPayFee;
    }

    public String getGoodsCallFee() {
        return goodsCallFee;
    }
}
