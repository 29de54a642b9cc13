// Part of the stand-in shop server: the buyer's account (the "my" page figures).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers {@code getUserValnodexInfo} (authorize servlet): the parts of the signed-in buyer's
 * account that the request's flags ask for, the counts taken from the server's own state.
 */
final class AccountMethods {

	private AccountMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.AUTH, "getUserValnodexInfo", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				JsonObject flags = request.reqStr();
				JsonObject data = new JsonObject();
				if (flag(flags, "isUserInfo")) {
					JsonObject info = new JsonObject();
					info.add("nickName", user.get("buyerNickName"));
					info.addProperty("userLevel", user.get("buyerLevel").getAsString());
					info.addProperty("avatarUrl", "");
					info.addProperty("babyStatus", user.has("archives") ? user.getAsJsonObject("archives").get("babyStatus").getAsString() : "");
					info.add("buyeremail", user.get("email"));
					// The app takes "未绑定" for a buyer with no phone.
					String mobile = user.get("mobile").getAsString();
					info.addProperty("mobile", mobile.length() > 0 ? mobile : "未绑定");
					info.addProperty("isHavedPassWord", user.get("password").getAsString().length() > 0 ? "1" : "0");
					data.add("userInfo", info);
				}
				if (flag(flags, "isAccount")) {
					data.add("account", value("accountValue", user));
				}
				if (flag(flags, "isGiftCard")) {
					data.add("giftCard", value("giftCardValue", user));
				}
				if (flag(flags, "isScore")) {
					data.add("score", value("scoreValue", user));
				}
				if (flag(flags, "isOther")) {
					String buyer = user.get("buyerName").getAsString();
					String buyerId = user.get("buyerID").getAsString();
					JsonObject other = new JsonObject();
					other.addProperty("myOrder", String.valueOf(ShopState.listOf(state.orders, buyer).size()));
					other.addProperty("myCollection", String.valueOf(ShopState.listOf(state.favourites, buyer).size()));
					int reviews = 0;
					for (JsonObject review : state.reviews) {
						if (buyer.equals(review.get("buyerName").getAsString())) {
							reviews++;
						}
					}
					other.addProperty("myEvaluation", String.valueOf(reviews));
					other.addProperty("coupons", String.valueOf(usable(state, "coupons", buyerId)));
					other.addProperty("voucher", String.valueOf(usable(state, "vouchers", buyerId)));
					data.add("other", other);
				}
				return StubServer.Reply.ok(data);
			}
		});
	}

	/** Whether the request asks for a part: its flag is "1" or "true". */
	private static boolean flag(JsonObject flags, String name) {
		if (!flags.has(name)) {
			return false;
		}
		String value = flags.get(name).getAsString();
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	private static JsonObject value(String name, JsonObject user) {
		JsonObject part = new JsonObject();
		part.add(name, user.get(name));
		return part;
	}

	/** How many of the buyer's coupons or vouchers can still be used (neither used nor expired). */
	private static int usable(ShopState state, String list, String buyerId) {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
		int count = 0;
		for (JsonElement element : state.seedArray(list)) {
			JsonObject entry = element.getAsJsonObject();
			String status = "coupons".equals(list) ? CouponMethods.statusOf(entry, today) : VoucherMethods.statusOf(entry);
			if (buyerId.equals(entry.get("buyerID").getAsString()) && "2".equals(status)) {
				count++;
			}
		}
		return count;
	}
}
