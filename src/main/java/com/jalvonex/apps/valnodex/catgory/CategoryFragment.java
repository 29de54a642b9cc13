/*
 * Shows product categories as a picture grid and opens the goods list for a tapped cell.
 * onCreateView wires the views, builds a CategoryPresenter over the repository singleton and
 * starts the first load. The presenter answers through showCatygoryList or showError, which switch
 * between the grid, a progress bar and an error panel with a retry button. The fragment and its
 * adapter each keep a copy of the loaded list, refreshed in the same step.
 */
package com.jalvonex.apps.valnodex.catgory;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;
import com.jalvonex.apps.valnodex.catgory.data.source.CategoryRepository;
import com.jalvonex.apps.valnodex.catgory.data.source.local.CategoryLocalDataSource;
import com.jalvonex.apps.valnodex.catgory.data.source.remote.CategoryRemoteDataSource;
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;
import com.jalvonex.apps.valnodex.search.SearchActivity;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements CategoryContract.View, View.OnClickListener, AdapterView.OnItemClickListener {


    private CategoryContract.Presenter mPresenter;
    private GridView gridView;
    private MyAdapter myAdapter;
    private View fragmentView;
    private TextView tvError;
    private ProgressBar progressBar;


    public static CategoryFragment newIntance() {
        return new CategoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_category, container, false);
        gridView = fragmentView.findViewById(R.id.categorygridView);
        tvError = fragmentView.findViewById(R.id.tv_error_msg);
        Button btnLoad = fragmentView.findViewById(R.id.btn_load);
        progressBar = fragmentView.findViewById(R.id.progressbar);

        btnLoad.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

        fragmentView.findViewById(R.id.searchview).setOnClickListener(this);
        // categroyModels is still empty here, so the grid starts with no cells until the first
        // successful load refreshes the adapter.
        myAdapter = new MyAdapter(categroyModels, AppContextHelper.getContext());
        gridView.setAdapter(myAdapter);
        // The presenter's constructor calls setPresenter on this fragment, so mPresenter ends up
        // holding the same instance either way. The host activity must be a MyBaseActivity, or the
        // cast throws.
        mPresenter = new CategoryPresenter(CategoryRepository.getInstance(CategoryRemoteDataSource.getInstance(((MyBaseActivity) getActivity()).getHttpGroupaAsynPool()), CategoryLocalDataSource.getInstance()), this);
        mPresenter.start();

        return fragmentView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden; when it becomes
        // hidden, isVisible is false and nothing is loaded.
        if (isVisible()) {
            mPresenter.start();
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.searchview) {
            SearchActivity.startSearch(getActivity());
        } else if (i == R.id.btn_load) {
            //发生错误，点击加载数据
            progressBar.setVisibility(View.VISIBLE);
            // Puts the screen back into its loading state before retrying, so the progress bar
            // shows until showCatygoryList or showError replaces it.
            gridView.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.error_view).setVisibility(View.GONE);
            mPresenter.start();
        }
    }


    /**
     * Mirror of the adapter's list, used only to resolve a tapped position to its model;
     * showCatygoryList updates both together so positions match.
     */
    private List<CategroyModel> categroyModels = new ArrayList<>();
    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // position indexes this list directly, e.g. tapping the third cell passes
        // categroyModels.get(2) to the presenter.
        mPresenter.openGoodsList(categroyModels.get(position));
    }

    @Override
    public void showCatygoryList(final List<CategroyModel> categroyModelList) {
        // The view changes run inside a Runnable handed to post instead of directly in the data
        // source callback.
        post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.error_view).setVisibility(View.GONE);
                // Clears before adding so a reload replaces the old categories instead of
                // appending to them.
                categroyModels.clear();
                categroyModels.addAll(categroyModelList);
                myAdapter.refreshData(categroyModelList);
            }
        });
    }

    @Override
    public void showError() {
        // Hides the grid and progress bar and shows the error panel, whose button triggers a
        // reload through onClick.
        post(new Runnable() {
            @Override
            public void run() {
                //显示发生错误状态
                tvError.setText("网络异常");
                fragmentView.findViewById(R.id.error_view).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.progressbar).setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showGoodsListUI(String catIds) {
        GoodsListActivity.startFromCategory(getActivity(), catIds);
    }

    @Override
    public boolean isActive() {
        // True only while attached to an activity; the presenter checks this before delivering
        // results, so a load finishing after the fragment is removed changes no views.
        return isAdded();
    }

    /**
     * Keeps its own list, copied on construction and on each refreshData, so changes to the
     * fragment's list reach the grid only through refreshData.
     */
    class MyAdapter extends BaseAdapter {

        List<CategroyModel> categroyModels = new ArrayList<>();
        LayoutInflater inflater;

        MyAdapter(List<CategroyModel> list, Context context) {
            categroyModels.addAll(list);
            inflater = LayoutInflater.from(context);
        }

        void refreshData(List<CategroyModel> list) {
            categroyModels.clear();
            categroyModels.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categroyModels.size();
        }

        @Override
        public Object getItem(int i) {
            return categroyModels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public android.view.View getView(int i, android.view.View view, ViewGroup viewGroup) {
            Holder holder;
            // A recycled row already carries its Holder in its tag, so findViewById runs only when
            // a row is first inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.item_category_goods, null);
                holder = new Holder();
                holder.simpleDraweeView = view.findViewById(R.id.iv_pic);
                holder.textView = view.findViewById(R.id.tv_son_name);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            CategroyModel catgory = (CategroyModel) getItem(i);
            holder.textView.setText(catgory.getName());
            FrescoUtils.setOnlineImage(holder.simpleDraweeView, catgory.getImagePath());

            return view;
        }
    }

    class Holder {
        SimpleDraweeView simpleDraweeView;
        TextView textView;
    }


    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
