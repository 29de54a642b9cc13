/*
 * Shows a titled list of strings in a dialog, reports the tapped position to a listener and then
 * closes. showListDialog stores the items in the arguments, sets the listener, activity and
 * adapter directly on the new instance, and shows it under TAG. build adds the title and rows.
 * When those fields are empty, it rebuilds the adapter from the arguments and uses the host
 * activity as the listener if it implements the interface.
 */
package com.app.tootoo.faster.product.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * 商品详情 选择其他分站商品 对话框
 */
@SuppressLint("ValidFragment")
public class ProductDetailListDialogFragment extends SimpleDialogFragment {
    /**
     * The tag passed to show on the activity's support fragment manager.
     */
    public static String TAG = "productDetaildialog";

    /**
     * Held only in a field and not in the arguments, which is why build has a fallback when it is
     * null.
     */
    private ProductDetailListDialogListener productDetailListDialogListener;

    private FragmentActivity activity;

    private ListAdapter listAdapter;

    private void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    private void setProductDetailListDialogListener(ProductDetailListDialogListener productDetailListDialogListener) {
        this.productDetailListDialogListener = productDetailListDialogListener;
    }

    private void setListAdapter(ListAdapter adapter) {
        this.listAdapter = adapter;
    }

    public static void showListDialog(FragmentActivity activity, ProductDetailListDialogListener productDetailListDialogListener, String[] listitems) {
        ProductDetailListDialogFragment fragment = new ProductDetailListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("listitems", listitems);
        fragment.setArguments(args);
        fragment.setProductDetailListDialogListener(productDetailListDialogListener);
        fragment.setActivity(activity);
        // One simple_list_item_1 row per string, in array order, so a row position equals the
        // caller's index.
        ListAdapter listAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, listitems);
        fragment.setListAdapter(listAdapter);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("选择分站");
        // Rebuilds the adapter from the stored string array when the field was never set, as
        // happens for an instance that has only its arguments.
        if (listAdapter == null && getArguments() != null) {
            listAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getArguments().getStringArray("listitems"));
        }
        // The fallback listener is the host activity, and only if it implements the interface.
        // Otherwise a tap just closes the dialog.
        if (productDetailListDialogListener == null && getActivity() instanceof ProductDetailListDialogListener) {
            productDetailListDialogListener = (ProductDetailListDialogListener) getActivity();
        }
        builder.setItems(listAdapter, 0, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (productDetailListDialogListener != null) {
                    productDetailListDialogListener.onDialogListItemClick(position);
                }
                // Dismisses after every tap, whether or not a listener was found.
                dismiss();
            }
        });
        return builder;
    }
}
