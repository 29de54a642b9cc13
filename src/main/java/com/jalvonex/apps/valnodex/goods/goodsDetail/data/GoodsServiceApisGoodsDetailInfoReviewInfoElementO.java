/*
 * Holds a review count and a list of reviews, both read-only through getters. The list starts
 * empty, so a reply that lacks it gives an empty list.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoReviewInfoElementO extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Read from the reply and never computed from reviewList.size(), so the two are not bound to
	 * agree.
	 */
	private Integer count;
	private List<GoodsServiceApisGoodsDetailInfoReviewListElementO> reviewList = new ArrayList<GoodsServiceApisGoodsDetailInfoReviewListElementO>();

	public Integer getCount() {
		return count;
	}

	public List<GoodsServiceApisGoodsDetailInfoReviewListElementO> getReviewList() {
		return reviewList;
	}
}
