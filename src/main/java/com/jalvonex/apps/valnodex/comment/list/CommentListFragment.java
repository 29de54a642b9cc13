/*
 * Shows a comment list with four filter labels across the top, an empty view and a progress bar;
 * the list loads more on scroll, but pull-to-refresh is off. Filter taps and load-more requests go
 * to the presenter, which drives the screen back through the View methods. Each of those methods
 * wraps its widget change in a Runnable passed to post. Rows build up in the inner adapter, which
 * removeAll clears and refreshAdd appends to, and each row binds through a cached Holder.
 */
package com.jalvonex.apps.valnodex.comment.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.comment.MyRank;
import com.jalvonex.apps.valnodex.comment.data.CommentItemModel;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment implements CommentListContract.View,
        SmoothListView.ISmoothListViewListener, View.OnClickListener {
    /**
     * Set through setPresenter. onLoadMore and onClick use it without a null check, so it must be
     * set before the user can scroll or tap.
     */
    private CommentListContract.Presenter mPresenter;
    private View emptyView;
    private TextView allcomment;
    private TextView goodcomment;
    private TextView middlecomment;
    private TextView badcomment;
    private MyAdapter myAdapter;
    private SmoothListView smoothListView;
    private ProgressBar progressBar;
    public static CommentListFragment newIntance() {
        return new CommentListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View commentlayoutView = inflater.inflate(R.layout.fragment_commentlist, container, false);
        allcomment = (TextView) commentlayoutView.findViewById(R.id.allcomment);
        goodcomment = (TextView) commentlayoutView.findViewById(R.id.goodcomment);
        middlecomment = (TextView) commentlayoutView.findViewById(R.id.middlecomment);
        badcomment = (TextView) commentlayoutView.findViewById(R.id.badcomment);
        emptyView = commentlayoutView.findViewById(R.id.emptyview);
        smoothListView = (SmoothListView) commentlayoutView.findViewById(R.id.listview);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(false);
        smoothListView.setSmoothListViewListener(this);
        allcomment.setOnClickListener(this);
        goodcomment.setOnClickListener(this);
        middlecomment.setOnClickListener(this);
        badcomment.setOnClickListener(this);
        // Built with the application context, so rows are inflated with that context rather than
        // the activity's.
        myAdapter = new MyAdapter(getActivity().getApplicationContext());
        smoothListView.setAdapter(myAdapter);
        progressBar = (ProgressBar) commentlayoutView.findViewById(R.id.progressbar);
        initSelectColor();
        allcomment.setTextColor(getResources().getColor(R.color.app_theme_red));
        // start runs here only if a presenter was set before the view was created.
        if (mPresenter != null) {
            mPresenter.start();
        }
        return commentlayoutView;
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    public boolean isActive() {
        // Reports true only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void hideEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displayProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void hideMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // Turns load-more off on the list; displayMore turns it back on.
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void stopMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // Calls stopLoadMore on the list, which is separate from hideMore, the call that
                // switches load-more off.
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
    public void removeAll() {
        post(new Runnable() {
            @Override
            public void run() {
                // Needed before a new result set, because refreshAdd only appends to the items
                // already shown.
                myAdapter.removeAll();
            }
        });


    }

    @Override
    public void refreshAdd(final List<CommentItemModel> list) {
        post(new Runnable() {
            @Override
            public void run() {
                // Appends to the existing items; a fresh list needs removeAll first.
                myAdapter.addRefersh(list);
            }
        });

    }

    @Override
    public void showSwitch(final int all, final int good, final int middle, final int bad) {
        post(new Runnable() {
            @Override
            public void run() {
                // Each label is a name, a line break, then the count; for good = 12 the good label
                // shows its name with 12 on the line below.
                allcomment.setText("全部评论\n" + all);
                goodcomment.setText("好评\n" + good);
                middlecomment.setText("中评\n" + middle);
                badcomment.setText("差评\n" + bad);
            }
        });

    }

    @Override
    public void setPresenter(CommentListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Left empty; refresh is disabled in onCreateView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        mPresenter.loadNext();
    }

    /**
     * Each branch resets all four label colors, highlights the tapped filter, scrolls the list to
     * the top and asks the presenter for that filter. Other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.allcomment) {
            initSelectColor();
            allcomment.setTextColor(getResources().getColor(R.color.app_theme_red));
            smoothListView.smoothScrollToPosition(0);
            mPresenter.loadAllComment();

        } else if (id == R.id.goodcomment) {
            initSelectColor();
            goodcomment.setTextColor(getResources().getColor(R.color.app_theme_red));
            smoothListView.smoothScrollToPosition(0);
            mPresenter.loadGoodComment();

        } else if (id == R.id.middlecomment) {
            initSelectColor();
            middlecomment.setTextColor(getResources().getColor(R.color.app_theme_red));
            smoothListView.smoothScrollToPosition(0);
            mPresenter.loadMiddleComment();

        } else if (id == R.id.badcomment) {
            initSelectColor();
            badcomment.setTextColor(getResources().getColor(R.color.app_theme_red));
            smoothListView.smoothScrollToPosition(0);
            mPresenter.loadBadComment();

        }

    }

    private void initSelectColor() {
        allcomment.setTextColor(getResources().getColor(R.color.app_important_text_color));
        goodcomment.setTextColor(getResources().getColor(R.color.app_important_text_color));
        middlecomment.setTextColor(getResources().getColor(R.color.app_important_text_color));
        badcomment.setTextColor(getResources().getColor(R.color.app_important_text_color));

    }

    /**
     * Backed by an in-memory list. getItemId returns the position, so an item's id changes
     * whenever items before it are cleared or added.
     */
    class MyAdapter extends BaseAdapter {
        List<CommentItemModel> modelList;
        LayoutInflater layoutInflater;

        MyAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            modelList = new ArrayList<>();
        }

        void addRefersh(List<CommentItemModel> collectModels) {
            // ArrayList.addAll throws NullPointerException on a null list, so callers must pass an
            // empty list rather than null.
            modelList.addAll(collectModels);
            notifyDataSetChanged();
        }


        void removeAll() {
            modelList.clear();
            notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are reused. A row is inflated and its child views cached as a Holder tag only
            // when no convertView is supplied.
            if (convertView == null) {
                holder = new Holder();
                // With a null parent, the row root's layout parameters are not resolved against
                // the list.
                convertView = layoutInflater.inflate(R.layout.item_comment, null);
                holder.commentRank = (MyRank)convertView.findViewById(R.id.rankcomment);
                holder.commentTime = (TextView) convertView.findViewById(R.id.tvcommentTime);
                holder.commentName = (TextView) convertView.findViewById(R.id.tvcommentName);
                holder.commentContent = (TextView) convertView.findViewById(R.id.tvcommentContent);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            CommentItemModel commentItemModel = (CommentItemModel) getItem(position);
            holder.commentName.setText(commentItemModel.getUserName());
            holder.commentTime.setText(commentItemModel.getCommentsTime());
            holder.commentContent.setText(commentItemModel.getCommentContent());
            // Integer.valueOf throws NumberFormatException if the rank string is not a decimal
            // integer.
            holder.commentRank.setRating(Integer.valueOf(commentItemModel.getCommentsRank()));
            return convertView;
        }

    }

    /**
     * Per-row cache of the four child views, stored as the row's tag so findViewById runs once per
     * inflated row.
     */
    class Holder {
      MyRank commentRank;
        TextView commentTime;
        TextView commentName;
        TextView commentContent;
    }
}
