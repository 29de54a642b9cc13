/*
 * Pages search results through NextPageLoader and swaps the result list for a guide view when a
 * search finds nothing. loading builds each GET request from the parameters and flags the base
 * class holds. onError shows youLikeView and hides the list's grandparent view when the server
 * answers code 5007 and no products are loaded. onEnd hides youLikeView and shows that grandparent
 * view again.
 */
package com.jalvonex.apps.valnodex.goods.goodsList.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.NextPageLoader;
import com.jalvonex.apps.valnodex.utils.RecommendationView;

import java.util.Map;

public abstract class NoDataNextPageLoader extends NextPageLoader {
    private NoDataItemClickCallBack noDataItemClickCallBack;
    protected String searchMsg;//搜索的字眼
    private View youLikeView;//引导用户喜欢的控件
    private RecommendationView recommendationView;//引导用户喜欢的控件
    /**
     * 设置点击回调
     */
    public void setNoDataItemClickCallBack(NoDataItemClickCallBack callBack) {
        this.noDataItemClickCallBack = callBack;
    }

    @Override
    protected void loading() {
        // Runs before getParams() so subclasses can adjust the parameters the request will carry.
        this.handleParamsBeforeLoading();//需要单独做的东西

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();

        Map map = this.getParams();
        httpSetting.setMapParams(map);
        httpSetting.setListener(this);
        httpSetting.setIsShowToast(false);
        httpSetting.setIsPost(false);
        httpSetting.setNotifyUser(httpNotifyUser);
        httpSetting.setBaseUrl(baseUrl);
        // Only the first request, and only when isEffect is set, uses effect 1 with error dialog
        // type 4; firstLoad is cleared before queueing, so every later page uses 0 and 5.
        if (firstLoad && isEffect) {
            httpSetting.setEffect(1);
            httpSetting.setAlertErrorDialogType(4);
        } else {
            httpSetting.setEffect(0);
            httpSetting.setAlertErrorDialogType(5);
        }

        firstLoad = false;
        httpGroup.add(httpSetting);

    }

    public NoDataNextPageLoader(MyBaseActivity context, AdapterView view, View llAlert,View test, RecommendationView wrapperView, String baseUrl, Map<String, String> defaultParam) {
        super(context, view, llAlert,baseUrl,defaultParam);

        // The search text is the key entry of the default parameters; a null map throws
        // NullPointerException here.
        this.searchMsg = defaultParam.get("key");
        this.youLikeView = test;
        this.recommendationView = wrapperView;

    }

    @Override
    public void onError(HttpGroup.HttpError polling_error) {
        super.onError(polling_error);
        // 5007: 没有数据
        if (polling_error.getJsonCode() == 5007 ) {
            // The product list must also be empty, so a 5007 while paging after results are
            // already shown leaves the list visible.
            if (myBaseActivity != null && this.getAllProductList().size() == 0) {
                showIfNoData();
            }
        }
    }

    @Override
    public void onEnd(HttpGroup.HttpResponse end) {
        super.onEnd(end);
        // The view changes go through myBaseActivity.post, and the null check skips them when no
        // activity is attached.
        if(myBaseActivity != null) {
            myBaseActivity.post(new Runnable() {
                @Override
                public void run() {
                    youLikeView.setVisibility(View.GONE);
                    // The adapter view's grandparent is toggled, so the list is shown or hidden
                    // only when both ancestors exist.
                    if (adapterView != null && adapterView.getParent() != null && adapterView.getParent().getParent() != null)
                        ((ViewGroup) adapterView.getParent().getParent()).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 如果没有数据，需要进行的动作
     */
    private void showIfNoData() {
        myBaseActivity.post(new Runnable() {
            @Override
            public void run() {
                youLikeView.setVisibility(View.VISIBLE);
                if (adapterView != null && adapterView.getParent() != null && adapterView.getParent().getParent() != null)
                    ((ViewGroup) adapterView.getParent().getParent()).setVisibility(View.GONE);

            }
        });
    }

    public static interface NoDataItemClickCallBack{
        public void itemClickCallBack(String msg);
    }

}
