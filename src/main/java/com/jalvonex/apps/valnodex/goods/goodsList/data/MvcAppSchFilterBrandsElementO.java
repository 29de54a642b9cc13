/*
 * A serializable bean holding an integer maxNum and a list of MvcAppSchFilterDataElementO entries,
 * plus a free-form localData map. It converts both ways between itself and JSON text, JSONObject
 * and nested Map forms. fromJson parses text and hands off to fromJsonObject, while toJsonObject
 * builds text with toJson and reparses it, so each element's own conversions decide the nested
 * shape. JSON input throws on the first missing or ill-typed field, whereas fromMap collects error
 * messages and returns them. Key-value request parameters are refused.
 */
package com.jalvonex.apps.valnodex.goods.goodsList.data;

import com.jalvonex.apps.valnodex.dataApi.BaseInputData;
import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.utils.RequestParamException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MvcAppSchFilterBrandsElementO implements BaseInputData, BaseOutputData, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until set by a parser or setter; toJson then writes null, but any call to
     * getMaxNum first replaces it with 0.
     */
    private java.lang.Integer maxNum = null;
    private List<MvcAppSchFilterDataElementO> data = null;

    public java.lang.Integer getMaxNum(){
        if (maxNum == null) {
            maxNum = new java.lang.Integer(0);
        }
        return maxNum;
    }
    public void setMaxNum(java.lang.Integer maxNum){
        this.maxNum = maxNum;
    }
    /**
     * Like getMaxNum, this stores a new empty list on first call. The returned list is the field
     * itself, so items added to it show up in toJson and toMap.
     */
    public List<MvcAppSchFilterDataElementO> getData(){
        if (data == null) {
            data = new ArrayList<MvcAppSchFilterDataElementO>();
        }
        return data;
    }
    public void setData(List<MvcAppSchFilterDataElementO> data){
        this.data = data;
    }

    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("MvcAppSchFilterBrandsElementO{");
        str.append("maxNum=").append(maxNum).append(", ");
        str.append("data=").append(data).append(", ");
        // localData is printed here but is left out of toJson and toMap.
        str.append("localData=").append(localData);
        str.append("}");
        return str.toString();
    }

 
    /**
     * 由JSON字符串表示的JSON对象构建JAVA对象
     *
     * @param json  JSON字符串表示的JSON对象
     * @throws org.json.JSONException
     */
    @Override
    public void fromJson(String json) throws JSONException{
        // 检查json字符串对象
        if (json == null) {
            throw new JSONException("传入的JSON字符串为NULL！");
        }
        // 检查json字符串长度
        if (json.length() == 0) {
            throw new JSONException("传入的JSON字符串为空字符串！");
        }
        // 创建json对象
        JSONObject jsonObject = null;
        // Any parse failure, including text that is not a JSON object, is rethrown as a
        // JSONException carrying the parser's message.
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }
        // 创建JAVA对象
        this.fromJsonObject(jsonObject);
    }


    /**
     * 由JSONObjec对象构建JAVA对象
     *
     * @param jsonObject  JSONObjec对象
     *@throws org.json.JSONException */
    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException{
        // 检查json对象
        if (jsonObject == null) {
            throw new JSONException("传入的JSONObject对象为NULL！");
        }
        {
            // 1. 检查字段maxNum
            if (!jsonObject.has("maxNum")) {
                throw new JSONException("传入的JSON中没有maxNum字段！");
            }
            {
                Object objTemp = jsonObject.get("maxNum");
                // JSONObject.NULL prints as "null", so this also rejects the string value "null",
                // not only a JSON null.
                if (objTemp == null
                        || JSONObject.NULL.toString().equals(objTemp.toString())) {
                    throw new JSONException("传入的JSON中maxNum字段为空！");
                }
                try {
                    // getInt coerces numbers and numeric strings, so 7.9 and "7" are both stored
                    // as 7.
                    this.maxNum = jsonObject.getInt("maxNum");
                } catch (JSONException e) {
                    throw new JSONException(
                            "传入的JSON中maxNum字段类型错误：需要int类型！");
                }
            }
            if(this.maxNum == null
                    || JSONObject.NULL.toString().equals(
                    this.maxNum.toString())){
                throw new JSONException("传入的JSON中maxNum字段为空！");
            }
            // 2. 检查字段data
            if (!jsonObject.has("data")) {
                throw new JSONException("传入的JSON中没有data字段！");
            }
            {
                Object objTemp = jsonObject.get("data");
                if (objTemp == null
                        || JSONObject.NULL.toString().equals(objTemp.toString())) {
                    throw new JSONException("传入的JSON中data字段为空！");
                }
                JSONArray jsonArray = null;
                try {
                    // data must be a JSON array; an object or string here makes getJSONArray
                    // throw, which is reported as a type error.
                    jsonArray = jsonObject.getJSONArray("data");
                } catch (JSONException e) {
                    throw new JSONException(
                            "传入的JSON中data字段类型错误：需要JSON数组类型！");
                }
                if(jsonArray == null
                        || JSONObject.NULL.toString().equals(jsonArray.toString())){
                    throw new JSONException("传入的JSON中的data字段为空！");
                }
                // A new list replaces any existing one, and each array item must be a JSON object.
                // An element that fails to parse throws out of the loop, leaving the list with
                // only the items before it.
                this.data = new ArrayList<MvcAppSchFilterDataElementO>();
                for(int i = 0; i<jsonArray.length();i++){
                    JSONObject innerJsonObject = jsonArray.getJSONObject(i);
                    MvcAppSchFilterDataElementO inner = new MvcAppSchFilterDataElementO();
                    inner.fromJsonObject(innerJsonObject);
                    this.data.add(inner);
                }
            }
        }
    }

    /**
     * 根据字段名称对方法设置对象的字段内容
     * 用来动态设置对象的字段内容
     *
     * 使用前请检查传值和反馈值，如果可能，请记录结果
     *
     * 警告：Map的键区分大小写
     *
     * @param map 其中key为字段名，值为字段内容
     * @return 如果有错误发生，则返回错误信息
     */
    @Override
    public String fromMap(Map<String, Object> map) {
        // Unlike fromJsonObject, this does not throw for bad fields. Each problem adds one
        // CRLF-terminated line to the result and the affected field keeps its old value, so an
        // empty string means both fields at this level were set.
        StringBuffer result = new StringBuffer("");
        // 检查map对象
        if(map == null){
            result.append("传入的map对象为NULL！").append("\r\n");
            return result.toString();
        }
        {
            // 1. 获取字段maxNum
            if(map.get("maxNum") == null){
                result.append("传入的map对象中maxNum字段为NULL！").append("\r\n");
            } else {
                // The value must already be an Integer; a Long or a numeric string, for example,
                // is reported rather than converted.
                if(map.get("maxNum") instanceof Integer){
                    this.maxNum = (Integer)map.get("maxNum");
                } else {
                    result.append("传入的map对象中maxNum字段类型非预期！预期 — "
                            + Integer.class + "；传入 — " + map.get("maxNum").getClass()).append("\r\n");

                }
            }
            // 2. 获取字段data
            List<HashMap<String, Object>> tempData = null;
            if(map.get("data") == null){
                result.append("传入的map对象中data字段为NULL！").append("\r\n");
            } else {
                // Only an ArrayList is accepted, so another List implementation is reported as the
                // wrong type. The cast is unchecked, and each element is cast to HashMap only when
                // read in the loop below.
                if(map.get("data") instanceof ArrayList){
                    tempData = (ArrayList<HashMap<String, Object>>)map.get("data");
                } else {
                    result.append("传入的map对象中data字段类型非预期！预期 — " + (this.data == null ? List.class : this.data.getClass()) + "；传入 — " + map.get("data").getClass()).append("\r\n");
                }
            }
            // data is rebuilt only when a list was read, so a null or mistyped entry leaves the
            // current list untouched.
            if(tempData != null){
                this.data = new ArrayList<MvcAppSchFilterDataElementO>();
                for(int i = 0; i<tempData.size();i++){
                    HashMap<String, Object> mapTemp = tempData.get(i);
                    MvcAppSchFilterDataElementO inner = new MvcAppSchFilterDataElementO();
                    inner.fromMap(mapTemp);
                    this.data.add(inner);
                }
            }
        }

        return result.toString();
    }


    /**
     * 构建JSON对象
     *
     * @return JSON对象
     * @throws org.json.JSONException */
    @Override
    public JSONObject toJsonObject() throws JSONException{
        // The object is built by reparsing toJson's text, so malformed output from an element's
        // toJson surfaces here as an exception.
        String resultStr = this.toJson();
        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (Exception e) {
            throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }
        return result;
    }

    /**
     * 返回JSON格式字符串
     * 根据bean对象，获得json格式字符串
     *
     * @return json格式的字符串
     * @throws JSONException
     */
    public String toJson() throws JSONException{
        // Each field is written with a leading comma and the first one is stripped afterwards.
        // Example: maxNum 5 and an empty data list give {,"maxNum":5,"data":[]}, trimmed to
        // {"maxNum":5,"data":[]}.
        StringBuilder resultStr = new StringBuilder("{");
        // 1. 处理字段maxNum
        if(this.maxNum != null){
            resultStr.append(",").append("\"maxNum\":").append(this.maxNum.toString());
        } else {
            // getMaxNum is not called here, so a null maxNum is written as JSON null rather than
            // 0.
            resultStr.append(",").append("\"maxNum\":").append("null");
        }
        // 2. 处理字段data
        if(this.data != null){
            resultStr.append(",").append("\"data\":[");
            for(int i = 0; i < this.data.size(); i++){
                String str = this.data.get(i).toJson();
                if(i == 0){
                    resultStr.append(str);
                } else {
                    resultStr.append(",").append(str);
                }
            }
            resultStr.append("]");
        } else {
            resultStr.append(",").append("\"data\":").append("[]");
        }
        resultStr.append("}");

        String result = resultStr.toString();

        // format json string
        if(result.startsWith("{,")){
            result = "{" + result.substring("{,".length());
        }
        return result;
    }


    /**
     * 返回Map对象
     * 根据bean对象，获得Map对象
     *
     *
     * @return Map对象
     */
    public Map<String, Object> toMap() {
        // maxNum is stored as is, possibly null, and data becomes an ArrayList of the elements'
        // own maps.
        Map<String, Object> result = new HashMap<String, Object>();
        // 1. 处理字段maxNum
        result.put("maxNum", this.maxNum);
        // 2. 处理字段data
        if(this.data != null){
            List<Map<String, Object>> tempMapArray = new ArrayList<Map<String, Object>>();
            for(int i = 0; i < this.data.size(); i++){
                Map<String, Object> tempMap = this.data.get(i).toMap();
                tempMapArray.add(tempMap);
            }
            result.put("data", tempMapArray);
        } else {
            result.put("data", null);
        }
        return result;
    }



    /**
     * 不支持KV格式的请求参数
     */
    @Override
    public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException {
        // Always throws: this type is filled only from JSON or a map.
        throw new RequestParamException("不支持KV格式的数据！");
    }

    /**
     * 克隆对象
     *
     * @return 克隆的对象
     * @throws CloneNotSupportedException
     */
    @Override
    public BaseInputData clone() throws CloneNotSupportedException {
        MvcAppSchFilterBrandsElementO o = new MvcAppSchFilterBrandsElementO();
        return o;
    }

    /**
     * 在Request请求中，按照指定的方法，将字符串解析成HashMap
     *
     * @param requestParam
     *            请求字符串, 预期数据请求字符串
     *            p1=s&p2=2&p3=c&p3=b&p4=a,b,c,ds&p5=e3&a=
     * @param delim
     *            分割字符串
     * @return 解析后的HashMap
     */
    private Map<String, Object> parseRequestParam(String requestParam,
                                                  String delim) {
        // Null text or a null delimiter yields null rather than an empty map.
        if (requestParam == null || delim == null) {
            return null;
        }
        // Example: with delim "&", p1=s&p3=c&p3=b&a= gives p1 → "s", p3 → ["c", "b"] and a → null.
        // StringTokenizer yields no empty value after "=", so that value stays null.
        String requestParamTemp = requestParam;
        // Each delimiter is rewritten to "^" so one StringTokenizer pass can split. Empty pieces
        // between adjacent delimiters are skipped, and the array is sized by the same count.
        while (requestParamTemp.indexOf(delim) >= 0) {
            requestParamTemp = requestParamTemp.replace(delim, "^");
        }
        String[][] tokens = new String[new StringTokenizer(requestParamTemp,
                "^").countTokens()][2];
        int i = 0;
        for (StringTokenizer st = new StringTokenizer(requestParamTemp, "^"); st
                .hasMoreElements();) {
            String t = st.nextToken();
            String[] tokens0 = new String[2];
            int j = 0;
            // Only the first two parts of a piece are kept, so x=1=2 maps x to "1".
            for (StringTokenizer st0 = new StringTokenizer(t, "="); st0
                    .hasMoreElements();) {
                if (j < tokens0.length) {
                    tokens0[j] = st0.nextToken();
                }
                j++;
            }
            tokens[i] = tokens0;
            i++;
        }
        Map<String, Object> reqMap = null;

        reqMap = new HashMap<String, Object>();
        for (int k = 0; k < tokens.length; k++) {
            String[] tokens0 = tokens[k];
            // A repeated key turns its value into an ArrayList and appends to it; a key whose
            // earlier value was null is simply overwritten.
            if (reqMap.containsKey(tokens0[0])
                    && reqMap.get(tokens0[0]) != null) {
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

    /**
     * 根据指定的参数，创建BigDecimal类型
     *
     * @param d
     *            Double类型
     * @param pointScale
     *            保留的小数点后的位数
     * @param scaleRound
     *            采取的计算方式
     * @return
     */
    private BigDecimal createBigDecimal(Double d, long pointScale,
                                        String scaleRound) {
        // new BigDecimal(Double) keeps the exact binary value of d rather than its decimal text,
        // so 0.1 starts slightly above 0.1 and Round at scale 2 gives 0.10. A null d throws on
        // unboxing.
        BigDecimal bd = new BigDecimal(d);

        // Only the exact strings Round, Ceiling and Floor are matched; any other value, including
        // null, leaves the scale untouched.
        if ("Round".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, RoundingMode.HALF_UP);
        } else if ("Ceiling".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, RoundingMode.CEILING);
        } else if ("Floor".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, RoundingMode.FLOOR);
        }
        return bd;
    }

    /**
     * 将指定的BigDecimal类型的数据，按照指定条件转换成String
     * @param bd BigDecimal类型
     * @param pointScale 保留的小数点后的位数
     * @param scaleRound 采取的计算方式
     * @return
     */
    private String bigDecimalToString(BigDecimal bd, long pointScale,
                                      String scaleRound) {
        BigDecimal bd2 = bd;
        // These are the same modes, applied to an existing BigDecimal: with scale 1, 2.25 gives
        // 2.3 for Round and Ceiling and 2.2 for Floor. Any other mode string returns bd's own
        // toString unchanged.
        if ("Round".equals(scaleRound)) {
            bd2 = bd.setScale((int) pointScale, RoundingMode.HALF_UP);
        } else if ("Ceiling".equals(scaleRound)) {
            bd2 = bd.setScale((int) pointScale, RoundingMode.CEILING);
        } else if ("Floor".equals(scaleRound)) {
            bd2 = bd.setScale((int) pointScale, RoundingMode.FLOOR);
        }
        return bd2.toString();
    }

    /**
     * 存储当前对象的本地数据
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    /**
     * Returns the live map, so callers change localData in place; it starts as an empty HashMap at
     * construction.
     */
    public Map<String, Object> getLocalData(){
        return this.localData;
    }

    public void setLocalData(Map<String, Object> localData){
        this.localData = localData;
    }

}
