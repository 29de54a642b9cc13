package cn.valnodex.bean.extension;

import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoVipPriceElementO;

/**
 * One goods of a goods list or favourites reply, as gson reads it: the goods info plus the list's
 * own fields.
 */
public class GoodsListItem extends ShoppingGetGoodsInfoGoodsInfoElementO {
	private static final long serialVersionUID = 1L;

	private Integer reviewScoreinfo;
	private Integer reviewTotal;
	private String unit;
	private String productImPath;
	private String reviewNum;

	public Integer getReviewScoreinfo() {
		return reviewScoreinfo;
	}

	public Integer getReviewTotal() {
		return reviewTotal;
	}

	public String getUnit() {
		return unit;
	}

	public String getProductImPath() {
		return productImPath;
	}

	public String getReviewNum() {
		return reviewNum;
	}

	/**
	 * The price shown to this buyer: a signed-in buyer gets the VIP price of his buyer level when
	 * there is one, everyone else the original price.
	 */
	public String getGoodsPrice(boolean isLogin, String userType) {
		if (isLogin && getPriceInfo() != null) {
			for (ShoppingGetGoodsInfoVipPriceElementO vipPrice : getPriceInfo().getVipPrice()) {
				if (String.valueOf(vipPrice.getBuyerLevelId()).equals(userType)) {
					return String.valueOf(vipPrice.getGoodsPrice());
				}
			}
		}
		return String.valueOf(getSkuInfo().getTheOriginalPrice());
	}
}
