package cn.valnodex.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads goods replies that the newer interface wraps: when the reply has the key at its top
 * level, the part under that key is the reply the older screens read; any other reply is
 * returned as it is.
 */
public class InterfaceUpdateUtil {

	public static String getData(String json, String key) {
		if (json == null) {
			return null;
		}
		try {
			JsonElement element = new JsonParser().parse(json);
			if (element.isJsonObject()) {
				JsonElement part = ((JsonObject) element).get(key);
				if (part != null && part.isJsonObject()) {
					return part.toString();
				}
			}
		} catch (RuntimeException e) {
			// Not JSON: nothing to unwrap.
		}
		return json;
	}
}
