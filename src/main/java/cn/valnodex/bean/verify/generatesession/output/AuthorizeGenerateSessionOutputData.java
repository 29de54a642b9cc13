/*
 * Holds the result of the session-generating authorize call: four strings (session ID, token time,
 * token and a local-storage value) plus a localData map. toJson hand-builds a JSON object from the
 * four strings, and toJsonObject parses that text back. fromJson parses text and hands it to
 * fromJsonObject, which requires all four keys to hold non-null strings. Because toJson rewrites
 * the fields it emits, calling it can change what the getters return afterwards. localData appears
 * only in toString, never in JSON or map output.
 */
package cn.valnodex.bean.verify.generatesession.output;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证接口生成会话出参类
 */
@SuppressWarnings("all")
public final class AuthorizeGenerateSessionOutputData implements BaseOutputData, Serializable {

	private static final long serialVersionUID = 1L;

	//会话ID
	private String sessionID = null;
	//生成令牌时间
	private String tokenDate = null;
	//令牌
	private String tokenID = null;
	//本地存储变量
	private String cookieSstk = null;

	private Map<String, Object> localData = new HashMap<String, Object>();

	public AuthorizeGenerateSessionOutputData() {
		super();
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getTokenDate() {
		return tokenDate;
	}

	public void setTokenDate(String tokenDate) {
		this.tokenDate = tokenDate;
	}

	public String getTokenID() {
		return tokenID;
	}

	public void setTokenID(String tokenID) {
		this.tokenID = tokenID;
	}

	public String getCookieSstk() {
		return cookieSstk;
	}

	public void setCookieSstk(String cookieSstk) {
		this.cookieSstk = cookieSstk;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AuthorizeGenerateSessionOutputData{");
		sb.append("sessionID=").append(sessionID).append(", ");
		sb.append("tokenDate=").append(tokenDate).append(", ");
		sb.append("tokenID=").append(tokenID).append(", ");
		sb.append("cookieSstk=").append(cookieSstk).append(", ");
		sb.append("localData=").append(localData);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Round-trips through toJson, so it shares toJson's side effect of stripping quotes from the
	 * fields; a parse failure is rethrown with the parser's message.
	 */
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

	/**
	 * Every field is emitted with a leading comma, null ones as the JSON null literal. The comma
	 * after the opening brace is stripped at the end, giving text such as
	 * {"sessionID":"s1","tokenDate":null,...}.
	 */
	public String toJson() throws JSONException {
		final StringBuilder json = new StringBuilder("{");
		if (this.sessionID != null) {
			boolean hasQuote = false;
			// Double quotes are replaced with spaces in the field itself, not in a copy, and the
			// value is trimmed only if a quote was found: abc wrapped in quotes becomes " abc "
			// and then abc, while a value with spaces but no quotes keeps its spaces.
			while (this.sessionID.indexOf("\"") >= 0) {
				this.sessionID = this.sessionID.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				this.sessionID = this.sessionID.trim();
			}
			json.append(",").append("\"sessionID\":").append("\"" + this.sessionID + "\"");
		} else {
			json.append(",").append("\"sessionID\":").append("null");
		}
		if (this.tokenDate != null) {
			boolean hasQuote = false;
			while (this.tokenDate.indexOf("\"") >= 0) {
				this.tokenDate = this.tokenDate.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				this.tokenDate = this.tokenDate.trim();
			}
			json.append(",").append("\"tokenDate\":").append("\"" + this.tokenDate + "\"");
		} else {
			json.append(",").append("\"tokenDate\":").append("null");
		}
		if (this.tokenID != null) {
			boolean hasQuote = false;
			while (this.tokenID.indexOf("\"") >= 0) {
				this.tokenID = this.tokenID.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				this.tokenID = this.tokenID.trim();
			}
			json.append(",").append("\"tokenID\":").append("\"" + this.tokenID + "\"");
		} else {
			json.append(",").append("\"tokenID\":").append("null");
		}
		if (this.cookieSstk != null) {
			boolean hasQuote = false;
			while (this.cookieSstk.indexOf("\"") >= 0) {
				this.cookieSstk = this.cookieSstk.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				this.cookieSstk = this.cookieSstk.trim();
			}
			json.append(",").append("\"cookieSstk\":").append("\"" + this.cookieSstk + "\"");
		} else {
			json.append(",").append("\"cookieSstk\":").append("null");
		}
		json.append("}");
		String result = json.toString();
		// Always true here, because sessionID is appended first with a leading comma, so the
		// stripping runs on every call.
		if (result.startsWith("{,")) {
			result = "{" + result.substring("{,".length());
		}
		return result;
	}

	/**
	 * Unlike toJson, this copies the fields as they stand without touching quotes, and it leaves
	 * localData out.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sessionID", this.sessionID);
		map.put("tokenDate", this.tokenDate);
		map.put("tokenID", this.tokenID);
		map.put("cookieSstk", this.cookieSstk);
		return map;
	}

	/**
	 * Null or zero-length text is rejected before parsing, and parse errors are rethrown with the
	 * parser's message; the per-field checks are left to fromJsonObject.
	 */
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

	/**
	 * Fields are read in the order sessionID, tokenDate, tokenID, cookieSstk, and each is assigned
	 * as soon as it passes. A failure on a later key therefore leaves the earlier fields already
	 * overwritten.
	 */
	public void fromJsonObject(final JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			throw new JSONException("传入的JSONObject对象为NULL！");
		}
		//sessionID
		if (!jsonObject.has("sessionID")) {
			throw new JSONException("传入的JSON中没有sessionID字段！");
		} else {
			try {
				Object obj = jsonObject.get("sessionID");
				// A JSON null, or any value whose text is "null", is rejected here. Because this
				// throw sits inside the try, the caller sees the type-error message rather than
				// the empty-field one.
				if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
					throw new JSONException("传入的JSON中sessionID字段为空！");
				} else {
					// If getString will not return the value as a String, its exception is mapped
					// to the type-error message by the catch that follows.
					this.sessionID = jsonObject.getString("sessionID");
				}
			} catch (final JSONException e) {
				throw new JSONException("传入的JSON中sessionID字段类型错误：需要String类型！");
			}
			if (this.sessionID == null || JSONObject.NULL.toString().equals(this.sessionID.toString())) {
				throw new JSONException("传入的JSON中sessionID字段为空！");
			}
		}
		//tokenDate
		if (!jsonObject.has("tokenDate")) {
			throw new JSONException("传入的JSON中没有tokenDate字段！");
		} else {
			try {
				Object obj = jsonObject.get("tokenDate");
				if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
					throw new JSONException("传入的JSON中tokenDate字段为空！");
				} else {
					this.tokenDate = jsonObject.getString("tokenDate");
				}
			} catch (final JSONException e) {
				throw new JSONException("传入的JSON中tokenDate字段类型错误：需要String类型！");
			}
			if (this.tokenDate == null || JSONObject.NULL.toString().equals(this.tokenDate.toString())) {
				throw new JSONException("传入的JSON中tokenDate字段为空！");
			}
		}
		//tokenID
		if (!jsonObject.has("tokenID")) {
			throw new JSONException("传入的JSON中没有tokenID字段！");
		} else {
			try {
				Object obj = jsonObject.get("tokenID");
				if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
					throw new JSONException("传入的JSON中tokenID字段为空！");
				} else {
					this.tokenID = jsonObject.getString("tokenID");
				}
			} catch (final JSONException e) {
				throw new JSONException("传入的JSON中tokenID字段类型错误：需要String类型！");
			}
			if (this.tokenID == null || JSONObject.NULL.toString().equals(this.tokenID.toString())) {
				throw new JSONException("传入的JSON中tokenID字段为空！");
			}
		}
		//cookieSstk
		if (!jsonObject.has("cookieSstk")) {
			throw new JSONException("传入的JSON中没有cookieSstk字段！");
		} else {
			try {
				Object obj = jsonObject.get("cookieSstk");
				if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
					throw new JSONException("传入的JSON中cookieSstk字段为空！");
				} else {
					this.cookieSstk = jsonObject.getString("cookieSstk");
				}
			} catch (final JSONException e) {
				throw new JSONException("传入的JSON中cookieSstk字段类型错误：需要String类型！");
			}
			if (this.cookieSstk == null || JSONObject.NULL.toString().equals(this.cookieSstk.toString())) {
				throw new JSONException("传入的JSON中cookieSstk字段为空！");
			}
		}
	}

	/**
	 * Does not read the map: it returns the NULL message with CRLF when map is null, and an empty
	 * string otherwise.
	 */
	public String fromMap(Map<String, Object> map) {
		StringBuffer logResult = new StringBuffer("");
		if (map == null) {
			logResult.append("传入的map对象为NULL！").append("\r\n");
		}
		return logResult.toString();
	}

	public Map<String, Object> getLocalData() {
		return localData;
	}

	public void setLocalData(Map<String, Object> localData) {
		this.localData = localData;
	}

}
