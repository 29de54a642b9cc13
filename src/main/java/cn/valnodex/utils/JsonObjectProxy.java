package cn.valnodex.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Reads fields of a home-page item whose key case varies between server versions: a key is
 * found as written or else in any case ("TITLE" finds "title"). A missing or null field reads as
 * the empty string.
 */
public class JsonObjectProxy {

	private final JsonObject object;

	public JsonObjectProxy(JsonObject object) {
		this.object = object;
	}

	public JsonElement get(String key) {
		JsonElement value = object.get(key);
		if (value == null) {
			for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(key)) {
					value = entry.getValue();
					break;
				}
			}
		}
		if (value == null || value.isJsonNull()) {
			return new JsonPrimitive("");
		}
		return value;
	}

	/**
	 * The field as a number, whether it was sent as a long, an int or their text; throws
	 * NumberFormatException when it is missing or no number.
	 */
	public JsonPrimitive getLongOrInt(String key) {
		return new JsonPrimitive(Long.valueOf(get(key).getAsString().trim()));
	}
}
