/*
 * Saves a signed-in user's profile and account figures as local strings through
 * CommonBase.setLocalString, one fixed key per value. The login path first tells the app's Tracker
 * and MobclickAgent the user id, then writes the profile; the login-reply overload turns its
 * values into text and delegates. saveUserCenter writes the account figures and shares the
 * USER_LEVEL key with saveUser, so whichever runs later decides the stored level.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.sitemetrics.sdk.Tracker;
import com.umeng.analytics.MobclickAgent;

public class UserStore {
    public static void saveUser(String buyerId, String buyerName, String nickName, String buyerLevel, String payMethodId,
                                String buyerType, String buyerTypeName, String haveOrders, String registerTime) {
        // With no tracker, neither the tracker nor MobclickAgent is given the user id, though the
        // profile below is still saved.
        Tracker sTracker = AppContext.getInstance().getTracker();
        if (sTracker != null) {
            sTracker.setUserId(buyerId);
            // A null buyerId still reaches setUserId but skips the analytics sign-in.
            if (buyerId != null) {
                MobclickAgent.onProfileSignIn(buyerId);
            }
        }
        CommonBase.setLocalString("USER_BUYER_ID",buyerId);
        CommonBase.setLocalString("USER_BUYER_EMAIL",buyerName);
        CommonBase.setLocalString("USER_NICKNAME",nickName);
        CommonBase.setLocalString("USER_LEVEL",buyerLevel);
        CommonBase.setLocalString("USER_PAYMETHOD",payMethodId);
        CommonBase.setLocalString("USER_BUYER_TYPE",buyerType);
        CommonBase.setLocalString("BUYER_TYPENAME",buyerTypeName);
        CommonBase.setLocalString("USER_HAVE_ORDER",haveOrders);
        CommonBase.setLocalString("USER_REGISTER_TIME",registerTime);
    }

    /**
     * The older sign-in and registration screens hand over the whole login reply.
     */
    public static void saveUser(AuthorizeLoginOutputData login) {
        // String concatenation turns the ID, level and payment method values into text, since the
        // main overload takes only strings.
        saveUser("" + login.getBuyerID(), login.getBuyerName(), login.getBuyerNickName(), "" + login.getBuyerLevel(),
                "" + login.getPayMethodID(), login.getBuyerType(), login.getBuyerTypeName(), login.getHaveOrders(),
                login.getRegisterTime());
    }

    public static void saveUserCenter(String userpicurl, String userLevel, String scoreValue, String accountValue,
                                String giftCarValue, String bankcard, String myodrer, String myEvaluation, String myCollection) {
        CommonBase.setLocalString("USER_PICURL",userpicurl);
        CommonBase.setLocalString("USER_LEVEL",userLevel);
        CommonBase.setLocalString("BUYER_SCORE",scoreValue);
        CommonBase.setLocalString("USER_BALANCE",accountValue);
        CommonBase.setLocalString("CARD_BALANCE",giftCarValue);
        CommonBase.setLocalString("BANKCARD_NUM",bankcard);
        CommonBase.setLocalString("ORDER_NUM",myodrer);
        CommonBase.setLocalString("COMMENT_NUM",myEvaluation);
        CommonBase.setLocalString("COLLECTION_NUM",myCollection);
    }
}
