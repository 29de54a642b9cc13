/*
 * Pairs a view and a presenter for the comment list. The presenter loads all, good, middle or bad
 * comments and fetches the next page on demand. The view exposes toggles for the empty state,
 * progress, load-more and the list itself, plus clearing and appending items and showing the four
 * filter counts.
 */
package com.jalvonex.apps.valnodex.comment.list;

import com.jalvonex.apps.valnodex.comment.data.CommentItemModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface CommentListContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showErrorMsg(String errorMsg);

        void hideEmpty();

        void displayProgress();

        void hideProgress();

        void hideMore();

        void stopMore();

        void displayMore();

        void displayListView();

        void hideListView();

        void removeAll();

        void refreshAdd(List<CommentItemModel> list);

        void showSwitch(int all, int good, int middle, int bad);

    }

    interface Presenter extends BasePresenter {


        void loadNext();

        void loadAllComment();
        void loadGoodComment();
        void loadMiddleComment();

        void loadBadComment();
    }
}
