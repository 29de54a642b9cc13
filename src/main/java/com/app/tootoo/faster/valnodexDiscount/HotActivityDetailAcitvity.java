/*
 * Shows a group-buy detail screen. It sets the container layout and title, then copies the "vo"
 * extra unchanged into a HotActivityDetailFragmentTM bundle. ApplicationManager.simpleGo then
 * displays that fragment.
 */
package com.app.tootoo.faster.valnodexDiscount;

import android.os.Bundle;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;

/**
 * The older group-buy detail screen: shows HotActivityDetailFragment for the ValnodexDiscountBean
 * its callers put under extra "vo".
 */
public class HotActivityDetailAcitvity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldproduct_container);
		createTitle(getSupportActionBar(), "团购详情", 0);
		HotActivityDetailFragment.HotActivityDetailFragmentTM detailFragmentTM = new HotActivityDetailFragment.HotActivityDetailFragmentTM();
		// The extra goes through as a Serializable without a type or null check, so a caller that
		// put none passes null on.
		detailFragmentTM.getBundle().putSerializable("vo", getIntent().getSerializableExtra("vo"));
		ApplicationManager.simpleGo(detailFragmentTM);
	}
}
