/*
 * Holds everything the cart reply gives for one substation: its id and name, a total count, fee
 * amounts, and the lists of ordinary goods, locked goods, volume goods, gift groups, change
 * entries and promotion labels. Most fields have setters, so the app can rewrite a substation
 * after parsing; changeList and volumeGoodsInfoList can only be read. A clone whose list fields
 * are then replaced through setters diverges from the original, while edits made inside a
 * still-shared list show in both.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarSubStatinonGoodsElementO implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty; with no setter, the only way to change its entries is to edit the list the
	 * getter returns.
	 */
	private List<ShoppingGoodsShoppingCarChangeListElementO> changeList = new ArrayList<ShoppingGoodsShoppingCarChangeListElementO>();
	/**
	 * The three fees are BigDecimal fields with no initial value, so they stay null when the reply
	 * omits them; check before doing arithmetic with them.
	 */
	private BigDecimal discountFee;
	private List<ShoppingGoodsShoppingCarGiftListElementO> giftList = new ArrayList<ShoppingGoodsShoppingCarGiftListElementO>();
	private BigDecimal goodsCallFee;
	private List<ShoppingGoodsShoppingCarGoodsInfoListElementO> goodsInfoList = new ArrayList<ShoppingGoodsShoppingCarGoodsInfoListElementO>();
	private String localData;
	private List<ShoppingGoodsShoppingCarLockGoodsElementO> lockGoods = new ArrayList<ShoppingGoodsShoppingCarLockGoodsElementO>();
	private BigDecimal orderCallFee;
	private List<ShoppingGoodsShoppingCarPromoteListElementO> promoteList = new ArrayList<ShoppingGoodsShoppingCarPromoteListElementO>();
	private Long subStationID;
	private String subStationName;
	private Long totalNum;
	private List<ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO> volumeGoodsInfoList = new ArrayList<ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO>();

	public List<ShoppingGoodsShoppingCarChangeListElementO> getChangeList() {
		return changeList;
	}

	public BigDecimal getDiscountFee() {
		return discountFee;
	}

	public List<ShoppingGoodsShoppingCarGiftListElementO> getGiftList() {
		return giftList;
	}

	public BigDecimal getGoodsCallFee() {
		return goodsCallFee;
	}

	public List<ShoppingGoodsShoppingCarGoodsInfoListElementO> getGoodsInfoList() {
		return goodsInfoList;
	}

	public String getLocalData() {
		return localData;
	}

	public List<ShoppingGoodsShoppingCarLockGoodsElementO> getLockGoods() {
		return lockGoods;
	}

	public BigDecimal getOrderCallFee() {
		return orderCallFee;
	}

	public List<ShoppingGoodsShoppingCarPromoteListElementO> getPromoteList() {
		return promoteList;
	}

	public Long getSubStationID() {
		return subStationID;
	}

	public String getSubStationName() {
		return subStationName;
	}

	public Long getTotalNum() {
		return totalNum;
	}

	public List<ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO> getVolumeGoodsInfoList() {
		return volumeGoodsInfoList;
	}

	public void setDiscountFee(BigDecimal discountFee) {
		this.discountFee = discountFee;
	}

	public void setGiftList(List<ShoppingGoodsShoppingCarGiftListElementO> giftList) {
		this.giftList = giftList;
	}

	public void setGoodsCallFee(BigDecimal goodsCallFee) {
		this.goodsCallFee = goodsCallFee;
	}

	public void setGoodsInfoList(List<ShoppingGoodsShoppingCarGoodsInfoListElementO> goodsInfoList) {
		this.goodsInfoList = goodsInfoList;
	}

	public void setLocalData(String localData) {
		this.localData = localData;
	}

	public void setLockGoods(List<ShoppingGoodsShoppingCarLockGoodsElementO> lockGoods) {
		this.lockGoods = lockGoods;
	}

	public void setOrderCallFee(BigDecimal orderCallFee) {
		this.orderCallFee = orderCallFee;
	}

	public void setPromoteList(List<ShoppingGoodsShoppingCarPromoteListElementO> promoteList) {
		this.promoteList = promoteList;
	}

	public void setSubStationID(Long subStationID) {
		this.subStationID = subStationID;
	}

	public void setSubStationName(String subStationName) {
		this.subStationName = subStationName;
	}

	public void setTotalNum(Long totalNum) {
		this.totalNum = totalNum;
	}

	/**
	 * A shallow copy: the lists are shared with this element.
	 */
	@Override
	public ShoppingGoodsShoppingCarSubStatinonGoodsElementO clone() {
		try {
			// super.clone copies each field as it is, so BigDecimal and String values are shared
			// too; this has no effect because those types cannot change.
			return (ShoppingGoodsShoppingCarSubStatinonGoodsElementO) super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this exception cannot occur; rethrowing it as an
			// AssertionError keeps clone free of a checked exception.
			throw new AssertionError(e);
		}
	}
}
