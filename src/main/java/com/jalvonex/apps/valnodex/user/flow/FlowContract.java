/*
 * Defines the two sides of a paged list screen: the view offers show and hide toggles for
 * progress, empty text, the list and its load-more footer plus appending rows, and the presenter
 * adds loading the next page.
 */
package com.jalvonex.apps.valnodex.user.flow;

import com.jalvonex.apps.valnodex.user.data.ValnodexViewControl;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface FlowContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showErrorMsg(String error);

        void hideEmpty();

        void displayProgress();

        void hideProgress();

        void hideMore();

        void stopMore();

        void displayMore();

        void displayListView();

        void hideListView();

        void refreshAdd(List<ValnodexViewControl.ViewBean> viewBeans);

    }

    interface Presenter extends BasePresenter {

        void loadNext();
    }
}
