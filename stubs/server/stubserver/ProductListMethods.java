// Part of the stand-in shop server: the goods lists of the older product list screen (a search
// word or a category, sorted and paged), read from the seed's goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers {@code r=api/tGoods/searchlist} (parameter {@code input}) and
 * {@code r=api/tGoods/catelist} (parameter {@code cate_id}, the category or any below it). Both
 * take {@code order}, {@code page_no}, {@code page_size} and {@code ps} (the delivery address,
 * province id first) and answer {"code":0,"info":{"total":..,"goodsList":[..]}}.
 */
final class ProductListMethods {

	private ProductListMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.SERVER, "api/tGoods/searchlist", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String word = request.param("input");
				List<JsonObject> found = new ArrayList<JsonObject>();
				if (word != null && word.trim().length() > 0) {
					found = SeedGoods.find(state, word, Collections.<String>emptyList());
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
					found = SeedGoods.find(state, null, Collections.singletonList(cateId.trim()));
				}
				return page(request, state, found);
			}
		});
	}

	/** Sorts the goods by the order code, cuts out the requested page and writes it. */
	private static StubServer.Reply page(StubServer.Request request, ShopState state, List<JsonObject> goods) {
		SeedGoods.sort(goods, request.param("order"));
		int pageNo = Math.max(1, SeedGoods.intParam(request, "page_no", 1));
		int pageSize = Math.max(1, SeedGoods.intParam(request, "page_size", 10));
		String province = SeedGoods.province(request.param("ps"));
		JsonArray list = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < goods.size() && i < pageNo * pageSize; i++) {
			list.add(item(state, goods.get(i), province));
		}
		JsonObject info = new JsonObject();
		info.addProperty("total", goods.size());
		info.add("goodsList", list);
		return CoreMethods.raw(0, info);
	}

	/** One goods as the list reads it. */
	private static JsonObject item(ShopState state, JsonObject goods, String province) {
		long goodsId = goods.get("goodsID").getAsLong();
		long stock = goods.get("stock").getAsLong();
		JsonObject station = SeedGoods.station(state, goods.get("stationID").getAsLong());
		String unit = SeedGoods.unit(goods);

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
		item.addProperty("goodsStatus", SeedGoods.ON_SALE);
		item.addProperty("maxNum", stock);
		item.addProperty("canShipping", SeedGoods.canShip(station, province) ? "1" : "0");
		item.addProperty("canReserve", "0");
		item.addProperty("productImPath", goods.get("pic").getAsString());
		item.addProperty("reviewTotal", 0);
		item.addProperty("reviewScoreinfo", 0);
		item.addProperty("reviewNum", "0");
		item.add("skuInfo", skuInfo);
		item.add("priceInfo", priceInfo);
		item.add("extendsInfo", new JsonObject());
		item.add("specialInfo", new JsonObject());
		SeedGoods.addStation(item, station);
		return item;
	}
}
