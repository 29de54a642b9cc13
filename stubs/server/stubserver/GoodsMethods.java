// Part of the stand-in shop server: the newer goods list (search) and goods detail, read from the
// seed's goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers:
 * <ul>
 * <li>{@code /search/goods}: parameters {@code key} (a word of the name), {@code catIds} (categories,
 * each with those below it), {@code geoId} (the delivery address, ids like "1,2,3,0"), {@code sort},
 * {@code pageno} and {@code pagesize}; answers {"result":{"rows":[..]}}, or resultID 5007 when
 * nothing matches.</li>
 * <li>{@code getGoodsInfo} on the shopping servlet: the goods of req_str's goodsList, with
 * {@code shippingAddress} an area id; answers Data.goodsInfo, one entry per goods found.</li>
 * <li>{@code getGoodsInfo} on the goods servlet: the description of the goods of req_str's
 * goodsList, in Data.goodsInfo[].goodsDesc.goodsDesc, URL-encoded.</li>
 * </ul>
 */
final class GoodsMethods {

	static final String SEARCH_GOODS = "/search/goods";
	static final String GOODS = "/goods/MainServlet";

	/** resultID when a search or a goods id finds nothing. */
	private static final int NO_DATA = 5007;

	private GoodsMethods() {
	}

	static void register(StubServer server) {
		server.on(SEARCH_GOODS, null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				List<JsonObject> found = search(state, request.param("key"), request.param("catIds"));
				if (found.isEmpty()) {
					return StubServer.Reply.fail(NO_DATA, "没有数据");
				}
				SeedGoods.sort(found, request.param("sort"));
				int pageNo = Math.max(1, SeedGoods.intParam(request, "pageno", 1));
				int pageSize = Math.max(1, SeedGoods.intParam(request, "pagesize", 10));
				String province = province(state, request.param("geoId"));
				JsonArray rows = new JsonArray();
				for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
					rows.add(row(state, found.get(i), province));
				}
				JsonObject result = new JsonObject();
				result.add("rows", rows);
				JsonObject body = new JsonObject();
				body.add("result", result);
				return StubServer.Reply.json(body);
			}
		});

		server.on(CoreMethods.SHOPPING, "getGoodsInfo", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject req = request.reqStr();
				String province = province(state, req.has("shippingAddress") && !req.get("shippingAddress").isJsonNull()
						? req.get("shippingAddress").getAsString() : null);
				JsonArray goodsInfo = new JsonArray();
				for (JsonObject goods : requested(state, req)) {
					goodsInfo.add(detail(state, goods, province));
				}
				if (goodsInfo.size() == 0) {
					return StubServer.Reply.fail(NO_DATA, "商品不存在");
				}
				JsonObject data = new JsonObject();
				data.add("goodsInfo", goodsInfo);
				return StubServer.Reply.ok(data);
			}
		});

		server.on(GOODS, "getGoodsInfo", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonArray goodsInfo = new JsonArray();
				for (JsonObject goods : requested(state, request.reqStr())) {
					JsonObject info = new JsonObject();
					info.add("goodsID", goods.get("goodsID"));
					info.add("goodsDesc", SeedGoods.desc(goods));
					goodsInfo.add(info);
				}
				if (goodsInfo.size() == 0) {
					return StubServer.Reply.fail(NO_DATA, "商品不存在");
				}
				JsonObject data = new JsonObject();
				data.add("goodsInfo", goodsInfo);
				return StubServer.Reply.ok(data);
			}
		});
	}

	/** The seed goods whose name holds the word and that lie in one of the categories (when given). */
	private static List<JsonObject> search(ShopState state, String key, String catIds) {
		List<String> categories = new ArrayList<String>();
		if (catIds != null) {
			for (String id : catIds.split(",")) {
				if (id.trim().length() > 0) {
					categories.add(id.trim());
				}
			}
		}
		return SeedGoods.find(state, key, categories);
	}

	/** One goods as a row of the goods list; its picture path is relative to the picture folder. */
	private static JsonObject row(ShopState state, JsonObject goods, String province) {
		long stock = goods.get("stock").getAsLong();
		JsonObject station = SeedGoods.station(state, goods.get("stationID").getAsLong());
		String pic = goods.get("pic").getAsString();
		String picFolder = state.getBaseUrl() + "/pic";
		JsonObject row = new JsonObject();
		row.addProperty("goodsId", goods.get("goodsID").getAsString());
		row.addProperty("goodsName", goods.get("goodsName").getAsString());
		row.addProperty("picPath", pic.startsWith(picFolder) ? pic.substring(picFolder.length()) : pic);
		row.addProperty("goodsPrice", money(SeedGoods.price(goods)));
		row.addProperty("shopPrice", money(SeedGoods.marketPrice(goods)));
		row.addProperty("goodsStatus", "1");
		row.addProperty("storgeStatus", stock > 0 ? "1" : "0");
		row.addProperty("deliveryStatus", SeedGoods.canShip(station, province) ? "1" : "0");
		row.addProperty("commentCount", String.valueOf(SeedGoods.reviewCount(state, goods.get("goodsID").getAsString())));
		JsonArray promotions = SeedGoods.promotions(goods);
		boolean promoted = SeedGoods.onPromotion(goods) || promotions.size() > 0;
		row.addProperty("promotionStatus", promoted ? "1" : "0");
		row.addProperty("promotionTypeShow", promotions.size() > 0
				? promotions.get(0).getAsJsonObject().get("promotionTag").getAsString() : promoted ? "直降" : "");
		row.addProperty("isGift", "0");
		row.addProperty("canReserve", "0");
		row.addProperty("minBuyNum", "1");
		row.addProperty("maxBuyNum", String.valueOf(stock));
		return row;
	}

	/** The seed goods named by req_str's goodsList, in its order; unknown ids are left out. */
	private static List<JsonObject> requested(ShopState state, JsonObject req) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		if (!req.has("goodsList") || !req.get("goodsList").isJsonArray()) {
			return found;
		}
		for (JsonElement item : req.getAsJsonArray("goodsList")) {
			JsonElement id = item.isJsonObject() ? item.getAsJsonObject().get("goodsID") : null;
			if (id == null || id.isJsonNull()) {
				continue;
			}
			for (JsonElement goods : state.seedArray("goods")) {
				if (goods.getAsJsonObject().get("goodsID").getAsString().equals(id.getAsString().trim())) {
					found.add(goods.getAsJsonObject());
				}
			}
		}
		return found;
	}

	/** One goods as the goods detail reads it; fields the seed does not have are null. */
	private static JsonObject detail(ShopState state, JsonObject goods, String province) {
		long goodsId = goods.get("goodsID").getAsLong();
		long stock = goods.get("stock").getAsLong();
		String unit = SeedGoods.unit(goods);
		JsonObject station = SeedGoods.station(state, goods.get("stationID").getAsLong());

		// A goods below its original price is on a direct price cut (promotion type 1).
		String promoted = SeedGoods.onPromotion(goods) ? "1" : "0";
		JsonObject skuInfo = new JsonObject();
		skuInfo.addProperty("isPromotion", Integer.parseInt(promoted));
		skuInfo.addProperty("promotionType", promoted);
		skuInfo.addProperty("promotionStatus", promoted);
		skuInfo.addProperty("promotionPrice", money(SeedGoods.price(goods)));
		skuInfo.add("promotionID", JsonNull.INSTANCE);
		skuInfo.addProperty("theOriginalPrice", money(SeedGoods.originalPrice(goods)));
		skuInfo.addProperty("marketingUnit", unit);
		skuInfo.addProperty("goodsUnit", unit);
		skuInfo.add("productDt", JsonNull.INSTANCE);
		skuInfo.addProperty("minBuyNum", 1);
		skuInfo.addProperty("maxBuyNum", stock);

		JsonObject specialInfo = new JsonObject();
		for (String tag : new String[] {"isNew", "youJi", "organicEcoert", "jinKou"}) {
			specialInfo.addProperty(tag, SeedGoods.special(goods, tag) ? "1" : "0");
		}
		JsonObject promotionInfo = new JsonObject();
		promotionInfo.add("promotionList", SeedGoods.promotions(goods));

		JsonObject extendsInfo = new JsonObject();
		extendsInfo.add("sendDays", new JsonArray());
		extendsInfo.add("shelfLife", JsonNull.INSTANCE);
		extendsInfo.add("areaType", JsonNull.INSTANCE);
		extendsInfo.add("chanDI", JsonNull.INSTANCE);
		extendsInfo.add("storeMode", JsonNull.INSTANCE);

		JsonObject info = new JsonObject();
		info.addProperty("goodsID", goodsId);
		info.addProperty("skuID", goodsId);
		info.add("goodsTitle", goods.get("goodsName"));
		info.addProperty("goodsBrief", SeedGoods.brief(goods));
		info.add("goodsDesc", SeedGoods.desc(goods));
		info.addProperty("goodsStatus", SeedGoods.ON_SALE);
		info.addProperty("visibleFlag", "1");
		info.addProperty("maxNum", stock);
		info.addProperty("canShipping", SeedGoods.canShip(station, province) ? "1" : "0");
		info.addProperty("canReserve", 0);
		info.add("brandName", JsonNull.INSTANCE);
		info.add("storageTemperature", JsonNull.INSTANCE);
		info.add("skuInfo", skuInfo);
		info.add("picInfo", SeedGoods.picInfo(goods));
		info.add("priceInfo", SeedGoods.priceInfo(goods));
		info.add("promotionInfo", promotionInfo);
		info.add("specialInfo", specialInfo);
		info.add("extendsInfo", extendsInfo);
		info.add("savInfo", SeedGoods.savInfo(state, goods));
		info.add("substationID", station == null ? JsonNull.INSTANCE : station.get("stationID"));
		info.add("substationName", station == null ? JsonNull.INSTANCE : station.get("stationName"));
		return info;
	}

	/**
	 * The province of an address: its first non-zero area id ("1,2,3,0" or just "3"), followed up
	 * to the area without a parent. Null when there is no address.
	 */
	private static String province(ShopState state, String address) {
		if (address == null) {
			return null;
		}
		String first = null;
		for (String id : address.split(",")) {
			if (id.trim().length() > 0 && !"0".equals(id.trim())) {
				first = id.trim();
				break;
			}
		}
		if (first == null) {
			return null;
		}
		String id = first;
		for (int depth = 0; depth < 10; depth++) {
			String parent = null;
			for (JsonElement area : state.seedArray("areas")) {
				JsonObject a = area.getAsJsonObject();
				if (a.get("geoID").getAsString().equals(id)) {
					parent = a.get("pID").getAsString();
					break;
				}
			}
			if (parent == null || "0".equals(parent)) {
				return id;
			}
			id = parent;
		}
		return id;
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
