/*
 * Callback pair: onRefreshView supplies a ShoppingCarViewBean to redraw with; onCancelAll carries
 * no data.
 */
package com.jalvonex.apps.valnodex.order.common;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;

public interface ControlToUpdataFragmentListener {
	public void onRefreshView(ShoppingCarViewBean viewBean);
	public void onCancelAll();
}
