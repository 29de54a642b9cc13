/*
 * Holds two string fields, rgb and tag, plus a free-form localData map, and converts them to and
 * from JSON text, org.json objects and plain maps. fromJson checks the raw text and hands the
 * parsed object to fromJsonObject, which requires both keys. fromMap takes whatever entries are
 * valid and returns a log of the ones it rejected. toJsonObject parses the output of toJson, so
 * both share one format, and neither JSON nor toMap carries localData. The private helpers split
 * key-value strings and round numbers, using only their arguments.
 */
package cn.valnodex.bean.mvc.appSearch.output;

import com.jalvonex.apps.valnodex.utils.RequestParamException;
import com.jalvonex.apps.valnodex.dataApi.BaseInputData;
import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVC-APP使用的出参数据对象抽象 — MVC-APP-商品搜索标签对象  <br>
 * <br>
 * 对象说明：<br>
 * 1）实现了BaseInputData/BaseOutputData通用接口 <br>
 * 2）实现了Serializable接口 <br>
 * 3）规范了fromJson方法的实现：依硬编码逐个解析JSONObject对象 <br>
 * 4）规范了fromMap方法的实现：依硬编码逐个解析Map对象 <br>
 * 5）规范了toJson方法的实现：依硬编码输出JSON格式 <br>
 * 6）规范了toMap方法的实现：依硬编码转换为Map对象 <br>
 * 7）支持JSON<-->Map的转换 <br>
 * 8）定义了clone方法规范  <br>
 */
public final class MvcAppSearchGoodsTagElementO implements BaseInputData, BaseOutputData, Serializable {

    private static final long serialVersionUID = 1L;

    private String rgb = null;

    private String tag = null;

    /**
     * 本地扩展数据<br>
     * key: localData - key 1， localData - key 2 ……<br>
     * value: value - 1， value - 2 ……
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    /**
     * @return the rgb
     */
    public String getRgb() {
        // A null rgb is replaced by "" and stored, so after this call toJson writes "" where it
        // would otherwise write null.
        if (null == rgb) {
            rgb = "";
        }
        return rgb;
    }

