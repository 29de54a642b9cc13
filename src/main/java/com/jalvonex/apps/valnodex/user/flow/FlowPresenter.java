/*
 * Loads one kind of flow record list in pages and pushes rows and list-state changes into a
 * FlowContract.View. The constructor registers itself with the view, and start must run before
 * loadNext because it creates the FlowInput page cursor that every load reads and loadNext
 * advances. Each load picks the API call and the parsing module from flowType, and its callback
 * either shows rows, hides load-more at the end of data, or reports an error. The retryPage flag,
 * set by a failed later page and cleared by start and loadNext, makes the next loadNext re-request
 * that page instead of moving past it.
 */
package com.jalvonex.apps.valnodex.user.flow;

import com.jalvonex.apps.valnodex.dataApi.FlowInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.source.FlowApi;
import com.jalvonex.apps.valnodex.user.data.MyAccountBalanceViewControl;
import com.jalvonex.apps.valnodex.user.data.MyGiftCardViewControl;
import com.jalvonex.apps.valnodex.user.data.MyScoreViewControl;
import com.jalvonex.apps.valnodex.user.data.ValnodexViewControl;

import java.util.ArrayList;

public class FlowPresenter implements FlowContract.Presenter {

    private FlowContract.View flowView;
    private FlowApi flowApi;
    private FlowInput flowInput;
    /**
     * Sent to the API as a string through FlowInput; the callbacks read the size back from
     * flowInput rather than from this field.
     */
    private int pageSize = 10;
    private FLOW_TYPE flowType;
    /**
     * Created on the first load and kept for later pages, so one parsing module and its textVaule
     * serve every page of the chosen type.
     */
    private ValnodexViewControl accountModule;
    private boolean retryPage = false;

    public FlowPresenter(FlowContract.View flowView, FlowApi flowApi, FLOW_TYPE flowType) {
        this.flowApi = flowApi;
        this.flowType = flowType;
        this.flowView = flowView;
        flowView.setPresenter(this);
    }

    @Override
    public void start() {
        // A fresh FlowInput resets paging, so calling start again asks for the first page; rows
        // already in the view are not cleared here.
        flowInput = new FlowInput(pageSize + "");
        retryPage = false;
        load();
    }

    @Override
    public void loadNext() {
        // After a failed page the same page is asked for again.
        if (!retryPage) {
            flowInput.nextPage();
        }
        // Cleared before load, so only a failure of this new request can set it again.
        retryPage = false;
        load();
    }

    /**
     * Chooses which API call and which parsing module load uses; set only in the constructor.
     */
    public enum FLOW_TYPE {
        ACCOUNT, GIFTCARD, SCORE
    }

