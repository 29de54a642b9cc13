package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * One gift of a gift promotion in the order-check request (copied from the cart's gift line).
 */
public class ShoppingOrderCheckInitGiftGoodsIDElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	private Long count;
}
