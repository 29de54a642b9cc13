// Part of the stand-in shop server: its in-memory data, seeded from seed.json on the class path.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The server's data: the seed (areas, stations, categories, goods, ...), the users, their
 * sessions (keyed by the value of cookie {@code u}) and whatever the handlers store. Handlers run
 * one at a time, so nothing here needs locking of its own.
 */
public class ShopState {

	private final String baseUrl;
	private final JsonObject seed;
	private final Random random = new Random();

	/** Users by buyer name (the mobile number). */
	public final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	/** Buyer name by session token (cookie u). */
	public final Map<String, String> sessions = new HashMap<String, String>();
	/** SMS codes by mobile number. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** Buyer id (may be empty) by push registration id. */
	public final Map<String, String> pushBindings = new HashMap<String, String>();
	/** Each buyer's orders by buyer name, the newest last. */
	public final Map<String, List<JsonObject>> orders = new HashMap<String, List<JsonObject>>();
	/** Each buyer's favourites by buyer name, the newest last. */
	public final Map<String, List<JsonObject>> favourites = new HashMap<String, List<JsonObject>>();
	/** The reviews written, the oldest first. */
	public final List<JsonObject> reviews = new ArrayList<JsonObject>();
	/** Balance recharges waiting for their payment, by trade number (see BalanceMethods). */
	public final Map<String, JsonObject> recharges = new HashMap<String, JsonObject>();

	private long nextBuyerId;
	private final byte[] placeholder = Png.solid(64, 64, 0xdddddd);

	ShopState(String baseUrl) {
		this.baseUrl = baseUrl;
		this.seed = new JsonParser().parse(readSeed().replace("{base}", baseUrl)).getAsJsonObject();
		for (JsonElement user : seed.getAsJsonArray("users")) {
			JsonObject u = user.getAsJsonObject();
			users.put(u.get("buyerName").getAsString(), u);
			nextBuyerId = Math.max(nextBuyerId, u.get("buyerID").getAsLong());
		}
	}

	private static String readSeed() {
		InputStream in = ShopState.class.getClassLoader().getResourceAsStream("seed.json");
		if (in == null) {
			throw new IllegalStateException("seed.json is not on the class path");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	/** A top-level entry of the seed (after {base} was replaced), e.g. "goods" or "areas". */
	public JsonElement seed(String name) {
		return seed.get(name);
	}

	public JsonArray seedArray(String name) {
		return seed.getAsJsonArray(name);
	}

	/** The bytes of the placeholder picture. */
	public byte[] placeholderPng() {
		return placeholder;
	}

	/** The signed-in user of the request's cookie u, or null. */
	public JsonObject userOf(StubServer.Request request) {
		String token = request.cookie("u");
		String name = token == null ? null : sessions.get(token);
		return name == null ? null : users.get(name);
	}

	/** Opens a session for the user and returns its token, the value for cookie u. */
	public String openSession(JsonObject user) {
		String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
		sessions.put(token, user.get("buyerName").getAsString());
		return token;
	}

	/** Makes a user with default fields for a new mobile number. */
	public JsonObject createUser(String buyerName) {
		JsonObject user = new JsonObject();
		user.addProperty("buyerID", ++nextBuyerId);
		user.addProperty("buyerName", buyerName);
		user.addProperty("buyerNickName", "");
		user.addProperty("buyerLevel", 1);
		user.addProperty("payMethodID", 1);
		user.addProperty("buyerType", "1");
		user.addProperty("buyerTypeName", "普通会员");
		user.addProperty("haveOrders", "0");
		user.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
		user.addProperty("password", "");
		user.addProperty("mobile", buyerName.matches("1\\d{10}") ? buyerName : "");
		user.addProperty("email", "");
		user.addProperty("payPassword", "");
		user.addProperty("accountValue", "0.00");
		user.addProperty("giftCardValue", "0.00");
		user.addProperty("scoreValue", "0");
		users.put(buyerName, user);
		return user;
	}

	/** The list of the buyer (by buyer name) in one of the per-buyer maps, made when missing. */
	public static List<JsonObject> listOf(Map<String, List<JsonObject>> lists, String buyer) {
		List<JsonObject> list = lists.get(buyer);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			lists.put(buyer, list);
		}
		return list;
	}

	/** Issues a new six-digit SMS code for the number; the server prints it, as the SMS. */
	public String issueSmsCode(String mobile) {
		String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("stub server: SMS code for " + mobile + " is " + code);
		return code;
	}
}
