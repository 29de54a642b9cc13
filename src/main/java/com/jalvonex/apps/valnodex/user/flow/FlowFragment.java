/*
 * Shows a list of ViewBean rows that grows page by page, as a passive view driven by its
 * presenter. onCreateView builds the list with load-more on and refresh off, attaches MyAdapter,
 * and starts the presenter if one is already set. Reaching the list end then calls loadNext
 * through onLoadMore. Each show, hide and refresh method wraps its widget change in a Runnable
 * passed to post, and those Runnables read rootView, smoothListView or myAdapter, which are set
 * only in onCreateView.
 */
package com.jalvonex.apps.valnodex.user.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.data.ValnodexViewControl;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class FlowFragment extends BaseFragment implements FlowContract.View, SmoothListView.ISmoothListViewListener {
    private View rootView;
    private SmoothListView smoothListView;
    private MyAdapter myAdapter;
    private FlowContract.Presenter presenter;

    /**
     * Plain factory with no arguments; the presenter is attached afterwards through setPresenter,
     * which FlowPresenter's constructor calls.
     */
    public static FlowFragment newIntance() {
        return new FlowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flow, container, false);
        smoothListView = (SmoothListView) rootView.findViewById(R.id.listView);

        smoothListView.setSmoothListViewListener(this);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(false);


        myAdapter = new MyAdapter(getContext());
        smoothListView.setAdapter(myAdapter);
        // start runs here only if a FlowPresenter was built against this fragment before its view
        // was created; otherwise nothing loads from this method.
        if (presenter != null) {
            presenter.start();
        }
        return rootView;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached; the presenter checks this before first-page
        // progress and error updates.
        return isAdded();
    }

    @Override
    public void showErrorMsg(final String error) {
        post(new Runnable() {
            @Override
            public void run() {
                // The empty-state TextView doubles as the error display, so an error replaces any
                // empty text and hideEmpty hides both.
                TextView emptyTextView = (TextView) rootView.findViewById(R.id.emptyview);
                emptyTextView.setVisibility(View.VISIBLE);
                emptyTextView.setText(error);
            }
        });
    }

    @Override
    public void hideEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                TextView emptyTextView = (TextView) rootView.findViewById(R.id.emptyview);
                emptyTextView.setVisibility(View.GONE);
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

    @Override
    public void hideMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // Turning load-more off is how the list marks the end of data; displayMore turns
                // it back on.
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void stopMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // The presenter calls this after every non-empty page and after every failed or
                // empty later page.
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
    public void refreshAdd(final List<ValnodexViewControl.ViewBean> itemModels) {
        post(new Runnable() {
            @Override
            public void run() {
                // Appends rather than replaces, so successive pages accumulate in arrival order.
                myAdapter.addData(itemModels);
            }
        });
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    public void setPresenter(FlowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Refresh is disabled in onCreateView, so this listener has no work.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requires a presenter to have been set, since it is dereferenced directly; each call asks
        // for the next page, or repeats one that failed.
        presenter.loadNext();
    }

    /**
     * Holds rows in memory; getCount returns the cached number, so every change to commentModels
     * must go through addData or refreshData, which update number and notify the list.
     */
    class MyAdapter extends BaseAdapter {
        List<ValnodexViewControl.ViewBean> commentModels = new ArrayList<>();
        LayoutInflater inflater;
        int number;

        MyAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            // The list is new and empty here, so number starts at 0.
            number = commentModels.size();
        }

        void addData(List<ValnodexViewControl.ViewBean> commentModels) {
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
            notifyDataSetChanged();
        }

        /**
         * Replaces all rows instead of appending; an empty argument empties the list and getCount
         * becomes 0.
         */
        void refreshData(List<ValnodexViewControl.ViewBean> commentModels) {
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
            // Ids are just positions, so they identify slots rather than particular rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are inflated once and reused; the Holder stored as the tag saves looking up the
            // four text views on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_stream_query, null);
                holder = new Holder();
                holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
                holder.contentTv = (TextView) convertView.findViewById(R.id.tv_context);
                holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ValnodexViewControl.ViewBean flowViewBean = (ValnodexViewControl.ViewBean) getItem(position);

            holder.titleTv.setText(flowViewBean.getTitle());
            holder.contentTv.setText(flowViewBean.getContent());
            holder.timeTv.setText(flowViewBean.getsTime());
            holder.priceTv.setText(flowViewBean.getsPirce());
            holder.priceTv.setTextColor(flowViewBean.getTextColor());
            // The spacer is hidden only on the first row, giving gaps between rows but none at the
            // top; both branches are needed because a recycled view may carry either state.
            if (position == 0) {
                convertView.findViewById(R.id.space_view).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.space_view).setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's text views; created only in getView and kept as that row's tag.
     */
    class Holder {
        private TextView titleTv;
        private TextView contentTv;
        private TextView timeTv;
        private TextView priceTv;
    }
}
