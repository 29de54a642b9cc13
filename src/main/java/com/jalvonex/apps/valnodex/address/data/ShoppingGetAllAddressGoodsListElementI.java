/*
 * Carries one goodsID and converts it to and from a JSON string, a JSONObject and a Map, serving
 * as both input and output data. JSON parsing treats goodsID as required and throws when it is
 * missing, null or not a long, while fromMap only records problems in its returned text. Key-value
 * request parameters are refused outright, clone returns a blank new instance, and localData stays
 * out of every serialized form.
 */
package com.jalvonex.apps.valnodex.address.data;

import com.jalvonex.apps.valnodex.dataApi.BaseInputData;
import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.utils.RequestParamException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入数据对象。
 */
public final class ShoppingGetAllAddressGoodsListElementI implements BaseInputData, BaseOutputData, Serializable {

	private static final long serialVersionUID = 1L;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 字段
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 长整数。商品的ID。
     */
    private Long goodsID;

    // 构造函数 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public ShoppingGetAllAddressGoodsListElementI() {
        this.goodsID = null;

        // localData starts as an empty HashMap; toString shows it but toJson and toMap do not.
        this.localData = new HashMap<String, Object>();
    }

    // 属性方法 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** 商品的ID。 */
    public Long getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(Long goodsID) {
        this.goodsID = goodsID;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShoppingGetAllAddressGoodsListElementI{");
        sb.append("goodsID=").append(goodsID).append(", ");
        sb.append("localData=").append(localData);
        sb.append("}");
        return sb.toString();
    }

    // 接口方法 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void fromJson(String json) throws JSONException {
        // 判断json字符串是否为空。
        if (json == null) {
            throw new JSONException("传入的JSON字符串为NULL！");
        }
        if (json.length() == 0) {
            throw new JSONException("传入的JSON字符串为空字符串！");
        }

        // json字符串验证及构造JSONObject
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }

        // 设置属性值
        fromJsonObject(jsonObject);
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        // 判断传入的JSONObject对象是否为空。
        if (jsonObject == null) {
            throw new JSONException("传入的JSONObject对象为NULL！");
        }

        // goodsID：不能为空；Long
        if (jsonObject.has("goodsID")) {
            // Any JSONException inside this try, including the null check's own, is replaced by
            // the long-type message, so a null goodsID reaches the caller as a type error.
            try {
                Object valueObject = jsonObject.get("goodsID");
                if (valueObject == null || JSONObject.NULL.toString().equals(valueObject.toString())) {
                    throw new JSONException("传入的JSON中goodsID字段为空！");
                }
                this.goodsID = jsonObject.getLong("goodsID");
            } catch (JSONException e) {
                throw new JSONException("传入的JSON中goodsID字段类型错误：需要long类型！");
            }
            if (this.goodsID == null || JSONObject.NULL.toString().equals(this.goodsID.toString())) {
                throw new JSONException("传入的JSON中goodsID字段为空！");
            }
        } else {
			// Unlike AddressGetAllAddressOutputData, a missing key here is an error rather than
			// leaving the field as it was.
			throw new JSONException("传入的JSON中没有goodsID字段！");
		}
    }

    @Override
    public String fromMap(Map<String, Object> map) {
        // 操作结果描述
        StringBuffer logResult = new StringBuffer("");

        // 判断传入的Map对象是否为NULL
        if (map == null) {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        // goodsID：不能为空；java.lang.Long
        if (map.get("goodsID") == null) {
            // goodsID must be exactly a Long: an Integer such as 5 is logged as an unexpected type
            // and the field is left as it was, and a null value is logged rather than thrown,
            // unlike in fromJsonObject.
            logResult.append("传入的map对象中goodsID字段为NULL！").append("\r\n");
        } else if (!(map.get("goodsID") instanceof java.lang.Long)) {
            // 类型不符合预期
            logResult.append("传入的map对象中goodsID字段类型非预期！").append("预期 — ").append(String.valueOf(java.lang.Long.class)).append("；传入 — ").append(String.valueOf(map.get("goodsID").getClass())).append("\r\n");
        } else {
            this.goodsID = (java.lang.Long) map.get("goodsID");
        }

        return logResult.toString();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // 生成JSON字符串
        String json = toJson();

        // 生成JSONObject对象
        try {
            // Re-parses toJson's output; with goodsID null the text is {"goodsID":null}.
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
        } catch (Exception e) {
            throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }
    }

    @Override
    public String toJson() throws JSONException {
        // 拼接JSON字符串
        StringBuilder json = new StringBuilder("{");

        // goodsID：不能为空；Long
        if (this.goodsID != null) {
            // The leading comma makes the text {,"goodsID":...} on every call until the trim below
            // turns it into {"goodsID":...}; a null goodsID is written as null, not rejected.
            json.append(",").append("\"goodsID\":").append(this.goodsID.toString());
        } else {
            json.append(",").append("\"goodsID\":").append("null");
        }

        json.append("}");
        String result = json.toString();
        if (result.startsWith(("{,"))) {
            result = "{" + result.substring("{,".length());
        }
        return result;
    }

    @Override
    public Map<String, Object> toMap() {
        // The map always has the goodsID key, holding null when it is unset.
        Map<String, Object> map = new HashMap<String, Object>();

        // goodsID：不能为空；Long
        map.put("goodsID", this.goodsID);

        return map;
    }

    @Override
    public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException {
        // Every call throws, so this type cannot be filled from key-value request parameters;
        // fromJson, fromJsonObject and fromMap are the ways in.
        throw new RequestParamException("不支持KV格式的数据！");
    }

    @Override
    public BaseInputData clone() throws CloneNotSupportedException {
        // 新建一个输入对象并返回
        BaseInputData baseInputData = new ShoppingGetAllAddressGoodsListElementI();
        // Returns a new blank instance with goodsID null and a fresh empty localData, not a copy
        // of this object's values.
        return baseInputData;
    }

    /**
     * Turns text such as "a=1&b=2&a=3" with delim "&" into {a=[1,3], b=2}: each delim becomes "^",
     * pieces are split on "=", and a repeated key gathers its values into an ArrayList in input
     * order. Returns null when either argument is null.
     */
    private Map<String, Object> parseRequestParam(String requestParam, String delim) {
        if (requestParam == null || delim == null) {
            return null;
        }
        String requestParamTemp = requestParam;
        while (requestParamTemp.indexOf(delim) >= 0) {
            requestParamTemp = requestParamTemp.replace(delim, "^");
        }
        String[][] tokens;
        StringTokenizer st;
        StringTokenizer st0;
        // Any "^" already in the text also splits. StringTokenizer drops empty pieces, so
        // "a=1&&b=2" gives two pairs, and the array is sized from countTokens before the loop
        // fills it.
        st = new StringTokenizer(requestParamTemp, "^");
        tokens = new String[st.countTokens()][2];
        int i = 0;
        while(st.hasMoreElements()) {
            String t = st.nextToken();
            String tokens0[] = new String[2];
            // The first "="-separated part becomes the key and the second the value; a piece with
            // no "=" leaves its value null.
            st0 = new StringTokenizer(t, "=");
            int j = 0;
            while(st0.hasMoreElements()) {
                if (j < tokens0.length) {
                    tokens0[j] = st0.nextToken();
                }
                j ++;
            }
            tokens[i] = tokens0;
            i ++;
        }
        Map<String, Object> reqMap = new HashMap<String, Object>();
        for (int k = 0; k < tokens.length; k++) {
            String tokens0[] = tokens[k];
            // A key seen before with a non-null value collects its values into an ArrayList; if
            // the earlier value was null, the later one simply overwrites it.
            if (reqMap.containsKey(tokens0[0]) && reqMap.get(tokens0[0]) != null) {
                Object value = reqMap.get(tokens0[0]);
                if (value instanceof ArrayList) {
                    ArrayList<String> arrayListValue = (ArrayList<String>) value;
                    arrayListValue.add(tokens0[1]);
                    reqMap.put(tokens0[0], arrayListValue);
                } else if (value instanceof String) {
                    ArrayList<String> arrayListValue = new ArrayList<String>();
                    arrayListValue.add(String.valueOf(value));
                    arrayListValue.add(tokens0[1]);
                    reqMap.put(tokens0[0], arrayListValue);
                }
            } else {
                reqMap.put(tokens0[0], tokens0[1]);
            }
        }
        return reqMap;
    }

    // 本地属性的get跟set方法 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 只用于本地保存某些数据，不会用于网络传输。
     */
    private Map<String, Object> localData;

    public Map<String, Object> getLocalData() {
        return localData;
    }

    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }
}
