/*
 * Shows a points or balance history, choosing the layout from the "balancetype" extra. For
 * "integraltype" it builds a tabbed pager whose pages come from IntegralQueryFragmentAdapter. For
 * any other value, including a missing one, it loads a single IntegralQueryFragment into the
 * container and passes the type under the "Integralquerytype" key. Page tracking uses one fixed
 * page name in both cases.
 */
package com.app.tootoo.faster.personal.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.adapter.IntegralQueryFragmentAdapter;
import com.app.tootoo.faster.personal.bean.MyQueryBean;
import com.app.tootoo.faster.personal.fragment.IntegralQueryFragment;
import com.astuetz.PagerSlidingTabStrip;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 积分查询Activity
 */
public class IntegralQueryActivity extends BaseActivity {

	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private ViewPager mViewPager;
	private IntegralQueryFragmentAdapter integralQueryFragmentAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createTitle(getSupportActionBar(),MyQueryBean.getActionTitle(getIntent().getStringExtra("balancetype")));
		// Only the exact "integraltype" string selects tabs; calling equals on the literal keeps a
		// null extra from throwing.
		if("integraltype".equals(getIntent().getStringExtra("balancetype"))){
			setContentView(R.layout.activity_mycomment);
			createNavigation();
		}else{
			setContentView(R.layout.activity_about);
			IntegralQueryFragment.IntegralQueryFragmentTM integralQueryFragmentTM = new IntegralQueryFragment.IntegralQueryFragmentTM(R.id.container);
			Bundle bundle = new Bundle();
			bundle.putString("Integralquerytype", getIntent().getStringExtra("balancetype"));
			integralQueryFragmentTM.setBundle(bundle);
			ApplicationManager.simpleGo(integralQueryFragmentTM);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("流水查询");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("流水查询");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Must run after setContentView, since the tab strip and the pager are looked up in the
	 * inflated layout.
	 */
	private void createNavigation() {
		pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pagerSlidingTabStrip.setShouldExpand(true);
		pagerSlidingTabStrip.setTextSize(DPIUtil.dip2px(14.0F));
		pagerSlidingTabStrip
				.setTextColor(getResources().getColor(R.color.too_app_color_black));
		pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(
				R.color.valnodex_app_color_deepred));

		mViewPager = (ViewPager) findViewById(R.id.pager);

		integralQueryFragmentAdapter = new IntegralQueryFragmentAdapter(getSupportFragmentManager(),getIntent().getStringExtra("balancetype"));
		// The adapter is set before setViewPager because the tab strip builds its tabs from the
		// pager's adapter.
		mViewPager.setAdapter(integralQueryFragmentAdapter);

		pagerSlidingTabStrip.setViewPager(mViewPager);
	}
}
