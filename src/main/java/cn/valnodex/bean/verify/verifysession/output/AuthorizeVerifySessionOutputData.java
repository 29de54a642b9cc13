/*
 * Holds the reply data for authorizeVerifySession as seventeen nullable fields plus a free-form
 * localData map. It converts those fields to and from JSON text, org.json objects and plain maps
 * for the BaseOutputData contract. toJsonObject is built on toJson, and fromJson checks and parses
 * the text and then hands off to fromJsonObject, so each pair shares one set of field rules.
 * Reading JSON is strict: all seventeen keys must be present and non-null. fromMap only copies the
 * four Long fields and reports problems in a returned text instead of throwing. localData appears
 * only in toString and its own accessors, and toJson rewrites String fields that contain double
 * quotes, so serializing can change the object.
 */
package cn.valnodex.bean.verify.verifysession.output;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口方法名称：authorizeVerifySession <br/>
 * 
 * 出口类
 */
public final class AuthorizeVerifySessionOutputData implements BaseOutputData, Serializable {
	// 序列化ID
	private static final long serialVersionUID = 1L;
	// 审核会话ID
	private String sessionID = null;
	// 审核会话信息所属天
	private String tokenDate = null;
	// 审核会话信息ID
	private String tokenID = null;
	// 买家ID
	private Long buyerID = null;
	// 买家名称
	private String buyerName = null;
	// 买家昵称
	private String buyerNickName = null;
	// 买家等级
	private Long buyerLevel = null;
	// 买家类型
	private String buyerType = null;
	// 买家类型名称
	private String buyerTypeName = null;
	// 是否有订单
	private String haveOrders = null;
	// 注册时间
	private String registerTime = null;
	// 授权商家ID
	private Long authCompanyID = null;
	// 支付方式ID
	private Long payMethodID = null;
	// 旧的UM
	private String oldCookieUM = null;
	// 旧的UT
	private String oldCookieUT = null;
	// sstk
	private String cookieSstk = null;
	// cookieU
	private String cookieU = null;
	// 本地数据
	private Map<String, Object> localData = new HashMap<String, Object>();

	/**
	 * 无参构造方法
	 */
	public AuthorizeVerifySessionOutputData() {}

	/**
	 * sessionID-审核会话ID
	 * 
	 * @return String
	 */
	public String getSessionID() {
		// Returns the stored value as is; once toJson has run, any double quotes in it have
		// already been replaced by spaces and the ends trimmed.
		return sessionID;
	}

	/**
	 * sessionID-审核会话ID
	 * 
	 * @param sessionID
	 */
	public void setSessionID(String sessionID) {
		// Accepts null and any text without checks; toJson writes a null here as JSON null, while
		// fromJsonObject refuses a null or "null" sessionID.
		this.sessionID = sessionID;
	}

	/**
	 * tokenDate-审核会话信息所属天
	 * 
	 * @return String
	 */
	public String getTokenDate() {
		return tokenDate;
	}

	/**
	 * tokenDate-审核会话信息所属天
	 * 
	 * @param tokenDate
	 */
	public void setTokenDate(String tokenDate) {
		// Set only here or by fromJsonObject; fromMap never assigns it, because fromMap reads only
		// the four Long fields.
		this.tokenDate = tokenDate;
	}

	/**
	 * tokenID-审核会话信息ID
	 * 
	 * @return String
	 */
	public String getTokenID() {
		return tokenID;
	}

	/**
	 * tokenID-审核会话信息ID
	 * 
	 * @param tokenID
	 */
	public void setTokenID(String tokenID) {
		this.tokenID = tokenID;
	}

	/**
	 * buyerID-买家ID
	 * 
	 * @return Long
	 */
	public Long getBuyerID() {
		// Stays null until this setter, fromJsonObject or fromMap assigns it.
		return buyerID;
	}

	/**
	 * buyerID-买家ID
	 * 
	 * @param buyerID
	 */
	public void setBuyerID(Long buyerID) {
		// fromMap also assigns this field, but only when the map holds an actual Long; an Integer
		// such as 5 leaves the current value untouched.
		this.buyerID = buyerID;
	}

	/**
	 * buyerName-买家名称
	 * 
	 * @return String
	 */
	public String getBuyerName() {
		return buyerName;
	}

	/**
	 * buyerName-买家名称
	 * 
	 * @param buyerName
	 */
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	/**
	 * buyerNickName-买家昵称
	 * 
	 * @return String
	 */
	public String getBuyerNickName() {
		return buyerNickName;
	}

