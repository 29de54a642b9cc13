/*
 * Groups the gifts of one promotion in the cart reply: promotion id, name and type, a count, the
 * substation id as text, local data, and the gift candidates. Every field has both a getter and a
 * setter, so the app can rebuild or edit a group after parsing.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarGiftListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns the list itself, so adding to or removing from it changes this group
	 * directly.
	 */
	private List<ShoppingGoodsShoppingCarGiftGoodsListElementO> giftGoodsList = new ArrayList<ShoppingGoodsShoppingCarGiftGoodsListElementO>();
	private String localData;
	private Long mzGiftNum;
	private Long promotionId;
	private String promotionName;
	private String promotionType;
	/**
	 * The substation id is text here while the substation element holds it as a Long, so matching
	 * the two needs a conversion.
	 */
	private String substationId;

	public List<ShoppingGoodsShoppingCarGiftGoodsListElementO> getGiftGoodsList() {
		return giftGoodsList;
	}

	public String getLocalData() {
		return localData;
	}

	public Long getMzGiftNum() {
		return mzGiftNum;
	}

	public Long getPromotionId() {
		return promotionId;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public String getSubstationId() {
		return substationId;
	}

	public void setGiftGoodsList(List<ShoppingGoodsShoppingCarGiftGoodsListElementO> giftGoodsList) {
		this.giftGoodsList = giftGoodsList;
	}

	public void setLocalData(String localData) {
		this.localData = localData;
	}

	public void setMzGiftNum(Long mzGiftNum) {
		this.mzGiftNum = mzGiftNum;
	}

	public void setPromotionId(Long promotionId) {
		this.promotionId = promotionId;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public void setSubstationId(String substationId) {
		this.substationId = substationId;
	}
}
