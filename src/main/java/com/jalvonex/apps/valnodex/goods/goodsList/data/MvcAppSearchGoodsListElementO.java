/*
 * Holds one goods entry of a search result list and converts it between a JSON string or org.json
 * JSONObject, a Map, and JSON text or a Map going back out. JSON input is strict: each expected
 * key must be present and non-null or a JSONException stops the parse. Map input is lenient: a
 * null or wrongly typed value is written to a returned log string and that field keeps its old
 * value. The nested SKU info and the two tag lists are handled by their own element classes
 * through the same fromJsonObject, fromMap, toJson and toMap calls. The getters replace null
 * fields with empty strings, zero, or new empty objects and lists and keep them, so reading a
 * field changes what toJson and toMap later produce. The static getGoodsList reads a Gson-parsed
 * search response row by row and fills a new element for each row through the setters.
 */
package com.jalvonex.apps.valnodex.goods.goodsList.data;

import com.jalvonex.apps.valnodex.dataApi.BaseInputData;
import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.RequestParamException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表结果对象
 */
public final class  MvcAppSearchGoodsListElementO implements BaseInputData, BaseOutputData, Serializable 
{

    /**
     * Fixed serialization version; changing it makes instances serialized earlier unreadable
     * through Java serialization.
     */
    private static final long serialVersionUID = 1L;


    // 商品ID
    private String goodsID = null;

    // skuID
    private String skuID = null;

    // 商品标题
    private String goodsTitle = null;

    // 商品状态
    private String goodsStatus = null;

    // 分站ID
    private String substationID = null;

    // 是否可预订
    private String canReserve = "0";

    // 是否可配送
    private String canShipping = "1";

    // 是否可购买
    private String canBuyFlag = "1";

    // 商品图片路径
    private String picPath = null;

    // 评论总数
    private Long reviewTotal = 0L;

    // SKU信息
    private MvcAppSearchSkuInfoElementO skuInfo = null;

    // 促销标记数组
    private List<MvcAppSearchPromotionTagElementO> promotionTag = null;

    // 商品标记数组
    private List<MvcAppSearchGoodsTagElementO> goodsTag = null;


    /**
     * 获取商品ID的方法；
     * 默认类型：String；
     */
    public String getGoodsID()
    {
        // A null goodsID is replaced by an empty string and stored, so after any call to this
        // getter toJson writes "" for this key instead of null.
        if (this.goodsID == null) 
        {
            this.goodsID = "";
        }
        return this.goodsID;
    }

    /**
     * 设置商品ID的方法；
     * 默认类型：String；
     */
    public void setGoodsID(String goodsID)
    {
        // Null is accepted and kept; it turns into an empty string only when the getter is next
        // called.
        this.goodsID = goodsID;
    }

    /**
     * 获取skuID的方法；
     * 默认类型：String；
     */
    public String getSkuID()
    {
        // Same lazy default as getGoodsID; getGoodsList never sets skuID, so for elements it
        // builds this getter is what turns the null into "".
        if (this.skuID == null) 
        {
            this.skuID = "";
        }
        return this.skuID;
    }

    /**
     * 设置skuID的方法；
     * 默认类型：String；
     */
    public void setSkuID(String skuID)
    {
        // Stores the value unchanged, including null.
        this.skuID = skuID;
    }

    /**
     * 获取商品标题的方法；
     * 默认类型：String；
     */
    public String getGoodsTitle()
    {
        // Returns "" rather than null, storing it, so callers can use the title without a null
        // check.
        if (this.goodsTitle == null) 
        {
            this.goodsTitle = "";
        }
        return this.goodsTitle;
    }

    /**
     * 设置商品标题的方法；
     * 默认类型：String；
     */
    public void setGoodsTitle(String goodsTitle)
    {
        this.goodsTitle = goodsTitle;
    }

    /**
     * 获取商品状态的方法；
     * 默认类型：String；
     */
    public String getGoodsStatus()
    {
        // The lazy default is written back into the field, not only returned.
        if (this.goodsStatus == null) 
        {
            this.goodsStatus = "";
        }
        return this.goodsStatus;
    }

    /**
     * 设置商品状态的方法；
     * 默认类型：String；
     */
    public void setGoodsStatus(String goodsStatus)
    {
        this.goodsStatus = goodsStatus;
    }

    /**
     * 获取分站ID的方法；
     * 默认类型：String；
     */
    public String getSubstationID()
    {
        // getGoodsList always sets this to "1", so the empty-string default only matters for
        // objects filled another way.
        if (this.substationID == null) 
        {
            this.substationID = "";
        }
        return this.substationID;
    }

    /**
     * 设置分站ID的方法；
     * 默认类型：String；
     */
    public void setSubstationID(String substationID)
    {
        this.substationID = substationID;
    }

    /**
     * 获取是否可预订的方法；
     * 默认类型：String；
     */
    public String getCanReserve()
    {
        // The field starts as "0", not null, so this returns "0" unless a setter, fromJsonObject
        // or fromMap stored something else; getGoodsList never calls setCanReserve and records the
        // reserve flag as a goods tag instead.
        if (this.canReserve == null) 
        {
            this.canReserve = "";
        }
        return this.canReserve;
    }

    /**
     * 设置是否可预订的方法；
     * 默认类型：String；
     */
    public void setCanReserve(String canReserve)
    {
        this.canReserve = canReserve;
    }

    /**
     * 获取是否可配送的方法；
     * 默认类型：String；
     */
    public String getCanShipping()
    {
        // The field starts as "1"; getGoodsList overwrites it with the row's deliveryStatus
        // string.
        if (this.canShipping == null) 
        {
            this.canShipping = "";
        }
        return this.canShipping;
    }

    /**
     * 设置是否可配送的方法；
     * 默认类型：String；
     */
    public void setCanShipping(String canShipping)
    {
        this.canShipping = canShipping;
    }

    /**
     * 获取是否可购买的方法；
     * 默认类型：String；
     */
    public String getCanBuyFlag()
    {
        // The field starts as "1"; getGoodsList overwrites it with the row's storgeStatus string.
        if (this.canBuyFlag == null) 
        {
            this.canBuyFlag = "";
        }
        return this.canBuyFlag;
    }

    /**
     * 设置是否可购买的方法；
     * 默认类型：String；
     */
    public void setCanBuyFlag(String canBuyFlag)
    {
        this.canBuyFlag = canBuyFlag;
    }

    /**
     * 获取商品图片路径的方法；
     * 默认类型：String；
     */
    public String getPicPath()
    {
        // In getGoodsList this field receives the result of ImagePathUtils.getSmallUrl; any other
        // path comes from setters or the parse methods.
        if (this.picPath == null) 
        {
            this.picPath = "";
        }
        return this.picPath;
    }

    /**
     * 设置商品图片路径的方法；
     * 默认类型：String；
     */
    public void setPicPath(String picPath)
    {
        this.picPath = picPath;
    }

