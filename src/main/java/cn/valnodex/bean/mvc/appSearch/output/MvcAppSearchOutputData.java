/*
 * Holds the search output: one filter-info object and a list of goods elements, plus a local-data
 * map that only toString prints. It writes itself out as JSON text, an org.json JSONObject or a
 * nested Map, and fills itself back from JSON text, a JSONObject or a Map. Each child's conversion
 * is left to that child's own toJson, toMap, fromJsonObject or fromMap. The JSON readers throw on
 * a missing or wrong-typed field, while fromMap reports field problems in a returned text log.
 */
package cn.valnodex.bean.mvc.appSearch.output;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP API－商品搜索的出参数据信息
 * 
 * 
 */
public final class MvcAppSearchOutputData implements BaseOutputData,
		Serializable {
	private static final long serialVersionUID = 1L;
	/** 搜索过滤信息 */
	private MvcAppSearchFilterInfoElementO filterInfo = null;
	/** 商品信息列表 */
	private List<MvcAppSearchGoodsListElementO> goodsList = null;
	// 本地数据
	private Map<String, Object> localData = new HashMap<String, Object>();

	/**
	 * Creates and stores an empty filter object on the first call, so after any get the field is
	 * no longer null and toJson, toMap and toString show that empty object instead of the null
	 * case.
	 */
	public MvcAppSearchFilterInfoElementO getFilterInfo() {
		if (this.filterInfo == null) {
			// 必须字段为object，应该在创建时，提前初始化一次
			this.filterInfo = new MvcAppSearchFilterInfoElementO();
		}
		return filterInfo;
	}

	/**
	 * Accepts null; toJson then writes an empty object for it while toMap writes null.
	 */
	public void setFilterInfo(MvcAppSearchFilterInfoElementO filterInfo) {
		this.filterInfo = filterInfo;
	}

	/**
	 * Creates and keeps an empty list when none is set and returns the field itself, so callers
	 * can add goods straight into it.
	 */
	public List<MvcAppSearchGoodsListElementO> getGoodsList() {
		if (this.goodsList == null) {
			// 必须字段为array或者List或者Map，应该在创建时，提前初始化一次
			goodsList = new ArrayList<MvcAppSearchGoodsListElementO>();
		}
		return goodsList;
	}

	public void setGoodsList(List<MvcAppSearchGoodsListElementO> goodsList) {
		this.goodsList = goodsList;
	}

	@Override
	/**
	 * 获取当前对象的字符串形式
	 */
	public String toString() {
		// localData appears here even though toJson and toMap leave it out.
		StringBuilder sb = new StringBuilder("MvcAppSearchOutputData{");
		sb.append("filterInfo=").append(this.filterInfo).append(", ");
		sb.append("goodsList=").append(this.goodsList).append(", ");
		sb.append("localData=").append(this.localData);
		sb.append("}");
		return sb.toString();
	}

	@Override
	/**
	 * 将当前对象转换为JSONObject，JSONObject是 ORG.JSON包 的对象 <br>
	 * 如果转换->返回过程中发生异常，则抛出“JSONException”
	 * 
	 * @return ORG.JSON包的JSONObject对象
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException {
		// Goes through the text form, so this object and toJson always agree; a parse failure is
		// rethrown as JSONException with the parser's message.
		String json = toJson();
		try {
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject;
		} catch (Exception e) {
			throw new JSONException("生成的JSON字符串格式错误：" + e.getMessage());
		}
	}

	@Override
	/**
	 * 将当前对象转换为“JSON字符串”，以用于输出 <br>
	 * 如果当前对象的字段存在null的情况，则转换时，会将null值的字段转换为空对象或空数组的json形式字符串 <br>
	 * 如果过程中发生异常，则抛出“JSONException”
	 */
	public String toJson() throws JSONException {
		// Every field is written with a leading comma, and the stray comma after the opening brace
		// is cut at the end: with no filter and no goods the builder holds
		// {,"filterInfo":{},"goodsList":[]} and the result is {"filterInfo":{},"goodsList":[]}.
		StringBuilder json = new StringBuilder("{");
		if (filterInfo != null) {
			json.append(",").append("\"filterInfo\":")
					.append(filterInfo.toJson());
		} else {
			json.append(",").append("\"filterInfo\":").append("{}");
		}
		if (this.goodsList != null) {
			json.append(",").append("\"goodsList\":[");
			// Commas go only between elements, and each element's JSON comes from its own toJson;
			// a null element throws NullPointerException here.
			for (int i = 0; i < goodsList.size(); i++) {
				String element = goodsList.get(i).toJson();
				if (i == 0) {
					json.append(element);
				} else {
					json.append(",").append(element);
				}
			}
			json.append("]");
		} else {
			json.append(",").append("\"goodsList\":").append("[]");
		}
		json.append("}");
		String result = json.toString();
		if (result.startsWith("{,")) {
			result = "{" + result.substring("{,".length());
		}
		return result;
	}

	@Override
	public Map<String, Object> toMap() {
		// Unlike toJson, a null field is stored as a null value rather than an empty object or
		// list.
		Map<String, Object> map = new HashMap<String, Object>();
		if (filterInfo != null) {
			map.put("filterInfo", filterInfo.toMap());
		} else {
			map.put("filterInfo", null);
		}
		if (this.goodsList != null) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < goodsList.size(); i++) {
				Map<String, Object> element = goodsList.get(i).toMap();
				list.add(element);
			}
			map.put("goodsList", list);
		} else {
			map.put("goodsList", null);
		}
		return map;
	}

	@Override
	/**
	 * 将Json字符串的数据对象，转换为当前类型对象 <br>
	 * 如果JSON字符串NULL，则抛出“JSONException”，说明没有内容 <br>
	 * 如果JSON字符串为空白字符串，也抛出“JSONException”，说明没有内容 <br>
	 * 如果JSON字符串存在格式错误，也抛出“JSONException” <br>
	 * 如果必须字段为空或者类型错误，则抛出“JSONException”
	 * 
	 * @return None
	 * @throws JSONException
	 */
	public void fromJson(String json) throws JSONException {
		// Null and zero-length text are rejected before parsing; whitespace-only text reaches the
		// parser and fails there.
		if (json == null) {
			throw new JSONException("传入的JSON字符串为NULL！");
		}
		if (json.length() == 0) {
			throw new JSONException("传入的JSON字符串为空字符串！");
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
		} catch (Exception e) {
			throw new JSONException("传入的JSON字符串格式错误：" + e.getMessage());
		}
		fromJsonObject(jsonObject);
	}

	@Override
	/**
	 * 将Json对象的数据对象，转换为当前类型对象 <br>
	 * 如果必须字段为空，则抛出“JSONException” <br>
	 * 如果必须字段类型错误（需要基础数据类型、复合类型），则抛出“JSONException”
	 * 
	 * @return None
	 * @throws JSONException
	 */
	public void fromJsonObject(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			throw new JSONException("传入的JSONObject对象为NULL！");
		}
		// filterInfo is checked and replaced before goodsList is looked at, so a failure on
		// goodsList leaves the new filter in place beside the old goods list.
		if (!jsonObject.has("filterInfo")) {
			throw new JSONException("传入的JSON中没有filterInfo字段！");
		}
		// A JSON null reads back as JSONObject.NULL, whose text is "null", so it counts as empty.
		Object filterInfoObj = jsonObject.get("filterInfo");
		if (filterInfoObj == null
				|| JSONObject.NULL.toString().equals(
						filterInfoObj.toString())) {
			throw new JSONException("传入的JSON中filterInfo字段为空！");
		}
		JSONObject filterInfoJsonObject;
		try {
			filterInfoJsonObject = jsonObject.getJSONObject("filterInfo");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中filterInfo字段类型错误：需要JSONObject类型！");
		}
		if (filterInfoJsonObject == null) {
			throw new JSONException("传入的JSON中filterInfo字段为空！");
		}
		filterInfo = new MvcAppSearchFilterInfoElementO();
		filterInfo.fromJsonObject(filterInfoJsonObject);
		if (filterInfo == null
				|| JSONObject.NULL.toString().equals(
						filterInfo.toString())) {
			throw new JSONException("传入的JSON中filterInfo字段为空！");
		}
		if (!jsonObject.has("goodsList")) {
			throw new JSONException("传入的JSON中没有goodsList字段！");
		}
		Object goodsListObj = jsonObject.get("goodsList");
		if (goodsListObj == null
				|| JSONObject.NULL.toString().equals(
						goodsListObj.toString())) {
			throw new JSONException("传入的JSON中goodsList字段为空！");
		}
		JSONArray goodsListJsonArray;
		try {
			goodsListJsonArray = jsonObject.getJSONArray("goodsList");
		} catch (JSONException e) {
			throw new JSONException("传入的JSON中goodsList字段类型错误：需要JSON数组类型！");
		}
		if (goodsListJsonArray == null
				|| JSONObject.NULL.toString().equals(
						goodsListJsonArray.toString())) {
			throw new JSONException("传入的JSON中的goodsList字段为空！");
		}
		// A new list replaces the old one; every array item must be a JSON object or getJSONObject
		// throws, and an empty array gives an empty list.
		goodsList = new ArrayList<MvcAppSearchGoodsListElementO>();
		for (int i = 0; i < goodsListJsonArray.length(); i++) {
			JSONObject element = goodsListJsonArray.getJSONObject(i);
			MvcAppSearchGoodsListElementO goodsListElementO = new MvcAppSearchGoodsListElementO();
			goodsListElementO.fromJsonObject(element);
			goodsList.add(goodsListElementO);
		}
	}

	@Override
	public String fromMap(Map<String, Object> map) {
		// Problems are gathered as lines ending in \r\n; an empty result means no line was logged
		// here or by the goods elements.
		StringBuffer logResult = new StringBuffer("");
		if (map == null) {
			logResult.append("传入的map对象为NULL！").append("\r\n");
			return logResult.toString();
		}
		HashMap<String, Object> filterInfoMap = null;
		// A missing or wrong-typed filterInfo is only logged and the current filter is kept; the
		// value must be a HashMap or a subclass.
		if (map.get("filterInfo") == null) {
			logResult.append("传入的map对象中filterInfo字段为NULL！")
					.append("\r\n");
		} else if (!(map.get("filterInfo") instanceof HashMap<?, ?>)) {
			logResult.append("传入的map对象中filterInfo字段类型非预期！预期 — "
					+ String.valueOf(MvcAppSearchFilterInfoElementO.class) + "；传入 — "
					+ String.valueOf(map.get("filterInfo").getClass()))
					.append("\r\n");
		} else {
			filterInfoMap = (HashMap<String, Object>) map.get("filterInfo");
		}
		if (filterInfoMap != null) {
			filterInfo = new MvcAppSearchFilterInfoElementO();
			filterInfo.fromMap(filterInfoMap);
		}
		List<HashMap<String, Object>> goodsListMapArray = null;
		if (map.get("goodsList") == null) {
			logResult.append("传入的map对象中goodsList字段为NULL！").append(
					"\r\n");
		} else if (!(map.get("goodsList") instanceof ArrayList<?>)) {
			logResult
					.append("传入的map对象中goodsList字段类型非预期！预期 — "
							+ String.valueOf(ArrayList.class)
							+ "；传入 — "
							+ String.valueOf(map.get("goodsList").getClass()))
					.append("\r\n");
		} else {
			// Items are cast to HashMap unchecked, so an item of another type throws
			// ClassCastException when the loop reads it.
			goodsListMapArray = (ArrayList<HashMap<String, Object>>) map
					.get("goodsList");
		}
		if (goodsListMapArray != null) {
			goodsList = new ArrayList<MvcAppSearchGoodsListElementO>();
			for (int i = 0; i < goodsListMapArray.size(); i++) {
				HashMap<String, Object> element = goodsListMapArray.get(i);
				MvcAppSearchGoodsListElementO goodsListElementO = new MvcAppSearchGoodsListElementO();
				logResult.append(goodsListElementO.fromMap(element));
				goodsList.add(goodsListElementO);
			}
		}
		return logResult.toString();
	}

	/** 创建一个"BigDecimal" */
	private BigDecimal createBigDecimal(Double value, long pointScale,
			String scaleRound) {
		// new BigDecimal(double) keeps the exact binary value, and a null Double fails on
		// unboxing. Only Round, Ceiling and Floor change the scale; any other mode returns the
		// number as is. For 1.25 at scale 1: Round gives 1.3, Ceiling 1.3, Floor 1.2.
		BigDecimal bd = new BigDecimal(value);
		if ("Round".equals(scaleRound)) {
			bd = bd.setScale((int) pointScale, BigDecimal.ROUND_HALF_UP);
		} else if ("Ceiling".equals(scaleRound)) {
			bd = bd.setScale((int) pointScale, BigDecimal.ROUND_CEILING);
		} else if ("Floor".equals(scaleRound)) {
			bd = bd.setScale((int) pointScale, BigDecimal.ROUND_FLOOR);
		}
		return bd;
	}

	/** "BigDecimal" 转 "String" */
	private String bigDecimalToString(BigDecimal value, long pointScale,
			String scaleRound) {
		// With an unknown mode the value's own text is returned, so 1.250 stays 1.250.
		BigDecimal bd = value;
		if ("Round".equals(scaleRound)) {
			bd = value.setScale((int) pointScale, BigDecimal.ROUND_HALF_UP);
		} else if ("Ceiling".equals(scaleRound)) {
			bd = value.setScale((int) pointScale, BigDecimal.ROUND_CEILING);
		} else if ("Floor".equals(scaleRound)) {
			bd = value.setScale((int) pointScale, BigDecimal.ROUND_FLOOR);
		}
		return bd.toString();
	}

	/**
	 * 获取本地数据对象，以Map<String,Object>集合方式存储
	 */
	public Map<String, Object> getLocalData() {
		// Returns the field itself, so changes made by the caller show up in this object.
		return localData;
	}

	public void setLocalData(Map<String, Object> localData) {
		this.localData = localData;
	}
	
}
