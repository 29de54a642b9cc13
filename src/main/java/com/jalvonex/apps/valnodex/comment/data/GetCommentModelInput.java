/*
 * Paging state for one goods' comment list. The goods id and page size are fixed at construction,
 * pageNo starts at "1" and moves on only through nextPage. The type and total count are set later
 * by the caller.
 */
package com.jalvonex.apps.valnodex.comment.data;

import java.io.Serializable;

/**
 * Paging state of one goods' comment list: goods, page size, current page (from 1), comment type
 * and the total count.
 */
public class GetCommentModelInput implements Serializable {
	private static final long serialVersionUID = 1L;

	private int count;
	private String goodsId;
	private String pageNo = "1";
	private String pageSize;
	private String type;

	public GetCommentModelInput(String goodsId, String pageSize) {
		this.goodsId = goodsId;
		this.pageSize = pageSize;
	}

	public int getCount() {
		return count;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getType() {
		return type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * True only until nextPage is first called; nothing resets pageNo, so starting over needs a
	 * new instance.
	 */
	public boolean isFirst() {
		return "1".equals(pageNo);
	}

	/**
	 * The page is kept as a string, e.g. "1" becomes "2"; it is only set here and in the
	 * initializer, so it always parses.
	 */
	public void nextPage() {
		pageNo = String.valueOf(Integer.parseInt(pageNo) + 1);
	}
}