    /**
     * 获取评论总数的方法；
     * 默认类型：Long；
     */
    public Long getReviewTotal()
    {
        if (this.reviewTotal == null) 
        {
            // A null total is replaced by a boxed zero and stored, so the getter never returns
            // null.
            this.reviewTotal = new Long(0L);
        }
        return this.reviewTotal;
    }

    /**
     * 设置评论总数的方法；
     * 默认类型：Long；
     */
    public void setReviewTotal(Long reviewTotal)
    {
        this.reviewTotal = reviewTotal;
    }

    /**
     * 获取SKU信息的方法；
     * 默认类型：MvcAppSearchSkuInfoElementO；
     */
    public MvcAppSearchSkuInfoElementO getSkuInfo()
    {
        if (this.skuInfo == null) 
        {
            // Creates and keeps an empty SKU info object, so changes made to the returned object
            // are changes to this element's SKU info.
            this.skuInfo = new MvcAppSearchSkuInfoElementO();
        }
        return this.skuInfo;
    }

    /**
     * 设置SKU信息的方法；
     * 默认类型：MvcAppSearchSkuInfoElementO；
     */
    public void setSkuInfo(MvcAppSearchSkuInfoElementO skuInfo)
    {
        // Keeps the given reference; null is allowed and makes toJson write an empty object for
        // skuInfo.
        this.skuInfo = skuInfo;
    }

    /**
     * 获取促销标记数组的方法；
     * 默认类型：MvcAppSearchPromotionTagElementO；
     */
    public List<MvcAppSearchPromotionTagElementO> getPromotionTag()
    {
        if (this.promotionTag == null) 
        {
            // The new list is stored in the field, so getPromotionTag().add(...) adds to this
            // element; getGoodsList uses this to attach promotion tags.
            this.promotionTag = new ArrayList<MvcAppSearchPromotionTagElementO>();
        }
        return this.promotionTag;
    }

    /**
     * 设置促销标记数组的方法；
     * 默认类型：MvcAppSearchPromotionTagElementO；
     */
    public void setPromotionTag(List<MvcAppSearchPromotionTagElementO> promotionTag)
    {
        // The given list reference is stored, so later changes to that list are visible here.
        this.promotionTag = promotionTag;
    }

    /**
     * 获取商品标记数组的方法；
     * 默认类型：MvcAppSearchGoodsTagElementO；
     */
    public List<MvcAppSearchGoodsTagElementO> getGoodsTag()
    {
        if (this.goodsTag == null) 
        {
            // Lazily creates and stores the list so callers can append tags directly, as
            // getGoodsList does.
            this.goodsTag = new ArrayList<MvcAppSearchGoodsTagElementO>();
        }
        return this.goodsTag;
    }

    /**
     * 设置商品标记数组的方法；
     * 默认类型：MvcAppSearchGoodsTagElementO；
     */
    public void setGoodsTag(List<MvcAppSearchGoodsTagElementO> goodsTag)
    {
        // Stores the list reference as passed; a null list makes toJson write [] and toMap write a
        // null entry.
        this.goodsTag = goodsTag;
    }


