/*
 * Holds the input for the session-generating authorize call, which has no fields of its own beyond
 * a localData map. Its JSON, map and request-parameter entry points only check for null or empty
 * input. toJson always yields "{}" and toMap an empty map, so toJsonObject parses "{}" into an
 * empty object.
 */
package cn.valnodex.bean.verify.generatesession.input;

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
 * 认证接口生成会话入参类
 */
@SuppressWarnings("all")
public final class AuthorizeGenerateSessionInputData implements BaseInputData, Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shown by toString only; toJson, toMap and clone neither write nor copy it.
	 */
	private Map<String, Object> localData = new HashMap<String, Object>();

	public AuthorizeGenerateSessionInputData() {
		super();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AuthorizeGenerateSessionInputData{");
		sb.append("localData=").append(localData);
		sb.append("}");
		return sb.toString();
	}
	@Override
	public void fromJson(final String json) throws JSONException {
		if (json == null) {
			throw new JSONException("传入的JSON字符串为NULL！");
		} else if (json.length() == 0) {
			throw new JSONException("传入的JSON字符串为空字符串！");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (final Exception e) {
			throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
		}
		this.fromJsonObject(jsonObject);
	}
	@Override
	public void fromJsonObject(final JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			throw new JSONException("传入的JSONObject对象为NULL！");
		}
	}
	@Override
	public String fromMap(Map<String, Object> map) {
		StringBuffer logResult = new StringBuffer("");
		if (map == null) {
			logResult.append("传入的map对象为NULL！").append("\r\n");
		}
		return logResult.toString();
	}
	@Override
	public JSONObject toJsonObject() throws JSONException {
		final String json = this.toJson();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			return jsonObject;
		} catch (final Exception e) {
			throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
		}
	}
	@Override
	public String toJson() throws JSONException {
		final StringBuilder json = new StringBuilder("{");
		json.append("}");
		String result = json.toString();
		if (result.startsWith("{,")) {
			result = "{" + result.substring("{,".length());
		}
		return result;
	}
	@Override
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		return map;
	}

	@Override
	public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException {
		if (reqMap == null) {
			throw new RequestParamException("传入的reqMap对象为NULL！");
		}
	}

	@Override
	public BaseInputData clone() throws CloneNotSupportedException {
		return new AuthorizeGenerateSessionInputData();
	}

	/**
	 * Splits requestParam on delim into key=value pairs; with delim "&", "a=1&b=2&a=3" gives a
	 * mapped to an ArrayList ["1","3"] and b mapped to "2". Returns null if either argument is
	 * null.
	 */
	private Map<String, Object> parseRequestParam(String requestParam, String delim) {
		Map<String, Object> reqMap = null;
		if (requestParam == null || delim == null) {
			return null;
		}
		String requestParamTemp = requestParam;
		// Each delimiter becomes ^ so that one StringTokenizer can count and walk the pairs; empty
		// pieces between adjacent delimiters are skipped by the tokenizer.
		while (requestParamTemp.indexOf(delim) >= 0) {
			requestParamTemp = requestParamTemp.replace(delim, "^");
		}
		String[][] tokens = new String[new StringTokenizer(requestParamTemp,
				"^").countTokens()][
				2];
		StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
		int i = 0;
		while (st.hasMoreElements()) {
			String t = st.nextToken();
			String[] tokens0 = new String[2];
			StringTokenizer st0 = new StringTokenizer(t, "=");
			int j = 0;
			while (st0.hasMoreElements()) {
				// Only the first two =-separated tokens are kept: "a=1=2" stores "1" for a, and
				// "c" with no = leaves its value null.
				if (j < tokens0.length) {
					tokens0[j] = st0.nextToken();
				}
				j++;
			}
			tokens[i] = tokens0;
			i++;
		}
		reqMap = new HashMap<String, Object>();
		for (int k = 0; k < tokens.length; k++) {
			String[] tokens0 = tokens[k];
			// A key already mapped to null is not collected into a list; its later value simply
			// replaces the null in the else branch.
			if (reqMap.containsKey(tokens0[0]) && reqMap.get(tokens0[0]) != null) {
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

	public Map<String, Object> getLocalData() {
		return localData;
	}

	public void setLocalData(Map<String, Object> localData) {
		this.localData = localData;
	}
}
