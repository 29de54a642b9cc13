/*
 * Contract shared by the local cache and the remote source for reading and posting product
 * reviews. Every read reports back through a callback instead of a return value, and each callback
 * has a failure path carrying a message. Posting has a separate path for a user who is not logged
 * in. saveGetComments hands a fetched page to an implementation that may keep it.
 */
package com.jalvonex.apps.valnodex.comment.data.source;

import com.jalvonex.apps.valnodex.comment.data.CommentListModel;
import com.jalvonex.apps.valnodex.comment.data.CommentScoreModel;
import com.jalvonex.apps.valnodex.comment.data.GetCommentModelInput;
import com.jalvonex.apps.valnodex.comment.data.SubCommentModelInput;

public interface CommentDataSource {
    /**
     * Delivers a product's review list together with its score summary in a single call.
     */
    interface LoadGoodsCommentCallback {
        void onCommentGoods(CommentListModel commentListModel, CommentScoreModel commentScoreModel);
        void onDataNotAvailable(String msg);
    }

    interface LoadCommentScoreCallback {
        void onCommentScoreLoaded(CommentScoreModel commentScoreModel);
        void onDataNotAvailable(String msg);
    }

    interface LoadCommentsCallback {
        void onCommentsLoaded(CommentListModel commentListModel);
        void onDataNotAvailable(String msg);
    }

    interface LoadSubCommentCallback {
        void onSuccess();

        //用户未登录
        void noLogin();

        void onFail(String msg);
    }

    void getGoodsComment(GetCommentModelInput getCommentModelInput,
                         LoadGoodsCommentCallback callback);

    void getCommentScore(GetCommentModelInput getCommentModelInput,
                         LoadCommentScoreCallback callback);

    void getComments(GetCommentModelInput getCommentModelInput,
                         LoadCommentsCallback callback);

    void saveGetComments(GetCommentModelInput getCommentModelInput, CommentListModel infoElementO);

    void setCommnet(SubCommentModelInput input, LoadSubCommentCallback callback);

}
