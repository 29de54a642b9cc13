/*
 * Holds the whole order-check reply: the receiver's address and contacts, the goods, gift and ex
 * lines, the fees, the pay options and the possible ship dates. Most fields are read-only. The
 * discount, order and ship fees and the transaction-password flag have setters, so callers can
 * change them after the reply is read.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingOrderCheckInitOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String addrDetail;
	private String addrLine1;
	private String area;
	private String areaName;
	private String buyerMobile;
	private String cityName;
	private String currentDate;
	/**
	 * Money values are BigDecimal and stay null when the reply leaves them out. Any arithmetic on
	 * them must guard against null first.
	 */
	private BigDecimal deliveryTimeFee;
	private BigDecimal discountFee;
	private String district;
	private String districtName;
	/**
	 * The three line lists share one element type. Each starts empty, so a missing key gives an
	 * empty list, and each getter returns the list itself, not a copy.
	 */
	private List<ShoppingOrderCheckInitGoodsListElementO> exList = new ArrayList<ShoppingOrderCheckInitGoodsListElementO>();
	private List<ShoppingOrderCheckInitGoodsListElementO> giftList = new ArrayList<ShoppingOrderCheckInitGoodsListElementO>();
	private List<ShoppingOrderCheckInitGoodsListElementO> goodsList = new ArrayList<ShoppingOrderCheckInitGoodsListElementO>();
	private String isSetTransactionPwd;
	private BigDecimal orderFee;
	/**
	 * A single string, not a list; nothing here parses it.
	 */
	private String payGoodsList;
	/**
	 * Boxed IDs such as payID, province and receiveAddrID are null when the reply leaves them out.
	 * Note that province is a Long while the other area codes are strings.
	 */
	private Long payID;
	/**
	 * The nested pay options. This is null if the reply has no pay method part, so callers must
	 * check it before reading inside it.
	 */
	private ShoppingOrderCheckInitPayMethodElementO payMethod;
	private String phoneNumber;
	private Long province;
	private String provinceName;
	private Long receiveAddrID;
	private String receiver;
	private String receiverMobile;
	private BigDecimal shipFee;
	/**
	 * The possible ship dates with their flags. Like the line lists, it starts empty.
	 */
	private List<ShoppingOrderCheckInitShippingDateListElementO> shippingDateList = new ArrayList<ShoppingOrderCheckInitShippingDateListElementO>();

	public String getAddrDetail() {
		return addrDetail;
	}

	public String getAddrLine1() {
		return addrLine1;
	}

	public String getArea() {
		return area;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getBuyerMobile() {
		return buyerMobile;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public BigDecimal getDeliveryTimeFee() {
		return deliveryTimeFee;
	}

	public BigDecimal getDiscountFee() {
		return discountFee;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictName() {
		return districtName;
	}

	public List<ShoppingOrderCheckInitGoodsListElementO> getExList() {
		return exList;
	}

	public List<ShoppingOrderCheckInitGoodsListElementO> getGiftList() {
		return giftList;
	}

	public List<ShoppingOrderCheckInitGoodsListElementO> getGoodsList() {
		return goodsList;
	}

	public String getIsSetTransactionPwd() {
		return isSetTransactionPwd;
	}

	public BigDecimal getOrderFee() {
		return orderFee;
	}

	public String getPayGoodsList() {
		return payGoodsList;
	}

	public Long getPayID() {
		return payID;
	}

	public ShoppingOrderCheckInitPayMethodElementO getPayMethod() {
		return payMethod;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Long getProvince() {
		return province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public Long getReceiveAddrID() {
		return receiveAddrID;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public BigDecimal getShipFee() {
		return shipFee;
	}

	public List<ShoppingOrderCheckInitShippingDateListElementO> getShippingDateList() {
		return shippingDateList;
	}

	public void setDiscountFee(BigDecimal discountFee) {
		this.discountFee = discountFee;
	}

	public void setIsSetTransactionPwd(String isSetTransactionPwd) {
		this.isSetTransactionPwd = isSetTransactionPwd;
	}

	public void setOrderFee(BigDecimal orderFee) {
		this.orderFee = orderFee;
	}

	public void setShipFee(BigDecimal shipFee) {
		this.shipFee = shipFee;
	}
}
