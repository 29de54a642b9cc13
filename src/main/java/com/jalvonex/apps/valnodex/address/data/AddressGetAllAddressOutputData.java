/*
 * Holds one page of an address listing (page size, page number, total count and a list of address
 * elements) and converts it to and from a JSON string, a JSONObject and a Map. toJsonObject builds
 * on toJson, and fromJson parses the text and hands the object to fromJsonObject, which passes
 * each list entry to the element type's own fromJsonObject; toMap and fromMap also work element by
 * element. localData appears in toString but in no JSON or map output.
 */
package com.jalvonex.apps.valnodex.address.data;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输出数据对象。
 */
public final class AddressGetAllAddressOutputData extends Entity implements BaseOutputData {

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 字段
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 整数。每页数量。
     */
    private Integer pageSize;
    /**
     * 整数。第几页。
     */
    private Integer pageNumber;
    /**
     * 整数。总数。
     */
    private Integer totalCount;
    /**
     * 地址的列表。
     */
    private List<AddressGetAllAddressAddressListElementO> addressList;

    // 构造函数 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public AddressGetAllAddressOutputData() {
        // All four fields start null, so a fresh object serializes every key with a null value
        // until setters or a from* method fill them.
        this.pageSize = null;
        this.pageNumber = null;
        this.totalCount = null;
        this.addressList = null;

