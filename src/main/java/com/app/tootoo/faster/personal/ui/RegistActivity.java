/*
 * Chooses which registration screen to show. ControllerViewUtils says whether the email and phone
 * registration views are hidden for this activity. The phone fragment starts if phone registration
 * is shown, otherwise the email fragment starts if email registration is shown. Each fragment gets
 * a bundle saying whether the other method is hidden and whether the flow comes from binding. Only
 * in the binding case does it also get the "bindinfo" object from the intent.
 */
package com.app.tootoo.faster.personal.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.fragment.EmailRegistFragment;
import com.app.tootoo.faster.personal.fragment.PhoneRegistFragment;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.utils.ControllerViewUtils;

public class RegistActivity extends BaseActivity
{

    public static final String ARGUMENTS_NAME = "args";

    private ActionBar actionBar;

    /**
     * 是否隐藏邮箱注册
     */
    private boolean isHideEmail;

    /**
     * 是否隐藏手机注册
     */
    private boolean isHidePhone;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The bar is kept in a field as well as being used for the title.
        actionBar = getSupportActionBar();
        createTitle(actionBar, R.string.title_activity_regist);

        setContentView(R.layout.personal_layout_regist);

        // Both flags are looked up by this class and a view id. If both come back true, neither
        // branch below runs and nothing is started in regist_view.
        isHideEmail = ControllerViewUtils.isHideView(RegistActivity.class, R.id.email_regist);
        isHidePhone = ControllerViewUtils.isHideView(RegistActivity.class, R.id.phone_regist);

        //手机注册未隐藏时，优先使用手机注册
        if (!isHidePhone)
        {
            Bundle bundle = new Bundle();
            // The phone fragment only needs the email flag, since this branch is reached only when
            // phone registration is shown.
            bundle.putBoolean("isHideEmail", isHideEmail);
            bundle.putBoolean("isFromBind", getIntent().getBooleanExtra("isFromBind", false));
            // "bindinfo" is copied only when "isFromBind" is true; otherwise the key is absent
            // from the bundle.
            if (getIntent().getBooleanExtra("isFromBind", false))
                bundle.putSerializable("bindinfo", getIntent().getSerializableExtra("bindinfo"));
            
            PhoneRegistFragment.PhoneRegistFragementTM newphoneRegistFragementTM = new PhoneRegistFragment.PhoneRegistFragementTM(R.id.regist_view);
            newphoneRegistFragementTM.setBundle(bundle);
            ApplicationManager.go(newphoneRegistFragementTM);
        }
        //手机注册已隐藏,且邮箱注册未隐藏
        else if (!isHideEmail)
        {

            Bundle bundle = new Bundle();
            // Here isHidePhone is always true, because this branch is reached only when phone
            // registration is hidden.
            bundle.putBoolean("isHidePhone", isHidePhone);
            bundle.putBoolean("isFromBind", getIntent().getBooleanExtra("isFromBind", false));
            // The binding info is copied under the same rule as in the phone branch.
            if (getIntent().getBooleanExtra("isFromBind", false))
                bundle.putSerializable("bindinfo", getIntent().getSerializableExtra("bindinfo"));
            
            EmailRegistFragment.EmailRegistFragmentTM emailRegistFragmentTM = new EmailRegistFragment.EmailRegistFragmentTM(R.id.regist_view);
            emailRegistFragmentTM.setBundle(bundle);
            ApplicationManager.go(emailRegistFragmentTM);
        }

    }

}