	/**
	 * buyerNickName-买家昵称
	 * 
	 * @param buyerNickName
	 */
	public void setBuyerNickName(String buyerNickName) {
		this.buyerNickName = buyerNickName;
	}

	/**
	 * buyerLevel-买家等级
	 * 
	 * @return Long
	 */
	public Long getBuyerLevel() {
		return buyerLevel;
	}

	/**
	 * buyerLevel-买家等级
	 * 
	 * @param buyerLevel
	 */
	public void setBuyerLevel(Long buyerLevel) {
		// Like buyerID, this field can be filled by fromMap, which accepts only a Long.
		this.buyerLevel = buyerLevel;
	}

	/**
	 * buyerType-买家类型
	 * 
	 * @return String
	 */
	public String getBuyerType() {
		return buyerType;
	}

	/**
	 * buyerType-买家类型
	 * 
	 * @param buyerType
	 */
	public void setBuyerType(String buyerType) {
		this.buyerType = buyerType;
	}

	/**
	 * buyerTypeName-买家类型名称
	 * 
	 * @return String
	 */
	public String getBuyerTypeName() {
		return buyerTypeName;
	}

	/**
	 * buyerTypeName-买家类型名称
	 * 
	 * @param buyerTypeName
	 */
	public void setBuyerTypeName(String buyerTypeName) {
		this.buyerTypeName = buyerTypeName;
	}

	/**
	 * haveOrders-是否有订单
	 * 
	 * @return String
	 */
	public String getHaveOrders() {
		// Kept as text rather than a boolean, so toJson writes it as a quoted JSON string and
		// fromJsonObject reads it with getString.
		return haveOrders;
	}

	/**
	 * haveOrders-是否有订单
	 * 
	 * @param haveOrders
	 */
	public void setHaveOrders(String haveOrders) {
		this.haveOrders = haveOrders;
	}

	/**
	 * registerTime-注册时间
	 * 
	 * @return String
	 */
	public String getRegisterTime() {
		// Held as plain text; no date parsing or format check happens anywhere in this class.
		return registerTime;
	}

	/**
	 * registerTime-注册时间
	 * 
	 * @param registerTime
	 */
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	/**
	 * authCompanyID-授权商家ID
	 * 
	 * @return Long
	 */
	public Long getAuthCompanyID() {
		return authCompanyID;
	}

	/**
	 * authCompanyID-授权商家ID
	 * 
	 * @param authCompanyID
	 */
	public void setAuthCompanyID(Long authCompanyID) {
		// One of the four Long fields that fromMap can set; any other type in the map is reported
		// and ignored.
		this.authCompanyID = authCompanyID;
	}

	/**
	 * payMethodID-支付方式ID
	 * 
	 * @return Long
	 */
	public Long getPayMethodID() {
		return payMethodID;
	}

	/**
	 * payMethodID-支付方式ID
	 * 
	 * @param payMethodID
	 */
	public void setPayMethodID(Long payMethodID) {
		// toJson writes this field as an unquoted number and fromJsonObject reads it with getLong,
		// so it must be numeric in JSON input.
		this.payMethodID = payMethodID;
	}

	/**
	 * oldCookieUM-旧的UM
	 * 
	 * @return String
	 */
	public String getOldCookieUM() {
		return oldCookieUM;
	}

	/**
	 * oldCookieUM-旧的UM
	 * 
	 * @param oldCookieUM
	 */
	public void setOldCookieUM(String oldCookieUM) {
		// Like every String field, this value is changed in place by toJson if it contains a
		// double quote.
		this.oldCookieUM = oldCookieUM;
	}

	/**
	 * oldCookieUT-旧的UT
	 * 
	 * @return String
	 */
	public String getOldCookieUT() {
		return oldCookieUT;
	}

	/**
	 * oldCookieUT-旧的UT
	 * 
	 * @param oldCookieUT
	 */
	public void setOldCookieUT(String oldCookieUT) {
		this.oldCookieUT = oldCookieUT;
	}

	/**
	 * cookieSstk-sstk
	 * 
	 * @return String
	 */
	public String getCookieSstk() {
		return cookieSstk;
	}

	/**
	 * cookieSstk-sstk
	 * 
	 * @param cookieSstk
	 */
	public void setCookieSstk(String cookieSstk) {
		// The same quote replacement and trim in toJson apply to this cookie value.
		this.cookieSstk = cookieSstk;
	}

	/**
	 * cookieU-cookieU
	 * 
	 * @return String
	 */
	public String getCookieU() {
		return cookieU;
	}

