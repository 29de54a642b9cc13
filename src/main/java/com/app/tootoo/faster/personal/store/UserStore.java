/*
 * Copies user data from login and user-center replies into local string storage under fixed keys,
 * which other screens read back; MyCollectFragment, for example, reads "USER_BUYER_TYPE". Login
 * data is written through CommonBase, and user-center data through the current BaseActivity taken
 * from AppContext. Both saveUserCenter versions write the same ten keys.
 */
package com.app.tootoo.faster.personal.store;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import cn.valnodex.bean.person.MytootooEntity;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;

import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;

public class UserStore {

	public static void saveUser(AuthorizeLoginOutputData stock) {
		// Numeric fields are prefixed with "" to make strings, so a buyer ID of 42 is stored as
		// "42".
		CommonBase.setLocalString("USER_BUYER_ID", "" + stock.getBuyerID());
		CommonBase.setLocalString("USER_BUYER_EMAIL", stock.getBuyerName());
		CommonBase.setLocalString("USER_NICKNAME", stock.getBuyerNickName());
		// USER_LEVEL is also written by both saveUserCenter methods, so whichever runs last sets
		// the stored level.
		CommonBase.setLocalString("USER_LEVEL", "" + stock.getBuyerLevel());
		CommonBase.setLocalString("USER_PAYMETHOD", "" + stock.getPayMethodID());
		CommonBase.setLocalString("USER_BUYER_TYPE", stock.getBuyerType());
		CommonBase.setLocalString("BUYER_TYPENAME", stock.getBuyerTypeName());
		CommonBase.setLocalString("USER_HAVE_ORDER", stock.getHaveOrders());
		CommonBase.setLocalString("USER_REGISTER_TIME", stock.getRegisterTime());
	}

	/**
	 * Every value is concatenated with "", so a null field is stored as the text "null".
	 */
	@Deprecated
	public static void saveUserCenter(MytootooEntity stock) {
		
		BaseActivity activity = AppContext.getInstance().getBaseActivity();
		activity.setLocalString("USER_PICURL", "" + stock.getUserPicUrl());
		activity.setLocalString("USER_LEVEL", "" + stock.getBuyerlevel());
		activity.setLocalString("BUYER_SCORE", "" + stock.getBuyerScore());
		activity.setLocalString("USER_BALANCE", "" + stock.getBalance());
		activity.setLocalString("CARD_BALANCE", "" + stock.getCardBalance());
		activity.setLocalString("BANKCARD_NUM", "" + stock.getBankCardNum());
		activity.setLocalString("COUPON_NUM", "" + stock.getCouponNum());
		activity.setLocalString("ORDER_NUM", "" + stock.getOrderNum());
		activity.setLocalString("COMMENT_NUM", "" + stock.getCommentNum());
		activity.setLocalString("COLLECTION_NUM", "" + stock.getCollectionNum());
		
	}
	public static void saveUserCenter(
			AuthorizeGetUserValnodexInfoOutputData authorizeGetUserValnodexInfoOutputData) {
		
		BaseActivity activity = AppContext.getInstance().getBaseActivity();
		// Picture URL and bank card count are stored as empty strings, replacing any earlier
		// values.
		activity.setLocalString("USER_PICURL", "");
		activity.setLocalString("USER_LEVEL", authorizeGetUserValnodexInfoOutputData.getUserInfo().getUserLevel());
		activity.setLocalString("BUYER_SCORE", authorizeGetUserValnodexInfoOutputData.getScore().getScoreValue());
		activity.setLocalString("USER_BALANCE", authorizeGetUserValnodexInfoOutputData.getAccount().getAccountValue());
		activity.setLocalString("CARD_BALANCE", authorizeGetUserValnodexInfoOutputData.getGiftCard().getGiftCardValue());
		activity.setLocalString("BANKCARD_NUM", "");
		// Coupon, order, evaluation and collection counts all come from the same getOther() object
		// and are stored as returned.
		activity.setLocalString("COUPON_NUM", authorizeGetUserValnodexInfoOutputData.getOther().getCoupons());
		activity.setLocalString("ORDER_NUM", authorizeGetUserValnodexInfoOutputData.getOther().getMyOrder());
		activity.setLocalString("COMMENT_NUM", authorizeGetUserValnodexInfoOutputData.getOther().getMyEvaluation());
		activity.setLocalString("COLLECTION_NUM", authorizeGetUserValnodexInfoOutputData.getOther().getMyCollection());
		
	}
}
