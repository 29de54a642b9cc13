/*
 * Declares the address operations; each one reports its outcome through the LoadCallback from
 * IBaseApi rather than by returning a value.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

import com.jalvonex.apps.valnodex.dataApi.AddressInput;
import com.google.gson.JsonObject;

public interface IAddressApi extends IBaseApi {
    void getAddressList(AddressInput input, LoadCallback loadCallback);

    void getAddress(LoadCallback loadCallback);

    void addAddress(JsonObject newAddress, LoadCallback loadCallback);

    void editAddress(JsonObject updateAddress, LoadCallback loadCallback);

    void deleteAddress(String addressId, LoadCallback loadCallback);
}
