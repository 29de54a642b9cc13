// Part of the stand-in shop server: what the newer start screens load (the home page's sections,
// the category tab and the home page's goods-class rankings), built from the seed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the home page and category tab methods with the server.
 */
final class MainMethods {

	static final String APP_HOME = "/app/home";
	static final String GOODS_CATEGORY = "/goods/category";
	static final String RANKING_GOODS = "/recommender/rankingGoods";

	private MainMethods() {
	}

	static void register(StubServer server) {
		// The home page: the seed's "home" sections, their items filled from the seed's goods and
		// categories.
		server.on(APP_HOME, null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonArray content = new JsonArray();
				for (JsonElement element : state.seedArray("home")) {
					JsonObject section = element.getAsJsonObject();
					JsonObject out = new JsonObject();
					out.add("type", section.get("type"));
					out.add("setting", section.get("setting"));
					out.add("items", homeItems(section, state));
					content.add(out);
				}
				JsonObject result = new JsonObject();
				result.add("content", content);
				JsonObject body = new JsonObject();
				body.addProperty("status", "1");
				body.add("result", result);
				return StubServer.Reply.json(body);
			}
		});

		// The category tab: one group holding every second-level category.
		server.on(GOODS_CATEGORY, null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonArray img = new JsonArray();
				for (JsonElement element : state.seedArray("categories")) {
					JsonObject category = element.getAsJsonObject();
					if (category.get("pID").getAsLong() == 0) {
						continue;
					}
					JsonObject item = new JsonObject();
					item.addProperty("initsrc", category.get("pic").getAsString());
					item.addProperty("name", category.get("catName").getAsString());
					item.addProperty("PAGE_KEY", catIds(category.get("catID").getAsLong()).toString());
					img.add(item);
				}
				JsonObject group = new JsonObject();
				group.add("img", img);
				JsonArray content = new JsonArray();
				content.add(group);
				JsonObject result = new JsonObject();
				result.add("content", content);
				JsonObject body = new JsonObject();
				body.addProperty("status", 1);
				body.add("result", result);
				return StubServer.Reply.json(body);
			}
		});

		// Goods of a sale category (scatId) and its subcategories, in seed order, as one ranking.
		server.on(RANKING_GOODS, null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String scatId = request.param("scatId");
				if (scatId == null || !scatId.matches("\\d+")) {
					return StubServer.Reply.fail(100001, "缺少scatId");
				}
				JsonArray list = new JsonArray();
				for (JsonObject goods : goodsOfClass(state, Long.parseLong(scatId))) {
					JsonObject item = new JsonObject();
					item.addProperty("goodsId", goods.get("goodsID").getAsString());
					item.addProperty("goodsTitle", goods.get("goodsName").getAsString());
					item.addProperty("goodsPrice", goods.get("price").getAsString());
					item.addProperty("picPath", goods.get("pic").getAsString());
					list.add(item);
				}
				JsonObject ranking = new JsonObject();
				ranking.addProperty("scatId", scatId);
				ranking.add("rankingGoodsVOList", list);
				JsonArray data = new JsonArray();
				data.add(ranking);
				return StubServer.Reply.ok(data);
			}
		});
	}

	/** The items of a home section: its goods, its categories or the goods of its goods class. */
	private static JsonArray homeItems(JsonObject section, ShopState state) {
		JsonArray items = new JsonArray();
		if (section.has("goods")) {
			for (JsonElement id : section.getAsJsonArray("goods")) {
				JsonObject goods = goods(state, id.getAsLong());
				if (goods != null) {
					JsonObject item = new JsonObject();
					item.addProperty("initsrc", goods.get("pic").getAsString());
					item.addProperty("gId", goods.get("goodsID").getAsString());
					item.addProperty("name", goods.get("goodsName").getAsString());
					item.addProperty("PAGE_TYPE", 5006);
					item.addProperty("PAGE_KEY", goods.get("goodsID").getAsString());
					items.add(item);
				}
			}
		}
		if (section.has("categories")) {
			for (JsonElement id : section.getAsJsonArray("categories")) {
				JsonObject category = category(state, id.getAsLong());
				if (category != null) {
					JsonObject item = new JsonObject();
					item.addProperty("initsrc", category.get("pic").getAsString());
					item.addProperty("name", category.get("catName").getAsString());
					item.addProperty("PAGE_TYPE", 5005);
					item.add("PAGE_KEY", catIds(state, category.get("catID").getAsLong()));
					items.add(item);
				}
			}
		}
		JsonObject setting = section.getAsJsonObject("setting");
		if (setting.has("goodsClassId")) {
			for (JsonObject goods : goodsOfClass(state, setting.get("goodsClassId").getAsLong())) {
				JsonObject item = new JsonObject();
				item.addProperty("initsrc", goods.get("pic").getAsString());
				item.addProperty("gId", goods.get("goodsID").getAsString());
				item.addProperty("name", goods.get("goodsName").getAsString());
				item.addProperty("price", goods.get("price").getAsString());
				items.add(item);
			}
		}
		return items;
	}

	/** {"catIds":"id"} for one category. */
	private static JsonObject catIds(long catId) {
		JsonObject key = new JsonObject();
		key.addProperty("catIds", String.valueOf(catId));
		return key;
	}

	/** {"catIds":"id,child,..."} for a category and its subcategories. */
	private static JsonObject catIds(ShopState state, long catId) {
		StringBuilder ids = new StringBuilder();
		for (long id : classAndChildren(state, catId)) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(id);
		}
		JsonObject key = new JsonObject();
		key.addProperty("catIds", ids.toString());
		return key;
	}

	private static List<Long> classAndChildren(ShopState state, long catId) {
		List<Long> ids = new ArrayList<Long>();
		ids.add(catId);
		for (int i = 0; i < ids.size(); i++) {
			for (JsonElement element : state.seedArray("categories")) {
				JsonObject category = element.getAsJsonObject();
				if (category.get("pID").getAsLong() == ids.get(i)) {
					ids.add(category.get("catID").getAsLong());
				}
			}
		}
		return ids;
	}

	private static List<JsonObject> goodsOfClass(ShopState state, long catId) {
		List<Long> ids = classAndChildren(state, catId);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : state.seedArray("goods")) {
			JsonObject goods = element.getAsJsonObject();
			if (ids.contains(goods.get("catID").getAsLong())) {
				list.add(goods);
			}
		}
		return list;
	}

	static JsonObject goods(ShopState state, long goodsId) {
		for (JsonElement element : state.seedArray("goods")) {
			if (element.getAsJsonObject().get("goodsID").getAsLong() == goodsId) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject category(ShopState state, long catId) {
		for (JsonElement element : state.seedArray("categories")) {
			if (element.getAsJsonObject().get("catID").getAsLong() == catId) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}
}
