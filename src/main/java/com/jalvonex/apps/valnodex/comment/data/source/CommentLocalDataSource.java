/*
 * In-memory page cache of review lists, keyed by product id, type and page number. Only
 * getComments and saveGetComments do any work; the other operations return without calling their
 * callbacks.
 */
package com.jalvonex.apps.valnodex.comment.data.source;

import com.jalvonex.apps.valnodex.comment.data.CommentListModel;
import com.jalvonex.apps.valnodex.comment.data.GetCommentModelInput;
import com.jalvonex.apps.valnodex.comment.data.SubCommentModelInput;

import java.util.HashMap;

public class CommentLocalDataSource implements CommentDataSource{

    /**
     * Lasts only as long as this instance, and newIntance returns a fresh, empty cache on every
     * call.
     */
    private HashMap<String, CommentListModel> modelHashMap = new HashMap<>();

    public static CommentDataSource newIntance(){
        return new CommentLocalDataSource();
    }
    private CommentLocalDataSource(){}

    @Override
    public void getGoodsComment(GetCommentModelInput getCommentModelInput, LoadGoodsCommentCallback callback) {

    }

    @Override
    public void getCommentScore(GetCommentModelInput getCommentModelInput, LoadCommentScoreCallback callback) {

    }

    @Override
    public void getComments(GetCommentModelInput getCommentModelInput, LoadCommentsCallback callback) {
        String commentKey = getLocalKeyByInput(getCommentModelInput);
        CommentListModel model = modelHashMap.get(commentKey);
        // A key that was never saved yields null, and that null goes to onCommentsLoaded rather
        // than onDataNotAvailable, so callers must check for it.
        callback.onCommentsLoaded(model);
    }

    @Override
    public void saveGetComments(GetCommentModelInput getCommentModelInput, CommentListModel infoElementO) {
        String commentKey = getLocalKeyByInput(getCommentModelInput);
        modelHashMap.put(commentKey, infoElementO);
    }

    @Override
    public void setCommnet(SubCommentModelInput input, LoadSubCommentCallback callback) {

    }



    /**
     * Page size is left out of the key, so goods 12, type 1, page 2 maps to "12_1_2" whatever page
     * size was requested.
     */
    private String getLocalKeyByInput(GetCommentModelInput getCommentModelInput) {
        String keyv = getCommentModelInput.getGoodsId() +"_" + getCommentModelInput.getType() + "_" + getCommentModelInput.getPageNo();
        return keyv;
    }

}
