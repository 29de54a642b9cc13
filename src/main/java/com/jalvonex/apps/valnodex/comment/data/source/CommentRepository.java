/*
 * Fronts a remote and a local comment source behind the same CommentDataSource interface, checking
 * request fields before any source is used and wrapping each callback so callers get no null
 * models or blank error text. Goods comments and scores come from the remote source. A successful
 * goods-comment load also keeps its score model in this instance, and a later getCommentScore
 * answers from that copy without a remote call. Comment lists are asked of the local source first
 * and fall back to the remote one, whose result is then handed to the local source for saving.
 */
package com.jalvonex.apps.valnodex.comment.data.source;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.comment.data.CommentListModel;
import com.jalvonex.apps.valnodex.comment.data.CommentScoreModel;
import com.jalvonex.apps.valnodex.comment.data.GetCommentModelInput;
import com.jalvonex.apps.valnodex.comment.data.SubCommentModelInput;

public class CommentRepository implements CommentDataSource {
    private final CommentDataSource commentRemoteDataSource;
    private final CommentDataSource commentLocalDataSource;
    /**
     * Score from the last goods-comment load that returned both models. It stays null until then
     * and is not cleared, so getCommentScore keeps returning it for any later valid input, even a
     * different goods id.
     */
    private CommentScoreModel commentScoreModel;

    private CommentRepository(@NonNull CommentDataSource mAddressRemoteDataSource,
                              CommentDataSource commentLocalDataSource) {
        commentRemoteDataSource = mAddressRemoteDataSource;
        this.commentLocalDataSource = commentLocalDataSource;
    }

    /**
     * Builds a new repository on each call, so the cached score lives only as long as the returned
     * instance.
     */
    public static CommentRepository getInstance(CommentDataSource commentRemoteDataSource,
                                                CommentDataSource commentLocalDataSource) {
        return new CommentRepository(commentRemoteDataSource,
                commentLocalDataSource);
    }

    @Override
    public void getGoodsComment(GetCommentModelInput getCommentModelInput, LoadGoodsCommentCallback callback) {
        // TextUtils.isEmpty is true for both null and empty strings, so a missing goods id, type,
        // page number or page size ends here with the parameter-error message, and no source is
        // called.
        if (getCommentModelInput == null || TextUtils.isEmpty(getCommentModelInput.getGoodsId())
                || TextUtils.isEmpty(getCommentModelInput.getType())
                || TextUtils.isEmpty(getCommentModelInput.getPageNo())
                || TextUtils.isEmpty(getCommentModelInput.getPageSize())) {
            callback.onDataNotAvailable("获取评论参数异常");
            return;
        }
        commentRemoteDataSource.getGoodsComment(getCommentModelInput, new LoadGoodsCommentCallback() {
            @Override
            public void onCommentGoods(CommentListModel infoElementO, CommentScoreModel scoreModel) {
                // Both models must be present. If either is null, the caller gets the generic data
                // error and the score is not cached.
                if (infoElementO==null||scoreModel==null){
                    callback.onDataNotAvailable("数据异常");
                    return;
                }
                // The score is stored before the caller is notified, so a getCommentScore issued
                // from within that notification already finds it.
                commentScoreModel = scoreModel;
                callback.onCommentGoods(infoElementO,scoreModel);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
               // A null or empty remote message is replaced by the generic data error, so the
               // caller always has text.
               if (TextUtils.isEmpty(errorMsg)){
                   callback.onDataNotAvailable("数据异常");
               }else {
                   callback.onDataNotAvailable(errorMsg);
               }
            }
        });


    }

    @Override
    public void getCommentScore(GetCommentModelInput getCommentModelInput, LoadCommentScoreCallback callback) {
        // This check comes before the cache check, so invalid input fails even when a score is
        // cached.
        if (getCommentModelInput == null || TextUtils.isEmpty(getCommentModelInput.getGoodsId())
                || TextUtils.isEmpty(getCommentModelInput.getType())
                || TextUtils.isEmpty(getCommentModelInput.getPageNo())
                || TextUtils.isEmpty(getCommentModelInput.getPageSize())) {
            callback.onDataNotAvailable("获取评论参数异常");
            return;
        }
        if (commentScoreModel!=null){
            callback.onCommentScoreLoaded(commentScoreModel);
            return;
        }
        commentRemoteDataSource.getCommentScore(getCommentModelInput, new LoadCommentScoreCallback() {
            @Override
            public void onCommentScoreLoaded(CommentScoreModel scoreModel) {
                if (scoreModel==null){
                    onDataNotAvailable("数据异常");
                    return;
                }
                // A score fetched here is passed through but not stored; only getGoodsComment
                // fills commentScoreModel.
                callback.onCommentScoreLoaded(scoreModel);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                if (TextUtils.isEmpty(errorMsg)){
                    errorMsg="数据异常";
                }
                callback.onDataNotAvailable(errorMsg);
            }
        });
    }

    @Override
    public void getComments(GetCommentModelInput getCommentModelInput, LoadCommentsCallback callback) {
        if (getCommentModelInput == null || TextUtils.isEmpty(getCommentModelInput.getGoodsId())
                || TextUtils.isEmpty(getCommentModelInput.getType())
                || TextUtils.isEmpty(getCommentModelInput.getPageNo())
                || TextUtils.isEmpty(getCommentModelInput.getPageSize())) {
            callback.onDataNotAvailable("获取评论参数异常");
            return;
        }
        // The local source is asked first. A null list and a local failure both fall through to
        // remoteData, and the local error text is dropped.
        commentLocalDataSource.getComments(getCommentModelInput, new LoadCommentsCallback() {
            @Override
            public void onCommentsLoaded(CommentListModel infoElementO) {
                if (infoElementO == null) {
                    remoteData(getCommentModelInput, callback);
                    return;
                }
                callback.onCommentsLoaded(infoElementO);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                remoteData(getCommentModelInput, callback);
            }
        });
    }

    @Override
    public void saveGetComments(GetCommentModelInput getCommentModelInput, CommentListModel infoElementO) {

    }

    @Override
    public void setCommnet(SubCommentModelInput input, LoadSubCommentCallback callback) {

    }

    /**
     * Remote fetch for getComments. A non-null list is given to the local source's saveGetComments
     * before the caller is notified, and a null list or blank error becomes the generic data
     * error.
     */
    private void remoteData(final GetCommentModelInput getCommentModelInput, final LoadCommentsCallback callback) {
        commentRemoteDataSource.getComments(getCommentModelInput, new LoadCommentsCallback() {
            @Override
            public void onCommentsLoaded(CommentListModel infoElementO) {
                if (infoElementO == null) {
                    callback.onDataNotAvailable("数据异常");
                    return;
                }
                commentLocalDataSource.saveGetComments(getCommentModelInput, infoElementO);
                callback.onCommentsLoaded(infoElementO);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                if (TextUtils.isEmpty(errorMsg)) {
                    callback.onDataNotAvailable("数据异常");
                } else {
                    callback.onDataNotAvailable(errorMsg);
                }
            }
        });
    }
}
