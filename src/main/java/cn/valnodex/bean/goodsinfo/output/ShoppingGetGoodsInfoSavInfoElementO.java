package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoSavInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGetGoodsInfoSameSavGoodsElementO> sameSavGoods = new ArrayList<ShoppingGetGoodsInfoSameSavGoodsElementO>();
	private List<ShoppingGetGoodsInfoSavInfosElementO> savInfos = new ArrayList<ShoppingGetGoodsInfoSavInfosElementO>();

	/** The goods sharing these attributes, each with the attribute values it has. */
	public List<ShoppingGetGoodsInfoSameSavGoodsElementO> getSameSavGoods() {
		return sameSavGoods;
	}

	public List<ShoppingGetGoodsInfoSavInfosElementO> getSavInfos() {
		return savInfos;
	}
}
