/*
 * Implements the address contract by handing add, edit and delete straight to the data source
 * given at construction. The caller's model or id and callback pass through unchanged, so whatever
 * that source reports reaches the caller directly.
 */
package com.jalvonex.apps.valnodex.address.data.source;

import android.support.annotation.NonNull;

import com.jalvonex.apps.valnodex.address.data.AddressModel;

/**
 * Forwards address add, edit and delete requests to the remote data source.
 */
public class AddressRepository implements AddressDataSource {

    private final AddressDataSource mAddressRemoteDataSource;
    private AddressRepository(@NonNull AddressDataSource addressRemoteDataSource) {
        mAddressRemoteDataSource = addressRemoteDataSource;
    }

    /**
     * Builds a new repository on every call instead of returning a shared one, so each caller gets
     * its own wrapper around the given source.
     */
    public static AddressRepository getInstance(AddressDataSource addressesRemoteDataSource) {
        return new AddressRepository(addressesRemoteDataSource);
    }


    @Override
    public void getAddressList(@NonNull LoadAddressesCallback callback) {

    }

    @Override
    public void getAddress(@NonNull getAddressCallback callback) {

    }

    @Override
    public void addAddress(@NonNull AddressModel addressModel, @NonNull getAddressCallback callback) {
        mAddressRemoteDataSource.addAddress(addressModel,callback);
    }

    @Override
    public void editAddress(@NonNull AddressModel addressModel, @NonNull getAddressCallback callback) {
        mAddressRemoteDataSource.editAddress(addressModel,callback);
    }

    @Override
    public void deleteAddress(@NonNull String shippingAddressId, @NonNull getAddressCallback callback) {
        mAddressRemoteDataSource.deleteAddress(shippingAddressId,callback);
    }
}