	/**
	 * cookieU-cookieU
	 * 
	 * @param cookieU
	 */
	public void setCookieU(String cookieU) {
		// cookieU is the last field read by fromJsonObject, so a JSON input is fully accepted only
		// when this key also passes.
		this.cookieU = cookieU;
	}

	// ------------------------------------------------------------------------------------------
	/**
	 * toString()方法
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		// Builds a one-line dump of all seventeen fields and localData; a null field prints as
		// "null" through StringBuilder.append, and unlike toJson nothing in the object is changed.
		StringBuilder sb = new StringBuilder("AuthorizeVerifySessionOutputData{");
		sb.append("sessionID=").append(sessionID).append(", ");
		sb.append("tokenDate=").append(tokenDate).append(", ");
		sb.append("tokenID=").append(tokenID).append(", ");
		sb.append("buyerID=").append(buyerID).append(", ");
		sb.append("buyerName=").append(buyerName).append(", ");
		sb.append("buyerNickName=").append(buyerNickName).append(", ");
		sb.append("buyerLevel=").append(buyerLevel).append(", ");
		sb.append("buyerType=").append(buyerType).append(", ");
		sb.append("buyerTypeName=").append(buyerTypeName).append(", ");
		sb.append("haveOrders=").append(haveOrders).append(", ");
		sb.append("registerTime=").append(registerTime).append(", ");
		sb.append("authCompanyID=").append(authCompanyID).append(", ");
		sb.append("payMethodID=").append(payMethodID).append(", ");
		sb.append("oldCookieUM=").append(oldCookieUM).append(", ");
		sb.append("oldCookieUT=").append(oldCookieUT).append(", ");
		sb.append("cookieSstk=").append(cookieSstk).append(", ");
		sb.append("cookieU=").append(cookieU).append(", ");
		// localData is added last, without a trailing separator, using the map's own toString;
		// this is the only conversion that includes it.
		sb.append("localData=").append(localData);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * toJsonObject()方法
	 * 
	 * @return JSONObject
	 * @throws JSONException
	 */
	@Override
	public JSONObject toJsonObject() throws JSONException {
		// toJson is called outside the try, so a JSONException from it passes through unchanged;
		// only failures while re-parsing get the message prefix. The call also applies toJson's
		// in-place quote changes to the String fields.
		String json = toJson();
		try {
			// Re-parsing gives an object with the same seventeen keys; org.json turns the literal
			// null values into JSONObject.NULL entries.
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject;
		} catch (Exception e) {
			// Any parse failure is rewrapped, keeping only the cause's message text and not the
			// cause itself.
			throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
		}
	}

