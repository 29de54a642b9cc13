/*
 * Static helpers read server responses shaped as
 * {"Result":{"Header":{"resultID","resultMessage"},"Data":…}}, plus responses with a top-level
 * "info" or "code". The status checks all go through getResultID and compare the id string with
 * fixed codes. The object helpers walk to a node and deserialize it with Gson. Every call parses
 * the string again, and a missing node or non-JSON input throws rather than returning null, except
 * in getJsonInfoByname.
 */
package com.jalvonex.apps.valnodex.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUtil {
	
	/**
	 * Shared instance handed out by getGson; the deserializing methods below create their own Gson
	 * instead.
	 */
	private static final Gson gson=new Gson();
	/**
	 * Compared as text in isSuccess: ""+0 gives "0", so only a resultID of "0" counts as success.
	 */
	public static int SUCCESS_FLAG = 0;

	public static String FAILNUMALL = "100110";//错误次数超过限制（需要显示验证码）
	public static String NEEDCHECKPIC = "100107";//（需要显示验证码）
	public static String CHECKPICTIMEOUT = "100109";//验证码失效（需要显示验证码）
	//绑定成功
	public static String SUCCESS_BIND_ONE = "105001";
	public static String SUCCESS_BIND_TWO = "105002";

	public static Gson getGson() {
		return gson;
	}

	public static boolean isSuccessBindMobliePhone(String result) {
		boolean isSuccess = false;
		// getResultID may run twice here, and each call parses the whole response.
		if (SUCCESS_BIND_ONE.equals(getResultID(result)) || SUCCESS_BIND_TWO.equals(getResultID(result))){
			isSuccess = true;
		}
		return isSuccess;
	}

	public static String getResultMessage(String result) {
		JsonParser jsonParser = new JsonParser();
		JsonElement jsonElement = jsonParser.parse(result);
		JsonElement resultmsgKey = jsonElement.getAsJsonObject().get("Result").getAsJsonObject().get("Header").getAsJsonObject().get("resultMessage");
		// An array-valued resultMessage yields null instead of a string.
		if (!resultmsgKey.isJsonArray()) {
			return resultmsgKey.getAsString();
		}
		return null;

	}
	
	public static boolean isSuccess(String result){
		return (""+SUCCESS_FLAG).equals(getResultID(result));
	}

	/**
	 * 是否需要显示验证码
	 * @param result
	 * @return
	 */
	public static boolean isShowCheckpic(String result){
		boolean isShowCheckpic = false;
		if (FAILNUMALL.equals(getResultID(result))
				|| NEEDCHECKPIC.equals(getResultID(result))
				|| CHECKPICTIMEOUT.equals(getResultID(result))){
			isShowCheckpic = true;
		}
		return isShowCheckpic;
	}
	/**
	 * 是否需要显示验证码
	 * @param resultId
	 * @return
	 */
	public static boolean isShowCheckpicByResultId(String resultId){
		boolean isShowCheckpic = false;
		if (FAILNUMALL.equals(resultId)
				|| NEEDCHECKPIC.equals(resultId)
				|| CHECKPICTIMEOUT.equals(resultId)){
			isShowCheckpic = true;
		}
		return isShowCheckpic;
	}
	
	/**
	 * 获取返回码
	 * @param result
	 * @return
	 */
	public static String getResultID(String result){
		JsonParser jsonParser=new JsonParser();
		JsonElement jsonElement=jsonParser.parse(result);
		JsonElement resultKey=jsonElement.getAsJsonObject().get("Result").getAsJsonObject().get("Header").getAsJsonObject().get("resultID");
		// With an array-valued resultID this returns null. The checks above then all give false,
		// except isLogin, which gives true.
		if(!resultKey.isJsonArray()){
			return resultKey.getAsString();
		}
		return null;
	}

	/**
	 * token是否有效
	 * @param result
	 * @return
	 */
	public static boolean isLogin(String result) {
		// True for every id other than "170000", including null.
		return !"170000".equals(getResultID(result));
	}
	/**
	 * token是否有效
	 * @param resultId
	 * @return
	 */
	public static boolean isLoginByresultId(String resultId) {
		return !"170000".equals(resultId);
	}
	
	/**
	 * 获取返回码
	 * @param result
	 * @return
	 */
	public static int getCode(String result){
		JsonParser jsonParser=new JsonParser();
		JsonElement jsonElement=jsonParser.parse(result);
		// A top-level "code" is read as an int; without that key the result is -1.
		if (jsonElement.getAsJsonObject().has("code")) {
			return jsonElement.getAsJsonObject().get("code").getAsInt();
		}
		return -1;
	}
	
	/**
	 * 获取业务对象
	 * @param result
	 * @param className
	 * @return
	 */
	public static <T> Object getInfoObj(String result ,Class<T> className){
		Gson gson=new Gson();				
		// Deserializes the top-level "info" object into className; the result is typed Object, so
		// callers must cast.
		return gson.fromJson(getInfoJsonObj(result), className);
	}

	/**
	 * 获取业务对象
	 * @param result
	 * @param className
	 * @return
	 */
	public static <T> Object getInfoData(String result ,Class<T> className){
		JsonParser jsonParser=new JsonParser();
		// Walks info.buyer.source, turns it back into text, and lets getDataElement parse it again
		// to take source.Result.Data.
		String sourceStr=jsonParser.parse(result).getAsJsonObject().get("info").getAsJsonObject().get("buyer").getAsJsonObject().get("source").getAsJsonObject().toString();
		Gson gson= new Gson();
		return gson.fromJson(getDataElement(sourceStr), className);
	}


	/**
	 * 获取info下业务对象
	 * @param result
	 * @param className
	 * @return
	 */
	public static <T> Object getInfoDataWithOutBuyer(String result ,Class<T> className){
		JsonParser jsonParser=new JsonParser();
		// Same as getInfoData but without the buyer level: info.source.Result.Data.
		String sourceStr=jsonParser.parse(result).getAsJsonObject().get("info").getAsJsonObject().get("source").getAsJsonObject().toString();
		Gson gson= new Gson();
		return gson.fromJson(getDataElement(sourceStr), className);
	}

	
	public static JsonObject getInfoJsonObj(String result){
		JsonParser jsonParser=new JsonParser();
		JsonElement jsonElement=jsonParser.parse(result).getAsJsonObject().get("info");
		return jsonElement.getAsJsonObject();
	}
	
	/**
	 * 获取data节点
	 * @param result
	 * @return
	 */
	public static JsonElement getDataElement(String result){
		JsonParser jsonParser=new JsonParser();
		JsonElement jsonElement=jsonParser.parse(result);
		return jsonElement.getAsJsonObject().get("Result").getAsJsonObject().get("Data");		
	}
	
	/**
	 * 获取JSON对象里某项String类型的值
	 *
	 * @param name
	 * @return
	 */
	public static String getJsonInfoByname(String JsonStr, String name) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(JsonStr);
			// Uses org.json instead of Gson: a missing name gives null, and malformed JSON prints
			// the stack trace and also gives null.
			return jsonObject.has(name) ? jsonObject.getString(name) : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isErrMsg(String jsonString){
		// A plain substring test, so "err_msg" anywhere in the text matches, including inside a
		// value.
		return jsonString.contains("err_msg");
	}


}
