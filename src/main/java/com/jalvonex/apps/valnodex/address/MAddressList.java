/*
 * Holds one address row for the list: the ID as a string, the texts to display, the default flag,
 * and two click listeners. The listeners are built by the presenter, so a row's views can open the
 * edit screen or the delete dialog without knowing the presenter. All fields are final and set
 * only in the constructor.
 */
package com.jalvonex.apps.valnodex.address;

import android.view.View;

public class MAddressList {
    private final String addressId;
    private final String contactName;
    private final String contactPhone;
    private final String addressDetail;
    private final boolean isDefault;
    private final View.OnClickListener editClick;
    private final View.OnClickListener delClick;

    public MAddressList(String addressId, String contactName, String contactPhone,
                        String addressDetail, boolean isDefault,
                        View.OnClickListener editClick, View.OnClickListener delClick) {
        this.addressId = addressId;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.addressDetail = addressDetail;
        this.isDefault = isDefault;
        this.editClick = editClick;
        this.delClick = delClick;
    }


    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public View.OnClickListener getEditClick() {
        return editClick;
    }

    public View.OnClickListener getDelClick() {
        return delClick;
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * Compares by String.equals. A null selectAddressId gives false, but a row built with a null
     * addressId would throw here.
     */
    public boolean isSelect(String selectAddressId){
        return addressId.equals(selectAddressId);
    }

}
