/*
 * Wraps the goods's picture paths in a list, its only field, which starts empty rather than null.
 */
package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoPicInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGetGoodsInfoPicPathsElementO> picPaths = new ArrayList<ShoppingGetGoodsInfoPicPathsElementO>();

	public List<ShoppingGetGoodsInfoPicPathsElementO> getPicPaths() {
		return picPaths;
	}
}
