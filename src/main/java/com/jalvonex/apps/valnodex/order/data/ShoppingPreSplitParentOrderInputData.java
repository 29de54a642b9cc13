/*
 * Collects the inputs of the pre-split request: cart lines, gift promotions with their gifts,
 * group-buying goods, a group promotion ID, a receiving address ID and date, and three text flags.
 * The bean has setters only, so its values leave it solely through its serialized form, where the
 * field names here are the keys.
 */
package com.jalvonex.apps.valnodex.order.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class ShoppingPreSplitParentOrderInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Each list starts empty, so a list that is never set goes out empty rather than null; its
	 * setter keeps the caller's own list, not a copy, and passing null replaces it with null.
	 */
	private List<ShoppingPreSplitParentOrderGiftListElementI> giftList = new ArrayList<ShoppingPreSplitParentOrderGiftListElementI>();
	private List<ShoppingPreSplitParentOrderGoodsListElementI> goodsList = new ArrayList<ShoppingPreSplitParentOrderGoodsListElementI>();
	private List<ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI> groupBuyingGoodsList = new ArrayList<ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI>();
	private Long groupPromotionID;
	/**
	 * Kept as text; the bean passes on whatever the caller sets, unchecked.
	 */
	private String isCheckCOD;
	private String isNeedMJ;
	private String orderFrom;
	private Long receiveAddrID;
	private String receiveDate;

	public void setGiftList(List<ShoppingPreSplitParentOrderGiftListElementI> giftList) {
		this.giftList = giftList;
	}

	public void setGoodsList(List<ShoppingPreSplitParentOrderGoodsListElementI> goodsList) {
		this.goodsList = goodsList;
	}

	public void setGroupBuyingGoodsList(List<ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI> groupBuyingGoodsList) {
		this.groupBuyingGoodsList = groupBuyingGoodsList;
	}

	public void setGroupPromotionID(Long groupPromotionID) {
		this.groupPromotionID = groupPromotionID;
	}

	public void setIsCheckCOD(String isCheckCOD) {
		this.isCheckCOD = isCheckCOD;
	}

	public void setIsNeedMJ(String isNeedMJ) {
		this.isNeedMJ = isNeedMJ;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public void setReceiveAddrID(Long receiveAddrID) {
		this.receiveAddrID = receiveAddrID;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
}
