/*
 * Callback that hands a listener an int scroll state.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

public interface ScrollStateListener {
	
	void onState(int state);

}
