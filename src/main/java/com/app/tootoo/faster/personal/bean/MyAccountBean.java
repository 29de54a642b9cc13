/*
 * Holds account fields taken from a user-info response and turns them into the rows of an account
 * screen. getUserInput builds the request, and initMyAcountBean copies the response fields into a
 * new bean and then rebuilds the rows from that bean. The rows live in one static list shared by
 * every instance, so each rebuild replaces the rows that any earlier bean returned.
 */
package com.app.tootoo.faster.personal.bean;

import android.content.Context;
import android.content.res.Resources;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoInputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;

import com.app.tootoo.faster.personal.R;
import com.valnodex.app.core.utils.ui.ToolMenu;

import java.util.ArrayList;
import java.util.List;

public class MyAccountBean {
    private String buyerName;
    private String buyerlevel;
    private String accountName;
    private String accountEmail;
    private String accountphone;
    private boolean isHavedPassWord = false;
    /**
     * Static and cleared on each initToolMeuns call, so getToolMenus on any instance returns the
     * rows of the most recent build, not necessarily those of that instance.
     */
    private static List<ToolMenu> toolMenus = new ArrayList<>();

    /**
     * Asks only for user info: that flag is "1", while the account, gift card, score and other
     * flags are "0".
     */
    public static AuthorizeGetUserValnodexInfoInputData getUserInput() {
        AuthorizeGetUserValnodexInfoInputData arg = new AuthorizeGetUserValnodexInfoInputData();
        arg.setIsAccount("0");
        arg.setIsGiftCard("0");
        arg.setIsOther("0");
        arg.setIsScore("0");
        arg.setIsUserInfo("1");
        arg.setScope("11202");
        return arg;
    }

    public static MyAccountBean initMyAcountBean(Entity result, Context context) {
        // The result must be this output type; any other Entity throws ClassCastException here.
        AuthorizeGetUserValnodexInfoOutputData infoData = (AuthorizeGetUserValnodexInfoOutputData) result;
        MyAccountBean bean = new MyAccountBean();
        bean.setBuyerName(infoData.getUserInfo().getNickName());
        bean.setBuyerlevel(infoData.getUserInfo().getUserLevel());
        // The email field gets the fixed text "暂无", while the account name is filled from the
        // buyer email.
        bean.setAccountEmail("暂无");
        bean.setAccountName(infoData.getUserInfo().getBuyeremail());
        bean.setAccountphone(infoData.getUserInfo().getMobile());
        bean.setIsHavedPassWord(AssertUtil.assertTrue(infoData.getUserInfo().getIsHavedPassWord()));
        // Rows are rebuilt only after all fields are set, because they read the bean's getters.
        initToolMeuns(context, bean);
        return bean;
    }

    public List<ToolMenu> getToolMenus() {
        return toolMenus;
    }

    public static List<ToolMenu> initToolMeuns(Context context, MyAccountBean bean) {
        toolMenus.clear();
        Resources res = context.getResources();
        String[] firstName = res.getStringArray(R.array.account_name_vip);
        // Values pair with account_name_vip by index, in the order account name, nickname, level.
        // That array needs at most three entries, or firstVaule[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] firstVaule = new String[]{bean.getAccountName(), bean.getBuyerName(),
                bean.getBuyerlevel()};
        String[] secondStrs = res.getStringArray(R.array.account_address);

        for (int i = 0; i < firstName.length; i++) {
            ToolMenu toolMenu = new ToolMenu();
            toolMenu.setType("1");
            toolMenu.setName(firstName[i]);
            toolMenu.setImageID(0);
            toolMenu.setRed(false);//不显示右端图片
            toolMenu.setCanOnclick(false);
            toolMenu.setTvRight(firstVaule[i]);
            // The "昵称" row is the only clickable row in the first section; its value moves from
            // tvRight to tvRight2.
            if ("昵称".equals(firstName[i])) {
                toolMenu.setCanOnclick(true);
                toolMenu.setTvRight("");
                toolMenu.setTvRight2(firstVaule[i]);
            }
            toolMenus.add(toolMenu);
        }

        // Second-section rows (type "2") come from account_address; they are all clickable and
        // show no right text.
        for (int i = 0; i < secondStrs.length; i++) {
            ToolMenu toolMenu = new ToolMenu();
            toolMenu.setType("2");
            toolMenu.setName(secondStrs[i]);
            toolMenu.setImageID(0);
            toolMenu.setRed(false);//不显示右端图片
            toolMenu.setTvRight("");
            toolMenu.setCanOnclick(true);
            toolMenus.add(toolMenu);
        }
        return toolMenus;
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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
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
