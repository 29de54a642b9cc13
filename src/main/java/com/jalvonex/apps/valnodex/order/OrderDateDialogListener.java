/*
 * Callback that reports the position clicked in a dialog's list.
 */
package com.jalvonex.apps.valnodex.order;

public interface OrderDateDialogListener {
    void onDialogListItemClick(int position);
}
