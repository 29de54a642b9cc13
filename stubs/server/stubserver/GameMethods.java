// Part of the stand-in shop server: the two games of the PHP API, the scratch card (a coupon or
// nothing) and the shake (goods or nothing), with a number of chances per buyer per day.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registers at {@code /index.php}: {@code r=api/tRock/getLeft} and {@code r=api/tRock/GetLeftGoods},
 * the chances of buyer {@code user_id} left today, {"left":"N"}; {@code r=api/tRock/rock}, one
 * scratch; {@code r=api/TRock/Goods}, one shake. A try uses a chance and draws the next entry of the
 * seed's prize list ("games": scratchPrizes, shakePrizes; null is no prize): a won coupon is given
 * to the buyer, {code:0, chance_left, info:{couponList:{VALUE, LIMIT_MONEY, START_DATE,
 * EXPIRE_DATE}}}, won goods are answered, {code:0, chance_left, info:{goods:{goodsID, goodsName,
 * picPath}}}; nothing won is {err_code:101, chance_left}; no chance left is {err_code:102,
 * chance_left:0}. An unknown buyer has no chances.
 */
final class GameMethods {

	private GameMethods() {
	}

	static void register(StubServer server) {
		// Tries made, by game, buyer and day.
		final Map<String, Integer> tries = new HashMap<String, Integer>();
		server.on(CoreMethods.SERVER, "api/tRock/getLeft", left("scratch", tries));
		server.on(CoreMethods.SERVER, "api/tRock/GetLeftGoods", left("shake", tries));
		server.on(CoreMethods.SERVER, "api/tRock/rock", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject user = buyer(state, request);
				int made = tryOnce(state, tries, "scratch", user);
				if (made < 0) {
					return noPrize(102, 0);
				}
				int left = perDay(state, "scratch") - made;
				JsonElement prize = prize(state, "scratchPrizes", made - 1);
				if (prize.isJsonNull()) {
					return noPrize(101, left);
				}
				JsonObject won = prize.getAsJsonObject();
				SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
				Calendar date = Calendar.getInstance();
				String start = day.format(date.getTime());
				date.add(Calendar.DAY_OF_MONTH, won.get("days").getAsInt());
				JsonObject coupon = new JsonObject();
				coupon.add("buyerID", user.get("buyerID"));
				coupon.addProperty("couponSn", "G" + System.currentTimeMillis() + state.seedArray("coupons").size());
				coupon.addProperty("type", "0");
				coupon.add("value", won.get("VALUE"));
				coupon.addProperty("content", "单笔消费满" + won.get("LIMIT_MONEY").getAsString() + "元可用");
				coupon.addProperty("effectDate", start);
				coupon.addProperty("expireDate", day.format(date.getTime()));
				coupon.addProperty("usedDate", "");
				state.seedArray("coupons").add(coupon);
				JsonObject wonCoupon = new JsonObject();
				wonCoupon.add("VALUE", won.get("VALUE"));
				wonCoupon.add("LIMIT_MONEY", won.get("LIMIT_MONEY"));
				wonCoupon.add("START_DATE", coupon.get("effectDate"));
				wonCoupon.add("EXPIRE_DATE", coupon.get("expireDate"));
				JsonObject info = new JsonObject();
				info.add("couponList", wonCoupon);
				return won(left, info);
			}
		});
		server.on(CoreMethods.SERVER, "api/TRock/Goods", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				int made = tryOnce(state, tries, "shake", buyer(state, request));
				if (made < 0) {
					return noPrize(102, 0);
				}
				int left = perDay(state, "shake") - made;
				JsonElement prize = prize(state, "shakePrizes", made - 1);
				JsonObject goods = prize.isJsonNull() ? null : MainMethods.goods(state, prize.getAsLong());
				if (goods == null) {
					return noPrize(101, left);
				}
				JsonObject won = new JsonObject();
				won.add("goodsID", goods.get("goodsID"));
				won.add("goodsName", goods.get("goodsName"));
				won.add("picPath", goods.get("pic"));
				JsonObject info = new JsonObject();
				info.add("goods", won);
				return won(left, info);
			}
		});
	}

	private static StubServer.Handler left(final String game, final Map<String, Integer> tries) {
		return new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject user = buyer(state, request);
				Integer made = user == null ? null : tries.get(key(game, user));
				int left = user == null ? 0 : perDay(state, game) - (made == null ? 0 : made);
				JsonObject body = new JsonObject();
				body.addProperty("left", String.valueOf(left));
				return StubServer.Reply.json(body);
			}
		};
	}

	/** The buyer of parameter user_id, or null. */
	private static JsonObject buyer(ShopState state, StubServer.Request request) {
		String id = request.param("user_id");
		for (JsonObject user : state.users.values()) {
			if (user.get("buyerID").getAsString().equals(id)) {
				return user;
			}
		}
		return null;
	}

	/** Uses one of today's chances: the number of tries made today with this one, or -1 when none was left. */
	private static int tryOnce(ShopState state, Map<String, Integer> tries, String game, JsonObject user) {
		if (user == null) {
			return -1;
		}
		String key = key(game, user);
		int made = tries.containsKey(key) ? tries.get(key) : 0;
		if (made >= perDay(state, game)) {
			return -1;
		}
		tries.put(key, made + 1);
		return made + 1;
	}

	private static String key(String game, JsonObject user) {
		return game + "|" + user.get("buyerID").getAsString() + "|"
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Calendar.getInstance().getTime());
	}

	private static int perDay(ShopState state, String game) {
		return state.seed("games").getAsJsonObject().get(game + "PerDay").getAsInt();
	}

	/** The prize of the day's try with that index, taken round the seed's list. */
	private static JsonElement prize(ShopState state, String list, int index) {
		JsonArray prizes = state.seed("games").getAsJsonObject().getAsJsonArray(list);
		return prizes.get(index % prizes.size());
	}

	private static StubServer.Reply won(int left, JsonObject info) {
		JsonObject body = new JsonObject();
		body.addProperty("code", 0);
		body.addProperty("chance_left", left);
		body.add("info", info);
		return StubServer.Reply.json(body);
	}

	private static StubServer.Reply noPrize(int errCode, int left) {
		JsonObject body = new JsonObject();
		body.addProperty("err_code", errCode);
		body.addProperty("chance_left", left);
		return StubServer.Reply.json(body);
	}
}
