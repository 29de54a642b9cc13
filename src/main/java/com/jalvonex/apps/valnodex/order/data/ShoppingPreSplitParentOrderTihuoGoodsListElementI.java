/*
 * Holds one goods line, an ID and a count, both Long, and moves it between JSON text, org.json
 * objects and plain maps. fromJson checks the raw text, parses it and passes the result to
 * fromJsonObject. That method requires both keys to be present, non-null and readable as long, and
 * throws JSONException otherwise. fromMap reports problems through a returned message string
 * instead of throwing. toJson writes the two fields by hand, toJsonObject parses that text back,
 * and toMap copies the fields into a new HashMap, while the separate localData map is shown only
 * by toString.
 */
package com.jalvonex.apps.valnodex.order.data;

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

public final class ShoppingPreSplitParentOrderTihuoGoodsListElementI implements BaseInputData, BaseOutputData, Serializable {
    /**
     * UID
     */
    private static final long serialVersionUID = 1L;
    //商品ID
    private Long goodsID = null;
    private Long goodsCount = null;

    public Long getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(Long goodsID) {
        this.goodsID = goodsID;
    }

    public Long getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Long goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * <p>重写toString方法</p>
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "ShoppingPreSplitParentOrderTihuoGoodsListElementI{" );
        sb.append( "goodsID=" ).append( this.goodsID ).append( ", " );
        sb.append( "goodsCount=" ).append( this.goodsCount ).append( ", " );
        sb.append( "localData=" ).append( this.localData );
        sb.append( "}" );
        return sb.toString();
    }

    /**
     * <p>解析JSON，装载数据</p>
     *
     * @param jsonStr
     */
    @Override
    public void fromJson(String jsonStr) throws JSONException {
        // Null and empty input are rejected before parsing, each with its own message, so the
        // parser never sees them.
        if (jsonStr == null) {
            throw new JSONException( "传入的JSON字符串为NULL！" );
        }
        if (jsonStr.length() == 0) {
            throw new JSONException( "传入的JSON字符串为空字符串！" );
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject( jsonStr );
        }
        catch (Exception ex) {
            throw new JSONException( "传入的JSON字符串格式错误：" + ex.getMessage() );
        }
        this.fromJsonObject( jsonObject );
    }

    /**
     * <p>解析JSONObject对象，装载数据</p>
     *
     * @param jsonObject
     */
    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException( "传入的JSONObject对象为NULL！" );
        }
        //----------------------------------------------------------------------------
        //商品ID
        if (!jsonObject.has( "goodsID" )) {
            throw new JSONException( "传入的JSON中没有goodsID字段！" );
        }
        else {
            try {
                Object temp = jsonObject.get( "goodsID" );
                // The check compares toString forms, so both JSONObject.NULL and the string "null"
                // count as empty here.
                if (temp == null || JSONObject.NULL.toString().equals( temp.toString() )) {
                    throw new JSONException( "传入的JSON中goodsID字段为空！" );
                }
                else {
                    this.goodsID = jsonObject.getLong( "goodsID" );
                }
            }
            catch (JSONException ex) {
                if (JSONObject.NULL.toString().equals( String.valueOf( jsonObject.opt( "goodsID" ) ) )) {
                    throw ex;
                }
                throw new JSONException( "传入的JSON中goodsID字段类型错误：需要long类型！" );
            }
        }
        if (this.goodsID == null || JSONObject.NULL.toString().equals( this.goodsID.toString() )) {
            throw new JSONException( "传入的JSON中goodsID字段为空！" );
        }
        //----------------------------------------------------------------------------
        //商品数量
        if (!jsonObject.has( "goodsCount" )) {
            throw new JSONException( "传入的JSON中没有goodsCount字段！" );
        }
        else {
            try {
                Object temp = jsonObject.get( "goodsCount" );
                if (temp == null || JSONObject.NULL.toString().equals( temp.toString() )) {
                    throw new JSONException( "传入的JSON中goodsCount字段为空！" );
                }
                else {
                    this.goodsCount = jsonObject.getLong( "goodsCount" );
                }
            }
            catch (JSONException ex) {
                if (JSONObject.NULL.toString().equals( String.valueOf( jsonObject.opt( "goodsCount" ) ) )) {
                    throw ex;
                }
                throw new JSONException( "传入的JSON中goodsCount字段类型错误：需要long类型！" );
            }
        }
        if (this.goodsCount == null || JSONObject.NULL.toString().equals( this.goodsCount.toString() )) {
            throw new JSONException( "传入的JSON中goodsCount字段为空！" );
        }
    }

    /**
     * <p>从Map数据中装载数据</p>
     *
     * @param map 数据源（POST、GET等）
     * @return 若返回字符串的长度大于0，则表示出现错误，解析Map失败；
     *         若返回字符串的长度等于0，则表示解析Map成功。
     */
    @Override
    public String fromMap(Map<String, Object> map) {
        //存储返回的处理消息结果字符串
        final StringBuffer logResult = new StringBuffer( "" );
        // A null map returns one message at once, and no field is touched.
        if (map == null) {
            logResult.append( "传入的map对象为NULL！" ).append( "\r\n" );
            return logResult.toString();
        }
        //----------------------------------------------------------------------------
        //商品ID
        if (map.get( "goodsID" ) == null) {
            logResult.append( "传入的map对象中goodsID字段为NULL！" ).append( "\r\n" );
        }
        else {
            // Only an exact Long is accepted. An Integer 3, for example, is rejected with a
            // message that names both the expected and the actual class.
            if (!(map.get( "goodsID" ) instanceof Long)) {
                logResult.append( "传入的map对象中goodsID字段类型非预期！预期 — " + Long.class + "；传入 — " + map.get( "goodsID" ).getClass() ).append( "\r\n" );
            }
            else {
                this.goodsID = (Long) map.get( "goodsID" );
            }
        }
        //----------------------------------------------------------------------------
        //商品数量
        if (map.get( "goodsCount" ) == null) {
            logResult.append( "传入的map对象中goodsCount字段为NULL！" ).append( "\r\n" );
        }
        else {
            if (!(map.get( "goodsCount" ) instanceof Long)) {
                logResult.append( "传入的map对象中goodsCount字段类型非预期！预期 — " + Long.class + "；传入 — " + map.get( "goodsCount" ).getClass() ).append( "\r\n" );
            }
            else {
                this.goodsCount = (Long) map.get( "goodsCount" );
            }
        }
        // An empty string means both fields were loaded; any text means at least one was not.
        return logResult.toString();
    }

    /**
     * <p>将当前对象转化成JSONObject对象</p>
     *
     * @return JSONObject对象
     */
    @Override
    public JSONObject toJsonObject() throws JSONException {
        // The JSONObject is built by parsing toJson's own text rather than from the fields
        // directly.
        String jsonStr = this.toJson();
        try {
            JSONObject jsonObject = new JSONObject( jsonStr );
            return jsonObject;
        }
        catch (Exception ex) {
            throw new JSONException( "生成的JSON字符串格式错误：" + ex.getMessage() );
        }
    }

    /**
     * <p>将当前对象转化成JSON字符串</p>
     *
     * @return JSON字符串
     */
    @Override
    public String toJson() throws JSONException {
        //----------------------------------------------------------------------------
        final StringBuilder sbf = new StringBuilder( "{" );
        //----------------------------------------------------------------------------
        //商品ID
        if (this.goodsID != null) {
            sbf.append( "," ).append( "\"goodsID\":" ).append( this.goodsID.toString() );
        }
        else {
            // A null field is written as the JSON literal null rather than being left out, so both
            // keys always appear.
            sbf.append( "," ).append( "\"goodsID\":" ).append( "null" );
        }
        //----------------------------------------------------------------------------
        //商品数量
        if (this.goodsCount != null) {
            sbf.append( "," ).append( "\"goodsCount\":" ).append( this.goodsCount.toString() );
        }
        else {
            sbf.append( "," ).append( "\"goodsCount\":" ).append( "null" );
        }
        //----------------------------------------------------------------------------
        sbf.append( "}" );
        String jsonStr = sbf.toString();
        // For example, goodsID 5 with goodsCount null builds {,"goodsID":5,"goodsCount":null}, and
        // removing the "{," prefix gives {"goodsID":5,"goodsCount":null}.
        jsonStr = (jsonStr.startsWith( "{," ) ? "{" + jsonStr.substring( "{,".length() ) : jsonStr);
        return jsonStr;
    }

    /**
     * <p>将当前对象转化成Map对象</p>
     *
     * @return Map对象
     */
    @Override
    public Map<String, Object> toMap() {
        // Each call builds a new HashMap, and null fields are stored as null values under their
        // keys. localData is not included.
        final Map<String, Object> map = new HashMap<String, Object>();
        //商品ID
        map.put( "goodsID", this.goodsID );
        //商品数量
        map.put( "goodsCount", this.goodsCount );
        return map;
    }

    /**
     * <p>不支持以字符串键值对形式装载数据</p>
     *
     * @param reqMap 数据源（POST、GET等）
     */
    @Override
    public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException {
        // Key-value request loading always fails for this type, so callers must use the JSON or
        // map loaders.
        throw new RequestParamException( "不支持KV格式的数据！" );
    }

    /**
     * <p>返回一个新的空对象</p>
     *
     * @return 新建的对象
     * @throws CloneNotSupportedException
     */
    @Override
    public BaseInputData clone() throws CloneNotSupportedException {
        // The result is a new empty instance, not a copy: both fields are null and localData is a
        // fresh empty map.
        final BaseInputData clonedObject = new ShoppingPreSplitParentOrderTihuoGoodsListElementI();
        return clonedObject;
    }

    /**
     * <p>将请求的键值对字符串转换成动态类型Map（解析URL参数）</p>
     *
     * @param reqKey    键值对字符串，例如：key0=1|key1=2|key2=33
     * @param splitText 分割符，常用的字符有：&、@|、@、| 等
     * @return 解析后的Map，参数为null时返回null
     */
    private Map<String, Object> parseRequestParam(String reqKey, String splitText) {
        Map<String, Object> reqMap = null;
        if (reqKey == null || splitText == null) {
            return reqMap;
        }
        String reqKeyTemp = reqKey;
        while (reqKeyTemp.indexOf( splitText ) >= 0) {
            reqKeyTemp = reqKeyTemp.replace( splitText, "^" );
        }
        String[][] tokens = null;
        StringTokenizer st = new StringTokenizer( reqKeyTemp, "^" ), st0;
        tokens = new String[st.countTokens()][2];
        int i = 0, j = 0;
        while (st.hasMoreElements()) {
            String t = st.nextToken();
            String[] tokens0 = new String[2];
            j = 0;
            st0 = new StringTokenizer( t, "=" );
            while (st0.hasMoreElements()) {
                j++;
                if (j <= tokens0.length) {
                    tokens0[j - 1] = st0.nextToken();
                }
            }
            tokens[i] = tokens0;
            i++;
        }
        if (reqMap == null) {
            reqMap = new HashMap<String, Object>();
            for (i = 0; i < tokens.length; i++) {
                String[] tokens0 = tokens[i];
                if (reqMap.containsKey( tokens0[0] ) && reqMap.get( tokens0[0] ) != null) {
                    //已经存在的直接转为ArrayList
                    Object val = reqMap.get( tokens0[0] );
                    if (val instanceof ArrayList) {
                        ArrayList<String> valList = (ArrayList<String>) val;
                        valList.add( tokens0[1] );
                        reqMap.put( tokens0[0], valList );
                    }
                    else {
                        if (val instanceof String) {
                            ArrayList<String> valList = new ArrayList<String>();
                            valList.add( String.valueOf( val ) );
                            valList.add( tokens0[1] );
                            reqMap.put( tokens0[0], valList );
                        }
                    }
                }
                else {
                    reqMap.put( tokens0[0], tokens0[1] );
                }
            }
        }
        return reqMap;
    }

    //暂存数据
    private Map<String, Object> localData = new HashMap<String, Object>();

    /**
     * localData is not written by toJson, toMap or fromJson; toString is the only other method
     * here that reads it.
     */
    public Map<String, Object> getLocalData() {
        return localData;
    }

    /**
     * The given map reference is stored as is, and null is accepted.
     */
    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }
}
