/*
 * Fetches categories from a CategoryDataSource and forwards the outcome to the view, and turns a
 * picked category into a goods-list request by its catIds.
 */
package com.jalvonex.apps.valnodex.catgory;

import android.support.annotation.NonNull;

import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;
import com.jalvonex.apps.valnodex.catgory.data.source.CategoryDataSource;

import java.util.List;

public class CategoryPresenter implements CategoryContract.Presenter {

    private final CategoryDataSource mCategoryDataSource;
    private final CategoryContract.View mCategoryView;

    public CategoryPresenter(@NonNull CategoryDataSource categoryDataSource, @NonNull CategoryContract.View categoryView) {
        this.mCategoryDataSource = categoryDataSource;
        this.mCategoryView = categoryView;
        // Registers itself with the view, so the view need not be handed the presenter separately.
        this.mCategoryView.setPresenter(this);
    }

    @Override
    public void loadCategory(boolean forceUpdate) {
        //view的逻辑就是，已经显示分类列表/显示发生错误的状态
        mCategoryDataSource.getCategoryList(new CategoryDataSource.LoadCategorysCallback() {
            @Override
            public void onCategorysLoaded(List<CategroyModel> categroyModelList) {
                // Results that arrive after the view is detached are dropped rather than shown.
                if (mCategoryView.isActive()) {
                    mCategoryView.showCatygoryList(categroyModelList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if (mCategoryView.isActive()) {
                    mCategoryView.showError();
                }
            }
        });
    }

    @Override
    public void start() {
        loadCategory(true);
    }

    @Override
    public void openGoodsList(CategroyModel catgoryModel) {
        // Only the catIds string is passed on; the image path and name are not used here.
        mCategoryView.showGoodsListUI(catgoryModel.getCatIds());
    }
}
