/*
 * Keeps the signed-in buyer's profile and account totals as local string entries through
 * CommonBase, and wipes them on sign-out. saveUser stores the login fields and signs the profile
 * in to analytics; saveUserCenter then adds account totals from the user-center response.
 * clearUserData signs analytics off, empties the local cart, drops HTTP and WebView cookies, and
 * blanks every key both save methods write, so a new saved key needs a matching reset there.
 */
package com.valnodex.app.core.utils;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;

import com.app.tootoo.faster.db.service.ExGoodsCarService;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.umeng.analytics.MobclickAgent;

public class UserStore {
	public static void saveUser(AuthorizeLoginOutputData loginOutputData) {
		//统计分析
		if(loginOutputData.getBuyerID()!=null){
			MobclickAgent.onProfileSignIn(loginOutputData.getBuyerID().toString());	
		}
		// String concatenation turns a null value into the text "null", so a login with no buyer
		// ID stores "null" rather than "".
		CommonBase.setLocalString("USER_BUYER_ID", ""
				+ loginOutputData.getBuyerID());
		CommonBase.setLocalString("USER_BUYER_EMAIL",
				loginOutputData.getBuyerName());
		CommonBase.setLocalString("USER_NICKNAME",
				loginOutputData.getBuyerNickName());
		CommonBase.setLocalString("USER_LEVEL", ""
				+ loginOutputData.getBuyerLevel());
		CommonBase.setLocalString("USER_PAYMETHOD", ""
				+ loginOutputData.getPayMethodID());
		CommonBase.setLocalString("USER_BUYER_TYPE",
				loginOutputData.getBuyerType());
		CommonBase.setLocalString("BUYER_TYPENAME",
				loginOutputData.getBuyerTypeName());
		CommonBase.setLocalString("USER_HAVE_ORDER",
				loginOutputData.getHaveOrders());
		CommonBase.setLocalString("USER_REGISTER_TIME",
				loginOutputData.getRegisterTime());
		
	}

	public static void saveUserCenter(AuthorizeGetUserValnodexInfoOutputData userInfo) {
		// Each nested section is dereferenced directly, so a null section throws partway through
		// and leaves the earlier keys already written. USER_LEVEL is also written by saveUser; the
		// later call wins.
		CommonBase.setLocalString("USER_PICURL","");
		CommonBase.setLocalString("USER_LEVEL", userInfo
				.getUserInfo().getUserLevel());
		CommonBase.setLocalString("BUYER_SCORE", userInfo
				.getScore().getScoreValue());
		CommonBase.setLocalString("USER_BALANCE", userInfo
				.getAccount().getAccountValue());
		CommonBase.setLocalString("CARD_BALANCE", userInfo
				.getGiftCard().getGiftCardValue());
		CommonBase.setLocalString("BANKCARD_NUM", "");
		CommonBase.setLocalString("ORDER_NUM", userInfo
				.getOther().getMyOrder());
		CommonBase.setLocalString("COMMENT_NUM", userInfo
				.getOther().getMyEvaluation());
		CommonBase.setLocalString("COLLECTION_NUM",
				userInfo.getOther().getMyCollection());
	}

	public static void clearUserData() {
		//统计分析
		MobclickAgent.onProfileSignOff();
		//清空购物车
		ExGoodsCarService goodsCarService = new ExGoodsCarService(AppContext
				.getInstance().getContentResolver());
		// The cart is cleared through the app's content resolver, separately from the preference
		// keys below.
		goodsCarService.clearExGoods();
		
		/**
		 * 清空 http cookie;
		 */
		SessionManager.clearCookie();
		
		// CookieSyncManager.getInstance throws IllegalStateException unless createInstance has run
		// first.
		CookieSyncManager.createInstance(AppContext.getInstance());
		CookieSyncManager.getInstance().startSync();
		// This clears WebView cookies, which are separate from the HTTP session cookies cleared
		// above.
		CookieManager.getInstance().removeAllCookie();

		CommonBase.setLocalString("USER_PICURL","");
		CommonBase.setLocalString("USER_LEVEL","");
		CommonBase.setLocalString("BUYER_SCORE","");
		CommonBase.setLocalString("USER_BALANCE","");
		CommonBase.setLocalString("CARD_BALANCE","");
		CommonBase.setLocalString("BANKCARD_NUM","");
		CommonBase.setLocalString("ORDER_NUM","");
		CommonBase.setLocalString("COMMENT_NUM","");
		CommonBase.setLocalString("COLLECTION_NUM","");
		
		// These reset the login keys written by saveUser.
		CommonBase.setLocalString("USER_BUYER_ID","");
		CommonBase.setLocalString("USER_BUYER_EMAIL","");
		CommonBase.setLocalString("USER_NICKNAME","");
		CommonBase.setLocalString("USER_PAYMETHOD","");
		CommonBase.setLocalString("USER_BUYER_TYPE","");
		CommonBase.setLocalString("BUYER_TYPENAME","");
		CommonBase.setLocalString("USER_HAVE_ORDER","");
		CommonBase.setLocalString("USER_REGISTER_TIME","");
	}

}
