package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * One gift of a gift promotion in the pre-split request (copied from the cart's gift line).
 */
public class ShoppingPreSplitParentOrderGiftGoodsIDElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	private Long count;
}
