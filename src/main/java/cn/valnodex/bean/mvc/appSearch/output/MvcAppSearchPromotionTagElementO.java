/*
 * Holds one promotion tag, the tag text and its background color text, plus a local-data map that
 * only toString prints. Reading JSON needs both fields: fromJsonObject throws on a missing, null
 * or failed value, while fromMap only logs type problems and keeps the old value. toJson strips
 * double quotes from the stored fields before writing, and the getters turn null into an empty
 * string, so both calls can change the object's state. Key-value request parameters are refused.
 */
package cn.valnodex.bean.mvc.appSearch.output;

import com.jalvonex.apps.valnodex.utils.RequestParamException;
import com.jalvonex.apps.valnodex.dataApi.BaseInputData;
import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP API－商品搜索的 促销标志 对象
 *
 */
public final class MvcAppSearchPromotionTagElementO implements
        BaseInputData, BaseOutputData, Serializable {
    private static final long serialVersionUID = 1L;
    /** 背景颜色 */
    private String rgb = null;
    /** 促销标志 */
    private String tag = null;
    // 本地数据
    private Map<String, Object> localData = new HashMap<String, Object>();

    /**
     * Stores "" in place of null, so after one call toJson writes "rgb":"" where it would have
     * written "rgb":null.
     */
    public String getRgb() {
        if (this.rgb == null) {
            // 必须字段为String，应该在获取时，初始化为空字符串后，再返回
            this.rgb = "";
        }
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    /**
     * Same rule as getRgb: a null tag becomes "" and stays so.
     */
    public String getTag() {
        if (this.tag == null) {
            // 必须字段为String，应该在获取时，初始化为空字符串后，再返回
            this.tag = "";
        }
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    /**
     * 获取当前对象的字符串形式
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("MvcAppSearchPromotionTagElementO{");
        sb.append("rgb=").append(this.rgb).append(", ");
        sb.append("tag=").append(this.tag).append(", ");
        sb.append("localData=").append(this.localData);
        sb.append("}");
        return sb.toString();
    }

    @Override
    /**
     * 将Json字符串的数据对象，转换为当前类型对象 <br>
     * 如果JSON字符串NULL，则抛出“JSONException”，说明没有内容 <br>
     * 如果JSON字符串为空白字符串，也抛出“JSONException”，说明没有内容 <br>
     * 如果JSON字符串存在格式错误，也抛出“JSONException” <br>
     * 如果必须字段为空或者类型错误，则抛出“JSONException”
     * 
     * @return None
     * @throws JSONException
     */
    public void fromJson(String json) throws JSONException {
        // Null and zero-length text are rejected before parsing; whitespace-only text fails in the
        // parser and is rethrown with its message.
        if (json == null) {
            throw new JSONException("传入的JSON字符串为NULL！");
        }
        if (json.length() == 0) {
            throw new JSONException("传入的JSON字符串为空字符串！");
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }
        fromJsonObject(jsonObject);
    }

    @Override
    /**
     * 将Json对象的数据对象，转换为当前类型对象 <br>
     * 如果必须字段为空，则抛出“JSONException” <br>
     * 如果必须字段类型错误（需要基础数据类型、复合类型），则抛出“JSONException”
     * 
     * @return None
     * @throws JSONException
     */
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("传入的JSONObject对象为NULL！");
        }
        if (!jsonObject.has("rgb")) {
            throw new JSONException("传入的JSON中没有rgb字段！");
        }
        // JSON null comes back as JSONObject.NULL; comparing by text also rejects a string whose
        // content is null.
        Object rgbObj = jsonObject.get("rgb");
        if (rgbObj == null
                || JSONObject.NULL.toString().equals(rgbObj.toString())) {
            throw new JSONException("传入的JSON中rgb字段为空！");
        }
        try {
            // rgb is assigned before tag is checked, so a failure on tag leaves the new rgb in
            // place.
            this.rgb = jsonObject.getString("rgb");
        } catch (JSONException e) {
            throw new JSONException("传入的JSON中rgb字段类型错误：需要String类型！");
        }
        // The check is repeated on the stored value, so after this point rgb is neither null nor
        // the text null.
        if (rgb == null
                || JSONObject.NULL.toString().equals(rgb.toString())) {
            throw new JSONException("传入的JSON中rgb字段为空！");
        }
        if (!jsonObject.has("tag")) {
            throw new JSONException("传入的JSON中没有tag字段！");
        }
        Object tagObj = jsonObject.get("tag");
        if (tagObj == null
                || JSONObject.NULL.toString().equals(tagObj.toString())) {
            throw new JSONException("传入的JSON中tag字段为空！");
        }
        try {
            this.tag = jsonObject.getString("tag");
        } catch (JSONException e) {
            throw new JSONException("传入的JSON中tag字段类型错误：需要String类型！");
        }
        // After both checks pass, rgb and tag both hold non-null strings.
        if (tag == null
                || JSONObject.NULL.toString().equals(tag.toString())) {
            throw new JSONException("传入的JSON中tag字段为空！");
        }
    }

    @Override
    public String fromMap(Map<String, Object> map) {
        StringBuffer logResult = new StringBuffer("");
        if (map == null) {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }
        // Each field is taken only when it is a String; null or another type adds one \r\n-ended
        // log line and leaves the field unchanged. With rgb mapped to 5 and tag to "new", only tag
        // changes and one line about rgb is returned.
        if (map.get("rgb") == null) {
            logResult.append("传入的map对象中rgb字段为NULL！").append("\r\n");
        } else if (!(map.get("rgb") instanceof String)) {
            logResult.append(
                    "传入的map对象中rgb字段类型非预期！预期 — " + String.valueOf(String.class)
                            + "；传入 — " + String.valueOf(map.get("rgb").getClass()))
                    .append("\r\n");
        } else {
            rgb = String.valueOf(map.get("rgb"));
        }
        if (map.get("tag") == null) {
            logResult.append("传入的map对象中tag字段为NULL！").append("\r\n");
        } else if (!(map.get("tag") instanceof String)) {
            logResult.append(
                    "传入的map对象中tag字段类型非预期！预期 — " + String.valueOf(String.class)
                            + "；传入 — " + String.valueOf(map.get("tag").getClass()))
                    .append("\r\n");
        } else {
            tag = String.valueOf(map.get("tag"));
        }
        return logResult.toString();
    }

    @Override
    /**
     * 将当前对象转换为JSONObject，JSONObject是 ORG.JSON包 的对象 <br>
     * 如果转换->返回过程中发生异常，则抛出“JSONException”
     * 
     * @return ORG.JSON包的JSONObject对象
     * @throws JSONException
     */
    public JSONObject toJsonObject() throws JSONException {
        String json = toJson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
        } catch (Exception e) {
            throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }
    }

    @Override
    /**
     * 将当前对象转换为“JSON字符串”，以用于输出 <br>
     * 如果当前对象的字段存在null的情况，则转换时，会将null值的字段转换为null的json形式字符串 <br>
     * 如果过程中发生异常，则抛出“JSONException”
     */
    public String toJson() throws JSONException {
        // Each field carries a leading comma and the comma after the brace is removed at the end:
        // rgb null and tag sale give {"rgb":null,"tag":"sale"}.
        StringBuilder json = new StringBuilder("{");
        // Double quotes are handled first. Each becomes a space, the value is
        // trimmed, and the result is written back to the field, so calling toJson changes rgb. For
        // example, "red" in quotes becomes red.
        if (this.rgb != null) {
            boolean hasQuote = false;
            while (this.rgb.indexOf("\"") >= 0) {
                this.rgb = this.rgb.replace("\"", " ");
                hasQuote = true;
            }
            if (hasQuote) {
                this.rgb = this.rgb.trim();
            }
            // JSONObject.quote wraps the cleaned value in quotes and escapes backslashes and
            // control characters.
            json.append(",").append("\"rgb\":").append(JSONObject.quote(rgb));
        } else {
            // A null field is written as JSON null, not as the getter's empty string.
            json.append(",").append("\"rgb\":").append("null");
        }
        if (this.tag != null) {
            boolean hasQuote = false;
            while (this.tag.indexOf("\"") >= 0) {
                this.tag = this.tag.replace("\"", " ");
                hasQuote = true;
            }
            if (hasQuote) {
                this.tag = this.tag.trim();
            }
            json.append(",").append("\"tag\":").append(JSONObject.quote(tag));
        } else {
            json.append(",").append("\"tag\":").append("null");
        }
        json.append("}");
        String result = json.toString();
        if (result.startsWith("{,")) {
            result = "{" + result.substring("{,".length());
        }
        return result;
    }

    @Override
    /**
     * 转成Map对象
     */
    public Map<String, Object> toMap() {
        // Reads the fields directly, so unset fields map to null and neither the getter default
        // nor quote stripping applies.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("rgb", this.rgb);
        map.put("tag", this.tag);
        return map;
    }

    @Override
    /**
     * 不支持KV格式的请求参数，总是抛出异常
     * 
     * @throws RequestParamException
     */
    public void fromRequestParams(Map<String, Object> reqMap)
            throws RequestParamException {
        // Always throws, so this element cannot be built from key-value request parameters.
        throw new RequestParamException("不支持KV格式的数据！");
    }

    @Override
    public BaseInputData clone() throws CloneNotSupportedException{
        // Returns a fresh, empty instance; rgb, tag and localData are not carried over.
        return new MvcAppSearchPromotionTagElementO();
    }

    /**
     * 解析入参字符串，转换为以HashMap表示的参数组
     */
    private Map<String, Object> parseRequestParam(String requestParam,
            String delim) {
        // Every occurrence of delim becomes ^, so a ^ already in the text also splits pairs. Each
        // pair is cut at = into key and value, and a pair without = gets a null value. Repeated
        // keys gather values in an ArrayList in input order: a=1&b=2&a=3 with delim & maps a to
        // [1, 3] and b to 2. Null text or null delim returns null.
        Map<String, Object> reqMap = null;
        if (requestParam != null && delim != null) {
            String requestParamTemp = requestParam;
            while (requestParamTemp.indexOf(delim) >= 0) {
                requestParamTemp = requestParamTemp.replace(delim, "^");
            }
            // The array is sized by a first tokenizer pass so the second pass fills exactly one
            // row per pair.
            String[][] tokens = new String[new StringTokenizer(
                    requestParamTemp, "^").countTokens()][2];
            int i = 0;
            for (StringTokenizer st = new StringTokenizer(requestParamTemp, "^"); st
                    .hasMoreElements();) {
                String t = st.nextToken();
                String[] tokens0 = new String[2];
                int j = 0;
                for (StringTokenizer st0 = new StringTokenizer(t, "="); st0
                        .hasMoreElements(); j++) {
                    if (j < tokens0.length) {
                        tokens0[j] = st0.nextToken();
                    } else {
                        continue;
                    }
                }
                tokens[i++] = tokens0;
            }
            reqMap = new HashMap<String, Object>();
            for (int k = 0; k < tokens.length; k++) {
                String[] tokens0 = tokens[k];
                // A key already holding a non-null value becomes, or grows, a list; a key holding
                // null is simply overwritten.
                if (reqMap.containsKey(tokens0[0])
                        && reqMap.get(tokens0[0]) != null) {
                    Object value = reqMap.get(tokens0[0]);
                    if (value instanceof ArrayList) {
                        @SuppressWarnings("unchecked")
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
        }
        return reqMap;
    }

    /** 创建一个"BigDecimal" */
    private BigDecimal createBigDecimal(Double value, long pointScale,
            String scaleRound) {
        // Exact binary value of the Double; a null argument fails on unboxing. Round, Ceiling and
        // Floor set the scale with half-up, ceiling or floor rounding; any other mode leaves the
        // number unscaled. For 2.5 at scale 0: Round gives 3, Floor 2.
        BigDecimal bd = new BigDecimal(value);
        if ("Round".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, BigDecimal.ROUND_HALF_UP);
        } else if ("Ceiling".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, BigDecimal.ROUND_CEILING);
        } else if ("Floor".equals(scaleRound)) {
            bd = bd.setScale((int) pointScale, BigDecimal.ROUND_FLOOR);
        }
        return bd;
    }

    /** "BigDecimal" 转 "String" */
    private String bigDecimalToString(BigDecimal value, long pointScale,
            String scaleRound) {
        // With an unknown mode the value prints with its current scale; 2.50 at Round scale 1
        // prints 2.5.
        BigDecimal bd = value;
        if ("Round".equals(scaleRound)) {
            bd = value.setScale((int) pointScale, BigDecimal.ROUND_HALF_UP);
        } else if ("Ceiling".equals(scaleRound)) {
            bd = value.setScale((int) pointScale, BigDecimal.ROUND_CEILING);
        } else if ("Floor".equals(scaleRound)) {
            bd = value.setScale((int) pointScale, BigDecimal.ROUND_FLOOR);
        }
        return bd.toString();
    }

    /**
     * 获取本地数据对象，以Map<String,Object>集合方式存储
     */
    public Map<String, Object> getLocalData() {
        // Returns the field itself, so changes made by the caller show up in this object.
        return localData;
    }

    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }
    
}
