/*
 * Shows the delivery address block of the settlement screen and passes user actions on it to the
 * settlement presenter. newIntance attaches the presenter, and onCreateView inflates the layout
 * and caches its views. updateView later fills those views from the init data and the pending
 * order input. Tapping the block asks the presenter to pick an address, and toggling the checkbox
 * tells it whether to save the address as default.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.utils.AssertUtil;

/**
 * 结算页-地址
 */
public class OrderAddressFragment extends Fragment{


    private CheckBox mAddressDefaultCheckbox;
    private TextView mAddressReceiverGeo;
    private TextView mAddressReceiverPhone;
    private TextView mAddressReceiverName;
    private View mRootView;

    /**
     * Set only through newIntance or setPresenter. Every callback checks it for null, so a
     * fragment without one ignores taps.
     */
    private SettlementContract.Presenter mPresenter;                                //P层接口


    public static OrderAddressFragment newIntance(SettlementContract.Presenter presenter){
        OrderAddressFragment orderAddressFragment=new OrderAddressFragment();
        orderAddressFragment.setPresenter(presenter);
        return orderAddressFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.fragment_order_address, container, false);
        mAddressReceiverName= (TextView) mRootView.findViewById(R.id.address_receiver_name);
        mAddressReceiverPhone= (TextView) mRootView.findViewById(R.id.address_receiver_phone);
        mAddressReceiverGeo= (TextView) mRootView.findViewById(R.id.address_receiver_province_city);
        mAddressDefaultCheckbox= (CheckBox) mRootView.findViewById(R.id.default_checkbox);
        // Fires on user taps and also when updateView calls setChecked with a different state, so
        // the presenter receives the flag either way.
        mAddressDefaultCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSelect) {
                if (null!=mPresenter){
                    mPresenter.setIsDefaultAddress(isSelect);
                }
            }
        });
        return mRootView;
    }


    /**
     * 更新地址
     */
    public void updateView(ShoppingOrderCheckInitOutputData data, final OmsCreateOrderInputData orderInfo) {
        //地址
        mRootView.findViewById(R.id.address_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateView registers this listener again on each call, replacing the earlier
                // one.
                if (null!=mPresenter){
                    mPresenter.selectAddress();
                }
            }
        });
        // Needs onCreateView to have run first, since every view here comes from mRootView. A null
        // or empty address ID means nothing is chosen yet: the receiver row is hidden, the geo
        // text becomes an add/select prompt and the default checkbox is disabled.
        if (data.getReceiveAddrID()==null||"".equals(data.getReceiveAddrID())){
            mRootView.findViewById(R.id.view_address_receiver).setVisibility(View.GONE);
            mAddressReceiverGeo.setText("添加/选择收货地址");
            mAddressDefaultCheckbox.setEnabled(false);
        }else {
            mAddressDefaultCheckbox.setEnabled(true);
            mRootView.findViewById(R.id.view_address_receiver).setVisibility(View.VISIBLE);
            mAddressReceiverPhone.setText(data.getReceiverMobile());
            // Names longer than four characters are shown bare. Shorter ones get the receiver
            // label, so a three-character name is shown as the label followed by the name.
            if (data.getReceiver().length()>4){
                mAddressReceiverName.setText(data.getReceiver());
            }else {
                mAddressReceiverName.setText("收货人："+data.getReceiver());
            }
            //地址展示
            String addressarea = "";
            if (AssertUtil.isNotNullOrEmpty(data.getProvinceName())) {
                addressarea += data.getProvinceName() + " ";
            }
            if (AssertUtil.isNotNullOrEmpty(data.getCityName())) {
                String cityName = data.getCityName();
                // Drops the city when it matches the text built so far, ignoring 市 and surrounding
                // spaces. Example: province 北京市 makes the text 北京市 plus a space, and city 北京市 also
                // reduces to 北京, so the city is not repeated. With no province the text is empty
                // and any city is kept.
                if (!cityName.replace("市", "").trim().equals(addressarea.replace("市", "").trim())) {
                    addressarea += cityName + " ";
                }
            }
            if (AssertUtil.isNotNullOrEmpty(data.getDistrictName())) {
                addressarea += data.getDistrictName() + " ";
            }
            if (AssertUtil.isNotNullOrEmpty(data.getAreaName())) {
                addressarea += data.getAreaName();
            }
            // The area name gets no trailing space, so the street line follows it directly.
            mAddressReceiverGeo.setText(addressarea + data.getAddrLine1());
            mAddressDefaultCheckbox.setChecked(AssertUtil.assertTrue(orderInfo.getIsSetDefault()));
            // When the order already marks the address as default, the row offering to set it is
            // hidden. Otherwise the row stays visible, with the checkbox mirroring the flag.
            if (AssertUtil.assertTrue(orderInfo.getIsSetDefault())) {
                mRootView.findViewById(R.id.view_order_address_default).setVisibility(View.GONE);
            } else {
                mRootView.findViewById(R.id.view_order_address_default).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPresenter(SettlementContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
