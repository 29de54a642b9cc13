/*
 * One row of an account flow reply, held in PaymentQueryAccountFlowOutputData's accountList; all
 * five fields stay text, so amounts and dates reach the caller unparsed.
 */
package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class PaymentQueryAccountFlowAccountListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String amoumt;
	private String cerateDate;
	private String opCode;
	private String slDirect;
	private String type;

	public String getAmoumt() {
		return amoumt;
	}

	public String getCerateDate() {
		return cerateDate;
	}

	public String getOpCode() {
		return opCode;
	}

	public String getSlDirect() {
		return slDirect;
	}

	public String getType() {
		return type;
	}
}
