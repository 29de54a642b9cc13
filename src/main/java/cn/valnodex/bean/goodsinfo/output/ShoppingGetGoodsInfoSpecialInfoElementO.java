package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoSpecialInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String jinKou;
	private String organicEcoert;
	private String youJi;

	public String getJinKou() {
		return jinKou;
	}

	public String getOrganicEcoert() {
		return organicEcoert;
	}

	public String getYouJi() {
		return youJi;
	}
}
