// Part of the stand-in shop server: what checkout adds to the cart and the orders: the cart's gift
// and exchange promotions, the buyer's usable coupons and the check of a typed coupon number, group
// buys (list, detail, and the goods of a group-buy order) and pick-up card orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers {@code getValnoDexGroupBuyListInfosApp} and {@code getValnoDexGroupBuyInfosApp}
 * (shopping servlet), {@code checkCoupon} (payment servlet) and {@code createManyThOrders} (order
 * servlet). The seed's {@code promotions} are computed per cart, {@code groupBuys} count what is
 * sold in {@code sold}, {@code pickUpCards} count what is left on each kind of the card in
 * {@code count}.
 */
final class CheckoutMethods {

	/** Promotion types: gifts, as the cart's promotion list names them, and exchange goods. */
	static final String GIFT = "5";
	static final String EXCHANGE = "2";

	private CheckoutMethods() {
	}

	static void register(StubServer server, final OrderMethods orders) {
		server.on(CoreMethods.SHOPPING, "getValnoDexGroupBuyListInfosApp", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject req = request.reqStr();
				int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 6;
				int pageNum = req.has("pageNum") ? req.get("pageNum").getAsInt() : 1;
				List<JsonObject> all = new ArrayList<JsonObject>();
				for (JsonElement groupBuy : state.seedArray("groupBuys")) {
					all.add(groupBuy.getAsJsonObject());
				}
				JsonArray page = new JsonArray();
				for (JsonObject groupBuy : OrderMethods.pageOf(all, pageNum, pageSize)) {
					JsonObject row = new JsonObject();
					for (String name : new String[] {"goodsID", "promotionID", "promotionPrice"}) {
						row.add(name, groupBuy.get(name));
					}
					JsonObject goods = OrderMethods.goods(state, groupBuy.get("goodsID").getAsLong());
					row.add("marketPrice", goods.get("marketPrice"));
					row.add("listUrl", goods.get("pic"));
					row.add("isBuyGoodsNum", groupBuy.get("sold"));
					row.addProperty("isCanBuy", left(groupBuy) > 0 ? "1" : "0");
					page.add(row);
				}
				JsonObject data = new JsonObject();
				data.addProperty("count", all.size());
				data.add("GroupBuyGoodsInfos", page);
				return StubServer.Reply.ok(data);
			}
		});

		server.on(CoreMethods.SHOPPING, "getValnoDexGroupBuyInfosApp", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject req = request.reqStr();
				JsonObject groupBuy = groupBuy(state, req.has("promotionID") ? req.get("promotionID").getAsLong() : 0);
				if (groupBuy == null || !groupBuy.get("goodsID").getAsString().equals(string(req, "goodsID"))) {
					return StubServer.Reply.fail(190001, "团购活动不存在");
				}
				return StubServer.Reply.ok(groupBuyDetail(state, groupBuy));
			}
		});

		server.on(CouponMethods.PAYMENT, "checkCoupon", new OrderMethods.BuyerHandler() {
			@Override
			StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
				JsonObject user = state.users.get(buyer);
				JsonObject req = request.reqStr();
				BigDecimal orderAmt = req.has("orderAmt") ? req.get("orderAmt").getAsBigDecimal() : BigDecimal.ZERO;
				JsonObject coupon = coupon(state, user, string(req, "couponSN").trim());
				if (coupon == null) {
					return StubServer.Reply.fail(180002, "优惠券不存在或不可用");
				}
				if (limit(coupon).compareTo(orderAmt) > 0) {
					return StubServer.Reply.fail(180003, "订单金额未满" + limit(coupon).toPlainString() + "元，不可使用此优惠券");
				}
				JsonObject data = new JsonObject();
				data.add("couponSn", coupon.get("couponSn"));
				data.addProperty("value", coupon.get("value").getAsBigDecimal());
				data.addProperty("usedValue", usedValue(coupon, orderAmt));
				return StubServer.Reply.ok(data);
			}
		});

		server.on(OrderMethods.ORDER, "createManyThOrders", new OrderMethods.BuyerHandler() {
			@Override
			StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
				JsonObject req = request.reqStr();
				JsonArray items = new JsonArray();
				StubServer.Reply refused = pickUp(state, string(req, "thcardSn"), string(req, "password"), req.getAsJsonArray("tihuoItemList"), items);
				if (refused != null) {
					return refused;
				}
				JsonObject order = orders.placeOrder(state, buyer, req.has("substationID") ? req.get("substationID").getAsLong() : 1,
						string(req, "planDate"), string(req, "shipAddrId"), string(req, "remark"), false, items, BigDecimal.ZERO, BigDecimal.ZERO);
				if (order.has("refused")) {
					return StubServer.Reply.fail(172300, order.get("refused").getAsString());
				}
				// What was picked up leaves the card.
				for (JsonElement element : req.getAsJsonArray("tihuoItemList")) {
					JsonObject item = element.getAsJsonObject();
					for (JsonElement gift : item.getAsJsonArray("tihuoGiftList")) {
						JsonObject box = cardBox(state, string(req, "thcardSn"), item.get("thcardKdId").getAsLong(), gift.getAsJsonObject().get("giftBoxId").getAsLong());
						box.addProperty("count", box.get("count").getAsLong() - gift.getAsJsonObject().get("giftBoxCount").getAsLong());
					}
				}
				return StubServer.Reply.ok(order);
			}
		});
	}

	// ---------------------------------------------------------------- promotions

	/**
	 * Adds the gift and exchange promotions that the cart's checked goods reach to the station's
	 * reply: a gift promotion by its goods and count, an exchange promotion by the checked goods'
	 * fee. Exchange goods (cart method "2") the app sent back are rows priced at the exchange
	 * price, marked added in their promotion; they are dropped when their promotion is not reached.
	 */
	static void promotions(ShopState state, long stationId, JsonObject station) {
		JsonArray giftList = new JsonArray();
		JsonArray changeList = new JsonArray();
		JsonArray promoteList = new JsonArray();
		JsonArray rows = station.getAsJsonArray("goodsInfoList");
		BigDecimal fee = BigDecimal.ZERO;
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			if (!EXCHANGE.equals(row.get("cartMethod").getAsString()) && "1".equals(row.get("checked").getAsString())) {
				fee = fee.add(row.get("currentPrice").getAsBigDecimal().multiply(row.get("count").getAsBigDecimal()));
			}
		}
		List<JsonObject> exchanged = new ArrayList<JsonObject>();
		for (JsonElement element : state.seedArray("promotions")) {
			JsonObject promotion = element.getAsJsonObject();
			if (promotion.get("stationID").getAsLong() != stationId) {
				continue;
			}
			JsonObject entry = new JsonObject();
			entry.add("promotionId", promotion.get("promotionId"));
			entry.add("promotionName", promotion.get("promotionName"));
			entry.add("mzGiftNum", promotion.get("mzGiftNum"));
			JsonArray goodsList = new JsonArray();
			if (GIFT.equals(promotion.get("promotionType").getAsString())) {
				if (!reached(rows, promotion)) {
					continue;
				}
				entry.add("promotionType", promotion.get("promotionType"));
				entry.addProperty("substationId", String.valueOf(stationId));
				for (JsonElement id : promotion.getAsJsonArray("goods")) {
					JsonObject goods = OrderMethods.goods(state, id.getAsLong());
					JsonObject gift = new JsonObject();
					gift.add("goodsID", goods.get("goodsID"));
					gift.add("goodsTitle", goods.get("goodsName"));
					gift.add("picPath", goods.get("pic"));
					gift.addProperty("amount", 1);
					gift.addProperty("checked", false);
					gift.addProperty("add", false);
					gift.addProperty("goodsStatus", goods.get("stock").getAsLong() > 0 ? "3" : "0");
					gift.addProperty("goodsOStatus", "6");
					gift.addProperty("goodsWeight", goods.has("weight") ? goods.get("weight").getAsBigDecimal() : BigDecimal.ZERO);
					gift.add("giftboxItems", new JsonArray());
					goodsList.add(gift);
				}
				entry.add("giftGoodsList", goodsList);
				giftList.add(entry);
			} else {
				if (fee.compareTo(promotion.get("minFee").getAsBigDecimal()) < 0) {
					continue;
				}
				for (JsonElement id : promotion.getAsJsonArray("goods")) {
					JsonObject goods = OrderMethods.goods(state, id.getAsLong());
					JsonObject row = exchangeRow(rows, goods.get("goodsID").getAsLong());
					if (row != null) {
						row.addProperty("currentPrice", promotion.get("price").getAsBigDecimal());
						row.add("promoteID", promotion.get("promotionId"));
						exchanged.add(row);
					}
					JsonObject detail = new JsonObject();
					detail.add("goodsId", goods.get("goodsID"));
					detail.add("skuId", goods.get("goodsID"));
					detail.add("goodsTitle", goods.get("goodsName"));
					detail.add("picPath", goods.get("pic"));
					detail.addProperty("goodsNum", 1);
					detail.addProperty("promotionPrice", promotion.get("price").getAsBigDecimal().toPlainString());
					detail.addProperty("isAdd", row != null ? "1" : "0");
					detail.addProperty("goodsStatus", goods.get("stock").getAsLong() > 0 ? "3" : "0");
					detail.addProperty("goodsOStatus", "6");
					detail.addProperty("visibleFlag", "1");
					detail.add("giftboxItems", new JsonArray());
					goodsList.add(detail);
				}
				entry.add("detail", goodsList);
				changeList.add(entry);
			}
			JsonObject promote = new JsonObject();
			promote.add("promoteName", promotion.get("promotionName"));
			promote.add("promoteType", promotion.get("promotionType"));
			promoteList.add(promote);
		}
		// Exchange goods whose promotion is not reached leave the cart.
		for (int i = rows.size() - 1; i >= 0; i--) {
			JsonObject row = rows.get(i).getAsJsonObject();
			if (EXCHANGE.equals(row.get("cartMethod").getAsString()) && !exchanged.contains(row)) {
				rows.remove(i);
			}
		}
		station.add("giftList", giftList);
		station.add("changeList", changeList);
		station.add("promoteList", promoteList);
	}

	/** Whether the checked rows hold the promotion's goods ("on") at least "minCount" times. */
	private static boolean reached(JsonArray rows, JsonObject promotion) {
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			if (row.get("goodsID").getAsLong() == promotion.get("on").getAsLong() && "1".equals(row.get("checked").getAsString())
					&& row.get("count").getAsLong() >= promotion.get("minCount").getAsLong()) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject exchangeRow(JsonArray rows, long goodsId) {
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			if (EXCHANGE.equals(row.get("cartMethod").getAsString()) && row.get("goodsID").getAsLong() == goodsId) {
				return row;
			}
		}
		return null;
	}

	/** The exchange price of the goods in a promotion of the station, or null. */
	static BigDecimal exchangePrice(ShopState state, long stationId, long goodsId) {
		for (JsonElement element : state.seedArray("promotions")) {
			JsonObject promotion = element.getAsJsonObject();
			if (EXCHANGE.equals(promotion.get("promotionType").getAsString()) && promotion.get("stationID").getAsLong() == stationId) {
				for (JsonElement id : promotion.getAsJsonArray("goods")) {
					if (id.getAsLong() == goodsId) {
						return promotion.get("price").getAsBigDecimal();
					}
				}
			}
		}
		return null;
	}

	/** Whether the gift promotion gives these goods. */
	static boolean givesGift(ShopState state, long promotionId, long goodsId) {
		for (JsonElement element : state.seedArray("promotions")) {
			JsonObject promotion = element.getAsJsonObject();
			if (promotion.get("promotionId").getAsLong() == promotionId && GIFT.equals(promotion.get("promotionType").getAsString())) {
				for (JsonElement id : promotion.getAsJsonArray("goods")) {
					if (id.getAsLong() == goodsId) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- coupons

	/** The buyer's usable coupons for an order of this fee, as checkout lists them. */
	static JsonArray usableCoupons(ShopState state, JsonObject user, BigDecimal orderFee) {
		JsonArray list = new JsonArray();
		for (JsonElement element : state.seedArray("coupons")) {
			JsonObject coupon = element.getAsJsonObject();
			if (coupon(state, user, coupon.get("couponSn").getAsString()) != null && limit(coupon).compareTo(orderFee) <= 0) {
				JsonObject row = new JsonObject();
				row.add("COUPON_SN", coupon.get("couponSn"));
				row.add("GOODS_RANGE_TYPE", coupon.get("type"));
				row.addProperty("VALUE", coupon.get("value").getAsBigDecimal());
				row.addProperty("LIMIT_MONEY", limit(coupon));
				row.add("START_DATE", coupon.get("effectDate"));
				row.add("EXPIRE_DATE", coupon.get("expireDate"));
				row.addProperty("usedCouponValue", usedValue(coupon, orderFee));
				list.add(row);
			}
		}
		return list;
	}

	/** The buyer's coupon of this number when it is usable now (not used, not expired), or null. */
	static JsonObject coupon(ShopState state, JsonObject user, String couponSn) {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
		for (JsonElement element : state.seedArray("coupons")) {
			JsonObject coupon = element.getAsJsonObject();
			if (coupon.get("couponSn").getAsString().equals(couponSn) && user.get("buyerID").getAsString().equals(coupon.get("buyerID").getAsString())) {
				return "2".equals(CouponMethods.statusOf(coupon, today)) && coupon.get("effectDate").getAsString().compareTo(today) <= 0 ? coupon : null;
			}
		}
		return null;
	}

	static BigDecimal limit(JsonObject coupon) {
		return coupon.has("limitMoney") ? coupon.get("limitMoney").getAsBigDecimal() : BigDecimal.ZERO;
	}

	/** What the coupon takes off an order of this fee: its value, at most the fee. */
	static BigDecimal usedValue(JsonObject coupon, BigDecimal orderFee) {
		return coupon.get("value").getAsBigDecimal().min(orderFee);
	}

	// ---------------------------------------------------------------- group buys

	static JsonObject groupBuy(ShopState state, long promotionId) {
		for (JsonElement element : state.seedArray("groupBuys")) {
			if (element.getAsJsonObject().get("promotionID").getAsLong() == promotionId) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** How many are left to sell. */
	static long left(JsonObject groupBuy) {
		return groupBuy.get("goodsMaxAmount").getAsLong() - groupBuy.get("sold").getAsLong();
	}

	private static JsonObject groupBuyDetail(ShopState state, JsonObject groupBuy) {
		JsonObject goods = OrderMethods.goods(state, groupBuy.get("goodsID").getAsLong());
		JsonObject data = new JsonObject();
		for (String name : new String[] {"goodsID", "promotionID", "promotionPrice", "goodsMaxAmount", "minNumPerOrder", "maxNumPerOrder",
				"startDate", "endDate", "canShare", "SPE", "chandi", "storeMode", "shelfLife", "shipDateShow", "receiptDate"}) {
			if (groupBuy.has(name)) {
				data.add(name, groupBuy.get(name));
			}
		}
		data.add("substationID", goods.get("stationID"));
		data.add("marketPrice", goods.get("marketPrice"));
		data.add("listUrl", goods.get("pic"));
		data.add("isBuyGoodsNum", groupBuy.get("sold"));
		data.addProperty("isCanBuy", left(groupBuy) > 0 ? "1" : "0");
		data.addProperty("imageDsc", OrderMethods.urlEncode("<img src=\"" + goods.get("pic").getAsString() + "\"/>"));
		data.addProperty("detailDsc", OrderMethods.urlEncode(groupBuy.get("title").getAsString()));
		data.addProperty("babyDetail", OrderMethods.urlEncode(goods.get("desc").getAsString()));
		data.add("shareTitle", groupBuy.get("title"));
		data.add("shareContent", goods.get("goodsName"));
		data.add("sharePicUrl", goods.get("pic"));
		return data;
	}

	/**
	 * The checkout row of a group buy's goods at its price, status "0" when this many can be
	 * bought (within the bounds per order and what is left), or null for an unknown group buy.
	 */
	static JsonObject groupBuyRow(ShopState state, long promotionId, long goodsId, long count) {
		JsonObject groupBuy = groupBuy(state, promotionId);
		if (groupBuy == null || groupBuy.get("goodsID").getAsLong() != goodsId) {
			return null;
		}
		JsonObject goods = OrderMethods.goods(state, goodsId);
		JsonObject row = OrderMethods.checkoutGoods(goods, count, "0", goods.get("stationID").getAsLong());
		row.addProperty("currentPrice", groupBuy.get("promotionPrice").getAsBigDecimal());
		row.addProperty("groupPromotionID", promotionId);
		if (left(groupBuy) < count) {
			row.addProperty("goodsStatus", "1");
			row.addProperty("goodsStatusMsg", goods.get("goodsName").getAsString() + " 团购已售完");
		} else if (count < groupBuy.get("minNumPerOrder").getAsLong() || count > groupBuy.get("maxNumPerOrder").getAsLong()) {
			row.addProperty("goodsStatus", "1");
			row.addProperty("goodsStatusMsg", goods.get("goodsName").getAsString() + " 超出团购数量限制");
		}
		return row;
	}

	// ---------------------------------------------------------------- pick-up cards

	/**
	 * Checks the card's number and password and that each kind holds the chosen boxes, as many as
	 * chosen; adds a checkout row for each (prepaid: price 0) to rows. Returns the refusal, or null.
	 */
	static StubServer.Reply pickUp(ShopState state, String account, String password, JsonArray kinds, JsonArray rows) {
		JsonObject card = null;
		for (JsonElement element : state.seedArray("pickUpCards")) {
			if (element.getAsJsonObject().get("account").getAsString().equals(account)) {
				card = element.getAsJsonObject();
			}
		}
		if (card == null || !card.get("password").getAsString().equals(password)) {
			return StubServer.Reply.fail(172300, "提货卡号或密码错误");
		}
		for (JsonElement element : kinds == null ? new JsonArray() : kinds) {
			JsonObject kind = element.getAsJsonObject();
			for (JsonElement gift : kind.getAsJsonArray("tihuoGiftList")) {
				long boxId = gift.getAsJsonObject().get("giftBoxId").getAsLong();
				long count = gift.getAsJsonObject().get("giftBoxCount").getAsLong();
				JsonObject box = cardBox(state, account, kind.get("thcardKdId").getAsLong(), boxId);
				if (box == null || count < 1 || box.get("count").getAsLong() < count) {
					return StubServer.Reply.fail(172300, "提货卡可提数量不足");
				}
				JsonObject goods = OrderMethods.goods(state, boxId);
				JsonObject row = OrderMethods.checkoutGoods(goods, count, "0", goods.get("stationID").getAsLong());
				row.addProperty("currentPrice", BigDecimal.ZERO);
				rows.add(row);
			}
		}
		if (rows.size() == 0) {
			return StubServer.Reply.fail(172300, "请选择提货商品");
		}
		return null;
	}

	private static JsonObject cardBox(ShopState state, String account, long kindId, long boxId) {
		for (JsonElement element : state.seedArray("pickUpCards")) {
			JsonObject card = element.getAsJsonObject();
			for (JsonElement kind : card.get("account").getAsString().equals(account) ? card.getAsJsonArray("kinds") : new JsonArray()) {
				for (JsonElement box : kind.getAsJsonObject().get("thcardKdId").getAsLong() == kindId ? kind.getAsJsonObject().getAsJsonArray("boxes") : new JsonArray()) {
					if (box.getAsJsonObject().get("giftBoxId").getAsLong() == boxId) {
						return box.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	private static String string(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}
}
