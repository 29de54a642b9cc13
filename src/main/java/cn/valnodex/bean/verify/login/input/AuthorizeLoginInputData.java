/*
 * Implements BaseInputData around a localData map reachable only through its getter, setter and
 * toString. toJson yields "{}", toMap an empty map, and the from* methods only reject null input.
 * parseRequestParam is a separate helper that turns a delimited key=value string into a map,
 * folding repeated keys into lists.
 */
package cn.valnodex.bean.verify.login.input;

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
 * <class describe>
 * <p>Description: 登录（输入业务数据）</p>
 *
 */
public final class AuthorizeLoginInputData implements BaseInputData, Serializable, Cloneable
{

    // 序列化ID
    private static final long serialVersionUID = 1L;

    /**
     * 登录（输入业务数据）
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("AuthorizeLoginInputData{");
        sb.append("localData=").append(localData);
        sb.append("}");
        return sb.toString();
    }

    public void fromJson(String json) throws JSONException
    {
        if (json == null)
            throw new JSONException("传入的JSON字符串为NULL！");
        if (json.length() == 0)
            throw new JSONException("传入的JSON字符串为空字符串！");

        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(json);
        }
        catch (Exception e)
        {
            throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }

        fromJsonObject(jsonObject);
    }

    public void fromJsonObject(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            throw new JSONException("传入的JSONObject对象为NULL！");
    }

    public String fromMap(Map<String, Object> map)
    {
        StringBuffer logResult = new StringBuffer("");

        if (map == null)
        {
            logResult.append("传入的map对象为NULL！").append("\r\n");
        }

        return logResult.toString();
    }

    public JSONObject toJsonObject() throws JSONException
    {
        String json = this.toJson();
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
        }
        catch (Exception e)
        {
            throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }
    }

    public String toJson() throws JSONException
    {
        StringBuilder json = new StringBuilder("{");
        json.append("}");
        String result = json.toString();
        if (result.startsWith("{,"))
            result = "{" + result.substring("{,".length());
        return result;
    }

    public Map<String, Object> toMap()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        return map;
    }

    /**
     * Unlike fromMap, a null reqMap raises RequestParamException; a non-null map is accepted
     * without reading any entry.
     */
    public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException
    {
        if (reqMap == null)
            throw new RequestParamException("传入的reqMap对象为NULL！");
    }

    /**
     * Returns a new empty instance instead of calling super.clone, so the copy's localData is a
     * fresh empty map, not this one's.
     */
    public BaseInputData clone() throws CloneNotSupportedException
    {
        return new AuthorizeLoginInputData();
    }

    /**
     * 重点解析请求字符串
     */
    private Map<String, Object> parseRequestParam(final String requestParam, final String delim)
    {
        // Stays null when requestParam or delim is null, so callers must check the result.
        Map<String, Object> reqMap = null;

        if (requestParam != null && delim != null)
        {
            String requestParamTemp = requestParam;
            // Repeats until no delim is left, since one pass can form new ones: delim "^^" on
            // "a^^^^b" gives "a^^b", then "a^b"; any "^" already present also becomes a separator.
            while (requestParamTemp.indexOf(delim) >= 0)
            {
                requestParamTemp = requestParamTemp.replace(delim, "^");
            }

            // The tokenizer skips empty tokens, so "a=1&&b=2" with delim "&" gives two rows;
            // counting with an identical tokenizer keeps the array length equal to the rows filled
            // below.
            String[][] tokens = new String[new StringTokenizer(requestParamTemp, "^").countTokens()][2];
            StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
            int i = 0;
            int j;
            while (st.hasMoreElements())
            {
                String t = st.nextToken();
                StringTokenizer st0 = new StringTokenizer(t, "=");
                String[] tokens0 = new String[2];
                // Only the first two "="-separated pieces are kept: "a=1=2" gives key "a" and
                // value "1", a token without "=" gives a null value, and a token of only "="
                // leaves both null, making null a possible key.
                for (j = 0; st0.hasMoreElements(); j++)
                {
                    String token = st0.nextToken();
                    if (j < tokens0.length)
                        tokens0[j] = token;// 只取等号左右两边
                }

                tokens[i] = tokens0;
                i++;
            }

            reqMap = new HashMap<String, Object>();
            Object value = null;
            ArrayList arrayListValue;
            for (i = 0; i < tokens.length; i++)
            {
                String[] tokens0 = tokens[i];
                // A repeated key whose stored value is non-null becomes a list in arrival order:
                // "a=1&a=2&a=3" gives a=[1, 2, 3]; over a stored null, the later pair just
                // overwrites.
                if (reqMap.containsKey(tokens0[0]) && reqMap.get(tokens0[0]) != null)// 针对同名多值，转换成ArrayList
                {
                    value = reqMap.get(tokens0[0]);
                    if (value instanceof ArrayList)// 如果已经是ArrayList
                    {
                        arrayListValue = (ArrayList) value;
                        arrayListValue.add(tokens0[1]);
                        reqMap.put(tokens0[0], arrayListValue);
                    }
                    else if (value instanceof String)//Map原来的是String类型
                    {
                        arrayListValue = new ArrayList<String>();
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
        }
        return reqMap;
    }

    public Map<String, Object> getLocalData()
    {
        return localData;
    }

    public void setLocalData(Map<String, Object> localData)
    {
        this.localData = localData;
    }
}