    /**
     * @param rgb the rgb to set
     */
    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    /**
     * @return the tag
     */
    public String getTag() {
        // The same applies to tag: reading it once turns a stored null into a stored empty string.
        if (null == tag) {
            tag = "";
        }
        return tag;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Shows the raw fields, so a null that has not been read yet prints as null, not as the
        // empty string the getter would give.
        final StringBuilder sb = new StringBuilder("MvcAppSearchGoodsTagElementO{");
        sb.append("rgb=").append(rgb).append(", ");
        sb.append("tag=").append(tag).append(", ");
        sb.append("localData=").append(localData);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void fromJson(String json) throws JSONException {

        // Null and empty text each get their own message. Any exception from the parser, not only
        // JSONException, is rethrown as JSONException carrying the parser's message.
        if (null == json) {
            throw new JSONException("传入的JSON字符串为NULL！");
        }

        if (0 == json.length()) {
            throw new JSONException("传入的JSON字符串为空字符串！");
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception ex) {
            throw new JSONException("传入的JSON字符串格式错误：" + ex.getMessage());
        }

        this.fromJsonObject(jsonObject);

    }

    /**
     * rgb is checked and assigned before tag is looked at, so a missing or empty tag throws after
     * rgb has already been replaced. JSON null and the literal string "null" both count as empty,
     * because the test compares text.
     */
    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {

        if (null == jsonObject) {
            throw new JSONException("传入的JSONObject对象为NULL！");
        }

        if (!jsonObject.has("rgb")) {
            throw new JSONException("传入的JSON中没有rgb字段！");
        }

        Object rgbObj = jsonObject.get("rgb");
        if (null == rgbObj || JSONObject.NULL.toString().equals(rgbObj.toString())) {
            throw new JSONException("传入的JSON中rgb字段为空！");
        }
        try {
            // A getString failure is reported as a wrong type; the text is then checked again for
            // null.
            this.rgb = jsonObject.getString("rgb");
        } catch (JSONException ex) {
            throw new JSONException("传入的JSON中rgb字段类型错误：需要String类型！");
        }
        if (null == this.rgb || JSONObject.NULL.toString().equals(this.rgb.toString())) {
            throw new JSONException("传入的JSON中rgb字段为空！");
        }

        if (!jsonObject.has("tag")) {
            throw new JSONException("传入的JSON中没有tag字段！");
        }

        Object tagObj = jsonObject.get("tag");
        if (null == tagObj || JSONObject.NULL.toString().equals(tagObj.toString())) {
            throw new JSONException("传入的JSON中tag字段为空！");
        }
        try {
            this.tag = jsonObject.getString("tag");
        } catch (JSONException ex) {
            throw new JSONException("传入的JSON中tag字段类型错误：需要String类型！");
        }
        if (null == this.tag || JSONObject.NULL.toString().equals(this.tag.toString())) {
            throw new JSONException("传入的JSON中tag字段为空！");
        }

    }

    /**
     * Returns an empty string when both fields were accepted, and otherwise one CRLF-terminated
     * line per problem. Missing, null or non-String entries leave the field as it was. Example:
     * {rgb=null, tag="hot"} sets tag and returns a single line about rgb being NULL.
     */
    @Override
    public String fromMap(Map<String, Object> map) {

        final StringBuffer logResult = new StringBuffer("");

        // With no map at all, nothing is changed and the log holds this one line.
        if (null == map) {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        if (null == map.get("rgb")) {
            logResult.append("传入的map对象中rgb字段为NULL！").append("\r\n");
        } else if (!(map.get("rgb") instanceof String)) {
            logResult.append("传入的map对象中rgb字段类型非预期！预期 — " + String.valueOf(String.class) + "；传入 — " + String.valueOf(map.get("rgb").getClass())).append("\r\n");
        } else {
            this.rgb = String.valueOf(map.get("rgb"));
        }

        if (null == map.get("tag")) {
            logResult.append("传入的map对象中tag字段为NULL！").append("\r\n");
        } else if (!(map.get("tag") instanceof String)) {
            logResult.append("传入的map对象中tag字段类型非预期！预期 — " + String.valueOf(String.class) + "；传入 — " + String.valueOf(map.get("tag").getClass())).append("\r\n");
        } else {
            this.tag = String.valueOf(map.get("tag"));
        }

        return logResult.toString();

    }

    @Override
    public JSONObject toJsonObject() throws JSONException {

        // Relies on toJson for the format and reparses it, so a malformed result surfaces here as
        // JSONException.
        String json = this.toJson();

        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
        } catch (Exception ex) {
            throw new JSONException("生成的JSON字符串格式错误：" + ex.getMessage());
        }

    }

    @Override
    public String toJson() throws JSONException {

        // Each field is appended with a leading comma, and the comma after the opening brace is
        // removed at the end. Null fields become the JSON literal null. Example: rgb #FF0000 and
        // tag "new" with quotes give {"rgb":"#FF0000","tag":"new"}, since the quotes turn into
        // spaces that are then trimmed.
        final StringBuilder json = new StringBuilder("{");

        // 1.rgb
        if (null != this.rgb) {
            boolean hasQuote = false; // 是否有引号
            // replace swaps every double quote at once, so the loop body runs only while quotes
            // remain; hasQuote makes the trim happen only for values that contained one.
            while (rgb.indexOf("\"") >= 0) {
                rgb = rgb.replace("\"", " "); // 单个双引号，替换为空格
                hasQuote = true;
            }
            if (hasQuote) { // 如果有双引号，就去掉前后的空格
                rgb = rgb.trim();
            }
            json.append(",").append("\"").append("rgb").append("\":")
                    .append(JSONObject.quote(this.rgb));
        } else {
            json.append(",").append("\"").append("rgb").append("\":")
                    .append("null");
        }

        // 2.tag
        if (null != this.tag) {
            boolean hasQuote = false; // 是否有引号
            while (tag.indexOf("\"") >= 0) {
                tag = tag.replace("\"", " "); // 单个双引号，替换为空格
                hasQuote = true;
            }
            if (hasQuote) { // 如果有双引号，就去掉前后的空格
                tag = tag.trim();
            }
            json.append(",").append("\"").append("tag").append("\":")
                    .append(JSONObject.quote(this.tag));
        } else {
            json.append(",").append("\"").append("tag").append("\":")
                    .append("null");
        }

        json.append("}");

        String result = json.toString();
        // The prefix "{," is two characters long; cutting it and re-adding "{" leaves well-formed
        // JSON.
        if (result.startsWith("{,")) {
            result = "{" + result.substring("{,".length());
        }

        return result;

    }

    @Override
    public Map<String, Object> toMap() {

        // Both keys are always present, holding null when a field is null; localData is not copied
        // into the map.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("rgb", this.rgb);

        map.put("tag", this.tag);

        return map;

    }

    @Override
    public void fromRequestParams(Map<String, Object> reqMap)
            throws RequestParamException {

        // Key-value request parameters are always rejected with RequestParamException.
        throw new RequestParamException("不支持KV格式的数据！");

    }

    @Override
    public BaseInputData clone() throws  CloneNotSupportedException {

        BaseInputData bean = new MvcAppSearchGoodsTagElementO();

        return bean;

    }

    /**
     * 私有自定义方法：<br>
     * 解析String请求参数，例如：<br>
     * key1=value1;key2=value2;…… 或者 key1=value1_key2=value2_……
     *
     * @param requestParam
     * @param delim 分隔符(建议使用英文字符)
     * @return 请求参数map
     */
    private Map<String, Object> parseRequestParam(String requestParam, String delim) {

        // Null requestParam or delim gives null; any other input gives a map, which may be empty.
        Map<String, Object> reqMap = null;

        if (null != requestParam && null != delim) {

            // 1.替换掉所有的 delim
            String requestParamTemp = requestParam;
            // All occurrences of delim are turned into ^ so a single tokenizer separator can be
            // used; a ^ already in the text splits there as well.
            while (requestParamTemp.indexOf(delim) >= 0) {
                requestParamTemp = requestParamTemp.replace(delim, "^");
            }

            // 2.解析字符串
            String[][] tokens = new String[new StringTokenizer(requestParamTemp,
                    "^").countTokens()][2];
            // countTokens on a separate tokenizer sizes the array to exactly the number of
            // non-empty pieces this loop will read.
            StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
            int i = 0;
            while (st.hasMoreElements()) {
                String t = st.nextToken();
                String[] tokens0 = new String[2];
                StringTokenizer st0 = new StringTokenizer(t, "=");
                int j = 0;
                while (st0.hasMoreElements()) {
                    // Pieces beyond the second are read and dropped: a=b=c keeps key a with value
                    // b, and a bare key keeps a null value.
                    if (j < tokens0.length) {
                        tokens0[j] = st0.nextToken();
                    }
                    j++;
                }
                tokens[i] = tokens0;
                i++;
            }

            // 3.拼map对象
            reqMap = new HashMap<String, Object>();
            for (i = 0; i < tokens.length; i++) {
                String[] tokens0 = tokens[i];
                // Duplicate keys collect their values in an ArrayList in input order. With delim
                // "_", x=1_x=2_x=3 gives {x=[1, 2, 3]}. An earlier null value is not collected but
                // overwritten by the later one.
                if (reqMap.containsKey(tokens0[0])
                        && null != reqMap.get(tokens0[0])) {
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

    /**
     * 私有自定义方法：<br>
     * float类型处理辅助方法
     *
     * @param value 原数值
     * @param pointScale 保留小数点后几位
     * @param scaleRound 舍入规则：Round、Ceiling、Floor
     * @return BigDecimal float数值
     */
    private BigDecimal createBigDecimal(Double value, long pointScale,
            String scaleRound) {

        // The double is converted exactly, and a null Double throws NullPointerException on
        // unboxing. With pointScale 1, 2.25 gives 2.3 for Round, 2.3 for Ceiling and 2.2 for
        // Floor. Any other scaleRound keeps the full scale.
        BigDecimal bd = new BigDecimal(value); // 初始取值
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
     * 私有自定义方法：<br>
     * float类型处理辅助方法
     *
     * @param value 原数值
     * @param pointScale 保留小数点后几位
     * @param scaleRound 舍入规则：Round、Ceiling、Floor
     * @return String float字符串数值
     */
    private String bigDecimalToString(BigDecimal value, long pointScale,
            String scaleRound) {

        // Rounds like createBigDecimal, with the long scale narrowed to int. An unrecognized mode
        // leaves the value unscaled before toString, so the scale of the input decides how many
        // digits appear.
        BigDecimal bd = value; // 初始取值
        if ("Round".equals(scaleRound)) {
            bd = value.setScale((int) pointScale, RoundingMode.HALF_UP);
        } else if ("Ceiling".equals(scaleRound)) {
            bd = value.setScale((int) pointScale, RoundingMode.CEILING);
        } else if ("Floor".equals(scaleRound)) {
            bd = value.setScale((int) pointScale, RoundingMode.FLOOR);
        }

        return bd.toString();

    }

    /**
     * @return the localData
     */
    public Map<String, Object> getLocalData() {
        // Hands out the stored map itself, so edits by the caller change this object; setLocalData
        // can also make it null.
        return localData;
    }

    /**
     * @param localData the localData to set
     */
    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }

}
