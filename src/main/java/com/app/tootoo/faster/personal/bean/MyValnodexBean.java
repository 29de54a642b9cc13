/*
 * Builds the personal-center header model and fills in the counts on the shared four-row menu.
 * getUserInput builds a request with all five info flags on. initMyValnodexBean maps the reply
 * into a new bean and writes the order, comment, collection and history counts into the static
 * toolMenus list that initToolMeuns built. On an error code it only records failure and the
 * message, leaving the data fields null and the menu rows unchanged. The history count is read
 * from the local goods database, not from the server reply.
 */
package com.app.tootoo.faster.personal.bean;

import android.content.Context;
import android.content.res.Resources;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoInputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.valnodex.faster.db.persistance.GoodsReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.personal.R;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.utils.ui.ToolMenu;

import java.util.ArrayList;
import java.util.List;

public class MyValnodexBean {
    /**
     * Shared static list. initToolMeuns clears and refills it, and initMyValnodexBean indexes into
     * it, so initToolMeuns must run first or get(0) throws IndexOutOfBoundsException.
     */
    private static List<ToolMenu> toolMenus = new ArrayList<ToolMenu>();
    private String userPicUrl;
    private String buyerName;
    private String buyerlevel;//用户等级
    private String buyerScore;//用户积分
    private String balance;//余额
    private String cardBalance;//礼卡余额
    private String bankCardNum;//银行卡数量
    private String couponNum;//优惠券数量
    private String orderNum;//订单数量
    private String commentNum;//评论数量
    private String collectionNum;//收藏数量
    private String historyNum;//历史数量
    /**
     * Defaults to success with an empty message; only the error path in initMyValnodexBean changes
     * either one.
     */
    private boolean isSuccess = true;
    private String resultMessage = "";

    /**
     * All five flags are "1", matching the five sections (account, user info, score, gift card,
     * other) that initMyValnodexBean reads from the reply.
     */
    public static AuthorizeGetUserValnodexInfoInputData getUserInput() {
        AuthorizeGetUserValnodexInfoInputData mAuthorizeGetUserValnodexInfoInputData = new AuthorizeGetUserValnodexInfoInputData();
        mAuthorizeGetUserValnodexInfoInputData.setIsAccount("1");
        mAuthorizeGetUserValnodexInfoInputData.setIsGiftCard("1");
        mAuthorizeGetUserValnodexInfoInputData.setIsOther("1");
        mAuthorizeGetUserValnodexInfoInputData.setIsScore("1");
        mAuthorizeGetUserValnodexInfoInputData.setIsUserInfo("1");
        mAuthorizeGetUserValnodexInfoInputData.setScope("11202");
        return mAuthorizeGetUserValnodexInfoInputData;
    }

