/*
 * Activity that only forwards creation to its base class, adding no views or state.
 */
package com.example.zhaoyi.homepage;

import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;

public class HomePageActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
