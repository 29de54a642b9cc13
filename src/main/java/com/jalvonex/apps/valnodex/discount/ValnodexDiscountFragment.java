/*
 * Shows discount items in a SmoothListView that grows page by page through load-more, with
 * pull-to-refresh turned off. A presenter given through setPresenter is started once the view is
 * built, and it drives the screen through the view methods here. Each of these wraps its change in
 * a Runnable handed to post and uses views from rootView, so they rely on onCreateView having run.
 * New pages are appended to the inner adapter, which binds each item into a recycled row, and
 * tapping a row opens the detail activity for that item.
 */
package com.jalvonex.apps.valnodex.discount;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountBean;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ValnodexDiscountFragment extends BaseFragment implements TTHContract.View, SmoothListView.ISmoothListViewListener {
    private TTHContract.Presenter presenter;
    private View rootView;
    private SmoothListView smoothListView;
    private MyAdapter myAdapter;

    public static ValnodexDiscountFragment newIntance() {
        return new ValnodexDiscountFragment();
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    /**
     * Width-to-height proportion of the item picture: the adapter stretches the picture to screen
     * width and derives its height from this 24:13 ratio.
     */
    private static int IMG_WIDTH = 24;
    private static int IMG_HEIGHT = 13;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tth_list, container, false);
        smoothListView = (SmoothListView) rootView.findViewById(R.id.listView);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setLoadMoreEnable(true);
        // Only load-more is switched on, which is why onRefresh has nothing to do.
        smoothListView.setRefreshEnable(false);
        myAdapter = new MyAdapter(getContext());
        smoothListView.setAdapter(myAdapter);
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions above 0 are shifted down by one before indexing the adapter, while
                // position 0 maps to item 0 as well; a tap at position 3 opens item 2, and taps at
                // 0 and 1 both open item 0.
                int index = 0;
                if (position > 0) {
                    index = position - 1;
                } else {
                    index = position;
                }
                ValnodexDiscountDetailAcitvity.startHot(getActivity(), (ValnodexDiscountBean) myAdapter.getItem(index));
            }
        });
        // start is called only if setPresenter ran before the view was created; a presenter set
        // later is not started here.
        if (presenter != null) {
            presenter.start();
        }
        return rootView;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached, so a caller can skip updates after it
        // has been removed.
        return isAdded();
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        // The empty-state TextView doubles as the error display: it is made visible and given the
        // message, and hideEmpty hides it again.
        post(new Runnable() {
            @Override
            public void run() {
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
                TextView textView = (TextView) rootView.findViewById(R.id.emptyview);
                textView.setVisibility(View.GONE);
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
                rootView.findViewById(R.id.progress_view).setVisibility(View.GONE);
            }
        });
    }

    /**
     * hideMore and displayMore turn load-more off and on, while stopMore only ends a load-more
     * that is under way.
     */
    @Override
    public void hideMore() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void stopMore() {
        post(new Runnable() {
            @Override
            public void run() {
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

    /**
     * Appends the page to the items already shown, through the adapter's addData, rather than
     * replacing them.
     */
    @Override
    public void refreshAdd(final List<ValnodexDiscountBean> temModels) {
        post(new Runnable() {
            @Override
            public void run() {
                myAdapter.addData(temModels);
            }
        });
    }

    @Override
    public void setPresenter(TTHContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Unlike onCreateView, this does not check for a null presenter, so setPresenter must have
     * been called before load-more can fire.
     */
    @Override
    public void onLoadMore() {
        presenter.loadNext();
    }

    /**
     * Keeps its own item list plus a cached count; every method that changes the list also resets
     * number and calls notifyDataSetChanged, which keeps getCount in step with getItem.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * The float division keeps the fraction until the end: a 1080-pixel width gives 1080 / 24
         * = 45.0, times 13 = 585, and a 1000-pixel width gives 41.67 × 13 = 541.67, stored as 541.
         */
        int height = (int) ((float) DPIUtil.getWidth() / IMG_WIDTH * IMG_HEIGHT);
        int width = DPIUtil.getWidth();
        List<ValnodexDiscountBean> commentModels = new ArrayList<>();
        LayoutInflater inflater;
        int number;

        MyAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.number = commentModels.size();
        }

        /**
         * Appends a page; refreshData below clears the list first so that only the given items
         * remain.
         */
        void addData(List<ValnodexDiscountBean> commentModels) {
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
            notifyDataSetChanged();
        }

        void refreshData(List<ValnodexDiscountBean> commentModels) {
            this.commentModels.clear();
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
            notifyDataSetChanged();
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

        /**
         * A row is inflated and its child views cached in a Holder tag only when no old row is
         * passed in; otherwise the recycled row's Holder is reused.
         */
        @Override
        public View getView(int position, View rootView, ViewGroup viewGroup) {
            Holder holder;
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.item_valnodex_discount, null);
                holder = new Holder();
                holder.disPic = (SimpleDraweeView) rootView.findViewById(R.id.img_discount);
                holder.disOver = rootView.findViewById(R.id.img_discount_over);
                holder.disPrice = (TextView) rootView.findViewById(R.id.tv_promotion_price);
                holder.marketPrice = (TextView) rootView.findViewById(R.id.tv_mark_price);
                holder.numPeople = (TextView) rootView.findViewById(R.id.tv_people_num);
                rootView.setTag(holder);
            } else {
                holder = (Holder) rootView.getTag();
            }
            ValnodexDiscountBean item = (ValnodexDiscountBean) getItem(position);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            holder.disPic.setLayoutParams(layoutParams);

            // When the item is over, the overlay gets the same size as the picture. The else
            // branch is needed because a recycled row may still show the overlay from its previous
            // item.
            if (item.isOver()){
                holder.disOver.setLayoutParams(layoutParams);
                holder.disOver.setVisibility(View.VISIBLE);
            }else {
                holder.disOver.setVisibility(View.GONE);
            }

            FrescoUtils.setOnlineImage(holder.disPic, item.getPicUrl());
            holder.disPrice.setText(item.getPromotionPrice());
            holder.marketPrice.setText(item.getOrginalPrice());
            holder.numPeople.setText(item.getHasBuyNum());
            return rootView;
        }
    }

    /**
     * Caches a row's child views so getView does not look them up on every bind.
     */
    class Holder {
        private SimpleDraweeView disPic;
        private View disOver;
        private TextView disPrice;
        private TextView marketPrice;
        private TextView numPeople;
    }
}
