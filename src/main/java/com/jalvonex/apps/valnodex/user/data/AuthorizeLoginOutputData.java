/*
 * The signed-in buyer as the login reply gives it. LoginActivity reads it with new Gson() and
 * passes every field except isNewBuyer to UserStore.saveUser.
 */
package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class AuthorizeLoginOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * LoginActivity calls toString on this field and on payMethodID, so the login reply must carry
	 * both.
	 */
	private Long buyerID;
	private String buyerLevel;
	private String buyerName;
	private String buyerNickName;
	private String buyerType;
	private String buyerTypeName;
	private String haveOrders;
	private String isNewBuyer;
	private Long payMethodID;
	private String registerTime;

	public Long getBuyerID() {
		return buyerID;
	}

	public String getBuyerLevel() {
		return buyerLevel;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getBuyerNickName() {
		return buyerNickName;
	}

	public String getBuyerType() {
		return buyerType;
	}

	public String getBuyerTypeName() {
		return buyerTypeName;
	}

	public String getHaveOrders() {
		return haveOrders;
	}

	public String getIsNewBuyer() {
		return isNewBuyer;
	}

	public Long getPayMethodID() {
		return payMethodID;
	}

	public String getRegisterTime() {
		return registerTime;
	}
}
