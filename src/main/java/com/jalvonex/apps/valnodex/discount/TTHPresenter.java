/*
 * Loads the discount list page by page through IDiscountApi and pushes each page into the view.
 * start replaces the paging input and loads the first page. loadNext moves to the next page unless
 * the last load failed, in which case it asks for the same page again. Both paths share load,
 * whose callback updates the view and sets retryPage.
 */
package com.jalvonex.apps.valnodex.discount;

import com.jalvonex.apps.valnodex.dataApi.DiscountInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IDiscountApi;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountBean;

import java.util.List;

public class TTHPresenter implements TTHContract.Presenter {

    private DiscountInput discountInput;

    /**
     * Sent as a string inside DiscountInput and read back when deciding whether more pages remain.
     */
    private int pageSize = 6;
    private int count = 0;
    private boolean retryPage = false;
    private IDiscountApi iDiscountApi;

    private TTHContract.View tthView;

    public TTHPresenter(TTHContract.View tthView, IDiscountApi iDiscountApi) {
        this.iDiscountApi = iDiscountApi;
        this.tthView = tthView;
        this.tthView.setPresenter(this);
    }

    @Override
    public void start() {
        discountInput = new DiscountInput(pageSize + "");
        retryPage = false;
        load();
    }

    @Override
    public void loadNext() {
        // retryPage is set by every failure, including an empty page, so a failed page is
        // requested again instead of being skipped.
        if (!retryPage) {
            discountInput.nextPage();
        }
        load();
    }

    private void load() {
        iDiscountApi.getValnodexHuiList(discountInput, new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String object) {
                // The progress indicator belongs to the first page only, and it is hidden only
                // while the view is still active.
                if (discountInput.isFirst() && tthView.isActive()) {
                    tthView.hideProgress();
                }
                // The total comes from the same response as the page and is overwritten on every
                // successful load.
                count=ValnodexDiscountBean.getCountByRemote(object);
                List<ValnodexDiscountBean> data = ValnodexDiscountBean.viewDataByRemote(object);
                if (data == null || data.size() == 0) {
                    // An empty page is routed through onError, which only shows something on the
                    // first page, so an empty later page only stops the load-more indicator.
                    onError("没有记录");
                    return;
                }
                retryPage = false;
                tthView.displayListView();
                tthView.refreshAdd(data);
                tthView.stopMore();

                // For example, with page size 6 on page number 2, a total of 12 hides load-more,
                // while a total of 13 keeps it.
                int p = Integer.valueOf(discountInput.getPageSize());
                int ol = Integer.valueOf(discountInput.getPageNum());

                // No further pages once everything up to the current page covers the total
                if (count <= p * ol) {
                    tthView.hideMore();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (discountInput.isFirst() && tthView.isActive()) {
                    tthView.showErrorMsg(errorMsg);
                    tthView.hideProgress();
                } else if (tthView.isActive()) {
                    tthView.stopMore();
                }
                // This is set after the view is updated, so the next loadNext asks for this same
                // page again.
                retryPage = true;
            }
        });
    }
}
