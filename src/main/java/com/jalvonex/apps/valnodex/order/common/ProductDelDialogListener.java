/*
 * Delete-dialog button callbacks in two overloads: one keyed by position, one by sub index, the
 * goods and a PostionFixListener.
 */
package com.jalvonex.apps.valnodex.order.common;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;

public interface ProductDelDialogListener {
	void onDelPositiveButtonClicked(int position);
	void onDelNegativeButtonClicked(int position);
	void onDelPositiveButtonClicked(int sub, ShoppingCarGoods goods, PostionFixListener fixListener);
	void onDelNegativeButtonClicked(int sub, ShoppingCarGoods goods, PostionFixListener fixListener);
}
