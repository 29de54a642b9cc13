/*
 * Hosts ModifyPasswordFragment in the content frame of the password-management layout and adds it
 * only when the fragment manager does not already hold one. Callers open the screen through
 * startResultPasswordM for a result.
 */
package com.jalvonex.apps.valnodex.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;

/**密码管理-验证码验证
 */
public class PasswordManageActivity extends MyBaseActivity {
    /**
     * Needs an Activity, not just a Context, because startActivityForResult sends the result back
     * to it under the given request code.
     */
    public static void startResultPasswordM(Activity mContext, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, PasswordManageActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordm);
        // A fragment restored after recreation is found by container id and reused, so no second
        // copy is added.
        ModifyPasswordFragment mModifyPasswordFragment = (ModifyPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mModifyPasswordFragment == null) {
            // Create the fragment
            mModifyPasswordFragment = ModifyPasswordFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mModifyPasswordFragment, R.id.contentFrame);
        }
    }
}
