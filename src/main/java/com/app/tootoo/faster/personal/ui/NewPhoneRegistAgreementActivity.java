package com.app.tootoo.faster.personal.ui;

import android.os.Bundle;

import com.app.tootoo.faster.personal.R;
import com.valnodex.app.core.frame.BaseActivity;

/**
 * The shop's user agreement, opened from the registration and quick-login screens; the up arrow
 * goes back to them.
 */
public class NewPhoneRegistAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_agreement);
		createTitle(getSupportActionBar(), R.string.title_activity_regist_agreement);
	}
}
