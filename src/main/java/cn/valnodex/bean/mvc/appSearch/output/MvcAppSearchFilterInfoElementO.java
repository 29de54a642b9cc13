/*
 * Holds the two string fields of a search filter element, input and sort, plus a free-form
 * localData map, and converts them to and from JSON text, org.json objects and plain maps.
 * fromJson checks the raw text and passes the parsed object to fromJsonObject, which requires both
 * keys. fromMap instead reports problems in a returned log and sets only the fields it accepts.
 * toJsonObject parses the text produced by toJson, so both share one output format, and neither
 * JSON nor toMap carries localData. The private parsing and rounding helpers work on their
 * arguments alone and touch no field.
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
 * MVC-APP使用的出参数据对象抽象— MVC-APP-商品搜索筛选对象  <br>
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
public final class MvcAppSearchFilterInfoElementO implements BaseInputData, BaseOutputData, Serializable {

    private static final long serialVersionUID = 1L;

    private String input = null;

    private String sort = null;

    /**
     * 本地扩展数据<br>
     * key: localData - key 1， localData - key 2 ……<br>
     * value: value - 1， value - 2 ……
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    /**
     * @return the input
     */
    public String getInput() {
        // Reading has a side effect: a null input is replaced by "" and kept, so toJson and toMap
        // afterwards yield an empty string instead of null.
        if (null == input) {
            input = "";
        }
        return input;
    }

    /**
     * @param input the input to set
     */
    public void setInput(String input) {
        this.input = input;
    }

    /**
     * @return the sort
     */
    public String getSort() {
        if (null == sort) {
            sort = "";
        }
        return sort;
    }

    /**
     * @param sort the sort to set
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null that has not been read yet shows as null here, while
        // getInput would return an empty string.
        final StringBuilder sb = new StringBuilder("MvcAppSearchFilterInfoElementO{");
        sb.append("input=").append(input).append(", ");
        sb.append("sort=").append(sort).append(", ");
        sb.append("localData=").append(localData);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void fromJson(String json) throws JSONException {

        // Null and zero-length text are rejected before parsing so each case gets its own message;
        // any parser failure is rewrapped as JSONException with the parser's message appended.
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
     * Both keys are mandatory and are checked in order, input first, so a failure on sort leaves
     * input already overwritten by this call. A value counts as empty when it is JSON null or
     * anything whose text is exactly null, so the string "null" is rejected too.
     */
    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {

        if (null == jsonObject) {
            throw new JSONException("传入的JSONObject对象为NULL！");
        }

        if (!jsonObject.has("input")) {
            throw new JSONException("传入的JSON中没有input字段！");
        }

        Object inputObj = jsonObject.get("input");
        if (null == inputObj || JSONObject.NULL.toString().equals(inputObj.toString())) {
            throw new JSONException("传入的JSON中input字段为空！");
        }
        try {
            // A getString failure is reported as a type error; the test after it repeats the null
            // check on the converted text.
            this.input = jsonObject.getString("input");
        } catch (JSONException ex) {
            throw new JSONException("传入的JSON中input字段类型错误：需要String类型！");
        }
        if (null == this.input || JSONObject.NULL.toString().equals(this.input.toString())) {
            throw new JSONException("传入的JSON中input字段为空！");
        }

        if (!jsonObject.has("sort")) {
            throw new JSONException("传入的JSON中没有sort字段！");
        }

        Object sortObj = jsonObject.get("sort");
        if (null == sortObj || JSONObject.NULL.toString().equals(sortObj.toString())) {
            throw new JSONException("传入的JSON中sort字段为空！");
        }
        try {
            this.sort = jsonObject.getString("sort");
        } catch (JSONException ex) {
            throw new JSONException("传入的JSON中sort字段类型错误：需要String类型！");
        }
        if (null == this.sort || JSONObject.NULL.toString().equals(this.sort.toString())) {
            throw new JSONException("传入的JSON中sort字段为空！");
        }

    }

    /**
     * Never throws: each problem adds one CRLF-terminated line to the returned log, and an empty
     * result means both fields were taken. A key that is missing, null or not a String leaves its
     * field unchanged. Example: {input="shoes", sort=5} sets input and returns one line naming
     * java.lang.Integer as the passed type.
     */
    @Override
    public String fromMap(Map<String, Object> map) {

        final StringBuffer logResult = new StringBuffer("");

        // A null map returns at once with a single log line and no field changed.
        if (null == map) {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        if (null == map.get("input")) {
            logResult.append("传入的map对象中input字段为NULL！").append("\r\n");
        } else if (!(map.get("input") instanceof String)) {
            logResult.append("传入的map对象中input字段类型非预期！预期 — " + String.valueOf(String.class) + "；传入 — " + String.valueOf(map.get("input").getClass())).append("\r\n");
        } else {
            this.input = String.valueOf(map.get("input"));
        }

        if (null == map.get("sort")) {
            logResult.append("传入的map对象中sort字段为NULL！").append("\r\n");
        } else if (!(map.get("sort") instanceof String)) {
            logResult.append("传入的map对象中sort字段类型非预期！预期 — " + String.valueOf(String.class) + "；传入 — " + String.valueOf(map.get("sort").getClass())).append("\r\n");
        } else {
            this.sort = String.valueOf(map.get("sort"));
        }

        return logResult.toString();

    }

    /**
     * Builds the object by parsing the text from toJson again, so any change to that format
     * reaches both methods.
     */
    @Override
    public JSONObject toJsonObject() throws JSONException {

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

        // Every field is written with a leading comma, and the stray comma after the brace is cut
        // at the end, so no field needs to know whether it comes first. A null field is written as
        // the JSON literal null. Example: input a"b and sort price give {"input":"a
        // b","sort":"price"}.
        final StringBuilder json = new StringBuilder("{");

        // 1.input
        if (null != this.input) {
            boolean hasQuote = false; // 是否有引号
            String input = this.input;
            // This rewrites only the written value, not the field: `a"b` is written as `a b`,
            // and `"x"` becomes ` x `, then `x` after trimming.
            while (input.indexOf("\"") >= 0) {
                input = input.replace("\"", " "); // 单个双引号，替换为空格
                hasQuote = true;
            }
            if (hasQuote) { // 如果有双引号，就去掉前后的空格
                input = input.trim();
            }
            // JSONObject.quote adds the surrounding quotes and escapes the rest of the value, such
            // as backslashes and control characters.
            json.append(",").append("\"").append("input").append("\":")
                    .append(JSONObject.quote(input));
        } else {
            json.append(",").append("\"").append("input").append("\":")
                    .append("null");
        }

        // 2.sort
        if (null != this.sort) {
            boolean hasQuote = false; // 是否有引号
            String sort = this.sort;
            while (sort.indexOf("\"") >= 0) {
                sort = sort.replace("\"", " "); // 单个双引号，替换为空格
                hasQuote = true;
            }
            if (hasQuote) { // 如果有双引号，就去掉前后的空格
                sort = sort.trim();
            }
            json.append(",").append("\"").append("sort").append("\":")
                    .append(JSONObject.quote(sort));
        } else {
            json.append(",").append("\"").append("sort").append("\":")
                    .append("null");
        }

        json.append("}");

        String result = json.toString();
        // With at least one field appended the text starts with "{,"; that prefix has length 2, so
        // the substring keeps everything after the comma.
        if (result.startsWith("{,")) {
            result = "{" + result.substring("{,".length());
        }

        return result;

    }

    @Override
    public Map<String, Object> toMap() {

        // Null fields are stored as null values, so both keys are always present; localData is not
        // included.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("input", this.input);

        map.put("sort", this.sort);

        return map;

    }

    @Override
    public void fromRequestParams(Map<String, Object> reqMap)
            throws RequestParamException {

        // Key-value request data is always refused; this object is filled only through fromJson,
        // fromJsonObject or fromMap.
        throw new RequestParamException("不支持KV格式的数据！");

    }

    @Override
    public BaseInputData clone() throws  CloneNotSupportedException {

        // This returns a new instance holding input, sort and a copy of localData.
        MvcAppSearchFilterInfoElementO bean = new MvcAppSearchFilterInfoElementO();
        bean.setInput(this.input);
        bean.setSort(this.sort);
        // The HashMap copy is shallow: the new instance gets its own map, but the values in it are
        // the same objects as in this one. A null localData stays null.
        bean.setLocalData(null == this.localData ? null : new HashMap<String, Object>(this.localData));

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

        // Returns null when either argument is null; otherwise returns a map, which is empty when
        // the text has no tokens.
        Map<String, Object> reqMap = null;

        if (null != requestParam && null != delim) {

            // 1.替换掉所有的 delim
            String requestParamTemp = requestParam;
            // Every occurrence of delim becomes ^, which is then the only separator, so text that
            // already contains ^ is also split there.
            while (requestParamTemp.indexOf(delim) >= 0) {
                requestParamTemp = requestParamTemp.replace(delim, "^");
            }

            // 2.解析字符串
            String[][] tokens = new String[new StringTokenizer(requestParamTemp,
                    "^").countTokens()][2];
            // The array is sized by a first tokenizer pass over the same text; StringTokenizer
            // skips empty tokens, so a;;b yields two entries.
            StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
            int i = 0;
            while (st.hasMoreElements()) {
                String t = st.nextToken();
                String[] tokens0 = new String[2];
                StringTokenizer st0 = new StringTokenizer(t, "=");
                int j = 0;
                while (st0.hasMoreElements()) {
                    // Only the first two pieces split on = are kept: k=v=w stores key k with value
                    // v, and a piece without = gets a null value.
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
                // Repeated keys are merged into an ArrayList in order of appearance. Example with
                // delim ";": a=1;b=2;a=3 gives {a=[1, 3], b=2}. When the earlier value is null,
                // containsKey holds but the null test fails, so the later value replaces it.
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

        // new BigDecimal(double) takes the exact binary value of the double, and a null Double
        // fails on unboxing with NullPointerException. With pointScale 2, 0.125 becomes 0.13 for
        // Round, 0.13 for Ceiling and 0.12 for Floor; -0.125 becomes -0.13, -0.12 and -0.13. Any
        // other scaleRound, null included, keeps the full scale.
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

        BigDecimal bd = value; // 初始取值
        // Uses the same modes as createBigDecimal, with pointScale narrowed to int. An unknown
        // mode returns value.toString() at its original scale, which can be exponent notation when
        // the scale is negative.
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
        // Returns the live map, not a copy, so changes made by a caller show up in this object. It
        // can be null after setLocalData(null).
        return localData;
    }

    /**
     * @param localData the localData to set
     */
    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }

}
