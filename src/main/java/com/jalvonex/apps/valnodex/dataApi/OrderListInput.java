/*
 * Paging state for an order list request that also carries an order status string: pages count
 * from 1, nextPage adds one, isFirst holds only on page 1, and getOrderStatus returns the status
 * unchanged.
 */
package com.jalvonex.apps.valnodex.dataApi;

public class OrderListInput {
    private final int pageStart = 1;
    private int pageNo = 1;
    private final int pageSize;
    private final String orderStatus;

    public OrderListInput(String pageSize, String orderStatus) {
        this.pageSize = Integer.valueOf(pageSize);
        this.orderStatus = orderStatus;
    }

    public void nextPage() {
        pageNo++;
    }

    public boolean isFirst() {
        return pageStart == pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

}
