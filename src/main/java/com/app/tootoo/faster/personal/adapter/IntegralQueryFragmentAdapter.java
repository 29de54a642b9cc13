/*
 * Feeds a two-tab pager of IntegralQueryFragment pages labeled from tabstrs. Each page is told
 * through its arguments which period it shows and which type was passed to the adapter.
 */
package com.app.tootoo.faster.personal.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.tootoo.faster.personal.fragment.IntegralQueryFragment;

public class IntegralQueryFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Argument key for the period: "0" for the first tab, "1" for the second.
     */
    public static final String INTEGRALQUERY_KEY = "Integralquery";
    public static final String INTEGRALQUERY_KEY_TYPE = "Integralquerytype";
    private String type = "";
    private String[] tabstrs = {"三个月内流水", "三个月前流水"};
    /**
     * Each page is created once and cached, so repeated getItem calls return the same fragment
     * with the same arguments.
     */
    private IntegralQueryFragment ft0 = null;
    private IntegralQueryFragment ft1 = null;

    public IntegralQueryFragmentAdapter(FragmentManager fm, String type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (ft0 == null) {
                    ft0 = new IntegralQueryFragment();
                    Bundle args = new Bundle();
                    args.putString(INTEGRALQUERY_KEY, "0");
                    args.putString(INTEGRALQUERY_KEY_TYPE, type);
                    ft0.setArguments(args);
                }
                return ft0;
            // Any position other than 0 maps to the second page; getCount limits positions to 0
            // and 1.
            default:
                if (ft1 == null) {
                    ft1 = new IntegralQueryFragment();
                    Bundle args = new Bundle();
                    args.putString(INTEGRALQUERY_KEY, "1");
                    args.putString(INTEGRALQUERY_KEY_TYPE, type);
                    ft1.setArguments(args);
                }
                return ft1;
        }
    }

    @Override
    public int getCount() {
        // Tab count follows tabstrs, currently two; adding a title also needs a matching case in
        // getItem.
        return tabstrs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabstrs[position];
    }
}
