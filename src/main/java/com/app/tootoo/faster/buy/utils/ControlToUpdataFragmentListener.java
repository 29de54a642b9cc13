package com.app.tootoo.faster.buy.utils;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;

/**
 * The way back from the older cart control to its fragment: redraw from a new view bean (null
 * when the load failed, which only ends the refresh).
 */
public interface ControlToUpdataFragmentListener {
	void onRefreshView(ShoppingCarViewBean viewBean);
}