    /**
     * Reads the fields directly instead of through the getters, so null fields print as "null" and
     * no lazy defaults are created; nested objects and lists print through their own toString.
     */
    @Override
    public String toString()
    {
        // Each field is followed by ", ", including the last one before the closing brace.
        StringBuilder sb = new StringBuilder("MvcAppSearchGoodsListElementO{");
        sb.append("goodsID=").append(this.goodsID).append(", ");
        sb.append("skuID=").append(this.skuID).append(", ");
        sb.append("goodsTitle=").append(this.goodsTitle).append(", ");
        sb.append("goodsStatus=").append(this.goodsStatus).append(", ");
        sb.append("substationID=").append(this.substationID).append(", ");
        sb.append("canReserve=").append(this.canReserve).append(", ");
        sb.append("canShipping=").append(this.canShipping).append(", ");
        sb.append("canBuyFlag=").append(this.canBuyFlag).append(", ");
        sb.append("picPath=").append(this.picPath).append(", ");
        sb.append("reviewTotal=").append(this.reviewTotal).append(", ");
        sb.append("skuInfo=").append(this.skuInfo).append(", ");
        sb.append("promotionTag=").append(this.promotionTag).append(", ");
        sb.append("goodsTag=").append(this.goodsTag).append(", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 根据JSON字符串填充对象的方法；
     */
    @Override
    public void fromJson(String json) throws JSONException
    {
        // A null or empty input is rejected before any parsing, each with its own message.
        if (json == null)
        {
            throw new JSONException("传入的JSON字符串为NULL！");
        }
        if (json.length() == 0)
        {
            throw new JSONException("传入的JSON字符串为空字符串！");
        }
        JSONObject jsonObject = null;
        try
        {
            // Any parse failure is wrapped in a JSONException carrying the parser's message, so
            // callers deal with a single exception type.
            jsonObject = new JSONObject(json);
        }
        catch (Exception e)
        {
            throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }
        // The fields are filled only through fromJsonObject, so the two entry points apply the
        // same rules.
        this.fromJsonObject(jsonObject);
    }

    /**
     * 根据JSONObject对象填充对象的方法；
     */
    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException
    {
        // 0. 处理参数合法性
        if (jsonObject == null)
        {
            // A null object is rejected at once, before any field is changed.
            throw new JSONException("传入的JSONObject对象为NULL！");
        }

        // 1. goodsID
        if (!jsonObject.has("goodsID"))
        {
            // Every key from goodsID to goodsTag is required; the first missing one stops the
            // parse with a message naming it.
            throw new JSONException("传入的JSON中没有goodsID字段！");
        }
        // goodsID不能为null和NULL
        Object goodsID = jsonObject.get("goodsID");
        // org.json holds a JSON null as JSONObject.NULL, whose toString is "null", so this rejects
        // JSON null; it also rejects a string that is literally "null", e.g. {"goodsID":"null"}
        // throws.
        if (goodsID == null || JSONObject.NULL.toString().equals(goodsID.toString()))
        {
            throw new JSONException("传入的JSON中goodsID字段为空！");
        }
        try
        {
            // A value that getString cannot give back as a string is reported as a String type
            // error for this key.
            this.goodsID = jsonObject.getString("goodsID");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中goodsID字段类型错误：需要String类型！");
        }
        // goodsID不能为null和NULL
        if (this.goodsID == null || JSONObject.NULL.toString().equals(this.goodsID.toString()))
        {
            throw new JSONException("传入的JSON中goodsID字段为空！");
        }

        // 2. skuID
        if (!jsonObject.has("skuID"))
        {
            // Fields are assigned one by one as they pass their checks, so an exception partway
            // leaves earlier fields with new values and later fields with their previous ones.
            throw new JSONException("传入的JSON中没有skuID字段！");
        }
        // skuID不能为null和NULL
        Object skuID = jsonObject.get("skuID");
        if (skuID == null || JSONObject.NULL.toString().equals(skuID.toString()))
        {
            throw new JSONException("传入的JSON中skuID字段为空！");
        }
        try
        {
            // Same read-and-wrap step as goodsID; only the key and the message change.
            this.skuID = jsonObject.getString("skuID");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中skuID字段类型错误：需要String类型！");
        }
        // skuID不能为null和NULL
        if (this.skuID == null || JSONObject.NULL.toString().equals(this.skuID.toString()))
        {
            throw new JSONException("传入的JSON中skuID字段为空！");
        }

        // 3. goodsTitle
        if (!jsonObject.has("goodsTitle"))
        {
            throw new JSONException("传入的JSON中没有goodsTitle字段！");
        }
        // goodsTitle不能为null和NULL
        Object goodsTitle = jsonObject.get("goodsTitle");
        if (goodsTitle == null || JSONObject.NULL.toString().equals(goodsTitle.toString()))
        {
            throw new JSONException("传入的JSON中goodsTitle字段为空！");
        }
        try
        {
            // The title is stored as read; quotes in it are only handled later, in toJson.
            this.goodsTitle = jsonObject.getString("goodsTitle");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中goodsTitle字段类型错误：需要String类型！");
        }
        // goodsTitle不能为null和NULL
        if (this.goodsTitle == null || JSONObject.NULL.toString().equals(this.goodsTitle.toString()))
        {
            throw new JSONException("传入的JSON中goodsTitle字段为空！");
        }

        // 4. goodsStatus
        if (!jsonObject.has("goodsStatus"))
        {
            throw new JSONException("传入的JSON中没有goodsStatus字段！");
        }
        // goodsStatus不能为null和NULL
        Object goodsStatus = jsonObject.get("goodsStatus");
        if (goodsStatus == null || JSONObject.NULL.toString().equals(goodsStatus.toString()))
        {
            throw new JSONException("传入的JSON中goodsStatus字段为空！");
        }
        try
        {
            // The status is kept as a string, so a numeric JSON value is only accepted if
            // getString returns it.
            this.goodsStatus = jsonObject.getString("goodsStatus");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中goodsStatus字段类型错误：需要String类型！");
        }
        // goodsStatus不能为null和NULL
        if (this.goodsStatus == null || JSONObject.NULL.toString().equals(this.goodsStatus.toString()))
        {
            throw new JSONException("传入的JSON中goodsStatus字段为空！");
        }

        // 5. substationID
        if (!jsonObject.has("substationID"))
        {
            throw new JSONException("传入的JSON中没有substationID字段！");
        }
        // substationID不能为null和NULL
        Object substationID = jsonObject.get("substationID");
        if (substationID == null || JSONObject.NULL.toString().equals(substationID.toString()))
        {
            throw new JSONException("传入的JSON中substationID字段为空！");
        }
        try
        {
            // Any string other than "null" is accepted here; no format check is made on the ID.
            this.substationID = jsonObject.getString("substationID");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中substationID字段类型错误：需要String类型！");
        }
        // substationID不能为null和NULL
        if (this.substationID == null || JSONObject.NULL.toString().equals(this.substationID.toString()))
        {
            throw new JSONException("传入的JSON中substationID字段为空！");
        }

        // 6. canReserve
        if (!jsonObject.has("canReserve"))
        {
            throw new JSONException("传入的JSON中没有canReserve字段！");
        }
        // canReserve不能为null和NULL
        Object canReserve = jsonObject.get("canReserve");
        if (canReserve == null || JSONObject.NULL.toString().equals(canReserve.toString()))
        {
            throw new JSONException("传入的JSON中canReserve字段为空！");
        }
        try
        {
            // Overwrites the "0" default when the key passes its checks.
            this.canReserve = jsonObject.getString("canReserve");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中canReserve字段类型错误：需要String类型！");
        }
        // canReserve不能为null和NULL
        if (this.canReserve == null || JSONObject.NULL.toString().equals(this.canReserve.toString()))
        {
            throw new JSONException("传入的JSON中canReserve字段为空！");
        }

        // 7. canShipping
        if (!jsonObject.has("canShipping"))
        {
            throw new JSONException("传入的JSON中没有canShipping字段！");
        }
        // canShipping不能为null和NULL
        Object canShipping = jsonObject.get("canShipping");
        if (canShipping == null || JSONObject.NULL.toString().equals(canShipping.toString()))
        {
            throw new JSONException("传入的JSON中canShipping字段为空！");
        }
        try
        {
            // Overwrites the "1" default when the key passes its checks.
            this.canShipping = jsonObject.getString("canShipping");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中canShipping字段类型错误：需要String类型！");
        }
        // canShipping不能为null和NULL
        if (this.canShipping == null || JSONObject.NULL.toString().equals(this.canShipping.toString()))
        {
            throw new JSONException("传入的JSON中canShipping字段为空！");
        }

        // 8. canBuyFlag
        if (!jsonObject.has("canBuyFlag"))
        {
            throw new JSONException("传入的JSON中没有canBuyFlag字段！");
        }
        // canBuyFlag不能为null和NULL
        Object canBuyFlag = jsonObject.get("canBuyFlag");
        if (canBuyFlag == null || JSONObject.NULL.toString().equals(canBuyFlag.toString()))
        {
            throw new JSONException("传入的JSON中canBuyFlag字段为空！");
        }
        try
        {
            // Overwrites the "1" default when the key passes its checks.
            this.canBuyFlag = jsonObject.getString("canBuyFlag");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中canBuyFlag字段类型错误：需要String类型！");
        }
        // canBuyFlag不能为null和NULL
        if (this.canBuyFlag == null || JSONObject.NULL.toString().equals(this.canBuyFlag.toString()))
        {
            throw new JSONException("传入的JSON中canBuyFlag字段为空！");
        }

        // 9. picPath
        if (!jsonObject.has("picPath"))
        {
            throw new JSONException("传入的JSON中没有picPath字段！");
        }
        // picPath不能为null和NULL
        Object picPath = jsonObject.get("picPath");
        if (picPath == null || JSONObject.NULL.toString().equals(picPath.toString()))
        {
            throw new JSONException("传入的JSON中picPath字段为空！");
        }
        try
        {
            // The stored path is the raw value from the JSON; no URL rewriting happens in this
            // method.
            this.picPath = jsonObject.getString("picPath");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中picPath字段类型错误：需要String类型！");
        }
        // picPath不能为null和NULL
        if (this.picPath == null || JSONObject.NULL.toString().equals(this.picPath.toString()))
        {
            throw new JSONException("传入的JSON中picPath字段为空！");
        }

        // 10. reviewTotal
        if (!jsonObject.has("reviewTotal"))
        {
            throw new JSONException("传入的JSON中没有reviewTotal字段！");
        }
        // reviewTotal不能为null和NULL
        Object reviewTotal = jsonObject.get("reviewTotal");
        if (reviewTotal == null || JSONObject.NULL.toString().equals(reviewTotal.toString()))
        {
            throw new JSONException("传入的JSON中reviewTotal字段为空！");
        }
        try
        {
            // The value is read with getLong and boxed into the Long field; anything getLong
            // rejects becomes the long type error below.
            this.reviewTotal = jsonObject.getLong("reviewTotal");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中reviewTotal字段类型错误：需要long类型！");
        }
        // reviewTotal不能为null和NULL
        if (this.reviewTotal == null || JSONObject.NULL.toString().equals(this.reviewTotal.toString()))
        {
            throw new JSONException("传入的JSON中reviewTotal字段为空！");
        }

        // 11. reviewScoreinfo
        if (!jsonObject.has("reviewScoreinfo"))
        {
            // No field keeps this value; the key only has to be present and non-null for parsing
            // to continue.
            throw new JSONException("传入的JSON中没有reviewScoreinfo字段！");
        }
        // reviewScoreinfo只校验存在且不为null和NULL，不做解析
        Object reviewScoreinfo = jsonObject.get("reviewScoreinfo");
        if (reviewScoreinfo == null || JSONObject.NULL.toString().equals(reviewScoreinfo.toString()))
        {
            throw new JSONException("传入的JSON中reviewScoreinfo字段为空！");
        }

        // 12. skuInfo
        if (!jsonObject.has("skuInfo"))
        {
            throw new JSONException("传入的JSON中没有skuInfo字段！");
        }
        // skuInfo不能为null和NULL
        Object skuInfo = jsonObject.get("skuInfo");
        if (skuInfo == null || JSONObject.NULL.toString().equals(skuInfo.toString()))
        {
            throw new JSONException("传入的JSON中skuInfo字段为空！");
        }
        JSONObject skuInfoJsonObject = null;
        try
        {
            // A value that is not a JSON object, such as a string or an array, is reported as a
            // JSONObject type error.
            skuInfoJsonObject = jsonObject.getJSONObject("skuInfo");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中skuInfo字段类型错误：需要JSONObject类型！");
        }
        if (skuInfoJsonObject == null)
        {
            throw new JSONException("传入的JSON中skuInfo字段为空！");
        }
        // Any earlier SKU info is discarded before the nested parse; exceptions from the nested
        // fromJsonObject pass through unchanged, leaving this.skuInfo pointing at a partly filled
        // object.
        this.skuInfo = new MvcAppSearchSkuInfoElementO();
        this.skuInfo.fromJsonObject(skuInfoJsonObject);
        // skuInfo不能为null和NULL
        if (this.skuInfo == null || JSONObject.NULL.toString().equals(this.skuInfo.toString()))
        {
            throw new JSONException("传入的JSON中skuInfo字段为空！");
        }

        // 13. promotionTag
        if (!jsonObject.has("promotionTag"))
        {
            throw new JSONException("传入的JSON中没有promotionTag字段！");
        }
        // promotionTag不能为null和NULL
        Object promotionTag = jsonObject.get("promotionTag");
        if (promotionTag == null || JSONObject.NULL.toString().equals(promotionTag.toString()))
        {
            throw new JSONException("传入的JSON中promotionTag字段为空！");
        }
        JSONArray promotionTagJsonArray = null;
        try
        {
            // A non-array value, such as a single object, is reported as an array type error.
            promotionTagJsonArray = jsonObject.getJSONArray("promotionTag");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中promotionTag字段类型错误：需要JSON数组类型！");
        }
        if (promotionTagJsonArray == null || JSONObject.NULL.toString().equals(
                promotionTagJsonArray.toString()))
        {
            throw new JSONException("传入的JSON中的promotionTag字段为空！");
        }
        // The list is rebuilt on every call, so tags from an earlier parse are dropped; an empty
        // JSON array yields an empty list.
        this.promotionTag = new ArrayList<MvcAppSearchPromotionTagElementO>();
        for (int i = 0; i < promotionTagJsonArray.length(); i++)
        {
            // getJSONObject(i) throws if an element is not an object, and that exception leaves
            // the list holding only the elements already parsed.
            JSONObject element = promotionTagJsonArray.getJSONObject(i);
            MvcAppSearchPromotionTagElementO promotionTagElementO = new MvcAppSearchPromotionTagElementO();
            // Each element is parsed by its own class, so its required keys and error messages
            // come from there.
            promotionTagElementO.fromJsonObject(element);
            this.promotionTag.add(promotionTagElementO);
        }

        // 14. goodsTag
        if (!jsonObject.has("goodsTag"))
        {
            throw new JSONException("传入的JSON中没有goodsTag字段！");
        }
        // goodsTag不能为null和NULL
        Object goodsTag = jsonObject.get("goodsTag");
        if (goodsTag == null || JSONObject.NULL.toString().equals(goodsTag.toString()))
        {
            throw new JSONException("传入的JSON中goodsTag字段为空！");
        }
        JSONArray goodsTagJsonArray = null;
        try
        {
            goodsTagJsonArray = jsonObject.getJSONArray("goodsTag");
        }
        catch (org.json.JSONException jsone)
        {
            throw new JSONException("传入的JSON中goodsTag字段类型错误：需要JSON数组类型！");
        }
        if (goodsTagJsonArray == null
                || JSONObject.NULL.toString().equals(goodsTagJsonArray.toString()))
        {
            throw new JSONException("传入的JSON中的goodsTag字段为空！");
        }
        // Replaced wholesale as with promotionTag; an empty array gives an empty, non-null list.
        this.goodsTag = new ArrayList<MvcAppSearchGoodsTagElementO>();
        for (int i = 0; i < goodsTagJsonArray.length(); i++)
        {
            // Elements are read in array order and appended in the same order.
            JSONObject element = goodsTagJsonArray.getJSONObject(i);
            MvcAppSearchGoodsTagElementO goodsTagElementO = new MvcAppSearchGoodsTagElementO();
            goodsTagElementO.fromJsonObject(element);
            this.goodsTag.add(goodsTagElementO);
        }

    }

    /**
     * 根据Map对象填充对象的方法；
     * 返回填充过程中的日志字符串；
     */
    @Override
    public String fromMap(Map<String, Object> map)
    {
        // log字符串
        StringBuffer logResult = new StringBuffer("");

        // 0. 处理参数合法性
        if (map == null)
        {
            // With a null map nothing is assigned and the log holds only this one line.
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        // 1. goodsID
        if (map.get("goodsID") == null)
        {
            // A missing key and a key mapped to null both land here, because map.get returns null
            // for either; the field keeps its current value.
            logResult.append("传入的map对象中goodsID字段为NULL！").append("\r\n");
        }
        else if (!(map.get("goodsID") instanceof String))
        {
            // The log names the expected and actual classes, e.g. an Integer goodsID adds a line
            // stating String was expected and Integer was passed.
            logResult.append("传入的map对象中goodsID字段类型非预期！预期 — ").append(String.class).append("；传入 — ")
                    .append(map.get("goodsID").getClass()).append("\r\n");
        }
        else
        {
            // Only reached when the value is a String, so String.valueOf returns that same text.
            this.goodsID = String.valueOf(map.get("goodsID"));
        }

        // 2. skuID
        if (map.get("skuID") == null)
        {
            logResult.append("传入的map对象中skuID字段为NULL！").append("\r\n");
        }
        else if (!(map.get("skuID") instanceof String))
        {
            logResult.append("传入的map对象中skuID字段类型非预期！预期 — ").append(String.class).append("；传入 — ")
                    .append(map.get("skuID").getClass()).append("\r\n");
        }
        else
        {
            // The same null, type and assign pattern repeats for every string field down to
            // picPath.
            this.skuID = String.valueOf(map.get("skuID"));
        }

        // 3. goodsTitle
        if (map.get("goodsTitle") == null)
        {
            logResult.append("传入的map对象中goodsTitle字段为NULL！").append("\r\n");
        }
        else if (!(map.get("goodsTitle") instanceof String))
        {
            logResult.append("传入的map对象中goodsTitle字段类型非预期！预期 — ").append(String.class)
                    .append("；传入 — ").append(map.get("goodsTitle").getClass()).append("\r\n");
        }
        else
        {
            this.goodsTitle = String.valueOf(map.get("goodsTitle"));
        }

        // 4. goodsStatus
        if (map.get("goodsStatus") == null)
        {
            logResult.append("传入的map对象中goodsStatus字段为NULL！").append("\r\n");
        }
        else if (!(map.get("goodsStatus") instanceof String))
        {
            logResult.append("传入的map对象中goodsStatus字段类型非预期！预期 — ").append(String.class)
                    .append("；传入 — ").append(map.get("goodsStatus").getClass()).append("\r\n");
        }
        else
        {
            this.goodsStatus = String.valueOf(map.get("goodsStatus"));
        }

        // 5. substationID
        if (map.get("substationID") == null)
        {
            logResult.append("传入的map对象中substationID字段为NULL！").append("\r\n");
        }
        else if (!(map.get("substationID") instanceof String))
        {
            logResult.append("传入的map对象中substationID字段类型非预期！预期 — ").append(String.class)
                    .append("；传入 — ").append(map.get("substationID").getClass()).append("\r\n");
        }
        else
        {
            this.substationID = String.valueOf(map.get("substationID"));
        }

        // 6. canReserve
        if (map.get("canReserve") == null)
        {
            logResult.append("传入的map对象中canReserve字段为NULL！").append("\r\n");
        }
        else if (!(map.get("canReserve") instanceof String))
        {
            logResult.append("传入的map对象中canReserve字段类型非预期！预期 — ").append(String.class)
                    .append("；传入 — ").append(map.get("canReserve").getClass()).append("\r\n");
        }
        else
        {
            // Overwrites the "0" default only when a String value is present.
            this.canReserve = String.valueOf(map.get("canReserve"));
        }

        // 7. canShipping
        if (map.get("canShipping") == null)
        {
            logResult.append("传入的map对象中canShipping字段为NULL！").append("\r\n");
        }
        else if (!(map.get("canShipping") instanceof String))
        {
            logResult.append("传入的map对象中canShipping字段类型非预期！预期 — ").append(String.class)
                    .append("；传入 — ").append(map.get("canShipping").getClass()).append("\r\n");
        }
        else
        {
            this.canShipping = String.valueOf(map.get("canShipping"));
        }

        // 8. canBuyFlag
        if (map.get("canBuyFlag") == null)
        {
            logResult.append("传入的map对象中canBuyFlag字段为NULL！").append("\r\n");
        }
        else if (!(map.get("canBuyFlag") instanceof String))
        {
            logResult.append("传入的map对象中canBuyFlag字段类型非预期！预期 — ").append(String.class)
                    .append("；传入 — ").append(map.get("canBuyFlag").getClass()).append("\r\n");
        }
        else
        {
            this.canBuyFlag = String.valueOf(map.get("canBuyFlag"));
        }

        // 9. picPath
        if (map.get("picPath") == null)
        {
            logResult.append("传入的map对象中picPath字段为NULL！").append("\r\n");
        }
        else if (!(map.get("picPath") instanceof String))
        {
            logResult.append("传入的map对象中picPath字段类型非预期！预期 — ").append(String.class)
                    .append("；传入 — ").append(map.get("picPath").getClass()).append("\r\n");
        }
        else
        {
            this.picPath = String.valueOf(map.get("picPath"));
        }

        // 10. reviewTotal
        if (map.get("reviewTotal") == null)
        {
            logResult.append("传入的map对象中reviewTotal字段为NULL！").append("\r\n");
        }
        else if (!(map.get("reviewTotal") instanceof Long))
        {
            logResult.append("传入的map对象中reviewTotal字段类型非预期！预期 — ").append(Long.class)
                    .append("；传入 — ").append(map.get("reviewTotal").getClass()).append("\r\n");
        }
        else
        {
            // The value must be a Long instance exactly: a map holding Integer 5 for reviewTotal
            // is logged as a type mismatch and the old total is kept.
            this.reviewTotal = (Long) map.get("reviewTotal");
        }

        // Stays null unless the value passes the HashMap check, which decides whether nested
        // parsing runs below.
        HashMap<String, Object> skuInfoMap = null;
        // 11. skuInfo
        if (map.get("skuInfo") == null)
        {
            logResult.append("传入的map对象中skuInfo字段为NULL！").append("\r\n");
        }
        else if (!(map.get("skuInfo") instanceof HashMap<?, ?>))
        {
            logResult.append("传入的map对象中skuInfo字段类型非预期！预期 — ").append(MvcAppSearchSkuInfoElementO.class)
                    .append("；传入 — ").append(map.get("skuInfo").getClass()).append("\r\n");
        }
        else
        {
            // Any HashMap subclass, such as LinkedHashMap, passes the instanceof check; other Map
            // implementations are only logged.
            skuInfoMap = (HashMap<String, Object>) map.get("skuInfo");
        }
        if (skuInfoMap != null)
        {
            this.skuInfo = new MvcAppSearchSkuInfoElementO();
            // A fresh SKU info object replaces the old one; the log string returned by the nested
            // fromMap is not added to this method's log.
            this.skuInfo.fromMap(skuInfoMap);
        }

        ArrayList<HashMap<String, Object>> promotionTagMapArray = null;
        // 12. promotionTag
        if (map.get("promotionTag") == null)
        {
            logResult.append("传入的map对象中promotionTag字段为NULL！").append("\r\n");
        }
        else if (!(map.get("promotionTag") instanceof ArrayList<?>))
        {
            logResult.append("传入的map对象中promotionTag字段类型非预期！预期 — ").append(ArrayList.class)
                    .append("；传入 — ").append(map.get("promotionTag").getClass()).append("\r\n");
        }
        else
        {
            // Only the outer ArrayList type is checked; an element that is not a HashMap fails
            // with a ClassCastException when it is read in the loop below.
            promotionTagMapArray = (ArrayList<HashMap<String, Object>>) map.get("promotionTag");
        }
        if (promotionTagMapArray != null)
        {
            // The list is replaced, not merged, so earlier promotion tags are lost whenever a
            // valid list is supplied.
            this.promotionTag = new ArrayList<MvcAppSearchPromotionTagElementO>();
            for (int i = 0; i < promotionTagMapArray.size(); i++)
            {
                HashMap<String, Object> element = promotionTagMapArray.get(i);
                MvcAppSearchPromotionTagElementO promotionTagElementO = new MvcAppSearchPromotionTagElementO();
                // The nested fromMap log is discarded, so problems inside a tag are not reported
                // to the caller.
                promotionTagElementO.fromMap(element);
                this.promotionTag.add(promotionTagElementO);
            }
        }

        ArrayList<HashMap<String, Object>> goodsTagMapArray = null;
        // 13. goodsTag
        if (map.get("goodsTag") == null)
        {
            logResult.append("传入的map对象中goodsTag字段为NULL！").append("\r\n");
        }
        else if (!(map.get("goodsTag") instanceof ArrayList<?>))
        {
            logResult.append("传入的map对象中goodsTag字段类型非预期！预期 — ").append(ArrayList.class)
                    .append("；传入 — ").append(map.get("goodsTag").getClass()).append("\r\n");
        }
        else
        {
            // Same unchecked cast as for promotionTag; element types are only discovered while
            // looping.
            goodsTagMapArray = (ArrayList<HashMap<String, Object>>) map.get("goodsTag");
        }
        if (goodsTagMapArray != null)
        {
            // A supplied empty ArrayList yields an empty tag list rather than keeping the previous
            // tags.
            this.goodsTag = new ArrayList<MvcAppSearchGoodsTagElementO>();
            for (int i = 0; i < goodsTagMapArray.size(); i++)
            {
                HashMap<String, Object> element = goodsTagMapArray.get(i);
                MvcAppSearchGoodsTagElementO goodsTagElementO = new MvcAppSearchGoodsTagElementO();
                goodsTagElementO.fromMap(element);
                this.goodsTag.add(goodsTagElementO);
            }
        }

        // An empty string means every field was present with the expected type.
        return logResult.toString();
    }

    /**
     * 根据toJson生成的字符串构造JSONObject的方法；
     */
    @Override
    public JSONObject toJsonObject() throws JSONException
    {
        // Builds the object from toJson's text, so the quote replacement that toJson performs on
        // string fields also happens here.
        String json = this.toJson();
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(json);
        }
        catch (Exception e)
        {
            // A toJson result that fails to parse is wrapped with the parser's message.
            throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * 把当前类的所有属性组装成json字符串的方法；
     * 字符串属性中的双引号会被替换为空格；
     */
    @Override
    public String toJson() throws JSONException
    {
        // Each field is appended with a leading comma, and the resulting "{," prefix is cut off at
        // the end; e.g. goodsID "A1" first gives {,"goodsID":"A1",... and then
        // {"goodsID":"A1",....
        StringBuilder json = new StringBuilder("{");

        // 1. goodsID
        if (this.goodsID != null)
        {
            boolean replaced = false;
            // Every double quote is turned into a space and the result is written back into the
            // field, so calling toJson changes the object itself; e.g. 12"3 becomes 12 3.
            while (this.goodsID.indexOf("\"") >= 0)
            {
                this.goodsID = this.goodsID.replace("\"", " ");
                replaced = true;
            }
            // Trimming only happens when a quote was replaced: "abc" with its quotes becomes " abc
            // " and then "abc", while a value that never held a quote keeps its surrounding
            // spaces.
            if (replaced)
            {
                this.goodsID = this.goodsID.trim();
            }
            // The value is placed between quotes as it stands after the quote replacement.
            json.append(",").append("\"goodsID\":").append("\"" + this.goodsID + "\"");
        }
        else
        {
            // A null field is written as JSON null; this differs from the getter, which would have
            // stored "".
            json.append(",").append("\"goodsID\":").append("null");
        }

        // 2. skuID
        if (this.skuID != null)
        {
            boolean replaced = false;
            while (this.skuID.indexOf("\"") >= 0)
            {
                this.skuID = this.skuID.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.skuID = this.skuID.trim();
            }
            json.append(",").append("\"skuID\":").append("\"" + this.skuID + "\"");
        }
        else
        {
            json.append(",").append("\"skuID\":").append("null");
        }

        // 3. goodsTitle
        if (this.goodsTitle != null)
        {
            boolean replaced = false;
            while (this.goodsTitle.indexOf("\"") >= 0)
            {
                this.goodsTitle = this.goodsTitle.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.goodsTitle = this.goodsTitle.trim();
            }
            // JSONObject.quote wraps the title in quotes and escapes characters such as
            // backslashes and control characters, which the plain concatenation used for the ID
            // fields does not do.
            json.append(",").append("\"goodsTitle\":").append(JSONObject.quote(this.goodsTitle));
        }
        else
        {
            json.append(",").append("\"goodsTitle\":").append("null");
        }

        // 4. goodsStatus
        if (this.goodsStatus != null)
        {
            boolean replaced = false;
            while (this.goodsStatus.indexOf("\"") >= 0)
            {
                this.goodsStatus = this.goodsStatus.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.goodsStatus = this.goodsStatus.trim();
            }
            json.append(",").append("\"goodsStatus\":").append("\"" + this.goodsStatus + "\"");
        }
        else
        {
            json.append(",").append("\"goodsStatus\":").append("null");
        }

        // 5. substationID
        if (this.substationID != null)
        {
            boolean replaced = false;
            while (this.substationID.indexOf("\"") >= 0)
            {
                this.substationID = this.substationID.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.substationID = this.substationID.trim();
            }
            json.append(",").append("\"substationID\":").append("\"" + this.substationID + "\"");
        }
        else
        {
            json.append(",").append("\"substationID\":").append("null");
        }

        // 6. canReserve
        if (this.canReserve != null)
        {
            boolean replaced = false;
            while (this.canReserve.indexOf("\"") >= 0)
            {
                this.canReserve = this.canReserve.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.canReserve = this.canReserve.trim();
            }
            json.append(",").append("\"canReserve\":").append("\"" + this.canReserve + "\"");
        }
        else
        {
            json.append(",").append("\"canReserve\":").append("null");
        }

        // 7. canShipping
        if (this.canShipping != null)
        {
            boolean replaced = false;
            while (this.canShipping.indexOf("\"") >= 0)
            {
                this.canShipping = this.canShipping.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.canShipping = this.canShipping.trim();
            }
            json.append(",").append("\"canShipping\":").append("\"" + this.canShipping + "\"");
        }
        else
        {
            json.append(",").append("\"canShipping\":").append("null");
        }

        // 8. canBuyFlag
        if (this.canBuyFlag != null)
        {
            boolean replaced = false;
            while (this.canBuyFlag.indexOf("\"") >= 0)
            {
                this.canBuyFlag = this.canBuyFlag.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.canBuyFlag = this.canBuyFlag.trim();
            }
            json.append(",").append("\"canBuyFlag\":").append("\"" + this.canBuyFlag + "\"");
        }
        else
        {
            json.append(",").append("\"canBuyFlag\":").append("null");
        }

        // 9. picPath
        if (this.picPath != null)
        {
            boolean replaced = false;
            while (this.picPath.indexOf("\"") >= 0)
            {
                this.picPath = this.picPath.replace("\"", " ");
                replaced = true;
            }
            if (replaced)
            {
                this.picPath = this.picPath.trim();
            }
            // The picture path also goes through JSONObject.quote, so characters such as
            // backslashes are escaped.
            json.append(",").append("\"picPath\":").append(JSONObject.quote(this.picPath));
        }
        else
        {
            json.append(",").append("\"picPath\":").append("null");
        }

        // 10. reviewTotal
        if (this.reviewTotal != null)
        {
            // The count is written as a bare number, e.g. 42 gives "reviewTotal":42.
            json.append(",").append("\"reviewTotal\":").append(this.reviewTotal.toString());
        }
        else
        {
            json.append(",").append("\"reviewTotal\":").append("null");
        }

        // 11. skuInfo
        if (this.skuInfo != null)
        {
            // The nested toJson text is inserted as is, so it must already be a complete JSON
            // object.
            json.append(",").append("\"skuInfo\":").append(this.skuInfo.toJson());
        }
        else
        {
            // A missing SKU info is written as an empty object rather than null, unlike the string
            // fields.
            json.append(",").append("\"skuInfo\":").append("{}");
        }

        // 12. promotionTag
        if (this.promotionTag != null)
        {
            // Elements are joined with commas, the first one without a leading comma, so an empty
            // list gives "promotionTag":[].
            json.append(",").append("\"promotionTag\":[");
            for (int i = 0; i < this.promotionTag.size(); i++)
            {
                MvcAppSearchPromotionTagElementO element = this.promotionTag.get(i);
                String elementJson = element.toJson();
                if (i == 0)
                {
                    json.append(elementJson);
                }
                else
                {
                    json.append(",").append(elementJson);
                }
            }
            json.append("]");
        }
        else
        {
            // A null list and an empty list both produce [].
            json.append(",").append("\"promotionTag\":").append("[]");
        }

        // 13. goodsTag
        if (this.goodsTag != null)
        {
            // Same joining as promotionTag; element order follows the list.
            json.append(",").append("\"goodsTag\":[");
            for (int i = 0; i < this.goodsTag.size(); i++)
            {
                MvcAppSearchGoodsTagElementO element = this.goodsTag.get(i);
                String elementJson = element.toJson();
                if (i == 0)
                {
                    json.append(elementJson);
                }
                else
                {
                    json.append(",").append(elementJson);
                }
            }
            json.append("]");
        }
        else
        {
            // A null list and an empty list both produce [].
            json.append(",").append("\"goodsTag\":").append("[]");
        }

        // 14. 组装最外层括号
        json.append("}");

        String result = json.toString();
        // Always true, because the goodsID block appends a leading comma in both of its branches.
        if (result.startsWith("{,"))
        {
            result = "{" + result.substring("{,".length());
        }
        // The key order in the returned text matches the order of the blocks above.
        return result;
    }

    /**
     * 把当前类的所有属性组装到map对象中的方法；
     */
    @Override
    public Map<String, Object> toMap()
    {
        // Reads the fields directly, not through the getters, so each key is present even when its
        // value is null and no lazy defaults are created.
        Map<String, Object> map = new HashMap<String, Object>();

        // 1. goodsID
        map.put("goodsID", this.goodsID);
        // 2. skuID
        map.put("skuID", this.skuID);
        // 3. goodsTitle
        map.put("goodsTitle", this.goodsTitle);
        // 4. goodsStatus
        map.put("goodsStatus", this.goodsStatus);
        // 5. substationID
        map.put("substationID", this.substationID);
        // 6. canReserve
        map.put("canReserve", this.canReserve);
        // 7. canShipping
        map.put("canShipping", this.canShipping);
        // 8. canBuyFlag
        map.put("canBuyFlag", this.canBuyFlag);
        // 9. picPath
        map.put("picPath", this.picPath);
        // 10. reviewTotal
        map.put("reviewTotal", this.reviewTotal);
        // 11. skuInfo
        if (this.skuInfo != null)
        {
            // The nested object is turned into its own map, so the result holds only maps, lists
            // and plain values.
            map.put("skuInfo", this.skuInfo.toMap());
        }
        else
        {
            map.put("skuInfo", null);
        }
        // 12. promotionTag
        if (this.promotionTag != null)
        {
            // Each tag becomes a map in a new ArrayList, so passing this result back to fromMap
            // clears that method's ArrayList check for the list itself.
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < this.promotionTag.size(); i++)
            {
                MvcAppSearchPromotionTagElementO element = this.promotionTag.get(i);
                Map<String, Object> elementMap = element.toMap();
                list.add(elementMap);
            }
            map.put("promotionTag", list);
        }
        else
        {
            // A null list is kept as a null entry; fromMap would log it as NULL and leave its own
            // list unchanged.
            map.put("promotionTag", null);
        }
        // 13. goodsTag
        if (this.goodsTag != null)
        {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < this.goodsTag.size(); i++)
            {
                MvcAppSearchGoodsTagElementO element = this.goodsTag.get(i);
                Map<String, Object> elementMap = element.toMap();
                list.add(elementMap);
            }
            map.put("goodsTag", list);
        }
        else
        {
            map.put("goodsTag", null);
        }
        return map;
    }

    /**
     * 根据http请求的参数填充对象的方法；
     * 不支持KV格式，直接抛出异常；
     */
    @Override
    public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException
    {
        // Key-value request parameters are not supported for this type; every call throws.
        throw new RequestParamException("不支持KV格式的数据！");
    }

    /**
     * 克隆当前BaseInputData的方法；
     * 返回一个新的空对象；
     */
    @Override
    public BaseInputData clone() throws CloneNotSupportedException
    {
        // Returns a new default instance, not a copy: canReserve "0", canShipping "1", canBuyFlag
        // "1", reviewTotal 0 and the other fields null; no CloneNotSupportedException is thrown
        // here.
        return new MvcAppSearchGoodsListElementO();
    }

    /**
     * 解析http数据，装入Map的方法；
     * 
     * @param requestParam [String]被解析参数串；
     * @param delim [String]分隔符；
     * @return 解析得到的Map，参数为null时返回null；
     */
    private Map<String, Object> parseRequestParam(String requestParam, String delim)
    {
        // 0. 参数对多分隔符处理
        Map<String, Object> reqMap = null;
        // 0.0 处理null
        if (requestParam == null || delim == null)
        {
            // Returns null rather than an empty map when either argument is null.
            return reqMap;
        }
        // 0.1 处理多分隔符
        String requestParamTemp = requestParam;
        // Every occurrence of the delimiter is turned into "^" so one tokenizer can split on it; a
        // "^" already in the input also acts as a separator after this step.
        while (requestParamTemp.indexOf(delim) >= 0)
        {
            requestParamTemp = requestParamTemp.replace(delim, "^");
        }

        // 1. 参数对基本切割处理
        String[][] tokens;
        // StringTokenizer skips empty tokens, so "a=1&&b=2" with "&" gives two pairs, and
        // countTokens gives the exact row count for the array.
        StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
        tokens = new String[st.countTokens()][2]; // 默认每项参数分为两组
        int i = 0;
        while (st.hasMoreElements())
        {
            String t = st.nextToken();
            String[] tokens0 = new String[2]; // 默认每项参数分为两组
            StringTokenizer st0 = new StringTokenizer(t, "=");
            int j = 0;
            while (st0.hasMoreElements())
            {
                // Only the first two "="-separated parts are kept: "k=v=w" keeps k and v; "k==v"
                // also gives k and v because the tokenizer merges adjacent separators; "flag"
                // leaves the value null.
                if (j < tokens0.length)
                {
                    tokens0[j] = st0.nextToken();
                }
                j++;
            }
            tokens[i] = tokens0;
            i++;
        }

        // 2. 装入Map
        reqMap = new HashMap<String, Object>();
        for (int k = 0; k < tokens.length; k++)
        {
            String[] tokens0 = tokens[k];
            // A repeated key turns its value into a list: "a=1&b=2&a=3" with "&" gives a mapped to
            // ["1","3"] and b mapped to "2".
            if (reqMap.containsKey(tokens0[0]) && reqMap.get(tokens0[0]) != null)
            {
                Object value = reqMap.get(tokens0[0]);
                if (value instanceof ArrayList<?>)
                {
                    // A third or later value for the same key is appended to the existing list in
                    // input order.
                    ArrayList<String> arrayListValue = (ArrayList<String>) value;
                    arrayListValue.add(tokens0[1]);
                    reqMap.put(tokens0[0], arrayListValue);
                }
                else if (value instanceof String)
                {
                    // On the second value for a key, the single String is moved into a new list
                    // together with the new value.
                    ArrayList<String> arrayListValue = new ArrayList<String>();
                    arrayListValue.add(String.valueOf(value));
                    arrayListValue.add(tokens0[1]);
                    reqMap.put(tokens0[0], arrayListValue);
                }
            }
            else
            {
                // A key whose earlier value was null is treated as new here, so "x&x=2" ends with
                // x mapped to "2".
                reqMap.put(tokens0[0], tokens0[1]);
            }
        }

        return reqMap;
    }

    /**
     * 获取GoodsList的列表
     */
    public static MvcAppSearchOutputData getGoodsList(String result) {

            // The response must be an object with a "result" object holding a "rows" array; a
            // missing key makes Gson's get return null and the chained call throws.
            JsonParser jsonParser = new JsonParser();
            JsonObject resultObj = jsonParser.parse(result).getAsJsonObject().get("result")
                    .getAsJsonObject();
            MvcAppSearchOutputData mvcAppSearchOutputData = new MvcAppSearchOutputData();
            // Rows are turned into elements one by one in array order.
            JsonArray rows = resultObj.get("rows").getAsJsonArray();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                MvcAppSearchGoodsListElementO goodsListElementO = new MvcAppSearchGoodsListElementO();
                // Row keys are renamed into this class's fields: goodsId becomes goodsID and
                // goodsName becomes goodsTitle; skuID is never set and stays null.
                goodsListElementO.setGoodsID(row.get("goodsId").getAsString());
                goodsListElementO.setGoodsTitle(row.get("goodsName").getAsString());
                // The row's picPath is put after a fixed base before ImagePathUtils.getSmallUrl is
                // applied; the value that method returns is what gets stored.
                goodsListElementO.setPicPath(ImagePathUtils.getSmallUrl("http://img01.example/" + row.get("picPath").getAsString()));
                // A JSON null comment count becomes 0; for the other keys read with getAs* here, a
                // JSON null makes Gson throw.
                goodsListElementO.setReviewTotal(row.get("commentCount").isJsonNull()?0L:row.get("commentCount").getAsLong());
                // Each row gets the same substation ID, "1".
                goodsListElementO.setSubstationID("1");
                goodsListElementO.setGoodsStatus(row.get("goodsStatus").getAsString());
                goodsListElementO.setCanShipping(row.get("deliveryStatus").getAsString());
                goodsListElementO.setCanBuyFlag(row.get("storgeStatus").getAsString());
                // The reserve flag is not stored in canReserve; when the value is non-null and
                // AssertUtil.assertTrue returns true for it, a goods tag with a fixed colour and
                // label is added.
                if (!row.get("canReserve").isJsonNull() && AssertUtil.assertTrue(row.get("canReserve").getAsString())) {
                    MvcAppSearchGoodsTagElementO mvcAppSearchGoodsTagElementO = new MvcAppSearchGoodsTagElementO();
                    mvcAppSearchGoodsTagElementO.setRgb("#f06450");
                    mvcAppSearchGoodsTagElementO.setTag("预定");
                    goodsListElementO.getGoodsTag().add(mvcAppSearchGoodsTagElementO);
                }
                // A promoted row gets one promotion tag whose label is copied from
                // promotionTypeShow.
                if (!row.get("dealIsPromotion").isJsonNull() && AssertUtil.assertTrue(row.get("dealIsPromotion").getAsString())) {
                    MvcAppSearchPromotionTagElementO mvcAppSearchPromotionTagElementO = new MvcAppSearchPromotionTagElementO();
                    mvcAppSearchPromotionTagElementO.setRgb("#ffbe60");
                    mvcAppSearchPromotionTagElementO.setTag(row.get("promotionTypeShow").getAsString());
                    goodsListElementO.getPromotionTag().add(mvcAppSearchPromotionTagElementO);
                }
                MvcAppSearchSkuInfoElementO skuInfo = new MvcAppSearchSkuInfoElementO();
                // Purchase limits are read as ints, so non-numeric or null values make Gson throw.
                skuInfo.setMaxBuyNum(row.get("maxBuyNum").getAsInt());
                skuInfo.setMinBuyNum(row.get("minBuyNum").getAsInt());
                // The same dealIsPromotion check picks the price: with it true, goodsPrice 9.90
                // and shopPrice 12.00 give showPrice 9.90; otherwise showPrice is 12.00.
                if (!row.get("dealIsPromotion").isJsonNull() && AssertUtil.assertTrue(row.get("dealIsPromotion").getAsString())) {
                    skuInfo.setShowPrice(row.get("goodsPrice").getAsBigDecimal());
                } else {
                    skuInfo.setShowPrice(row.get("shopPrice").getAsBigDecimal());
                }
                // The newly built SKU info replaces the one made lazily by any earlier getter
                // call.
                goodsListElementO.setSkuInfo(skuInfo);

                // Elements are appended to the output's list in the same order as the rows.
                mvcAppSearchOutputData.getGoodsList().add(goodsListElementO);
            }
            // A response with an empty rows array gives an output object whose goods list has no
            // entries.
            return mvcAppSearchOutputData;
    }
}
