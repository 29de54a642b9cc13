/*
 * Comment operations that each use their own callback interface rather than the shared
 * LoadCallback. The score, goods-comment and comment-list queries deliver raw response strings or
 * an error message. Submitting a comment reports success, failure or a missing login.
 * saveGetComments takes an already-built CommentListModel together with its query input and has no
 * callback.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

import com.jalvonex.apps.valnodex.comment.data.CommentListModel;
import com.jalvonex.apps.valnodex.comment.data.GetCommentModelInput;
import com.jalvonex.apps.valnodex.comment.data.SubCommentModelInput;

public interface ICommentApi {
    interface LoadCommentScoreCallback {

        void onCommentScoreLoaded(String commentScore);

        void onDataNotAvailable(String errorMsg);
    }

    interface LoadSubCommentCallback {

        void onSuccess();

        void onFail(String errorMsg);

        /**
         * A third outcome kept apart from onFail, so a caller can handle a logged-out user
         * differently from an ordinary error.
         */
        void noLogin();
    }

    interface LoadGoodsCommentCallback {

        void onCommentGoods(String goodsComments);

        void onDataNotAvailable(String errorMsg);
    }

    interface LoadCommentsCallback {

        void onCommentsLoaded(String comments);

        void onDataNotAvailable(String errorMsg);
    }

    void getCommentScore(GetCommentModelInput input, LoadCommentScoreCallback loadCallback);

    void getGoodsComment(GetCommentModelInput input, LoadGoodsCommentCallback loadCallback);

    void setCommnet(SubCommentModelInput input, LoadSubCommentCallback loadCallback);

    void getComments(GetCommentModelInput input, LoadCommentsCallback loadCallback);

    void saveGetComments(GetCommentModelInput input, CommentListModel commentListModel);

}
