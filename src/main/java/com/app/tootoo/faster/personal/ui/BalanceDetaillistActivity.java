/*
 * Shows the transaction-history screen for one account type. The "type" extra from the launching
 * intent is copied into a fragment's bundle, and the fragment is placed in the container. The same
 * type string prefixes both the title and the MobclickAgent page name.
 */
package com.app.tootoo.faster.personal.ui;

import android.os.Bundle;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.fragment.BalanceDetaillistFragment;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.umeng.analytics.MobclickAgent;

public class BalanceDetaillistActivity  extends BaseActivity {
	private BalanceDetaillistFragment.BalanceDetaillistFragmentTM balanceDetaillistFragmentTM ;
	private String typestr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		typestr = getIntent().getStringExtra("type");
		balanceDetaillistFragmentTM = new BalanceDetaillistFragment.BalanceDetaillistFragmentTM(R.id.container);
		// The fragment receives the type under the same "type" key, and it is put in the bundle
		// before simpleGo launches the fragment.
		balanceDetaillistFragmentTM.getBundle().putString("type", typestr);
		ApplicationManager.simpleGo(balanceDetaillistFragmentTM);
		
		createTitle(getSupportActionBar(), typestr + "流水查询", 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(typestr + "流水查询");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(typestr + "流水查询");
		MobclickAgent.onPause(this);
	}
}
