package cn.valnodex.bean.goodsinfo;

import java.io.Serializable;

/**
 * One promotion of a goods as the older detail screen reads it: its name and its type code ("5" to
 * "7" gift, "9", "a" to "c" money off, "d" discount).
 */
public class PromotionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String promotionName;
	private String promotionType;

	public String getPromotionName() {
		return promotionName;
	}

	public String getPromotionType() {
		return promotionType;
	}
}
