/*
 * Hosts the order detail screen: it reads the order code, id and generation from the launching
 * Intent, puts an OrderDetailFragment into the content frame and builds an OrderDetailPresenter
 * over a repository backed by the remote source. It also adds an always-visible menu item whose
 * confirm dialog leads to a phone call, going through the CALL_PHONE runtime permission flow first
 * when that permission is missing.
 */
package com.jalvonex.apps.valnodex.order.orderdetail;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.order.data.source.OrderInfoRepository;
import com.jalvonex.apps.valnodex.order.data.source.remote.OrderInfoRemoteDataSource;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;

public class OrderDetailActivity extends MyBaseActivity {

    /**
     * Intent extra keys shared by startOrderDetail and onCreate; both must use the same constants
     * or onCreate reads null.
     */
    private static final String ORDER_CODE = "orderCode";
    private static final String ORDER_ID = "orderID";
    private static final String ORDER_GENERATION = "orderGeneration";

    private static final int CONTACT_SERVICE_MENU_ID = 1;
    /**
     * Request code that ties requestPermissions to the matching branch in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATUS = 10;

    /**
     * Entry point for other screens; the parameter order is id, code, generation, which differs
     * from the order the presenter takes them in.
     */
    public static void startOrderDetail(Context context, String orderID, String orderCode, String orderGen) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_CODE, orderCode);
        intent.putExtra(ORDER_ID, orderID);
        intent.putExtra(ORDER_GENERATION, orderGen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        String order_code = getIntent().getStringExtra(ORDER_CODE);
        String order_gen = getIntent().getStringExtra(ORDER_GENERATION);
        String order_id = getIntent().getStringExtra(ORDER_ID);
        // Looks up an existing fragment first so that, when the activity is recreated and the
        // fragment manager has restored it, a second copy is not added.
        OrderDetailFragment fragment = (OrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = OrderDetailFragment.newIntance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // The presenter is built with the fragment as its view and is not kept in a field here; a
        // new repository and remote source are made on each onCreate.
        new OrderDetailPresenter(
                new AddShoppingCar(new CGoodsStore(this)),
                OrderInfoRepository.getInstance(OrderInfoRemoteDataSource.newIntance(getHttpGroupaAsynPool())),
                order_code, order_gen, order_id, fragment);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group 0, id CONTACT_SERVICE_MENU_ID, order 1; onOptionsItemSelected matches on this id.
        menu.add(0, CONTACT_SERVICE_MENU_ID, 1, R.string.repeat_menu_title)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The superclass handling runs first, yet this method always returns true, so every item
        // counts as consumed here.
        super.onOptionsItemSelected(item);
        if (CONTACT_SERVICE_MENU_ID == item.getItemId()) {
            DialogUtils.twoButtonDialog(this, "提示", "拨打客服电话400-000-0000", "拨打", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                   // Only the confirm button leads on to the permission check and call; cancel
                   // just closes the dialog.
                   checkCall();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        return true;
    }


    /**
     * Places the call only when CALL_PHONE is already granted. Otherwise it requests the
     * permission, and onRequestPermissionsResult places the call once it is granted.
     */
    private void checkCall() {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                DialogUtils.twoButtonDialog(getApplicationContext(), "提示", "您需要允许访问电话权限", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(OrderDetailActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_READ_PHONE_STATUS);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            } else {
                // When no rationale is needed, the request is made directly only on API level 23
                // and above.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_READ_PHONE_STATUS);
                }
            }
        } else {
            callPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATUS: {
                // Only one permission is ever requested with this code, so the first result
                // decides; an empty array, as when the request is interrupted, places no call.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                }
            }
            break;
            default:
                // Request codes not raised here go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void callPhone() {
        // ACTION_CALL dials immediately without user confirmation, which is why checkCall gates it
        // on CALL_PHONE.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
    }
}
