/*
 * Paging state for a discount list request with fixed substationID and status strings: pages count
 * from 1, nextPage advances, and isFirst holds only on page 1.
 */
package com.jalvonex.apps.valnodex.dataApi;

public class DiscountInput {
    private final int pageStart = 1;
    private int pageNum = 1;
    private final int pageSize;
    private final String substationID = "1";
    private final String status = "1";

    public DiscountInput(String pageSize) {
        this.pageSize = Integer.valueOf(pageSize);
    }

    public void nextPage() {
        pageNum++;
    }

    public boolean isFirst() {
        return pageStart == pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

}
