/*
 * Holds one gift card flow row that gson fills from the reply; all five values stay text, and the
 * getters hand them back unchanged.
 */
package cn.valnodex.bean.old;

import java.io.Serializable;

/**
 * One gift card flow row, as gson reads it.
 */
public class GiftCardItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Gson matches these fields to the reply's keys by name, so renaming one loses its value.
	 */
	private String SL_AMOUNT;
	private String USE_TIME;
	private String GIFT_CARD_TYPE;
	private String GIFT_VALUE;
	private String GIFT_CARD_DESC;

	public String getSL_AMOUNT() {
		return SL_AMOUNT;
	}

	public String getUSE_TIME() {
		return USE_TIME;
	}

	public String getGIFT_CARD_TYPE() {
		return GIFT_CARD_TYPE;
	}

	public String getGIFT_VALUE() {
		return GIFT_VALUE;
	}

	public String getGIFT_CARD_DESC() {
		return GIFT_CARD_DESC;
	}
}
