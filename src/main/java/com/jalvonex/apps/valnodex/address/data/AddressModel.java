/*
 * Serializable holder for one address entry: receiver, phone number, address text, a default flag,
 * the lastGeoId district id and AddressId. Values come in through the constructors or setters and
 * are returned unchanged; nothing is validated.
 */
package com.jalvonex.apps.valnodex.address.data;

import java.io.Serializable;

public class AddressModel implements Serializable {

    private Long AddressId;

    //收货人
    private String receiver;
    //电话
    private String phoneNumber;
    //地址
    private String addressDetail;
    //是否是默认地址
    private boolean isDefault;
    //区ID
    private Long lastGeoId;

    /**
     * The full constructor copies all six values, including the address id.
     */
    public AddressModel(Long addressId, String receiver, String phoneNumber, String addressDetail, boolean isDefault, Long lastGeoId) {
        AddressId = addressId;
        this.receiver = receiver;
        this.phoneNumber = phoneNumber;
        this.addressDetail = addressDetail;
        this.isDefault = isDefault;
        this.lastGeoId = lastGeoId;
    }

    /**
     * Without an id argument, AddressId stays null until setAddressId is called.
     */
    public AddressModel(String receiver, String phoneNumber, String addressDetail, boolean isDefault, Long lastGeoId) {
        this.receiver = receiver;
        this.phoneNumber = phoneNumber;
        this.addressDetail = addressDetail;
        this.isDefault = isDefault;
        this.lastGeoId = lastGeoId;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * setDefault and isDefault access the primitive isDefault flag, which, unlike the Long ids,
     * can never be null.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setLastGeoId(Long lastGeoId) {
        this.lastGeoId = lastGeoId;
    }

    public void setAddressId(Long addressId) {
        AddressId = addressId;
    }

    public Long getAddressId() {
        return AddressId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public Long getLastGeoId() {
        return lastGeoId;
    }
}
