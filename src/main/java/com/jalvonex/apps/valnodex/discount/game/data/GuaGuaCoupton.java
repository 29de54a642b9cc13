/*
 * Holds the four text fields of a won coupon, exposed through getters only.
 */
package com.jalvonex.apps.valnodex.discount.game.data;

import java.io.Serializable;

/**
 * The coupon a scratch card won, as gson reads it.
 */
public class GuaGuaCoupton implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Upper-case names are the keys looked up in the reply; all four stay String, so amounts and
	 * dates are not parsed here.
	 */
	private String EXPIRE_DATE;
	private String LIMIT_MONEY;
	private String START_DATE;
	private String VALUE;

	public String getEXPIRE_DATE() {
		return EXPIRE_DATE;
	}

	public String getLIMIT_MONEY() {
		return LIMIT_MONEY;
	}

	public String getSTART_DATE() {
		return START_DATE;
	}

	public String getVALUE() {
		return VALUE;
	}
}
