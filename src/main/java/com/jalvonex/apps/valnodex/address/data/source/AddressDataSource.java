/*
 * Declares a callback-based contract for reading and changing shipping addresses. Each operation
 * returns nothing and reports its outcome later through one of two callback interfaces: the
 * address or list on success, or a message string on failure.
 */
package com.jalvonex.apps.valnodex.address.data.source;

import android.support.annotation.NonNull;

import com.jalvonex.apps.valnodex.address.data.AddressModel;

import java.util.List;

/**
 * Main entry point for accessing address data.
 */
public interface AddressDataSource {

    interface getAddressCallback {

        void onAddressLoaded(AddressModel address);

        void onDataNotAvailable(String Msg);
    }

    interface LoadAddressesCallback {

        void onAddressesLoaded(List<AddressModel> tasks);

        void onDataNotAvailable(String Msg);
    }

    void getAddressList(@NonNull LoadAddressesCallback callback);

    void getAddress(@NonNull getAddressCallback callback);

    void addAddress(@NonNull AddressModel addressModel,@NonNull getAddressCallback callback);

    void editAddress(@NonNull AddressModel addressModel,@NonNull getAddressCallback callback);

    void deleteAddress(@NonNull String shippingAddressId,@NonNull getAddressCallback callback);

}
