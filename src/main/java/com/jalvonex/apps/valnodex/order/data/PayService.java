package com.jalvonex.apps.valnodex.order.data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * How the checkout's amount is split over the chosen pay methods. The amount to pay is goods plus
 * shipping, less the discount and the coupon. The gift card and then the account balance pay from
 * their balances as far as they reach; the online or the offline method (at most one of the two)
 * pays the rest, if any. A method's type is its parent pay method ID in the order's pay list: "0" account
 * balance, "1" gift card, "5" online, "6" offline.
 */
public class PayService {

	private static final String ACCOUNT = "0";
	private static final String GIFT_CARD = "1";
	private static final String ONLINE = "5";
	private static final String OFFLINE = "6";

	private float productPrice;
	private float shipPrice;
	private float couponValue;
	private float discountValue;
	/** Balance methods first, in the order they are drawn on, then the two that pay the rest. */
	private final List<PayModel> payModelList = new ArrayList<PayModel>();

	public PayService(float productPrice, float shipPrice, float accountValue, float giftCardValue, float couponValue,
			float discountValue) {
		this.productPrice = productPrice;
		this.shipPrice = shipPrice;
		this.couponValue = couponValue;
		this.discountValue = discountValue;
		payModelList.add(new PayModel(GIFT_CARD, true, giftCardValue));
		payModelList.add(new PayModel(ACCOUNT, true, accountValue));
		payModelList.add(new PayModel(ONLINE, false, 0));
		payModelList.add(new PayModel(OFFLINE, false, 0));
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public float getShipPrice() {
		return shipPrice;
	}

	public void setShipPrice(float shipPrice) {
		this.shipPrice = shipPrice;
	}

	public float getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(float couponValue) {
		this.couponValue = couponValue;
	}

	public void setDiscountValue(float discountValue) {
		this.discountValue = discountValue;
	}

	public List<PayModel> getPayModelList() {
		return payModelList;
	}

	/**
	 * Uses the method of this type. Online and offline exclude each other.
	 */
	public void selectPayMethod(String type) {
		for (PayModel model : payModelList) {
			if (model.type.equals(type)) {
				model.use = true;
			} else if ((ONLINE.equals(type) && OFFLINE.equals(model.type)) || (OFFLINE.equals(type) && ONLINE.equals(model.type))) {
				model.use = false;
			}
		}
		reset();
	}

	public void unSelectPayMethod(String type) {
		for (PayModel model : payModelList) {
			if (model.type.equals(type)) {
				model.use = false;
			}
		}
		reset();
	}

	/**
	 * Drops the offline method (when the order's pay list no longer holds it).
	 */
	public void resetUnlinePay() {
		for (PayModel model : payModelList) {
			if (OFFLINE.equals(model.type)) {
				model.use = false;
				model.payValue = 0;
			}
		}
	}

	/**
	 * Works out again what each used method pays, from the current prices.
	 */
	public void reset() {
		BigDecimal rest = orderAmount();
		for (PayModel model : payModelList) {
			if (!model.use) {
				model.payValue = 0;
				continue;
			}
			BigDecimal value = model.soft ? rest.min(decimal(model.balance)) : rest;
			// The online or offline method is dropped once the balances pay everything.
			if (!model.soft && value.signum() == 0) {
				model.use = false;
			}
			model.payValue = value.floatValue();
			rest = rest.subtract(value);
		}
	}

	/**
	 * Whether the used methods cover the whole amount.
	 */
	public boolean isEnough() {
		return calculationLack(false) <= 0;
	}

	/**
	 * The amount the used methods leave unpaid; with onlyBalances, the amount the gift card and
	 * the account balance leave, that is what the online or offline method has to pay.
	 */
	public float calculationLack(boolean onlyBalances) {
		BigDecimal rest = orderAmount();
		for (PayModel model : payModelList) {
			if (model.use && (!onlyBalances || model.soft)) {
				rest = rest.subtract(decimal(model.payValue));
			}
		}
		return rest.max(BigDecimal.ZERO).floatValue();
	}

	private BigDecimal orderAmount() {
		BigDecimal amount = decimal(productPrice).add(decimal(shipPrice)).subtract(decimal(discountValue)).subtract(decimal(couponValue));
		return amount.max(BigDecimal.ZERO);
	}

	private static BigDecimal decimal(float value) {
		return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * One pay method: whether it is used and what it pays. A soft method pays from a balance and
	 * is dropped when it would pay nothing.
	 */
	public static class PayModel {
		private final String type;
		private final boolean soft;
		private final float balance;
		private boolean use;
		private float payValue;

		PayModel(String type, boolean soft, float balance) {
			this.type = type;
			this.soft = soft;
			this.balance = balance;
		}

		public String getType() {
			return type;
		}

		public boolean isSoft() {
			return soft;
		}

		public boolean isUse() {
			return use;
		}

		public void setUse(boolean use) {
			this.use = use;
		}

		public float getPayValue() {
			return payValue;
		}
	}
}
