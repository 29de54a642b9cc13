/*
 * Collects the fields of one TiHuo request: card number and password, receiver and address
 * details, remark, plan date and a list of Tihuo.TihuoItem entries. Most fields are public and are
 * filled in directly by callers.
 */
package com.jalvonex.apps.valnodex.order.settlement.data;

import com.jalvonex.apps.valnodex.order.data.Tihuo;

import java.util.ArrayList;
import java.util.List;

public class TiHuoInput {
    /**
     * scope, substationID and channelType are private with fixed defaults and have no setters
     * here, so callers cannot change them through this class.
     */
    private String scope = "11202";
    public String thcardSn;
    public String password;
    public String isSetDefault;
    public String orderFrom;
    public String orderType;
    public String receiver;
    public String pos;
    public String phonenum;
    public String addr;
    public String shipAddrId;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String areaName;
    public String remark;
    public String planDate;
    /**
     * Starts as an empty list so callers can add items without a null check.
     */
    public List<Tihuo.TihuoItem> tihuoItemList=new ArrayList<Tihuo.TihuoItem>();
    private String substationID="1";
    private String channelType="1";

    @Override
    public String toString() {
        // Renders every field except tihuoItemList, so the items never appear in this text.
        return "TiHuoInput{" +
                "scope='" + scope + '\'' +
                ", thcardSn='" + thcardSn + '\'' +
                ", password='" + password + '\'' +
                ", isSetDefault='" + isSetDefault + '\'' +
                ", orderFrom='" + orderFrom + '\'' +
                ", orderType='" + orderType + '\'' +
                ", receiver='" + receiver + '\'' +
                ", pos='" + pos + '\'' +
                ", phonenum='" + phonenum + '\'' +
                ", addr='" + addr + '\'' +
                ", shipAddrId='" + shipAddrId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtName='" + districtName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", remark='" + remark + '\'' +
                ", planDate='" + planDate + '\'' +
                ", substationID='" + substationID + '\'' +
                ", channelType='" + channelType + '\'' +
                '}';
    }
}
