/*
 * Callback for the substation list dialog; it receives the zero-based index of the tapped row.
 */
package com.app.tootoo.faster.product.detail;

public interface ProductDetailListDialogListener {
    void onDialogListItemClick(int position);
}
