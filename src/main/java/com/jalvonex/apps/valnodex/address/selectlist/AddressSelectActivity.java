/*
 * Hosts the address-picking screen by reading the already chosen address id from the launching
 * intent, placing an AddressSelectFragment for that id in the content frame and pairing it with a
 * new AddressListPresenter backed by an AddressApi. An options-menu entry opens the add-address
 * screen for a result, and a successful add swaps in a fresh fragment and presenter so the list is
 * loaded again.
 */
package com.jalvonex.apps.valnodex.address.selectlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.AddressListPresenter;
import com.jalvonex.apps.valnodex.address.addedit.AddressHandleActivity;
import com.jalvonex.apps.valnodex.dataApi.remote.source.AddressApi;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;

/**
 * 地址选择界面
 */
public class AddressSelectActivity extends MyBaseActivity {
    /**
     * Menu.FIRST serves as the item id so onOptionsItemSelected can tell the add entry apart from
     * any other item.
     */
    private final int ADD_MENU_ID = Menu.FIRST;
    private final int ADDRESS_ADD_REQUESTCODE = 1;
    private String hasSelectAddressId;
    private AddressSelectFragment addressSelectFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);

        hasSelectAddressId = getIntent().getStringExtra("com.app.valnodex.faster.buy.control.order.orderaddressid");

        //获取该fragment
        addressSelectFragment = (AddressSelectFragment) getSupportFragmentManager().
                findFragmentById(R.id.contentFrame);
        // A fragment is only created when the container is empty, so one restored after recreation
        // is reused rather than stacked; a presenter is still built for it below either way.
        if (addressSelectFragment == null) {
            addressSelectFragment = AddressSelectFragment.newInstance(hasSelectAddressId);
            //添加fragment方法
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), addressSelectFragment, R.id.contentFrame);
        }
        //创建对应的presenter
        new AddressListPresenter(addressSelectFragment,
                new AddressApi(getHttpGroupaAsynPool()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ADD_MENU_ID, Menu.FIRST, R.string.menu_title_add_address).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == ADD_MENU_ID) {
            AddressHandleActivity.startResultByAdd(this, ADDRESS_ADD_REQUESTCODE);
        }
        // Reports every item as handled, including ones that are not the add entry, after super
        // has had its turn.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1, the menu launch, that came back with RESULT_OK rebuild
        // the fragment; cancelled adds leave the current list as it is.
        if (requestCode == ADDRESS_ADD_REQUESTCODE && resultCode == RESULT_OK) {
            //添加地址成功后重新创建fragment,刷新地址列表
            addressSelectFragment = AddressSelectFragment.newInstance(hasSelectAddressId);
            //替换fragment
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), addressSelectFragment, R.id.contentFrame);
            //创建对应的presenter
            new AddressListPresenter(addressSelectFragment,
                    new AddressApi(getHttpGroupaAsynPool()));
        }
    }


}
