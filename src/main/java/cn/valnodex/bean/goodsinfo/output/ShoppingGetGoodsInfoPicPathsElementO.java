package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoPicPathsElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String picPath;

	public String getPicPath() {
		return picPath;
	}
}
