/*
 * Declares the paired view and presenter roles for the paged shipping-address list. The presenter
 * loads pages, refreshes and deletes. It drives the view through these calls to show rows, the
 * progress and empty states, the load-more footer, messages, the delete dialog and the edit
 * screen.
 */
package com.jalvonex.apps.valnodex.address;

import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface AddressListContract {

    interface View extends BaseView<Presenter>{

        void displayListView();
        void hideListView();
        /**
         * Appends one parsed page of rows. A refresh clears the old rows first through removeAll.
         */
        void refreshAdd(List<MAddressList> list);
        void displayMore();
        void hideMore();
        void stopMore();
        void removeAll();
        void displayProgress();
        void hideProgress();
        void hideEmpty();
        /**
         * The presenter checks this before it hides progress or shows an error or toast for a
         * load.
         */
        boolean isActive();
        void showErrorMsg(String errorMsg);
        void showToast(String msg);

        /**
         * 删除收货地址
         */
        void showDelDialog(String addressId);
             
        /**
         * 跳转到编辑收货地址
         */
        void intentToEdit(Long addressId, String receiver, String mobileNumber, String addrLine1, Long lastGeoId, boolean isDefault);
    }

    interface Presenter extends BasePresenter {
        void loadNext();
        void refreshLoad();
        void delAddress(String addressId);
    }
}
