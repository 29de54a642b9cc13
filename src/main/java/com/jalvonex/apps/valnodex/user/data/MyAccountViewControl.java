/*
 * Holds the parsed user-account response and turns it into a DataBean for the account screen.
 * initData asks JsonParserUtil whether the response succeeded. On failure it records the error
 * message and drops any earlier data; on success it parses the data element with Gson and clears
 * the error. getViewBean reads the parsed user info, so it needs a successful initData first,
 * while getViewDefaultBean needs no data and returns blank texts.
 */
package com.jalvonex.apps.valnodex.user.data;

import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.StringUtils;
import com.google.gson.Gson;

/**
 * <ul>
 * 用户主账户（猫币账户、礼品卡账户、CPS账户的具体信息显示和管理）
 * <li>initData方法通过json数据初始化数据对象</li>
 * <li>getViewBean方法返回用户主账户的相关具体信息显示和管理的数据</li>
 * </ul>
 */
public class MyAccountViewControl {
	/** 用户主账户返回的json是否正确 */
	private boolean isJsonSuccess;
	/** json错误信息 */
	private String errMessage;
	/** 用户猫币、用户礼品卡等相关信息数据集合对象 */
	private AuthorizeGetUserValnodexInfoOutputData infoOutputData;

	/**
	 * Starts as successful, so isJsonSuccess() returns true before initData has run, even though
	 * no data is held yet.
	 */
	public MyAccountViewControl() {
		isJsonSuccess = true;
	}

	/**
	 * init json
	 * 
	 * @param json
	 */
	public void initData(String json) {
		if (!JsonParserUtil.isSuccess(json)) {
			this.isJsonSuccess = false;
			this.errMessage = JsonParserUtil.getResultMessage(json);
			this.infoOutputData = null;
		} else {
			// If Gson throws here, the exception reaches the caller and the three fields keep
			// their earlier values, because the assignments are never reached.
			this.infoOutputData = new Gson().fromJson(
					JsonParserUtil.getDataElement(json),
					AuthorizeGetUserValnodexInfoOutputData.class);
			this.isJsonSuccess = true;
			this.errMessage = null;
		}
	}

	public AuthorizeGetUserValnodexInfoOutputData getInfoOutputData() {
		return infoOutputData;
	}
	
	public boolean isJsonSuccess() {
		return isJsonSuccess;
	}

	public String getErrMessage() {
		return errMessage;
	}

	/**
	 * 生成并返回用户主账户的相关具体信息显示和管理的数据
	 * 
	 * @return 用户主账户的相关具体信息显示和管理的数据
	 */
	public DataBean getViewBean() {
		// Dereferences infoOutputData and its user info without null checks, so calling this
		// before a successful initData throws NullPointerException.
		DataBean dataBean = new DataBean();
		dataBean.setUserLevel(infoOutputData.getUserInfo().getUserLevel());
		dataBean.setUserNikeName(infoOutputData.getUserInfo().getNickName());
		dataBean.setUserAccount(infoOutputData.getUserInfo().getBuyeremail());
		dataBean.setAccountphone(infoOutputData.getUserInfo().getMobile());
		// The raw password flag from the user info is passed through AssertUtil.assertTrue to get
		// the boolean stored on the bean.
		dataBean.setIsHavedPassWord(AssertUtil.assertTrue(infoOutputData.getUserInfo().getIsHavedPassWord()));
		// When StringUtils.isEmpty reports the avatar as empty, the raw value is kept. Otherwise
		// it is prefixed with Constant.BASE_IMAGE_PAHT, so "a/b.jpg" becomes that base followed by
		// "a/b.jpg".
		if (StringUtils.isEmpty(infoOutputData.getUserInfo().getAvatarUrl())) {
			dataBean.setPhotoUrl(infoOutputData.getUserInfo().getAvatarUrl());
		} else {
			dataBean.setPhotoUrl(Constant.BASE_IMAGE_PAHT
					+ infoOutputData.getUserInfo().getAvatarUrl());
		}
		return dataBean;
	}

	/**
	 * 生成并返回用户主账户的相关具体信息显示和管理默认数据（主账户的相关具体信息显示去掉）
	 * 
	 * @return 用户主账户的相关具体信息显示和管理的默认数据
	 */
	public DataBean getViewDefaultBean() {
		// Only the three text fields are set to ""; photoUrl and accountphone stay null and
		// isHavedPassWord stays false.
		DataBean dataBean = new DataBean();
		dataBean.setUserLevel("");
		dataBean.setUserNikeName("");
		dataBean.setUserAccount("");
		return dataBean;
	}

	/**
	 * <ul>
	 * 用户主账户的相关具体信息显示和管理的数据
	 * <li>getXxx方法返回各自数据信息</li>
	 * <li>setXxx方法设置各自数据信息</li>
	 * </ul>
	 */
	public class DataBean {
		/** 用户头像地址 */
		private String photoUrl;
		/** 用户昵称 */
		private String userNikeName;
		/** 用户级别 */
		private String userLevel;
		/** 用户账户 */
		private String userAccount;
		private String accountphone;
		/**
		 * Stays false unless getViewBean overwrites it from the user info.
		 */
		private boolean isHavedPassWord = false;

		/**
		 * DataBean is an inner, non-static class, so creating one needs an enclosing
		 * MyAccountViewControl, as the two builder methods above supply.
		 */
		public DataBean() {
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

		public String getUserAccount() {
			return userAccount;
		}

		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
		}

		public String getAccountphone() {
			return accountphone;
		}

		public void setAccountphone(String accountphone) {
			this.accountphone = accountphone;
		}

		public boolean isHavedPassWord() {
			return isHavedPassWord;
		}

		public void setIsHavedPassWord(boolean isHavedPassWord) {
			this.isHavedPassWord = isHavedPassWord;
		}
		
	}
}
