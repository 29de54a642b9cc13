package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * One cart line of the order-check request (copied from the cart line by field name).
 */
public class ShoppingOrderCheckInitGoodsListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	private Long goodsCount;
	private String cartMethod;
	private String buyFrom;
}
