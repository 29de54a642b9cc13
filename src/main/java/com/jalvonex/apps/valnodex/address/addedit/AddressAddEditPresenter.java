/*
 * Validates and saves the address form, and fills it back in when editing. addAddress and
 * updataAddress copy the view's values into addressModel, run checkInput, and call addAddress or
 * editAddress on AddressDataSource. The saved model or error message is forwarded to the view.
 * addressModel is the same object the host activity saves on rotation, so changes made here, such
 * as a chosen area, survive recreation. The area label is built from AreaStore names for the
 * model's lastGeoId.
 */
package com.jalvonex.apps.valnodex.address.addedit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.address.data.AddressModel;
import com.jalvonex.apps.valnodex.address.data.source.AddressDataSource;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressAddEditPresenter implements AddressAddContract.Presenter {
    @NonNull
    private final AddressDataSource addressRepository;

    @NonNull
    private final AreaStore areaStore;

    /**
     * Shared with the host activity and changed in place, never replaced.
     */
    @NonNull
    private AddressModel addressModel;
    private AddressAddContract.View addEditView;

    public AddressAddEditPresenter(@NonNull AreaStore areaStore, @NonNull AddressDataSource mTasksRepository,
                                   @Nullable AddressModel addressModel, @NonNull AddressAddContract.View addEdit) {
        this.areaStore = areaStore;
        addressRepository = mTasksRepository;
        this.addressModel = addressModel;
        this.addEditView = addEdit;
        addEditView.setPresenter(this);
    }


    @Override
    public void addAddress() {
        // Values are copied before validation, so rejected input still stays on the model.
        addressModel.setReceiver(addEditView.getReceiver());
        addressModel.setPhoneNumber(addEditView.getPhoneNumber());
        addressModel.setAddressDetail(addEditView.getAddressDetail());
        addressModel.setDefault(addEditView.isDefault());
        if (checkInput()) {
            // The callback's parameter shadows the field. The model the data source returns is
            // what reaches the view.
            addressRepository.addAddress(addressModel, new AddressDataSource.getAddressCallback() {
                @Override
                public void onAddressLoaded(AddressModel addressModel) {
                    addEditView.success(addressModel);
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    addEditView.showErrorMsg(errorMsg);
                }
            });
        }
    }

    @Override
    public void updataAddress() {
        addressModel.setReceiver(addEditView.getReceiver());
        addressModel.setPhoneNumber(addEditView.getPhoneNumber());
        addressModel.setAddressDetail(addEditView.getAddressDetail());
        addressModel.setDefault(addEditView.isDefault());
        if (checkInput()) {
            addressRepository.editAddress(addressModel, new AddressDataSource.getAddressCallback() {
                @Override
                public void onAddressLoaded(AddressModel addressModel) {
                    addEditView.success(addressModel);
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    addEditView.showErrorMsg(errorMsg);
                }
            });
        }
    }

    /**
     * Writes the form only while the view is attached. The area step reads lastGeoId, so the model
     * must already have one, as an edit launched from the list does.
     */
    @Override
    public void populateAddress() {
        if (addEditView.isActive()) {
            addEditView.setReceiver(addressModel.getReceiver());
            addEditView.setAddressDetail(addressModel.getAddressDetail());
            addEditView.setPhoneNumber(addressModel.getPhoneNumber());
            addEditView.setIsDefault(addressModel.isDefault());
            String cityGeo = getCityGeoByLastGeoId();
            addEditView.setGeoCity(cityGeo);
        }
    }

    @Override
    public void upadtaLastGeoId(Long lastGeoId) {
        addressModel.setLastGeoId(lastGeoId);
        String cityGeo = getCityGeoByLastGeoId();
        addEditView.setGeoCity(cityGeo);
    }

    @Override
    public Long getCurrentGeoId() {
        return addressModel.getLastGeoId();
    }

    @Override
    public void start() {
        // An add-mode model has a null ID, so the form starts empty and the area label keeps its
        // layout text.
        if (addressModel.getAddressId() != null) {
            populateAddress();
        }
    }

    /**
     * Expects AreaStore to return at least two names for the ID, since index 1 is read. For
     * example, three names whose second is 上海市 become two, and each name is followed by three
     * spaces, including the last.
     */
    private String getCityGeoByLastGeoId() {
        List<String> geoFilterNames = areaStore.getAreaNamesById(addressModel.getLastGeoId().intValue());
        // 直辖市不重复显示市级名称
        if ("北京市上海市天津市重庆市".contains(geoFilterNames.get(1))) {
            geoFilterNames.remove(1);
        }
        StringBuilder geoStr = new StringBuilder();
        for (int i = 0; i < geoFilterNames.size(); i++) {
            geoStr.append(geoFilterNames.get(i) + "   ");
        }
        return geoStr.toString();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown:
     * receiver, then area (null or -1 counts as unset), then phone presence, then phone format,
     * then address detail.
     */
    private boolean checkInput() {
        boolean isCheckSuccess = true;
        String errMsg = null;

        if (TextUtils.isEmpty(addressModel.getReceiver())) {
            isCheckSuccess = false;
            errMsg = "请填写收货人";
        } else if (addressModel.getLastGeoId() == null || addressModel.getLastGeoId() == -1) {
            isCheckSuccess = false;
            errMsg = "请选择区域地址";
        } else if (TextUtils.isEmpty(addressModel.getPhoneNumber())) {
            isCheckSuccess = false;
            errMsg = "请输入手机号码";
        } else if (!TextUtils.isEmpty(addressModel.getPhoneNumber()) && !checkMobileRegex(addressModel.getPhoneNumber())) {
            isCheckSuccess = false;
            errMsg = "请输入正确的手机号码";
        } else if (!checkAddressDetailRegex(addressModel.getAddressDetail())) {
            isCheckSuccess = false;
            errMsg = "详细地址应为汉字、字母、中划线组合，由1-200字符组成";
        }

        if (!isCheckSuccess) {
            addEditView.showErrorMsg(errMsg);
        }
        return isCheckSuccess;
    }

    private boolean checkMobileRegex(String mobile) {
        // matches() tests the whole string, so only an 11-digit string starting with 1 passes. A
        // 12-digit one, or one with spaces or a plus sign, fails.
        Pattern p = Pattern.compile("^1\\d{10}");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    private boolean checkAddressDetailRegex(String addressDetail) {
        // The whole string must be 1 to 200 characters, each from this class: the CJK range, the
        // ideographic and ASCII spaces, Latin letters, digits and the other listed characters. An
        // empty string fails.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5\u3000 a-zA-Z-0-9]{1,200}");
        Matcher matcher = pattern.matcher(addressDetail);
        return matcher.matches();
    }

}
