/*
 * Holds one search promotion tag as two strings, rgb and tag, and converts it to and from JSON
 * text, org.json objects and maps. fromJson parses the text and hands the object to
 * fromJsonObject, which throws on the first missing, null or non-string field. fromMap instead
 * skips bad fields and returns a log of them. toJson builds the text by hand and toJsonObject
 * reparses it, so both strip double quotes out of the fields themselves. KV request parameters are
 * rejected, and localData travels with the object but appears only in toString.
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

public final class MvcAppSearchPromotionTagElementO implements BaseInputData, BaseOutputData, Serializable {
	private static final long serialVersionUID = 1L;
	
	
	private String rgb=null;

	/**
	 * Replaces a null field with an empty string and stores it, so after one call toString, toJson
	 * and toMap see an empty string instead of null.
	 */
	public String getRgb() {
		if(this.rgb==null) { this.rgb=""; }
		return rgb;
	}
	public void setRgb(String rgb) {this.rgb = rgb;}

	private String tag=null;

	/**
	 * Same null-to-empty rule as getRgb, and it also writes the empty string back into the field.
	 */
	public String getTag() {
		if(this.tag==null) { this.tag=""; }
		return tag;
	}
	public void setTag(String tag) {this.tag = tag;}

	/**
	 * Per-instance map that none of the JSON or map conversions read or write; only toString and
	 * its own accessors touch it.
	 */
	private Map<String, Object> localData;

	public MvcAppSearchPromotionTagElementO(){
		localData = new HashMap<String, Object>();
	}
	
	@Override
	public String toString() {
		// Prints the raw fields, so a never-set rgb shows as null here even though getRgb would
		// return an empty string.
		StringBuilder sb = new StringBuilder("MvcAppSearchPromotionTagElementO{");
			sb.append("rgb=").append(this.rgb).append(", ");
			sb.append("tag=").append(this.tag).append(", ");
			sb.append("localData=").append(this.localData);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 使用JSON字符串填充属性值
	 * @param json 符合 binding=BODY; format=JSON 格式的标准JSON字符串
	 * @throws JSONException 传入的json字符串格式错误时候抛出JsonException
	 */
	@Override
	public void fromJson(String json) throws JSONException {
		//判断JSON数据是否正常
		if(json==null) throw new JSONException("传入的JSON字符串为NULL！");
		if(json.length()==0) throw new JSONException("传入的JSON字符串为空字符串！");

		JSONObject jsonObject = null;
		try{
			// Any parse failure, not only a JSONException, is rewrapped, so callers only ever
			// catch JSONException.
			jsonObject = new JSONObject(json);
		}catch(Exception e){
			throw new JSONException("传入的JSON字符串格式错误："+e.getMessage());
		}
		this.fromJsonObject(jsonObject);
	}

	/**
	 * 通过JSONObject对象填充属性值
	 * @param jsonObject binding=BODY; format=JSON 格式的JSONObject对象
	 * @throws JSONException 传入的JSONObject不合格式时候抛出JsonException
	 */
	@Override
	public void fromJsonObject(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null){
			throw new JSONException("传入的JSONObject对象为NULL！");
		}

		//读取属性（rgb）数据，并判断是否为NULL，以及类型是否正常
		if(!jsonObject.has("rgb")) throw new JSONException("传入的JSON中没有rgb字段！");
		Object rgb_grant = jsonObject.get("rgb");
		// JSONObject.NULL prints as null, so both a JSON null and the literal string null are
		// rejected as empty.
		if(rgb_grant == null || JSONObject.NULL.toString().equals(rgb_grant.toString())){
			throw new JSONException("传入的JSON中rgb字段为空！");
		}else{
			try{
				this.rgb = jsonObject.getString("rgb"); //尝试将rgb对象读取为字符串，用于判断类型是否正常
			}catch (JSONException je){
				throw new JSONException("传入的JSON中rgb字段类型错误：需要String类型！");
			}
			if(this.rgb==null || JSONObject.NULL.toString().equals(this.rgb.toString())){
				throw new JSONException("传入的JSON中rgb字段为空！");
			}
		}

		//读取属性（tag）数据，并判断是否为NULL，以及类型是否正常
		if(!jsonObject.has("tag")) throw new JSONException("传入的JSON中没有tag字段！");
		// By this point rgb has already been assigned, so a failure on tag leaves the object with
		// the new rgb and the old tag.
		Object tag_grant = jsonObject.get("tag");
		if(tag_grant == null || JSONObject.NULL.toString().equals(tag_grant.toString())){
			throw new JSONException("传入的JSON中tag字段为空！");
		}else{
			try{
				this.tag = jsonObject.getString("tag"); //尝试将tag对象读取为字符串，用于判断类型是否正常
			}catch (JSONException je){
				throw new JSONException("传入的JSON中tag字段类型错误：需要String类型！");
			}
			if(this.tag==null || JSONObject.NULL.toString().equals(this.tag.toString())){
				throw new JSONException("传入的JSON中tag字段为空！");
			}
		}
	}

	/**
	 * 通过Map对象填充属性值
	 * @param map JSON数据对应的map对象
	 * @return 处理过程中的日志信息
	 */
	@Override
	public String fromMap(Map<String, Object> map) {
		// Problems are collected rather than thrown, and an empty result means both fields were
		// taken from the map.
		StringBuffer logResult = new StringBuffer("");

		if(map == null){
			logResult.append("传入的map对象为NULL！").append("\r\n");
			return logResult.toString();
		}

		//读取属性（rgb）数据，并判断是否为NULL，以及类型是否正常
		if(map.get("rgb") == null){
			logResult.append("传入的map对象中rgb字段为NULL！").append("\r\n");
		}else if(!(map.get("rgb") instanceof String)){
			logResult.append("传入的map对象中rgb字段类型非预期！预期 — ").append(String.class).append("；传入 — ").append(map.get("rgb").getClass()).append("\r\n");
		}else{
			this.rgb = String.valueOf(map.get("rgb"));
		}

		//读取属性（tag）数据，并判断是否为NULL，以及类型是否正常
		if(map.get("tag") == null){
			logResult.append("传入的map对象中tag字段为NULL！").append("\r\n");
		}else if(!(map.get("tag") instanceof String)){
			logResult.append("传入的map对象中tag字段类型非预期！预期 — ").append(String.class).append("；传入 — ").append(map.get("tag").getClass()).append("\r\n");
		}else{
			this.tag = String.valueOf(map.get("tag"));
		}

		return logResult.toString();
	}

	/**
	 * 创建JSONObject对象
	 * @return JSONObject对象
	 */
	@Override
	public JSONObject toJsonObject() throws JSONException {
		// Round-trips through toJson, so the quote stripping there also changes this object's own
		// fields.
		String json = this.toJson();

		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject(json);
		}catch(Exception e){
			throw new JSONException("生成的JSON字符串格式错误："+e.getMessage());
		}

		return jsonObject;
	}

	/**
	 * 生成JSON字符串
	 * @return
	 */
	@Override
	public String toJson() throws JSONException {
		StringBuilder json = new StringBuilder("{");
		boolean checkQuote = false;

		//将属性（rgb）加入到json字符串中
		if(this.rgb!=null){
			// Each double quote becomes a space and the field itself is overwritten; the trim runs
			// only if a quote was found. Example: red wrapped in quotes becomes red with a space
			// on each side and then red, while an unquoted value with a leading space keeps that
			// space.
			checkQuote = false;
			while(true){
				if(this.rgb.indexOf("\"")>=0){
					this.rgb = this.rgb.replace("\"", " ");
					checkQuote = true;
				}else{
					break;
				}
			}
			if(checkQuote) this.rgb=this.rgb.trim();
			json.append(",").append("\"rgb\":").append(JSONObject.quote(this.rgb));
		}else{
			// A null field is written as JSON null, which fromJsonObject rejects if the text is
			// read back.
			json.append(",").append("\"rgb\":").append("null");
		}

		//将属性（tag）加入到json字符串中
		if(this.tag!=null){
			checkQuote = false;
			while(true){
				if(this.tag.indexOf("\"")>=0){
					this.tag = this.tag.replace("\"", " ");
					checkQuote = true;
				}else{
					break;
				}
			}
			if(checkQuote) this.tag=this.tag.trim();
			json.append(",").append("\"tag\":").append(JSONObject.quote(this.tag));
		}else{
			json.append(",").append("\"tag\":").append("null");
		}
		

		json.append("}");
		String result = json.toString();
		// Every field is written with a leading comma, so the comma right after the brace is
		// removed. With both fields set the result has the form {"rgb":...,"tag":...}.
		if(result.startsWith("{,")){
			result = "{"+result.substring("{,".length());
		}

		return result;
	}

	/**
	 * 将对象的属性转换为map对象
	 * @return map对象
	 */
	@Override
	public Map<String, Object> toMap() {
		// The raw fields go in, so unset fields appear as null values rather than empty strings.
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("rgb", this.rgb);
		map.put("tag", this.tag);

		return map;
	}

	/**
	 * 不支持使用RequestParam（KV格式）的数据填充对象，总是抛出异常
	 * @param reqMap 符合 binding=KV_PARAM 格式的标准Map（K=V）数据
	 * @throws RequestParamException 总是抛出RequestParamException
	 */
	@Override
	public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException {
		throw new RequestParamException("不支持KV格式的数据！");
	}

	/**
	 * 返回一个新的空对象
	 * @return
	 * @throws CloneNotSupportedException
	 */
	@Override
	public BaseInputData clone() throws CloneNotSupportedException {
		// The new instance has null fields and its own empty localData; nothing is copied from
		// this one.
		return new MvcAppSearchPromotionTagElementO();
	}

	/**
	 * 解析格式K=V参数
	 * @param requestParam 需要处理的K=V字符串
	 * @param delim KV分组间的分割符号
	 * @return
	 */
	private Map<String, Object> parseRequestParam(String requestParam , String delim){
		// Returns null when either argument is null. Every occurrence of delim is first rewritten
		// to ^, so a literal ^ in the input also splits pairs. Each pair is split on = and only
		// the first two parts are kept. Example with delim &: a=1&a=2&b=3&c gives a mapped to the
		// list [1, 2], b to 3, and c to null.
		Map<String, Object> reqMap = null;
		if(requestParam!=null && delim!=null){
	        String requestParamTemp = requestParam;
	        //将分隔符统一替换为^
	        while(true){
	        	if(requestParamTemp.indexOf(delim)>=0){
	        		requestParamTemp = requestParamTemp.replace(delim, "^");
	        	}
	        	else{
	        		break;
	        	}
	        }

	        // 按照给定的（可接受的多个）分隔符对字符串进行分割操作
	        StringTokenizer st = new StringTokenizer(requestParamTemp,"^");
	        String[][] tokens = new String[st.countTokens()][2];
	        int i = 0;
	        while (st.hasMoreElements()){
	            String t = st.nextToken();
	            String[] tokens0 = new String[2];

		        StringTokenizer st0 = new StringTokenizer(t,"=");
		        int j = 0;
		        while (st0.hasMoreElements()){
		            String t0 = st0.nextToken();
		            if(j < tokens0.length){
		            	tokens0[j] = t0;
		            }
		            j++;
		        }
		        tokens[i] = tokens0;
	            i++;
	        }

	        reqMap = new HashMap<String, Object>();
	        for(int k=0 ; k<tokens.length ; k++){
	        	String[] tokens0 = tokens[k];
	        	// A repeated key turns its earlier string value into a list and appends the later
	        	// values; if the earlier value was null, it is simply overwritten.
	        	if(reqMap.containsKey(tokens0[0]) && reqMap.get(tokens0[0])!=null){
	        		Object value = reqMap.get(tokens0[0]);
	        		if(value instanceof ArrayList<?>){
	        			@SuppressWarnings("unchecked")
						ArrayList<String> arrayListValue = (ArrayList<String>)value;
	        			arrayListValue.add(tokens0[1]);
	        			reqMap.put(tokens0[0], (Object)arrayListValue);
	        		}else if(value instanceof String){
	        			ArrayList<String> arrayListValue = new ArrayList<String>();
	        			arrayListValue.add(String.valueOf(value));
	        			arrayListValue.add(tokens0[1]);
	        			reqMap.put(tokens0[0], (Object)arrayListValue);
	        		}
	        	}else{
	        		reqMap.put(tokens0[0], tokens0[1]);
	        	}
	        }
		}
		return reqMap;
	}

	/**
	 * 根据小数点精度和精度处理模式创建BigDecimal
	 * @param value 原始数据
	 * @param pointScale 小数点精度
	 * @param scaleRound 精度处理模式
	 * @return BigDecimal对象
	 */
	private BigDecimal createBigDecimal(Double value, long pointScale, String scaleRound){
		// new BigDecimal(double) keeps the exact binary value, and rounding works on that value.
		// Only the names Round, Ceiling and Floor change the scale, and any other string returns
		// the value unscaled. Example at scale 1: 1.25 gives 1.3, 1.3 and 1.2 respectively.
		BigDecimal bd = new BigDecimal(value);
		
		if("Round".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.HALF_UP);
		}
		else if("Ceiling".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.CEILING);
		}
		else if("Floor".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.FLOOR);
		}
		
		return bd;
	}
	
	/**
	 * 根据BigDecimal对象和精度处理模式输出字符串
	 * @param value BigDecimal数据
	 * @param pointScale 小数点精度
	 * @param scaleRound 精度处理模式
	 * @return String对象
	 */
	private String bigDecimalToString(BigDecimal value, long pointScale, String scaleRound){
		// Uses the same mode names as createBigDecimal on an existing value. For -1.25 at scale 1,
		// Ceiling gives -1.2 and Floor gives -1.3, and an unknown mode prints the value as it is.
		BigDecimal bd = value;
		
		if("Round".equals(scaleRound)){
			bd = value.setScale((int)pointScale, RoundingMode.HALF_UP);
		}
		else if("Ceiling".equals(scaleRound)){
			bd = value.setScale((int)pointScale, RoundingMode.CEILING);
		}
		else if("Floor".equals(scaleRound)){
			bd = value.setScale((int)pointScale, RoundingMode.FLOOR);
		}
		
		return bd.toString();
	}

	public Map<String, Object> getLocalData() {
		return localData;
	}
	public void setLocalData(Map<String, Object> localData) {
		this.localData = localData;
	}

}
