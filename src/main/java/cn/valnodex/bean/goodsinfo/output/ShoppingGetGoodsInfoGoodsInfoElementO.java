/*
 * Holds one goods as a reply describes it: top-level fields plus nested parts for extra details,
 * description, pictures, prices, attributes, SKU and special marks. Each nested part is its own
 * class in this package, so the data forms a tree that callers walk through getters. No field is
 * set or created here, so each nested part stays null when the reply leaves it out. GoodsListItem
 * reads getPriceInfo and getSkuInfo to choose the price it shows.
 */
package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoGoodsInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String brandName;
	/**
	 * Flags such as this one are kept as text, not booleans, so tests on them compare strings.
	 */
	private String canReserve;
	private String canShipping;
	private ShoppingGetGoodsInfoExtendsInfoElementO extendsInfo;
	private String goodsBrief;
	private ShoppingGetGoodsInfoGoodsDescElementO goodsDesc;
	private Long goodsID;
	private String goodsStatus;
	private String goodsTitle;
	/**
	 * A boxed Long, so a missing value reads as null rather than 0.
	 */
	private Long maxNum;
	private ShoppingGetGoodsInfoPicInfoElementO picInfo;
	private ShoppingGetGoodsInfoPriceInfoElementO priceInfo;
	private ShoppingGetGoodsInfoSavInfoElementO savInfo;
	private Long skuID;
	private ShoppingGetGoodsInfoSkuInfoElementO skuInfo;
	private ShoppingGetGoodsInfoSpecialInfoElementO specialInfo;
	private Long substationID;
	private String substationName;
	private String visibleFlag;

	public String getBrandName() {
		return brandName;
	}

	public String getCanReserve() {
		return canReserve;
	}

	public String getCanShipping() {
		return canShipping;
	}

	public ShoppingGetGoodsInfoExtendsInfoElementO getExtendsInfo() {
		return extendsInfo;
	}

	public String getGoodsBrief() {
		return goodsBrief;
	}

	public ShoppingGetGoodsInfoGoodsDescElementO getGoodsDesc() {
		return goodsDesc;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public Long getMaxNum() {
		return maxNum;
	}

	public ShoppingGetGoodsInfoPicInfoElementO getPicInfo() {
		return picInfo;
	}

	public ShoppingGetGoodsInfoPriceInfoElementO getPriceInfo() {
		return priceInfo;
	}

	public ShoppingGetGoodsInfoSavInfoElementO getSavInfo() {
		return savInfo;
	}

	public Long getSkuID() {
		return skuID;
	}

	public ShoppingGetGoodsInfoSkuInfoElementO getSkuInfo() {
		return skuInfo;
	}

	public ShoppingGetGoodsInfoSpecialInfoElementO getSpecialInfo() {
		return specialInfo;
	}

	public Long getSubstationID() {
		return substationID;
	}

	public String getSubstationName() {
		return substationName;
	}

	public String getVisibleFlag() {
		return visibleFlag;
	}
}
