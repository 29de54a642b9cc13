/*
 * Defines the two roles for the goods description screen. The view shows a description, property
 * rows and error messages, and the presenter loads that data when asked.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.dec;

import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface GoodsDecContract {

    interface View extends BaseView<Presenter> {

        /**
         * Presenters check this before each view call so that nothing is shown once the view is
         * gone.
         */
        boolean isActive();

        void showErrorMsg(String errorMsg);

        void showGoodsProperties(List<PropertieModel> propertieModels);

        void showGoodDec(String dec);

    }

    interface Presenter extends BasePresenter {

        void getGoodsDecInfo();

    }
}