	/**
	 * toJson()方法
	 * 
	 * @return String
	 * @throws JSONException
	 */
	@Override
	public String toJson() throws JSONException {
		// Every field is written with a leading comma, including the first, and the extra comma
		// after the opening brace is removed at the end, so each field block has the same shape.
		StringBuilder json = new StringBuilder("{");
		// A null field skips the quote handling and is written as the JSON literal null, so the
		// key is still present.
		if (sessionID != null) {
			boolean hasQuote = false;
			// String.replace swaps every double quote in one pass, so the body runs once and the
			// second test finds none; the flag only records that a change happened.
			while (sessionID.indexOf("\"") >= 0) {
				// The field itself is reassigned, so getters, toMap and toString keep seeing the
				// altered text after serialization. For example, say "hi" becomes say  hi with a
				// trailing space, which the trim below then removes.
				sessionID = sessionID.replace("\"", " ");
				hasQuote = true;
			}
			// Trimming happens only when a quote was replaced, so " x" without quotes keeps its
			// leading space, while "x" wrapped in quotes becomes " x " and then x.
			if (hasQuote) {
				sessionID = sessionID.trim();
			}
			// Only double quotes are altered in the stored value; other characters that JSON
			// requires to be escaped are escaped when the value is written.
			json.append(",").append("\"sessionID\":").append(JSONObject.quote(sessionID));
		} else {
			// Writing null instead of leaving the key out means the output always contains all
			// seventeen keys, which fromJsonObject requires before it checks values.
			json.append(",").append("\"sessionID\":").append("null");
		}
		// The same quote replacement, trim and quote() call is repeated for each String field
		// below; the four Long fields skip it.
		if (tokenDate != null) {
			boolean hasQuote = false;
			while (tokenDate.indexOf("\"") >= 0) {
				tokenDate = tokenDate.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				tokenDate = tokenDate.trim();
			}
			json.append(",").append("\"tokenDate\":").append(JSONObject.quote(tokenDate));
		} else {
			json.append(",").append("\"tokenDate\":").append("null");
		}
		if (tokenID != null) {
			boolean hasQuote = false;
			while (tokenID.indexOf("\"") >= 0) {
				tokenID = tokenID.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				tokenID = tokenID.trim();
			}
			json.append(",").append("\"tokenID\":").append(JSONObject.quote(tokenID));
		} else {
			json.append(",").append("\"tokenID\":").append("null");
		}
		if (buyerID != null) {
			// A Long is written through toString as a bare number, for example 42 gives
			// "buyerID":42, so no quoting or escaping is needed.
			json.append(",").append("\"buyerID\":").append(buyerID.toString());
		} else {
			json.append(",").append("\"buyerID\":").append("null");
		}
		if (buyerName != null) {
			boolean hasQuote = false;
			while (buyerName.indexOf("\"") >= 0) {
				buyerName = buyerName.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				buyerName = buyerName.trim();
			}
			json.append(",").append("\"buyerName\":").append(JSONObject.quote(buyerName));
		} else {
			json.append(",").append("\"buyerName\":").append("null");
		}
		if (buyerNickName != null) {
			boolean hasQuote = false;
			while (buyerNickName.indexOf("\"") >= 0) {
				buyerNickName = buyerNickName.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				buyerNickName = buyerNickName.trim();
			}
			json.append(",").append("\"buyerNickName\":").append(JSONObject.quote(buyerNickName));
		} else {
			json.append(",").append("\"buyerNickName\":").append("null");
		}
		if (buyerLevel != null) {
			// buyerLevel follows the same unquoted number rule as buyerID.
			json.append(",").append("\"buyerLevel\":").append(buyerLevel.toString());
		} else {
			json.append(",").append("\"buyerLevel\":").append("null");
		}
		if (buyerType != null) {
			boolean hasQuote = false;
			while (buyerType.indexOf("\"") >= 0) {
				buyerType = buyerType.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				buyerType = buyerType.trim();
			}
			json.append(",").append("\"buyerType\":").append(JSONObject.quote(buyerType));
		} else {
			json.append(",").append("\"buyerType\":").append("null");
		}
		if (buyerTypeName != null) {
			boolean hasQuote = false;
			while (buyerTypeName.indexOf("\"") >= 0) {
				buyerTypeName = buyerTypeName.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				buyerTypeName = buyerTypeName.trim();
			}
			json.append(",").append("\"buyerTypeName\":").append(JSONObject.quote(buyerTypeName));
		} else {
			json.append(",").append("\"buyerTypeName\":").append("null");
		}
		if (haveOrders != null) {
			boolean hasQuote = false;
			while (haveOrders.indexOf("\"") >= 0) {
				haveOrders = haveOrders.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				haveOrders = haveOrders.trim();
			}
			// The text is quoted even when it looks like a number or boolean, so readers of this
			// JSON always get a string for haveOrders.
			json.append(",").append("\"haveOrders\":").append(JSONObject.quote(haveOrders));
		} else {
			json.append(",").append("\"haveOrders\":").append("null");
		}
		if (registerTime != null) {
			boolean hasQuote = false;
			while (registerTime.indexOf("\"") >= 0) {
				registerTime = registerTime.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				registerTime = registerTime.trim();
			}
			json.append(",").append("\"registerTime\":").append(JSONObject.quote(registerTime));
		} else {
			json.append(",").append("\"registerTime\":").append("null");
		}
		if (authCompanyID != null) {
			json.append(",").append("\"authCompanyID\":").append(authCompanyID.toString());
		} else {
			json.append(",").append("\"authCompanyID\":").append("null");
		}
		if (payMethodID != null) {
			json.append(",").append("\"payMethodID\":").append(payMethodID.toString());
		} else {
			json.append(",").append("\"payMethodID\":").append("null");
		}
		if (oldCookieUM != null) {
			boolean hasQuote = false;
			while (oldCookieUM.indexOf("\"") >= 0) {
				oldCookieUM = oldCookieUM.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				oldCookieUM = oldCookieUM.trim();
			}
			// Cookie values are handled exactly like the other strings, so a quote inside one is
			// turned into a space both in the output and in this object.
			json.append(",").append("\"oldCookieUM\":").append(JSONObject.quote(oldCookieUM));
		} else {
			json.append(",").append("\"oldCookieUM\":").append("null");
		}
		if (oldCookieUT != null) {
			boolean hasQuote = false;
			while (oldCookieUT.indexOf("\"") >= 0) {
				oldCookieUT = oldCookieUT.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				oldCookieUT = oldCookieUT.trim();
			}
			json.append(",").append("\"oldCookieUT\":").append(JSONObject.quote(oldCookieUT));
		} else {
			json.append(",").append("\"oldCookieUT\":").append("null");
		}
		if (cookieSstk != null) {
			boolean hasQuote = false;
			while (cookieSstk.indexOf("\"") >= 0) {
				cookieSstk = cookieSstk.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				cookieSstk = cookieSstk.trim();
			}
			json.append(",").append("\"cookieSstk\":").append(JSONObject.quote(cookieSstk));
		} else {
			json.append(",").append("\"cookieSstk\":").append("null");
		}
		if (cookieU != null) {
			boolean hasQuote = false;
			while (cookieU.indexOf("\"") >= 0) {
				cookieU = cookieU.replace("\"", " ");
				hasQuote = true;
			}
			if (hasQuote) {
				cookieU = cookieU.trim();
			}
			json.append(",").append("\"cookieU\":").append(JSONObject.quote(cookieU));
		} else {
			json.append(",").append("\"cookieU\":").append("null");
		}
		// The closing brace is added before the tidy-up step, which only touches the start of the
		// text.
		json.append("}");
		// 整理字符串
		String result = json.toString();
		// sessionID always produces an entry, so the text always starts with "{,"; this removes
		// that one comma, for example {,"sessionID":null,... becomes {"sessionID":null,...
		if (result.startsWith("{,")) {
			result = "{" + result.substring("{,".length());
		}
		// Keys appear in field declaration order, and localData is never included.
		return result;
	}

