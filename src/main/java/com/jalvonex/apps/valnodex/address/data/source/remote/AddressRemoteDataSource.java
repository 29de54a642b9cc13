/*
 * Sends address add, update and delete requests to the address service and turns each reply into
 * callbacks. Add and edit first expand the model's last geo id into its region-id chain through
 * AreaStore and build a parameter map. They serialize that map with Gson into a req_str parameter
 * next to a method name and queue the request on HttpGroup. A success reply to add or edit yields
 * the service's shipAddrID, which is written back into the same model before it goes to
 * onAddressLoaded. Any other reply, or a transport error, becomes onDataNotAvailable with a
 * message.
 */
package com.jalvonex.apps.valnodex.address.data.source.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.address.data.AddressModel;
import com.jalvonex.apps.valnodex.address.data.source.AddressDataSource;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data source that adds, edits and deletes addresses through the address service.
 */
public class AddressRemoteDataSource implements AddressDataSource {

    /**
     * Request queue that every operation adds its HttpSetting to; this class only enqueues and
     * keeps no per-request state.
     */
    private final HttpGroup httpGroup;
    /**
     * Maps a leaf geo id to a chain of ids whose positions the add and edit methods read as
     * province, city, district and area.
     */
    private final AreaStore areaStore;
    private AddressRemoteDataSource(HttpGroup mHttpGroup, AreaStore areaStore){
        this.httpGroup = mHttpGroup;
        this.areaStore = areaStore;
    }
    /**
     * Static factory; each call returns a fresh instance over the given queue and area store.
     */
    public static AddressRemoteDataSource newIntance(HttpGroup httpGroup, AreaStore areaStore){
        return new AddressRemoteDataSource(httpGroup, areaStore);
    }

    @Override
    public void getAddressList(@NonNull LoadAddressesCallback callback) {
    }

    @Override
    public void getAddress(@NonNull getAddressCallback callback) {

    }

