/*
 * Implements BaseOutputData around a localData map that only the getter, the setter and toString
 * touch; no serialization method reads or writes it. toJson always builds "{}", toJsonObject
 * parses that text, and toMap returns a fresh empty HashMap. fromJson checks and parses its input
 * and then calls fromJsonObject, which only rejects null.
 */
package cn.valnodex.bean.verify.insertbuyerregional.output;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <class describe>
 * <p>Description: 增加买家最近发货地（输出业务数据）</p>
 *
 */
public final class AuthorizeInsertBuyerRegionalOutputData implements BaseOutputData, Serializable
{

    // 序列化ID
    private static final long serialVersionUID = 1L;

    /**
     * 增加买家最近发货地（输出业务数据）
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("AuthorizeInsertBuyerRegionalOutputData{");
        sb.append("localData=").append(localData);
        sb.append("}");
        return sb.toString();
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
        {
            result = "{" + result.substring("{,".length());
        }
        return result;
    }

    /**
     * Builds a new map on each call rather than exposing localData, so edits to the result never
     * reach this object.
     */
    public Map<String, Object> toMap()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        return map;
    }

    /**
     * Null and zero-length input get separate messages; a malformed string such as "{a" is
     * rethrown as JSONException carrying the parser's message.
     */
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

        this.fromJsonObject(jsonObject);
    }

    public void fromJsonObject(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            throw new JSONException("传入的JSONObject对象为NULL！");
    }

    /**
     * Returns log text instead of throwing: a null map gives one message line ending in CRLF, and
     * any other map gives an empty string.
     */
    public String fromMap(Map<String, Object> map)
    {
        StringBuffer logResult = new StringBuffer("");
        if (map == null)
        {
            logResult.append("传入的map对象为NULL！").append("\r\n");
        }

        return logResult.toString();
    }

    /**
     * 创建 BigDecimal 对象
     *
     * @param value       老值
     * @param pointScale  小数点后保留位数
     * @param scaleRound  取舍方式
     */
    private BigDecimal createBigDecimal(Double value, long pointScale, String scaleRound)
    {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827...; a null value throws NullPointerException on
        // unboxing.
        BigDecimal bd = new BigDecimal(value);
        // Mode names match case-sensitively, and any other string, null included, returns the
        // value unscaled; with pointScale 0, 2.5 gives 3 under Round, 2.1 gives 3 under Ceiling,
        // -2.1 gives -3 under Floor.
        if ("Round".equals(scaleRound))
        {
            bd = bd.setScale((int) pointScale, BigDecimal.ROUND_HALF_UP);
        }
        else if ("Ceiling".equals(scaleRound))
        {
            bd = bd.setScale((int) pointScale, BigDecimal.ROUND_CEILING);
        }
        else if ("Floor".equals(scaleRound))
        {
            bd = bd.setScale((int) pointScale, BigDecimal.ROUND_FLOOR);
        }
        return bd;
    }

    /**
     * 将 BigDecimal 转换成String
     *
     * @param value       老值
     * @param pointScale  小数点后保留位数
     * @param scaleRound  取舍方式
     */
    private String bigDecimalToString(BigDecimal value, long pointScale, String scaleRound)
    {
        BigDecimal bd = value;
        if ("Round".equals(scaleRound))
        {
            bd = value.setScale((int) pointScale, BigDecimal.ROUND_HALF_UP);
        }
        else if ("Ceiling".equals(scaleRound))
        {
            bd = value.setScale((int) pointScale, BigDecimal.ROUND_CEILING);
        }
        else if ("Floor".equals(scaleRound))
        {
            bd = value.setScale((int) pointScale, BigDecimal.ROUND_FLOOR);
        }
        // toString may use exponent notation: 123 floored to pointScale -2 becomes "1E+2".
        return bd.toString();
    }

    public Map<String, Object> getLocalData()
    {
        return localData;
    }

    /**
     * Stores the reference as given, null included; a null then shows as localData=null in
     * toString.
     */
    public void setLocalData(Map<String, Object> localData)
    {
        this.localData = localData;
    }
}
