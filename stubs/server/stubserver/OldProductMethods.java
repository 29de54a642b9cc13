// Part of the stand-in shop server: the goods detail of the older product detail screen, read
// from the seed's goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers {@code r=api/tGoods/detail} (parameter {@code gid}, the goods id, and {@code ps}, the
 * delivery address, province id first). It answers {"code":0,"info":{"favorite":..,"goodsInfo":..,
 * "promotionInfo":[..],"reviewInfo":{"count":..,"score":..}}}, or for an unknown goods code 1 with
 * err_code 5007.
 */
final class OldProductMethods {

	/** err_code of a goods that does not exist. */
	static final String NO_SUCH_GOODS = "5007";

	/** The older promotion type of a seed promotion's tag, the kinds its icons tell apart. */
	private static final Map<String, String> PROMOTION_TYPES = new HashMap<String, String>();

	static {
		PROMOTION_TYPES.put("赠品", "5");
		PROMOTION_TYPES.put("满减", "9");
		PROMOTION_TYPES.put("折扣", "d");
	}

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
				int count = 0;
				int stars = 0;
				for (JsonObject written : state.reviews) {
					if (written.get("goodsID").getAsString().equals(goods.get("goodsID").getAsString())) {
						count++;
						stars += written.get("rank").getAsInt();
					}
				}
				JsonObject review = new JsonObject();
				review.addProperty("count", String.valueOf(count));
				review.addProperty("score", count == 0 ? 0 : Math.round((float) stars / count));
				JsonObject info = new JsonObject();
				info.addProperty("favorite", OldDetailMethods.favourite(state, state.userOf(request), goods.get("goodsID").getAsString()) == null ? "0" : "1");
				info.add("goodsInfo", goodsInfo(state, goods, SeedGoods.province(request.param("ps"))));
				JsonArray promotions = new JsonArray();
				for (JsonElement promotion : SeedGoods.promotions(goods)) {
					JsonObject row = promotion.getAsJsonObject();
					row.addProperty("promotionType", PROMOTION_TYPES.get(row.get("promotionTag").getAsString()));
					promotions.add(row);
				}
				info.add("promotionInfo", promotions);
				info.add("reviewInfo", review);
				return CoreMethods.raw(0, info);
			}
		});
	}

	/**
	 * The seed goods of the id, or an entry of the seed's "stationGoods": the goods it is the same
	 * as ("sameAs"), sold at another station under its own id, price and stock; null when neither.
	 */
	static JsonObject goods(ShopState state, String goodsId) {
		JsonObject goods = SeedGoods.byId(state, goodsId);
		if (goods != null || goodsId == null) {
			return goods;
		}
		for (JsonElement element : state.seedArray("stationGoods")) {
			JsonObject other = element.getAsJsonObject();
			if (other.get("goodsID").getAsString().equals(goodsId.trim())) {
				JsonObject copy = SeedGoods.byId(state, other.get("sameAs").getAsString()).deepCopy();
				for (String key : other.keySet()) {
					copy.add(key, other.get(key));
				}
				return copy;
			}
		}
		return null;
	}

	/**
	 * Where else the same goods is sold: [{substationName, goodsIDList:[{goodsID}]}], one entry per
	 * other station, from the seed goods and the "stationGoods" that are the same as it.
	 */
	private static JsonArray otherStations(ShopState state, JsonObject goods) {
		String base = goods.has("sameAs") ? goods.get("sameAs").getAsString() : goods.get("goodsID").getAsString();
		List<JsonObject> same = new ArrayList<JsonObject>();
		same.add(SeedGoods.byId(state, base));
		for (JsonElement element : state.seedArray("stationGoods")) {
			if (element.getAsJsonObject().get("sameAs").getAsString().equals(base)) {
				same.add(goods(state, element.getAsJsonObject().get("goodsID").getAsString()));
			}
		}
		Map<String, JsonArray> byStation = new LinkedHashMap<String, JsonArray>();
		for (JsonObject other : same) {
			long stationId = other.get("stationID").getAsLong();
			if (stationId != goods.get("stationID").getAsLong()) {
				String name = SeedGoods.station(state, stationId).get("stationName").getAsString();
				if (!byStation.containsKey(name)) {
					byStation.put(name, new JsonArray());
				}
				JsonObject id = new JsonObject();
				id.add("goodsID", other.get("goodsID"));
				byStation.get(name).add(id);
			}
		}
		JsonArray stations = new JsonArray();
		for (Map.Entry<String, JsonArray> station : byStation.entrySet()) {
			JsonObject row = new JsonObject();
			row.addProperty("substationName", station.getKey());
			row.add("goodsIDList", station.getValue());
			stations.add(row);
		}
		return stations;
	}

	/**
	 * The seed's specs (SeedGoods.savInfo) under the older names: {"savInfos":[{saName, savValueInfo:
	 * [..]}], "sameSavGoods":[..]}; empty lists when the goods has none.
	 */
	private static JsonObject savInfo(ShopState state, JsonObject goods) {
		JsonObject shared = SeedGoods.savInfo(state, goods);
		JsonArray savInfos = new JsonArray();
		if (shared.has("SavInfos")) {
			for (JsonElement element : shared.getAsJsonArray("SavInfos")) {
				JsonObject row = element.getAsJsonObject();
				row.add("savValueInfo", row.remove("SavValueInfo"));
				savInfos.add(row);
			}
		}
		JsonObject savInfo = new JsonObject();
		savInfo.add("savInfos", savInfos);
		savInfo.add("sameSavGoods", shared.has("sameSavGoods") ? shared.get("sameSavGoods") : new JsonArray());
		return savInfo;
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
		extendsInfo.add("otherSubstationGoodsID", otherStations(state, goods));
		JsonObject farm = OldDetailMethods.farm(state, "goodsID", String.valueOf(goodsId));
		if (farm != null) {
			extendsInfo.add("cropType", farm.get("plantid"));
		}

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
		info.add("savInfo", savInfo(state, goods));
		SeedGoods.addStation(info, station);
		return info;
	}
}
