/*
 * Paging state for a flow list request: the page number starts at 1, nextPage adds one, and
 * isFirst holds only on page 1.
 */
package com.jalvonex.apps.valnodex.dataApi;

public class FlowInput {
    private final int pageStart = 1;
    private int pageNo = 1;
    private final int pageSize;

    public FlowInput(String pageSize) {
        this.pageSize = Integer.valueOf(pageSize);
    }

    public void nextPage() {
        pageNo++;
    }

    public boolean isFirst() {
        return pageStart == pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }


    public int getPageSize() {
        return pageSize;
    }

}
