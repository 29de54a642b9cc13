package com.jalvonex.apps.valnodex.dataApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalvonex.apps.valnodex.utils.RequestParamException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base of the request beans (and of the reply elements whose holders convert them): the
 * BaseInputData and BaseOutputData conversions done once, by field name, with gson (a request
 * body is the gson form of its bean). It holds no fields of its own.
 */
public abstract class BaseDataBean implements BaseInputData, BaseOutputData, Serializable {
	private static final long serialVersionUID = 1L;
	private static final Gson GSON = new Gson();

	/**
	 * Sets each field whose name is a key of params to that value; other keys are ignored. Returns
	 * "" when all went in, else the message of the first value that did not fit its field.
	 */
	@Override
	public String fromMap(Map<String, Object> params) {
		try {
			load(GSON.toJsonTree(params).getAsJsonObject());
			return "";
		} catch (RuntimeException e) {
			return String.valueOf(e.getMessage());
		}
	}

	@Override
	public Map<String, Object> toMap() {
		return GSON.fromJson(toJson(), new TypeToken<Map<String, Object>>() {
		}.getType());
	}

	@Override
	public String toJson() {
		return GSON.toJson(this);
	}

	@Override
	public void fromJson(String data) throws JSONException {
		try {
			load(JsonParser.parseString(data).getAsJsonObject());
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		return new JSONObject(toJson());
	}

	@Override
	public void fromJsonObject(JSONObject data) throws JSONException {
		fromJson(data.toString());
	}

	@Override
	public void fromRequestParams(Map<String, Object> params) throws RequestParamException {
		String error = fromMap(params);
		if (error.length() > 0) {
			throw new RequestParamException(error);
		}
	}

	@Override
	public BaseInputData clone() throws CloneNotSupportedException {
		return (BaseInputData) super.clone();
	}

	private void load(JsonObject values) {
		for (Class<?> c = getClass(); c != BaseDataBean.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				JsonElement value = values.get(field.getName());
				if (value == null || Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(this, GSON.fromJson(value, field.getGenericType()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
