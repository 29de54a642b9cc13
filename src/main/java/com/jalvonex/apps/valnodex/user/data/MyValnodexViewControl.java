/*
 * Builds the personal-centre DataBean from a user info object supplied through setInfoOutputData.
 * getViewBean formats the account and gift-card balances with a ￥ prefix and copies the user
 * fields and server counters. It counts browsing history from the local HGoodsStore rather than
 * from the response. getViewDefaultBean gives zero and empty values for use without data.
 * Instances come only from newIntance, and setInfoOutputData must be called before getViewBean.
 */
package com.jalvonex.apps.valnodex.user.data;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.HGoodsStore;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.StringUtils;

/**
 * <ul>
 * 个人中心页面相关
 * <li>setInfoOutputData方法设置个人中心数据集合对象</li>
 * <li>getViewBean返回个人中心的数据对象</li>
 * <li>getViewDefaultBean返回一个默认的个人中心的数据对象</li>
 * </ul>
 */
public class MyValnodexViewControl {
	/** 用户猫币、用户礼品卡等相关信息数据集合对象 */
	private AuthorizeGetUserValnodexInfoOutputData infoOutputData;
	/** 用户猫币、用户礼品卡等相关信息返回的json是否正确 */
	private boolean isJsonSuccess;
	/** json错误信息 */
	private String errMessage;

	private MyValnodexViewControl() {
		isJsonSuccess = true;
	}

	/**
	 * 初始化个人中心页面相关
	 * 
	 * @return 个人中心对象
	 */
	public static MyValnodexViewControl newIntance() {
		return new MyValnodexViewControl();
	}

	/**
	 * 设置个人中心数据集合对象
	 * 
	 * @param val
	 *            个人中心数据集合对象
	 */
	public void setInfoOutputData(AuthorizeGetUserValnodexInfoOutputData val) {
		// Stores the reference as given, so later changes to that object show up in the next
		// getViewBean call.
		this.infoOutputData = val;
	}

	/**
	 * 返回个人中心的数据对象
	 * 
	 * @return 个人中心的数据对象
	 */
	public DataBean getViewBean() {
		// Every section of infoOutputData (account, user info, score, gift card, other) is
		// dereferenced without null checks. A missing section, or an infoOutputData that was never
		// set, throws NullPointerException.
		DataBean dataBean = new DataBean();
		// The balance text is "￥" followed by whatever PriceUtil.getPrice returns for the account
		// value; the gift-card balance below uses the same form.
		dataBean.setUserAccountBalances("￥"+ PriceUtil.getPrice(infoOutputData
				.getAccount().getAccountValue()));
		dataBean.setUserLevel(infoOutputData.getUserInfo().getUserLevel());
		dataBean.setUserNikeName(infoOutputData.getUserInfo().getNickName());
		dataBean.setUserScore(infoOutputData.getScore().getScoreValue());
		dataBean.setUserCardBalances("￥"+ PriceUtil.getPrice(infoOutputData.getGiftCard()
				.getGiftCardValue()));
		dataBean.setCouponNum(infoOutputData.getOther().getCoupons());
		dataBean.setOrderNum(infoOutputData.getOther().getMyOrder());
		dataBean.setCommentNum(infoOutputData.getOther().getMyEvaluation());
		// 历史足迹数量取自本地浏览记录
		HGoodsStore hGoodsStore = new HGoodsStore(AppContext.getInstance());
		dataBean.setHistoryNum(hGoodsStore.getGoodsList().size() + "");
		dataBean.setCollectionNum(infoOutputData.getOther().getMyCollection());
		dataBean.setVoucherNum(infoOutputData.getOther().getVoucher());
		// Written straight to the public field, since DataBean has no accessor for it.
		dataBean.babyStatus = infoOutputData.getUserInfo().getBabyStatus();
		// The avatar is kept raw when StringUtils.isEmpty says it is empty, and is otherwise
		// prefixed with Constant.BASE_IMAGE_PAHT, the same rule MyAccountViewControl applies.
		if (StringUtils.isEmpty(infoOutputData.getUserInfo().getAvatarUrl())) {
			dataBean.setPhotoUrl(infoOutputData.getUserInfo().getAvatarUrl());
		} else {
			dataBean.setPhotoUrl(Constant.BASE_IMAGE_PAHT
					+ infoOutputData.getUserInfo().getAvatarUrl());
		}
		return dataBean;
	}

