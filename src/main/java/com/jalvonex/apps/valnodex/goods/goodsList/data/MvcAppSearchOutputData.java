/*
 * Holds a search result list of MvcAppSearchGoodsListElementO and converts it between JSON text,
 * JSONObject and Map, delegating each element to that element's own toJson, toMap, fromJsonObject
 * and fromMap. toJson builds the text by hand and toJsonObject reparses it. fromJson validates and
 * parses text, then fromJsonObject requires a non-null goodsList array and rebuilds the list from
 * it. fromMap reports problems in its returned text instead of throwing. The getter creates and
 * stores an empty list when none is set.
 */
package com.jalvonex.apps.valnodex.goods.goodsList.data;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类对应于JSON数据：<br><PRE>
 * {
 * "goodsList":[
 * 	MvcAppSearchGoodsListElementO //商品信息
 * ],
 * }</PRE>
 *
 */
public final class MvcAppSearchOutputData
		implements BaseOutputData, Serializable {
	
	private static final long serialVersionUID = 1L;


	/**
	 * Stays null until it is set, parsed or read through the getter. toJson writes a null list as
	 * [], while toMap stores null.
	 */
	private List<MvcAppSearchGoodsListElementO> goodsList = null; //商品信息

	/**
	 * 暂存与本业务有关的数据，一般从服务器Request中获取数据，在Mvc处理期间由各个类
	 */
	private Map<String, Object> localData = new HashMap<String, Object>();
	
	/**
	 * The empty list is stored, so callers can add to the returned list directly and later
	 * conversions see it.
	 */
	public List<MvcAppSearchGoodsListElementO> getGoodsList() {
		if(goodsList==null){
			goodsList=new ArrayList<MvcAppSearchGoodsListElementO>(); //TOODO：业务逻辑层当前字段为NULL时，在GETTER中实例化空列表
		}
		return goodsList;
	}
	public void setGoodsList(List<MvcAppSearchGoodsListElementO> value) {
		this.goodsList = value;
	}

	/**
	 * 功能描述：将数据存储对象转化为JSONObject对象
	 * 
	 * @return JSON对象
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException{
		JSONObject jsonObject = null;
		
		// Reuses toJson, so element text comes from each element's toJson before it is parsed
		// again.
		String dataStr = this.toJson();		
		
		try{
			jsonObject = new JSONObject(dataStr);
		}catch(Exception e){
			throw new JSONException("生成的JSON字符串格式错误："+e.getMessage());
		}
				
		return jsonObject;
	}
	
	/**
	 * 功能描述：将数据存储对象转化为JSON字符串，列表中的元素由各自的toJson方法生成
	 * 
	 * @return JSON字符串
	 * @throws JSONException
	 */
	public String toJson() throws JSONException {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		 if(this.goodsList!=null){
		 	sb.append(",").append("\"goodsList\":[");
		 	// The first element is written bare and later ones get a leading comma, so two
		 	// elements give [e0,e1]. A null element makes the toJson call throw
		 	// NullPointerException.
		 	for(int goodsListCnt=0; goodsListCnt<this.goodsList.size(); goodsListCnt++){
		 		String goodsListElement = this.goodsList.get(goodsListCnt).toJson(); //商品信息
		 		if(goodsListCnt==0){
		 			sb.append(goodsListElement);
		 		}else{
		 			sb.append(",").append(goodsListElement);
		 		}
		 	}
		 	sb.append("]");
		 }else{
		 	// A null list and an empty list produce the same text, "goodsList":[].
		 	sb.append(",").append("\"goodsList\":").append("[]"); //商品信息
		 }

		sb.append("}");
		String returnSb = sb.toString();
		// 去掉第一个字段前多余的逗号
		if(returnSb.startsWith("{,")){
			// The goodsList entry is always written, so the leading "{," is always present. For
			// example, {,"goodsList":[]} becomes {"goodsList":[]}.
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
		Map<String, Object> map = new HashMap<String, Object>();

		if(this.goodsList!=null){
		 	List<Map<String, Object>> goodsListList = new ArrayList<Map<String, Object>>();
		 	for(int goodsListCnt=0; goodsListCnt<this.goodsList.size(); goodsListCnt++){
		 		// Each element becomes its own map, giving a list of maps. A null list stays a
		 		// null value, unlike toJson.
		 		Map<String, Object> goodsListMap = this.goodsList.get(goodsListCnt).toMap(); //商品信息
		 		goodsListList.add(goodsListMap);
		 	}
		 	map.put("goodsList", goodsListList);
		 }else{
		 	map.put("goodsList", null); //商品信息
		 }
		
		return map;
	}
	
	/**
	 * 功能描述：解析JSON字符串，并将数据填充到当前对象中
	 * 
	 * @param dataStr JSON字符串
	 * @throws JSONException
	 */
	public void fromJson(String dataStr) throws JSONException {
		// Null and empty text are rejected before parsing, and any parse error is rethrown as
		// JSONException.
		if(dataStr==null){
			throw new JSONException("传入的JSON字符串为NULL！");
		}
		
		if(dataStr.length()==0){
			throw new JSONException("传入的JSON字符串为空字符串！");
		}
		
		JSONObject jsonObject = null;
		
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
		
		// filterInfo is optional; when present it must be non-null, or parsing stops before goodsList is read.
		if(jsonObject.has("filterInfo")){
			Object filterInfoObj = jsonObject.get("filterInfo");
			if(filterInfoObj==null || JSONObject.NULL.toString().equals(filterInfoObj.toString())){
				throw new JSONException("传入的JSON中filterInfo字段为空！");
			}
		}
		
		// goodsList is mandatory. A missing key, JSON null or a non-array value each throw with a
		// different message.
		if(!jsonObject.has("goodsList")){
			throw new JSONException("传入的JSON中没有goodsList字段！");
		}
		Object goodsListObj = jsonObject.get("goodsList");
		if(goodsListObj==null || JSONObject.NULL.toString().equals(goodsListObj.toString())){
			throw new JSONException("传入的JSON中goodsList字段为空！");
		}

		JSONArray goodsListJsonArray = null;
		try{
			goodsListJsonArray = jsonObject.getJSONArray("goodsList");
		}catch(org.json.JSONException e){
			throw new JSONException("传入的JSON中goodsList字段类型错误：需要JSON数组类型！");
		}
		if(goodsListJsonArray==null || JSONObject.NULL.toString().equals(goodsListJsonArray.toString())){
			throw new JSONException("传入的JSON中的goodsList字段为空！");
		}
		// The old list is replaced only after the array checks pass. Elements are parsed in order,
		// so if one element throws, goodsList holds only the elements before it.
		this.goodsList = new ArrayList<MvcAppSearchGoodsListElementO>();
		for(int goodsListCnt=0; goodsListCnt<goodsListJsonArray.length(); goodsListCnt++){
			// getJSONObject throws when an array entry is not a JSON object.
			JSONObject goodsListJsonO = goodsListJsonArray.getJSONObject(goodsListCnt);
			MvcAppSearchGoodsListElementO goodsListElementO = new MvcAppSearchGoodsListElementO();
			goodsListElementO.fromJsonObject(goodsListJsonO);
			this.goodsList.add(goodsListElementO);
		}
	}

	/**
	 * 功能描述：从Map对象中获取数据填充到当前对象中（由于解析有可能不成功，所以返回String类型的错误信息，如果成功，返回空字符串）
	 * 
	 * @param map Map对象
	 * @return 错误信息String
	 */
	@SuppressWarnings("unchecked")
	public String fromMap(Map<String, Object> map) {
		StringBuffer logResult = new StringBuffer("");
		
		if(map==null){
			logResult.append("传入的map对象为NULL！").append("\r\n");
			return logResult.toString();
		}
		
		// Only an ArrayList is accepted, so other List types are reported as unexpected. The
		// elements are cast to HashMap without a check, and a non-HashMap element fails with
		// ClassCastException when it is read.
		ArrayList<HashMap<String, Object>> goodsListMapArray = null; 
		if(map.get("goodsList")==null){
			logResult.append("传入的map对象中goodsList字段为NULL！").append("\r\n");
		}else{
			if(!(map.get("goodsList") instanceof ArrayList)){
				logResult.append("传入的map对象中goodsList字段类型非预期！预期 — ").append(ArrayList.class).append("；传入 — ").append(map.get("goodsList").getClass()).append("\r\n");
			}else{
				goodsListMapArray = (ArrayList<HashMap<String, Object>>)map.get("goodsList"); //商品信息
			}
		}
		// When goodsList is missing or of the wrong type, the existing list is left unchanged.
		if(goodsListMapArray!=null){
			this.goodsList = new ArrayList<MvcAppSearchGoodsListElementO>();
			for(int goodsListMapArrayCnt=0; goodsListMapArrayCnt<goodsListMapArray.size(); goodsListMapArrayCnt++){
				HashMap<String, Object> goodsListMap = goodsListMapArray.get(goodsListMapArrayCnt); //商品信息
				MvcAppSearchGoodsListElementO goodsListElementO = new MvcAppSearchGoodsListElementO();
				// The element's returned error text is added to this result, so element
				// problems show in the returned string.
				logResult.append(goodsListElementO.fromMap(goodsListMap));
				// Each element is added even when its fromMap reported errors, so the list length
				// always matches the input.
				this.goodsList.add(goodsListElementO);
			}
		}
		
		return logResult.toString();
	}

	/**
	 * Returns the live map and not a copy.
	 */
	public Map<String, Object> getLocalData() {
		return localData;
	}

	public void setLocalData(Map<String, Object> localData) {
		this.localData = localData;
	}

}
