/*
 * Wraps one score flow page: list holds the SoreLog rows, and count and total come with the reply.
 */
package com.jalvonex.apps.valnodex.user.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a score flow request: its rows and counts.
 */
public class SoreLogList extends Entity {
	private static final long serialVersionUID = 1L;

	private Integer count;
	/**
	 * Starts as an empty list; setList stores the caller's reference itself, so that list is
	 * shared, not copied.
	 */
	private List<SoreLog> list = new ArrayList<SoreLog>();
	private String total;

	public Integer getCount() {
		return count;
	}

	public List<SoreLog> getList() {
		return list;
	}

	public String getTotal() {
		return total;
	}

	public void setList(List<SoreLog> list) {
		this.list = list;
	}
}
