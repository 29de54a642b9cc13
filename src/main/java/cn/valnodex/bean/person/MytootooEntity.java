package cn.valnodex.bean.person;

import java.io.Serializable;

/**
 * The older user-centre summary, as gson reads it: picture, level, points, balances and the
 * counts of bank cards, coupons, orders, comments and collected goods.
 */
public class MytootooEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userPicUrl;
	private String buyerlevel;
	private String buyerScore;
	private String balance;
	private String cardBalance;
	private String bankCardNum;
	private String couponNum;
	private String orderNum;
	private String commentNum;
	private String collectionNum;

	public String getUserPicUrl() {
		return userPicUrl;
	}

	public String getBuyerlevel() {
		return buyerlevel;
	}

	public String getBuyerScore() {
		return buyerScore;
	}

	public String getBalance() {
		return balance;
	}

	public String getCardBalance() {
		return cardBalance;
	}

	public String getBankCardNum() {
		return bankCardNum;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getCollectionNum() {
		return collectionNum;
	}
}
