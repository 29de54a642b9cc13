/*
 * Output value object for the account-service logout response that has no response fields of its
 * own. toJson always yields "{}", toJsonObject reparses that string, toMap returns a new empty
 * map, and the from* methods only check their input. fromJson rejects null or empty text, parses
 * it and passes the JSONObject to fromJsonObject. The localData map sits apart from these
 * conversions and is reached only through the accessors and toString.
 */
package cn.valnodex.bean.verify.logout.output;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号服务注销协议的返回值对象<br/>
 *
 */
public final class AuthorizeLogoutOutputData implements BaseOutputData, Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Not read or written by any conversion method here; as a non-transient field it is part of
     * Java serialization.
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
        final StringBuilder sb = new StringBuilder("AuthorizeLogoutOutputData{");

        sb.append("localData=").append(localData);
        sb.append("}");

        return sb.toString();
    }

    //-----------------------BaseOutputData methods-----------------------

    /**
     * 将本对象转换为JSON对象
     * @return JSON对象
     * @throws JSONException 生成的JSON串格式错误时抛出
     */
    @Override
    public JSONObject toJsonObject() throws JSONException
    {
        String json = toJson();

        JSONObject jsonObject = null;

        try
        {
            // Reparsing toJson's output keeps both forms in step; "{}" gives an empty JSONObject.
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
        // Removes a comma directly after the opening brace, as in {,"a":1}; "{}" passes through
        // unchanged.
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
        // A fresh map on every call, independent of localData.
        Map<String, Object> map = new HashMap<String, Object>();

        return map;
    }

    //-----------------------BaseOutputData methods-----------------------

    /**
     * 将JSON串解析为JSONObject后交给fromJsonObject处理，该方法不会生成新的对象
     * @param json 传入的JSON字符串
     * @throws JSONException 传入的JSON串为NULL、为空或格式错误时抛出
     */
    @Override
    public void fromJson(String json) throws JSONException
    {
        if (json == null)
        {
            throw new JSONException("传入的JSON字符串为NULL！");
        }
        // Empty text is caught here with its own message; whitespace-only text gets past this and
        // fails in the parser.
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
            // Every parser failure is rewrapped as a JSONException carrying the parser's message.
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
        // Keys in a non-null object are not read, so any non-null object leaves this object
        // unchanged.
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

        // Reports a null map as a CRLF-terminated message instead of throwing; a non-null map
        // returns "".
        if (map == null)
        {
            logResult.append("传入的map对象为NULL！").append("\r\n");
            return logResult.toString();
        }

        return logResult.toString();
    }

    //-----------------------getter and setter methods-----------------------


    public Map<String, Object> getLocalData()
    {
        // Returns the live map, not a copy.
        return localData;
    }

    public void setLocalData(Map<String, Object> localData)
    {
        // Keeps the caller's reference; null makes toString print localData=null.
        this.localData = localData;
    }

}