	/**
	 * toMap()方法
	 * 
	 * @return Map<String, Object>
	 */
	@Override
	public Map<String, Object> toMap() {
		// A new HashMap is built on each call with all seventeen keys, including those whose value
		// is null. Values are the current field references, so strings changed by an earlier
		// toJson appear changed here. localData is left out.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sessionID", sessionID);
		map.put("tokenDate", tokenDate);
		map.put("tokenID", tokenID);
		map.put("buyerID", buyerID);
		map.put("buyerName", buyerName);
		map.put("buyerNickName", buyerNickName);
		map.put("buyerLevel", buyerLevel);
		map.put("buyerType", buyerType);
		map.put("buyerTypeName", buyerTypeName);
		map.put("haveOrders", haveOrders);
		map.put("registerTime", registerTime);
		map.put("authCompanyID", authCompanyID);
		map.put("payMethodID", payMethodID);
		map.put("oldCookieUM", oldCookieUM);
		map.put("oldCookieUT", oldCookieUT);
		map.put("cookieSstk", cookieSstk);
		map.put("cookieU", cookieU);
		return map;
	}

	/**
	 * fromJson(...)方法
	 * 
	 * @param String
	 *            json
	 * @throws JSONException
	 */
	@Override
	public void fromJson(String json) throws JSONException {
		// Null and empty text are rejected before parsing, each with its own message;
		// whitespace-only text goes on to the parser and fails there.
		if (json == null) {
			throw new JSONException("传入的JSON字符串为NULL！");
		}
		if (json.length() == 0) {
			throw new JSONException("传入的JSON字符串为空字符串！");
		}
		JSONObject jsonObject;
		try {
			// Any failure from the org.json parser is rewrapped with a prefix that keeps only the
			// cause's message.
			jsonObject = new JSONObject(json);
		} catch (Exception e) {
			throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
		}
		// All field checks and assignments happen in fromJsonObject; fromJson adds only the checks
		// on the raw text.
		fromJsonObject(jsonObject);
	}

