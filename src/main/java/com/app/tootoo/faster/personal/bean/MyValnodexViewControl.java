/*
 * Keeps the result of a user-info request and turns it into display strings for the
 * personal-center summary. initData stores either the error message or the cast result, and
 * getViewBean reads that stored data, so it must follow a successful initData. getViewBean mixes
 * server values (balances, score, counts) with one local value: the number of rows the GoodsReader
 * returns from the app database. getViewDefaultBean supplies zero-valued strings in the same
 * formats for when no data is loaded.
 */
package com.app.tootoo.faster.personal.bean;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.valnodex.faster.db.persistance.GoodsReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.valnodex.app.core.frame.AppContext;

public class MyValnodexViewControl {

    private boolean isJsonSuccess = true;
    private String errMessage;
    /**
     * Null until a successful initData, and reset to null by each failed one.
     */
    private AuthorizeGetUserValnodexInfoOutputData infoOutputData;

    /**
     * Code 0 means success. The same Entity is then cast, so a successful result must really be an
     * AuthorizeGetUserValnodexInfoOutputData, or a ClassCastException follows.
     */
    public void initData(Entity result) {
        if (result.getCode() != 0) {
            isJsonSuccess = false;
            errMessage = result.getErrorMsg();
            // Clearing the data means an earlier success is not kept after a later failure.
            // getViewBean must not be called in this state.
            infoOutputData = null;
        } else {
            isJsonSuccess = true;
            errMessage = null;
            infoOutputData = (AuthorizeGetUserValnodexInfoOutputData) result;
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

    public DataBean getViewBean() {
        DataBean dataBean = new DataBean();
        // Balances are formatted by NumericaldigitsUtil.getPrice and prefixed with the yuan sign,
        // matching the "￥0.00" default.
        dataBean.setUserAccountBalances("￥" + NumericaldigitsUtil.getPrice(this.infoOutputData.getAccount().getAccountValue()));
        dataBean.setUserLevel(this.infoOutputData.getUserInfo().getUserLevel());
        dataBean.setUserNikeName(this.infoOutputData.getUserInfo().getNickName());
        // Every nested part read here (account, user info, score, gift card, other) must be
        // non-null, since none is checked.
        dataBean.setUserScore(this.infoOutputData.getScore().getScoreValue());
        dataBean.setUserCardBalances("￥" + NumericaldigitsUtil.getPrice(this.infoOutputData.getGiftCard().getGiftCardValue()));
        dataBean.setCouponNum(this.infoOutputData.getOther().getCoupons());
        dataBean.setOrderNum(this.infoOutputData.getOther().getMyOrder());
        dataBean.setCommentNum(this.infoOutputData.getOther().getMyEvaluation());
        // Builds a reader on the database through the content resolver of the app-wide AppContext
        // singleton, so each call queries the database on the calling thread.
        GoodsReader goodsReader = new GoodsReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
        // Only the count of goods is used. The int size becomes a string by concatenation, e.g. 3
        // becomes "3".
        dataBean.setHistoryNum(goodsReader.getGoods().size() + "");
        dataBean.setCollectionNum(this.infoOutputData.getOther().getMyCollection());
        dataBean.setVoucherNum(this.infoOutputData.getOther().getVoucher());
        return dataBean;
    }

    /**
     * voucherNum is not set here, so it stays null in the default bean while every other count
     * reads "0".
     */
    public DataBean getViewDefaultBean() {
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
        return dataBean;
    }

    /**
     * Every field is a String holding text ready for display, e.g. a balance as "￥0.00" and a
     * count as "0".
     */
    public class DataBean {

        private String userNikeName;// 昵称
        private String userLevel;// 用户等级
        private String userAccountBalances;// 用户账户余额
        private String userCardBalances;// 用户礼品卡余额
        private String userScore;// 积分
        private String couponNum;// 优惠券数
        private String orderNum;// 定单数
        private String commentNum;// 评论数
        private String historyNum;// 浏览记录数
        private String collectionNum;// 收藏数
        private String voucherNum;//代金券

        public void setVoucherNum(String voucherNum) {
            this.voucherNum = voucherNum;
        }

        public String getVoucherNum() {
            return voucherNum;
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
