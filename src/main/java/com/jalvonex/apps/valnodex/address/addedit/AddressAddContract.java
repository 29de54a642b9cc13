/*
 * Declares the view and presenter roles for the add/edit address form. The presenter reads the
 * typed values through the view's getters, fills them back in when editing, and reports a save
 * result or a validation or server message through success and showErrorMsg.
 */
package com.jalvonex.apps.valnodex.address.addedit;

import com.jalvonex.apps.valnodex.address.data.AddressModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

public interface AddressAddContract {
    interface View extends BaseView<Presenter> {

        void setReceiver(String name);

        void setPhoneNumber(String number);

        void setAddressDetail(String addressDetail);

        void setGeoCity(String geoCity);


        void setIsDefault(boolean isDefault);

        boolean isActive();

        void showErrorMsg(String errorMsg);

        void success(AddressModel addressModel);

        /**
         * Read by the presenter just before validating, to copy the form into its model.
         */
        String getReceiver();

        String getPhoneNumber();

        String getAddressDetail();

        boolean isDefault();


    }

    interface Presenter extends BasePresenter {
        void addAddress();

        void updataAddress();

        void populateAddress();

        /**
         * Stores the area chosen in the picker on the model and rewrites the displayed area text.
         */
        void upadtaLastGeoId(Long lastGeoId);

        Long getCurrentGeoId();
    }
}
