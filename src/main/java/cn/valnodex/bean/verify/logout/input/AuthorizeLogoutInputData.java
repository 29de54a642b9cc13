/*
 * Input value object for the account-service logout request. It defines no request fields, so its
 * conversions only check their input and return empty results. fromJson rejects null or empty
 * text, parses it and passes the JSONObject to fromJsonObject, which only rejects null.
 * toJsonObject reparses the fixed "{}" from toJson, and toMap returns a new empty map. The
 * localData map is separate state that no conversion writes; it is reached through the accessors
 * and toString, while parseRequestParam turns a delimited name=value string into a map and groups
 * repeated names into lists.
 */
package cn.valnodex.bean.verify.logout.input;

import com.jalvonex.apps.valnodex.utils.RequestParamException;
import com.jalvonex.apps.valnodex.dataApi.BaseInputData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号服务注销协议的输入值对象<br/>
 *
 */
public final class AuthorizeLogoutInputData implements BaseInputData, Serializable, Cloneable
{

    private static final long serialVersionUID = 1L;

    /**
     * Free-form map kept beside the request. toJson, toMap and the from* methods neither read nor
     * fill it, and as a non-transient field it takes part in Java serialization.
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    //-----------------------Object public method-----------------------

    /**
     * 格式化本对象的toString方法
     *
     * 它会将本对象内的localData字段格式化为字符串后输出
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("AuthorizeLogoutInputData{");

        // StringBuilder.append(Object) prints the map's own toString, or "null" if setLocalData
        // was given null.
        sb.append("localData=").append(localData);
        sb.append("}");

        return sb.toString();
    }

    //-----------------------BaseInputData methods-----------------------

    /**
     * 将JSON串解析为JSONObject后交给fromJsonObject处理，该方法不会生成新的对象
     * @param json 传入的JSON字符串
     * @throws JSONException 传入的JSON串为NULL、为空或格式错误时抛出
     */
    @Override
    public void fromJson(String json) throws JSONException
    {
        // Null and empty input are rejected before parsing, each with its own message. A
        // whitespace-only string passes both checks and fails in the JSONObject constructor
        // instead.
        if (json == null)
        {
            throw new JSONException("传入的JSON字符串为NULL！");
        }
        if (json.length() == 0)
        {
            throw new JSONException("传入的JSON字符串为空字符串！");
        }

        JSONObject jsonObject = null;

        //1.将json字符串转为JSONObject对象
        try
        {
            jsonObject = new JSONObject(json);
        }
        catch (Exception e)
        {
            // Any parser failure, not only a JSONException, is rewrapped as a JSONException
            // carrying the parser's message, so callers handle one exception type.
            throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }

        //2.将JSONObject对象内的实体对象设置到当前对象中。
        fromJsonObject(jsonObject);
    }

    /**
     * 校验传入的JSONObject对象，本对象没有需要赋值的字段
     * @param jsonObject 传入的JSONObject对象
     * @throws JSONException 传入的JSONObject为NULL时抛出
     */
    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException
    {
        // Non-null is the only rule enforced. Keys in the object are not read, so {"a":1} and {}
        // leave this object in the same state.
        if (jsonObject == null)
        {
            throw new JSONException("传入的JSONObject对象为NULL！");
        }

    }

