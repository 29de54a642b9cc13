/*
 * Turns three kinds of paged history (account balance flow, gift card flow and points log) into
 * display rows, with a type string picking which one. Each static helper branches on that same
 * string. getQureyMothen rewrites the request map, getServiceUrl picks the base URL, parseData
 * deserializes the response into the matching entity, initBean turns that entity into rows, and
 * getActionTitle picks the screen title. The static totalNum is shared by every caller, and each
 * initBean call for a known type overwrites it with the count the server reports. An unknown type
 * falls through every helper, giving an empty list, an empty URL, an unchanged map, a null entity
 * or a title of 0.
 */
package com.app.tootoo.faster.personal.bean;

import android.content.Context;

import com.jalvonex.apps.valnodex.user.data.SoreLog;
import com.jalvonex.apps.valnodex.user.data.SoreLogList;
import cn.valnodex.bean.queryaccountflow.input.PaymentQueryAccountFlowInputData;
import com.jalvonex.apps.valnodex.user.data.PaymentQueryAccountFlowAccountListElementO;
import com.jalvonex.apps.valnodex.user.data.PaymentQueryAccountFlowOutputData;
import cn.valnodex.bean.querygiftcardsflow.input.PaymentQueryGiftCardsFlowInputData;
import com.jalvonex.apps.valnodex.user.data.PaymentQueryGiftCardsFlowGiftCardLogListElementO;
import com.jalvonex.apps.valnodex.user.data.PaymentQueryGiftCardsFlowOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.personal.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyQueryBean {
    private String title;//标题
    private String content;//内容
    private String sTime;//时间
    /**
     * Signed amount text; the presence of a "-" anywhere in it decides the row color.
     */
    private String sPirce;//价格
    /**
     * A resolved color value from getColor, not a resource id.
     */
    private int textColor;//字体颜色
    /**
     * Static, so it holds only the count from the most recent initBean call for a known type,
     * whichever screen made it.
     */
    private static int totalNum;//总行数

    /**
     * The result must be the class parseData returns for the same type, or the cast in that branch
     * throws ClassCastException. Rows come out in the server's list order, one per element.
     */
    public static List<MyQueryBean> initBean(Entity result, Context context,String type) {
        List<MyQueryBean> mylist = new ArrayList<MyQueryBean>();
        if("balancetypeacount".equals(type)){
            PaymentQueryAccountFlowOutputData mAccountEntity = (PaymentQueryAccountFlowOutputData) result;
            totalNum = mAccountEntity.getCount();
            for (int i = 0; i < mAccountEntity.getAccountList().size(); i++) {
                PaymentQueryAccountFlowAccountListElementO mAccountList = (PaymentQueryAccountFlowAccountListElementO) mAccountEntity.getAccountList().get(i);
                MyQueryBean myEntity = new MyQueryBean();
                // A null order code becomes an empty string, so the label never shows the text
                // "null".
                myEntity.setContent("订单编号：" + (mAccountList.getOpCode() == null ? "" : mAccountList.getOpCode()));
                myEntity.setTitle(mAccountList.getType());
                myEntity.setsTime(mAccountList.getCerateDate());
                // Only "1" gives a plus sign; any other value, null included, gives a minus. For
                // example, amount "12.50" with direction "2" becomes "- 12.50", which the check
                // below colors with text_color2.
                if ("1".equals(mAccountList.getSlDirect())) {
                    myEntity.setsPirce("+ " + mAccountList.getAmoumt());
                } else {
                    myEntity.setsPirce("- " + mAccountList.getAmoumt());
                }
                // In this branch the sign was just added above, so the color follows the direction
                // field, not the server amount.
                if (myEntity.getsPirce().contains("-")) {
                    myEntity.setTextColor(context.getResources().getColor(R.color.valnodex_liushui_text_color2));
                } else {
                    myEntity.setTextColor(context.getResources().getColor(R.color.valnodex_liushui_text_color));
                }
                mylist.add(myEntity);
            }
        }else if("balancetypegift".equals(type)){
            PaymentQueryGiftCardsFlowOutputData mGiftEntity = (PaymentQueryGiftCardsFlowOutputData) result;
            totalNum = mGiftEntity.getCount();
            for (int i = 0; i < mGiftEntity.getGiftCardLogList().size(); i++) {
                PaymentQueryGiftCardsFlowGiftCardLogListElementO mGiftLog = (PaymentQueryGiftCardsFlowGiftCardLogListElementO) mGiftEntity.getGiftCardLogList().get(i);
                MyQueryBean myEntity = new MyQueryBean();
                myEntity.setContent("订单编号："+ (mGiftLog.getOrderCode() == null ? "" : mGiftLog.getOrderCode()));
                myEntity.setTitle(mGiftLog.getOpType());
                myEntity.setsTime(mGiftLog.getOpDate());
                // Gift and points amounts are used as the server sends them, so a negative row is
                // colored text_color2 only if the server text itself contains "-".
                myEntity.setsPirce(mGiftLog.getAmoumt());
                if(myEntity.getsPirce().contains("-")){
                    myEntity.setTextColor(context.getResources().getColor(R.color.valnodex_liushui_text_color2));
                }else{
                    myEntity.setTextColor(context.getResources().getColor(R.color.valnodex_liushui_text_color));
                }
                mylist.add(myEntity);
            }
        }else if("integraltype".equals(type)){
            SoreLogList mSoreLogList = (SoreLogList) result;
            totalNum = mSoreLogList.getCount();
            for(int i=0;i<mSoreLogList.getList().size();i++){
                SoreLog mSoreLog = (SoreLog)mSoreLogList.getList().get(i);
                MyQueryBean myEntity = new MyQueryBean();
                myEntity.setContent(mSoreLog.getOPT_REMARK());
                myEntity.setTitle(mSoreLog.getTYPE());
                myEntity.setsTime(mSoreLog.getOPT_TIME());
                myEntity.setsPirce(mSoreLog.getAMOUNT());
                if(myEntity.getsPirce().contains("-")){
                    myEntity.setTextColor(context.getResources().getColor(R.color.valnodex_liushui_text_color2));
                }else{
                    myEntity.setTextColor(context.getResources().getColor(R.color.valnodex_liushui_text_color));
                }
                mylist.add(myEntity);
            }
        }
        return mylist;
    }

    /**
     * Both balance types go to the payment URL; points goes to the general server URL.
     */
    public static String getServiceUrl(String type){
        String url ="";
        if("balancetypeacount".equals(type)){
            url = Constant.PAYMENT_URL;
        }else if("balancetypegift".equals(type)){
            url = Constant.PAYMENT_URL;
        }else if("integraltype".equals(type)){
            url = Constant.SERVER_URL;
        }
        return url;
    }

   /**
    * Mutates the map in place and returns nothing. For the two balance types the map's entries are
    * copied into the typed input object first, then the map is emptied and left with only the
    * method name and that object as JSON, so fromMap must run before clear. For points the
    * existing entries stay, and three keys are added, with lastid sent as is_history.
    */
   public static void getQureyMothen(Map<String, Object> input, String lastid,String type) {
       if ("balancetypeacount".equals(type)) {
           PaymentQueryAccountFlowInputData mQueryAccountFlowInputData = new PaymentQueryAccountFlowInputData();
           mQueryAccountFlowInputData.fromMap(input);
           mQueryAccountFlowInputData.setScope("11202"); //服务接入点
           // After this, any keys the caller put in the map survive only inside the req_str JSON.
           input.clear();
           input.put("method", "queryAccountFlow");
           input.put("req_str", new Gson().toJson(mQueryAccountFlowInputData));
       }else if ("balancetypegift".equals(type)) {
           PaymentQueryGiftCardsFlowInputData mQueryAccountFlowInputData = new PaymentQueryGiftCardsFlowInputData();
           mQueryAccountFlowInputData.fromMap(input);
           mQueryAccountFlowInputData.setScope("11202"); //服务接入点
           input.clear();
           input.put("method", "queryGiftCardsFlow");//接口方法名
           input.put("req_str", new Gson().toJson(mQueryAccountFlowInputData));
       }else if ("integraltype".equals(type)) {
           // Unlike the balance branches, nothing is cleared here, so caller keys are sent
           // alongside these three.
           input.put("r", "api/tScore/scoreLog");
           input.put("is_history", lastid);
           input.put("request_type", "sapi");
       }
   }

    /**
     * Gson maps whatever JsonParserUtil.getDataElement returns from the response onto the class
     * for the type; the caller gets the generic Entity and passes it back to initBean with the
     * same type.
     */
    public static Entity parseData(String type,String response) {
        Entity entity = null;
        if ("balancetypeacount".equals(type)) {
            PaymentQueryAccountFlowOutputData outBaseInputData = new Gson().
                    fromJson(JsonParserUtil.getDataElement(response), PaymentQueryAccountFlowOutputData.class);
            entity = outBaseInputData;
        }else if ("balancetypegift".equals(type)){
            PaymentQueryGiftCardsFlowOutputData outBaseInputData = new Gson().
                    fromJson(JsonParserUtil.getDataElement(response), PaymentQueryGiftCardsFlowOutputData.class);
            entity = outBaseInputData;
        }else if("integraltype".equals(type)){
            SoreLogList mSoreLogList = new Gson().fromJson(JsonParserUtil.getDataElement(response),SoreLogList.class);
            entity = mSoreLogList;
        }
        return entity;
    }

    /**
     * Returns a string resource id; the 0 for an unknown type is never a valid Android resource
     * id.
     */
    public static int getActionTitle(String type){
        int actiontitle= 0;
        if("balancetypeacount".equals(type)){
            actiontitle=R.string.account_amount;
        }else if("balancetypegift".equals(type)){
            actiontitle=R.string.gift_card;
        }else if("integraltype".equals(type)){
            actiontitle=R.string.my_integral;
        }
        return actiontitle;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String getsPirce() {
        return sPirce;
    }

    public void setsPirce(String sPirce) {
        this.sPirce = sPirce;
    }

    /**
     * Reads the shared count the last initBean call stored, not a per-instance value.
     */
    public static int getTotalNum() {
        return totalNum;
    }

    public static void setTotalNum(int totalNum) {
        MyQueryBean.totalNum = totalNum;
    }

}
