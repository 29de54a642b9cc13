// Part of the stand-in shop server: the buyer's balance, gift-card and score flows, gift-card
// recharge, balance recharge and the coupons that points buy, on the buyer's state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers, for the signed-in buyer: {@code queryAccountFlow} and {@code queryGiftCardsFlow}
 * (payment servlet, {count, accountList | giftCardLogList}), {@code giftCardAccountRecharge}
 * (a seed gift card of {@code cardSn} and MD5 {@code cardPWD}, once, adds its value),
 * {@code r=api/tScore/scoreLog} (is_history "0" the last three months, "1" before; the envelope
 * {count, list} with request_type sapi, else raw {total, list}), {@code r=api/tAccount/ammountLog}
 * (raw LIST) and {@code r=api/tGiftcard/list} (raw GIFT_CARD_LIST), the score coupons' list and
 * exchange (points taken, the coupon added to the seed's coupons), and the trade notice of the pay
 * service at /payment/notify: a paid recharge (see {@link #recharge}) raises the balance.
 * Flows are the seed's "accountFlows", "giftCardFlows" and "scoreLogs" by buyer id, newest first;
 * a seed entry gives its age in "daysAgo", a new one its "time". Pages are pageNo/pageSize or
 * page_no/page_size from 1; without them, all rows.
 */
final class BalanceMethods {

	/** err_code of the raw replies for a request without a signed-in buyer. */
	private static final int RAW_NOT_LOGGED_IN = 1401;
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private BalanceMethods() {
	}

	static void register(StubServer server) {
		server.on(CouponMethods.PAYMENT, "queryAccountFlow", new FlowHandler("accountFlows", false, "accountList") {
			@Override
			JsonObject row(JsonObject flow) {
				return row("amoumt", flow.get("amount").getAsString(), "cerateDate", time(flow), "opCode", flow.get("code").getAsString(),
						"slDirect", flow.get("direction").getAsString(), "type", flow.get("type").getAsString());
			}
		});
		server.on(CouponMethods.PAYMENT, "queryGiftCardsFlow", new FlowHandler("giftCardFlows", false, "giftCardLogList") {
			@Override
			JsonObject row(JsonObject flow) {
				return row("amoumt", signed(flow), "opDate", time(flow), "opType", flow.get("type").getAsString(),
						"orderCode", flow.get("code").getAsString());
			}
		});
		server.on(CouponMethods.PAYMENT, "giftCardAccountRecharge", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				for (JsonElement element : state.seedArray("giftCards")) {
					JsonObject card = element.getAsJsonObject();
					if (card.get("cardSn").getAsString().equals(request.value("cardSn"))
							&& card.get("cardPWD").getAsString().equalsIgnoreCase(String.valueOf(request.value("cardPWD")))) {
						if (card.get("used").getAsBoolean()) {
							return StubServer.Reply.fail(160002, "该礼品卡已使用");
						}
						card.addProperty("used", true);
						add(user, "giftCardValue", card.get("value").getAsString());
						addFlow(state, "giftCardFlows", user, "礼品卡充值", card.get("value").getAsString(), "1",
								card.get("cardSn").getAsString(), card.get("desc").getAsString());
						return StubServer.Reply.ok(new JsonObject());
					}
				}
				return StubServer.Reply.fail(160001, "礼品卡号或密码错误");
			}
		});
		server.on(CoreMethods.SERVER, "api/tScore/scoreLog", new FlowHandler("scoreLogs", true, "list") {
			@Override
			List<JsonObject> select(List<JsonObject> logs, StubServer.Request request) {
				String history = request.param("is_history");
				String limit = new SimpleDateFormat(TIME, Locale.ROOT).format(ago(Calendar.MONTH, 3));
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject log : logs) {
					if (history == null || "0".equals(history) == time(log).compareTo(limit) >= 0) {
						found.add(log);
					}
				}
				return found;
			}

			@Override
			JsonObject row(JsonObject log) {
				return row("AMOUNT", signed(log), "OPT_REMARK", log.get("memo").getAsString(), "OPT_TIME", time(log),
						"TYPE", log.get("type").getAsString());
			}
		});
		server.on(CoreMethods.SERVER, "api/tAccount/ammountLog", new FlowHandler("accountFlows", true, "LIST") {
			@Override
			JsonObject row(JsonObject flow) {
				return row("SL_DT", time(flow), "OP_TYPE_TEXT", flow.get("type").getAsString(), "SL_AMOUNT", flow.get("amount").getAsString(),
						"opMemo", "订单编号：" + flow.get("code").getAsString(), "SL_DIRECT", flow.get("direction").getAsString());
			}
		});
		server.on(CoreMethods.SERVER, "api/tGiftcard/list", new FlowHandler("giftCardFlows", true, "GIFT_CARD_LIST") {
			@Override
			JsonObject row(JsonObject flow) {
				return row("USE_TIME", time(flow), "GIFT_CARD_TYPE", flow.get("type").getAsString(), "GIFT_VALUE", flow.get("amount").getAsString(),
						"GIFT_CARD_DESC", flow.get("memo").getAsString(), "SL_AMOUNT", signed(flow));
			}
		});
		server.on("/authorize/scoreCoupon/list", null, new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				return StubServer.Reply.ok(state.seedArray("scoreCoupons").deepCopy());
			}
		});
		server.on("/authorize/scoreCoupon/exchange", null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject user = state.userOf(request);
				if (user == null || !user.get("buyerID").getAsString().equals(request.value("buyerId"))) {
					return StubServer.Reply.fail(CoreMethods.NOT_LOGGED_IN, "请先登录");
				}
				for (JsonElement element : state.seedArray("scoreCoupons")) {
					JsonObject offer = element.getAsJsonObject();
					if (offer.get("lotSn").getAsString().equals(request.value("lotSn"))) {
						int price = offer.get("scoreValue").getAsInt();
						if (user.get("scoreValue").getAsInt() < price) {
							return StubServer.Reply.fail(165001, "积分不足，无法兑换");
						}
						add(user, "scoreValue", String.valueOf(-price));
						addFlow(state, "scoreLogs", user, "积分兑换", String.valueOf(price), "0", "",
								"兑换" + offer.get("value").getAsString() + "元优惠券");
						JsonObject coupon = new JsonObject();
						coupon.add("buyerID", user.get("buyerID"));
						coupon.addProperty("couponSn", "S" + System.nanoTime());
						coupon.add("type", offer.get("type"));
						coupon.add("value", offer.get("value"));
						coupon.add("content", offer.get("couponName"));
						coupon.add("effectDate", offer.get("startDate"));
						coupon.add("expireDate", offer.get("expireDate"));
						coupon.addProperty("usedDate", "");
						state.seedArray("coupons").add(coupon);
						return StubServer.Reply.ok(new JsonObject());
					}
				}
				return StubServer.Reply.fail(165002, "该优惠券已兑换完");
			}
		});
		server.on("/payment/notify", null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject recharge = state.recharges.get(request.param("out_trade_no"));
				if (recharge == null || !"TRADE_SUCCESS".equals(request.param("trade_status"))) {
					return StubServer.Reply.text(200, "fail");
				}
				state.recharges.remove(request.param("out_trade_no"));
				JsonObject user = state.users.get(recharge.get("buyerName").getAsString());
				String fee = recharge.get("notPayFee").getAsString();
				add(user, "accountValue", fee);
				addFlow(state, "accountFlows", user, "充值", fee, "1", recharge.get("orderCode").getAsString(), "");
				return StubServer.Reply.text(200, "success");
			}
		});
	}

	/**
	 * A recharge of the buyer's balance by {@code fee}, waiting for its payment, in the shape of
	 * an order still to pay (for generatePayForm's form), or null when the fee is no amount.
	 */
	static JsonObject recharge(ShopState state, JsonObject user, String fee) {
		BigDecimal amount;
		try {
			amount = new BigDecimal(fee).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (RuntimeException e) {
			return null;
		}
		if (amount.signum() <= 0) {
			return null;
		}
		JsonObject recharge = new JsonObject();
		String code = "CZ" + System.nanoTime();
		recharge.addProperty("orderCode", code);
		recharge.addProperty("orderID", "0");
		recharge.addProperty("orderStatusMsg", "待付款");
		recharge.addProperty("notPayFee", amount.toPlainString());
		recharge.add("buyerName", user.get("buyerName"));
		state.recharges.put(code, recharge);
		return recharge;
	}

	/**
	 * A page of one of the signed-in buyer's flows, its rows made by row(): in the envelope with
	 * "count", or, for the older PHP methods unless they ask for request_type sapi, raw with "total"
	 * (err_code 1401 when no buyer is signed in).
	 */
	private abstract static class FlowHandler implements StubServer.Handler {
		private final String kind;
		private final boolean raw;
		private final String listName;

		FlowHandler(String kind, boolean raw, String listName) {
			this.kind = kind;
			this.raw = raw;
			this.listName = listName;
		}

		@Override
		public StubServer.Reply handle(StubServer.Request request, ShopState state) {
			boolean envelope = !raw || "sapi".equals(request.param("request_type"));
			JsonObject user = state.userOf(request);
			if (user == null) {
				if (envelope) {
					return StubServer.Reply.fail(CoreMethods.NOT_LOGGED_IN, "请先登录");
				}
				JsonObject body = new JsonObject();
				body.addProperty("code", 1);
				body.addProperty("err_code", RAW_NOT_LOGGED_IN);
				body.addProperty("err_msg", "请先登录");
				return StubServer.Reply.json(body);
			}
			List<JsonObject> flows = select(flows(state, kind, user), request);
			JsonArray rows = new JsonArray();
			for (JsonObject flow : page(flows, request)) {
				rows.add(row(flow));
			}
			JsonObject data = new JsonObject();
			data.addProperty(envelope ? "count" : "total", String.valueOf(flows.size()));
			data.add(listName, rows);
			return envelope ? StubServer.Reply.ok(data) : CoreMethods.raw(0, data);
		}

		/** The entries the request asks for; all by default. */
		List<JsonObject> select(List<JsonObject> flows, StubServer.Request request) {
			return flows;
		}

		abstract JsonObject row(JsonObject flow);

		/** A row of the names and values given in turn. */
		static JsonObject row(String... namesAndValues) {
			JsonObject row = new JsonObject();
			for (int i = 0; i < namesAndValues.length; i += 2) {
				row.addProperty(namesAndValues[i], namesAndValues[i + 1]);
			}
			return row;
		}
	}

	/** The buyer's entries of a flow ("accountFlows", "giftCardFlows", "scoreLogs"), newest first. */
	private static List<JsonObject> flows(ShopState state, String kind, JsonObject user) {
		List<JsonObject> flows = new ArrayList<JsonObject>();
		JsonArray entries = state.seed(kind).getAsJsonObject().getAsJsonArray(user.get("buyerID").getAsString());
		if (entries != null) {
			for (JsonElement entry : entries) {
				flows.add(entry.getAsJsonObject());
			}
		}
		return flows;
	}

	/** Puts a new entry, made now, first in the buyer's flow. */
	private static void addFlow(ShopState state, String kind, JsonObject user, String type, String amount,
			String direction, String code, String memo) {
		JsonObject flow = new JsonObject();
		flow.addProperty("time", new SimpleDateFormat(TIME, Locale.ROOT).format(new Date()));
		flow.addProperty("type", type);
		flow.addProperty("amount", amount);
		flow.addProperty("direction", direction);
		flow.addProperty("code", code);
		flow.addProperty("memo", memo);
		JsonArray entries = new JsonArray();
		entries.add(flow);
		for (JsonObject old : flows(state, kind, user)) {
			entries.add(old);
		}
		state.seed(kind).getAsJsonObject().add(user.get("buyerID").getAsString(), entries);
	}

	/** Adds an amount to one of the buyer's values, keeping its form (two decimals or whole). */
	private static void add(JsonObject user, String name, String amount) {
		BigDecimal value = user.get(name).getAsBigDecimal().add(new BigDecimal(amount));
		user.addProperty(name, "scoreValue".equals(name) ? value.toPlainString() : value.setScale(2).toPlainString());
	}

	private static String signed(JsonObject flow) {
		return ("1".equals(flow.get("direction").getAsString()) ? "+" : "-") + flow.get("amount").getAsString();
	}

	private static String time(JsonObject flow) {
		if (flow.has("time")) {
			return flow.get("time").getAsString();
		}
		return new SimpleDateFormat(TIME, Locale.ROOT).format(ago(Calendar.DAY_OF_MONTH, flow.get("daysAgo").getAsInt()));
	}

	private static Date ago(int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(field, -amount);
		return calendar.getTime();
	}

	/** The rows of the requested page; all of them when the request names no page size. */
	private static List<JsonObject> page(List<JsonObject> rows, StubServer.Request request) {
		int size = number(request.value("pageSize") != null ? request.value("pageSize") : request.param("page_size"), rows.size());
		int no = number(request.value("pageNo") != null ? request.value("pageNo") : request.param("page_no"), 1);
		int from = Math.max(0, (no - 1) * size);
		return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	private static int number(String text, int defaultValue) {
		try {
			return text == null ? defaultValue : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