	/**
	 * fromJsonObject(...)方法
	 * 
	 * @param JSONObject
	 *            jsonObject
	 * @throws JSONException
	 */
	@Override
	public void fromJsonObject(JSONObject jsonObject) throws JSONException {
		// A null object is refused before any field is touched, so the instance stays unchanged in
		// that case.
		if (jsonObject == null) {
			throw new JSONException("传入的JSONObject对象为NULL！");
		}
		Object obj;
		// Every key is required, and the checks run in declaration order and stop at the first
		// problem. Fields checked before it have already been overwritten, so a failed call can
		// leave a mix of old and new values.
		if (!jsonObject.has("sessionID")) {
			throw new JSONException("传入的JSON中没有sessionID字段！");
		}
		try {
			obj = jsonObject.get("sessionID");
			// JSONObject.NULL prints as "null", so both a JSON null and the string value "null"
			// are refused. Because this throw sits inside the try, the catch below replaces it,
			// and the caller sees the type-error message rather than the empty-value one.
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中sessionID字段为空！");
			}
			// Whatever conversion the library's getString applies to non-string values, a failure
			// lands in the catch below.
			sessionID = jsonObject.getString("sessionID");
		} catch (JSONException e) {
			// Every JSONException raised in the try, including the null check above, is reported
			// as a type error, and the original message is dropped.
			throw new JSONException("传入的JSON中sessionID字段类型错误：需要String类型！");
		}
		// The assigned value is tested again with the same "null" comparison before moving to the
		// next key.
		if (sessionID == null || JSONObject.NULL.toString().equals(sessionID.toString())) {
			throw new JSONException("传入的JSON中sessionID字段为空！");
		}
		// tokenDate goes through the same steps as sessionID: presence, null test, typed read,
		// then the recheck.
		if (!jsonObject.has("tokenDate")) {
			throw new JSONException("传入的JSON中没有tokenDate字段！");
		}
		try {
			obj = jsonObject.get("tokenDate");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中tokenDate字段为空！");
			}
			tokenDate = jsonObject.getString("tokenDate");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中tokenDate字段类型错误：需要String类型！");
		}
		if (tokenDate == null || JSONObject.NULL.toString().equals(tokenDate.toString())) {
			throw new JSONException("传入的JSON中tokenDate字段为空！");
		}
		if (!jsonObject.has("tokenID")) {
			throw new JSONException("传入的JSON中没有tokenID字段！");
		}
		try {
			obj = jsonObject.get("tokenID");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中tokenID字段为空！");
			}
			tokenID = jsonObject.getString("tokenID");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中tokenID字段类型错误：需要String类型！");
		}
		if (tokenID == null || JSONObject.NULL.toString().equals(tokenID.toString())) {
			throw new JSONException("传入的JSON中tokenID字段为空！");
		}
		if (!jsonObject.has("buyerID")) {
			throw new JSONException("传入的JSON中没有buyerID字段！");
		}
		try {
			obj = jsonObject.get("buyerID");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中buyerID字段为空！");
			}
			// getLong returns a primitive long that is boxed into the Long field; a value the
			// library cannot read as a long ends in the catch below.
			buyerID = jsonObject.getLong("buyerID");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中buyerID字段类型错误：需要long类型！");
		}
		if (buyerID == null || JSONObject.NULL.toString().equals(buyerID.toString())) {
			throw new JSONException("传入的JSON中buyerID字段为空！");
		}
		if (!jsonObject.has("buyerName")) {
			throw new JSONException("传入的JSON中没有buyerName字段！");
		}
		try {
			obj = jsonObject.get("buyerName");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中buyerName字段为空！");
			}
			buyerName = jsonObject.getString("buyerName");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中buyerName字段类型错误：需要String类型！");
		}
		if (buyerName == null || JSONObject.NULL.toString().equals(buyerName.toString())) {
			throw new JSONException("传入的JSON中buyerName字段为空！");
		}
		if (!jsonObject.has("buyerNickName")) {
			throw new JSONException("传入的JSON中没有buyerNickName字段！");
		}
		try {
			obj = jsonObject.get("buyerNickName");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中buyerNickName字段为空！");
			}
			buyerNickName = jsonObject.getString("buyerNickName");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中buyerNickName字段类型错误：需要String类型！");
		}
		if (buyerNickName == null || JSONObject.NULL.toString().equals(buyerNickName.toString())) {
			throw new JSONException("传入的JSON中buyerNickName字段为空！");
		}
		if (!jsonObject.has("buyerLevel")) {
			throw new JSONException("传入的JSON中没有buyerLevel字段！");
		}
		try {
			obj = jsonObject.get("buyerLevel");
			// For a Long key, only a JSON null can match the "null" text test, because a number
			// never prints as "null".
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中buyerLevel字段为空！");
			}
			buyerLevel = jsonObject.getLong("buyerLevel");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中buyerLevel字段类型错误：需要long类型！");
		}
		if (buyerLevel == null || JSONObject.NULL.toString().equals(buyerLevel.toString())) {
			throw new JSONException("传入的JSON中buyerLevel字段为空！");
		}
		if (!jsonObject.has("buyerType")) {
			throw new JSONException("传入的JSON中没有buyerType字段！");
		}
		try {
			obj = jsonObject.get("buyerType");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中buyerType字段为空！");
			}
			buyerType = jsonObject.getString("buyerType");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中buyerType字段类型错误：需要String类型！");
		}
		if (buyerType == null || JSONObject.NULL.toString().equals(buyerType.toString())) {
			throw new JSONException("传入的JSON中buyerType字段为空！");
		}
		if (!jsonObject.has("buyerTypeName")) {
			throw new JSONException("传入的JSON中没有buyerTypeName字段！");
		}
		try {
			obj = jsonObject.get("buyerTypeName");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中buyerTypeName字段为空！");
			}
			buyerTypeName = jsonObject.getString("buyerTypeName");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中buyerTypeName字段类型错误：需要String类型！");
		}
		if (buyerTypeName == null || JSONObject.NULL.toString().equals(buyerTypeName.toString())) {
			throw new JSONException("传入的JSON中buyerTypeName字段为空！");
		}
		if (!jsonObject.has("haveOrders")) {
			throw new JSONException("传入的JSON中没有haveOrders字段！");
		}
		try {
			obj = jsonObject.get("haveOrders");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中haveOrders字段为空！");
			}
			haveOrders = jsonObject.getString("haveOrders");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中haveOrders字段类型错误：需要String类型！");
		}
		if (haveOrders == null || JSONObject.NULL.toString().equals(haveOrders.toString())) {
			throw new JSONException("传入的JSON中haveOrders字段为空！");
		}
		if (!jsonObject.has("registerTime")) {
			throw new JSONException("传入的JSON中没有registerTime字段！");
		}
		try {
			obj = jsonObject.get("registerTime");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中registerTime字段为空！");
			}
			registerTime = jsonObject.getString("registerTime");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中registerTime字段类型错误：需要String类型！");
		}
		if (registerTime == null || JSONObject.NULL.toString().equals(registerTime.toString())) {
			throw new JSONException("传入的JSON中registerTime字段为空！");
		}
		if (!jsonObject.has("authCompanyID")) {
			throw new JSONException("传入的JSON中没有authCompanyID字段！");
		}
		try {
			obj = jsonObject.get("authCompanyID");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中authCompanyID字段为空！");
			}
			// authCompanyID must be readable as a long; a failure is reported with the long type
			// message, the same as for the other Long keys.
			authCompanyID = jsonObject.getLong("authCompanyID");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中authCompanyID字段类型错误：需要long类型！");
		}
		if (authCompanyID == null || JSONObject.NULL.toString().equals(authCompanyID.toString())) {
			throw new JSONException("传入的JSON中authCompanyID字段为空！");
		}
		if (!jsonObject.has("payMethodID")) {
			throw new JSONException("传入的JSON中没有payMethodID字段！");
		}
		try {
			obj = jsonObject.get("payMethodID");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中payMethodID字段为空！");
			}
			payMethodID = jsonObject.getLong("payMethodID");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中payMethodID字段类型错误：需要long类型！");
		}
		if (payMethodID == null || JSONObject.NULL.toString().equals(payMethodID.toString())) {
			throw new JSONException("传入的JSON中payMethodID字段为空！");
		}
		if (!jsonObject.has("oldCookieUM")) {
			throw new JSONException("传入的JSON中没有oldCookieUM字段！");
		}
		try {
			obj = jsonObject.get("oldCookieUM");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中oldCookieUM字段为空！");
			}
			oldCookieUM = jsonObject.getString("oldCookieUM");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中oldCookieUM字段类型错误：需要String类型！");
		}
		if (oldCookieUM == null || JSONObject.NULL.toString().equals(oldCookieUM.toString())) {
			throw new JSONException("传入的JSON中oldCookieUM字段为空！");
		}
		if (!jsonObject.has("oldCookieUT")) {
			throw new JSONException("传入的JSON中没有oldCookieUT字段！");
		}
		try {
			obj = jsonObject.get("oldCookieUT");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中oldCookieUT字段为空！");
			}
			oldCookieUT = jsonObject.getString("oldCookieUT");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中oldCookieUT字段类型错误：需要String类型！");
		}
		if (oldCookieUT == null || JSONObject.NULL.toString().equals(oldCookieUT.toString())) {
			throw new JSONException("传入的JSON中oldCookieUT字段为空！");
		}
		if (!jsonObject.has("cookieSstk")) {
			throw new JSONException("传入的JSON中没有cookieSstk字段！");
		}
		try {
			obj = jsonObject.get("cookieSstk");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中cookieSstk字段为空！");
			}
			cookieSstk = jsonObject.getString("cookieSstk");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中cookieSstk字段类型错误：需要String类型！");
		}
		if (cookieSstk == null || JSONObject.NULL.toString().equals(cookieSstk.toString())) {
			throw new JSONException("传入的JSON中cookieSstk字段为空！");
		}
		if (!jsonObject.has("cookieU")) {
			throw new JSONException("传入的JSON中没有cookieU字段！");
		}
		try {
			obj = jsonObject.get("cookieU");
			if (obj == null || JSONObject.NULL.toString().equals(obj.toString())) {
				throw new JSONException("传入的JSON中cookieU字段为空！");
			}
			// Reaching this assignment without an exception means all earlier keys have already
			// been accepted and stored.
			cookieU = jsonObject.getString("cookieU");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中cookieU字段类型错误：需要String类型！");
		}
		if (cookieU == null || JSONObject.NULL.toString().equals(cookieU.toString())) {
			throw new JSONException("传入的JSON中cookieU字段为空！");
		}
	}

	/**
	 * fromMap(...)方法
	 * 
	 * @param Map
	 *            <String, Object> map
	 * @return String
	 */
	@Override
	public String fromMap(Map<String, Object> map) {
		// Unlike fromJsonObject, this never throws and never stops early. Each problem adds one
		// line ending in CRLF, and an empty result means all four Long fields were assigned.
		StringBuffer logResult = new StringBuffer("");
		// A null map returns at once with a single message and no field changes.
		if (map == null) {
			logResult.append("传入的map对象为NULL！").append("\r\n");
			return logResult.toString();
		}
		// Only the four Long keys are read; String keys such as sessionID are ignored even when
		// present, so this does not restore what toMap produced for those fields.
		if (map.get("buyerID") == null) {
			logResult.append("传入的map对象中buyerID字段为NULL！").append("\r\n");
		} else {
			// An exact Long is required. An Integer 7 is reported with both class names, class
			// java.lang.Long and class java.lang.Integer, and buyerID keeps its previous value.
			if (map.get("buyerID") instanceof Long == false) {
				logResult.append("传入的map对象中buyerID字段类型非预期！预期 — ").append(String.valueOf(Long.class)).append("；传入 — ").append(String.valueOf(map.get("buyerID").getClass())).append("\r\n");
			} else {
				// A field is assigned only on this branch, so a missing or wrongly typed key never
				// clears an existing value.
				buyerID = (Long) map.get("buyerID");
			}
		}
		if (map.get("buyerLevel") == null) {
			logResult.append("传入的map对象中buyerLevel字段为NULL！").append("\r\n");
		} else {
			if (map.get("buyerLevel") instanceof Long == false) {
				logResult.append("传入的map对象中buyerLevel字段类型非预期！预期 — ").append(String.valueOf(Long.class)).append("；传入 — ").append(String.valueOf(map.get("buyerLevel").getClass())).append("\r\n");
			} else {
				buyerLevel = (Long) map.get("buyerLevel");
			}
		}
		// authCompanyID follows the same rules as buyerID: a missing key or null value adds a NULL
		// message, and a non-Long value adds a type message.
		if (map.get("authCompanyID") == null) {
			logResult.append("传入的map对象中authCompanyID字段为NULL！").append("\r\n");
		} else {
			if (map.get("authCompanyID") instanceof Long == false) {
				logResult.append("传入的map对象中authCompanyID字段类型非预期！预期 — ").append(String.valueOf(Long.class)).append("；传入 — ").append(String.valueOf(map.get("authCompanyID").getClass())).append("\r\n");
			} else {
				authCompanyID = (Long) map.get("authCompanyID");
			}
		}
		if (map.get("payMethodID") == null) {
			logResult.append("传入的map对象中payMethodID字段为NULL！").append("\r\n");
		} else {
			if (map.get("payMethodID") instanceof Long == false) {
				logResult.append("传入的map对象中payMethodID字段类型非预期！预期 — ").append(String.valueOf(Long.class)).append("；传入 — ").append(String.valueOf(map.get("payMethodID").getClass())).append("\r\n");
			} else {
				payMethodID = (Long) map.get("payMethodID");
			}
		}
		// The accumulated messages are returned for the caller to log or inspect; the fields
		// already assigned stay set whatever the text contains.
		return logResult.toString();
	}

	/**
	 * 获取localData属性的方法
	 * 
	 * @return Map<String, Object>
	 */
	public Map<String, Object> getLocalData() {
		// Returns the live map rather than a copy, so changes a caller makes to it change this
		// instance; it starts as an empty HashMap.
		return localData;
	}

	/**
	 * 设置localData属性的方法
	 * 
	 * @param localData
	 */
	public void setLocalData(Map<String, Object> localData) {
		// Replaces the reference without copying, and null is accepted, in which case toString
		// prints localData=null. Because the class is Serializable, this map goes through default
		// Java serialization too, and any value in it that is not Serializable makes that write
		// fail.
		this.localData = localData;
	}

}
