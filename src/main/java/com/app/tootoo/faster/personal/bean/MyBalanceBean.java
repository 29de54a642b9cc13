/*
 * Drives one of three balance screens, chosen by a type string: "balancetypeacount",
 * "balancetypegift" or "integraltype". The constructor picks the title, row labels and icons, and
 * getUserInput builds the request for just that value. initToolMenuList builds the rows, setResult
 * later writes the fetched value into the first row, and getGoto maps a clicked row to a GOTO
 * constant. The same type string must be passed to every call.
 */
package com.app.tootoo.faster.personal.bean;

import android.content.Context;
import android.content.res.Resources;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoInputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.personal.R;
import com.valnodex.app.core.utils.ui.ToolMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的余额，我的礼品卡余额，我的积分
 */
public class MyBalanceBean {
    private String title;
    /**
     * Navigation codes returned by getGoto; 100 means no target.
     */
    public static final int GOTOAMOUNTCZ = 0;
    public static final int GOTOGIFTCZ = 1;
    public static final int GOTODUIHUAN = 2;
    public static final int GOTOLIUSHUI = 3;

    private String[] mybalance;
    private int[] mybalanceImg;
    private String balance = "0.00";
    private List<ToolMenu> toolMenuList = new ArrayList<>();

    /**
     * Only the three known types set these fields; with any other type they stay null, so
     * initToolMenuList cannot run.
     */
    public MyBalanceBean(String balancetype, Context context) {
        Resources res = context.getResources();
        if ("balancetypeacount".equals(balancetype)) {
            title = res.getString(R.string.account_amount);
            mybalance = res.getStringArray(R.array.my_balance);
            // Three icons per type, matched to the labels by index, so each label array needs at
            // most three entries.
            mybalanceImg = new int[]{R.drawable.ic_mytootoo_p, R.drawable.ic_mytootoo_recharge
                    , R.drawable.ic_mytootoo_search};
        } else if ("balancetypegift".equals(balancetype)) {
            title = res.getString(R.string.gift_card);
            mybalance = res.getStringArray(R.array.my_giftbalance);
            mybalanceImg = new int[]{R.drawable.ic_mytootoo_p, R.drawable.ic_mytootoo_recharge
                    , R.drawable.ic_mytootoo_search};
        } else if ("integraltype".equals(balancetype)) {
            title = res.getString(R.string.my_integral);
            mybalance = res.getStringArray(R.array.my_intbalance);
            mybalanceImg = new int[]{R.drawable.ic_mytootoo_p, R.drawable.ic_mytootoo_ex
                    , R.drawable.ic_mytootoo_search};
        }
    }

    /**
     * Starts with every flag set to "0" and sets only the flag matching the type to "1"; an
     * unknown type requests nothing but the scope.
     */
    public static AuthorizeGetUserValnodexInfoInputData getUserInput(String balanctype) {
        AuthorizeGetUserValnodexInfoInputData arg = new AuthorizeGetUserValnodexInfoInputData();
        arg.setIsAccount("0");
        arg.setIsGiftCard("0");
        arg.setIsOther("0");
        arg.setIsScore("0");
        arg.setIsUserInfo("0");
        if ("balancetypeacount".equals(balanctype)) {
            arg.setIsAccount("1");
        } else if ("balancetypegift".equals(balanctype)) {
            arg.setIsGiftCard("1");
        } else if ("integraltype".equals(balanctype)) {
            arg.setIsScore("1");
        }
        arg.setScope("11202");
        return arg;
    }

    /**
     * Row 0 shows the balance and is not mapped; row 1 goes to recharge or exchange, and row 2
     * goes to the flow list. For example, gift type with row 1 gives GOTOGIFTCZ (1), any known
     * type with row 2 gives GOTOLIUSHUI (3), and row 0 or an unknown type gives 100.
     */
    public int getGoto(int position, String balancetype) {
        int gototype = 100;
        if ("balancetypeacount".equals(balancetype)) {
            if (position == 1) {
                gototype = GOTOAMOUNTCZ;
            } else if (position == 2) {
                gototype = GOTOLIUSHUI;
            }
        } else if ("balancetypegift".equals(balancetype)) {
            if (position == 1) {
                gototype = GOTOGIFTCZ;
            } else if (position == 2) {
                gototype = GOTOLIUSHUI;
            }
        } else if ("integraltype".equals(balancetype)) {
            if (position == 1) {
                gototype = GOTODUIHUAN;
            } else if (position == 2) {
                gototype = GOTOLIUSHUI;
            }
        }
        return gototype;
    }

    public List<ToolMenu> initToolMenuList(Context context) {
        toolMenuList.clear();
        for (int i = 0; i < mybalance.length; i++) {
            ToolMenu toolMenu = new ToolMenu();
            toolMenu.setType("1");
            toolMenu.setName(mybalance[i]);
            toolMenu.setImageID(mybalanceImg[i]);
            toolMenu.setRed(false);//不显示右端图片
            // The first row shows the current balance, "0.00" until setResult runs, and cannot be
            // clicked; the other rows are clickable and show no right text.
            if (i == 0) {
                toolMenu.setTvRight(getBalance());
                toolMenu.setCanOnclick(false);
            } else {
                toolMenu.setTvRight("");
                toolMenu.setCanOnclick(true);
            }
            toolMenuList.add(toolMenu);
        }
        return toolMenuList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Needs initToolMenuList to have run first, since it updates row 0 in place; on an empty list
     * get(0) throws.
     */
    public void setResult(Entity result, String balancetype) {
        AuthorizeGetUserValnodexInfoOutputData infoData = (AuthorizeGetUserValnodexInfoOutputData) result;
        if ("balancetypeacount".equals(balancetype)) {
            // Money values are formatted through NumericaldigitsUtil.getPrice, while the score is
            // shown as returned.
            balance = NumericaldigitsUtil.getPrice(infoData.getAccount().getAccountValue());
        } else if ("balancetypegift".equals(balancetype)) {
            balance = NumericaldigitsUtil.getPrice(infoData.getGiftCard().getGiftCardValue());
        } else if ("integraltype".equals(balancetype)) {
            balance = infoData.getScore().getScoreValue();
        }
        toolMenuList.get(0).setTvRight(getBalance());
    }

    public String getBalance() {
        return balance;
    }
}
