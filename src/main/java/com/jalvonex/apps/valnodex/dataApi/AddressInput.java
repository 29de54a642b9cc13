/*
 * Paging state for an address list request: the page number starts at 1, nextPage raises it by
 * one, and isFirst is true only while it is still 1.
 */
package com.jalvonex.apps.valnodex.dataApi;

public class AddressInput {
    private final int pageStart = 1;
    private int pageNumber = 1;
    private final int pageSize;

    public AddressInput(String pageSize) {
        this.pageSize = Integer.valueOf(pageSize);
    }

    public void nextPage() {
        pageNumber++;
    }

    public boolean isFirst() {
        return pageStart == pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
