package com.jalvonex.apps.valnodex.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jalvonex.apps.valnodex.dataApi.remote.source.VoucherApi;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;

/**
 * Supplies the three pages of the coupon list, titled unused, used and expired. getItem creates
 * each CouponListFragment once and keeps it in a field. On every call it also builds a fresh
 * CouponListPresenter for that fragment, passing a VoucherApi on the shared async pool and the
 * page's status code.
 */
public class CouponListAdapter extends FragmentPagerAdapter {
    private String[] tabstrs = new String[]{"未使用", "已使用", "已过期"};
    private CouponListFragment canUse;
    private CouponListFragment isUse;
    private CouponListFragment overdue;

    public CouponListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        CouponListFragment fragment = null;
        switch (position) {
            case 0:
                if (canUse == null) {
                    canUse = CouponListFragment.newNoUseIntance();//未使用
                }
                // Status codes follow tab order: '2' for unused, '3' for used, '4' for expired.
                // The adapter does not store the presenter.
                new CouponListPresenter(canUse, new VoucherApi(HttpGroupUtils.getHttpGroupaAsynPool()), "2");
                fragment = canUse;
                break;
            case 1:
                if (isUse == null) {
                    isUse = CouponListFragment.newHasUseIntance();
                }
                new CouponListPresenter(isUse, new VoucherApi(HttpGroupUtils.getHttpGroupaAsynPool()), "3");
                fragment = isUse;
                break;
            // Position 2, and any other position, falls through to the expired page.
            default:
                if (overdue == null) {
                    overdue = CouponListFragment.newExpireIntance();
                }
                new CouponListPresenter(overdue, new VoucherApi(HttpGroupUtils.getHttpGroupaAsynPool()), "4");
                fragment = overdue;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabstrs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabstrs[position];
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach, so pages that scroll out of range keep
     * their views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
