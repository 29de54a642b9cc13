/*
 * Drives a paged, filterable comment list for one goods id between a CommentDataSource and a
 * CommentListContract.View. start() fetches the score counts, shows the filter switch with them,
 * then loads the first page of all comments. Each filter method resets the view, builds a fresh
 * input carrying that filter's type and total count, and calls load(). loadNext() moves the same
 * input to its next page. load() remembers which input it was sent with, and its callbacks drop
 * any answer whose input has since been replaced. That keeps a late response from an old filter
 * out of the new list.
 */
package com.jalvonex.apps.valnodex.comment.list;

import com.jalvonex.apps.valnodex.comment.data.CommentListModel;
import com.jalvonex.apps.valnodex.comment.data.CommentScoreModel;
import com.jalvonex.apps.valnodex.comment.data.GetCommentModelInput;
import com.jalvonex.apps.valnodex.comment.data.source.CommentDataSource;

public class CommentListPresenter implements CommentListContract.Presenter{
    private final CommentDataSource commentDataSource;
    private final String goodsId;
    private final CommentListContract.View mFragment;
    /**
     * Sent as a string in every input. It also multiplies the page number when deciding whether
     * more pages remain.
     */
    private int pageSize = 10;

    private GetCommentModelInput currentInput;

    /**
     * Type codes sent to the data source as strings through setType. ALL equals the default value
     * of an int field.
     */
    private final int ALL = 0;
    private final int GOOD = 1;
    private final int MIDDLE = 2;
    private final int BAD = 3;
    /**
     * Starts at 0, which equals ALL. loadAllComment therefore does nothing until another filter
     * has been chosen.
     */
    private int currentType;
    /**
     * Null until the score callback has run. While it is null, the four filter methods do nothing.
     */
    private CommentScoreModel commentScoreModel;
    /**
     * Set when a later page fails, so the next loadNext asks for that page again instead of
     * advancing.
     */
    private boolean retryPage = false;


    public CommentListPresenter(String goodsId ,CommentDataSource commentDataSource, CommentListContract.View mFragment){
        this.goodsId = goodsId;
        this.commentDataSource =commentDataSource;
        this.mFragment = mFragment;
        // Registers this presenter with the view while it is being constructed.
        mFragment.setPresenter(this);
    }

    /**
     * Relies on currentInput, which is set only after start()'s score callback has run or a filter
     * switch has happened. After a failed page the same page is asked for again.
     */
    @Override
    public void loadNext() {
        if(!retryPage){
            currentInput.nextPage();
        }
        // Cleared before every load. It is set again only if this request fails too.
        retryPage = false;
        load();
    }

    @Override
    public void loadAllComment() {
        // Skipped when this filter is already shown or when the counts are not yet known.
        if(currentType !=ALL && commentScoreModel != null){
            initView();
            currentType = ALL;
            // A new input object, rather than a changed one, makes callbacks still pending for the
            // old filter fail the identity check in load().
            currentInput = new GetCommentModelInput(goodsId,pageSize+"");
            currentInput.setType(currentType+"");
            // The total for this filter later decides when the load-more footer is hidden.
            currentInput.setCount(commentScoreModel.getAllNum());
            load();
        }
    }

    @Override
    public void loadGoodComment() {
        if(currentType !=GOOD&& commentScoreModel != null){
            initView();
            currentType = GOOD;
            currentInput = new GetCommentModelInput(goodsId,pageSize+"");
            currentInput.setType(currentType+"");
            // Count taken from the score model's good total.
            currentInput.setCount(commentScoreModel.getGoodNum());
            load();
        }
    }

    @Override
    public void loadMiddleComment() {
        if(currentType !=MIDDLE&& commentScoreModel != null){
            initView();
            currentType = MIDDLE;
            currentInput = new GetCommentModelInput(goodsId,pageSize+"");
            currentInput.setType(currentType+"");
            // Count taken from the score model's middle total.
            currentInput.setCount(commentScoreModel.getMiddleNum());
            load();
        }
    }

