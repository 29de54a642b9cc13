// Part of the stand-in shop server: what its goods methods share about the seed's goods (finding,
// sorting, where they are delivered, and the parts of their JSON that read alike).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of {@link GoodsMethods}, {@link ProductListMethods} and {@link OldProductMethods};
 * {@link OrderMethods} finds its stations here too.
 */
final class SeedGoods {

	/** The sort codes the goods lists send. */
	private static final String PRICE_HIGH_TO_LOW = "1";
	private static final String PRICE_LOW_TO_HIGH = "10";
	private static final String DISCOUNT_HIGH_TO_LOW = "13";
	private static final String SALES_HIGH_TO_LOW = "15";
	private static final String CLICKS_HIGH_TO_LOW = "9";

	/** The goods status of goods on sale. */
	static final String ON_SALE = "6";

	private SeedGoods() {
	}

	/**
	 * The seed goods, in the seed's order, whose name holds the word (when it is not null or
	 * blank; any case) and that lie in one of the categories or below it (when there are any).
	 */
	static List<JsonObject> find(ShopState state, String key, List<String> categories) {
		String word = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : state.seedArray("goods")) {
			JsonObject goods = element.getAsJsonObject();
			if (word.length() > 0 && !goods.get("goodsName").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
				continue;
			}
			if (!categories.isEmpty() && !inCategories(state, goods.get("catID").getAsLong(), categories)) {
				continue;
			}
			found.add(goods);
		}
		return found;
	}

	/** The seed goods of the id, or null. */
	static JsonObject byId(ShopState state, String goodsId) {
		for (JsonElement goods : state.seedArray("goods")) {
			if (goodsId != null && goods.getAsJsonObject().get("goodsID").getAsString().equals(goodsId.trim())) {
				return goods.getAsJsonObject();
			}
		}
		return null;
	}

	/** Whether the category, or one above it, is among the ids. */
	private static boolean inCategories(ShopState state, long catId, List<String> ids) {
		long id = catId;
		for (int depth = 0; depth < 10 && id != 0; depth++) {
			if (ids.contains(String.valueOf(id))) {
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

	/** Sorts the goods by a list's sort code. */
	static void sort(List<JsonObject> goods, String code) {
		if (PRICE_LOW_TO_HIGH.equals(code)) {
			Collections.sort(goods, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(price(a), price(b));
				}
			});
		} else if (PRICE_HIGH_TO_LOW.equals(code)) {
			Collections.sort(goods, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(price(b), price(a));
				}
			});
		} else if (DISCOUNT_HIGH_TO_LOW.equals(code)) {
			// The lower the price against the market price, the higher the discount.
			Collections.sort(goods, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(price(a) / marketPrice(a), price(b) / marketPrice(b));
				}
			});
		} else if (SALES_HIGH_TO_LOW.equals(code) || CLICKS_HIGH_TO_LOW.equals(code)) {
			final String count = SALES_HIGH_TO_LOW.equals(code) ? "sales" : "clicks";
			Collections.sort(goods, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Long.compare(count(b, count), count(a, count));
				}
			});
		}
		// Other codes: the seed's order stays.
	}

	private static long count(JsonObject goods, String name) {
		return goods.has(name) ? goods.get(name).getAsLong() : 0;
	}

	/** The price before the promotion: the seed's originalPrice when it is above the price. */
	static double originalPrice(JsonObject goods) {
		double original = goods.has("originalPrice") ? goods.get("originalPrice").getAsDouble() : 0;
		return Math.max(original, price(goods));
	}

	/** Whether the goods is sold below its original price. */
	static boolean onPromotion(JsonObject goods) {
		return originalPrice(goods) > price(goods);
	}

	static String brief(JsonObject goods) {
		return goods.has("brief") ? goods.get("brief").getAsString() : "";
	}

	/** Whether the seed marks the goods with the tag (isNew, youJi, organicEcoert, jinKou). */
	static boolean special(JsonObject goods, String tag) {
		if (goods.has("special")) {
			for (JsonElement name : goods.getAsJsonArray("special")) {
				if (name.getAsString().equals(tag)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The goods' promotions, [{promotionTag, promotionName}], a copy. */
	static JsonArray promotions(JsonObject goods) {
		return goods.has("promotions") ? goods.getAsJsonArray("promotions").deepCopy() : new JsonArray();
	}

	/** How many reviews the goods has. */
	static int reviewCount(ShopState state, String goodsId) {
		int count = 0;
		for (JsonObject review : state.reviews) {
			if (review.get("goodsID").getAsString().equals(goodsId)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The goods sharing attributes with this one: {"SavInfos":[{saID, saName, type, SavValueInfo:
	 * [{savID, savName, imgUrl}]}], "sameSavGoods":[{goodsID, canClick, gooodsSavInfos:[{saID,
	 * saName, savID, savName, type}]}]}, from the seed's savGroups; empty when it has none.
	 */
	static JsonObject savInfo(ShopState state, JsonObject goods) {
		JsonObject savInfo = new JsonObject();
		JsonElement groups = state.seed("savGroups");
		if (groups == null) {
			return savInfo;
		}
		for (JsonElement element : groups.getAsJsonArray()) {
			JsonObject group = element.getAsJsonObject();
			boolean member = false;
			for (JsonElement g : group.getAsJsonArray("goods")) {
				member |= g.getAsJsonObject().get("goodsID").getAsLong() == goods.get("goodsID").getAsLong();
			}
			if (!member) {
				continue;
			}
			JsonArray savInfos = new JsonArray();
			for (JsonElement attribute : group.getAsJsonArray("savInfos")) {
				JsonObject row = attribute.getAsJsonObject().deepCopy();
				row.add("SavValueInfo", row.remove("values"));
				savInfos.add(row);
			}
			JsonArray sameSavGoods = new JsonArray();
			for (JsonElement g : group.getAsJsonArray("goods")) {
				JsonObject same = new JsonObject();
				same.add("goodsID", g.getAsJsonObject().get("goodsID"));
				same.addProperty("canClick", "1");
				JsonArray values = new JsonArray();
				for (JsonElement savId : g.getAsJsonObject().getAsJsonArray("savIDs")) {
					for (JsonElement attribute : savInfos) {
						for (JsonElement v : attribute.getAsJsonObject().getAsJsonArray("SavValueInfo")) {
							if (v.getAsJsonObject().get("savID").getAsLong() == savId.getAsLong()) {
								JsonObject value = new JsonObject();
								value.add("saID", attribute.getAsJsonObject().get("saID"));
								value.add("saName", attribute.getAsJsonObject().get("saName"));
								value.add("savID", savId);
								value.add("savName", v.getAsJsonObject().get("savName"));
								value.add("type", attribute.getAsJsonObject().get("type"));
								values.add(value);
							}
						}
					}
				}
				same.add("gooodsSavInfos", values);
				sameSavGoods.add(same);
			}
			savInfo.add("SavInfos", savInfos);
			savInfo.add("sameSavGoods", sameSavGoods);
		}
		return savInfo;
	}

	static double price(JsonObject goods) {
		return goods.get("price").getAsDouble();
	}

	static double marketPrice(JsonObject goods) {
		double marketPrice = goods.has("marketPrice") ? goods.get("marketPrice").getAsDouble() : 0;
		return marketPrice > 0 ? marketPrice : price(goods);
	}

	static String unit(JsonObject goods) {
		return goods.has("unit") ? goods.get("unit").getAsString() : "";
	}

	/** A whole-number parameter (a page number or size); the default when it is absent or no number. */
	static int intParam(StubServer.Request request, String name, int defaultValue) {
		String value = request.param(name);
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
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
	static String province(String areaIds) {
		if (areaIds == null || areaIds.trim().length() == 0) {
			return null;
		}
		String first = areaIds.split(",")[0].trim();
		return first.length() == 0 || "0".equals(first) ? null : first;
	}

	/** The station's id and name, added to a goods' JSON when there is a station. */
	static void addStation(JsonObject info, JsonObject station) {
		if (station != null) {
			info.add("substationID", station.get("stationID"));
			info.add("substationName", station.get("stationName"));
		}
	}

	/** The goods' description, URL-encoded, as {"goodsDesc":..}. */
	static JsonObject desc(JsonObject goods) {
		JsonObject goodsDesc = new JsonObject();
		goodsDesc.addProperty("goodsDesc", encode(goods.has("desc") ? goods.get("desc").getAsString() : ""));
		return goodsDesc;
	}

	/** The goods' one picture, as {"picPaths":[{"picPath":..}]}. */
	static JsonObject picInfo(JsonObject goods) {
		JsonObject picPath = new JsonObject();
		picPath.add("picPath", goods.get("pic"));
		JsonArray picPaths = new JsonArray();
		picPaths.add(picPath);
		JsonObject picInfo = new JsonObject();
		picInfo.add("picPaths", picPaths);
		return picInfo;
	}

	/** The goods' stair prices and no member prices: {"stairPrice":[..],"vipPrice":[]}. */
	static JsonObject priceInfo(JsonObject goods) {
		JsonObject priceInfo = new JsonObject();
		priceInfo.add("stairPrice", goods.has("stairPrices") ? goods.getAsJsonArray("stairPrices").deepCopy() : new JsonArray());
		priceInfo.add("vipPrice", new JsonArray());
		return priceInfo;
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
