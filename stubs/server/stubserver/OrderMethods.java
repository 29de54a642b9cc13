// Part of the stand-in shop server: the shopping cart (priced from the seed's goods and kept per
// signed-in buyer), checkout and the orders made from it, and the buyers' delivery addresses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers {@code GoodsShoppingCar} and {@code orderCheckInit} (shopping servlet),
 * {@code createOrder_V2}, {@code getOrderList}, {@code getOrderDetail}, {@code getOrderOpt} and
 * {@code orderCancelByUser} (order servlet), {@code getBeAbleToPayList} and {@code generatePayForm}
 * (payment servlet), and {@code getAllAddress}, {@code addAddress},
 * {@code updateAddress}, {@code deleteAddress} (address servlet). Carts, orders and addresses live
 * in this object, keyed by buyer name.
 */
final class OrderMethods {

	static final String ORDER = "/oms/MainServlet";
	static final String PAYMENT = "/payment/MainServlet";

	/** Pay method ids: the online ones, the cash-on-delivery ones, the gift card and coupons. */
	private static final String[][] ONLINE_METHODS = {{"142", "支付宝"}, {"151", "微信支付"}, {"153", "QQ钱包"}};
	private static final String[][] OFFLINE_METHODS = {{"36", "现金支付"}, {"37", "刷卡支付"}};
	/** The balances' pay method ids: checkout asks for the pay password when they are used. */
	private static final long ACCOUNT_METHOD = 1;
	private static final long GIFT_CARD_METHOD = 2;
	private static final long COUPON_METHOD = 21;
	/** Parent pay method ids: account balance, gift card, online, on delivery. */
	private static final String PAY_ACCOUNT = "0";
	private static final String PAY_GIFT_CARD = "1";
	private static final String PAY_ONLINE = "5";
	private static final String PAY_OFFLINE = "6";
	/** How many days after today an order may be delivered on; today too, as same-day delivery. */
	private static final int DELIVERY_DAYS = 3;

	private static final String STATUS_TO_PAY = "待付款";
	private static final String STATUS_TO_SHIP = "待发货";
	private static final String STATUS_CANCELLED = "已取消";

	/** Goods status of a cart row that can be bought. */
	private static final String ROW_NORMAL = "3";
	/** Goods status of a locked row: not enough stock. */
	private static final String LOCK_NO_STOCK = "0";
	/** Goods status of a locked row: not delivered from this station. */
	private static final String LOCK_NOT_DELIVERED = "1";

	/** The goods of the last cart each buyer sent (goodsID, amount, checked, cartMethod). */
	private final Map<String, List<JsonObject>> carts = new HashMap<String, List<JsonObject>>();
	/** Each buyer's addresses, in the order they were added. */
	private final Map<String, List<JsonObject>> addresses = new HashMap<String, List<JsonObject>>();
	private long nextAddressId = 1;
	/** Each buyer's orders (the state's). */
	private final Map<String, List<JsonObject>> orders;
	private long nextOrderId = 1;

	private OrderMethods(ShopState state) {
		orders = state.orders;
		// The seed buyers' addresses, as addAddress stores them.
		for (JsonElement seed : state.seedArray("addresses")) {
			JsonObject address = seed.getAsJsonObject().deepCopy();
			address.addProperty("shipAddrID", nextAddressId++);
			addressesOf(address.get("buyerName").getAsString()).add(address);
		}
	}

