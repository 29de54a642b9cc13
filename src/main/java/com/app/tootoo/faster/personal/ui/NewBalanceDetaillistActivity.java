/*
 * Shows a list fragment for a type passed in the launching intent. onCreate builds the title from
 * that type, passes the same type to a BalanceDetaillistFragment through its bundle, and starts it
 * in the container view. onResume and onPause report the page to Umeng analytics under that same
 * title text.
 */
package com.app.tootoo.faster.personal.ui;

import android.os.Bundle;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.fragment.BalanceDetaillistFragment;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.umeng.analytics.MobclickAgent;

public class NewBalanceDetaillistActivity extends BaseActivity{
    private String typestr;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The type comes only from the intent extra "type". It is read once here and reused for
		// the title, the fragment argument and both analytics page names.
		typestr = getIntent().getStringExtra("type");
		createTitle(getSupportActionBar(), typestr+"流水查询", 0);
		
		BalanceDetaillistFragment.BalanceDetaillistFragmentTM balanceDetaillistFragmentTM=new BalanceDetaillistFragment.BalanceDetaillistFragmentTM(R.id.container);
		// Passes the type on to the fragment under the same key "type".
		balanceDetaillistFragmentTM.getBundle().putString("type", typestr);
		ApplicationManager.simpleGo(balanceDetaillistFragmentTM);
    }
    
	@Override
    protected void onResume() {
    	super.onResume();
    	// The page name must be built the same way as in onPause so that Umeng pairs onPageStart
    	// with onPageEnd.
    	MobclickAgent.onPageStart(typestr+"流水查询");
    	MobclickAgent.onResume(this);
    }

    @Override
	public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(typestr+"流水查询");
    	MobclickAgent.onPause(this);
	}
}