    @Override
    public void loadBadComment() {
        if(currentType !=BAD&& commentScoreModel != null){
            initView();
            currentType = BAD;
            currentInput = new GetCommentModelInput(goodsId,pageSize+"");
            currentInput.setType(currentType+"");
            // Count taken from the score model's bad total.
            currentInput.setCount(commentScoreModel.getBadNum());
            load();
        }
    }

    @Override
    public void start() {
        retryPage = false;
        GetCommentModelInput inputData = new GetCommentModelInput(goodsId,pageSize+"");
        // The score request is sent as type "0", the same code as ALL.
        inputData.setType("0");
        commentDataSource.getCommentScore(inputData,new CommentDataSource.LoadCommentScoreCallback() {
            @Override
            public void onCommentScoreLoaded(CommentScoreModel commentListModel) {
                // Stored so that later filter switches can build their inputs and counts.
                commentScoreModel = commentListModel;
                mFragment.showSwitch(commentListModel.getAllNum(),
                        commentListModel.getGoodNum(),
                        commentListModel.getMiddleNum(),
                        commentListModel.getBadNum());
                // The first list load happens here, without initView, because nothing has been
                // shown yet.
                currentType = ALL;
                currentInput = new GetCommentModelInput(goodsId,pageSize+"");
                currentInput.setType(currentType+"");
                currentInput.setCount(commentScoreModel.getAllNum());
                load();
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                // No list load starts after this failure, so currentInput keeps whatever value it
                // already had.
                if(mFragment.isActive()){
                    mFragment.showErrorMsg(errorMsg);
                }
            }
        });
    }

    private void load(){
        // Captured so the callbacks can tell whether this request is still the current one.
        final GetCommentModelInput input = currentInput;
        // Only a first page shows the full progress indicator. Later pages rely on the load-more
        // footer.
        if(currentInput.isFirst()){
            mFragment.displayProgress();
        }
        commentDataSource.getComments(currentInput, new CommentDataSource.LoadCommentsCallback() {
            @Override
            public void onCommentsLoaded(CommentListModel commentListModel) {
                if(input != currentInput){
                    return;
                }
                if(currentInput.isFirst() && mFragment.isActive()){
                    mFragment.hideProgress();
                }
                // A null or empty page takes the failure path with a fixed message. On a first
                // page this shows an error; on a later page it ends the footer and marks the page
                // for retry.
                if(commentListModel == null){
                    onDataNotAvailable("数据异常");
                }else {
                    if(commentListModel.getItemModels().size() == 0){
                        onDataNotAvailable("数据异常");
                    }else {
                        mFragment.displayListView();
                        mFragment.refreshAdd(commentListModel.getItemModels());
                        mFragment.stopMore();
                        // Example: count 25 with page size 10. Page numbers 1 and 2 give 10 and
                        // 20, so more remain. At page 3, 25 <= 30 and the footer is hidden.
                        int pageSize = Integer.valueOf(currentInput.getPageSize());
                        int pageNum =Integer.valueOf(currentInput.getPageNo());
                        if(currentInput.getCount()<=(pageSize*pageNum)) {
                            mFragment.hideMore();
                        }
                    }
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                if(input != currentInput){
                    return;
                }
                // Failures on later pages stay silent and only end the load-more footer; only a
                // failing first page shows the message.
                if(currentInput.isFirst() && mFragment.isActive()){
                    mFragment.showErrorMsg(errorMsg);
                    mFragment.hideProgress();
                }else if(!currentInput.isFirst()){
                    mFragment.stopMore();
                    retryPage = true;
                }
            }
        });
    }

    /**
     * Resets the list and its states before a filter switch; the view part is skipped when the
     * view is no longer active.
     */
    private void initView(){
        retryPage = false;
        if(mFragment.isActive()){
            mFragment.removeAll();
            mFragment.hideProgress();
            mFragment.hideListView();
            mFragment.hideEmpty();
            mFragment.displayMore();
        }
    }

}
