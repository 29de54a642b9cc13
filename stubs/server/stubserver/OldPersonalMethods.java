// Part of the stand-in shop server: the methods the older personal and "more" screens call when
// they start (the message centre), answered from the seed's messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers {@code r=api/tMessage/get}: the messages sent to {@code send_to} (the app's users are
 * "2"), newest first, paged by {@code page_no} (from 1) and {@code page_size}; it answers
 * {"code":0,"info":{"total":..,"message":[{TITLE,SEND_TIME,CONTENT}..]}}.
 */
final class OldPersonalMethods {

	private OldPersonalMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.SERVER, "api/tMessage/get", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String sendTo = request.param("send_to");
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonElement element : state.seedArray("messages")) {
					JsonObject message = element.getAsJsonObject();
					if (sendTo != null && sendTo.equals(message.get("SEND_TO").getAsString())) {
						found.add(message);
					}
				}
				// SEND_TIME is "yyyy-MM-dd HH:mm:ss", so text order is time order.
				Collections.sort(found, new Comparator<JsonObject>() {
					@Override
					public int compare(JsonObject a, JsonObject b) {
						return b.get("SEND_TIME").getAsString().compareTo(a.get("SEND_TIME").getAsString());
					}
				});
				int pageNo = number(request.param("page_no"), 1);
				int pageSize = number(request.param("page_size"), 10);
				JsonArray page = new JsonArray();
				for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
					JsonObject message = found.get(i);
					JsonObject row = new JsonObject();
					row.add("TITLE", message.get("TITLE"));
					row.add("SEND_TIME", message.get("SEND_TIME"));
					row.add("CONTENT", message.get("CONTENT"));
					page.add(row);
				}
				JsonObject info = new JsonObject();
				info.addProperty("total", found.size());
				info.add("message", page);
				return CoreMethods.raw(0, info);
			}
		});
	}

	private static int number(String text, int defaultValue) {
		try {
			return text == null ? defaultValue : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
