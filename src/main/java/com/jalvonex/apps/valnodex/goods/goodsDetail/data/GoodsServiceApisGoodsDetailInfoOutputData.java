/*
 * Holds the goods-detail response (goods info, review info and a favorite flag) and converts it to
 * and from JSON text, org.json objects and plain maps. There are two separate input paths.
 * fromJson and fromJsonObject reject any missing, null or mistyped field, while fromMap records
 * each problem as text and keeps going. getOutputDataByJson reads the raw service response with
 * Gson and derives display values as it goes: a shipping flag, the price to show, price and goods
 * tags, and a list of attribute rows. The getters create empty defaults on first access, so later
 * serialisation sees those defaults rather than null.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are mutable and have no synchronisation. Each lazy getter assigns its field, so merely
 * reading a field can change what toJson and toMap later emit.
 */
public final class GoodsServiceApisGoodsDetailInfoOutputData implements BaseOutputData, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until it is set, read through its getter, or filled by one of the from methods.
     * While it is null, toJson writes {} and toMap writes null for it.
     */
    private GoodsServiceApisGoodsDetailInfoGoodsInfoElementO goodsInfo = null; //商品详情
    private GoodsServiceApisGoodsDetailInfoReviewInfoElementO reviewInfo = null; //商品评论
    /**
     * getFavorite reads an unset value as 0. fromJsonObject fills it from a JSON int, and fromMap
     * fills it only from an Integer instance.
     */
    private Integer favorite = null; //是否收藏

    //本地数据，不参与JSON转换
    private Map<String, Object> localData = new HashMap<String, Object>();

    public GoodsServiceApisGoodsDetailInfoOutputData() {
    }

    /**
     * On the first call with the field unset, creates and stores an empty element, so the result
     * is never null and edits made to it stay in this instance.
     */
    public GoodsServiceApisGoodsDetailInfoGoodsInfoElementO getGoodsInfo() {
        if (goodsInfo == null) {
            goodsInfo = new GoodsServiceApisGoodsDetailInfoGoodsInfoElementO();
        }
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsServiceApisGoodsDetailInfoGoodsInfoElementO goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Same lazy pattern as getGoodsInfo: the empty element created here is kept, and toJson later
     * writes it instead of {}.
     */
    public GoodsServiceApisGoodsDetailInfoReviewInfoElementO getReviewInfo() {
        if (reviewInfo == null) {
            reviewInfo = new GoodsServiceApisGoodsDetailInfoReviewInfoElementO();
        }
        return reviewInfo;
    }

    public void setReviewInfo(GoodsServiceApisGoodsDetailInfoReviewInfoElementO reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    /**
     * Returns 0 when unset and stores that 0, so after this call toJson prints "favorite":0
     * instead of "favorite":null.
     */
    public Integer getFavorite() {
        if (favorite == null) {
            favorite = new Integer(0);
        }
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    /**
     * Unlike toJson and toMap, this text includes localData; nested elements print through their
     * own toString.
     */
    @Override
    public String toString() {
        StringBuilder mResult = new StringBuilder();
        mResult.append(this.getClass().getSimpleName()).append("{")
                .append("goodsInfo=").append(goodsInfo).append(", ")
                .append("reviewInfo=").append(reviewInfo).append(", ")
                .append("favorite=").append(favorite).append(", ")
                .append("localData=").append(localData)
                .append("}");
        return mResult.toString();
    }

    /**
     * Builds the text with toJson and parses it back, turning any parse failure into a
     * JSONException whose message carries the parser's reason.
     */
    @Override
    public JSONObject toJsonObject() throws JSONException {
        String json = this.toJson();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Writes the fields in a fixed order and reads them directly, not through the lazy getters, so
     * unset fields come out as {} or null and are not created here.
     */
    @Override
    public String toJson() throws JSONException {
        StringBuilder mResult = new StringBuilder();
        mResult.append("{");
        if (this.goodsInfo != null) {
            // Every field is written with a leading comma; the surplus comma after the opening
            // brace is removed at the end.
            mResult.append(",").append("\"goodsInfo\":").append(this.goodsInfo.toJson());
        } else {
            mResult.append(",").append("\"goodsInfo\":").append("{}");
        }
        if (this.reviewInfo != null) {
            mResult.append(",").append("\"reviewInfo\":").append(this.reviewInfo.toJson());
        } else {
            mResult.append(",").append("\"reviewInfo\":").append("{}");
        }
        if (favorite != null) {
            mResult.append(",").append("\"favorite\":").append(favorite.toString());
        } else {
            // An unset favorite is written as the JSON literal null.
            mResult.append(",").append("\"favorite\":").append("null");
        }
        mResult.append("}");

        String json = mResult.toString();
        // goodsInfo is always written first, so the text always starts with "{,". This step turns
        // {,"goodsInfo":{},"reviewInfo":{},"favorite":1} into
        // {"goodsInfo":{},"reviewInfo":{},"favorite":1}.
        if (json.startsWith("{,")) {
            json = "{" + json.substring("{,".length());
        }
        return json;
    }

    /**
     * All three keys are always present in the returned map. Nested elements become their own
     * maps, unset ones map to null, and localData is left out.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.goodsInfo != null) {
            map.put("goodsInfo", this.goodsInfo.toMap());
        } else {
            map.put("goodsInfo", null);
        }
        if (this.reviewInfo != null) {
            map.put("reviewInfo", this.reviewInfo.toMap());
        } else {
            map.put("reviewInfo", null);
        }
        map.put("favorite", favorite);
        return map;
    }

    /**
     * Rejects null and empty input before parsing so each case gets its own message, then wraps
     * parser failures and passes the parsed object to fromJsonObject.
     */
    @Override
    public void fromJson(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("传入的JSON字符串为NULL！");
        }
        if (json.length() == 0) {
            throw new JSONException("传入的JSON字符串为空字符串！");
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }
        fromJsonObject(jsonObject);
    }

    /**
     * Requires all three keys, checked in the order goodsInfo, reviewInfo, favorite, and throws at
     * the first problem. Fields are replaced as they are read, so a failure on reviewInfo or
     * favorite leaves the newly parsed goodsInfo already in place.
     */
    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("传入的JSONObject对象为NULL！");
        }
        if (!jsonObject.has("goodsInfo")) {
            throw new JSONException("传入的JSON中没有goodsInfo字段！");
        }
        Object goodsInfoObj = jsonObject.get("goodsInfo");
        // JSONObject.NULL prints as "null", so this check rejects both a JSON null and the string
        // value "null" before the type check runs.
        if (goodsInfoObj == null || JSONObject.NULL.toString().equals(goodsInfoObj.toString())) {
            throw new JSONException("传入的JSON中goodsInfo字段为空！");
        }
        JSONObject goodsInfoJsonObject = null;
        try {
            // getJSONObject throws for any value that is not an object, such as an array or a
            // number; the catch swaps in a message naming the expected type.
            goodsInfoJsonObject = jsonObject.getJSONObject("goodsInfo");
        } catch (JSONException e) {
            throw new JSONException("传入的JSON中goodsInfo字段类型错误：需要JSONObject类型！");
        }
        if (goodsInfoJsonObject == null) {
            throw new JSONException("传入的JSON中goodsInfo字段为空！");
        } else {
            // A fresh element is built on each parse rather than reusing the current one, so no
            // values from an earlier parse carry over.
            goodsInfo = new GoodsServiceApisGoodsDetailInfoGoodsInfoElementO();
            goodsInfo.fromJsonObject(goodsInfoJsonObject);
        }
        if (goodsInfo == null || JSONObject.NULL.toString().equals(goodsInfo.toString())) {
            throw new JSONException("传入的JSON中goodsInfo字段为空！");
        }
        if (!jsonObject.has("reviewInfo")) {
            throw new JSONException("传入的JSON中没有reviewInfo字段！");
        }
        Object reviewInfoObj = jsonObject.get("reviewInfo");
        if (reviewInfoObj == null || JSONObject.NULL.toString().equals(reviewInfoObj.toString())) {
            throw new JSONException("传入的JSON中reviewInfo字段为空！");
        }
        JSONObject reviewInfoJsonObject = null;
        try {
            reviewInfoJsonObject = jsonObject.getJSONObject("reviewInfo");
        } catch (JSONException e) {
            throw new JSONException("传入的JSON中reviewInfo字段类型错误：需要JSONObject类型！");
        }
        if (reviewInfoJsonObject == null) {
            throw new JSONException("传入的JSON中reviewInfo字段为空！");
        } else {
            reviewInfo = new GoodsServiceApisGoodsDetailInfoReviewInfoElementO();
            reviewInfo.fromJsonObject(reviewInfoJsonObject);
        }
        if (reviewInfo == null || JSONObject.NULL.toString().equals(reviewInfo.toString())) {
            throw new JSONException("传入的JSON中reviewInfo字段为空！");
        }
        if (!jsonObject.has("favorite")) {
            throw new JSONException("传入的JSON中没有favorite字段！");
        }
        Object favoriteObj = jsonObject.get("favorite");
        if (favoriteObj == null || JSONObject.NULL.toString().equals(favoriteObj.toString())) {
            throw new JSONException("传入的JSON中favorite字段为空！");
        }
        try {
            // A value getInt cannot read as an int is rethrown with a message asking for an int.
            favorite = jsonObject.getInt("favorite");
        } catch (JSONException e) {
            throw new JSONException("传入的JSON中favorite字段类型错误：需要int类型！");
        }
        if (favorite == null || JSONObject.NULL.toString().equals(favorite.toString())) {
            throw new JSONException("传入的JSON中favorite字段为空！");
        }
    }

    @Override
    public String fromMap(Map<String, Object> map) {
        StringBuffer logResult = new StringBuffer("");
        if (map == null) {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }
        HashMap<String, Object> goodsInfoMap = null;
        if (map.get("goodsInfo") == null) {
            logResult.append("传入的map对象中goodsInfo字段为NULL！").append("\r\n");
        } else if (!(map.get("goodsInfo") instanceof HashMap)) {
            logResult.append("传入的map对象中goodsInfo字段类型非预期！预期 — ").append(GoodsServiceApisGoodsDetailInfoGoodsInfoElementO.class).append("；传入 — ").append(map.get("goodsInfo").getClass()).append("\r\n");
        } else {
            goodsInfoMap = (HashMap) map.get("goodsInfo");
        }
        if (goodsInfoMap != null) {
            goodsInfo = new GoodsServiceApisGoodsDetailInfoGoodsInfoElementO();
            goodsInfo.fromMap(goodsInfoMap);
        }
        HashMap<String, Object> reviewInfoMap = null;
        if (map.get("reviewInfo") == null) {
            logResult.append("传入的map对象中reviewInfo字段为NULL！").append("\r\n");
        } else if (!(map.get("reviewInfo") instanceof HashMap)) {
            logResult.append("传入的map对象中reviewInfo字段类型非预期！预期 — ").append(GoodsServiceApisGoodsDetailInfoReviewInfoElementO.class).append("；传入 — ").append(map.get("reviewInfo").getClass()).append("\r\n");
        } else {
            reviewInfoMap = (HashMap) map.get("reviewInfo");
        }
        if (reviewInfoMap != null) {
            reviewInfo = new GoodsServiceApisGoodsDetailInfoReviewInfoElementO();
            reviewInfo.fromMap(reviewInfoMap);
        }
        if (map.get("favorite") == null) {
            logResult.append("传入的map对象中favorite字段为NULL！").append("\r\n");
        } else if (!(map.get("favorite") instanceof Integer)) {
            logResult.append("传入的map对象中favorite字段类型非预期！预期 — ").append(Integer.class).append("；传入 — ").append(map.get("favorite").getClass()).append("\r\n");
        } else {
            favorite = (Integer) map.get("favorite");
        }
        return logResult.toString();
    }


    /**
     * Converts the exact binary value of the double, so rounding can differ from the decimal
     * literal: 1.005 with pointScale 2 and Round gives 1.00, because the double is slightly below
     * 1.005. Any mode string other than Round, Ceiling or Floor returns the value unscaled, and a
     * null value fails when it is unboxed.
     */
    private BigDecimal createBigDecimal(Double value, long pointScale, String scaleRound) {
        BigDecimal bd = new BigDecimal(value);
        if ("Round".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, RoundingMode.HALF_UP); //四舍五入
        } else if ("Ceiling".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, RoundingMode.CEILING); //向上取整
        } else if ("Floor".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, RoundingMode.FLOOR); //向下取整
        }
        return bd;
    }

    /**
     * Follows the same mode rules as createBigDecimal. It uses toString, so a value such as
     * 0.0000001 left unscaled comes back as 1E-7.
     */
    private String bigDecimalToString(BigDecimal value, long pointScale, String scaleRound) {
        if ("Round".equals(scaleRound)) {
            value = value.setScale((int) pointScale, RoundingMode.HALF_UP); //四舍五入
        } else if ("Ceiling".equals(scaleRound)) {
            value = value.setScale((int) pointScale, RoundingMode.CEILING); //向上取整
        } else if ("Floor".equals(scaleRound)) {
            value = value.setScale((int) pointScale, RoundingMode.FLOOR); //向下取整
        }
        return value.toString();
    }

    /**
     * Returns the field itself, so changes made through the result show up in this instance. The
     * map appears only in memory and in toString, never in toJson, toMap or the from methods.
     */
    public Map<String, Object> getLocalData() {
        return localData;
    }

    /**
     * Replaces the map outright; passing null makes toString print localData=null.
     */
    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }


    /**
     * 从JSON创建数据对象
     */
    public static GoodsServiceApisGoodsDetailInfoOutputData getOutputDataByJson(String json) {
        // Starts from an empty object, which is returned unchanged when JsonParserUtil.isSuccess
        // rejects the response, so callers get lazily defaulted fields instead of null. On success
        // only goodsInfo is filled; reviewInfo and favorite stay unset. Gson's get returns null
        // for an absent key, so every key read without a has check must exist, even if its value
        // is JSON null, or the chain throws a NullPointerException.
        GoodsServiceApisGoodsDetailInfoOutputData outputData = new GoodsServiceApisGoodsDetailInfoOutputData();
        if (JsonParserUtil.isSuccess(json)) {
            JsonObject mJsonData = JsonParserUtil.getDataElement(json).getAsJsonObject();
            // goodsInfo arrives as an array and only its first element is read; an empty array
            // throws IndexOutOfBoundsException.
            JsonObject mJsonGoodsInfo = mJsonData.get("goodsInfo").getAsJsonArray().get(0).getAsJsonObject();
            // The result is not kept. The call only makes a missing goodsDesc
            // (NullPointerException) or a non-object goodsDesc (IllegalStateException) abort the
            // parse.
            mJsonGoodsInfo.get("goodsDesc").getAsJsonObject();
            // maxNum is read here for the shipping check below and read again when it is stored on
            // the element.
            int maxNum  = mJsonGoodsInfo.get("maxNum").getAsInt();
            JsonObject mJsonExtendsInfo = mJsonGoodsInfo.get("extendsInfo").getAsJsonObject();
            JsonObject mJsonSavInfo = mJsonGoodsInfo.get("savInfo").getAsJsonObject();
            JsonObject mJsonPicInfo = mJsonGoodsInfo.get("picInfo").getAsJsonObject();
            JsonObject mJsonSpecialInfo = mJsonGoodsInfo.get("specialInfo").getAsJsonObject();
            JsonObject mJsonSkuInfo = mJsonGoodsInfo.get("skuInfo").getAsJsonObject();
            JsonObject mJsonPriceInfo = mJsonGoodsInfo.get("priceInfo").getAsJsonObject();

            JsonObject promotionInfo = null;
            // promotionInfo is optional; when it is absent, the promotion tag list is never set.
            if(mJsonGoodsInfo.has("promotionInfo") && mJsonGoodsInfo.get("promotionInfo")!= null ){
                promotionInfo = mJsonGoodsInfo.get("promotionInfo").getAsJsonObject();
            }

            GoodsServiceApisGoodsDetailInfoGoodsInfoElementO mGoodsInfo = new GoodsServiceApisGoodsDetailInfoGoodsInfoElementO();
            mGoodsInfo.setGoodsID(mJsonGoodsInfo.get("goodsID").getAsString());


            mGoodsInfo.setSkuID(mJsonGoodsInfo.get("skuID").getAsString());
            mGoodsInfo.setSubstationID(mJsonGoodsInfo.get("substationID").getAsString());
            mGoodsInfo.setSubstationName(mJsonGoodsInfo.get("substationName").getAsString());

            mGoodsInfo.setGoodsTitle(mJsonGoodsInfo.get("goodsTitle").getAsString());
            mGoodsInfo.setMaxNum(mJsonGoodsInfo.get("maxNum").getAsInt());
            // A JSON null brief is stored as an empty string, but the goodsBrief key itself must
            // still be present.
            if(!mJsonGoodsInfo.get("goodsBrief").isJsonNull()){
            mGoodsInfo.setGoodsBrief(mJsonGoodsInfo.get("goodsBrief").getAsString());
            }else{
            mGoodsInfo.setGoodsBrief("");
            }

            mGoodsInfo.setGoodsStatus(mJsonGoodsInfo.get("goodsStatus").getAsString());



            mGoodsInfo.setCanReserve(mJsonGoodsInfo.get("canReserve").getAsInt());

            // Only the first sendDay is kept, as the pre-order date; an empty sendDays array
            // leaves the date unset.
            JsonArray mJsonArraySendDays = mJsonExtendsInfo.get("sendDays").getAsJsonArray();
            if(mJsonArraySendDays.size() > 0){
                mGoodsInfo.setPreOrderDate(mJsonArraySendDays.get(0).getAsJsonObject().get("sendDay").getAsString());
            }
            JsonArray mPicJsonArray = mJsonPicInfo.get("picPaths").getAsJsonArray();
            List<String> mList = new ArrayList<>();
            if (mPicJsonArray.size() != 0) {
                for (int i = 0; i < mPicJsonArray.size(); i++) {
                    // Each picPaths entry must be an object with a picPath string. Order is kept,
                    // and an empty array gives an empty list rather than null.
                    mList.add(mPicJsonArray.get(i).getAsJsonObject().get("picPath").getAsString());
                }
            }
            mGoodsInfo.setPicPaths(mList);

            // minBuyNum and maxBuyNum come from skuInfo, while maxNum comes from the goods info
            // itself.
            int minBuyNum = mJsonSkuInfo.get("minBuyNum").getAsInt();
            int maxBuyNum = mJsonSkuInfo.get("maxBuyNum").getAsInt();
            // canShipping is 1 only when all of these hold: canShipping and visibleFlag pass
            // AssertUtil.assertTrue, goodsStatus is "6", maxNum is above 0 and at least minBuyNum,
            // and maxBuyNum is either 0 or at least minBuyNum. For example, maxNum 10, minBuyNum 2
            // and maxBuyNum 0 passes, while maxNum 1 with minBuyNum 2 fails. The three flag keys
            // may be absent or null, and either case counts as failing.
            if (mJsonGoodsInfo.has("canShipping") && !mJsonGoodsInfo.get("canShipping").isJsonNull()
                    && AssertUtil.assertTrue(mJsonGoodsInfo.get("canShipping").getAsString())
                    && mJsonGoodsInfo.has("visibleFlag") && !mJsonGoodsInfo.get("visibleFlag").isJsonNull()
                    && AssertUtil.assertTrue(mJsonGoodsInfo.get("visibleFlag").getAsString())
                    && mJsonGoodsInfo.has("goodsStatus") && !mJsonGoodsInfo.get("goodsStatus").isJsonNull()
                    && "6".equals(mJsonGoodsInfo.get("goodsStatus").getAsString())
                    && maxNum > 0  && maxNum >= minBuyNum && (maxBuyNum == 0  || (maxBuyNum!=0 && maxBuyNum >= minBuyNum ))) {
                mGoodsInfo.setCanShipping(1);
            } else {
                // Every failing case, whatever condition caused it, gets the same out-of-stock
                // label.
                mGoodsInfo.setCanShipping(0);
                mGoodsInfo.setCanBuyName("库存不足");
            }

            GoodsServiceApisGoodsDetailInfoSkuInfoElementO mSkuInfo = new GoodsServiceApisGoodsDetailInfoSkuInfoElementO();
            mSkuInfo.setTheOriginalPrice(mJsonSkuInfo.get("theOriginalPrice").getAsString());

            boolean isPromotionPrice = false;
            // The promotion price applies only when isPromotion passes AssertUtil.assertTrue and
            // both promotionType and promotionStatus are "1"; the same three checks decide the
            // first price tag below. isPromotion must be numeric because it is read with getAsInt.
            if(AssertUtil.assertTrue("" + mJsonSkuInfo.get("isPromotion").getAsInt())
                    && "1".equals(mJsonSkuInfo.get("promotionType").getAsString())
                    && "1".equals(mJsonSkuInfo.get("promotionStatus").getAsString())) {
                isPromotionPrice = true;
            }
            // showPrice ends as the first non-empty value of three: the promotion price (promotion
            // case only), the member price for the stored buyer level (logged-in, non-promotion
            // case only), then theOriginalPrice.
            String showPrice = "";
            if(isPromotionPrice){
                if(!mJsonSkuInfo.get("promotionPrice").isJsonNull()){
                    String promotionPrice = mJsonSkuInfo.get("promotionPrice").getAsString();
                    if(!TextUtils.isEmpty(promotionPrice)){
                        showPrice = promotionPrice;
                    }
                }
            }else{
                // A member price needs a logged-in session per SessionManager.isAuth, a non-empty
                // stored USER_BUYER_TYPE, and vipPrice given as an array.
                if(SessionManager.isAuth()){
                    String buyerLevel =CommonBase.getLocalString("USER_BUYER_TYPE","");
                    if(mJsonPriceInfo.get("vipPrice").isJsonArray()  && !TextUtils.isEmpty(buyerLevel)){
                        JsonArray vipPrice = mJsonPriceInfo.get("vipPrice").getAsJsonArray();
                        // The first entry whose buyerLevelId equals the stored level wins. With
                        // level "2" and entries for level "1" at 9.5 and level "2" at 8.8,
                        // showPrice becomes "8.8". No match leaves it empty for the fallback.
                        for (int i = 0 ; i < vipPrice.size();i++){
                            JsonObject jsonObject = vipPrice.get(i).getAsJsonObject();
                            if(buyerLevel.equals(jsonObject.get("buyerLevelId").getAsString())){
                                showPrice = jsonObject.get("goodsPrice").getAsString();
                                break;
                            }
                        }
                    }
                }
                if(TextUtils.isEmpty(showPrice)){
                    showPrice =  mJsonSkuInfo.get("theOriginalPrice").getAsString();
                }
            }
            // Also covers the promotion branch when promotionPrice is null or empty, which would
            // otherwise leave showPrice blank.
            if(TextUtils.isEmpty(showPrice)) {
                showPrice = mJsonSkuInfo.get("theOriginalPrice").getAsString();
            }
            mSkuInfo.setShowPrice(showPrice);


            // A JSON null promotionID is stored as the fixed string "11111"; any other value is
            // stored as its text.
            mSkuInfo.setPromotionID(mJsonSkuInfo.get("promotionID").isJsonNull()?"11111":mJsonSkuInfo.get("promotionID").getAsString());
            mSkuInfo.setIsPromotion(mJsonSkuInfo.get("isPromotion").getAsInt());
            mSkuInfo.setMarketingUnit(mJsonSkuInfo.get("marketingUnit").getAsString());
            mSkuInfo.setMinBuyNum(mJsonSkuInfo.get("minBuyNum").getAsInt());
            mSkuInfo.setMaxBuyNum(mJsonSkuInfo.get("maxBuyNum").getAsInt());
            mGoodsInfo.setSkuInfo(mSkuInfo);

            List<GoodsServiceApisGoodsDetailInfoPromotionTagElementO> mPromotionTagList = new ArrayList<>();
            // Tags are built only when promotionList is an array, and setPromotionTag is called
            // only for a non-empty list.
            if (promotionInfo  != null
                    && promotionInfo.has("promotionList") && promotionInfo.get("promotionList").isJsonArray()) {
                JsonArray promotionList = promotionInfo.getAsJsonArray("promotionList");
                if(promotionList != null && promotionList.size()> 0 ){
                    for (int i =0 ; i < promotionList.size(); i++){
                        JsonObject itemPomo = promotionList.get(i).getAsJsonObject();
                        GoodsServiceApisGoodsDetailInfoPromotionTagElementO promotionTagElementO = new GoodsServiceApisGoodsDetailInfoPromotionTagElementO();
                        // Each entry must carry promotionTag and promotionName as readable
                        // strings; a JSON null in either throws.
                        promotionTagElementO.setTag(itemPomo.get("promotionTag").getAsString());
                        promotionTagElementO.setPromotionName(itemPomo.get("promotionName").getAsString());
                        mPromotionTagList.add(promotionTagElementO);
                    }
                    mGoodsInfo.setPromotionTag(mPromotionTagList);
                }
            }


            List<GoodsServiceApisGoodsDetailInfoStairPriceElementO> stairPriceElementOs = new ArrayList<>();
            // Gson's getAsJsonArray returns null for an absent key, which the null check handles;
            // a present value that is not an array throws ClassCastException.
            JsonArray stairprice =  mJsonPriceInfo.getAsJsonArray("stairPrice");
            if(stairprice != null && stairprice.size() > 0 ){
                for (int i = 0 ; i < stairprice.size(); i++){
                    JsonObject stairI = stairprice.get(i).getAsJsonObject();
                    GoodsServiceApisGoodsDetailInfoStairPriceElementO stairPriceElementO = new GoodsServiceApisGoodsDetailInfoStairPriceElementO();
                    stairPriceElementO.setStartNum(stairI.get("startNum").getAsInt());
                    stairPriceElementO.setEndNum(stairI.get("endNum").getAsInt());
                    stairPriceElementO.setGoodsPrice(stairI.get("goodsPrice").getAsBigDecimal());
                    stairPriceElementO.setPriceID(stairI.get("priceID").getAsInt());
                    stairPriceElementOs.add(stairPriceElementO);
                }
            }
            // The list is set even when it is empty, replacing any earlier stair prices on the
            // object that getStairPriceInfo returns.
            mGoodsInfo.getStairPriceInfo().setStairPrice(stairPriceElementOs);


            List<GoodsServiceApisGoodsDetailInfoPriceTagElementO> mListPriceTag = new ArrayList<>();
            // Price tags come out in a fixed order: the promotion tag first, then the
            // minimum-quantity tag.
            GoodsServiceApisGoodsDetailInfoPriceTagElementO mPriceTag1 = new GoodsServiceApisGoodsDetailInfoPriceTagElementO();
            if (AssertUtil.assertTrue("" + mJsonSkuInfo.get("isPromotion").getAsInt())
                    && "1".equals(mJsonSkuInfo.get("promotionType").getAsString())
                    && "1".equals(mJsonSkuInfo.get("promotionStatus").getAsString())) {
                mPriceTag1.setTag("直降");
                mPriceTag1.setRgb("#ffbe5f");
                mListPriceTag.add(mPriceTag1);
            }
            GoodsServiceApisGoodsDetailInfoPriceTagElementO mPriceTag2 = new GoodsServiceApisGoodsDetailInfoPriceTagElementO();
            // Shown only when more than one unit must be bought. With minBuyNum 3 and
            // marketingUnit "kg", the tag reads 3kg起售.
            if (mJsonSkuInfo.get("minBuyNum").getAsInt() > 1) {
                mPriceTag2.setTag(mJsonSkuInfo.get("minBuyNum").getAsInt() + mJsonSkuInfo.get("marketingUnit").getAsString() + "起售");
                mPriceTag2.setRgb("#ffbe5f");
                mListPriceTag.add(mPriceTag2);
            }
            mGoodsInfo.setPriceTag(mListPriceTag);

            // Goods tags follow the order isNew, youJi, organicEcoert, jinKou. Each key must exist
            // in specialInfo, and a JSON null skips that tag.
            List<GoodsServiceApisGoodsDetailInfoGoodsTagElementO> mListGoodsTag = new ArrayList<>();
            if (!mJsonSpecialInfo.get("isNew").isJsonNull() && AssertUtil.assertTrue(mJsonSpecialInfo.get("isNew").getAsString())) {
                GoodsServiceApisGoodsDetailInfoGoodsTagElementO mGoodsTag1 = new GoodsServiceApisGoodsDetailInfoGoodsTagElementO();
                mGoodsTag1.setTag("新品");
                mGoodsTag1.setRgb("#e95163");
                mListGoodsTag.add(mGoodsTag1);
            }
            if (!mJsonSpecialInfo.get("youJi").isJsonNull() && AssertUtil.assertTrue(mJsonSpecialInfo.get("youJi").getAsString())) {
                GoodsServiceApisGoodsDetailInfoGoodsTagElementO mGoodsTag2 = new GoodsServiceApisGoodsDetailInfoGoodsTagElementO();
                mGoodsTag2.setTag("有机");
                mGoodsTag2.setRgb("#96d676");
                mListGoodsTag.add(mGoodsTag2);
            }
            if (!mJsonSpecialInfo.get("organicEcoert").isJsonNull() && AssertUtil.assertTrue(mJsonSpecialInfo.get("organicEcoert").getAsString())) {
                GoodsServiceApisGoodsDetailInfoGoodsTagElementO mGoodsTag3 = new GoodsServiceApisGoodsDetailInfoGoodsTagElementO();
                mGoodsTag3.setTag("欧盟认证");
                mGoodsTag3.setRgb("#ffbe5f");
                mListGoodsTag.add(mGoodsTag3);
            }
            if (!mJsonSpecialInfo.get("jinKou").isJsonNull() && AssertUtil.assertTrue(mJsonSpecialInfo.get("jinKou").getAsString())) {
                GoodsServiceApisGoodsDetailInfoGoodsTagElementO mGoodsTag4 = new GoodsServiceApisGoodsDetailInfoGoodsTagElementO();
                mGoodsTag4.setTag("进口");
                mGoodsTag4.setRgb("#00b7ee");
                mListGoodsTag.add(mGoodsTag4);
            }
            mGoodsInfo.setGoodsTag(mListGoodsTag);


            // Attribute rows are added in a fixed order, and each is skipped when its value is
            // JSON null. isEmpty records whether any row was added.
            List<GoodsServiceApisGoodsDetailInfoExtendsInfoElementO> mExtendsList = new ArrayList<>();
            boolean isEmpty = true;
            if (!mJsonGoodsInfo.get("brandName").isJsonNull()) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("品牌");
                mExtendsInfo.setValue(mJsonGoodsInfo.get("brandName").getAsString());
                mExtendsList.add(mExtendsInfo);
                isEmpty = false;
            }
            if (!mJsonSkuInfo.get("goodsUnit").isJsonNull()) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("规格");
                mExtendsInfo.setValue(mJsonSkuInfo.get("goodsUnit").getAsString());
                mExtendsList.add(mExtendsInfo);
                isEmpty = false;
            }
            if (!mJsonExtendsInfo.get("shelfLife").isJsonNull()) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("保质期");
                mExtendsInfo.setValue(mJsonExtendsInfo.get("shelfLife").getAsString());
                mExtendsList.add(mExtendsInfo);
                isEmpty = false;
            }
            // The origin row needs areaType to pass AssertUtil.assertTrue and chanDI to be
            // non-null; chanDI is checked only after areaType passes.
            if (!mJsonExtendsInfo.get("areaType").isJsonNull() && AssertUtil.assertTrue(mJsonExtendsInfo.get("areaType").getAsString()) && !mJsonExtendsInfo.get("chanDI").isJsonNull()) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("产地");
                mExtendsInfo.setValue(mJsonExtendsInfo.get("chanDI").getAsString());
                mExtendsList.add(mExtendsInfo);
                isEmpty = false;
            }
            if (!mJsonSkuInfo.get("productDt").isJsonNull()) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("生产日期");
                mExtendsInfo.setValue(mJsonSkuInfo.get("productDt").getAsString());
                mExtendsList.add(mExtendsInfo);
                isEmpty = false;
            }
            if (!mJsonExtendsInfo.get("storeMode").isJsonNull()) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("建议储藏方法");
                mExtendsInfo.setValue(mJsonExtendsInfo.get("storeMode").getAsString());
                mExtendsList.add(mExtendsInfo);
                isEmpty = false;
            }
            if (!mJsonGoodsInfo.get("storageTemperature").isJsonNull()) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("当前存储温度");
                mExtendsInfo.setValue(mJsonGoodsInfo.get("storageTemperature").getAsString());
                mExtendsList.add(mExtendsInfo);
                isEmpty = false;
            }
            // When all seven sources are null, a single placeholder brand row with the value 其他 is
            // added, so the list is never empty.
            if (isEmpty) {
                GoodsServiceApisGoodsDetailInfoExtendsInfoElementO mExtendsInfo = new GoodsServiceApisGoodsDetailInfoExtendsInfoElementO();
                mExtendsInfo.setTitile("品牌");
                mExtendsInfo.setValue("其他");
                mExtendsList.add(mExtendsInfo);
            }
            mGoodsInfo.setExtendsInfo(mExtendsList);

            GoodsServiceApisGoodsDetailInfoSavInfoElementO mSavInfoElementO = new GoodsServiceApisGoodsDetailInfoSavInfoElementO();
            // SavInfos and sameSavGoods are each optional; when both are absent, an empty sav
            // element is still set on the goods info.
            if(mJsonSavInfo.has("SavInfos")){
                JsonArray mJsonArraySavInfos = mJsonSavInfo.get("SavInfos").getAsJsonArray();
                List<GoodsServiceApisGoodsDetailInfoSavInfosElementO> mLsit = new ArrayList<>();
                if (mJsonArraySavInfos.size() != 0) {
                    for (int i = 0; i < mJsonArraySavInfos.size(); i++) {
                        JsonObject mJsonSavInfos = mJsonArraySavInfos.get(i).getAsJsonObject();
                        GoodsServiceApisGoodsDetailInfoSavInfosElementO mGoodsServiceApisGoodsDetailInfoSavInfosElementO = new GoodsServiceApisGoodsDetailInfoSavInfosElementO();
                        mGoodsServiceApisGoodsDetailInfoSavInfosElementO.setSaID(mJsonSavInfos.get("saID").getAsInt());
                        mGoodsServiceApisGoodsDetailInfoSavInfosElementO.setSaName(mJsonSavInfos.get("saName").getAsString());
                        mGoodsServiceApisGoodsDetailInfoSavInfosElementO.setType(mJsonSavInfos.get("type").getAsInt());
                        List<GoodsServiceApisGoodsDetailInfoSavValueInfoElementO> mSavValueInfo = new ArrayList<>();
                        // Unlike SavInfos itself, each entry's SavValueInfo is required and must
                        // be an array; a null imgUrl inside it becomes an empty string.
                        JsonArray mJsonArraySavValueInfo = mJsonSavInfos.get("SavValueInfo").getAsJsonArray();
                        for (int j = 0; j < mJsonArraySavValueInfo.size(); j++) {
                            GoodsServiceApisGoodsDetailInfoSavValueInfoElementO mGoodsServiceApisGoodsDetailInfoSavValueInfoElementO = new GoodsServiceApisGoodsDetailInfoSavValueInfoElementO();
                            JsonObject mJsonGooodsSavInfos = mJsonArraySavValueInfo.get(j).getAsJsonObject();
                            mGoodsServiceApisGoodsDetailInfoSavValueInfoElementO.setSavID(mJsonGooodsSavInfos.get("savID").getAsInt());
                            mGoodsServiceApisGoodsDetailInfoSavValueInfoElementO.setSavName(mJsonGooodsSavInfos.get("savName").getAsString());
                            mGoodsServiceApisGoodsDetailInfoSavValueInfoElementO.setImgUrl(mJsonGooodsSavInfos.get("imgUrl").isJsonNull() ? "" : mJsonGooodsSavInfos.get("imgUrl").getAsString());
                            mSavValueInfo.add(mGoodsServiceApisGoodsDetailInfoSavValueInfoElementO);
                        }
                        mGoodsServiceApisGoodsDetailInfoSavInfosElementO.setSavValueInfo(mSavValueInfo);
                        mLsit.add(mGoodsServiceApisGoodsDetailInfoSavInfosElementO);
                    }
                }
                mSavInfoElementO.setSavInfos(mLsit);

            }


            if(mJsonSavInfo.has("sameSavGoods")){
                JsonArray mJsonArraySameSavGoods =  mJsonSavInfo.get("sameSavGoods").getAsJsonArray();
                List<GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO> sameGoodsInfo = new ArrayList<>();
                for (int i = 0 ; i < mJsonArraySameSavGoods.size(); i++){
                    GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO mGoodsServiceApisGoodsDetailInfoSameSavGoodsElementO = new GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO();
                    JsonObject mJsonObject = mJsonArraySameSavGoods.get(i).getAsJsonObject();
                    // goodsID is read as an int here, whereas the goods info's own goodsID is
                    // stored as a string.
                    mGoodsServiceApisGoodsDetailInfoSameSavGoodsElementO.setGoodsID(mJsonObject.get("goodsID").getAsInt());
                    mGoodsServiceApisGoodsDetailInfoSameSavGoodsElementO.setCanClick(mJsonObject.get("canClick").getAsString());

                    // Each entry's gooodsSavInfos array is required, and every item in it needs
                    // saID, saName, savID, savName and type, all read without null checks.
                    JsonArray mJsonSavInfos =  mJsonObject.get("gooodsSavInfos").getAsJsonArray();
                    List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> mListSavInfos = new ArrayList<>();
                    for(int j = 0 ; j < mJsonSavInfos.size(); j++){
                        JsonObject mJsonObj = mJsonSavInfos.get(j).getAsJsonObject();
                        GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO mGoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO = new GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO();
                        mGoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO.setSaID(mJsonObj.get("saID").getAsInt());
                        mGoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO.setSaName(mJsonObj.get("saName").getAsString());
                        mGoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO.setSavID(mJsonObj.get("savID").getAsInt());
                        mGoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO.setSavName(mJsonObj.get("savName").getAsString());
                        mGoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO.setType(mJsonObj.get("type").getAsInt());
                        mListSavInfos.add(mGoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO);
                    }
                    mGoodsServiceApisGoodsDetailInfoSameSavGoodsElementO.setGooodsSavInfos(mListSavInfos);
                    sameGoodsInfo.add(mGoodsServiceApisGoodsDetailInfoSameSavGoodsElementO);
                }
                mSavInfoElementO.setSameSavGoods(sameGoodsInfo);
            }


            // goodsInfo is set on the output only here, at the end, so an exception anywhere above
            // escapes the method and no partly filled object is returned.
            mGoodsInfo.setSavInfo(mSavInfoElementO);
            outputData.setGoodsInfo(mGoodsInfo);

        }
        return outputData;
    }

    /**
     * Parses all three strings with the pattern yyyy-MM-dd HH:mm:ss and returns true only when
     * date lies strictly between the bounds; a date equal to either bound gives false. Any parse
     * failure, including a null string, prints the stack trace and returns false.
     */
    private static boolean isInDate(String date, String strDateBegin,
                                    String strDateEnd) {
        boolean z = false;
        // The formatter is local to the call, so concurrent calls do not share SimpleDateFormat's
        // mutable parse state.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = df.parse(date);
            Date dtBegin = df.parse(strDateBegin);
            Date dtEnd = df.parse(strDateEnd);

            if (dt.getTime() > dtBegin.getTime()
                    && dt.getTime() < dtEnd.getTime()) {
                z = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return z;
    }


}
