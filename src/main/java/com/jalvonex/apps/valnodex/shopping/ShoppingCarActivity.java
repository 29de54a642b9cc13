/*
 * Opens the shopping cart screen, which only hosts ShoppingCarFragment in contentFrame. A new
 * fragment, given the pool from getHttpGroupaAsynPool, is added on first creation; after
 * recreation the fragment manager's restored instance is kept, and this code does not pass it the
 * pool again.
 */
package com.jalvonex.apps.valnodex.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;

public class ShoppingCarActivity extends MyBaseActivity {

    public static void startShoppingCar(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ShoppingCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        ShoppingCarFragment shoppingCarFragment = (ShoppingCarFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (shoppingCarFragment == null) {
            shoppingCarFragment = ShoppingCarFragment.newIntance(getHttpGroupaAsynPool());
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), shoppingCarFragment, R.id.contentFrame);
        }
    }
}
