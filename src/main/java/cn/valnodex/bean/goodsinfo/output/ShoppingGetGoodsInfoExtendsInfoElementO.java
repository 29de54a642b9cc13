/*
 * Holds a goods's extra details as text, plus a sweetness value and the lists of the same goods at
 * other substations. The class has getters only.
 */
package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoExtendsInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String chanDI;
	private String cropType;
	private String preOrderInfo;
	private String shelfLife;
	private String storeMode;
	/**
	 * A BigDecimal, so decimal values keep their exact digits.
	 */
	private BigDecimal sweet;
	/**
	 * Starts empty rather than null, which lets callers loop over it unless the reply sets it to
	 * null.
	 */
	private List<ShoppingGetGoodsInfoOtherSubstationGoodsIDElementO> otherSubstationGoodsID = new ArrayList<ShoppingGetGoodsInfoOtherSubstationGoodsIDElementO>();

	public String getChanDI() {
		return chanDI;
	}

	public String getCropType() {
		return cropType;
	}

	public String getPreOrderInfo() {
		return preOrderInfo;
	}

	public String getShelfLife() {
		return shelfLife;
	}

	public String getStoreMode() {
		return storeMode;
	}

	public BigDecimal getSweet() {
		return sweet;
	}

	public List<ShoppingGetGoodsInfoOtherSubstationGoodsIDElementO> getOtherSubstationGoodsID() {
		return otherSubstationGoodsID;
	}
}
