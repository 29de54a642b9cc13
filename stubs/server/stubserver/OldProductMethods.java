// Part of the stand-in shop server: the goods detail of the older product detail screen, read
// from the seed's goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers {@code r=api/tGoods/detail} (parameter {@code gid}, the goods id, and {@code ps}, the
 * delivery address, province id first). It answers {"code":0,"info":{"favorite":..,"goodsInfo":..,
 * "promotionInfo":[..],"reviewInfo":{"count":..,"score":..}}}, or for an unknown goods code 1 with
 * err_code 5007.
 */
final class OldProductMethods {

	/** err_code of a goods that does not exist. */
	private static final String NO_SUCH_GOODS = "5007";

	private OldProductMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.SERVER, "api/tGoods/detail", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject goods = goods(state, request.param("gid"));
				if (goods == null) {
					JsonObject body = new JsonObject();
					body.addProperty("code", 1);
					body.addProperty("err_code", NO_SUCH_GOODS);
					body.addProperty("err_msg", "商品不存在！");
					return StubServer.Reply.json(body);
				}
				JsonObject review = new JsonObject();
				review.addProperty("count", "0");
				review.addProperty("score", 0);
				JsonObject info = new JsonObject();
				info.addProperty("favorite", OldDetailMethods.favourite(state, state.userOf(request), goods.get("goodsID").getAsString()) == null ? "0" : "1");
				info.add("goodsInfo", goodsInfo(state, goods, SeedGoods.province(request.param("ps"))));
				info.add("promotionInfo", new JsonArray());
				info.add("reviewInfo", review);
				return CoreMethods.raw(0, info);
			}
		});
	}

	static JsonObject goods(ShopState state, String goodsId) {
		if (goodsId == null) {
			return null;
		}
		for (JsonElement goods : state.seedArray("goods")) {
			if (goods.getAsJsonObject().get("goodsID").getAsString().equals(goodsId.trim())) {
				return goods.getAsJsonObject();
			}
		}
		return null;
	}

	/** One goods as the detail screen reads it. */
	private static JsonObject goodsInfo(ShopState state, JsonObject goods, String province) {
		long goodsId = goods.get("goodsID").getAsLong();
		long stock = goods.get("stock").getAsLong();
		String unit = SeedGoods.unit(goods);
		JsonObject station = SeedGoods.station(state, goods.get("stationID").getAsLong());

		JsonObject skuInfo = new JsonObject();
		skuInfo.addProperty("isPromotion", "0");
		skuInfo.addProperty("promotionType", "0");
		skuInfo.add("promotionPrice", goods.get("price"));
		skuInfo.add("theOriginalPrice", goods.get("price"));
		skuInfo.addProperty("marketingUnit", unit);
		skuInfo.addProperty("goodsUnit", unit);
		skuInfo.addProperty("minBuyNum", 1);
		skuInfo.addProperty("maxBuyNum", stock);

		JsonObject specialInfo = new JsonObject();
		specialInfo.addProperty("youJi", "0");
		specialInfo.addProperty("jinKou", "0");
		specialInfo.addProperty("organicEcoert", "0");

		JsonObject extendsInfo = new JsonObject();
		extendsInfo.add("otherSubstationGoodsID", new JsonArray());
		JsonObject farm = OldDetailMethods.farm(state, "goodsID", String.valueOf(goodsId));
		if (farm != null) {
			extendsInfo.add("cropType", farm.get("plantid"));
		}

		JsonObject savInfo = new JsonObject();
		savInfo.add("savInfos", new JsonArray());
		savInfo.add("sameSavGoods", new JsonArray());

		JsonObject info = new JsonObject();
		info.addProperty("goodsID", goodsId);
		info.addProperty("skuID", goodsId);
		info.add("goodsTitle", goods.get("goodsName"));
		info.addProperty("goodsBrief", "");
		info.add("goodsDesc", SeedGoods.desc(goods));
		info.addProperty("goodsStatus", SeedGoods.ON_SALE);
		info.addProperty("maxNum", stock);
		info.addProperty("canShipping", SeedGoods.canShip(station, province) ? "1" : "0");
		info.addProperty("canReserve", "0");
		info.addProperty("visibleFlag", "1");
		info.add("skuInfo", skuInfo);
		info.add("picInfo", SeedGoods.picInfo(goods));
		info.add("priceInfo", SeedGoods.priceInfo(goods));
		info.add("specialInfo", specialInfo);
		info.add("extendsInfo", extendsInfo);
		info.add("savInfo", savInfo);
		SeedGoods.addStation(info, station);
		return info;
	}
}
