/*
 * Holds the SKU's buying limits, units and prices. Prices are BigDecimal so amounts keep exact
 * decimal digits; the promotion flag and type are kept as text.
 */
package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoSkuInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsUnit;
	private String isPromotion;
	private String marketingUnit;
	/**
	 * A boxed Integer, so a missing limit reads as null, and unboxing it into an int throws.
	 */
	private Integer maxBuyNum;
	private Integer minBuyNum;
	private String productDt;
	private BigDecimal promotionPrice;
	private String promotionType;
	/**
	 * GoodsListItem falls back to this price through String.valueOf, so a null here shows as the
	 * text "null".
	 */
	private BigDecimal theOriginalPrice;

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public String getIsPromotion() {
		return isPromotion;
	}

	public String getMarketingUnit() {
		return marketingUnit;
	}

	public Integer getMaxBuyNum() {
		return maxBuyNum;
	}

	public Integer getMinBuyNum() {
		return minBuyNum;
	}

	public String getProductDt() {
		return productDt;
	}

	public BigDecimal getPromotionPrice() {
		return promotionPrice;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public BigDecimal getTheOriginalPrice() {
		return theOriginalPrice;
	}
}
