/*
 * Shows orders in two tabs, all orders and unpaid orders, using a ViewPager linked to a sliding
 * tab strip. onCreate sends an unauthenticated user to login and finishes this screen; otherwise
 * it builds the tabs. The pager adapter creates each tab's fragment once and wires it to an
 * OrderListPresenter with that tab's order type code and a new OrderApi. onActivityResult rebuilds
 * the tabs only for an OK result with request code 100 and finishes the screen on any other
 * result.
 */
package com.jalvonex.apps.valnodex.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.dataApi.remote.source.OrderApi;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.astuetz.PagerSlidingTabStrip;

public class OrderListActivity extends MyBaseActivity {
    private TabFragmentPagerAdapter mAdapter;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager mViewPager;
    /**
     * The array length sets the page count and each index gives its tab title; index 0 is all
     * orders and any other index is the unpaid tab.
     */
    private String[] tabstrs = new String[]{"全部订单", "待付款订单"};
    /**
     * Type codes reach the presenter as strings, so "0" for all orders and "10" for unpaid.
     */
    private static final int ALL_ORDER_TYPE = 0;
    private static final int NO_PAY_ORDER_TYPE = 10;

    public static void startOrderList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    public static void startResultOrderList(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, OrderListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        if (!SessionManager.isAuth()) {
            LoginActivity.startLogin(this);
            finish();
        } else {
            createNavigation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a result from a different request code, closes this screen.
        if (resultCode == RESULT_OK && requestCode == 100) {
            createNavigation();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void createNavigation() {
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerSlidingTabStrip.setShouldExpand(true);
        // The text size is given in pixels converted from 14dp.
        pagerSlidingTabStrip.setTextSize(DPIUtil.dip2px(14));
        pagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.too_app_color_black));
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.app_theme_red));
        pagerSlidingTabStrip.setIndicatorHeight(DPIUtil.dip2px(2));

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        pagerSlidingTabStrip.setViewPager(mViewPager);
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        OrderListFragment allFragment;
        OrderListFragment nopayFragment;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabstrs[position];
        }

        @Override
        public int getCount() {
            return tabstrs.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Fragments are cached in the adapter, but a new presenter and OrderApi are
                    // built on every getItem call for that fragment.
                    if (allFragment == null)
                        allFragment = OrderListFragment.newAllIntance();
                    new OrderListPresenter(String.valueOf(ALL_ORDER_TYPE), allFragment, new OrderApi(HttpGroupUtils.getHttpGroupaAsynPool()));
                    fragment = allFragment;
                    break;
                // Every position other than 0 falls here; with two tabs that is position 1.
                default:
                    if (nopayFragment == null)
                        nopayFragment = OrderListFragment.newNoPayIntance();
                    new OrderListPresenter(String.valueOf(NO_PAY_ORDER_TYPE), nopayFragment, new OrderApi(HttpGroupUtils.getHttpGroupaAsynPool()));
                    fragment = nopayFragment;
                    break;
            }
            return fragment;
        }

    }
}
