/*
 * Carries a single accountValue string and converts it to and from JSON text, an org.json
 * JSONObject and Map form. fromJson parses text and hands the object to fromJsonObject, while
 * toJsonObject re-parses the string from toJson, so each direction goes through one field-reading
 * or one string-building path. localData is a side map kept out of the JSON and Map forms but
 * copied by clone and printed by toString.
 */
package com.jalvonex.apps.valnodex.user.data;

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

public final class AuthorizeGetUserValnodexInfoAccountElementO implements BaseInputData,
    BaseOutputData,
    Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 变量 - accountValue ,对应JSON结构的字段为：accountValue
	 */
	private String accountValue= null;
	
	/**
	 * 临时数据的Map集合。
	 */
	private Map<String,Object> localData= new HashMap<String,Object>();


  /**
   * AuthorizeGetUserValnodexInfoAccountElementO的属性值 accountValue 的 get 方法
   * 
   * @return String accountValue
  */
  public String getAccountValue() {  
    return accountValue;
  }

	/**
    * AuthorizeGetUserValnodexInfoAccountElementO的属性值 accountValue 的 set 方法
    * @param accountValue accountValue 属性值
    */
  public void setAccountValue(String accountValue) {
      this.accountValue = accountValue;
  }
  

	/**
	 * 返回类的字符串（String）信息，重写 toString() 方法。
	 * @return 类的字符串信息
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
    sb.append("AuthorizeGetUserValnodexInfoAccountElementO").append("{");
    sb.append("accountValue=").append(accountValue).append(", ");
    sb.append("localData=").append(localData);
    sb.append("}");
		
		return sb.toString();
	}
	  

	/**
     * 使用json字符串对当前对象进行初始化操作。
     * @param jsonString 字符串格式的json格式数据
     * @throws JSONException json字符串格式错误。
     */
	public void fromJson(String jsonString) throws JSONException{
		// Null and empty input are each rejected with their own JSONException before parsing, and
		// any parse failure is rethrown as a JSONException carrying the parser's message.
		if(jsonString == null){
			throw new JSONException("传入的JSON字符串为NULL！");
		}else if(jsonString.length() == 0){
			throw new JSONException("传入的JSON字符串为空字符串！");
		}
		
		// 将接收的字符串转换为JSONObject对象。
		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject(jsonString);
		}
		catch (Exception e) {
			throw new JSONException("传入的JSON字符串格式错误："+e.getMessage());
		}
		
		// 使用JSONObject对象进行数据结构的初始化操作。
		this.fromJsonObject(jsonObject);
	}
	
	/**
     * 使用JSONObject对象进行当前类的初始化操作。
     * @param jsonObject
     * @throws JSONException json字符串格式错误。
     */
	public void fromJsonObject(JSONObject jsonObject) throws JSONException{
		if(jsonObject == null){
			throw new JSONException("传入的JSONObject对象为NULL！");
		}
		
		// If the key is absent, the current accountValue is kept. When the value is JSON null, the
		// field is not assigned, so any earlier value survives. The check below only turns a null
		// field or a literal "null" string into null.
		if (jsonObject.has("accountValue")){
			try{
				Object tmpObject = jsonObject.get("accountValue");
				if(tmpObject != null && !JSONObject.NULL.toString().equals(tmpObject.toString())){
					this.accountValue = jsonObject.getString("accountValue");
				}
			}
			catch (JSONException e) {
				// A read failure is reported as a type error on accountValue, and the original
				// exception's message is dropped.
				throw new JSONException("传入的JSON中accountValue字段类型错误：需要String类型！");
			}
			if(this.accountValue == null || JSONObject.NULL.toString().equals(this.accountValue.toString())){
				this.accountValue = null;
			}
		}

			
		
	 }
	 
	/**
     * 将Map数据转换为实体类数据
     * @param map map对象
     * @return 转换过程中的错误信息
     */
	public String fromMap(Map<String,Object> map){
		// Returns an empty string when accountValue was set; otherwise the text describes the
		// problem on a line ending in CRLF, and the field is left unchanged. For example, a map
		// holding the Integer 5 under accountValue yields a message naming String as expected and
		// Integer as passed.
		StringBuffer logResult=new StringBuffer("");
		if(map == null){
			logResult.append("传入的map对象为NULL！").append("\r\n");
			return logResult.toString();
		}
		
		if (map.get("accountValue") == null){
			logResult.append("传入的map对象中accountValue字段为NULL！").append("\r\n");
		}else if(!(map.get("accountValue") instanceof String)){
			logResult.append("传入的map对象中accountValue字段类型非预期！预期 — " + String.class + "；传入 — "+map.get("accountValue").getClass()).append("\r\n");
		}else{
			this.accountValue = String.valueOf(map.get("accountValue"));
		}
		
		return logResult.toString();
	}
	
	/**
	 * 转换当前类对象为JSONObject对象
	 * @throws JSONException json字符串格式错误。
	 */
	public JSONObject toJsonObject() throws JSONException{
		// 获得JSON格式的字符串。
		String jsonString = toJson();
		
		// 将JSON字符串转换为JSONObject对象返回。
		JSONObject jsonObject = null;
		try{
			// Goes through the string from toJson, so the quote replacement toJson applies to
			// accountValue also happens here, and it changes this object.
			jsonObject = new JSONObject(jsonString);
		}
		catch (Exception e) {
			throw new JSONException("生成的JSON字符串格式错误："+e.getMessage());
		}
		
		return jsonObject;
	}
		
	/**
     * 将当前类对象转换为JSON格式的字符串。
     * @throws JSONException json字符串格式错误。
     */
	public String toJson() throws JSONException{
		// 定义一个StringBuilder对象。
		StringBuilder json = new StringBuilder("{");
		
		// 进行accountValue字段的JSON结构生成。
		if(accountValue != null){
			// Each double quote in accountValue is replaced by a space in the field itself, not
			// only in the output. The result is trimmed only when a quote was found, so abc
			// wrapped in quotes becomes abc, while a quote-free value with outer spaces keeps
			// them.
			boolean isVeryfiTag = false;
			while (this.accountValue.indexOf("\"") >= 0) {
				this.accountValue = this.accountValue.replace("\"", " ");
				isVeryfiTag = true;
			}
			if (isVeryfiTag){
				this.accountValue = this.accountValue.trim();
			}
			// Every field is written with a leading comma, so the output starts with "{," and the
			// prefix check below drops that comma. For example, abc gives {"accountValue":"abc"},
			// and null gives {"accountValue":null}.
			json.append(",").append("\"accountValue\":").append("\"" + this.accountValue + "\"");
		}else{
			json.append(",").append("\"accountValue\":").append("null");
		}

		
		// 生成JSON资料区块末端。
		json.append("}");
		
		// 处理初始字段中出现‘,’号的问题。
		String resultJson = json.toString();
		if(resultJson.startsWith("{,")){
			resultJson = "{" + resultJson.substring("{,".length());
		}
		
		return resultJson;
	}
		
	/**
     * 将当前类的实例转换成Map结构并返回
     */
	public Map<String, Object> toMap(){
		Map<String,Object> map = new HashMap<String,Object>();
		
		// The key is always present, and a null accountValue is stored as a null value, whereas
		// fromMap refuses a null value.
		map.put("accountValue",this.accountValue);

		
		return map;
	}

	/**
	 * 不支持KV格式的数据，始终抛出异常。
	 * @param reqMap
	 * @throws RequestParamException 不支持KV格式的数据。
	 */
    public void fromRequestParams(Map<String,Object> reqMap) throws RequestParamException {
        // Key-value request parameters are never accepted: callers get a RequestParamException
        // whatever the map holds.
        throw new RequestParamException("不支持KV格式的数据！");
    }

	/**
	 * 重写方法 - clone ，设置类 AuthorizeGetUserValnodexInfoAccountElementO 的克隆方法。
	 * @return 类 AuthorizeGetUserValnodexInfoAccountElementO 的对象实例
	 */
	public BaseInputData clone() throws CloneNotSupportedException{
		// 创建当前类的一个实例对象。
		AuthorizeGetUserValnodexInfoAccountElementO result = new AuthorizeGetUserValnodexInfoAccountElementO();
		result.accountValue = this.accountValue;
		// The copy gets its own HashMap with the same entries, so adding or removing keys on
		// either object does not affect the other, but the entry values themselves are shared.
		result.localData = this.localData == null ? null : new HashMap<String,Object>(this.localData);
		
		return result;
	}

	/**
     * 解析指定的KV格式字符串为一个Map结构的数据集合
	 * @param requestParam
	 * @param delim
	 * @return java.util.Map<java.lang.String,java.lang.Object>
	 */
	@SuppressWarnings("unchecked")
	private Map<String,Object> parseRequestParam(String requestParam, String delim) {
		if (requestParam == null || delim == null){
			return null;
		}

		String requestParamTemp = requestParam;
		while (requestParamTemp.indexOf(delim) >= 0){
			requestParamTemp = requestParamTemp.replace(delim,"^");
		}

		String[][] tokens;
		StringTokenizer st = new StringTokenizer(requestParamTemp,"^");
		tokens = new String[st.countTokens()][2];
		int i = 0;
		while (st.hasMoreElements()){
			String t = st.nextToken();

			String[] tokens0 = new String[2];
			StringTokenizer st0 = new StringTokenizer(t,"=");
			int j = 0;
			while (st0.hasMoreElements()){
				if (j < tokens0.length){
					tokens0[j] = st0.nextToken();
				}
				j ++;
			}
			tokens[i] = tokens0;
			i ++;
		}

		Map<String,Object> reqMap = new HashMap<String,Object>();
		for (int k=0;k<tokens.length;k++){
			String[] tokens0 = tokens[k];

			if (reqMap.containsKey(tokens0[0]) && reqMap.get(tokens0[0])!=null){
				Object value = reqMap.get(tokens0[0]);
				if (value instanceof ArrayList){
					ArrayList<String> arrayListValue = (ArrayList<String>)value;
					arrayListValue.add(tokens0[1]);
					reqMap.put(tokens0[0],arrayListValue);
				}else if (value instanceof String){
					ArrayList<String> arrayListValue = new ArrayList<String>();
					arrayListValue.add(String.valueOf(value));
					arrayListValue.add(tokens0[1]);
					reqMap.put(tokens0[0],arrayListValue);
				}
			}else{
				reqMap.put(tokens0[0],tokens0[1]);
			}
		}
		return reqMap;
	}

	/**
	 * 根据指定 保留小数位 和 舍入计算方式 构造小数数据值。
	 *
	 * @param var 输入的小数
	 * @param pointScale 保留小数位
	 * @param scaleRound 舍入计算方式
	 * @return
	 */
    private BigDecimal createBigDecimal(Double var, long pointScale, String scaleRound) {
		BigDecimal bd = new BigDecimal(var.doubleValue());
		// 按舍入计算方式进行计算。
		if ("Round".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.HALF_UP);
		}else if ("Ceiling".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.CEILING);
		}else if ("Floor".equals(scaleRound)) {
			bd = bd.setScale((int) pointScale, RoundingMode.FLOOR);
		}
		return bd;
	}

	/**
	 * 将BigDecimal类型的浮点类型变量转换为根据指定的 保留小数位 和
     * 舍入计算方式 进行小数据处理后的小数数据信息
	 *
	 * @param var 输入的小数变量
	 * @param pointScale 保留小数位
	 * @param scaleRound 舍入计算方式
	 * @return
	 */
    private String bigDecimalToString(BigDecimal var, long pointScale, String scaleRound) {
        BigDecimal bd = var;
        // 按舍入计算方式进行计算。
        if ("Round".equals(scaleRound)){
            bd = var.setScale((int)pointScale, RoundingMode.HALF_UP);
        }else if ("Ceiling".equals(scaleRound)){
            bd = var.setScale((int)pointScale, RoundingMode.CEILING);
        }else if ("Floor".equals(scaleRound)) {
            bd = var.setScale((int) pointScale, RoundingMode.FLOOR);
        }
        return bd.toString();
    }

	/**
	 * 临时数据的存取方法
	 */
	public Map<String, Object> getLocalData() {
		// Returns the live map rather than a copy, so callers' changes show up in toString and
		// clone. A null set through setLocalData stays null in clones.
		return localData;
	}
	public void setLocalData(Map<String, Object> localData) {
		this.localData = localData;
	}
}
