// Part of the stand-in shop server: the goods lists of the older product list screen (a search
// word or a category, sorted and paged), read from the seed's goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Registers {@code r=api/tGoods/searchlist} (parameter {@code input}) and
 * {@code r=api/tGoods/catelist} (parameter {@code cate_id}, the category or any below it). Both
 * take {@code order}, {@code page_no}, {@code page_size} and {@code ps} (the delivery address,
 * province id first) and answer {"code":0,"info":{"total":..,"goodsList":[..]}}.
 */
final class ProductListMethods {

	/** The {@code order} codes the list sends. */
	private static final String PRICE_HIGH_TO_LOW = "1";
	private static final String PRICE_LOW_TO_HIGH = "10";
	private static final String DISCOUNT_HIGH_TO_LOW = "13";

	/** The goods status of goods on sale. */
	private static final String ON_SALE = "6";

	private ProductListMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.SERVER, "api/tGoods/searchlist", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String word = request.param("input");
				List<JsonObject> found = new ArrayList<JsonObject>();
				if (word != null && word.trim().length() > 0) {
					String lower = word.trim().toLowerCase(Locale.ROOT);
					for (JsonElement goods : state.seedArray("goods")) {
						if (goods.getAsJsonObject().get("goodsName").getAsString().toLowerCase(Locale.ROOT).contains(lower)) {
							found.add(goods.getAsJsonObject());
						}
					}
				}
				return page(request, state, found);
			}
		});

		server.on(CoreMethods.SERVER, "api/tGoods/catelist", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String cateId = request.param("cate_id");
				List<JsonObject> found = new ArrayList<JsonObject>();
				if (cateId != null && cateId.trim().length() > 0) {
					for (JsonElement goods : state.seedArray("goods")) {
						long catId = goods.getAsJsonObject().get("catID").getAsLong();
						if (isInCategory(state, catId, cateId.trim())) {
							found.add(goods.getAsJsonObject());
						}
					}
				}
				return page(request, state, found);
			}
		});
	}

	/** Whether the category or one of its parents has the id. */
	private static boolean isInCategory(ShopState state, long catId, String wantedId) {
		long id = catId;
		for (int depth = 0; depth < 10 && id != 0; depth++) {
			if (String.valueOf(id).equals(wantedId)) {
				return true;
			}
			long parent = 0;
			for (JsonElement category : state.seedArray("categories")) {
				if (category.getAsJsonObject().get("catID").getAsLong() == id) {
					parent = category.getAsJsonObject().get("pID").getAsLong();
					break;
				}
			}
			id = parent;
		}
		return false;
	}

	/** Sorts the goods by the order code, cuts out the requested page and writes it. */
	private static StubServer.Reply page(StubServer.Request request, ShopState state, List<JsonObject> goods) {
		sort(goods, request.param("order"));
		int pageNo = Math.max(1, intParam(request, "page_no", 1));
		int pageSize = Math.max(1, intParam(request, "page_size", 10));
		String province = province(request.param("ps"));
		JsonArray list = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < goods.size() && i < pageNo * pageSize; i++) {
			list.add(item(state, goods.get(i), province));
		}
		JsonObject info = new JsonObject();
		info.addProperty("total", goods.size());
		info.add("goodsList", list);
		return CoreMethods.raw(0, info);
	}

	private static void sort(List<JsonObject> goods, String order) {
		if (PRICE_LOW_TO_HIGH.equals(order)) {
			Collections.sort(goods, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(price(a), price(b));
				}
			});
		} else if (PRICE_HIGH_TO_LOW.equals(order)) {
			Collections.sort(goods, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(price(b), price(a));
				}
			});
		} else if (DISCOUNT_HIGH_TO_LOW.equals(order)) {
			// The lower the price against the market price, the higher the discount.
			Collections.sort(goods, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(price(a) / marketPrice(a), price(b) / marketPrice(b));
				}
			});
		}
		// Other codes (sales, clicks): the seed holds no such counts, so the seed's order stays.
	}

	/** One goods as the list reads it. */
	private static JsonObject item(ShopState state, JsonObject goods, String province) {
		long goodsId = goods.get("goodsID").getAsLong();
		long stock = goods.get("stock").getAsLong();
		JsonObject station = station(state, goods.get("stationID").getAsLong());
		String unit = goods.has("unit") ? goods.get("unit").getAsString() : "";

		JsonObject skuInfo = new JsonObject();
		skuInfo.addProperty("isPromotion", "0");
		skuInfo.addProperty("promotionType", "0");
		skuInfo.add("theOriginalPrice", goods.get("price"));
		skuInfo.addProperty("marketingUnit", unit);
		skuInfo.addProperty("goodsUnit", unit);
		skuInfo.addProperty("minBuyNum", 1);
		skuInfo.addProperty("maxBuyNum", stock);

		JsonObject priceInfo = new JsonObject();
		priceInfo.add("vipPrice", new JsonArray());

		JsonObject item = new JsonObject();
		item.addProperty("goodsID", goodsId);
		item.addProperty("skuID", goodsId);
		item.addProperty("goodsTitle", goods.get("goodsName").getAsString());
		item.addProperty("goodsStatus", ON_SALE);
		item.addProperty("maxNum", stock);
		item.addProperty("canShipping", canShip(station, province) ? "1" : "0");
		item.addProperty("canReserve", "0");
		item.addProperty("productImPath", goods.get("pic").getAsString());
		item.addProperty("reviewTotal", 0);
		item.addProperty("reviewScoreinfo", 0);
		item.addProperty("reviewNum", "0");
		item.add("skuInfo", skuInfo);
		item.add("priceInfo", priceInfo);
		item.add("extendsInfo", new JsonObject());
		item.add("specialInfo", new JsonObject());
		if (station != null) {
			item.add("substationID", station.get("stationID"));
			item.add("substationName", station.get("stationName"));
		}
		return item;
	}

	static JsonObject station(ShopState state, long stationId) {
		for (JsonElement station : state.seedArray("stations")) {
			if (station.getAsJsonObject().get("stationID").getAsLong() == stationId) {
				return station.getAsJsonObject();
			}
		}
		return null;
	}

	/** Without an address every goods counts as deliverable; else its station must serve the province. */
	static boolean canShip(JsonObject station, String province) {
		if (province == null) {
			return true;
		}
		if (station == null) {
			return false;
		}
		for (JsonElement geoId : station.getAsJsonArray("geoIDs")) {
			if (geoId.getAsString().equals(province)) {
				return true;
			}
		}
		return false;
	}

	/** The first id of an address like "1,3,5,0", or null when there is none. */
	static String province(String ps) {
		if (ps == null || ps.trim().length() == 0) {
			return null;
		}
		String first = ps.split(",")[0].trim();
		return first.length() == 0 || "0".equals(first) ? null : first;
	}

	private static double price(JsonObject goods) {
		return goods.get("price").getAsDouble();
	}

	private static double marketPrice(JsonObject goods) {
		double marketPrice = goods.has("marketPrice") ? goods.get("marketPrice").getAsDouble() : 0;
		return marketPrice > 0 ? marketPrice : price(goods);
	}

	private static int intParam(StubServer.Request request, String name, int defaultValue) {
		String value = request.param(name);
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
