/*
 * Groups the parts of one goods detail reply. The class has getters only, so its fields are filled
 * by whatever reads the reply.
 */
package cn.valnodex.bean.goodsinfo;

import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsInfoElementO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail as the older detail screen reads it: goods info, promotions, review summary,
 * favourite flag.
 */
public class ProductOutputBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text; the class gives no meaning to its values.
	 */
	private String favorite;
	private ShoppingGetGoodsInfoGoodsInfoElementO goodsInfo;
	/**
	 * Starts empty, so callers can loop over it unless a reader replaces it with null.
	 */
	private List<PromotionInfo> promotionInfo = new ArrayList<PromotionInfo>();
	private ReviewInfo reviewInfo;

	public String getFavorite() {
		return favorite;
	}

	public ShoppingGetGoodsInfoGoodsInfoElementO getGoodsInfo() {
		return goodsInfo;
	}

	public List<PromotionInfo> getPromotionInfo() {
		return promotionInfo;
	}

	public ReviewInfo getReviewInfo() {
		return reviewInfo;
	}
}
