/*
 * Paging state for a coupon list request that also carries a coupon status: pages count from 1,
 * nextPage advances, and isFirst holds only on page 1.
 */
package com.jalvonex.apps.valnodex.dataApi;

public class CouponInput {
    private final int pageStart = 1;
    private int pageNo = 1;
    private final int pageSize;
    private final String couponStatus;

    public CouponInput(String pageSize, String couponStatus) {
        // A non-numeric pageSize makes Integer.valueOf throw NumberFormatException.
        this.pageSize = Integer.valueOf(pageSize);
        this.couponStatus=couponStatus;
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

}
