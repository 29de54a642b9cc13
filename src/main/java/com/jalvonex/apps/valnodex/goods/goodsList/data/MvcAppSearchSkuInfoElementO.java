/*
 * Holds one SKU's price and promotion data and converts it to and from JSON text, org.json objects
 * and plain maps. fromJson parses the text and hands off to fromJsonObject, which requires all
 * seven fields to be present, non-null and of the right type, and throws on the first failure.
 * Prices are rounded half-up to two decimals both on the way in and on the way out. fromMap logs
 * problems instead of throwing and keeps every field it cannot accept. toJson builds its text by
 * hand, and toJsonObject parses that same text again. Several getters and toJson write back into
 * the fields, so reading can change state.
 */
package com.jalvonex.apps.valnodex.goods.goodsList.data;

import com.jalvonex.apps.valnodex.dataApi.BaseInputData;
import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.utils.RequestParamException;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述 —— 选购商品入参响应元素对象
 */
public final class MvcAppSearchSkuInfoElementO
        implements   BaseInputData , BaseOutputData , Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     *  描述：原价
     */
    private BigDecimal theOriginalPrice = null;
    
    /**
     *  描述：现价
     */
    private BigDecimal showPrice = null;
    
    /**
     *  描述：优惠活动编号
     */
    private String promotionID = null;
    
    /**
     *  描述：优惠活动类型
     */
    private String promotionType = null;
    
    /**
     *  描述：是否有优惠活动
     */
    private String isPromotion = "0";
    
    /**
     *  描述：优惠活动最少购买数量
     */
    private Integer minBuyNum = null;
    
    /**
     *  描述：优惠活动最大购买数量
     */
    private Integer maxBuyNum = null;
    
    /**
     * 本地临时数据
     */
    private Map<String, Object> localData = new HashMap<String, Object>();

    
    /**
     * Replaces a null price with a stored zero, so once this getter has run, toString, toJson and
     * toMap show 0 rather than null; the setter still accepts null, which resets this.
     */
    public BigDecimal getTheOriginalPrice(){
    	if(theOriginalPrice == null){
    		theOriginalPrice = new BigDecimal(0);
        }
        return theOriginalPrice;
    }
    
    public void setTheOriginalPrice(BigDecimal theOriginalPrice) {
    	this.theOriginalPrice=theOriginalPrice;
    }

    public BigDecimal getShowPrice(){
    	if(showPrice == null){
    		showPrice = new BigDecimal(0);
        }
        return showPrice;
    }
    
    public void setShowPrice(BigDecimal showPrice) {
    	this.showPrice=showPrice;
    }

    public String getPromotionID(){
    	if(promotionID == null){
    		promotionID = "";
        }
        return promotionID;
    }
    
    public void setPromotionID(String promotionID) {
    	this.promotionID=promotionID;
    }

    public String getPromotionType(){
    	if(promotionType == null){
    		promotionType = "";
        }
        return promotionType;
    }
    
    public void setPromotionType(String promotionType) {
    	this.promotionType=promotionType;
    }

    /**
     * The field starts as "0", so this returns "0" unless a caller or a parser has set it; only an
     * explicit null turns into a stored empty string.
     */
    public String getIsPromotion(){
    	if(isPromotion == null){
    		isPromotion = "";
        }
        return isPromotion;
    }
    
    public void setIsPromotion(String isPromotion) {
    	this.isPromotion=isPromotion;
    }

    /**
     * As with the prices, a null count becomes a stored 0 on first read, and that zero then also
     * appears in toJson and toMap output.
     */
    public Integer getMinBuyNum(){
    	if(minBuyNum == null){
    		minBuyNum = new Integer(0);
        }
        return minBuyNum;
    }
    
    public void setMinBuyNum(Integer minBuyNum) {
    	this.minBuyNum=minBuyNum;
    }

    public Integer getMaxBuyNum(){
    	if(maxBuyNum == null){
    		maxBuyNum = new Integer(0);
        }
        return maxBuyNum;
    }
    
    public void setMaxBuyNum(Integer maxBuyNum) {
    	this.maxBuyNum=maxBuyNum;
    }

    
    /**
     * Reads the fields directly rather than through the getters, so unset values print as null and
     * printing has no side effects; unlike the other outputs, it also includes localData.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MvcAppSearchSkuInfoElementO{");
        sb.append("theOriginalPrice=").append(theOriginalPrice).append(", ");
        sb.append("showPrice=").append(showPrice).append(", ");
        sb.append("promotionID=").append(promotionID).append(", ");
        sb.append("promotionType=").append(promotionType).append(", ");
        sb.append("isPromotion=").append(isPromotion).append(", ");
        sb.append("minBuyNum=").append(minBuyNum).append(", ");
        sb.append("maxBuyNum=").append(maxBuyNum).append(", ");
        sb.append("localData=").append(localData);
        sb.append("}");
        return sb.toString();
    }
    
	@Override
    public void fromJson(String json) throws JSONException {
        // Null and empty input are rejected with separate messages before parsing; any parse
        // exception is rewrapped as a JSONException that keeps only the original message text.
        if (json == null) {
            throw new   JSONException("传入的JSON字符串为NULL！");
        }      
        if (json.length() == 0) {
            throw new   JSONException("传入的JSON字符串为空字符串！");
        }      
        JSONObject   jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new   JSONException("传入的JSON字符串格式错误：" + e.getMessage());
        }
        fromJsonObject(jsonObject);
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException{
        if (jsonObject == null) {
            throw new   JSONException("传入的JSONObject对象为NULL！");
        }

        // Every field goes through the same four checks in order: the key is present, the raw
        // value is not null and does not print as "null", a typed read succeeds, and the result
        // does not print as "null". Because the comparison is on text, a string value "null"
        // counts as empty. Fields are assigned one by one, so a failure on a later key leaves the
        // earlier fields already overwritten.
        if (!jsonObject.has("theOriginalPrice")) {
        	throw new   JSONException("传入的JSON中没有theOriginalPrice字段！");
        }
        Object   theOriginalPriceObj = jsonObject.get("theOriginalPrice");
        if (theOriginalPriceObj == null || JSONObject.NULL.toString().equals(theOriginalPriceObj.toString())) {
        	throw new   JSONException("传入的JSON中theOriginalPrice字段为空！");
        }
        try{
            // getDouble reads the number as a double before createBigDecimal rounds it half-up to
            // two places; for example, 0.125 becomes 0.13 and 7 becomes 7.00. Decimal halves that
            // a double cannot hold exactly are rounded from their binary value.
            theOriginalPrice = createBigDecimal(jsonObject.getDouble("theOriginalPrice"), 2, "Round");
        }catch(JSONException e){
        	throw new   JSONException("传入的JSON中theOriginalPrice字段类型错误：需要float或double类型！");
        }
        if (theOriginalPrice==null || JSONObject.NULL.toString().equals(theOriginalPrice.toString())) {
        	throw new   JSONException("传入的JSON中theOriginalPrice字段为空！");
        }
        if (!jsonObject.has("showPrice")) {
        	throw new   JSONException("传入的JSON中没有showPrice字段！");
        }
        Object   showPriceObj = jsonObject.get("showPrice");
        if (showPriceObj == null || JSONObject.NULL.toString().equals(showPriceObj.toString())) {
        	throw new   JSONException("传入的JSON中showPrice字段为空！");
        }
        try{
            showPrice = createBigDecimal(jsonObject.getDouble("showPrice"), 2, "Round");
        }catch(JSONException e){
        	throw new   JSONException("传入的JSON中showPrice字段类型错误：需要float或double类型！");
        }
        if (showPrice==null || JSONObject.NULL.toString().equals(showPrice.toString())) {
        	throw new   JSONException("传入的JSON中showPrice字段为空！");
        }
        if (!jsonObject.has("promotionID")) {
        	throw new   JSONException("传入的JSON中没有promotionID字段！");
        }
        Object   promotionIDObj = jsonObject.get("promotionID");
        if (promotionIDObj == null || JSONObject.NULL.toString().equals(promotionIDObj.toString())) {
        	throw new   JSONException("传入的JSON中promotionID字段为空！");
        }
        try{
            // Any JSONException thrown by getString is reported as a type error naming String as
            // the expected type.
            promotionID = jsonObject.getString("promotionID");
        }catch(JSONException e){
        	throw new   JSONException("传入的JSON中promotionID字段类型错误：需要String类型！");
        }
        if (promotionID == null || JSONObject.NULL.toString().equals(promotionID.toString())) {
        	throw new   JSONException("传入的JSON中promotionID字段为空！");
        }
        if (!jsonObject.has("promotionType")) {
        	throw new   JSONException("传入的JSON中没有promotionType字段！");
        }
        Object   promotionTypeObj = jsonObject.get("promotionType");
        if (promotionTypeObj == null || JSONObject.NULL.toString().equals(promotionTypeObj.toString())) {
        	throw new   JSONException("传入的JSON中promotionType字段为空！");
        }
        try{
            promotionType = jsonObject.getString("promotionType");
        }catch(JSONException e){
        	throw new   JSONException("传入的JSON中promotionType字段类型错误：需要String类型！");
        }
        if (promotionType == null || JSONObject.NULL.toString().equals(promotionType.toString())) {
        	throw new   JSONException("传入的JSON中promotionType字段为空！");
        }
        if (!jsonObject.has("isPromotion")) {
        	throw new   JSONException("传入的JSON中没有isPromotion字段！");
        }
        Object   isPromotionObj = jsonObject.get("isPromotion");
        if (isPromotionObj == null || JSONObject.NULL.toString().equals(isPromotionObj.toString())) {
        	throw new   JSONException("传入的JSON中isPromotion字段为空！");
        }
        try{
            isPromotion = jsonObject.getString("isPromotion");
        }catch(JSONException e){
        	throw new   JSONException("传入的JSON中isPromotion字段类型错误：需要String类型！");
        }
        if (isPromotion == null || JSONObject.NULL.toString().equals(isPromotion.toString())) {
        	throw new   JSONException("传入的JSON中isPromotion字段为空！");
        }
        if (!jsonObject.has("minBuyNum")) {
        	throw new   JSONException("传入的JSON中没有minBuyNum字段！");
        }
        Object   minBuyNumObj = jsonObject.get("minBuyNum");
        if (minBuyNumObj == null || JSONObject.NULL.toString().equals(minBuyNumObj.toString())) {
        	throw new   JSONException("传入的JSON中minBuyNum字段为空！");
        }
        try{
            // minBuyNum and maxBuyNum go through getInt, and a failure there is reported as a type
            // error asking for int.
            minBuyNum = jsonObject.getInt("minBuyNum");
        }catch(JSONException e){
        	throw new   JSONException("传入的JSON中minBuyNum字段类型错误：需要int类型！");
        }
        if (minBuyNum == null || JSONObject.NULL.toString().equals(minBuyNum.toString())) {
        	throw new   JSONException("传入的JSON中minBuyNum字段为空！");
        }
        if (!jsonObject.has("maxBuyNum")) {
        	throw new   JSONException("传入的JSON中没有maxBuyNum字段！");
        }
        Object   maxBuyNumObj = jsonObject.get("maxBuyNum");
        if (maxBuyNumObj == null || JSONObject.NULL.toString().equals(maxBuyNumObj.toString())) {
        	throw new   JSONException("传入的JSON中maxBuyNum字段为空！");
        }
        try{
            maxBuyNum = jsonObject.getInt("maxBuyNum");
        }catch(JSONException e){
        	throw new   JSONException("传入的JSON中maxBuyNum字段类型错误：需要int类型！");
        }
        if (maxBuyNum == null || JSONObject.NULL.toString().equals(maxBuyNum.toString())) {
        	throw new   JSONException("传入的JSON中maxBuyNum字段为空！");
        }
    }

	@Override
	public String fromMap(Map<String, Object> map) {
		StringBuffer logResult = new StringBuffer("");
	    // A null map yields a single message and changes no field.
	    if (map == null) {
	        logResult.append("传入的map对象为NULL！").append("\r\n");
	        return logResult.toString();
	    }
	    if(map.get("theOriginalPrice") == null){
	    	logResult.append("传入的map对象中theOriginalPrice字段为NULL！").append("\r\n");
	    }else if (!(map.get("theOriginalPrice") instanceof BigDecimal)){
	    	logResult.append("传入的map对象中theOriginalPrice字段类型非预期！预期 — " + BigDecimal.class + "；传入 — " + map.get("theOriginalPrice").getClass()).append("\r\n");
	    }else{
	    	// Map prices are taken as given, with no rounding to two decimals, unlike the JSON
	    	// path; rounding happens only when toJson writes them out.
	    	theOriginalPrice = (BigDecimal)map.get("theOriginalPrice");
	    }
	    if(map.get("showPrice") == null){
	    	logResult.append("传入的map对象中showPrice字段为NULL！").append("\r\n");
	    }else if (!(map.get("showPrice") instanceof BigDecimal)){
	    	logResult.append("传入的map对象中showPrice字段类型非预期！预期 — " + BigDecimal.class + "；传入 — " + map.get("showPrice").getClass()).append("\r\n");
	    }else{
	    	showPrice = (BigDecimal)map.get("showPrice");
	    }
	    if(map.get("promotionID") == null){
	    	logResult.append("传入的map对象中promotionID字段为NULL！").append("\r\n");
	    }else if (!(map.get("promotionID") instanceof String)){
	    	logResult.append("传入的map对象中promotionID字段类型非预期！预期 — " + String.class + "；传入 — " + map.get("promotionID").getClass()).append("\r\n");
	    }else{
	    	// The value is already known to be a String here, so String.valueOf returns it
	    	// unchanged.
	    	promotionID = String.valueOf(map.get("promotionID"));
	    }
	    if(map.get("promotionType") == null){
	    	logResult.append("传入的map对象中promotionType字段为NULL！").append("\r\n");
	    }else if (!(map.get("promotionType") instanceof String)){
	    	logResult.append("传入的map对象中promotionType字段类型非预期！预期 — " + String.class + "；传入 — " + map.get("promotionType").getClass()).append("\r\n");
	    }else{
	    	promotionType = String.valueOf(map.get("promotionType"));
	    }
	    if(map.get("isPromotion") == null){
	    	logResult.append("传入的map对象中isPromotion字段为NULL！").append("\r\n");
	    }else if (!(map.get("isPromotion") instanceof String)){
	    	logResult.append("传入的map对象中isPromotion字段类型非预期！预期 — " + String.class + "；传入 — " + map.get("isPromotion").getClass()).append("\r\n");
	    }else{
	    	isPromotion = String.valueOf(map.get("isPromotion"));
	    }
	    if(map.get("minBuyNum") == null){
	    	logResult.append("传入的map对象中minBuyNum字段为NULL！").append("\r\n");
	    }else if (!(map.get("minBuyNum") instanceof Integer)){
	    	logResult.append("传入的map对象中minBuyNum字段类型非预期！预期 — " + Integer.class + "；传入 — " + map.get("minBuyNum").getClass()).append("\r\n");
	    }else{
	    	minBuyNum = (Integer)map.get("minBuyNum");
	    }
	    if(map.get("maxBuyNum") == null){
	    	logResult.append("传入的map对象中maxBuyNum字段为NULL！").append("\r\n");
	    }else if (!(map.get("maxBuyNum") instanceof Integer)){
	    	logResult.append("传入的map对象中maxBuyNum字段类型非预期！预期 — " + Integer.class + "；传入 — " + map.get("maxBuyNum").getClass()).append("\r\n");
	    }else{
	    	maxBuyNum = (Integer)map.get("maxBuyNum");
	    }
	    return logResult.toString();
	}
	@Override
	public JSONObject toJsonObject() throws JSONException {
		String json = toJson();
		JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new   JSONException("生成的JSON字符串格式错误：" + e.getMessage());
        }
        return jsonObject;
	}
    
    @Override
    public String toJson() throws JSONException {
        StringBuilder json = new StringBuilder("{");
        if(theOriginalPrice != null){
            json.append(",").append("\"theOriginalPrice\":").append(bigDecimalToString(theOriginalPrice, 2, "Round"));
        }else{
            json.append(",").append("\"theOriginalPrice\":").append("null");
        }
        if(showPrice != null){
            json.append(",").append("\"showPrice\":").append(bigDecimalToString(showPrice, 2, "Round"));
        }else{
            json.append(",").append("\"showPrice\":").append("null");
        }
        if(promotionID != null){
            boolean hasKH = false;
            // Double quotes are replaced with spaces in the field itself, not only in the output.
            // String.replace swaps every occurrence at once, so the loop body runs once. For
            // example, "A1" wrapped in quotes becomes " A1 " and is then trimmed to A1.
            while(promotionID.indexOf("\"") >= 0){
                promotionID = promotionID.replace("\"", " ");
                hasKH = true;
            }
            // Trimming happens only when quotes were found, so a value with no quotes keeps any
            // spaces at its ends.
            if(hasKH){
                promotionID = promotionID.trim();
            }
            json.append(",").append("\"promotionID\":").append("\"" + promotionID + "\"");
        }else{
            json.append(",").append("\"promotionID\":").append("null");
        }
        if(promotionType != null){
            boolean hasKH = false;
            while(promotionType.indexOf("\"") >= 0){
                promotionType = promotionType.replace("\"", " ");
                hasKH = true;
            }
            if(hasKH){
                promotionType = promotionType.trim();
            }
            json.append(",").append("\"promotionType\":").append("\"" + promotionType + "\"");
        }else{
            json.append(",").append("\"promotionType\":").append("null");
        }
        if(isPromotion != null){
            boolean hasKH = false;
            while(isPromotion.indexOf("\"") >= 0){
                isPromotion = isPromotion.replace("\"", " ");
                hasKH = true;
            }
            if(hasKH){
                isPromotion = isPromotion.trim();
            }
            json.append(",").append("\"isPromotion\":").append("\"" + isPromotion + "\"");
        }else{
            json.append(",").append("\"isPromotion\":").append("null");
        }
        if(minBuyNum != null){
            // Integer counts are written unquoted through toString, so negative values come out as
            // plain JSON numbers.
            json.append(",").append("\"minBuyNum\":").append(minBuyNum.toString());
        }else{
            json.append(",").append("\"minBuyNum\":").append("null");
        }
        if(maxBuyNum != null){
            json.append(",").append("\"maxBuyNum\":").append(maxBuyNum.toString());
        }else{
            json.append(",").append("\"maxBuyNum\":").append("null");
        }
        json.append("}");
        String result = json.toString();
        // The first field is always written, so the text always starts with "{,"; this strip turns
        // that into a valid opening brace.
        if(result.startsWith("{,")){
            result = "{" + result.substring("{,".length());
        }
        return result;
    }

	@Override
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("theOriginalPrice", theOriginalPrice);
		map.put("showPrice", showPrice);
		map.put("promotionID", promotionID);
		map.put("promotionType", promotionType);
		map.put("isPromotion", isPromotion);
		map.put("minBuyNum", minBuyNum);
		map.put("maxBuyNum", maxBuyNum);
		return map;
	}
	
	@Override
	public void fromRequestParams(Map<String, Object> reqMap) throws RequestParamException{
		throw new RequestParamException("不支持KV格式的数据！");
	}

	@Override
	public BaseInputData clone() throws CloneNotSupportedException {
		return new MvcAppSearchSkuInfoElementO();
	}

    /**
     * 描述 —— 将请求参数串解析为KEY-VALUE形式的Map。
     * <p />示例："XXX=AAA&XXX=BBB&XXX=CCC&YYY=sss&ZZZ=aaa&ZZZ=000&fff=222&fff=mmm"
     * <br />注意：当key存在相同时，对应的value对象将被转为ArrayList类型。
     */
    private Map<String, Object> parseRequestParam(String requestParam, String delim){
        // Returns null when either argument is null. Otherwise it splits the text on the delimiter
        // into key=value pairs and collects repeated keys into an ArrayList. With the delimiter
        // "&", "XXX=AAA&XXX=BBB&YYY=sss" gives XXX mapped to [AAA, BBB] and YYY mapped to sss.
        Map<String,Object> reqMap = null;
        if(	   (requestParam==null) || (delim==null)
            ){
            return reqMap;
        }
        String requestParamTemp = requestParam;
        // Every delimiter is changed to ^ so that StringTokenizer can split on one character. A ^
        // already in the input therefore splits too, and empty segments such as "&&" are skipped.
        while(requestParamTemp.indexOf(delim) >= 0){//将分隔符统一替换为^
            requestParamTemp = requestParamTemp.replace(delim, "^");
        }
        
        // Builds through reflection a String array of token-count rows by two columns, the same as
        // new String[n][2]; each row is then replaced by the pair built below.
        int[] is = new int[2];
        StringTokenizer st = new StringTokenizer(requestParamTemp, "^");
        is[0] = st.countTokens();
        is[1] = 2;
        String[][] tokens = (String[][])Array.newInstance(String.class, is);
        int i = 0;
        while(st.hasMoreElements()){
            String t = st.nextToken();
        
            String[] tokens0 = null;
            tokens0 = new String[2];//分割为K-V两段
            // Splits on '=' and keeps at most two parts: "a=b=c" gives key a and value b, and c is
            // dropped. "a" gives value null, and "=b" gives key b with a null value, because
            // StringTokenizer skips empty parts.
            StringTokenizer st0 = new StringTokenizer(t, "=");
            int j = 0;
            while(st0.hasMoreElements()){
                if(j < tokens0.length){
                    tokens0[j] = st0.nextToken();
                }
                j ++;
            }
            tokens[i] = tokens0;
            i ++;
        }
        
        reqMap = new HashMap<String, Object>();
        for(int k=0; k<tokens.length; k++){
            String[] tokens0 = tokens[k];
            // A first occurrence is stored as a String. A second one turns it into a two-element
            // ArrayList, and later ones are appended. An existing null value is simply replaced by
            // the new one.
            if(	    reqMap.containsKey(tokens0[0])){
                if(reqMap.get(tokens0[0]) != null){
                    Object value = reqMap.get(tokens0[0]);
                    if(value instanceof ArrayList){
                        ArrayList<String> arrayListValue = (ArrayList<String>)value;
                        arrayListValue.add(tokens0[1]);
                        reqMap.put(tokens0[0], arrayListValue);
                    }else if(value instanceof String){
                        ArrayList<String> arrayListValue = new ArrayList<String>();
                        arrayListValue.add(String.valueOf(value));
                        arrayListValue.add(tokens0[1]);
                        reqMap.put(tokens0[0], arrayListValue);
                    }
                }else{
                    reqMap.put(tokens0[0], tokens0[1]);
                }
            }else{
                reqMap.put(tokens0[0], tokens0[1]);//key-value存入
            }
        }
    
        return reqMap;
    }
	
	/**
	 * 描述 —— 创建BigDecimal类型数值
	 * @param scaleRound 可取：Round、Ceiling、Floor
	 */
	private BigDecimal createBigDecimal(Double value, long pointScale, String scaleRound) {
		// new BigDecimal(double) takes the exact binary value of the double, so the scale step
		// decides the visible digits. A mode other than Round, Ceiling or Floor leaves the
		// full-precision value unscaled.
		BigDecimal bd = new BigDecimal(value.doubleValue());
		if("Round".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.HALF_UP);
		}else if("Ceiling".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.CEILING);
		}else if("Floor".equals(scaleRound)){
			bd = bd.setScale((int)pointScale, RoundingMode.FLOOR);
		}
		return bd;
	}
	
	/**
	 * 描述 —— BigDecimal转为字符串
	 * @param scaleRound 可取：Round、Ceiling、Floor
	 */
	private String bigDecimalToString(BigDecimal value, long pointScale, String scaleRound) {
		// Uses the same mode rules as createBigDecimal, but works on a value that is already a
		// BigDecimal. An unknown mode returns the value's own toString unchanged.
		BigDecimal bd = value;
		if("Round".equals(scaleRound)){
			bd = value.setScale((int)pointScale, RoundingMode.HALF_UP);
		}else if("Ceiling".equals(scaleRound)){
			bd = value.setScale((int)pointScale, RoundingMode.CEILING);
		}else if("Floor".equals(scaleRound)){
			bd = value.setScale((int)pointScale, RoundingMode.FLOOR);
		}
		return bd.toString();
	}

    /**
     * 获取 localData
     * @return localData
     */
    public Map<String, Object> getLocalData() {
        // Returns the live map rather than a copy, so callers' changes show on this object. It is
        // not part of the JSON or map conversions, but it is a non-transient field, so Java
        // serialization includes it.
        return localData;
    }
    
    /**
     * 设置 localData
     * @param localData localData
     */
    public void setLocalData(Map<String, Object> localData) {
        // Stores the given reference as is; a null here is accepted and would print as null in
        // toString.
        this.localData = localData;
    }
    
}
