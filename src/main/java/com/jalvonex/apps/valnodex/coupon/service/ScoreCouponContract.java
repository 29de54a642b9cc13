/*
 * Pairs a view and a presenter for a screen that lists coupons bought with score, shows the user's
 * score and exchanges one coupon. The view's show and hide calls switch between progress, list and
 * empty states.
 */
package com.jalvonex.apps.valnodex.coupon.service;

import com.jalvonex.apps.valnodex.coupon.data.CouponItem;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface ScoreCouponContract {

   interface View extends BaseView<Presenter>{

      boolean isActive();

      void displayProgress();

      void hideProgress();

      void displayListView();

      void hideListView();

      void refreshAdd(List<CouponItem> dataList);

      void showErrorMsg(String msg);

      void refreshScore(String score);

      void showEmpty();

      void hideEmpty();

      void showExSucccess(String couponType);

   }

   interface Presenter extends BasePresenter {
      void refeshScore();

      void exCoupon(CouponItem couponItem);
   }
}
