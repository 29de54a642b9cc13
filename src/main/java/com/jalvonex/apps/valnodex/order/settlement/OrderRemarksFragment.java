/*
 * Holds the delivery-remark text box of the settlement page and sends its text to the presenter
 * after each edit.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;

/**
 * 送货备注
 */

public class OrderRemarksFragment extends Fragment {


    private View rootView;
    private EditText remarkEt;

    private SettlementContract.Presenter mPresenter;


    /**
     * The presenter is set on the instance rather than in arguments, so remarks are forwarded only
     * while mPresenter is set.
     */
    public static OrderRemarksFragment newIntance(SettlementContract.Presenter presenter) {
        OrderRemarksFragment fragment = new OrderRemarksFragment();
        fragment.setmPresenter(presenter);
        return fragment;
    }

    public void setmPresenter(SettlementContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_remarks, container, false);
        remarkEt = (EditText) rootView.findViewById(R.id.remark_et);

        // Only afterTextChanged acts, and it sends the box's full current text, not the change, so
        // the presenter gets one call per edit with the complete remark.
        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPresenter != null) {
                    mPresenter.writeRemark(remarkEt.getText().toString());
                }
            }
        });

        // Replaces the layout params from inflation so the root fills its parent's width and wraps
        // its content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);

        return rootView;
    }

    public void updateShowRemarks(OmsCreateOrderInputData omsCreateOrderInputData) {

        for (int i = 0; i < omsCreateOrderInputData.getPayList().size(); i++) {
            if ("6".equals("" + omsCreateOrderInputData.getPayList().get(i).getParentPayMethodID())) {
                break;
            }

        }
    }


}
