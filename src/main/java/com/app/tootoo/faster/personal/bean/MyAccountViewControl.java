/*
 * Holds the outcome of parsing a user-info JSON response and maps it to a small view bean for the
 * account screen. initData must run before the getters: on failure it records the server message
 * and clears the data, and on success it parses the data element with Gson. getViewBean then
 * copies user-info fields into a DataBean, while getViewDefaultBean gives empty placeholders for
 * when no data is available.
 */
package com.app.tootoo.faster.personal.bean;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.google.gson.Gson;

public class MyAccountViewControl {

    private boolean isJsonSuccess = true;
    private String errMessage;
    private AuthorizeGetUserValnodexInfoOutputData infoOutputData;

    public void initData(String jsonString) {
        // Each call overwrites all three fields, so the state reflects only the latest response.
        if (!JsonParserUtil.isSuccess(jsonString)) {
            isJsonSuccess = false;
            errMessage = JsonParserUtil.getResultMessage(jsonString);
            infoOutputData = null;
        } else {
            Gson gson = new Gson();
            infoOutputData = gson.fromJson(JsonParserUtil.getDataElement(jsonString),
                    AuthorizeGetUserValnodexInfoOutputData.class);
            isJsonSuccess = true;
            errMessage = null;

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
     * Dereferences infoOutputData and its user info without checks, so call it only after initData
     * reported success. After a failure the data is null and this throws a NullPointerException.
     */
    public DataBean getViewBean() {
        DataBean dataBean = new DataBean();
        dataBean.setUserLevel(infoOutputData.getUserInfo().getUserLevel());
        dataBean.setUserNikeName(infoOutputData.getUserInfo().getNickName());
        // The account shown is the buyer email field.
        dataBean.setUserAccount(infoOutputData.getUserInfo().getBuyeremail());
        dataBean.setAccountphone(infoOutputData.getUserInfo().getMobile());
        dataBean.setIsHavedPassWord(AssertUtil.assertTrue(infoOutputData.getUserInfo().getIsHavedPassWord()));
        return dataBean;
    }

    /**
     * Only three fields are set here, so accountphone stays null and isHavedPassWord stays false.
     */
    public DataBean getViewDefaultBean() {
        DataBean dataBean = new DataBean();
        dataBean.setUserLevel("");
        dataBean.setUserNikeName("");
        dataBean.setUserAccount(""); 
        return dataBean;
    }

    /**
     * This is an inner (non-static) class, so each instance needs an enclosing
     * MyAccountViewControl, which the two factory methods supply.
     */
    public class DataBean {

        private String userNikeName;// 昵称
        private String userLevel;// 用户等级
        private String userAccount;// 用户账户
        private String accountphone;// 用户绑定的手机号
        private boolean isHavedPassWord = false;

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
