package com.jalvonex.apps.valnodex.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.astuetz.PagerSlidingTabStrip;

/**
 * Hosts the three coupon tabs. createNavigation styles the PagerSlidingTabStrip, gives the
 * ViewPager a CouponListAdapter backed by the support fragment manager, and links the strip to the
 * pager.
 */
public class CouponListActivity extends MyBaseActivity {

    public static void startMyCouponList(Context context) {
        // Needs no extras; the exchange screen's success dialog opens it.
        context.startActivity(new Intent(context, CouponListActivity.class));
    }

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager mViewPager;
    private CouponListAdapter fragmentTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponlist);
        createNavigation();
    }

    /**
     * 创建tab
     */
    private void createNavigation() {
        //tab
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // 设置Tab是自动填充满屏幕的
        pagerSlidingTabStrip.setShouldExpand(true);
        // 设置Tab的文字大小和颜色
        pagerSlidingTabStrip.setTextSize(DPIUtil.dip2px(14));
        // Text size and indicator height go through dip2px so they scale with screen density.
        pagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.too_app_color_black));
        // 设置Tab底部线的颜色和高度
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.app_theme_red));
        pagerSlidingTabStrip.setIndicatorHeight(DPIUtil.dip2px(2));
        mViewPager = (ViewPager) findViewById(R.id.pager);
        fragmentTabAdapter = new CouponListAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentTabAdapter);
        // Linked only after setAdapter, because the strip builds its tabs from the count and page
        // titles of the pager's adapter.
        pagerSlidingTabStrip.setViewPager(mViewPager);
    }
}
