/*
 * Shows one tab of goods in a pull-to-refresh list and acts as the View side of
 * GoodsCommentContract. The presenter arrives through setPresenter, and lazyLoad calls its start
 * only once the view exists, the fragment is visible and no page has loaded yet. The presenter
 * then drives the screen through the View callbacks, each of which hands its widget changes to
 * post, while list gestures call back into refresh and loadNext. A row click opens goods detail
 * when the presenter says hasComment; otherwise it opens the submit screen for a result, and a
 * successful submit triggers a refresh.
 */
package com.jalvonex.apps.valnodex.goods.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseVisibleFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.comment.data.GoodsCommentModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论的Fragment
 */
public class GoodsComFragment extends BaseVisibleFragment implements AdapterView.OnItemClickListener,GoodsCommentContract.View,SmoothListView.ISmoothListViewListener{
    /**
     * Request code for the submit screen. onActivityResult refreshes only for this code together
     * with RESULT_OK.
     */
    private static final int TO_SUBMIT_REQUEST = 1;
    private MyAdapter myAdapter;
    private SmoothListView smoothListView;
    private GoodsCommentContract.Presenter mPreseter;
    private ProgressBar progressBar;
    private View emptyView;
    //Fragment已创建视图资源
    private boolean isPrepared;
    //是否加载过数据
    private boolean mHasLoadedOnce;

    /**
     * Both factories build a bare fragment with no arguments; the tab it serves depends only on
     * the presenter it is given.
     */
    public static GoodsComFragment newNoIntacne(){
        GoodsComFragment commentListFragment = new GoodsComFragment();
        return commentListFragment;
    }

    public static GoodsComFragment newHasIntacne(){
        GoodsComFragment commentListFragment = new GoodsComFragment();
        return commentListFragment;
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goodscom, container, false);
        emptyView = rootView.findViewById(R.id.emptyview);
        smoothListView = (SmoothListView) rootView.findViewById(R.id.listview);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(true);
        smoothListView.setSmoothListViewListener(this);
        myAdapter = new MyAdapter(getActivity());
        smoothListView.setAdapter(myAdapter);
        smoothListView.setOnItemClickListener(this);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressbar);
        // The flag is set before lazyLoad, so a fragment that is already visible when its view is
        // created starts loading at once.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表首行为下拉刷新头部，位置需减一
        final GoodsCommentModel goodsCommentModel = (GoodsCommentModel)myAdapter.getItem(position-1);
        // hasComment is asked of the presenter, not of the row, so every item in one tab behaves
        // the same way. True opens goods detail; false opens the submit form for a result.
        if(mPreseter.hasComment()){
            GoodsDetailActivity.startGoodsDetail(getActivity(),goodsCommentModel.getGoodsId());
        }else{
            CommentSubmitActivity.startResultCommetSubmit(this,TO_SUBMIT_REQUEST,goodsCommentModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == TO_SUBMIT_REQUEST && resultCode == Activity.RESULT_OK){
            // Reloads through the presenter after the submit screen returns RESULT_OK. A cancelled
            // screen leaves the list as it is.
            mPreseter.refresh();
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached to an activity; this is false before it is
        // added and after it is removed.
        return isAdded();
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        post(new Runnable(){
            @Override
            public void run() {
                ToastUtils.show(errorMsg);
                // A failed load-more can be asked for again.
                smoothListView.stopLoadMore();
            }
        });
    }

    @Override
    public void showProgress() {
        post(new Runnable(){
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                // Each new load turns load-more back on, undoing an earlier lastLoad.
                smoothListView.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void lastLoad() {
        post(new Runnable(){
            @Override
            public void run() {
                // Turns off load-more until showProgress turns it back on.
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void startGoodsDetail(String goodsId) {
        GoodsDetailActivity.startGoodsDetail(getActivity(),goodsId);
    }

    @Override
    public void hideProgress() {
        post(new Runnable(){
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showListView() {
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
    public void refreshAdd(final List<GoodsCommentModel> goodsCommentModels) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopRefresh();
                // Only an appended page sets this flag, which stops lazyLoad from calling start
                // again; refresh leaves the flag as it is.
                mHasLoadedOnce = true;
                myAdapter.addData(goodsCommentModels);
                smoothListView.stopLoadMore();
            }
        });
    }

    @Override
    public void refresh(final List<GoodsCommentModel> goodsCommentModels) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopRefresh();
                // Replaces the rows instead of appending, for pull-to-refresh and reloads.
                myAdapter.refreshData(goodsCommentModels);
                smoothListView.stopLoadMore();
            }
        });
    }

    @Override
    public void showEmpty() {
        post(new Runnable(){
            @Override
            public void run() {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideEmpty() {
        post(new Runnable(){
            @Override
            public void run() {
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setPresenter(GoodsCommentContract.Presenter presenter) {
        mPreseter = presenter;
    }

    @Override
    public void onRefresh() {
        // The refresh header is closed after a fixed delay of 1000 even if the response is still
        // pending. The refresh callback also closes it when data arrives.
        mPreseter.refresh();
        post(new Runnable(){
            @Override
            public void run() {
                smoothListView.stopRefresh();
            }
        },1000);
    }

    @Override
    public void onLoadMore() {
        mPreseter.loadNext();
    }

    class Holder{
        private SimpleDraweeView goodsPic;
        private TextView goodsName;
    }

    class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<GoodsCommentModel> commentModels = new ArrayList<GoodsCommentModel>();
        /**
         * Cached row count that the constructor and both data setters keep in step with
         * commentModels. getCount returns it, so the list must not be changed any other way.
         */
        int number;
        MyAdapter(Context context){
            inflater = LayoutInflater.from(context);
            number = commentModels.size();
        }

        /**
         * Appends one page. A null list makes addAll throw NullPointerException.
         */
        void addData(List<GoodsCommentModel> commentModels){
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
            notifyDataSetChanged();
        }

        void refreshData(List<GoodsCommentModel> commentModels){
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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View rootView, ViewGroup viewGroup) {
            Holder holder = null;
            if(rootView == null){
                // Holder pattern: a new row stores its two views in the tag, and a recycled row
                // reuses them.
                rootView = inflater.inflate(R.layout.item_goods_comment, null);
                holder = new Holder();
                holder.goodsName = (TextView)rootView.findViewById(R.id.goodsTitle);
                holder.goodsPic = (SimpleDraweeView)rootView.findViewById(R.id.goodsPic);
                rootView.setTag(holder);
            }else{
                holder = (Holder)rootView.getTag();
            }
            final GoodsCommentModel model = (GoodsCommentModel) getItem(i);
            FrescoUtils.setOnlineImage(holder.goodsPic, ImagePathUtils.getSmallUrl(model.getGoodsPic()));
            holder.goodsName.setText(model.getGoodsName());
            // The listener is set on every bind because recycled rows show different goods. A tap
            // on the picture goes to the presenter's toDetial, while a tap elsewhere on the row
            // reaches onItemClick.
            holder.goodsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPreseter.toDetial(model.getGoodsId());
                }
            });
            return rootView;
        }
    }

    @Override
    protected void lazyLoad() {
        // Loading starts only if all four hold: the view has been created, the fragment is
        // visible, no page has loaded yet, and a presenter is set.
        if(!isPrepared || !isVisible || mHasLoadedOnce ||mPreseter == null){
            return;
        }else{
            mPreseter.start();
        }
    }
}
