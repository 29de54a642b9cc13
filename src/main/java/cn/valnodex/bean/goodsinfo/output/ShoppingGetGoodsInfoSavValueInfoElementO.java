package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoSavValueInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private Long savID;
	private String savName;

	public String getImgUrl() {
		return imgUrl;
	}

	public Long getSavID() {
		return savID;
	}

	public String getSavName() {
		return savName;
	}
}
