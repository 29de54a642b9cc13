/*
 * Holds one static method taking an index and a cart bean, whose body is empty.
 */
package com.app.valnodex.faster.buy.control.buycar;

import cn.valnodex.bean.extension.buycar.BuyCarBean;

public class ShoppingDataHandle {

	public static void deleteOutputData(int integer,
			BuyCarBean shoppingBuyCarBean) {
	}

}
