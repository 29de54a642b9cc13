// Part of the stand-in shop server: the buyers' favourite goods and the goods reviews, kept in the
// server's state (the seed's reviews are loaded into it at the start).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers:
 * <ul>
 * <li>{@code /authorize/favourite/add} (buyerId, favType, favId, favName, favPic, favPrice),
 * {@code /authorize/favourite/query} (buyerId, favType, pageNo, pageSize; answers Data.rows, the
 * newest first) and {@code /authorize/favourite/cancel} (buyerId, favId): the favourites of the
 * buyer of buyerId, in the envelope; an unknown buyer is asked to sign in.</li>
 * <li>{@code r=api/tReview/list} (goods_id, type 0 all, 1 good (4-5 stars), 2 middle (2-3), 3 bad
 * (1), page_no, page_size): {"code":0,"info":{"comments":[..],"score":{..}}}, the newest first.</li>
 * <li>{@code r=api/TReview/myReview} (flag 0: the goods of the signed-in buyer's orders not reviewed
 * yet; 1: the goods the buyer reviewed; page_no, page_size): {"code":0,"info":{"GOODS_LIST":[..]}}.</li>
 * <li>{@code r=api/tReview/new} (goods_id, comment, user_rank, oreder_id, order_items_id): stores
 * the review of the signed-in buyer.</li>
 * </ul>
 * The review methods answer err_code 1401 without a session.
 */
final class FavouriteReviewMethods {

	static final String NOT_LOGGED_IN = "1401";

	private FavouriteReviewMethods() {
	}

	static void register(StubServer server) {
		for (JsonElement review : server.getState().seedArray("reviews")) {
			server.getState().reviews.add(review.getAsJsonObject().deepCopy());
		}

		server.on("/authorize/favourite/add", null, new FavouriteHandler() {
			@Override
			StubServer.Reply forList(StubServer.Request request, List<JsonObject> favourites) {
				JsonObject favourite = new JsonObject();
				for (String name : new String[] {"favType", "favId", "favName", "favPic", "favPrice"}) {
					favourite.addProperty(name, request.value(name) == null ? "" : request.value(name));
				}
				JsonObject old = find(favourites, favourite.get("favId").getAsString());
				if (old != null) {
					favourites.remove(old);
				}
				favourites.add(favourite);
				return StubServer.Reply.ok(null);
			}
		});

		server.on("/authorize/favourite/query", null, new FavouriteHandler() {
			@Override
			StubServer.Reply forList(StubServer.Request request, List<JsonObject> favourites) {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject favourite : favourites) {
					String type = request.value("favType");
					if (type == null || type.equals(favourite.get("favType").getAsString())) {
						found.add(0, favourite);
					}
				}
				JsonObject data = new JsonObject();
				data.add("rows", page(found, request, "pageNo", "pageSize"));
				data.addProperty("total", found.size());
				return StubServer.Reply.ok(data);
			}
		});

		server.on("/authorize/favourite/cancel", null, new FavouriteHandler() {
			@Override
			StubServer.Reply forList(StubServer.Request request, List<JsonObject> favourites) {
				JsonObject favourite = find(favourites, request.value("favId"));
				if (favourite == null) {
					return StubServer.Reply.fail(160001, "没有这个收藏");
				}
				favourites.remove(favourite);
				return StubServer.Reply.ok(null);
			}
		});