	/**
	 * 返回一个默认的个人中心的数据对象
	 * 
	 * @return 个人中心的数据对象
	 */
	public DataBean getViewDefaultBean() {
		// Balances get "￥0.00" and counters get "0", so the page can show zeros without server
		// data. voucherNum is not set here and stays null.
		DataBean dataBean = new DataBean();
		dataBean.setUserAccountBalances("￥0.00");
		dataBean.setUserLevel("");
		dataBean.setUserNikeName("");
		dataBean.setUserScore("0");
		dataBean.setUserCardBalances("￥0.00");
		dataBean.setCouponNum("0");
		dataBean.setOrderNum("0");
		dataBean.setCommentNum("0");
		dataBean.setHistoryNum("0");
		dataBean.setCollectionNum("0");
		dataBean.setPhotoUrl("");
		dataBean.babyStatus = null;
		return dataBean;
	}

	/**
	 * <ul>
	 * 个人中心的数据对象
	 * <li>getXxx返回各自对应的数据</li>
	 * <li>setXxx设置各自对应的数据</li>
	 * </ul>
	 */
	public static class DataBean {
		/** 用户头像地址 */
		private String photoUrl;
		/** 用户昵称 */
		private String userNikeName;
		/** 用户级别 */
		private String userLevel;
		/** 用户账户余额 */
		private String userAccountBalances;
		/** 用户礼品卡余额 */
		private String userCardBalances;
		/** 用户积分数额 */
		private String userScore;

		/** 优惠券数量 */
		private String couponNum;

		/** 订单数量 */
		private String orderNum;

		/** 评价数量 */
		private String commentNum;

		/** 收藏数量 */
		private String collectionNum;
		/** 历史足迹数量 */
		private String historyNum;
		/** 优惠券兑换数量 */
		private String voucherNum;

		/**
		 * Public with no getter or setter; getViewBean copies it from the user info, and the
		 * default bean sets it to null.
		 */
		public String babyStatus;
		
		/**
		 * DataBean is a static nested class, so it can be created without an enclosing
		 * MyValnodexViewControl.
		 */
		public void setVoucherNum(String voucherNum) {
			this.voucherNum = voucherNum;
		}

		public String getVoucherNum() {
			return voucherNum;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public void setPhotoUrl(String photoUrl) {
			this.photoUrl = photoUrl;
		}

		public String getUserNikeName() {
			return userNikeName;
		}

		public void setUserNikeName(String userNikeName) {
			this.userNikeName = userNikeName;
		}

		public String getUserLevel() {
			return userLevel;
		}

		public void setUserLevel(String userLevel) {
			this.userLevel = userLevel;
		}

		public String getUserAccountBalances() {
			return userAccountBalances;
		}

		public void setUserAccountBalances(String userAccountBalances) {
			this.userAccountBalances = userAccountBalances;
		}

		public String getUserCardBalances() {
			return userCardBalances;
		}

		public void setUserCardBalances(String userCardBalances) {
			this.userCardBalances = userCardBalances;
		}

		public String getUserScore() {
			return userScore;
		}

		public void setUserScore(String userScore) {
			this.userScore = userScore;
		}

		public String getCouponNum() {
			return couponNum;
		}

		public void setCouponNum(String couponNum) {
			this.couponNum = couponNum;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}

		public String getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(String commentNum) {
			this.commentNum = commentNum;
		}

		public String getCollectionNum() {
			return collectionNum;
		}

		public void setCollectionNum(String collectionNum) {
			this.collectionNum = collectionNum;
		}

		public String getHistoryNum() {
			return historyNum;
		}

		public void setHistoryNum(String historyNum) {
			this.historyNum = historyNum;
		}

	}

}
