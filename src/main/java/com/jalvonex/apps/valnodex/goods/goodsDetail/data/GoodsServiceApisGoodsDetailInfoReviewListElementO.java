/*
 * Holds one review: creation time, nickname, text and score, all strings with getters only.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoReviewListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String createDt;
	private String nickname;
	private String reviewContent;
	/**
	 * Text, not a number; a caller needing a number must parse it and handle text that is not one.
	 */
	private String score;

	public String getCreateDt() {
		return createDt;
	}

	public String getNickname() {
		return nickname;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public String getScore() {
		return score;
	}
}
