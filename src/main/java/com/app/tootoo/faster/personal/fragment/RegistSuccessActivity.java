/*
 * Shows a registration-success screen with one button. The button closes this screen, clears the
 * other activities tracked by AppContext and opens the injected toobottomActivity class with
 * isGoCar set to false.
 */
package com.app.tootoo.faster.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;

import com.app.tootoo.faster.personal.R;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;

public class RegistSuccessActivity extends BaseActivity{
	
	private ActionBar actionBar;
	private Button registGoShopping;
	
	/**
	 * Target of showToo, supplied by the injection binding named toobottomActivity.
	 */
	@Inject@Named("toobottomActivity")
	private Class valnodexActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_success);
		actionBar = getSupportActionBar();
		createTitle(actionBar, R.string.title_activity_regist_success);
		registGoShopping = (Button)findViewById(R.id.regist_success_go_shopping);
		registGoShopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen finishes before showToo starts the target, so back navigation does
				// not return here.
				finish();
				showToo();
			}
		});
	}
	
	
	public void showToo(){
    	AppContext.clearActivitys(); // 关闭其他activity
    	Intent intent = new Intent(this, valnodexActivity);
		intent.putExtra("isGoCar",false);
		startActivity(intent);
    }
}
