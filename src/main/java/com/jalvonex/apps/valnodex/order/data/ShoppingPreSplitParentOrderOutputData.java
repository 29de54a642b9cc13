package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingPreSplitParentOrderOutputData implements Serializable {
	private static final long serialVersionUID = 1L;
}