    /**
     * 校验传入的Map对象，本对象没有需要赋值的字段<br/>
     * @param map 传入的Map对象
     * @return 处理过程中出现的问题信息，没有问题时返回空字符串，不会返回NULL
     */
    @Override
    public String fromMap(Map<String, Object> map)
    {
        StringBuffer logResult = new StringBuffer("");

        // Problems are returned as text instead of thrown. A null map yields one CRLF-terminated
        // message, and any non-null map, even an empty one, yields "".
        if (map == null)
        {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        return logResult.toString();
    }

    /**
     * 将本对象转换为JSON对象
     * @return JSON对象
     * @throws JSONException 生成的JSON串格式错误时抛出
     */
    @Override
    public JSONObject toJsonObject() throws JSONException
    {
        // The JSON object is built from the string form so that it always matches toJson; "{}"
        // parses to an empty JSONObject.
        String json = toJson();

        JSONObject jsonObject = null;

        try
        {
            jsonObject = new JSONObject(json);
        }
        catch (Exception e)
        {
            throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }

        return jsonObject;
    }

    /**
     * 将本对象转换为JSON格式串
     * @return 本对象没有可输出的字段，返回空的JSON对象串，不会返回NULL
     * @throws JSONException 对象转JSON时可能抛出的异常
     */
    @Override
    public String toJson() throws JSONException
    {
        StringBuilder json = new StringBuilder("{");

        json.append("}");

        String result = json.toString();
        // A comma right after the opening brace is removed, so {,"a":1} would become {"a":1}; "{}"
        // does not match and is returned unchanged.
        if (result.startsWith("{,"))
        {
            result = "{" + result.substring("{,".length());
        }

        return result;
    }

    /**
     * 将本对象转换为Map对象<br/>
     * @return 空的Map对象，不会返回NULL
     */
    @Override
    public Map<String, Object> toMap()
    {
        // A new map is built on each call rather than handing out localData, so callers can modify
        // it without affecting this object.
        Map<String, Object> map = new HashMap<String, Object>();

        return map;
    }

    //-----------------------BaseInputData methods-----------------------

    /**
     * 校验传入的请求参数，本对象没有需要赋值的字段
     * @param reqMap 传入的请求参数列表
     * @throws RequestParamException 传入的请求参数为NULL时抛出
     */
    @Override
    public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException
    {
        // Only a null map is rejected; empty or populated maps are accepted and none of their
        // entries are read.
        if (reqMap == null)
        {
            throw new RequestParamException("传入的reqMap对象为NULL！");
        }

    }

    /**
     * 返回一个新的实例，localData不会被复制
     *
     * @return 新的对象
     * @throws CloneNotSupportedException 声明自接口，本方法不会抛出
     */
    @Override
    public BaseInputData clone() throws CloneNotSupportedException
    {
        // A new instance is built instead of calling super.clone(), so the copy gets its own empty
        // localData rather than this object's map.
        return new AuthorizeLogoutInputData();
    }

    //-----------------------utils-----------------------

    /**
     * 根据传入的参数字符串和参数分隔符，解析出请求参数
     *
     * @param requestParams 参数字符串
     * @param splitter 参数分隔符
     * @return 解析完成后的请求参数集合，任一参数为NULL时返回NULL，<font color="red">注意：该方法为浅解析，即不会解析请求参数的value中嵌套的参数字符串</font>
     */
    private Map<String, Object> parseRequestParam(String requestParams, String splitter)
    {
        // Either argument being null gives null rather than an empty map, so callers must check
        // the result.
        if (requestParams == null || splitter == null)
        {
            return null;
        }

        Map<String, Object> reqMap;
        String requestParamTemp = requestParams;

        //修改分隔符
        while (requestParamTemp.indexOf(splitter) >= 0)
        {
            // Each splitter occurrence becomes ^ so that one StringTokenizer delimiter splits the
            // pairs; a ^ already in the input also separates pairs. With splitter &, a=1&a=2&b=3
            // becomes a=1^a=2^b=3.
            requestParamTemp = requestParamTemp.replace(splitter, "^");
        }

        String[][] tokens;
        {
            StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
            // The rows are sized by countTokens before iterating. StringTokenizer skips empty
            // segments, so a=1^^b=2 gives two rows.
            tokens = new String[st.countTokens()][2];
            int i = 0;
            while (st.hasMoreElements())
            {
                String t = st.nextToken();

                String[] tokens0 = new String[2];
                // Each segment splits on =; a segment with no = leaves the value null, so flag
                // gives [flag, null].
                StringTokenizer st0 = new StringTokenizer(t, "=");
                int j = 0;
                while (st0.hasMoreElements())
                {
                    if (j < tokens0.length)
                    {
                        tokens0[j] = st0.nextToken();
                    }
                    j++;
                }

                tokens[i] = tokens0;
                i++;
            }
        }

        reqMap = new HashMap<String, Object>();

        for (int i = 0; i < tokens.length; i++)
        {
            String[] tokens0 = tokens[i];
            //处理重复参名
            if (reqMap.containsKey(tokens0[0]) && reqMap.get(tokens0[0]) != null)
            {
                Object value = reqMap.get(tokens0[0]);
                if (value instanceof ArrayList)
                {
                    ArrayList<String> arrayListValue = (ArrayList<String>) value;
                    arrayListValue.add(tokens0[1]);
                    reqMap.put(tokens0[0], arrayListValue);
                }
                else if (value instanceof String)
                {
                    ArrayList<String> arrayListValue = new ArrayList<String>();
                    arrayListValue.add(String.valueOf(value));
                    arrayListValue.add(tokens0[1]);
                    reqMap.put(tokens0[0], arrayListValue);
                }
            }
            else
            {
                reqMap.put(tokens0[0], tokens0[1]);
            }

        }

        return reqMap;
    }

    //-----------------------getter and setter methods-----------------------


    public Map<String, Object> getLocalData()
    {
        // Returns the live map, so a caller's changes show up in this object and in toString.
        return localData;
    }

    public void setLocalData(Map<String, Object> localData)
    {
        // Stores the reference without copying; null is accepted.
        this.localData = localData;
    }

}
