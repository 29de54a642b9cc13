// Part of the stand-in shop server: what the older goods detail calls besides the detail itself
// (adding and removing a favourite) and the farm readings of its farm screen.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Registers, on {@code /index.php}, {@code r=api/tFavorite/new} and {@code r=api/tFavorite/del}
 * (parameter {@code goods_id}): the goods joins or leaves the signed-in buyer's favourites, the
 * same list the newer screens use ({@link ShopState#favourites}, rows {favType, favId, favName,
 * favPic, favPrice}). They answer raw {"code":"0"}; without a session err_code 1401; a goods
 * already in (new) or not in (del) the list err_code 5005 with err_msg; an unknown goods 5007
 * (FavouriteReviewMethods.error's shape). And the farm path {@code /tmnc/tiServlet} (parameter {@code plantid}):
 * {"invoke_result":"INVOKE_SUCCESS","breedData":{..}} from the seed's "farms", or
 * {"invoke_result":"INVOKE_FAILURE"} for a plant id it does not hold.
 */
final class OldDetailMethods {

	static final String FARM = "/tmnc/tiServlet";

	private OldDetailMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.SERVER, "api/tFavorite/new", favourite(true));
		server.on(CoreMethods.SERVER, "api/tFavorite/del", favourite(false));
		server.on(FARM, null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject farm = farm(state, "plantid", request.param("plantid"));
				JsonObject body = new JsonObject();
				body.addProperty("invoke_result", farm == null ? "INVOKE_FAILURE" : "INVOKE_SUCCESS");
				if (farm != null) {
					body.add("breedData", farm.get("breedData"));
				}
				return StubServer.Reply.json(body);
			}
		});
	}

	/** The seed's farm whose field (plantid or goodsID) has this value, or null. */
	static JsonObject farm(ShopState state, String field, String value) {
		for (JsonElement farm : state.seedArray("farms")) {
			if (farm.getAsJsonObject().get(field).getAsString().equals(value)) {
				return farm.getAsJsonObject();
			}
		}
		return null;
	}

	/** The buyer's favourite of this goods, or null. */
	static JsonObject favourite(ShopState state, JsonObject user, String goodsId) {
		if (user != null) {
			for (JsonObject row : ShopState.listOf(state.favourites, user.get("buyerName").getAsString())) {
				if (row.get("favId").getAsString().equals(goodsId)) {
					return row;
				}
			}
		}
		return null;
	}

	private static StubServer.Handler favourite(final boolean add) {
		return new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject user = state.userOf(request);
				if (user == null) {
					return FavouriteReviewMethods.error(FavouriteReviewMethods.NOT_LOGGED_IN, "请先登录");
				}
				JsonObject goods = OldProductMethods.goods(state, request.param("goods_id"));
				if (goods == null) {
					return FavouriteReviewMethods.error(OldProductMethods.NO_SUCH_GOODS, "商品不存在！");
				}
				String goodsId = goods.get("goodsID").getAsString();
				List<JsonObject> favourites = ShopState.listOf(state.favourites, user.get("buyerName").getAsString());
				JsonObject existing = favourite(state, user, goodsId);
				if (add == (existing != null)) {
					return FavouriteReviewMethods.error("5005", add ? "收藏失败，该商品已被收藏！" : "取消失败，该商品未被收藏！");
				}
				if (add) {
					JsonObject row = new JsonObject();
					row.addProperty("favType", "1");
					row.addProperty("favId", goodsId);
					row.add("favName", goods.get("goodsName"));
					row.add("favPic", goods.get("pic"));
					row.addProperty("favPrice", goods.get("price").getAsString());
					favourites.add(row);
				} else {
					favourites.remove(existing);
				}
				JsonObject body = new JsonObject();
				body.addProperty("code", "0");
				return StubServer.Reply.json(body);
			}
		};
	}
}
