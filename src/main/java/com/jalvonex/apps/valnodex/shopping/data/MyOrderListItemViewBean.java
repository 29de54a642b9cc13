/*
 * Carries the display state of one row in an order list: status, fee and code text, flags that
 * show or hide the codes, cancel and pay buttons, same-day and phone-order marks, product
 * thumbnails, and the click listeners the row hands to its views. Callers fill it through setters,
 * and the view reads it back through getters. The only derived values are getOrderCode2 and
 * getSubOrderCode2, which strip a label from the stored code text. So orderCode and subOrderCode
 * must be set before either of them is called.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrderListItemViewBean implements Serializable {
    private String orderStatus;

    private String orderCallFee;
    private boolean isShowOrderCode;
    private boolean isShowSubOrderCode;
    private String orderCode;
    private String subOrderCode;
    /**
     * Starts as an empty list, so getProductPics returns a list without any setup. setProductPics
     * replaces it with whatever the caller passes, null included.
     */
    private List<ProductPic> productPics = new ArrayList<>();
    /**
     * The listeners are stored and returned exactly as given; nothing in this class invokes them.
     */
    private View.OnClickListener toDetailClick;
    private boolean isShowCancelOrderBtn;
    private boolean isShowPayOrderBtn;
    private boolean isShowSameDay;
    private View.OnClickListener btnCancelOrderClick;
    private View.OnClickListener payBtnClick;
    private String orderType;
    private String orderNotPayFee;
    private String orderId;
    private boolean isShowPhoneOrder;

    public View.OnClickListener getPayBtnClick() {
        return payBtnClick;
    }

    public void setPayBtnClick(View.OnClickListener payBtnClick) {
        this.payBtnClick = payBtnClick;
    }


    public View.OnClickListener getBtnCancelOrderClick() {
        return btnCancelOrderClick;
    }

    public void setBtnCancelOrderClick(View.OnClickListener btnCancelOrderClick) {
        this.btnCancelOrderClick = btnCancelOrderClick;
    }

    public View.OnClickListener getToDetailClick() {
        return toDetailClick;
    }

    public void setToDetailClick(View.OnClickListener toDetailClick) {
        this.toDetailClick = toDetailClick;
    }

    public List<ProductPic> getProductPics() {
        return productPics;
    }

    public void setProductPics(List<ProductPic> productPics) {
        this.productPics = productPics;
    }


    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Picks the label to remove by isShowSubOrderCode: "父订单号：" when sub-order codes are shown,
     * "订单号：" otherwise. String.replace removes every occurrence, not just a leading one, so
     * "订单号：123" with the flag false gives "123". A null orderCode makes this throw.
     */
    public String getOrderCode2() {
        return isShowSubOrderCode() ? orderCode.replace("父订单号：", "") : orderCode.replace("订单号：", "");
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSubOrderCode() {
        return subOrderCode;
    }

    /**
     * Removes every "子订单号：" from subOrderCode, so "子订单号：45" gives "45". subOrderCode must not be
     * null here.
     */
    public String getSubOrderCode2() {
        return subOrderCode.replace("子订单号：", "");
    }

    public void setSubOrderCode(String subOrderCode) {
        this.subOrderCode = subOrderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderCallFee() {
        return orderCallFee;
    }

    public void setOrderCallFee(String orderCallFee) {
        this.orderCallFee = orderCallFee;
    }

    public boolean isShowOrderCode() {
        return isShowOrderCode;
    }

    public void setShowOrderCode(boolean showOrderCode) {
        this.isShowOrderCode = showOrderCode;
    }

    public boolean isShowSubOrderCode() {
        return isShowSubOrderCode;
    }

    public void setShowSubOrderCode(boolean showSubOrderCode) {
        this.isShowSubOrderCode = showSubOrderCode;
    }

    public boolean isShowPhoneOrder() {
        return isShowPhoneOrder;
    }

    public void setShowPhoneOrder(boolean showPhoneOrder) {
        isShowPhoneOrder = showPhoneOrder;
    }

    public boolean isShowCancelOrderBtn() {
        return isShowCancelOrderBtn;
    }

    public void setShowCancelOrderBtn(boolean showCancelOrderBtn) {
        isShowCancelOrderBtn = showCancelOrderBtn;
    }

    public boolean isShowPayOrderBtn() {
        return isShowPayOrderBtn;
    }

    public void setShowPayOrderBtn(boolean showPayOrderBtn) {
        isShowPayOrderBtn = showPayOrderBtn;
    }

    public boolean isShowSameDay() {
        return isShowSameDay;
    }

    public void setShowSameDay(boolean showSameDay) {
        isShowSameDay = showSameDay;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNotPayFee() {
        return orderNotPayFee;
    }

    public void setOrderNotPayFee(String orderNotPayFee) {
        this.orderNotPayFee = orderNotPayFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * One product thumbnail for the row, held only as a path string.
     */
    public static class ProductPic {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
