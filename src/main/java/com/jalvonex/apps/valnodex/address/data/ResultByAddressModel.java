/*
 * Immutable pair of an address id and its default flag. Both fields are final and set only in the
 * constructor, and REQEUST_ADDRESS_VALUE_KEY is the key string for passing it.
 */
package com.jalvonex.apps.valnodex.address.data;

import java.io.Serializable;

/**
 * 通过地址管理列表选择地址后，返回的数据封装成实体
 *
 */
public class ResultByAddressModel implements Serializable {

    /**
     * 传递接口里所使用的参数
     */
    public static final String REQEUST_ADDRESS_VALUE_KEY = "requestAddressValule";

    //地址Id
    private final Long addressId;
    //是否为默认地址
    private final boolean isDefault;

    public ResultByAddressModel(Long addressId, boolean isDefault) {
        this.addressId = addressId;
        this.isDefault = isDefault;
    }

    public Long getAddressId() {
        return addressId;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
