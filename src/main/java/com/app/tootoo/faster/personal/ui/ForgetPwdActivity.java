/*
 * Shows the password-recovery help screen with two routes: tapping the contact row opens a call
 * dialog, and tapping the website row hands a fixed web address to whatever app handles
 * ACTION_VIEW.
 */
package com.app.tootoo.faster.personal.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.app.tootoo.faster.personal.R;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.utils.ui.PromptUtil;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private View visitWebsite;
	private View contactServicer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionbar = getSupportActionBar();
		createTitle(actionbar, R.string.title_activity_forget_pwd);

		setContentView(R.layout.find_back_password);

		// Both views are looked up only after setContentView has inflated the layout; before that,
		// findViewById would return null.
		visitWebsite = findViewById(R.id.visit_website_layout);
		contactServicer = findViewById(R.id.contact_servicer);
		
		visitWebsite.setOnClickListener(this);
		contactServicer.setOnClickListener(this);
	}

	/**
	 * One listener serves both rows, so the branch is chosen by view id; clicks from any other
	 * view do nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.contact_servicer){
			 PromptUtil.showCallDialog(this);
		}else if(id == R.id.visit_website_layout){
			 Uri uri = Uri.parse("http://www.fresh-market.example");
             Intent intent = new Intent(Intent.ACTION_VIEW, uri);
             startActivity(intent);
		}
		
	}

}
