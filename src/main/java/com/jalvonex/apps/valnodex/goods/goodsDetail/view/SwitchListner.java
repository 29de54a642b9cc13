/*
 * Callback with separate up and down switch methods, each returning a boolean.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

public interface SwitchListner {

    public boolean switchToUP();

    public boolean switchToDown();

}
