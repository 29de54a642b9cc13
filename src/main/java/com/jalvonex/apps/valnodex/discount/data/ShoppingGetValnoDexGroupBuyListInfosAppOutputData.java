/*
 * Holds one page of a group-buy goods list (the element objects plus count and pageCount) and
 * converts it to and from a JSON string, an org.json JSONObject and a plain Map. Each conversion
 * handles the three fields itself and hands every list element to the element class's own toJson,
 * toMap, fromJsonObject or fromMap. The JSON readers throw JSONException on bad input. fromMap
 * never throws for bad values and instead returns a text log of each field it skipped. localData
 * travels alongside but only appears in toString; no conversion writes or reads it.
 */
package com.jalvonex.apps.valnodex.discount.data;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShoppingGetValnoDexGroupBuyListInfosAppOutputData implements BaseOutputData, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null means the list was never set or was read as null. toMap keeps that null, toJson writes
     * it as an empty array, and the getter replaces it with an empty list on first call.
     */
    private List<ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO> GroupBuyGoodsInfos = null;

    private Integer count = null;

    private Integer pageCount = null;

    /**
     * Extra data kept on the object only; toJson, toMap, fromJson and fromMap all leave it out.
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    public List<ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO> getGroupBuyGoodsInfos(){
        if(this.GroupBuyGoodsInfos == null){
            this.GroupBuyGoodsInfos = new ArrayList<ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO>();
        }
        return this.GroupBuyGoodsInfos;
    }
    public void setGroupBuyGoodsInfos (List<ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO> GroupBuyGoodsInfos){
        this.GroupBuyGoodsInfos = GroupBuyGoodsInfos;
    }

    public Integer getCount(){
        return this.count;
    }

    public void setCount(Integer count){
        this.count = count;
    }

    public Integer getPageCount(){
        return this.pageCount;
    }

    public void setPageCount(Integer pageCount){
        this.pageCount = pageCount;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShoppingGetValnoDexGroupBuyListInfosAndroidOutputData{");
        sb.append("GroupBuyGoodsInfos=").append(GroupBuyGoodsInfos).append(", ");
        sb.append("count=").append(count).append(", ");
        sb.append("pageCount=").append(pageCount).append(", ");
        sb.append("localData=").append(this.localData);
        sb.append("}");
        return sb.toString();
    }
    /**
     * Builds the text with toJson and parses it back; any parse failure is rethrown as a
     * JSONException carrying the parser's message.
     */
    public JSONObject toJsonObject()
            throws JSONException
    {
        String json = toJson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
        }
        catch (Exception e)
        {
            throw new JSONException("生成的JSON字符串格式错误：" + e
                    .getMessage());
        }
    }

    /**
     * Each field is written with a leading comma, and the extra comma after the opening brace is
     * removed at the end. For an empty list, count 5 and no pageCount, the builder holds
     * {,"GroupBuyGoodsInfos":[],"count":5,"pageCount":null} and the result is
     * {"GroupBuyGoodsInfos":[],"count":5,"pageCount":null}.
     */
    public String toJson()
            throws JSONException
    {
        StringBuilder json = new StringBuilder();
        json.append("{");

        if (this.GroupBuyGoodsInfos != null)
        {
            json.append(",").append("\"GroupBuyGoodsInfos\":[");
            for (int i = 0; i < this.GroupBuyGoodsInfos.size(); i++) {
                String element = this.GroupBuyGoodsInfos.get(i).toJson();
                // The first element is written without a separator so the array does not begin
                // with a comma.
                if (i == 0)
                    json.append(element);
                else {
                    json.append(",").append(element);
                }
            }
            json.append("]");
        }
        else {
            json.append(",").append("\"GroupBuyGoodsInfos\":")
                    .append("[]");
        }

        if (this.count != null) {
            json.append(",").append("\"count\":")
                    .append(this.count.toString());
        } else {
            json.append(",").append("\"count\":")
                    .append("null");
        }

        if (this.pageCount != null) {
            json.append(",").append("\"pageCount\":")
                    .append(this.pageCount.toString());
        } else {
            json.append(",").append("\"pageCount\":")
                    .append("null");
        }

        json.append("}");

        String result = json.toString();
        // drop the leading separator written before the first field
        if (result.startsWith("{,")) {
            result = "{" + result.substring("{,".length());
        }
        return result;
    }
    /**
     * Unlike toJson, a null list stays null here instead of becoming empty, and null counts are
     * stored as null map values.
     */
    public Map<String, Object> toMap()
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if (this.GroupBuyGoodsInfos != null) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < this.GroupBuyGoodsInfos.size(); i++)
            {
                Map<String, Object> element = this.GroupBuyGoodsInfos.get(i).toMap();
                list.add(element);
            }
            map.put("GroupBuyGoodsInfos", list);
        } else {
            map.put("GroupBuyGoodsInfos", null);
        }
        map.put("count", this.count);
        map.put("pageCount", this.pageCount);
        return map;
    }


    /**
     * Null and empty strings are rejected before parsing, and parse errors are rethrown as
     * JSONException; the parsed object is then read by fromJsonObject.
     */
    public void fromJson(String json)
            throws JSONException
    {
        if (json == null)
            throw new JSONException("传入的JSON字符串为NULL！");
        if (json.length() == 0)
            throw new JSONException("传入的JSON字符串为空字符串！");
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new JSONException("传入的JSON字符串格式错误：" + e
                    .getMessage());
        }
        fromJsonObject(jsonObject);
    }

    /**
     * A key missing from the object leaves the matching field as it was, so reading into an
     * already filled instance can mix old and new values.
     */
    public void fromJsonObject(JSONObject jsonObject)
            throws JSONException
    {
        if (jsonObject == null)
            throw new JSONException("传入的JSONObject对象为NULL！");
        if (jsonObject.has("GroupBuyGoodsInfos")) {
            JSONArray groupBuyGoodsInfosJsonArray = null;
            try {
                Object obj = jsonObject.get("GroupBuyGoodsInfos");
                // A value whose text is null is treated as absent, which covers JSONObject.NULL
                // and also the JSON string "null". A present value that is not an array makes
                // getJSONArray throw, and that is rethrown with a field-specific message.
                if ((obj != null) && (!JSONObject.NULL.toString().equals(
                        obj.toString())))
                    groupBuyGoodsInfosJsonArray = jsonObject
                            .getJSONArray("GroupBuyGoodsInfos");
            } catch (JSONException e) {
                throw new JSONException("传入的JSON中GroupBuyGoodsInfos字段类型错误：需要JSON数组类型！");
            }
            // A null-like value clears the list, while an array replaces it with a new list,
            // dropping any earlier elements.
            if ((groupBuyGoodsInfosJsonArray == null) || (JSONObject.NULL.toString().equals(groupBuyGoodsInfosJsonArray.toString())))
                this.GroupBuyGoodsInfos = null;
            else {
                this.GroupBuyGoodsInfos = new ArrayList<ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO>();
                for (int i = 0; i < groupBuyGoodsInfosJsonArray.length(); i++) {
                    // An element that is not a JSON object makes getJSONObject throw, and that
                    // exception passes through unchanged.
                    JSONObject element = groupBuyGoodsInfosJsonArray.getJSONObject(i);
                    ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO elementO = new ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO();
                    elementO.fromJsonObject(element);
                    this.GroupBuyGoodsInfos.add(elementO);
                }
            }
        }

        if (jsonObject.has("count")) {
            try {
                // A null-like count leaves the previous value in place rather than clearing it.
                // getInt also accepts a numeric string and truncates doubles, so "7" and 7.9 both
                // give 7; other values throw and are rethrown with the field's message.
                Object obj = jsonObject.get("count");
                if ((obj != null) && (!JSONObject.NULL.toString().equals(
                        obj.toString())))
                    this.count = Integer.valueOf(jsonObject.getInt("count"));
            }
            catch (JSONException e) {
                throw new JSONException("传入的JSON中count字段类型错误：需要int类型！");
            }

            if (this.count != null)
            {
                if (JSONObject.NULL.toString().equals(this.count.toString())) {
                    this.count = null;
                }
            }

        }

        // pageCount follows the same rules as count.
        if (jsonObject.has("pageCount")) {
            try
            {
                Object obj = jsonObject.get("pageCount");
                if ((obj != null) && (!JSONObject.NULL.toString().equals(
                        obj.toString())))
                    this.pageCount = Integer.valueOf(jsonObject
                            .getInt("pageCount"));
            }
            catch (JSONException e) {
                throw new JSONException("传入的JSON中pageCount字段类型错误：需要int类型！");
            }

            if (this.pageCount != null)
            {
                if (JSONObject.NULL.toString().equals(this.pageCount.toString())) {
                    this.pageCount = null;
                }
            }

        }
    }

    /**
     * Bad input never throws here: each field that is null or of the wrong type is left unchanged
     * and noted, one message per line ending in \r\n, and the joined log is returned. An empty
     * string means every field was taken.
     */
    public String fromMap(Map<String, Object> map)
    {
        StringBuffer logResult = new StringBuffer("");

        if (map == null) {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        List<?> groupBuyGoodsInfosMapArray = null;

        // Only an ArrayList is accepted; another List type such as a LinkedList is reported as
        // unexpected, and the current list is kept. The expected type in the message is the
        // current list's class, or ArrayList when the list is null.
        if (map.get("GroupBuyGoodsInfos") == null)
        {
            logResult.append("传入的map对象中GroupBuyGoodsInfos字段为NULL！").append("\r\n");
        } else if (!(map.get("GroupBuyGoodsInfos") instanceof ArrayList<?>))
        {
            logResult.append("传入的map对象中GroupBuyGoodsInfos字段类型非预期！预期 — " + String.valueOf(this.GroupBuyGoodsInfos == null ? ArrayList.class : this.GroupBuyGoodsInfos.getClass()) + "；传入 — " +
                    String.valueOf(map.get("GroupBuyGoodsInfos").getClass())).append("\r\n");
        }
        else
        {
            // The element type is checked inside the loop. A Map that is not a HashMap is copied,
            // and an element that is not a Map is skipped and noted.
            groupBuyGoodsInfosMapArray = (ArrayList<?>) map.get("GroupBuyGoodsInfos");
        }
        HashMap<String, Object> element;
        if (groupBuyGoodsInfosMapArray != null) {
            // A valid list replaces the field with a new list, so earlier elements are dropped
            // even if every entry is then skipped.
            this.GroupBuyGoodsInfos = new ArrayList<ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO>();
            for (int i = 0; i < groupBuyGoodsInfosMapArray.size(); i++) {
                Object item = groupBuyGoodsInfosMapArray.get(i);
                if (!(item instanceof Map<?, ?>)) {
                    logResult.append("传入的map对象中GroupBuyGoodsInfos字段第" + i + "个元素类型非预期！").append("\r\n");
                    continue;
                }
                element = item instanceof HashMap<?, ?> ? (HashMap<String, Object>) item : new HashMap<String, Object>((Map<String, Object>) item);

                ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO elementO = new ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO();
                elementO.fromMap(element);
                this.GroupBuyGoodsInfos.add(elementO);
            }
        }

        if (map.get("count") == null) {
            logResult.append("传入的map对象中count字段为NULL！").append("\r\n");
        } else if (!(map.get("count") instanceof Integer)) {
            logResult.append("传入的map对象中count字段类型非预期！预期 — " + String.valueOf(Integer.class) + "；传入 — " +
                    String.valueOf(map.get("count").getClass())).append("\r\n");
        }
        else
        {
            this.count = ((Integer) map.get("count"));
        }

        if (map.get("pageCount") == null) {
            logResult.append("传入的map对象中pageCount字段为NULL！").append("\r\n");
        } else if (!(map.get("pageCount") instanceof Integer)) {
            logResult.append("传入的map对象中pageCount字段类型非预期！预期 — " + String.valueOf(Integer.class) + "；传入 — " +
                    String.valueOf(map.get("pageCount").getClass())).append("\r\n");
        }
        else
        {
            this.pageCount = ((Integer) map.get("pageCount"));
        }
        return logResult.toString();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so rounding can differ from the decimal
     * as written: 2.345 is stored as 2.34499999…, and Round to scale 2 gives 2.34, not 2.35. A
     * mode other than Round, Ceiling or Floor returns the unscaled value, and a null value fails
     * at doubleValue.
     */
    private BigDecimal createBigDecimal(Double value, long pointScale, String scaleRound)
    {
        BigDecimal bd = new BigDecimal(value.doubleValue());
        if ("Round".equals(scaleRound))
            bd = bd.setScale((int) pointScale, RoundingMode.HALF_UP);
        else if ("Ceiling".equals(scaleRound))
            bd = bd.setScale((int) pointScale, RoundingMode.CEILING);
        else if ("Floor".equals(scaleRound))
            bd = bd.setScale((int) pointScale, RoundingMode.FLOOR);
        return bd;
    }

    /**
     * Applies the same three modes to an existing BigDecimal; any other mode returns the value's
     * own toString. That text can be in exponent form, for example 1E-7.
     */
    private String bigDecimalToString(BigDecimal value, long pointScale, String scaleRound) {
        BigDecimal bd = value;
        if ("Round".equals(scaleRound))
            bd = value.setScale((int) pointScale, RoundingMode.HALF_UP);
        else if ("Ceiling".equals(scaleRound))
            bd = value.setScale((int) pointScale, RoundingMode.CEILING);
        else if ("Floor".equals(scaleRound))
            bd = value.setScale((int) pointScale, RoundingMode.FLOOR);
        return bd.toString();
    }

    /**
     * Returns the map itself, so changes made by the caller show in this object; setLocalData
     * swaps in the given map, and toString prints a null one as null.
     */
    public Map<String, Object> getLocalData() {
        return this.localData;
    }
    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }}
