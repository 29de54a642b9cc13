/*
 * Shows the add/edit address form and forwards user actions to the presenter. It binds the input
 * fields and calls presenter.start when its view is created, so setPresenter must have been called
 * by then. Tapping the area label opens the area picker, seeded with the presenter's current geo
 * ID, and hands the picked ID back to the presenter. A successful save returns a result Intent to
 * the host activity and finishes it.
 */
package com.jalvonex.apps.valnodex.address.addedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.data.AddressModel;
import com.jalvonex.apps.valnodex.address.data.ResultByAddressModel;
import com.jalvonex.apps.valnodex.utils.Dialog.GeoSelectDialog;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

/**
 * Address 添加 编辑 Fragment
 */
public class AddressAddEditFragment extends Fragment implements AddressAddContract.View, View.OnClickListener {

    /**
     * Injected by the presenter's constructor through setPresenter, not created here.
     */
    private AddressAddContract.Presenter presenter;

    private EditText etName;
    private EditText etMobile;
    private EditText etAddsDetail;

    private TextView geoNamesTv;
    private CheckBox defaultCheckbox;
    /**
     * The row around the checkbox. Its click toggles the box, and setIsDefault detaches that click
     * when the address is already the default.
     */
    private View viewDefaultCheckbox;


    /**
     * Takes no arguments. The presenter and model are wired in afterwards by the host activity.
     */
    public static AddressAddEditFragment newIntance() {
        return new AddressAddEditFragment();
    }


    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_handle_address, container, false);
        etName = (EditText) root.findViewById(R.id.etName);
        etMobile = (EditText) root.findViewById(R.id.etMobile);
        etAddsDetail = (EditText) root.findViewById(R.id.etAddsDetail);

        defaultCheckbox = (CheckBox) root.findViewById(R.id.default_checkbox);
        geoNamesTv = (TextView) root.findViewById(R.id.geo_names);
        viewDefaultCheckbox = root.findViewById(R.id.view_default_check);
        geoNamesTv.setOnClickListener(this);
        // The same view as viewDefaultCheckbox. setIsDefault may later remove or re-add this
        // listener.
        root.findViewById(R.id.view_default_check).setOnClickListener(this);
        // Runs after every field is bound, because start may call populateAddress, which writes
        // into these views.
        presenter.start();
        return root;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.geo_names:
                // The picked ID is widened to Long and passed to the presenter, which stores it on
                // the model and refreshes the area label.
                GeoSelectDialog geoSelectDialog = GeoSelectDialog.newIntance(
                        presenter.getCurrentGeoId() != null ? presenter.getCurrentGeoId().intValue() : 0 //0位GeoId 的默认值
                        , new GeoSelectDialog.onFinishSelectLintener() {
                            @Override
                            public void onFinish(int lastGeoId) {
                                presenter.upadtaLastGeoId((long) lastGeoId);
                            }
                        });
                geoSelectDialog.show(getFragmentManager(), "GeoSelectDialog");
                break;
            case R.id.view_default_check:
                // Flips the checkbox. This is reachable only while the row still has its listener,
                // meaning the address was not already the default.
                defaultCheckbox.setChecked(!defaultCheckbox.isChecked() ? true : false);
                break;
            default:
                break;
        }
    }


    @Override
    public void setReceiver(String name) {
        etName.setText(name);
    }

    @Override
    public void setPhoneNumber(String number) {
        etMobile.setText(number);
    }

    @Override
    public void setAddressDetail(String addressDetail) {
        etAddsDetail.setText(addressDetail);
    }

    @Override
    public void setGeoCity(String geoCity) {

            geoNamesTv.setText(geoCity);

    }


    @Override
    public void setIsDefault(boolean isDefault) {
        // Once an address is the default, the box stays checked and the row click is removed, so
        // the user cannot unset it here. For a non-default address the listener is re-attached and
        // the box enabled and cleared.
        if (isDefault) {
            defaultCheckbox.setChecked(true);
            defaultCheckbox.setEnabled(false);  //设置为默认的情况下，冻结打钩选护
            viewDefaultCheckbox.setOnClickListener(null);
        } else {
            viewDefaultCheckbox.setOnClickListener(this);
            defaultCheckbox.setEnabled(true);
            defaultCheckbox.setChecked(false);
        }

    }

    @Override
    public boolean isActive() {
        // Backed by isAdded, so the presenter skips view updates while the fragment is detached.
        return isAdded();
    }

    /**
     * Shown through the host's MyBaseActivity.post rather than directly. getActivity must be a
     * MyBaseActivity for the cast to hold.
     */
    @Override
    public void showErrorMsg(final String errorMsg) {
        ((MyBaseActivity) getActivity()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void success(final AddressModel addressModel) {

        ((MyBaseActivity) getActivity()).post(new Runnable() {
            @Override
            public void run() {
                // Returns only the saved address ID and default flag, under the extra key
                // "requestAddressValule". RESULT_OK is set before finish, so the caller's
                // onActivityResult receives them.
                ResultByAddressModel orderAddress = new ResultByAddressModel(addressModel.getAddressId(), addressModel.isDefault());
                Intent intent = new Intent();
                intent.putExtra("requestAddressValule", orderAddress);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

    }

    @Override
    public String getReceiver() {
        // Returns null before the view is created. Otherwise it returns trimmed text, so input
        // that is only spaces becomes empty and fails the presenter's receiver check.
        return etName == null ? null : etName.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return etMobile != null ? etMobile.getText().toString().trim() : null;
    }

    @Override
    public String getAddressDetail() {
        return etAddsDetail != null ? etAddsDetail.getText().toString().trim() : null;
    }

    @Override
    public boolean isDefault() {
        // Reports false before the checkbox exists.
        return defaultCheckbox != null ? defaultCheckbox.isChecked() : false;
    }

    @Override
    public void setPresenter(AddressAddContract.Presenter presenter) {
        this.presenter = presenter;
    }


}
