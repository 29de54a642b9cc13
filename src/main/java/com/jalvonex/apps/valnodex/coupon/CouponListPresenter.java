package com.jalvonex.apps.valnodex.coupon;

import com.jalvonex.apps.valnodex.coupon.data.MyCouponListService;
import com.jalvonex.apps.valnodex.dataApi.CouponInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IVoucherApi;

/**
 * the Presenter for {@link CouponListFragment CouponListFragment}
 */
public class CouponListPresenter implements CouponListContract.Presenter {
    private IVoucherApi iVoucherApi;
    private CouponListContract.View couponView;
    private CouponInput couponInput;
    private final String couponStatus;

    private final MyCouponListService myCouponListService;

    /** The page size of each page */
    private int pageSize = 10;
    private boolean retryPage = false;

    /** The Constructor
     * @param couponView The corresponding View
     * @param iVoucherApi The interface for coupon data source
     * @param couponStatus Your current coupon status
     *
     * */
    public CouponListPresenter(CouponListContract.View couponView, IVoucherApi iVoucherApi, final String couponStatus) {
        this.iVoucherApi = iVoucherApi;
        this.couponView = couponView;
        this.couponStatus = couponStatus;
        // The service's coupon type is set to the same status that start() sends in each request.
        myCouponListService = MyCouponListService.initService();
        myCouponListService.setCouponType(couponStatus);
        // The presenter registers itself with its view, so creating it is enough to connect the
        // pair.
        couponView.setPresenter(this);
    }

    @Override
    public void start() {
        // Every start builds a fresh input, so paging restarts from the first page with 10 items
        // per page.
        couponInput = new CouponInput(pageSize +"", couponStatus);
        retryPage = false;
        load();
    }


    @Override
    public void loadNext() {
        // The page is advanced before loading, so each call fetches the page after the one last
        // requested; after a failed page the same page is asked for again.
        if (!retryPage) {
            couponInput.nextPage();
        }
        retryPage = false;
        load();
    }

    private void load(){
        iVoucherApi.getCouponByRemote(couponInput, new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String result) {
                // The progress view is hidden only for the first page, and only while the fragment
                // is still added.
                if (couponInput.isFirst() && couponView.isActive()) {
                    couponView.hideProgress();
                }

                myCouponListService.setContent(result);
                // A null or empty page goes to onError. That shows a message only on the first
                // page, so an empty later page only ends the load-more footer.
                if(myCouponListService.getCouponUnits() == null || myCouponListService.getCouponUnits().size() == 0){
                    onError("没有记录");
                }else{
                    couponView.displayListView();
                    couponView.refreshAdd(myCouponListService.getCouponUnits());
                    couponView.stopMore();


                    // hide the more option/behavior while reach the end.
                    int size = Integer.valueOf(couponInput.getPageSize());
                    int no = Integer.valueOf(couponInput.getPageNo());
                    // Load-more is turned off once the total count fits within the pages loaded.
                    // With 25 items and size 10, page 2 gives 20 < 25 and stays on; page 3 gives
                    // 30 and turns off.
                    if(myCouponListService.getCount() <= size * no){
                        couponView.hideMore();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Errors on later pages are not shown; they only end the load-more footer. Only a
                // first-page error replaces the list with the message.
                if (couponInput.isFirst() && couponView.isActive()) {
                    couponView.showErrorMsg(errorMsg);
                    couponView.hideProgress();
                } else if (!couponInput.isFirst()) {
                    couponView.stopMore();
                    retryPage = true;
                }
            }
        });
    }
}
