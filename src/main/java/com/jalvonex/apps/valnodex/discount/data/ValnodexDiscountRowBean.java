/*
 * Holds one title and value pair shown as an attribute row of the detail view; the two constants
 * hold the names of its two getters.
 */
package com.jalvonex.apps.valnodex.discount.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

public class ValnodexDiscountRowBean extends Entity {

	public static final String ROW_TITLE = "getRowTitle";

	public static final String ROW_CONTNENT = "getRowContent";
	
	private String rowTitle;

	private String rowContent;
	
	
	/**
	 * Both values are fixed at construction, since the class has no setters.
	 */
	public ValnodexDiscountRowBean(String rowTitle, String rowContent) {
		super();
		this.rowTitle = rowTitle;
		this.rowContent = rowContent;
	}

	public String getRowContent() {
		return rowContent;
	}

	public String getRowTitle() {
		return rowTitle;
	}
	
	
}