		server.on(CoreMethods.SERVER, "api/tReview/list", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String goodsId = String.valueOf(request.param("goods_id")).trim();
				String type = request.param("type") == null ? "0" : request.param("type").trim();
				List<JsonObject> all = new ArrayList<JsonObject>();
				List<JsonObject> ofType = new ArrayList<JsonObject>();
				int[] counts = new int[4];
				for (JsonObject review : state.reviews) {
					if (review.get("goodsID").getAsString().equals(goodsId)) {
						int kind = kind(review.get("rank").getAsInt());
						counts[kind]++;
						all.add(0, review);
						if ("0".equals(type) || type.equals(String.valueOf(kind))) {
							ofType.add(0, review);
						}
					}
				}
				JsonArray comments = new JsonArray();
				for (JsonElement element : page(ofType, request, "page_no", "page_size")) {
					JsonObject review = element.getAsJsonObject();
					JsonObject comment = new JsonObject();
					comment.add("user_name", review.get("userName"));
					comment.add("comments_time", review.get("time"));
					comment.add("comment", review.get("comment"));
					comment.addProperty("comments_rank", review.get("rank").getAsString());
					comments.add(comment);
				}
				JsonObject score = new JsonObject();
				score.addProperty("allNum", all.size());
				String[] names = {null, "good", "middle", "bad"};
				for (int kind = 1; kind <= 3; kind++) {
					JsonObject part = new JsonObject();
					part.addProperty("num", counts[kind]);
					part.addProperty("per", all.isEmpty() ? 0 : counts[kind] * 100 / all.size());
					score.add(names[kind], part);
				}
				JsonObject info = new JsonObject();
				info.add("comments", comments);
				info.add("score", score);
				return CoreMethods.raw(0, info);
			}
		});

		server.on(CoreMethods.SERVER, "api/TReview/myReview", new ReviewerHandler() {
			@Override
			StubServer.Reply forUser(StubServer.Request request, ShopState state, JsonObject user) {
				String buyer = user.get("buyerName").getAsString();
				List<JsonObject> goods = new ArrayList<JsonObject>();
				if ("1".equals(request.param("flag"))) {
					for (JsonObject review : state.reviews) {
						if (buyer.equals(review.get("buyerName").getAsString())) {
							goods.add(0, row(state, review.get("goodsID").getAsString(), review.get("orderID").getAsString(),
									review.get("itemID").getAsString()));
						}
					}
				} else {
					for (JsonObject order : ShopState.listOf(state.orders, buyer)) {
						if ("已取消".equals(order.get("orderStatusMsg").getAsString())) {
							continue;
						}
						JsonArray items = order.getAsJsonArray("items");
						for (int i = 0; i < items.size(); i++) {
							String orderId = order.get("orderID").getAsString();
							String itemId = orderId + "-" + (i + 1);
							if (reviewOf(state, buyer, orderId, itemId) == null) {
								goods.add(row(state, items.get(i).getAsJsonObject().get("goodsID").getAsString(), orderId, itemId));
							}
						}
					}
				}
				JsonObject info = new JsonObject();
				info.add("GOODS_LIST", page(goods, request, "page_no", "page_size"));
				return CoreMethods.raw(0, info);
			}
		});

		server.on(CoreMethods.SERVER, "api/tReview/new", new ReviewerHandler() {
			@Override
			StubServer.Reply forUser(StubServer.Request request, ShopState state, JsonObject user) {
				String goodsId = request.param("goods_id");
				if (SeedGoods.byId(state, goodsId) == null) {
					return error(OldProductMethods.NO_SUCH_GOODS, "商品不存在！");
				}
				String comment = request.param("comment") == null ? "" : request.param("comment").trim();
				if (comment.length() == 0) {
					return error("1501", "请填写评价内容");
				}
				int rank = SeedGoods.intParam(request, "user_rank", 5);
				if (rank < 1 || rank > 5) {
					return error("1502", "请选择评分");
				}
				String buyer = user.get("buyerName").getAsString();
				String orderId = request.param("oreder_id") == null ? "" : request.param("oreder_id");
				String itemId = request.param("order_items_id") == null ? "" : request.param("order_items_id");
				if (orderId.length() > 0 && reviewOf(state, buyer, orderId, itemId) != null) {
					return error("1503", "已经评价过了");
				}
				String nickName = user.get("buyerNickName").getAsString();
				JsonObject review = new JsonObject();
				review.addProperty("buyerName", buyer);
				review.addProperty("userName", nickName.length() > 0 ? nickName : buyer);
				review.addProperty("goodsID", Long.parseLong(goodsId.trim()));
				review.addProperty("orderID", orderId);
				review.addProperty("itemID", itemId);
				review.addProperty("comment", comment);
				review.addProperty("rank", rank);
				review.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
				state.reviews.add(review);
				return CoreMethods.raw(0, new JsonObject());
			}
		});
	}

	/** A method for the signed-in buyer; without a session, err_code 1401. */
	private abstract static class ReviewerHandler implements StubServer.Handler {
		@Override
		public final StubServer.Reply handle(StubServer.Request request, ShopState state) {
			JsonObject user = state.userOf(request);
			return user == null ? error(NOT_LOGGED_IN, "请先登录") : forUser(request, state, user);
		}

		abstract StubServer.Reply forUser(StubServer.Request request, ShopState state, JsonObject user);
	}

	/** A method on the favourites of the buyer named by parameter buyerId. */
	private abstract static class FavouriteHandler implements StubServer.Handler {
		@Override
		public final StubServer.Reply handle(StubServer.Request request, ShopState state) {
			String buyerId = request.value("buyerId");
			for (JsonObject user : state.users.values()) {
				if (user.get("buyerID").getAsString().equals(buyerId)) {
					return forList(request, ShopState.listOf(state.favourites, user.get("buyerName").getAsString()));
				}
			}
			return StubServer.Reply.fail(CoreMethods.NOT_LOGGED_IN, "请先登录");
		}

		abstract StubServer.Reply forList(StubServer.Request request, List<JsonObject> favourites);
	}

	private static JsonObject find(List<JsonObject> favourites, String favId) {
		for (JsonObject favourite : favourites) {
			if (favourite.get("favId").getAsString().equals(favId)) {
				return favourite;
			}
		}
		return null;
	}

	/** 1 good (4 or 5 stars), 2 middle (2 or 3), 3 bad (1). */
	private static int kind(int rank) {
		return rank >= 4 ? 1 : rank >= 2 ? 2 : 3;
	}

	private static JsonObject reviewOf(ShopState state, String buyer, String orderId, String itemId) {
		for (JsonObject review : state.reviews) {
			if (buyer.equals(review.get("buyerName").getAsString()) && orderId.equals(review.get("orderID").getAsString())
					&& itemId.equals(review.get("itemID").getAsString())) {
				return review;
			}
		}
		return null;
	}

	/** A goods of the buyer's reviews or orders, as myReview lists it. */
	private static JsonObject row(ShopState state, String goodsId, String orderId, String itemId) {
		JsonObject row = new JsonObject();
		row.addProperty("GOODS_ID", goodsId);
		row.addProperty("ORDER_ID", orderId);
		row.addProperty("ITEM_ID", itemId);
		JsonObject goods = SeedGoods.byId(state, goodsId);
		row.add("GOODS_NAME", goods == null ? null : goods.get("goodsName"));
		row.add("PIC", goods == null ? null : goods.get("pic"));
		return row;
	}

	/** The entries of one page; pages are numbered from 1 and hold 10 entries unless asked. */
	private static JsonArray page(List<JsonObject> all, StubServer.Request request, String pageNo, String pageSize) {
		int size = Math.max(1, SeedGoods.intParam(request, pageSize, 10));
		int from = (Math.max(1, SeedGoods.intParam(request, pageNo, 1)) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < all.size() && i < from + size; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/** The raw error shape: {"code":1,"err_code":..,"err_msg":..}. */
	static StubServer.Reply error(String errCode, String message) {
		JsonObject body = new JsonObject();
		body.addProperty("code", 1);
		body.addProperty("err_code", errCode);
		body.addProperty("err_msg", message);
		return StubServer.Reply.json(body);
	}
}