	static OrderMethods register(StubServer server) {
		final OrderMethods methods = new OrderMethods(server.getState());

		server.on(CoreMethods.SHOPPING, "GoodsShoppingCar", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				return methods.shoppingCar(request, state);
			}
		});

		server.on(CoreMethods.SHOPPING, "orderCheckInit", new BuyerHandler() {
			@Override
			StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
				return methods.checkInit(request, state, buyer);
			}
		});

		server.on(ORDER, "createOrder_V2", new BuyerHandler() {
			@Override
			StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
				return methods.createOrder(request, state, buyer);
			}
		});

		server.on(ORDER, "getOrderList", new BuyerHandler() {
			@Override
			StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
				return methods.orderList(request, buyer);
			}
		});

		server.on(ORDER, "getOrderDetail", new OrderHandler(methods, "orderCode") {
			@Override
			StubServer.Reply forOrder(StubServer.Request request, JsonObject order) {
				return StubServer.Reply.ok(detail(order, server.getState()));
			}
		});

		server.on(ORDER, "getOrderOpt", new OrderHandler(methods, "orderId") {
			@Override
			StubServer.Reply forOrder(StubServer.Request request, JsonObject order) {
				JsonObject data = new JsonObject();
				data.add("orderOptList", order.get("opts").deepCopy());
				return StubServer.Reply.ok(data);
			}
		});

		server.on(ORDER, "orderCancelByUser", new OrderHandler(methods, "orderCode") {
			@Override
			StubServer.Reply forOrder(StubServer.Request request, JsonObject order) {
				return methods.cancel(order, "1".equals(request.value("isBeforeCheck")));
			}
		});

		server.on(PAYMENT, "getBeAbleToPayList", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject data = new JsonObject();
				data.add("onlineBeAbleToPayList", payList(ONLINE_METHODS));
				// Type "3" also asks for the methods of payment on delivery.
				data.add("offlineBeAbleToPayList", "3".equals(request.value("paymethodType")) ? payList(OFFLINE_METHODS) : new JsonArray());
				return StubServer.Reply.ok(data);
			}
		});

		server.on(PAYMENT, "generatePayForm", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String buyer = user.get("buyerName").getAsString();
				// Order id 0 pays a recharge of the balance.
				JsonObject order = "0".equals(request.value("orderId")) ? BalanceMethods.recharge(state, user, request.value("orderFee"))
						: methods.findOrder(buyer, request.value("orderId"));
				if (order == null || !user.get("buyerID").getAsString().equals(request.value("buyerId"))) {
					return StubServer.Reply.fail(150001, "订单不存在");
				}
				return payForm(state, order, request.value("payMethodId"), request.value("orderFee"));
			}
		});

		server.on(CoreMethods.ADDRESS, "getAllAddress", new BuyerHandler() {
			@Override
			StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
				return methods.addressList(request, buyer);
			}
		});

		server.on(CoreMethods.ADDRESS, "addAddress", new BuyerHandler() {
			@Override
			StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
				return methods.saveAddress(request, state, buyer, null);
			}
		});

		server.on(CoreMethods.ADDRESS, "updateAddress", new AddressHandler(methods) {
			@Override
			StubServer.Reply forAddress(StubServer.Request request, ShopState state, String buyer, JsonObject address) {
				return methods.saveAddress(request, state, buyer, address);
			}
		});

		server.on(CoreMethods.ADDRESS, "deleteAddress", new AddressHandler(methods) {
			@Override
			StubServer.Reply forAddress(StubServer.Request request, ShopState state, String buyer, JsonObject address) {
				List<JsonObject> list = methods.addressesOf(buyer);
				list.remove(address);
				// The first remaining address takes over as the default.
				if ("1".equals(address.get("isDefault").getAsString()) && !list.isEmpty()) {
					list.get(0).addProperty("isDefault", "1");
				}
				return StubServer.Reply.ok(null);
			}
		});
		return methods;
	}

	/** A method for the signed-in buyer; a caller who is not signed in is asked to sign in. */
	abstract static class BuyerHandler extends CoreMethods.SignedIn {
		@Override
		final StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
			return forBuyer(request, state, user.get("buyerName").getAsString());
		}

		abstract StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer);
	}

	/** A method on one of the signed-in buyer's orders, named by its code or id in a parameter. */
	private abstract static class OrderHandler extends BuyerHandler {
		private final OrderMethods methods;
		private final String orderParam;

		OrderHandler(OrderMethods methods, String orderParam) {
			this.methods = methods;
			this.orderParam = orderParam;
		}

		@Override
		final StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
			JsonObject order = methods.findOrder(buyer, request.value(orderParam));
			if (order == null) {
				return StubServer.Reply.fail(140001, "订单不存在");
			}
			return forOrder(request, order);
		}

		abstract StubServer.Reply forOrder(StubServer.Request request, JsonObject order);
	}

	/** A method on one of the signed-in buyer's addresses, named by parameter shipAddrID. */
	private abstract static class AddressHandler extends BuyerHandler {
		private final OrderMethods methods;

		AddressHandler(OrderMethods methods) {
			this.methods = methods;
		}

		@Override
		final StubServer.Reply forBuyer(StubServer.Request request, ShopState state, String buyer) {
			JsonObject address = methods.findAddress(buyer, request.value("shipAddrID"));
			if (address == null) {
				return StubServer.Reply.fail(130001, "收货地址不存在");
			}
			return forAddress(request, state, buyer, address);
		}

		abstract StubServer.Reply forAddress(StubServer.Request request, ShopState state, String buyer, JsonObject address);
	}

	/** The signed-in buyer's name, or null. */
	private static String buyerOf(StubServer.Request request, ShopState state) {
		JsonObject user = state.userOf(request);
		return user == null ? null : user.get("buyerName").getAsString();
	}

	// ---------------------------------------------------------------- cart

	/**
	 * Prices the goods the app sends for one station: goods of the station with enough stock are
	 * rows of the cart, the others are locked (out of stock, or not delivered from this station).
	 * Totals count the checked rows. A signed-in buyer's cart is kept.
	 */
	private StubServer.Reply shoppingCar(StubServer.Request request, ShopState state) {
		JsonObject req = request.reqStr();
		long stationId = number(req, "subStationID", 1);
		JsonArray goodsIds = req.has("goodsIDs") ? req.getAsJsonArray("goodsIDs") : new JsonArray();

		JsonArray goodsInfoList = new JsonArray();
		JsonArray lockGoods = new JsonArray();
		BigDecimal goodsFee = BigDecimal.ZERO;
		long totalNum = 0;
		List<JsonObject> kept = new ArrayList<JsonObject>();
		String today = now("yyyy-MM-dd HH:mm");
		for (JsonElement element : goodsIds) {
			JsonObject item = element.getAsJsonObject();
			JsonObject goods = goods(state, item.get("goodsID").getAsLong());
			if (goods == null) {
				continue;
			}
			kept.add(item.deepCopy());
			BigDecimal amount = present(item, "amount") ? item.get("amount").getAsBigDecimal() : BigDecimal.ONE;
			boolean checked = present(item, "checked") && item.get("checked").getAsLong() == 1;
			String cartMethod = string(item, "cartMethod", "0");
			BigDecimal price = CheckoutMethods.EXCHANGE.equals(cartMethod) ? CheckoutMethods.exchangePrice(state, stationId, goods.get("goodsID").getAsLong())
					: goods.get("price").getAsBigDecimal();
			if (price == null) {
				continue;
			}

			JsonObject row = new JsonObject();
			row.addProperty("goodsID", goods.get("goodsID").getAsLong());
			row.addProperty("goodsTitle", goods.get("goodsName").getAsString());
			row.addProperty("picPath", goods.get("pic").getAsString());
			row.addProperty("currentPrice", price);
			row.addProperty("count", amount);
			row.addProperty("cartMethod", cartMethod);
			row.addProperty("canResrve", "0");
			row.add("giftboxItems", new JsonArray());
			row.addProperty("minBuyNum", 1);
			row.addProperty("maxBuyNum", goods.get("stock").getAsLong());
			if (goods.get("stationID").getAsLong() != stationId) {
				row.addProperty("goodsStatus", LOCK_NOT_DELIVERED);
				lockGoods.add(row);
			} else if (goods.get("stock").getAsBigDecimal().compareTo(amount) < 0) {
				row.addProperty("goodsStatus", LOCK_NO_STOCK);
				lockGoods.add(row);
			} else {
				row.addProperty("goodsStatus", ROW_NORMAL);
				row.addProperty("checked", checked ? "1" : "0");
				row.addProperty("canSendDay", today);
				row.addProperty("mnMaster", "1");
				row.addProperty("promoteType", "");
				row.addProperty("buyFrom", "");
				row.addProperty("goodsWeight", goods.has("weight") ? goods.get("weight").getAsBigDecimal() : BigDecimal.ZERO);
				goodsInfoList.add(row);
			}
		}
		String buyer = buyerOf(request, state);
		if (buyer != null) {
			carts.put(buyer, kept);
		}

		JsonObject station = new JsonObject();
		station.addProperty("subStationID", stationId);
		station.addProperty("subStationName", stationName(state, stationId));
		station.add("goodsInfoList", goodsInfoList);
		station.add("lockGoods", lockGoods);
		CheckoutMethods.promotions(state, stationId, station);
		for (JsonElement element : goodsInfoList) {
			JsonObject row = element.getAsJsonObject();
			if ("1".equals(row.get("checked").getAsString())) {
				goodsFee = goodsFee.add(row.get("currentPrice").getAsBigDecimal().multiply(row.get("count").getAsBigDecimal()));
				totalNum += row.get("count").getAsLong();
			}
		}
		station.add("volumeGoodsInfoList", new JsonArray());
		station.addProperty("goodsCallFee", goodsFee);
		station.addProperty("discountFee", BigDecimal.ZERO);
		station.addProperty("orderCallFee", goodsFee);
		station.addProperty("totalNum", totalNum);
		JsonArray stations = new JsonArray();
		stations.add(station);
		JsonObject data = new JsonObject();
		data.add("subStatinonGoods", stations);
		return StubServer.Reply.ok(data);
	}

	static JsonObject goods(ShopState state, long goodsId) {
		for (JsonElement goods : state.seedArray("goods")) {
			if (goods.getAsJsonObject().get("goodsID").getAsLong() == goodsId) {
				return goods.getAsJsonObject();
			}
		}
		return null;
	}

	private static String stationName(ShopState state, long stationId) {
		JsonObject station = SeedGoods.station(state, stationId);
		return station == null ? "" : station.get("stationName").getAsString();
	}

	// ---------------------------------------------------------------- checkout and orders

	/** The address the order goes to: the one asked for, or else the buyer's default. */
	private JsonObject orderAddress(String buyer, JsonObject req) {
		if (present(req, "receiveAddrID")) {
			return findAddress(buyer, req.get("receiveAddrID").getAsString());
		}
		for (JsonObject address : addressesOf(buyer)) {
			if ("1".equals(address.get("isDefault").getAsString())) {
				return address;
			}
		}
		return null;
	}

	/** A checkout row of goods: its price, and status "0" when it can be bought. */
	static JsonObject checkoutGoods(JsonObject goods, long count, String cartMethod, long stationId) {
		JsonObject row = new JsonObject();
		row.addProperty("goodsID", goods.get("goodsID").getAsLong());
		row.addProperty("skuID", goods.get("goodsID").getAsLong());
		row.addProperty("goodsTitle", goods.get("goodsName").getAsString());
		row.addProperty("picPath", goods.get("pic").getAsString());
		row.addProperty("currentPrice", goods.get("price").getAsBigDecimal());
		row.addProperty("catID", goods.get("catID").getAsString());
		row.addProperty("goodsCount", count);
		row.addProperty("cartMethod", cartMethod);
		if (goods.get("stationID").getAsLong() != stationId) {
			row.addProperty("goodsStatus", "1");
			row.addProperty("goodsStatusMsg", goods.get("goodsName").getAsString() + " 不在本站配送范围");
		} else if (goods.get("stock").getAsLong() < count) {
			row.addProperty("goodsStatus", "1");
			row.addProperty("goodsStatusMsg", goods.get("goodsName").getAsString() + " 库存不足");
		} else {
			row.addProperty("goodsStatus", "0");
			row.addProperty("goodsStatusMsg", "");
		}
		return row;
	}

	private static List<String> deliveryDates() {
		List<String> dates = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
		long day = 24L * 60 * 60 * 1000;
		for (int i = 0; i <= DELIVERY_DAYS; i++) {
			dates.add(format.format(new Date(System.currentTimeMillis() + i * day)));
		}
		return dates;
	}

	/**
	 * What checkout shows for the goods sent (the cart's goods, a group buy's goods at its price,
	 * or the boxes taken with a pick-up card, prepaid): the goods with their prices and status, the
	 * fees, the delivery address, the delivery dates and the pay methods with the buyer's balance,
	 * gift-card value and usable coupons.
	 */
	private StubServer.Reply checkInit(StubServer.Request request, ShopState state, String buyer) {
		JsonObject req = request.reqStr();
		long stationId = number(req, "substationID", 1);
		JsonArray goodsList = new JsonArray();
		BigDecimal orderFee = BigDecimal.ZERO;
		JsonArray wanted = req.has("goodsList") ? req.getAsJsonArray("goodsList") : new JsonArray();
		for (JsonElement element : wanted) {
			JsonObject item = element.getAsJsonObject();
			JsonObject goods = goods(state, item.get("goodsID").getAsLong());
			if (goods == null) {
				continue;
			}
			long count = number(item, "goodsCount", 1);
			String cartMethod = string(item, "cartMethod", "0");
			JsonObject row = checkoutGoods(goods, count, cartMethod, stationId);
			BigDecimal exchange = CheckoutMethods.EXCHANGE.equals(cartMethod) ? CheckoutMethods.exchangePrice(state, stationId, goods.get("goodsID").getAsLong()) : null;
			if (exchange != null) {
				row.addProperty("currentPrice", exchange);
			}
			goodsList.add(row);
		}
		for (JsonElement element : present(req, "groupBuyingGoodsList") ? req.getAsJsonArray("groupBuyingGoodsList") : new JsonArray()) {
			JsonObject item = element.getAsJsonObject();
			JsonObject row = CheckoutMethods.groupBuyRow(state, number(req, "groupPromotionID", 0), number(item, "goodsID", 0), number(item, "goodsCount", 1));
			if (row == null) {
				return StubServer.Reply.fail(172300, "团购活动不存在");
			}
			goodsList.add(row);
		}
		if (present(req, "account")) {
			StubServer.Reply refused = CheckoutMethods.pickUp(state, string(req, "account", ""), string(req, "password", ""),
					present(req, "tihuoItemList") ? req.getAsJsonArray("tihuoItemList") : null, goodsList);
			if (refused != null) {
				return refused;
			}
		}
		if (goodsList.size() == 0) {
			return StubServer.Reply.fail(172300, "请选择要购买的商品");
		}
		for (JsonElement row : goodsList) {
			orderFee = orderFee.add(row.getAsJsonObject().get("currentPrice").getAsBigDecimal().multiply(row.getAsJsonObject().get("goodsCount").getAsBigDecimal()));
		}
		JsonObject data = new JsonObject();
		JsonObject address = orderAddress(buyer, req);
		if (address != null) {
			data.addProperty("receiveAddrID", address.get("shipAddrID").getAsLong());
			data.addProperty("receiver", address.get("receiver").getAsString());
			data.addProperty("receiverMobile", address.get("mobileNumber").getAsString());
			data.addProperty("phoneNumber", address.get("phoneNumber").getAsString());
			data.addProperty("provinceName", address.get("provinceName").getAsString());
			data.addProperty("cityName", address.get("cityName").getAsString());
			data.addProperty("districtName", address.get("districtName").getAsString());
			data.addProperty("areaName", address.get("areaName").getAsString());
			data.addProperty("area", address.get("area").getAsString());
			data.addProperty("addrLine1", address.get("addrLine1").getAsString());
			data.addProperty("addrDetail", address.get("addrDetail").getAsString());
		}
		data.addProperty("buyerMobile", buyer);
		data.addProperty("currentDate", now("yyyy-MM-dd"));
		JsonArray dates = new JsonArray();
		for (String date : deliveryDates()) {
			JsonObject shipDate = new JsonObject();
			shipDate.addProperty("shipDate", date);
			shipDate.addProperty("isSpecifiedDate", "1");
			shipDate.addProperty("isSupportCOD", "1");
			dates.add(shipDate);
		}
		data.add("shippingDateList", dates);
		data.add("goodsList", goodsList);
		data.add("giftList", new JsonArray());
		data.add("exList", new JsonArray());
		data.addProperty("orderFee", orderFee);
		data.addProperty("shipFee", BigDecimal.ZERO);
		data.addProperty("discountFee", BigDecimal.ZERO);
		data.addProperty("deliveryTimeFee", BigDecimal.ZERO);
		JsonObject user = state.users.get(buyer);
		data.addProperty("isSetTransactionPwd", user.get("payPassword").getAsString().length() > 0 ? "1" : "0");
		// The app reads the pay methods as URL-encoded JSON text.
		data.addProperty("payMethod", urlEncode(payMethods(CheckoutMethods.usableCoupons(state, user, orderFee), user).toString()));
		return StubServer.Reply.ok(data);
	}

	private static JsonObject payMethods(JsonArray coupons, JsonObject user) {
		JsonObject account = new JsonObject();
		account.addProperty("PAY_METHOD_ID", ACCOUNT_METHOD);
		account.addProperty("PID", Long.parseLong(PAY_ACCOUNT));
		account.addProperty("TITLE", "账户余额");
		account.addProperty("amount", user.get("accountValue").getAsBigDecimal());
		JsonObject giftCard = new JsonObject();
		giftCard.addProperty("PAY_METHOD_ID", GIFT_CARD_METHOD);
		giftCard.addProperty("PID", Long.parseLong(PAY_GIFT_CARD));
		giftCard.addProperty("TITLE", "礼品卡");
		giftCard.addProperty("amount", user.get("giftCardValue").getAsBigDecimal());
		JsonObject methods = new JsonObject();
		methods.add("accountInfo", result(account));
		methods.add("giftcardInfo", result(giftCard));
		methods.add("onlineInfo", result(children(ONLINE_METHODS, PAY_ONLINE)));
		methods.add("offlineInfo", result(children(OFFLINE_METHODS, PAY_OFFLINE)));
		JsonObject couponInfo = new JsonObject();
		couponInfo.add("coupinList", coupons);
		methods.add("couponInfo", result(couponInfo));
		methods.addProperty("defaultPayMethodId", Long.parseLong(ONLINE_METHODS[0][0]));
		return methods;
	}

	private static JsonObject result(JsonObject content) {
		JsonObject info = new JsonObject();
		info.add("result", content);
		return info;
	}

	private static JsonObject children(String[][] methods, String parent) {
		JsonArray child = new JsonArray();
		for (String[] method : methods) {
			JsonObject item = new JsonObject();
			item.addProperty("PAY_METHOD_ID", method[0]);
			if (parent != null) {
				item.addProperty("PID", parent);
			}
			item.addProperty("TITLE", method[1]);
			child.add(item);
		}
		JsonObject content = new JsonObject();
		content.add("child", child);
		return content;
	}

	private static String member(JsonObject object, String group, String name) {
		if (!object.has(group) || !object.get(group).isJsonObject()) {
			return "";
		}
		return string(object.getAsJsonObject(group), name, "");
	}

	/**
	 * Makes an order from the request's goods ("goodsID_count_cartMethod"), which must be checked
	 * in the buyer's kept cart, or from a group buy's goods (group p10, p11 "goodsID_count"), with
	 * the gifts of reached gift promotions (p20), for one of the buyer's addresses, after checking
	 * stock and the payments ("payMethodID_parentID_amount_code"): the balance, the gift card (with
	 * the pay password p45 when one is set) and a usable coupon pay what they hold, online payment
	 * or payment on delivery the rest. The ordered goods leave the kept cart, the balances and the
	 * coupon are used up.
	 */
	private StubServer.Reply createOrder(StubServer.Request request, ShopState state, String buyer) {
		JsonObject req = request.reqStr();
		long stationId = member(req, "require", "p1").length() == 0 ? 1 : Long.parseLong(member(req, "require", "p1"));
		JsonArray items = new JsonArray();
		List<Long> ordered = new ArrayList<Long>();
		JsonArray lines = req.has("p15") ? req.getAsJsonArray("p15") : new JsonArray();
		for (JsonElement line : lines) {
			String[] parts = line.getAsString().split("_");
			JsonObject goods = goods(state, Long.parseLong(parts[0]));
			if (goods == null) {
				return StubServer.Reply.fail(172300, "商品不存在");
			}
			long count = Long.parseLong(parts[1]);
			if (!inCart(buyer, goods.get("goodsID").getAsLong(), count)) {
				return StubServer.Reply.fail(172300, goods.get("goodsName").getAsString() + " 不在购物车中");
			}
			String cartMethod = parts.length > 2 ? parts[2] : "0";
			JsonObject row = checkoutGoods(goods, count, cartMethod, stationId);
			if (CheckoutMethods.EXCHANGE.equals(cartMethod)) {
				row.addProperty("currentPrice", CheckoutMethods.exchangePrice(state, stationId, goods.get("goodsID").getAsLong()));
			}
			items.add(row);
			ordered.add(goods.get("goodsID").getAsLong());
		}
		JsonObject group = req.has("group") ? req.getAsJsonObject("group") : new JsonObject();
		for (JsonElement line : group.has("p11") ? group.getAsJsonArray("p11") : new JsonArray()) {
			String[] parts = line.getAsString().split("_");
			JsonObject row = CheckoutMethods.groupBuyRow(state, number(group, "p10", 0), Long.parseLong(parts[0]), Long.parseLong(parts[1]));
			if (row == null) {
				return StubServer.Reply.fail(172300, "团购活动不存在");
			}
			items.add(row);
		}
		for (JsonElement element : req.has("p20") ? req.getAsJsonArray("p20") : new JsonArray()) {
			JsonObject promotion = element.getAsJsonObject();
			for (JsonElement line : promotion.getAsJsonArray("p23")) {
				String[] parts = line.getAsString().split("_");
				JsonObject goods = goods(state, Long.parseLong(parts[0]));
				if (goods == null || !CheckoutMethods.givesGift(state, number(promotion, "p22", 0), goods.get("goodsID").getAsLong())) {
					return StubServer.Reply.fail(172300, "赠品不存在");
				}
				JsonObject row = checkoutGoods(goods, Long.parseLong(parts[1]), "1", stationId);
				row.addProperty("currentPrice", BigDecimal.ZERO);
				row.addProperty("isGift", "1");
				items.add(row);
			}
		}
		if (items.size() == 0) {
			return StubServer.Reply.fail(172300, "请选择要购买的商品");
		}
		BigDecimal goodsFee = BigDecimal.ZERO;
		for (JsonElement item : items) {
			JsonObject row = item.getAsJsonObject();
			if (!"0".equals(row.get("goodsStatus").getAsString())) {
				return StubServer.Reply.fail(172300, row.get("goodsStatusMsg").getAsString());
			}
			goodsFee = goodsFee.add(row.get("currentPrice").getAsBigDecimal().multiply(row.get("goodsCount").getAsBigDecimal()));
		}

		JsonObject user = state.users.get(buyer);
		String payWay = null;
		BigDecimal account = BigDecimal.ZERO;
		BigDecimal giftCard = BigDecimal.ZERO;
		BigDecimal rest = BigDecimal.ZERO;
		JsonObject coupon = null;
		BigDecimal couponFee = BigDecimal.ZERO;
		JsonArray pays = req.has("p24") ? req.getAsJsonArray("p24") : new JsonArray();
		for (JsonElement pay : pays) {
			String[] parts = pay.getAsString().split("_");
			String parent = parts.length > 1 ? parts[1] : "";
			BigDecimal amount = parts.length > 2 ? new BigDecimal(parts[2]) : BigDecimal.ZERO;
			if (PAY_ONLINE.equals(parent) || PAY_OFFLINE.equals(parent)) {
				payWay = parent;
				rest = amount;
			} else if (String.valueOf(ACCOUNT_METHOD).equals(parts[0])) {
				account = amount;
			} else if (String.valueOf(GIFT_CARD_METHOD).equals(parts[0])) {
				giftCard = amount;
			} else if (String.valueOf(COUPON_METHOD).equals(parts[0])) {
				coupon = CheckoutMethods.coupon(state, user, parts.length > 3 ? parts[3] : "");
				if (coupon == null || CheckoutMethods.limit(coupon).compareTo(goodsFee) > 0) {
					return StubServer.Reply.fail(172301, "优惠券不可用");
				}
				couponFee = CheckoutMethods.usedValue(coupon, goodsFee);
			}
		}
		if (account.compareTo(user.get("accountValue").getAsBigDecimal()) > 0 || giftCard.compareTo(user.get("giftCardValue").getAsBigDecimal()) > 0) {
			return StubServer.Reply.fail(172301, "余额不足");
		}
		String payPassword = user.get("payPassword").getAsString();
		if (account.add(giftCard).signum() > 0 && payPassword.length() > 0 && !payPassword.equals(member(req, "expand", "p45"))) {
			return StubServer.Reply.fail(172302, "支付密码错误");
		}
		BigDecimal due = goodsFee.subtract(couponFee).subtract(account).subtract(giftCard);
		if (due.signum() > 0 && payWay == null) {
			return StubServer.Reply.fail(172300, "请选择支付方式");
		}
		if (due.subtract(payWay == null ? BigDecimal.ZERO : rest).abs().compareTo(new BigDecimal("0.01")) > 0) {
			return StubServer.Reply.fail(172301, "支付金额有误");
		}
		JsonObject data = placeOrder(state, buyer, stationId, member(req, "require", "p3"), member(req, "address", "p25"), member(req, "require", "p8"),
				PAY_ONLINE.equals(payWay) && due.signum() > 0, items, couponFee, account.add(giftCard));
		if (data.has("refused")) {
			return StubServer.Reply.fail(172300, data.get("refused").getAsString());
		}
		// Whether the delivery note shows the amounts.
		ordersOf(buyer).get(ordersOf(buyer).size() - 1).addProperty("receiptShowAmount", member(req, "require", "p7"));
		user.addProperty("accountValue", user.get("accountValue").getAsBigDecimal().subtract(account).setScale(2).toPlainString());
		user.addProperty("giftCardValue", user.get("giftCardValue").getAsBigDecimal().subtract(giftCard).setScale(2).toPlainString());
		if (coupon != null) {
			coupon.addProperty("usedDate", now("yyyy-MM-dd HH:mm:ss"));
		}
		List<JsonObject> cart = carts.get(buyer);
		if (cart != null) {
			for (int i = cart.size() - 1; i >= 0; i--) {
				if (ordered.contains(cart.get(i).get("goodsID").getAsLong())) {
					cart.remove(i);
				}
			}
		}
		return StubServer.Reply.ok(data);
	}

	/**
	 * Makes the buyer's order of the checkout rows, to be delivered on one of the delivery dates to
	 * one of the buyer's addresses, and answers {orderID, orderCode, receiveMsg, receiveDt}, or
	 * {refused} with the reason. A group buy's goods count as sold.
	 */
	JsonObject placeOrder(ShopState state, String buyer, long stationId, String receiveDate, String shipAddrId, String remark,
			boolean toPay, JsonArray rows, BigDecimal couponFee, BigDecimal paid) {
		JsonObject data = new JsonObject();
		JsonObject address = findAddress(buyer, shipAddrId);
		if (!deliveryDates().contains(receiveDate)) {
			data.addProperty("refused", "请选择收货日期");
			return data;
		}
		if (address == null) {
			data.addProperty("refused", "请选择收货地址");
			return data;
		}
		JsonArray items = new JsonArray();
		BigDecimal goodsFee = BigDecimal.ZERO;
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			JsonObject goods = goods(state, row.get("goodsID").getAsLong());
			long count = row.get("goodsCount").getAsLong();
			JsonObject item = new JsonObject();
			item.addProperty("goodsID", goods.get("goodsID").getAsLong());
			item.addProperty("skuID", goods.get("goodsID").getAsLong());
			item.addProperty("goodsName", goods.get("goodsName").getAsString());
			item.addProperty("goodsPic", goods.get("pic").getAsString());
			item.addProperty("goodsPrice", row.get("currentPrice").getAsBigDecimal().setScale(2).toPlainString());
			item.addProperty("goodsNumber", count);
			item.addProperty("unitName", goods.get("unit").getAsString());
			item.addProperty("canSale", goods.get("stock").getAsLong() > 0 ? "1" : "0");
			item.addProperty("isGift", row.has("isGift") ? "1" : "0");
			item.addProperty("isExGood", "0");
			item.addProperty("minBuyNum", 1);
			item.addProperty("maxBuyNum", goods.get("stock").getAsLong());
			items.add(item);
			goodsFee = goodsFee.add(row.get("currentPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(count)));
		}
		for (JsonElement row : rows) {
			if (row.getAsJsonObject().has("groupPromotionID")) {
				JsonObject groupBuy = CheckoutMethods.groupBuy(state, row.getAsJsonObject().get("groupPromotionID").getAsLong());
				groupBuy.addProperty("sold", groupBuy.get("sold").getAsLong() + row.getAsJsonObject().get("goodsCount").getAsLong());
			}
		}

		long orderId = nextOrderId++;
		String createDt = now("yyyy-MM-dd HH:mm:ss");
		JsonObject order = new JsonObject();
		order.addProperty("orderID", orderId);
		order.addProperty("orderCode", now("yyyyMMdd") + String.format(Locale.ROOT, "%06d", orderId));
		order.addProperty("createDt", createDt);
		order.addProperty("substationID", String.valueOf(stationId));
		order.addProperty("substationName", stationName(state, stationId));
		order.addProperty("receiveDt", receiveDate);
		order.addProperty("receiver", address.get("receiver").getAsString());
		order.addProperty("mobile", address.get("mobileNumber").getAsString());
		order.addProperty("shipAddr", address.get("addrDetail").getAsString());
		order.addProperty("remark", remark);
		order.addProperty("payWay", toPay ? PAY_ONLINE : PAY_OFFLINE);
		order.addProperty("goodsCallFee", goodsFee);
		order.addProperty("shipCallFee", BigDecimal.ZERO);
		order.addProperty("discountFee", BigDecimal.ZERO);
		order.addProperty("couponFee", couponFee);
		order.addProperty("hasPayFee", paid);
		order.addProperty("notPayFee", goodsFee.subtract(couponFee).subtract(paid));
		order.addProperty("orderStatusMsg", toPay ? STATUS_TO_PAY : STATUS_TO_SHIP);
		order.add("items", items);
		JsonArray opts = new JsonArray();
		opts.add(opt(createDt, "订单已提交"));
		order.add("opts", opts);
		ordersOf(buyer).add(order);

		data.addProperty("orderID", orderId);
		data.addProperty("orderCode", order.get("orderCode").getAsString());
		data.addProperty("receiveMsg", "预计送达日期");
		data.addProperty("receiveDt", receiveDate);
		data.addProperty("sendDate", receiveDate);
		return data;
	}

	/** Whether the buyer's kept cart holds the goods, checked, at least that many times. */
	private boolean inCart(String buyer, long goodsId, long count) {
		List<JsonObject> cart = carts.get(buyer);
		if (cart != null) {
			for (JsonObject item : cart) {
				if (item.get("goodsID").getAsLong() == goodsId && item.has("checked") && item.get("checked").getAsLong() == 1
						&& item.has("amount") && item.get("amount").getAsLong() >= count) {
					return true;
				}
			}
		}
		return false;
	}

	private static JsonObject opt(String time, String remark) {
		JsonObject opt = new JsonObject();
		opt.addProperty("optDt", time);
		opt.addProperty("optRemark", remark);
		return opt;
	}

	private List<JsonObject> ordersOf(String buyer) {
		return ShopState.listOf(orders, buyer);
	}

	/** The buyer's order with this code or id. */
	private JsonObject findOrder(String buyer, String codeOrId) {
		for (JsonObject order : ordersOf(buyer)) {
			if (order.get("orderCode").getAsString().equals(codeOrId) || order.get("orderID").getAsString().equals(codeOrId)) {
				return order;
			}
		}
		return null;
	}

	private static boolean toPay(JsonObject order) {
		return STATUS_TO_PAY.equals(order.get("orderStatusMsg").getAsString());
	}

	private static boolean cancelled(JsonObject order) {
		return STATUS_CANCELLED.equals(order.get("orderStatusMsg").getAsString());
	}

	/** One page (pageNo from 1) of the buyer's orders, the newest first: all ("0") or to pay ("10"). */
	private StubServer.Reply orderList(StubServer.Request request, String buyer) {
		JsonObject req = request.reqStr();
		boolean onlyToPay = "10".equals(text(req, "orderStatus"));
		int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 10;
		int pageNo = req.has("pageNo") ? req.get("pageNo").getAsInt() : 1;
		List<JsonObject> found = new ArrayList<JsonObject>();
		List<JsonObject> all = ordersOf(buyer);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (!onlyToPay || toPay(all.get(i))) {
				found.add(all.get(i));
			}
		}
		JsonArray page = new JsonArray();
		for (JsonObject order : pageOf(found, pageNo, pageSize)) {
			JsonObject row = new JsonObject();
			row.addProperty("orderID", order.get("orderID").getAsLong());
			row.addProperty("orderCode", order.get("orderCode").getAsString());
			row.addProperty("orderType", "0");
			row.addProperty("orderFrom", "b");
			row.addProperty("orderStatusMsg", order.get("orderStatusMsg").getAsString());
			row.addProperty("orderCallFee", order.get("goodsCallFee").getAsBigDecimal());
			row.addProperty("onlinePayFee", toPay(order) ? order.get("notPayFee").getAsBigDecimal() : BigDecimal.ZERO);
			row.addProperty("isShowCancel", cancelled(order) ? "0" : "1");
			row.addProperty("isShowToPay", toPay(order) ? "1" : "0");
			row.addProperty("isDrd", "0");
			row.addProperty("hasChild", "0");
			row.add("childList", new JsonArray());
			JsonArray pics = new JsonArray();
			for (JsonElement item : order.getAsJsonArray("items")) {
				JsonObject pic = new JsonObject();
				pic.addProperty("goodsPic", item.getAsJsonObject().get("goodsPic").getAsString());
				pics.add(pic);
			}
			row.add("orderItemList", pics);
			page.add(row);
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", found.size());
		data.add("orderList", page);
		return StubServer.Reply.ok(data);
	}

	private static JsonObject detail(JsonObject order, ShopState state) {
		JsonObject data = new JsonObject();
		for (String name : new String[] {"orderID", "orderCode", "createDt", "substationID", "substationName", "receiveDt",
				"receiver", "mobile", "shipAddr", "remark", "goodsCallFee", "shipCallFee", "discountFee", "couponFee",
				"hasPayFee", "notPayFee", "orderStatusMsg"}) {
			data.add(name, order.get(name).deepCopy());
		}
		data.addProperty("orderType", "0");
		data.addProperty("isDrd", "0");
		data.addProperty("isShowToPay", toPay(order) ? "1" : "0");
		data.addProperty("isShowOrderCallFee", "1");
		data.addProperty("isShowReceiveDt", cancelled(order) ? "0" : "1");
		data.addProperty("canBuyAG", "1");
		// Same-day delivery ("1"): the order is delivered on the day it was placed.
		String createDay = order.get("createDt").getAsString().substring(0, 10);
		data.addProperty("deliveryType", createDay.equals(order.get("receiveDt").getAsString()) ? "1" : "0");
		JsonObject station = SeedGoods.station(state, order.get("substationID").getAsLong());
		data.addProperty("dcName", station == null ? "" : station.get("dcName").getAsString());
		data.add("orderItemList", order.get("items").deepCopy());
		return data;
	}

	/**
	 * The check before cancelling (resultStatus 0: it may be cancelled, 2: it already is), or
	 * the cancellation (resultStatus 1).
	 */
	private StubServer.Reply cancel(JsonObject order, boolean onlyCheck) {
		JsonObject data = new JsonObject();
		if (cancelled(order)) {
			data.addProperty("resultStatus", 2);
		} else if (onlyCheck) {
			data.addProperty("resultStatus", 0);
		} else {
			order.addProperty("orderStatusMsg", STATUS_CANCELLED);
			order.getAsJsonArray("opts").add(opt(now("yyyy-MM-dd HH:mm:ss"), "订单已取消"));
			data.addProperty("resultStatus", 1);
		}
		return StubServer.Reply.ok(data);
	}

	// ---------------------------------------------------------------- payment

	private static JsonArray payList(String[][] methods) {
		JsonArray list = new JsonArray();
		for (String[] method : methods) {
			JsonObject item = new JsonObject();
			item.addProperty("payMethodId", Long.parseLong(method[0]));
			item.addProperty("title", method[1]);
			list.add(item);
		}
		return list;
	}

	/**
	 * The form that hands an order still to pay to a pay app: Alipay's order text, or WeChat's or
	 * the QQ wallet's pay request as JSON; URL-encoded. No payment ever reaches this server, so
	 * the order stays to pay.
	 */
	private static StubServer.Reply payForm(ShopState state, JsonObject order, String payMethodId, String orderFee) {
		if (!toPay(order)) {
			return StubServer.Reply.fail(150002, "订单无需支付");
		}
		BigDecimal due = order.get("notPayFee").getAsBigDecimal();
		if (orderFee == null || new BigDecimal(orderFee).compareTo(due) != 0) {
			return StubServer.Reply.fail(150003, "支付金额有误");
		}
		String code = order.get("orderCode").getAsString();
		String nonce = Long.toHexString(System.nanoTime());
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String form;
		if (ONLINE_METHODS[0][0].equals(payMethodId)) {
			// The order text built here has no partner, seller_id, sign or sign_type, which
			// Alipay's mobile pay order string carries and signs, so the Alipay SDK cannot turn
			// this form into a real payment.
			form = "out_trade_no=\"" + code + "\"&subject=\"订单" + code + "\"&total_fee=\"" + due.setScale(2).toPlainString()
					+ "\"&notify_url=\"" + state.getBaseUrl() + "/payment/notify\"";
		} else if (ONLINE_METHODS[1][0].equals(payMethodId)) {
			JsonObject wx = new JsonObject();
			// appid, partnerid and sign are left empty, while WeChat's app pay request needs the
			// merchant's app and partner ids and a signature over these fields, so the WeChat SDK
			// cannot complete a real payment with this request.
			wx.addProperty("appid", "");
			wx.addProperty("partnerid", "");
			wx.addProperty("prepayid", "wx" + code);
			wx.addProperty("package", "Sign=WXPay");
			wx.addProperty("noncestr", nonce);
			wx.addProperty("timestamp", time);
			wx.addProperty("sign", "");
			form = wx.toString();
		} else if (ONLINE_METHODS[2][0].equals(payMethodId)) {
			JsonObject qq = new JsonObject();
			qq.addProperty("tokenId", "qq" + code);
			qq.addProperty("nonce", nonce);
			qq.addProperty("timeStamp", time);
			qq.addProperty("bargainorId", "");
			qq.addProperty("sig", "");
			qq.addProperty("sigType", "HMAC-SHA1");
			form = qq.toString();
		} else {
			return StubServer.Reply.fail(150004, "不支持该支付方式");
		}
		JsonObject data = new JsonObject();
		data.addProperty("reqForm", urlEncode(form));
		return StubServer.Reply.ok(data);
	}

	// ---------------------------------------------------------------- addresses

	private List<JsonObject> addressesOf(String buyer) {
		return ShopState.listOf(addresses, buyer);
	}

	private JsonObject findAddress(String buyer, String shipAddrId) {
		for (JsonObject address : addressesOf(buyer)) {
			if (address.get("shipAddrID").getAsString().equals(shipAddrId)) {
				return address;
			}
		}
		return null;
	}

	/** One page (pageNumber from 1, pageSize) of the buyer's addresses, the default first. */
	private StubServer.Reply addressList(StubServer.Request request, String buyer) {
		JsonObject req = request.reqStr();
		int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 10;
		int pageNumber = req.has("pageNumber") ? req.get("pageNumber").getAsInt() : 1;
		List<JsonObject> sorted = new ArrayList<JsonObject>();
		for (JsonObject address : addressesOf(buyer)) {
			if ("1".equals(address.get("isDefault").getAsString())) {
				sorted.add(0, address);
			} else {
				sorted.add(address);
			}
		}
		JsonArray page = new JsonArray();
		for (JsonObject address : pageOf(sorted, pageNumber, pageSize)) {
			page.add(address.deepCopy());
		}
		JsonObject data = new JsonObject();
		data.addProperty("pageSize", pageSize);
		data.addProperty("pageNumber", pageNumber);
		data.addProperty("totalCount", sorted.size());
		data.add("addressList", page);
		return StubServer.Reply.ok(data);
	}

	/**
	 * Adds an address (existing null) or changes one, from receiver, mobileNumber, addrLine1,
	 * isDefault and the area ids province, city, district, area (0 where there is none).
	 */
	private StubServer.Reply saveAddress(StubServer.Request request, ShopState state, String buyer, JsonObject existing) {
		JsonObject req = request.reqStr();
		String receiver = text(req, "receiver");
		String mobile = text(req, "mobileNumber");
		String line = text(req, "addrLine1");
		if (receiver.length() == 0) {
			return StubServer.Reply.fail(130002, "请填写收货人姓名");
		}
		if (!mobile.matches("1\\d{10}")) {
			return StubServer.Reply.fail(130003, "手机号码格式错误");
		}
		if (line.length() == 0) {
			return StubServer.Reply.fail(130004, "请填写详细地址");
		}
		long[] geo = new long[] {number(req, "province", 0), number(req, "city", 0), number(req, "district", 0), number(req, "area", 0)};
		String[] names = new String[4];
		long lastGeo = 0;
		StringBuilder detail = new StringBuilder();
		for (int i = 0; i < geo.length; i++) {
			names[i] = geo[i] == 0 ? "" : areaName(state, geo[i]);
			if (names[i] == null) {
				return StubServer.Reply.fail(130005, "请选择所在地区");
			}
			if (geo[i] != 0) {
				lastGeo = geo[i];
				detail.append(names[i]).append(' ');
			}
		}
		if (lastGeo == 0) {
			return StubServer.Reply.fail(130005, "请选择所在地区");
		}
		List<JsonObject> list = addressesOf(buyer);
		JsonObject address = existing;
		if (address == null) {
			address = new JsonObject();
			address.addProperty("shipAddrID", nextAddressId++);
			list.add(address);
		}
		// The first address is the default; the default stays so until another one is made it.
		boolean wasDefault = existing != null && "1".equals(existing.get("isDefault").getAsString());
		boolean isDefault = "1".equals(text(req, "isDefault")) || wasDefault || list.size() == 1;
		if (isDefault) {
			for (JsonObject other : list) {
				other.addProperty("isDefault", "0");
			}
		}
		address.addProperty("isDefault", isDefault ? "1" : "0");
		address.addProperty("receiver", receiver);
		address.addProperty("mobileNumber", mobile);
		address.addProperty("contactWay", mobile);
		address.addProperty("phoneNumber", "");
		address.addProperty("postalCode", "");
		address.addProperty("provinceName", names[0]);
		address.addProperty("cityName", names[1]);
		address.addProperty("districtName", names[2]);
		address.addProperty("areaName", names[3]);
		address.addProperty("area", String.valueOf(geo[3] != 0 ? geo[3] : geo[2]));
		address.addProperty("lastGeoID", lastGeo);
		address.addProperty("addrLine1", line);
		address.addProperty("addrDetail", detail.toString() + line);
		address.addProperty("allAddress", detail.toString() + line);
		JsonObject data = new JsonObject();
		data.addProperty("shipAddrID", address.get("shipAddrID").getAsLong());
		return StubServer.Reply.ok(data);
	}

	private static String areaName(ShopState state, long geoId) {
		for (JsonElement area : state.seedArray("areas")) {
			if (area.getAsJsonObject().get("geoID").getAsLong() == geoId) {
				return area.getAsJsonObject().get("geoName").getAsString();
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- helpers

	/** One page (pageNo from 1) of the list; empty where the page lies outside it. */
	static List<JsonObject> pageOf(List<JsonObject> all, int pageNo, int pageSize) {
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/** The current time in the pattern. */
	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
	}

	static String urlEncode(String text) {
		try {
			return java.net.URLEncoder.encode(text, "utf-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether the JSON object has the member, not null. */
	private static boolean present(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull();
	}

	private static String string(JsonObject object, String name, String defaultValue) {
		return present(object, name) ? object.get(name).getAsString() : defaultValue;
	}

	private static long number(JsonObject object, String name, long defaultValue) {
		return present(object, name) ? object.get(name).getAsLong() : defaultValue;
	}

	private static String text(JsonObject req, String name) {
		return string(req, name, "").trim();
	}
}
