/*
 * Pairs the category screen's view, which shows a list, an error state or goods for chosen
 * category ids, with the presenter that loads categories and handles a picked item.
 */
package com.jalvonex.apps.valnodex.catgory;

import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface CategoryContract {
    interface View extends BaseView<Presenter> {

        boolean isActive();

        void showCatygoryList(List<CategroyModel> categroyModelList);

        void showError();

        void showGoodsListUI(String catIds);
    }

    interface Presenter extends BasePresenter {

        void loadCategory(boolean forceUpdate);

        void openGoodsList(CategroyModel catgoryModel);
    }
}
