/*
 * Shows coupons of one status as a paged list that loads lazily, the first time the page is both
 * built and visible. The status string comes from the arguments set by one of the factories and
 * goes to CouponListPresenter. The presenter fetches pages through VoucherApi and calls back into
 * the View methods here, each of which hands its change to post. New pages are appended to the
 * adapter, and the load-more footer calls loadNext until the presenter hides it. Tapping a row
 * opens CouponDetailActivity for that coupon.
 */
package com.jalvonex.apps.valnodex.coupon;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseVisibleFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.data.CouponUnit;
import com.jalvonex.apps.valnodex.dataApi.remote.source.VoucherApi;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * a fragment used to show a list of promotions
 */
public class CouponListFragment extends BaseVisibleFragment implements CouponListContract.View, SmoothListView.ISmoothListViewListener{

    /**
     * Set by the presenter built in getItem, or in onCreateView for a restored page; lazyLoad and
     * onLoadMore depend on it being set.
     */
    private CouponListContract.Presenter presenter;
    /**
     * Argument key for the status string that onCreateView passes to the presenter; the factories
     * store "3", "2" or "4" under it.
     */
    private static final String COUPON_TYPE = "coupontype";
    private View rootView;
    private SmoothListView smoothListView;
    private MyAdapter myAdapter;
    /**
     * Set only once the list and adapter exist, so lazyLoad does nothing while the views are still
     * missing.
     */
    private boolean isPrepared;
    /**
     * Set in hideProgress, which the presenter calls after the first page succeeds or fails, so a
     * later visibility change does not start the list again and add duplicate rows.
     */
    private boolean mHasLoadedOnce;

    /**
     * The status goes into the arguments rather than a constructor parameter, so it is still there
     * when the framework recreates the fragment.
     */
    public static CouponListFragment newHasUseIntance(){
        Bundle bundle = new Bundle();
        bundle.putString(COUPON_TYPE, "3");
        CouponListFragment couponListFragment = new CouponListFragment();
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    /**
     * Same as newHasUseIntance, but with status "2".
     */
    public static CouponListFragment newNoUseIntance(){
        Bundle bundle = new Bundle();
        bundle.putString(COUPON_TYPE, "2");
        CouponListFragment couponListFragment = new CouponListFragment();
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    /** return a CouponListFragment which shows promotions that is expired
     * @return a CouponListFragment which shows promotions that is expired
     */
    public static CouponListFragment newExpireIntance(){
        Bundle bundle = new Bundle();
        bundle.putString(COUPON_TYPE, "4");
        CouponListFragment couponListFragment = new CouponListFragment();
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A page the fragment manager restores is not handed out by getItem, so it takes its own
        // presenter, for the status its arguments hold.
        if (presenter == null) {
            // The presenter's constructor calls setPresenter on this view, so the new object does
            // not need to be stored here.
            new CouponListPresenter(this, new VoucherApi(HttpGroupUtils.getHttpGroupaAsynPool()), getArguments().getString(COUPON_TYPE));
        }
        rootView = inflater.inflate(R.layout.fragment_tth_list, container, false);
        smoothListView = (SmoothListView) rootView.findViewById(R.id.listView);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setLoadMoreEnable(true);
        // Pull-to-refresh is turned off, which is why onRefresh is left empty; more rows arrive
        // only through load-more.
        smoothListView.setRefreshEnable(false);
        myAdapter = new MyAdapter(getContext());
        smoothListView.setAdapter(myAdapter);
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 0 are lowered by one before they index the adapter, so a tap at
                // position 3 opens item 2.
                if (position > 0) {
                    position--;
                }
                CouponUnit couponUnit = (CouponUnit) myAdapter.getItem(position);
                CouponDetailActivity.startCouponDetail(CouponListFragment.this.getActivity(), couponUnit);
            }
        });
        isPrepared = true;
        // First chance to load; it fetches now only if the page is already visible, otherwise the
        // same guard is checked again on a later call.
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Every condition must hold: views built, page visible, first page not yet done, and a
        // presenter registered.
        if (!isPrepared || !isVisible || mHasLoadedOnce || presenter == null) return;
        presenter.start();
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    /** A custom adapter that used to load and show each coupon unit */
    class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        /**
         * Holds every row added so far; each page from load-more is appended to the end.
         */
        List<CouponUnit> commentModels = new ArrayList<CouponUnit>();
        /**
         * Cached size that getCount returns; it is reset after each change so it matches
         * commentModels before notifyDataSetChanged redraws the list.
         */
        int number;

        MyAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.number = commentModels.size();
        }

        void addData(List<CouponUnit> commentModels){
            this.commentModels.addAll(commentModels);
            this.number = this.commentModels.size();
            this.notifyDataSetChanged();
        }

        /**
         * Replaces all rows instead of appending, keeping number in step the same way addData
         * does.
         */
        void refreshData(List<CouponUnit> commentModels){
            this.commentModels.clear();
            this.commentModels.addAll(commentModels);
            this.number = this.commentModels.size();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return number;
        }

        @Override
        public Object getItem(int position) {
            return commentModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            Holder holder;
            // A recycled row already carries its Holder as its tag, so the findViewById lookups
            // run only when a row is first inflated.
            if (v == null) {
                v = inflater.inflate(R.layout.coupon_unit, null);
                holder = new Holder();

                holder.couponBg = (SimpleDraweeView) v.findViewById(R.id.coupon_bg);
                holder.coupontitle = (TextView) v.findViewById(R.id.coupon_title);
                holder.couponValue = (TextView) v.findViewById(R.id.coupon_parvalue);
                holder.couponEfDateTitle = (TextView) v.findViewById(R.id.coupon_effective_date_title);
                holder.couponEfDate = (TextView) v.findViewById(R.id.coupon_effective_date);
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }
            CouponUnit couponUnit = (CouponUnit) this.getItem(position);
            holder.couponBg.setBackgroundResource(couponUnit.getBackground());
            holder.couponEfDate.setText(couponUnit.getEffectiveDate());
            holder.couponEfDateTitle.setText(couponUnit.getEffectiveDateTitle());
            holder.coupontitle.setText(couponUnit.getTitle());
            holder.couponValue.setText(couponUnit.getParValue());
            return v;
        }
    }

    /**
     * Caches one row's child views; it is stored as the row's tag by getView.
     */
    class Holder {
        private SimpleDraweeView couponBg;
        private TextView coupontitle;
        private TextView couponValue;
        private TextView couponEfDate;
        private TextView couponEfDateTitle;
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                // The presenter calls this only for first-page failures, an empty first page
                // included, so the message takes the place of the list.
                TextView textView = (TextView) rootView.findViewById(R.id.emptyview);
                textView.setVisibility(View.VISIBLE);
                textView.setText(errorMsg);
            }
        });
    }

    @Override
    public void hideEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                ((TextView) rootView.findViewById(R.id.emptyview)).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displayProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                // Marking the first load done here means lazyLoad will not call start again for
                // this fragment.
                mHasLoadedOnce = true;
                rootView.findViewById(R.id.progress_view).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void hideMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // The presenter calls this once the total count fits in the pages fetched so far;
                // with total 23, page size 10 and page 3, 23 <= 30, so the footer is switched off.
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void stopMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // Ends the footer's loading state after each page, and after a failed later page,
                // so the next scroll can trigger onLoadMore again.
                smoothListView.stopLoadMore();
            }
        });
    }

    @Override
    public void displayMore() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void displayListView() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void hideListView() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refreshAdd(final List<CouponUnit> itemModels) {
        post(new Runnable() {
            @Override
            public void run() {
                // Appends rather than replaces, so each page from loadNext extends the rows
                // already shown.
                myAdapter.addData(itemModels);
            }
        });

    }

    @Override
    public boolean isActive() {
        // The presenter checks this before first-page progress and error updates, so those updates
        // are skipped once the fragment is no longer added.
        return isAdded();
    }

    @Override
    public void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // loadNext moves to the next page unless the previous one failed, in which case the same
        // page is requested again.
        presenter.loadNext();
    }
}
