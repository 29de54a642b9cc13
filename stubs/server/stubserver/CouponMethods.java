// Part of the stand-in shop server: the coupon methods the newer coupon screens call when they
// start (the signed-in user's coupons by state, one coupon's details), answered from the seed's coupons.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers {@code queryMyCouponsForApp} at the payment servlet: the coupons of the signed-in
 * user in state {@code couponStatus} ("2" usable, "3" used, "4" expired), paged by {@code pageNo}
 * (from 1) and {@code pageSize}; it answers {count, couponList:[{couponSn, type, value, content,
 * effectDate, expireDate, usedDate}..]}. A coupon is used when it has a usedDate, expired when its
 * expireDate is before today, usable otherwise. And {@code queryMyCouponsDetailsForApp}: the detail
 * rows of the user's coupon {@code couponSn}, {couponList:[{rowTitle, rowData:[{title, type, value}]}..]},
 * type "-1" (rows that open no page): its number, its rule and, once used, when; then, for a
 * coupon the seed's "couponGoods" ties to goods, one row per goods of type 5006 (the goods
 * detail page) with the goods id as value.
 */
final class CouponMethods {

	static final String PAYMENT = "/payment/MainServlet";
	/** The page type of a goods detail, its key the goods id. */
	private static final String GOODS_PAGE = "5006";

	private CouponMethods() {
	}

	static void register(StubServer server) {
		server.on(PAYMENT, "queryMyCouponsForApp", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String buyerId = user.get("buyerID").getAsString();
				String status = request.value("couponStatus");
				String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonElement element : state.seedArray("coupons")) {
					JsonObject coupon = element.getAsJsonObject();
					if (buyerId.equals(coupon.get("buyerID").getAsString()) && statusOf(coupon, today).equals(status)) {
						found.add(coupon);
					}
				}
				int pageNo = number(request.value("pageNo"), 1);
				int pageSize = number(request.value("pageSize"), 10);
				JsonArray page = new JsonArray();
				for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
					JsonObject coupon = found.get(i);
					JsonObject row = new JsonObject();
					for (String field : new String[]{"couponSn", "type", "value", "content", "effectDate", "expireDate", "usedDate"}) {
						row.add(field, coupon.get(field));
					}
					page.add(row);
				}
				JsonObject data = new JsonObject();
				data.addProperty("count", found.size());
				data.add("couponList", page);
				return StubServer.Reply.ok(data);
			}
		});
		server.on(PAYMENT, "queryMyCouponsDetailsForApp", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				for (JsonElement element : state.seedArray("coupons")) {
					JsonObject coupon = element.getAsJsonObject();
					if (user.get("buyerID").getAsString().equals(coupon.get("buyerID").getAsString()) && coupon.get("couponSn").getAsString().equals(request.value("couponSn"))) {
						JsonArray groups = new JsonArray();
						groups.add(detailRow("券号", coupon.get("couponSn")));
						groups.add(detailRow("使用说明", coupon.get("content")));
						if (coupon.get("usedDate").getAsString().length() > 0) {
							groups.add(detailRow("使用日期", coupon.get("usedDate")));
						}
						JsonArray goodsIds = state.seed("couponGoods").getAsJsonObject().getAsJsonArray(coupon.get("couponSn").getAsString());
						if (goodsIds != null) {
							JsonArray rowData = new JsonArray();
							for (JsonElement goodsId : goodsIds) {
								JsonObject goods = OldProductMethods.goods(state, goodsId.getAsString());
								rowData.add(row(goods.get("goodsName"), GOODS_PAGE, goodsId.getAsString()));
							}
							groups.add(group("适用商品", rowData));
						}
						JsonObject data = new JsonObject();
						data.add("couponList", groups);
						return StubServer.Reply.ok(data);
					}
				}
				return StubServer.Reply.fail(180001, "优惠券不存在");
			}
		});
	}

	private static JsonObject detailRow(String rowTitle, JsonElement title) {
		JsonArray rowData = new JsonArray();
		rowData.add(row(title, "-1", ""));
		return group(rowTitle, rowData);
	}

	/** A detail row; its type is the page it opens (its value the page's key), "-1" for none. */
	private static JsonObject row(JsonElement title, String type, String value) {
		JsonObject row = new JsonObject();
		row.add("title", title);
		row.addProperty("type", type);
		row.addProperty("value", value);
		return row;
	}

	private static JsonObject group(String rowTitle, JsonArray rowData) {
		JsonObject group = new JsonObject();
		group.addProperty("rowTitle", rowTitle);
		group.add("rowData", rowData);
		return group;
	}

	/** "3" used, "4" expired, "2" usable; dates are "yyyy-MM-dd", so text order is date order. */
	static String statusOf(JsonObject coupon, String today) {
		if (coupon.get("usedDate").getAsString().length() > 0) {
			return "3";
		}
		if (coupon.get("expireDate").getAsString().compareTo(today) < 0) {
			return "4";
		}
		return "2";
	}

	private static int number(String text, int defaultValue) {
		try {
			return text == null ? defaultValue : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
