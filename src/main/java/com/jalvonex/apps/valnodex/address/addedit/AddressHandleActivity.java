/*
 * Hosts the add/edit address form as a result-returning screen. The static starters put a mode
 * flag in the Intent, and in edit mode a serialized AddressModel. onCreate picks the title by
 * mode, restores or builds the model, attaches the form fragment once, and wires a new presenter
 * to it. The save menu item then calls addAddress or updataAddress depending on the mode. The
 * model is written back into saved state under the same key used for the edit extra.
 */
package com.jalvonex.apps.valnodex.address.addedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.data.AddressModel;
import com.jalvonex.apps.valnodex.address.data.source.remote.AddressRemoteDataSource;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.view.ToolBarLayout;

public class AddressHandleActivity extends MyBaseActivity {
    /**
     * Used both for the edit Intent extra and for the saved instance state, so onCreate reads
     * either source with one key.
     */
    private static final String EDIT_ADDRESS_VALUE_KEY = "orderAddressKey";
    private static final String MODE_TYPE_KEY = "addressModeType";
    private final static int SAVE_MENU_ID = 1;
    private static final int ADD_TYPE = 0;
    private static final int EDIT_TYPE = 1;
    private AddressAddContract.Presenter presenter;
    private AddressModel addressModel;
    /**
     * Stays ADD_TYPE when the Intent carries no mode extra.
     */
    private int currentModeType = ADD_TYPE;

    /**
     * Add mode sends no model, so onCreate builds an empty one.
     */
    public static void startResultByAdd(Activity context, int requestCode) {
        Intent intent = new Intent(context, AddressHandleActivity.class);
        intent.putExtra(MODE_TYPE_KEY, ADD_TYPE);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startResultByAdd(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getActivity(), AddressHandleActivity.class);
        intent.putExtra(MODE_TYPE_KEY, ADD_TYPE);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startResultEditAddress(Fragment fragment,
                                              int requestCode,
                                              Long addressId,
                                              String name,
                                              String mobile,
                                              String addressdetail,
                                              Long lastGeoId,
                                              boolean isdefault) {
        // The constructor takes the default flag before lastGeoId, unlike this method's parameter
        // order.
        AddressModel addressModel = new AddressModel(addressId, name, mobile, addressdetail, isdefault, lastGeoId);
        Intent intent = new Intent(fragment.getActivity(), AddressHandleActivity.class);
        intent.putExtra(EDIT_ADDRESS_VALUE_KEY, addressModel);
        intent.putExtra(MODE_TYPE_KEY, EDIT_TYPE);
        fragment.startActivityForResult(intent, requestCode);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_handl);
        ToolBarLayout toolBarLayout = (ToolBarLayout) findViewById(R.id.mToolBarLayout);
        currentModeType = getIntent().getIntExtra(MODE_TYPE_KEY, ADD_TYPE);
        if (currentModeType == ADD_TYPE) {
            toolBarLayout.setmDefaultCustomTitle(R.string.activity_title_add_address);
        } else {
            toolBarLayout.setmDefaultCustomTitle(R.string.activity_title_edit_address);
        }

        // A recreated screen takes the model it saved, with the area chosen since.
        addressModel = (AddressModel) (savedInstanceState != null ? savedInstanceState.getSerializable(EDIT_ADDRESS_VALUE_KEY)
                : getIntent().getSerializableExtra(EDIT_ADDRESS_VALUE_KEY));
        if (addressModel == null) {
            // Add mode: null id, so the presenter skips populateAddress, and no area (null) yet.
            addressModel = new AddressModel(null, null, null, null, false, null);
        }

        // Create the fragment
        AddressAddEditFragment addressAddEditFragment = (AddressAddEditFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager already holds the fragment, which is reused. A new
        // one is added only when absent, so the form is never stacked twice.
        if (addressAddEditFragment == null) {
            addressAddEditFragment = AddressAddEditFragment.newIntance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), addressAddEditFragment, R.id.contentFrame);

        }


        // This AreaStore goes to the data source, while the presenter gets its own separate
        // instance. A new presenter is made on every onCreate and re-registers itself with the
        // fragment.
        AreaStore areaStore = new AreaStore(getApplicationContext());
        presenter = new AddressAddEditPresenter(new AreaStore(getApplicationContext()),
                AddressRemoteDataSource.newIntance(getHttpGroupaAsynPool(), areaStore),
                addressModel,
                addressAddEditFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared model that the presenter mutates.
        outState.putSerializable(EDIT_ADDRESS_VALUE_KEY, addressModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown in the toolbar.
        menu.add(0, SAVE_MENU_ID, 1, R.string.menu_title_save_address).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == SAVE_MENU_ID) {
            if (currentModeType == ADD_TYPE) {
                presenter.addAddress();
            } else {
                presenter.updataAddress();
            }
        }
        // Reports the event handled for every item, whatever super returned.
        return true;
    }
}
