/*
 * Callback contract for showing a cart change view and hiding it with a list of change elements.
 */
package com.app.valnodex.faster.buy.control.buycar;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarChangeListElementO;

import java.util.List;

public interface BuyCarChangeViewListener {
	public void	displayChangeView();
	public void	hiddenChangeView(List<ShoppingGoodsShoppingCarChangeListElementO> changeList);
}
