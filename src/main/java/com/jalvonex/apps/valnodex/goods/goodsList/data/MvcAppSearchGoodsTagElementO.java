/*
 * Holds a tag's two string fields, rgb and tag, and converts them between JSON text, org.json
 * JSONObject and Map forms. fromJson checks and parses the text, then hands the result to
 * fromJsonObject. fromJsonObject requires both keys to be present, non-null and readable as
 * strings, and throws JSONException otherwise. fromMap does not throw: it collects problems into
 * the returned text and still sets any field that is valid. toJson builds the text by hand and
 * rewrites any double quotes inside the fields, and toJsonObject reparses that text. Getters turn
 * a null field into a stored empty string.
 */
package com.jalvonex.apps.valnodex.goods.goodsList.data;

import com.jalvonex.apps.valnodex.dataApi.BaseInputData;
import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.utils.RequestParamException;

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
 * 此类对应于JSON数据：<br><PRE>
 * {
 * "rgb":"",//tag颜色
 * "tag":"",//tag
 * }</PRE>
 *
 */
public final class MvcAppSearchGoodsTagElementO
		implements BaseInputData, BaseOutputData, Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 1、设置所有的成员变量为private，并加上与之对应的getter/setter方法。
	 * 2、getter方法获得成员变量值时，可响应的做一些处理（比如：非空验证，截取指定长度等）。
	 */

	private String rgb = null; //tag颜色
	private String tag = null; //tag

	/**
	 * 暂存与本业务有关的数据，一般从服务器Request中获取数据，在Mvc处理期间由各个类
	 * 
	 * 
	 */
	private Map<String, Object> localData = new HashMap<String, Object>();

	/**
	 * Assigns "" to the field itself rather than only returning it, so a later toJson or toMap
	 * also sees "" instead of null.
	 */
	public String getRgb() {
		if(rgb==null){
			rgb=""; //TOODO：业务逻辑层当前字段为NULL时，映射成空字符串
		}
		return rgb;
	}
	public void setRgb(String value) {
		this.rgb = value;
	}
	public String getTag() {
		if(tag==null){
			tag=""; //TOODO：业务逻辑层当前字段为NULL时，映射成空字符串
		}
		return tag;
	}
	public void setTag(String value) {
		this.tag = value;
	}

	@Override
	public String toString() {
		// Reads the fields directly and not through the getters, so a null field prints as null
		// and is left unchanged.
		StringBuilder sb = new StringBuilder();
	
		sb.append("MvcAppSearchGoodsTagElementO{");
		sb.append("rgb=");
		sb.append(rgb);
		sb.append(", ");
		sb.append("tag=");
		sb.append(tag);
		sb.append(", ");
		sb.append("localData=");
		sb.append(localData);
		sb.append("}");
		
		return sb.toString();
	}
	
	/**
	 * 功能描述：解析JSON字符串，并将数据填充到当前对象中
	 * 
	 * @param dataStr JSON字符串
	 * @throws JSONException
	 */
	public void fromJson(String dataStr) throws JSONException {
		// Null and empty input are rejected with distinct messages before any parsing is tried.
		if(dataStr==null){
			throw new JSONException("传入的JSON字符串为NULL！");
		}
		
		if(dataStr.length()==0){
			throw new JSONException("传入的JSON字符串为空字符串！");
		}
		
		JSONObject jsonObject = null;
		
		// Any parse failure, not only a JSONException, is rethrown as JSONException carrying the
		// parser's message.
		try{
			jsonObject = new JSONObject(dataStr);
		}catch(Exception e){
			throw new JSONException("传入的JSON字符串格式错误："+e.getMessage());
		}

		//将JSONObject类型的入参赋值给当前对象
		this.fromJsonObject(jsonObject);
	}

	/**
	 * 功能描述：从JSONObject对象中获取数据填充到当前对象中
	 * 
	 * @param jsonObject JSON对象
	 * @throws JSONException
	 */
	public void fromJsonObject(JSONObject jsonObject) throws JSONException {	
		if(jsonObject==null){
			throw new JSONException("传入的JSONObject对象为NULL！");
		}
		
		// rgb is checked in stages: the key is missing, then the value matches JSON null by its
		// string form, then getString fails. Because of the string comparison, a real string value
		// "null" is also rejected.
		if(!jsonObject.has("rgb")){
			throw new JSONException("传入的JSON中没有rgb字段！");
		}
		Object rgbObj = jsonObject.get("rgb");
		if(rgbObj==null || JSONObject.NULL.toString().equals(rgbObj.toString())){
			throw new JSONException("传入的JSON中rgb字段为空！");
		}
		try{
			this.rgb = jsonObject.getString("rgb");
		}catch(org.json.JSONException e){
			throw new JSONException("传入的JSON中rgb字段类型错误：需要String类型！");
		}
		if(this.rgb==null || JSONObject.NULL.toString().equals(this.rgb.toString())){
			throw new JSONException("传入的JSON中rgb字段为空！");
		}		
		// rgb has already been assigned by this point, so a failure on tag leaves the object with
		// the new rgb and its old tag.
		if(!jsonObject.has("tag")){
			throw new JSONException("传入的JSON中没有tag字段！");
		}
		Object tagObj = jsonObject.get("tag");
		if(tagObj==null || JSONObject.NULL.toString().equals(tagObj.toString())){
			throw new JSONException("传入的JSON中tag字段为空！");
		}
		try{
			this.tag = jsonObject.getString("tag");
		}catch(org.json.JSONException e){
			throw new JSONException("传入的JSON中tag字段类型错误：需要String类型！");
		}
		if(this.tag==null || JSONObject.NULL.toString().equals(this.tag.toString())){
			throw new JSONException("传入的JSON中tag字段为空！");
		}
	}
	
	/**
	 * 功能描述：从Map对象中获取数据填充到当前对象中（由于解析有可能不成功，所以返回String类型的错误信息，如果成功，返回空字符串）
	 * 
	 * @param map Map对象
	 * @return 错误信息String
	 */
	public String fromMap(Map<String, Object> map) {
		// Each problem adds one line ending in \r\n. An empty result means both fields were set.
		StringBuffer logResult = new StringBuffer("");
		
		if(map==null){
			logResult.append("传入的map对象为NULL！").append("\r\n");
			return logResult.toString();
		}
		
		// A missing key and a null value are handled alike. A non-String value is reported with
		// its class, and the field keeps its earlier value. The two fields are checked
		// independently, so one bad field does not stop the other from being set.
		if(map.get("rgb")==null){
			logResult.append("传入的map对象中rgb字段为NULL！").append("\r\n");
		}else{
			if(!(map.get("rgb") instanceof String)){
				logResult.append("传入的map对象中rgb字段类型非预期！预期 — ").append(String.class).append("；传入 — ").append(map.get("rgb").getClass()).append("\r\n");
			}else{
				this.rgb = String.valueOf(map.get("rgb"));
			}
		}
		if(map.get("tag")==null){
			logResult.append("传入的map对象中tag字段为NULL！").append("\r\n");
		}else{
			if(!(map.get("tag") instanceof String)){
				logResult.append("传入的map对象中tag字段类型非预期！预期 — ").append(String.class).append("；传入 — ").append(map.get("tag").getClass()).append("\r\n");
			}else{
				this.tag = String.valueOf(map.get("tag"));
			}
		}
		
		return logResult.toString();
	}
	
	/**
	 * 功能描述：将数据存储对象转化为JSONObject对象
	 * 
	 * @return JSON对象
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException{
		JSONObject jsonObject = null;
		
		// Goes through toJson, so building a JSONObject also rewrites quotes inside the fields.
		String dataStr = this.toJson();		
		
		try{
			jsonObject = new JSONObject(dataStr);
		}catch(Exception e){
			throw new JSONException("生成的JSON字符串格式错误："+e.getMessage());
		}
				
		return jsonObject;
	}
	
	/**
	 * 功能描述：将数据存储对象转化为JSON字符串
	 * 注意：String类型字段中的双引号会被替换为空格（如有替换，再去掉首尾空格），以免破坏JSON格式。
	 * 
	 * @return JSON字符串
	 * @throws JSONException
	 */
	public String toJson() throws JSONException {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		 if(this.rgb!=null){
		 	boolean rgbTrimFlag = false;
		 	// replace removes every quote in one pass, so the loop body runs at most once. The
		 	// cleaned value is written back into the field. For example, a value made of red
		 	// wrapped in double quotes becomes " red " and then "red" after the trim. A value with
		 	// no quotes is not trimmed.
		 	while(this.rgb.indexOf("\"")>=0){
		 		this.rgb = this.rgb.replace("\"", " ");
		 		rgbTrimFlag = true;
		 	}
			if(rgbTrimFlag){
				this.rgb = this.rgb.trim();
			}
		 	// Every field is written with a leading comma, so the text always begins with "{," and
		 	// is repaired at the end. JSONObject.quote supplies the surrounding quotes and escapes
		 	// backslashes and control characters.
		 	sb.append(",").append("\"rgb\":").append(JSONObject.quote(this.rgb)); //tag颜色
		 }else{
		 	sb.append(",").append("\"rgb\":").append("null"); //tag颜色
		 }
		 if(this.tag!=null){
		 	boolean tagTrimFlag = false;
		 	while(this.tag.indexOf("\"")>=0){
		 		this.tag = this.tag.replace("\"", " ");
		 		tagTrimFlag = true;
		 	}
			if(tagTrimFlag){
				this.tag = this.tag.trim();
			}
		 	sb.append(",").append("\"tag\":").append(JSONObject.quote(this.tag)); //tag
		 }else{
		 	sb.append(",").append("\"tag\":").append("null"); //tag
		 }

		sb.append("}");
		String returnSb = sb.toString();
		// 去掉第一个字段前多余的逗号
		if(returnSb.startsWith("{,")){
			// Both fields are always written, so this branch always runs. For example,
			// {,"rgb":"a","tag":"b"} becomes {"rgb":"a","tag":"b"}.
			StringBuilder returnSbSb = new StringBuilder("{");
			returnSb = returnSbSb.append(returnSb.substring("{,".length())).toString();
		}
		return returnSb;
	}

	/**
	 * 功能描述：将数据存储对象转化为Map对象
	 * 
	 * @return Map对象
	 */
	public Map<String, Object> toMap(){
		// Puts the raw fields, so null values stay null here while the getters would give "".
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("rgb", this.rgb);
		map.put("tag", this.tag);
		
		return map;
	}
	
	/**
	 * 功能描述：将请求参数Map中的字段内容传入到对象对应的字段中（本类不支持，总是抛出异常）
	 * 
	 * @param reqParamMapO 请求参数Map对象
	 * @throws RequestParamException
	 */
	public void fromRequestParams(Map<String, Object> reqParamMapO) throws RequestParamException {
		throw new RequestParamException("不支持KV格式的数据！");
	}

	/**
	 * 功能描述：克隆方法（返回一个新的空实例）
	 * 		
	 * @return 克隆后的对象
	 * @throws CloneNotSupportedException
	 */
	public BaseInputData clone() throws CloneNotSupportedException {
		//业务类型实例
		MvcAppSearchGoodsTagElementO instance = new MvcAppSearchGoodsTagElementO();
		// Builds a fresh object instead of calling super.clone, so none of rgb, tag or localData
		// carry over.
		return instance;
	}

	/**
	 * 功能描述：解析request中的参数到Map中
	 * 
	 * @param requestParam request中的参数（比如：URI?key1=value1&key2=value2）
	 * @param delim 参数分割字符（比如：&）
	 * @return 包含key和value的HashMap对象
	 */
	@SuppressWarnings("unused")
	private Map<String, Object> parseRequestParam(String requestParam, String delim) {
		// Returns null when either argument is null.
		Map<String, Object> reqParamMap = null;
		
		if(requestParam!=null && delim!=null){
			String requestParamTemp = requestParam;
			// Every delimiter is turned into "^", so a "^" already present in the input also
			// splits pairs.
			while(requestParamTemp.indexOf(delim)>=0){
				requestParamTemp = requestParamTemp.replace(delim, "^");
			}
			// The tokens are counted in a first pass only to size the array, and a second
			// tokenizer fills it.
			String[][] tokens = new String[new StringTokenizer(requestParamTemp, "^").countTokens()][2];
			StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
			int i=0;
			while(st.hasMoreElements()){
				String t = st.nextToken();
				String[] tokens0 = new String[2];
				// Only the first two "="-separated pieces are kept. StringTokenizer skips empty
				// tokens, so "a=b=c" gives key a and value b, "a" gives value null, and "=b" gives
				// key b and value null.
				StringTokenizer st0 = new StringTokenizer(t, "=");
				int j=0;
				while(st0.hasMoreElements()){
					if(j<tokens0.length){
						tokens0[j] = st0.nextToken();
					}
					j++;
				}
				tokens[i] = tokens0;
				i++;
			}
			
			reqParamMap =  new HashMap<String, Object>();
			for(int k=0; k<tokens.length; k++){
				String[] tokens0 = tokens[k];
				// A first occurrence, or a key whose stored value is null, is put directly. Later
				// repeats become an ArrayList, so "a=1&a=2&a=3" maps a to [1, 2, 3].
				if(!reqParamMap.containsKey(tokens0[0])||reqParamMap.get(tokens0[0])==null){
					reqParamMap.put(tokens0[0], tokens0[1]);
				}else{
					// 同名参数出现多次时，合并为列表
					Object value = reqParamMap.get(tokens0[0]);
					if(value instanceof ArrayList){
						@SuppressWarnings("unchecked")
						ArrayList<String> arrayListValue = (ArrayList<String>)value;
						arrayListValue.add(tokens0[1]);
						reqParamMap.put(tokens0[0], arrayListValue);
					}else if(value instanceof String){
						ArrayList<String> arrayListValue = new ArrayList<String>();
						arrayListValue.add(String.valueOf(value));
						arrayListValue.add(tokens0[1]);
						reqParamMap.put(tokens0[0], arrayListValue);
					}
				}
			}
		}
		return reqParamMap;
	}
	
	@SuppressWarnings("unused")
	private BigDecimal createBigDecimal(Double value, long pointScale, String scaleRound){
		// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
		// 0.1000000000000000055511151231257827021181583404541015625 unless it is rounded. A null
		// value fails on unboxing. pointScale is narrowed to int.
		BigDecimal bd = new BigDecimal(value);
		// With 1.25 and scale 1, Round gives 1.3, Ceiling gives 1.3 and Floor gives 1.2. Any other
		// scaleRound string returns the value unscaled.
		if("Round".equals(scaleRound)){
			bd = bd.setScale((int)(pointScale),RoundingMode.HALF_UP);
		}else if("Ceiling".equals(scaleRound)){
			bd = bd.setScale((int)(pointScale),RoundingMode.CEILING);
		}else if("Floor".equals(scaleRound)){
			bd = bd.setScale((int)(pointScale),RoundingMode.FLOOR);
		}
		return bd;
	}
	
	@SuppressWarnings("unused")
	private String bigDecimalToString(BigDecimal value, long pointScale, String scaleRound){
		// Uses the same three modes as createBigDecimal. An unrecognised mode returns the input's
		// own toString, which may use exponent notation.
		BigDecimal bd = value;
		if("Round".equals(scaleRound)){
			bd = value.setScale((int)(pointScale),RoundingMode.HALF_UP);
		}else if("Ceiling".equals(scaleRound)){
			bd = value.setScale((int)(pointScale),RoundingMode.CEILING);
		}else if("Floor".equals(scaleRound)){
			bd = value.setScale((int)(pointScale),RoundingMode.FLOOR);
		}
		return bd.toString();
	}

	/**
	 * Returns the live map and not a copy, so changes made by callers show here and in toString.
	 */
	public Map<String, Object> getLocalData() {
		return localData;
	}

	public void setLocalData(Map<String, Object> localData) {
		this.localData = localData;
	}
}
