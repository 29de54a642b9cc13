/*
 * One row of SoreLogList's list, with every field as text.
 */
package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * One score flow row, as gson reads it.
 */
public class SoreLog implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * With gson's default naming, the upper-case field names must equal the reply's keys; a
	 * renamed field stays null.
	 */
	private String AMOUNT;
	private String OPT_REMARK;
	private String OPT_TIME;
	private String TYPE;

	public String getAMOUNT() {
		return AMOUNT;
	}

	public String getOPT_REMARK() {
		return OPT_REMARK;
	}

	public String getOPT_TIME() {
		return OPT_TIME;
	}

	public String getTYPE() {
		return TYPE;
	}
}
