/*
 * Drives the score coupon screen through the contract's view. start fetches the coupon list and
 * toggles progress, list and empty states from the result. refeshScore asks only for the user's
 * score and shows it. exCoupon exchanges one coupon and reports success or the server message.
 * Every call is asynchronous, and the view is updated only inside the callbacks.
 */
package com.jalvonex.apps.valnodex.coupon.service;

import com.jalvonex.apps.valnodex.coupon.data.CouponItem;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IUserApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IVoucherApi;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreCouponPresenter implements ScoreCouponContract.Presenter {


   private ScoreCouponContract.View couponView;
   private IUserApi iUserApi;
   private IVoucherApi iVoucherApi;


   /**
    * Registers itself with the view through setPresenter, so the view must be able to accept it
    * during construction.
    */
   public ScoreCouponPresenter(ScoreCouponContract.View couponView ,IVoucherApi iVoucherApi,IUserApi iUserApi){
      this.couponView = couponView;
      this.couponView.setPresenter(this);
      this.iUserApi = iUserApi;
      this.iVoucherApi = iVoucherApi;

   }



   @Override
   public void start() {
      load();
   }


   /**
    * Shows progress, then hides it on either outcome before anything else is shown.
    */
   private void load(){
      couponView.displayProgress();
      HashMap<String,String> map = new HashMap<String,String>();
      map.put("scope","11202");
      iVoucherApi.scoreCouponList(map, new IBaseApi.LoadCallback() {
         @Override
         public void onSuccess(String result) {
            couponView.hideProgress();
            try{
               // The TypeToken keeps the list's element type, which a plain class literal would
               // lose to type erasure.
               Type type = new TypeToken<ArrayList<CouponItem>>(){}.getType();
               List<CouponItem> couponItemList = JsonParserUtil.getGson().fromJson(JsonParserUtil.getDataElement(result),type);
               // A null or empty list shows the empty state instead of the list; a parse failure
               // does the same and also shows a fixed error message.
               if(couponItemList != null && couponItemList.size() != 0) {
                  couponView.hideEmpty();
                  couponView.displayListView();
                  couponView.refreshAdd(couponItemList);
               }else{
                  couponView.hideListView();
                  couponView.showEmpty();
               }
            }catch (Exception e){
               couponView.hideListView();
               couponView.showEmpty();
               couponView.showErrorMsg("数据错误");
            }
         }

         @Override
         public void onError(String errorMsg) {
            couponView.hideProgress();
            couponView.hideListView();
            couponView.showEmpty();
            couponView.showErrorMsg(errorMsg);
         }
      });

   }


   @Override
   public void refeshScore() {
      // Only the score flag is set to "1", so the reply is read only for its score part; this map
      // is sent as a JSON string, unlike the maps passed to the voucher calls.
      HashMap<String,String> map = new HashMap<String,String>();
      map.put("isAccount","0");
      map.put("isGiftCard","0");
      map.put("isOther","0");
      map.put("isUserInfo","0");
      map.put("isScore","1");
      map.put("scope","11202");
      iUserApi.getUserInfo(JsonParserUtil.getGson().toJson(map), new IBaseApi.LoadCallback() {
         @Override
         public void onSuccess(String result) {
           AuthorizeGetUserValnodexInfoOutputData userValnodexInfoOutputData =
                    JsonParserUtil.getGson().fromJson(JsonParserUtil.getDataElement(result), AuthorizeGetUserValnodexInfoOutputData.class);
            // A reply without data or score leaves the shown score unchanged.
            if(userValnodexInfoOutputData != null && userValnodexInfoOutputData.getScore() != null) {
               couponView.refreshScore(userValnodexInfoOutputData.getScore().getScoreValue());
            }
         }

         @Override
         public void onError(String errorMsg) {

         }
      });
   }

   @Override
   public void exCoupon(final CouponItem couponItem) {
      HashMap<String,String> params = new HashMap<String,String>();
      params.put("scope","11202");
      params.put("lotSn",couponItem.lotSn);
      params.put("groupSn",couponItem.groupSn);
      params.put("couponType",couponItem.couponType);
      params.put("ruleId",couponItem.ruleId);
      params.put("buyerId", CommonBase.getLocalString("USER_BUYER_ID", ""));
      params.put("couponNum", "1");
      params.put("perScore", couponItem.scoreValue);
      params.put("channelType",  "1");
      iVoucherApi.exCoupon(params,new IBaseApi.LoadCallback() {
         @Override
         public void onSuccess(String result) {
            // A delivered reply can still be a failure, so the body is checked and the server
            // message is shown when it reports an error.
            if(JsonParserUtil.isSuccess(result)){
               couponView.showExSucccess(couponItem.couponType);
            }else{
               couponView.showErrorMsg(JsonParserUtil.getResultMessage(result));
            }
         }

         @Override
         public void onError(String errorMsg) {
            couponView.showErrorMsg(errorMsg);
         }
      });
   }
}