    public static MyValnodexBean initMyValnodexBean(Entity result) {
        MyValnodexBean mytootooEntity = new MyValnodexBean();
        // The code is checked before any cast, so an error reply of any Entity subclass is handled
        // without a ClassCastException.
        if(result.getCode()!=0){
            mytootooEntity.setSuccess(false);
            mytootooEntity.setResultMessage(result.getErrorMsg());
        }else {
            // This cast runs only when the code is 0 and needs the user-info output class.
            AuthorizeGetUserValnodexInfoOutputData mGetUserValnodexInfoOutputData = (AuthorizeGetUserValnodexInfoOutputData) result;
            // Both balances pass through NumericaldigitsUtil.getPrice, while score and counts are
            // stored as the strings the server sent.
            mytootooEntity.setBalance(NumericaldigitsUtil.getPrice(mGetUserValnodexInfoOutputData.getAccount().getAccountValue()));
            mytootooEntity.setBuyerlevel(mGetUserValnodexInfoOutputData.getUserInfo().getUserLevel());
            mytootooEntity.setBuyerName(mGetUserValnodexInfoOutputData.getUserInfo().getNickName());
            mytootooEntity.setBuyerScore(mGetUserValnodexInfoOutputData.getScore().getScoreValue());
            mytootooEntity.setCardBalance(NumericaldigitsUtil.getPrice(mGetUserValnodexInfoOutputData.getGiftCard().getGiftCardValue()));
            mytootooEntity.setCouponNum(mGetUserValnodexInfoOutputData.getOther().getCoupons());
            mytootooEntity.setOrderNum(mGetUserValnodexInfoOutputData.getOther().getMyOrder());
            mytootooEntity.setCommentNum(mGetUserValnodexInfoOutputData.getOther().getMyEvaluation());
            // Counts the rows GoodsReader.getGoods returns through the app-wide content resolver,
            // a database read on the calling thread; for example, seven stored goods give "7".
            GoodsReader mGoodsReader = new GoodsReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
             int historyNum = mGoodsReader.getGoods().size();
            mytootooEntity.setHistoryNum(historyNum+"");
            mytootooEntity.setCollectionNum(mGetUserValnodexInfoOutputData.getOther().getMyCollection());
            // The indexes follow the build order in initToolMeuns: my_order entries come first
            // (order, comment), then my_record_collection entries (collection, history).
            toolMenus.get(0).setTvRight2(mytootooEntity.getOrderNum());//订单数量
            toolMenus.get(1).setTvRight2(mytootooEntity.getCommentNum());//评论数量
            toolMenus.get(2).setTvRight2(mytootooEntity.getCollectionNum());//收藏夹
            toolMenus.get(3).setTvRight2(mytootooEntity.getHistoryNum());//浏览记录
        }
        return mytootooEntity;
    }

    /**
     * Rebuilds the list on each call and returns the same static instance, so later count updates
     * from initMyValnodexBean appear in the list a caller already holds.
     */
    public static List<ToolMenu> initToolMeuns(Context context) {
        toolMenus.clear();

        Resources res=context.getResources();
        // Names are paired by index with the two-entry icon arrays below, so each name array may
        // hold at most two entries, and name i gets icon i.
        String[] myorder = res.getStringArray(R.array.my_order);
        String[] myrecordcollection = res.getStringArray(R.array.my_record_collection);

        int[] tootooresimage = {R.drawable.ic_order,R.drawable.ic_comment};
        int[] tootooresimagecollection = {R.drawable.ic_collection,R.drawable.ic_history};

        for (int i = 0; i < myorder.length; i++) {
            ToolMenu mToolMenu = new ToolMenu();
            // Order rows get type "1" and record rows get type "3". The right-hand text starts
            // empty, and the second right-hand text is filled in later by initMyValnodexBean.
            mToolMenu.setType("1");
            mToolMenu.setName(myorder[i]);
            mToolMenu.setImageID(tootooresimage[i]);
            mToolMenu.setRed(false);
            mToolMenu.setTvRight("");
            mToolMenu.setCanOnclick(true);
            toolMenus.add(mToolMenu);
        }
        for (int i = 0; i < myrecordcollection.length; i++) {
            ToolMenu mToolMenu = new ToolMenu();
            mToolMenu.setType("3");
            mToolMenu.setName(myrecordcollection[i]);
            mToolMenu.setImageID(tootooresimagecollection[i]);
            mToolMenu.setRed(false);
            mToolMenu.setTvRight("");
            mToolMenu.setCanOnclick(true);
            toolMenus.add(mToolMenu);
        }
        return toolMenus;
    }


    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerlevel() {
        return buyerlevel;
    }

    public void setBuyerlevel(String buyerlevel) {
        this.buyerlevel = buyerlevel;
    }

    public String getBuyerScore() {
        return buyerScore;
    }

    public void setBuyerScore(String buyerScore) {
        this.buyerScore = buyerScore;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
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

    /**
     * False only after initMyValnodexBean saw a nonzero code; the message then holds the server's
     * error text.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

}
