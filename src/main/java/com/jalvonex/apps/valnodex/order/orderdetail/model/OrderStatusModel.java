/*
 * Immutable record of an order's header details: six Strings set once in the constructor and read
 * back through getters.
 */
package com.jalvonex.apps.valnodex.order.orderdetail.model;

public class OrderStatusModel {
    /**
     * Kept as free text rather than an enum, so any status value the caller supplies is accepted.
     */
    private final String orderStatus; //订单状态
    private final String orderCode; //订单编号
    private final String orderCreateDate; //下单日期时间
    private final String orderDeliveryPlace; //送货类型 如同城／异地
    private final String orderReceiveDate; //期待收货时间
    private final String orderRemark; //备注信息

    /**
     * Values are stored as given; dates stay as text, so no parsing or time-zone handling happens
     * here, and nothing rejects null or empty values.
     */
    public OrderStatusModel(String orderStatus, String orderCode, String orderCreateDate, String orderDeliveryPlace,
                            String orderReceiveDate, String orderRemark) {
        this.orderStatus = orderStatus;
        this.orderCode = orderCode;
        this.orderCreateDate = orderCreateDate;
        this.orderDeliveryPlace = orderDeliveryPlace;
        this.orderReceiveDate = orderReceiveDate;
        this.orderRemark = orderRemark;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }


    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public String getOrderDeliveryPlace() {
        return orderDeliveryPlace;
    }

    public String getOrderReceiveDate() {
        return orderReceiveDate;
    }

    public String getOrderRemark() {
        return orderRemark;
    }
}