    @Override
    public void addAddress(@NonNull final AddressModel addressModel, @NonNull final getAddressCallback callback) {
        // Index 0 is read unconditionally, so the area store must return at least one id, or
        // get(0) throws IndexOutOfBoundsException.
        final List<Integer> allGeoIDs = areaStore.getAreaIdListById(addressModel.getLastGeoId().intValue());
        Map<String, Object> params = new HashMap<>();
        params.put("province", (long) allGeoIDs.get(0).intValue());//Long
        // City, district and area start as 0 and are replaced only when the chain is deep enough.
        // For a chain [10, 200, 3000] the request carries province 10, city 200, district 3000 and
        // area 0. Real ids go out as longs while the defaults stay int 0; Gson writes both as
        // plain numbers.
        params.put("city",0);
        params.put("district",0);
        params.put("area",0);
        if (allGeoIDs.size() > 1){
            params.put("city", (long) allGeoIDs.get(1).intValue()); //Long
        }
        if (allGeoIDs.size() > 2){
            params.put("district",(long) allGeoIDs.get(2).intValue());//Long
        }
        if (allGeoIDs.size() > 3){
            params.put("area",(long) allGeoIDs.get(3).intValue());  //Long
        }
        params.put("addrLine1",addressModel.getAddressDetail());
        params.put("receiver",addressModel.getReceiver());
        params.put("mobileNumber",addressModel.getPhoneNumber());
        // The default flag is passed through AssertUtil.b2S instead of being put into the map as a
        // raw boolean.
        params.put("isDefault", AssertUtil.b2S(addressModel.isDefault()));
        params.put("scope","11202");
        // needReturn is 1 for add and edit, whose replies are parsed for shipAddrID, and 0 for
        // delete, whose reply is only checked for success.
        params.put("needReturn","1");
        params.put("addrType", "1");

        // No setIsPost call is made here, so this request keeps HttpSetting's default method,
        // whereas editAddress marks its request as POST.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("method","addAddress");
        Gson gson = new Gson();
        String param = gson.toJson(params);
        httpSetting.putMapParams("req_str",param);
        httpSetting.setBaseUrl(Constant.ADDRESS_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener(){

            @Override
            public void onReady(HttpGroup.HttpSettingParams mHttpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse info) {
                String s = info.getString();
                if (JsonParserUtil.isSuccess(s)) {
                    // The id is read as a long, turned into a string and parsed back, then stored
                    // in the caller's own model. The callback therefore receives the same object
                    // the caller passed in, now carrying the server id.
                    String shippingAddrID = JsonParserUtil.getDataElement(s).getAsJsonObject().get("shipAddrID").getAsLong() + "";
                    addressModel.setAddressId(Long.parseLong(shippingAddrID));
                    callback.onAddressLoaded(addressModel);
                } else {
                    // A reply that is not a success hands the service's result message to the
                    // caller.
                    String msg = JsonParserUtil.getResultMessage(s);
                    callback.onDataNotAvailable(msg);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                // Transport failures take the same onDataNotAvailable path as rejected requests,
                // so callers can tell them apart only by the message text.
                callback.onDataNotAvailable(error.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }

    @Override
    public void editAddress(@NonNull final AddressModel addressModel, @NonNull final getAddressCallback callback) {
        final List<Integer> allGeoIDs = areaStore.getAreaIdListById(addressModel.getLastGeoId().intValue());
        Map<String, Object> params = new HashMap<>();
        // Edit identifies the record by the model's existing id; unlike add, it sends no addrType.
        params.put("shipAddrID", addressModel.getAddressId());
        params.put("province", (long) allGeoIDs.get(0).intValue());//Long
        // City is sent as 0 when the area list has only one level.
        params.put("city",0);
        if (allGeoIDs.size() > 1){
            params.put("city", (long) allGeoIDs.get(1).intValue()); //Long
        }
        params.put("district",0);
        params.put("area",0);
        if (allGeoIDs.size() > 2){
            params.put("district",(long) allGeoIDs.get(2).intValue());//Long
        }
        if (allGeoIDs.size() > 3){
            params.put("area",(long) allGeoIDs.get(3).intValue());  //Long
        }
        params.put("addrLine1",addressModel.getAddressDetail());
        params.put("receiver",addressModel.getReceiver());
        params.put("mobileNumber",addressModel.getPhoneNumber());
        params.put("isDefault",AssertUtil.b2S(addressModel.isDefault()));
        params.put("scope","11202");
        params.put("needReturn","1");

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("method","updateAddress");
        Gson gson = new Gson();
        String param = gson.toJson(params);
        httpSetting.putMapParams("req_str",param);
        httpSetting.setBaseUrl(Constant.ADDRESS_URL);
        httpSetting.setIsPost(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener(){

            @Override
            public void onReady(HttpGroup.HttpSettingParams mHttpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse info) {
                String s = info.getString();
                if (JsonParserUtil.isSuccess(s)){
                    String shippingAddrID = JsonParserUtil.getDataElement(s).getAsJsonObject().get("shipAddrID").getAsLong() + "";
                    // The id from the reply overwrites the model's id before the callback, the
                    // same way as in addAddress.
                    addressModel.setAddressId(Long.parseLong(shippingAddrID));
                    callback.onAddressLoaded(addressModel);
                }else {
                    String msg = JsonParserUtil.getResultMessage(s);
                    callback.onDataNotAvailable(msg);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                callback.onDataNotAvailable(error.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }

    @Override
    public void deleteAddress(@NonNull String shippingAddressId, @NonNull final getAddressCallback callback) {
        // Delete sends only the scope, the id string as given, and needReturn 0; it needs no area
        // lookup.
        Map<String ,String> keyValue = new HashMap<>();
        keyValue.put("scope","11202");
        keyValue.put("shipAddrID",shippingAddressId);
        keyValue.put("needReturn","0");
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.ADDRESS_URL);
        httpSetting.putMapParams("method","deleteAddress");
        Gson gson = new Gson();
        httpSetting.putMapParams("req_str",gson.toJson(keyValue));

        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams mHttpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse info) {
                // A null or empty body is reported as failure with a fixed message before any JSON
                // parsing is attempted.
                if (TextUtils.isEmpty(info.getString())) {
                    callback.onDataNotAvailable("操作失败");
                } else if (JsonParserUtil.isSuccess(info.getString())) {
                    // Success passes null, so delete callers must not dereference the address
                    // argument.
                    callback.onAddressLoaded(null);
                } else {
                    callback.onDataNotAvailable(JsonParserUtil.getResultMessage(info.getString()));
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                callback.onDataNotAvailable(error.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }

}
