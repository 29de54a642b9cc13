/*
 * Shows the collected goods as a paged list with load-more at the bottom, a tap to open a goods
 * detail, and a long press to confirm removal. Every update the presenter asks for is posted to a
 * handler made in onCreateView, so it runs on the thread that built the views, and any still
 * queued is dropped once the fragment is destroyed. The adapter owns the item list: refreshAdd
 * appends a page and ends the load-more state, and refreshDelCollect removes one goods id. A
 * progress bar, a default view for errors or empty results, and the list take turns being visible.
 */
package com.jalvonex.apps.valnodex.goods.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.collect.data.GoodsCollectModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏主页
 */
public class GoodsCollectFragment extends Fragment implements GoodsCollectContract.View,
        SmoothListView.ISmoothListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    /**
     * Set by setPresenter before the view is created; onCreateView and the list callbacks call it
     * without a null check.
     */
    private GoodsCollectContract.Presenter mPresenter;
    private SmoothListView listView;
    private MyAdapter myAdapter;
    private View rootView;
    private Handler handler;

    public static GoodsCollectFragment newIntance() {
        return new GoodsCollectFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goodscollect, container, false);
        listView = (SmoothListView) rootView.findViewById(R.id.list_view);
        // Only load-more paging is used; pull-to-refresh stays off, which matches the empty
        // onRefresh.
        listView.setLoadMoreEnable(true);
        listView.setRefreshEnable(false);
        listView.setSmoothListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        myAdapter = new MyAdapter(getContext(), new ArrayList<GoodsCollectModel>());
        listView.setAdapter(myAdapter);
        handler = new Handler();
        // Starts the first page load, so it must come after the adapter and handler exist, because
        // results are posted to the handler and appended to the adapter.
        mPresenter.start();
        return rootView;
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        // Replaces the list with the default view; the presenter calls this only for the first
        // page, so an error on a later page leaves the loaded list visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(errorMsg);
                rootView.findViewById(R.id.default_view_parent).setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void showProgress() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.default_view_parent).setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void lastLoad() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Turns off load-more, so scrolling to the bottom no longer asks for another page;
                // nothing here turns it back on.
                listView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void hideProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showListView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.default_view_parent).setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refreshDelCollect(final String goodsId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removes only the first row whose goods id matches; if none matches, nothing
                // changes and no toast is shown.
                for (int i=0; i< myAdapter.getCount();i++){
                    GoodsCollectModel collectModel = (GoodsCollectModel) myAdapter.getItem(i);
                    if(collectModel.getGoodsId().equals(goodsId)){
                        ToastUtils.show("删除成功");
                        myAdapter.removeData(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void refreshAdd(final List<GoodsCollectModel> collectModels) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty list still ends the load-more state, which the presenter relies on
                // after a failed later page.
                myAdapter.addRefersh(collectModels);
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public void setPresenter(GoodsCollectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        mPresenter.loadNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops runnables still queued so none touches the views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one above adapter indices, so a tap on position 3 opens the item at
        // index 2.
        GoodsCollectModel collectModel = (GoodsCollectModel) myAdapter.getItem(position - 1);
        GoodsDetailActivity.startGoodsDetail(getActivity(), collectModel.getGoodsId());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        DialogUtils.twoButtonDialog(getContext(),
                "提示",
                getResources().getString(R.string.delete_string),
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal is not done here: the presenter asks the server, and the row
                        // goes only when refreshDelCollect reports success.
                        GoodsCollectModel collectModel =
                                (GoodsCollectModel) myAdapter.getItem(position - 1);
                        mPresenter.cancelCollect(collectModel.getGoodsId());
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // Returning true consumes the long press, so the tap handler does not also open the detail
        // page.
        return true;
    }

    class MyAdapter extends BaseAdapter {

        LayoutInflater layoutInflater;
        List<GoodsCollectModel> modelList;

        MyAdapter(Context context, List<GoodsCollectModel> collectModels) {
            layoutInflater = LayoutInflater.from(context);
            modelList = new ArrayList<>();
            // Copies the given items into its own list, so later changes go through addRefersh and
            // removeData.
            modelList.addAll(collectModels);
        }

        void addRefersh(List<GoodsCollectModel> collectModels) {
            modelList.addAll(collectModels);
            notifyDataSetChanged();
        }

        void removeData(int position) {
            // Indexes at or past the end are ignored.
            if (position < getCount()) {
                modelList.remove(position);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public Object getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids shift after a removal.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row inflates the item layout once and keeps its three views in a holder on the
            // tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new Holder();
                convertView = layoutInflater.inflate(R.layout.item_goods, null);
                holder.imgView = (SimpleDraweeView) convertView.findViewById(R.id.imgSmall);
                holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            GoodsCollectModel collectModel = (GoodsCollectModel) getItem(position);
            FrescoUtils.setOnlineImage(holder.imgView, collectModel.getPicUrl());
            holder.price.setText(collectModel.getPrice());
            holder.title.setText(collectModel.getTitle());

            return convertView;
        }
    }

    class Holder {
        SimpleDraweeView imgView;
        TextView title;
        TextView price;
    }
}