    private void load() {
        // The three branches differ only in the API method and the module class, so a change to
        // one callback usually belongs in all three.
        switch (flowType) {
            case ACCOUNT:
                // init(null) runs once per presenter; later pages reuse the module.
                if (accountModule == null)
                    accountModule = MyAccountBalanceViewControl.init(null);

                flowApi.getAccountFlow(flowInput, new IBaseApi.LoadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the first page's result hides the progress view; later pages rely
                        // on the load-more footer, which stopMore ends below.
                        if (flowInput.isFirst() && flowView.isActive()) {
                            flowView.hideProgress();
                        }
                        ArrayList<ValnodexViewControl.ViewBean> balanceModuleList = accountModule.getViewBeanList(result);
                        // An empty result is routed to onError with the fixed message. On a later
                        // page it stops and hides more loading first.
                        if (balanceModuleList.size() == 0) {
                            if (!flowInput.isFirst()) {
                                flowView.stopMore();
                                flowView.hideMore();
                            }
                            // Called directly, so on a later page it also runs the else branch of
                            // onError: stopMore again and retryPage becomes true, even though
                            // load-more was just hidden.
                            onError("没有记录");
                        } else {
                            flowView.displayListView();
                            flowView.refreshAdd(balanceModuleList);
                            flowView.stopMore();
                            // This local pageSize shadows the field and is parsed back from
                            // flowInput.
                            int pageSize = Integer.valueOf(flowInput.getPageSize());
                            int number = Integer.valueOf(flowInput.getPageNo());
                            // End-of-data test: the total in textVaule is compared with how many
                            // rows the pages so far could hold. With page size 10 and a total of
                            // 25, page number 2 gives 20 so load-more stays, page number 3 gives
                            // 30 so it is hidden.
                            if (Integer.valueOf(accountModule.textVaule) <= pageSize * number) {
                                flowView.hideMore();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Errors are shown only for the first page. A failed later page only ends
                        // the load-more footer, and the next loadNext asks for it again.
                        if (flowInput.isFirst() && flowView.isActive()) {
                            flowView.showErrorMsg(error);
                            flowView.hideProgress();
                        } else if (!flowInput.isFirst()) {
                            flowView.stopMore();
                            retryPage = true;
                        }
                    }
                });
                break;
            // Same flow as ACCOUNT, using getGiftFlow and a MyGiftCardViewControl module.
            case GIFTCARD:
                if (accountModule == null)
                    accountModule = MyGiftCardViewControl.init(null);

                flowApi.getGiftFlow(flowInput, new IBaseApi.LoadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (flowInput.isFirst() && flowView.isActive()) {
                            flowView.hideProgress();
                        }
                        ArrayList<ValnodexViewControl.ViewBean> giftModuleList = accountModule.getViewBeanList(result);
                        if (giftModuleList.size() == 0) {
                            if (!flowInput.isFirst()) {
                                flowView.stopMore();
                                flowView.hideMore();
                            }
                            onError("没有记录");
                        } else {
                            flowView.displayListView();
                            flowView.refreshAdd(giftModuleList);
                            flowView.stopMore();
                            int pageSize = Integer.valueOf(flowInput.getPageSize());
                            int number = Integer.valueOf(flowInput.getPageNo());
                            if (Integer.valueOf(accountModule.textVaule) <= pageSize * number) {
                                flowView.hideMore();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (flowInput.isFirst() && flowView.isActive()) {
                            flowView.showErrorMsg(error);
                            flowView.hideProgress();
                        } else if (!flowInput.isFirst()) {
                            flowView.stopMore();
                            retryPage = true;
                        }
                    }
                });
                break;
            // Same flow as ACCOUNT, using getScoreFlow and a MyScoreViewControl module.
            case SCORE:
                if (accountModule == null)
                    accountModule = MyScoreViewControl.init(null);

                flowApi.getScoreFlow(flowInput, new IBaseApi.LoadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (flowInput.isFirst() && flowView.isActive()) {
                            flowView.hideProgress();
                        }
                        ArrayList<ValnodexViewControl.ViewBean> scoreModuleList = accountModule.getViewBeanList(result);
                        if (scoreModuleList.size() == 0) {
                            if (!flowInput.isFirst()) {
                                flowView.stopMore();
                                flowView.hideMore();
                            }
                            onError("没有记录");
                        } else {
                            flowView.displayListView();
                            flowView.refreshAdd(scoreModuleList);
                            flowView.stopMore();
                            int pageSize = Integer.valueOf(flowInput.getPageSize());
                            int number = Integer.valueOf(flowInput.getPageNo());
                            if (Integer.valueOf(accountModule.textVaule) <= pageSize * number) {
                                flowView.hideMore();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (flowInput.isFirst() && flowView.isActive()) {
                            flowView.showErrorMsg(error);
                            flowView.hideProgress();
                        } else if (!flowInput.isFirst()) {
                            flowView.stopMore();
                            // As in the other branches, this makes the next loadNext repeat the
                            // failed page.
                            retryPage = true;
                        }
                    }
                });
                break;
        }
    }
}