        // localData is created here so getLocalData returns a usable map on a new object;
        // setLocalData can still replace it, including with null.
        this.localData = new HashMap<String, Object>();
    }

    // 属性方法 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** 每页数量。 */
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /** 第几页。 */
    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    /** 总数。 */
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /** 地址的列表。 */
    public List<AddressGetAllAddressAddressListElementO> getAddressList() {
        // 初始化 addressList
        if (this.addressList == null) {
            // Creates an empty list on first access so this getter never returns null and callers
            // can add to the returned live list directly; once it has run, toJson writes
            // "addressList":[] instead of "addressList":null.
            this.addressList = new ArrayList<AddressGetAllAddressAddressListElementO>();
        }
        return addressList;
    }

    public void setAddressList(List<AddressGetAllAddressAddressListElementO> addressList) {
        this.addressList = addressList;
    }

    @Override
    public String toString() {
        // Prints every field including localData, which toJson and toMap leave out; addressList is
        // printed through the list's own toString.
        StringBuilder sb = new StringBuilder("AddressGetAllAddressOutputData{");
        sb.append("pageSize=").append(pageSize).append(", ");
        sb.append("pageNumber=").append(pageNumber).append(", ");
        sb.append("totalCount=").append(totalCount).append(", ");
        sb.append("addressList=").append(addressList).append(", ");
        sb.append("localData=").append(localData);
        sb.append("}");
        return sb.toString();
    }

    // 接口方法 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // 生成JSON字符串
        String json = toJson();

        // 生成JSONObject对象
        try {
            // Re-parses the text toJson just built; a parse failure of any exception type is
            // rethrown as a JSONException carrying the parser's message.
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

        // pageSize：Integer
        if (this.pageSize != null) {
            // Every field is written with a leading comma, and null fields are written as literal
            // null rather than skipped, so each call emits the same four keys. Example: pageSize
            // 20 with the rest null gives {,"pageSize":20,"pageNumber":null,... before the trim
            // below.
            json.append(",").append("\"pageSize\":").append(this.pageSize.toString());
        } else {
            json.append(",").append("\"pageSize\":").append("null");
        }

        // pageNumber：Integer
        if (this.pageNumber != null) {
            json.append(",").append("\"pageNumber\":").append(this.pageNumber.toString());
        } else {
            json.append(",").append("\"pageNumber\":").append("null");
        }

        // totalCount：Integer
        if (this.totalCount != null) {
            json.append(",").append("\"totalCount\":").append(this.totalCount.toString());
        } else {
            json.append(",").append("\"totalCount\":").append("null");
        }

        // addressList：AddressGetAllAddressAddressListElementO
        if (this.addressList != null) {
            json.append(",").append("\"addressList\":");
            json.append("[");
            // Each element's own toJson output is inserted as-is, with commas only between
            // elements; an empty list yields [].
            for (int i = 0; i < this.addressList.size(); i ++) {
                String element = this.addressList.get(i).toJson();
                if (i == 0) {
                    json.append(element);
                } else {
                    json.append(",").append(element);
                }
            }
            json.append("]");
        } else {
            json.append(",").append("\"addressList\":").append("null");
        }

        json.append("}");
        String result = json.toString();
        // Because every field adds a leading comma, the built text always begins with "{,", and
        // this turns it into valid JSON: {,"pageSize":20,...} becomes {"pageSize":20,...}.
        if (result.startsWith(("{,"))) {
            result = "{" + result.substring("{,".length());
        }
        return result;
    }

    @Override
    public Map<String, Object> toMap() {
        // Null counts are stored as null values, so all four keys are present in every result.
        Map<String, Object> map = new HashMap<String, Object>();

        // pageSize：Integer
        map.put("pageSize", this.pageSize);

        // pageNumber：Integer
        map.put("pageNumber", this.pageNumber);

        // totalCount：Integer
        map.put("totalCount", this.totalCount);

        // addressList：AddressGetAllAddressAddressListElementO
        if (this.addressList != null) {
            // An ArrayList is built because fromMap accepts addressList only when it is an
            // ArrayList, so the list-level shape written here matches what fromMap reads.
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < this.addressList.size(); i ++) {
                Map<String, Object> element = this.addressList.get(i).toMap();
                list.add(element);
            }
            map.put("addressList", list);
        } else {
            map.put("addressList", null);
        }

        return map;
    }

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
        // Null and empty text are rejected first; any exception from the parser is wrapped in a
        // JSONException, so callers handle one exception type.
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

        // pageSize：Integer
        if (jsonObject.has("pageSize")) {
            // A missing key leaves pageSize untouched. A JSON null skips the assignment, so the
            // field keeps whatever it held before, and a non-integer value makes getInt fail and
            // is reported with the int-type message.
            try {
                Object valueObject = jsonObject.get("pageSize");
                if (valueObject != null && !JSONObject.NULL.toString().equals(valueObject.toString())) {
                    this.pageSize = jsonObject.getInt("pageSize");
                }
            } catch (JSONException e) {
                throw new JSONException("传入的JSON中pageSize字段类型错误：需要int类型！");
            }
            if (this.pageSize == null || JSONObject.NULL.toString().equals(this.pageSize.toString())) {
                this.pageSize = null;
            }
        }

        // pageNumber：Integer
        if (jsonObject.has("pageNumber")) {
            // pageNumber follows the same rules as pageSize: an absent key or a JSON null keeps
            // the prior value, and a non-integer value throws.
            try {
                Object valueObject = jsonObject.get("pageNumber");
                if (valueObject != null && !JSONObject.NULL.toString().equals(valueObject.toString())) {
                    this.pageNumber = jsonObject.getInt("pageNumber");
                }
            } catch (JSONException e) {
                throw new JSONException("传入的JSON中pageNumber字段类型错误：需要int类型！");
            }
            if (this.pageNumber == null || JSONObject.NULL.toString().equals(this.pageNumber.toString())) {
                this.pageNumber = null;
            }
        }

        // totalCount：Integer
        if (jsonObject.has("totalCount")) {
            // totalCount is read under the same rules as the other two counts.
            try {
                Object valueObject = jsonObject.get("totalCount");
                if (valueObject != null && !JSONObject.NULL.toString().equals(valueObject.toString())) {
                    this.totalCount = jsonObject.getInt("totalCount");
                }
            } catch (JSONException e) {
                throw new JSONException("传入的JSON中totalCount字段类型错误：需要int类型！");
            }
            if (this.totalCount == null || JSONObject.NULL.toString().equals(this.totalCount.toString())) {
                this.totalCount = null;
            }
        }

        // addressList：AddressGetAllAddressAddressListElementO
        if (jsonObject.has("addressList")) {
            // Unlike the counts, an explicit JSON null here sets addressList to null through the
            // else branch below; a value that is not an array is reported with the array-type
            // message.
            JSONArray addressListJsonArray = null;
            try {
                Object valueObject = jsonObject.get("addressList");
                if (valueObject != null && !JSONObject.NULL.toString().equals(valueObject.toString())) {
                    addressListJsonArray = jsonObject.getJSONArray("addressList");
                }
            } catch (JSONException e) {
                throw new JSONException("传入的JSON中addressList字段类型错误：需要JSON数组类型！");
            }
            if (addressListJsonArray != null && !JSONObject.NULL.toString().equals(addressListJsonArray.toString())) {
                // A present array replaces the whole list rather than appending to it. Each entry
                // must be a JSON object, because getJSONObject throws for anything else and that
                // JSONException propagates unchanged, since it is outside the try.
                this.addressList = new ArrayList<AddressGetAllAddressAddressListElementO>();
                for (int i = 0; i < addressListJsonArray.length(); i ++) {
                    JSONObject element = addressListJsonArray.getJSONObject(i);
                    AddressGetAllAddressAddressListElementO object = new AddressGetAllAddressAddressListElementO();
                    object.fromJsonObject(element);
                    this.addressList.add(object);
                }
            } else {
                this.addressList = null;
            }
        }
    }

    @Override
    public String fromMap(Map<String, Object> map) {
        // 操作结果描述
        StringBuffer logResult = new StringBuffer("");

        // 判断传入的Map对象是否为NULL
        if (map == null) {
            // A null map returns at once with this single message and changes nothing.
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        // pageSize：java.lang.Integer
        if (map.get("pageSize") == null) {
            // The instanceof check requires exactly Integer, so a count given as 20L is logged as
            // class java.lang.Long rather than converted.
            logResult.append("传入的map对象中pageSize字段为NULL！").append("\r\n");
        } else if (!(map.get("pageSize") instanceof java.lang.Integer)) {
            // 类型不符合预期
            logResult.append("传入的map对象中pageSize字段类型非预期！").append("预期 — ").append(String.valueOf(java.lang.Integer.class)).append("；传入 — ").append(String.valueOf(map.get("pageSize").getClass())).append("\r\n");
        } else {
            this.pageSize = (java.lang.Integer) map.get("pageSize");
        }

        // pageNumber：java.lang.Integer
        if (map.get("pageNumber") == null) {
            logResult.append("传入的map对象中pageNumber字段为NULL！").append("\r\n");
        } else if (!(map.get("pageNumber") instanceof java.lang.Integer)) {
            // 类型不符合预期
            logResult.append("传入的map对象中pageNumber字段类型非预期！").append("预期 — ").append(String.valueOf(java.lang.Integer.class)).append("；传入 — ").append(String.valueOf(map.get("pageNumber").getClass())).append("\r\n");
        } else {
            this.pageNumber = (java.lang.Integer) map.get("pageNumber");
        }

        // totalCount：java.lang.Integer
        if (map.get("totalCount") == null) {
            logResult.append("传入的map对象中totalCount字段为NULL！").append("\r\n");
        } else if (!(map.get("totalCount") instanceof java.lang.Integer)) {
            // 类型不符合预期
            logResult.append("传入的map对象中totalCount字段类型非预期！").append("预期 — ").append(String.valueOf(java.lang.Integer.class)).append("；传入 — ").append(String.valueOf(map.get("totalCount").getClass())).append("\r\n");
        } else {
            this.totalCount = (java.lang.Integer) map.get("totalCount");
        }

        // addressList：java.util.List<AddressGetAllAddressAddressListElementO>
        java.util.ArrayList<java.util.HashMap<java.lang.String, Object>> addressListMapArray = null;
        // addressList must be a java.util.ArrayList in particular; any other List implementation
        // is logged as an unexpected type and leaves the field unchanged.
        if (map.get("addressList") == null) {
            logResult.append("传入的map对象中addressList字段为NULL！").append("\r\n");
        } else if (!(map.get("addressList") instanceof java.util.ArrayList)) {
            // 类型不符合预期
            logResult.append("传入的map对象中addressList字段类型非预期！").append("预期 — ").append(String.valueOf(java.util.ArrayList.class)).append("；传入 — ").append(String.valueOf(map.get("addressList").getClass())).append("\r\n");
        } else {
            addressListMapArray = (java.util.ArrayList<java.util.HashMap<java.lang.String, Object>>) map.get("addressList");
        }
        // The list is rebuilt only when a usable ArrayList was found. Each entry is read as a
        // HashMap and passed to the element's fromMap, whose return value is not added to this
        // log.
        if (addressListMapArray != null) {
            this.addressList = new ArrayList<AddressGetAllAddressAddressListElementO>();
            for (int i = 0; i < addressListMapArray.size(); i ++) {
                HashMap<String, Object> element = addressListMapArray.get(i);
                AddressGetAllAddressAddressListElementO object = new AddressGetAllAddressAddressListElementO();
                object.fromMap(element);
                this.addressList.add(object);
            }
        }

        return logResult.toString();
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
