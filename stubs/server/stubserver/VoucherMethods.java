// Part of the stand-in shop server: the buyer's exchange vouchers and the goods a voucher can be
// exchanged for, answered from the seed's vouchers and voucher goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers at the shopping servlet {@code queryMyVoucher}: the signed-in buyer's vouchers in
 * state {@code voucherStatus} ("2" usable: not used and not expired), {voucherList:[{name, sn,
 * startTime, expireTime, content}..]}; and {@code getVolumeGoods}: the goods voucher
 * {@code voucherSn} is exchanged for at the delivery area {@code addressId}, {voucherSn, isFreeShip,
 * orderMoney, msg, goodsInfo:[{goodsID, goodsName, number, isSelect, isCheck, isInCar,
 * picPath}..]}. Goods whose station does not serve the area are left out; goods with too little
 * stock are listed with isSelect "0". A buyer without a bound phone gets 164111; a number that is
 * not the buyer's, used or expired gets a message.
 */
final class VoucherMethods {

	static final int NO_PHONE = 164111;

	private VoucherMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.SHOPPING, "queryMyVoucher", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String status = request.value("voucherStatus");
				JsonArray list = new JsonArray();
				for (JsonElement element : state.seedArray("vouchers")) {
					JsonObject voucher = element.getAsJsonObject();
					if (mine(voucher, user) && (status == null || status.equals(statusOf(voucher)))) {
						JsonObject row = new JsonObject();
						for (String field : new String[]{"name", "sn", "startTime", "expireTime", "content"}) {
							row.add(field, voucher.get(field));
						}
						list.add(row);
					}
				}
				JsonObject data = new JsonObject();
				data.add("voucherList", list);
				return StubServer.Reply.ok(data);
			}
		});

		server.on(CoreMethods.SHOPPING, "getVolumeGoods", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				if (user.get("mobile").getAsString().length() == 0) {
					return StubServer.Reply.fail(NO_PHONE, "兑换前请先绑定手机号");
				}
				String sn = request.value("voucherSn");
				JsonObject voucher = null;
				for (JsonElement element : state.seedArray("vouchers")) {
					if (element.getAsJsonObject().get("sn").getAsString().equals(sn) && mine(element.getAsJsonObject(), user)) {
						voucher = element.getAsJsonObject();
					}
				}
				if (voucher == null) {
					return StubServer.Reply.fail(164001, "兑换券号码不正确");
				}
				if ("3".equals(statusOf(voucher))) {
					return StubServer.Reply.fail(164002, "该兑换券已使用");
				}
				if ("4".equals(statusOf(voucher))) {
					return StubServer.Reply.fail(164003, "该兑换券已过期");
				}
				String province = provinceOf(state, request.value("addressId"));
				JsonArray goodsInfo = new JsonArray();
				for (JsonElement element : state.seedArray("voucherGoods")) {
					JsonObject entry = element.getAsJsonObject();
					JsonObject goods = MainMethods.goods(state, entry.get("goodsID").getAsLong());
					if (!sn.equals(entry.get("voucherSn").getAsString()) || goods == null
							|| !SeedGoods.canShip(SeedGoods.station(state, goods.get("stationID").getAsLong()), province)) {
						continue;
					}
					JsonObject row = new JsonObject();
					row.add("goodsID", goods.get("goodsID"));
					row.add("goodsName", goods.get("goodsName"));
					row.add("number", entry.get("number"));
					row.addProperty("isSelect", goods.get("stock").getAsInt() >= entry.get("number").getAsInt() ? "1" : "0");
					row.addProperty("isCheck", 0);
					row.addProperty("isInCar", 0);
					row.add("picPath", goods.get("pic"));
					goodsInfo.add(row);
				}
				JsonObject data = new JsonObject();
				data.addProperty("voucherSn", sn);
				data.add("isFreeShip", voucher.get("isFreeShip"));
				data.add("orderMoney", voucher.get("orderMoney"));
				data.addProperty("msg", goodsInfo.size() == 0 ? "该地区没有可兑换的商品" : "");
				data.add("goodsInfo", goodsInfo);
				return StubServer.Reply.ok(data);
			}
		});
	}

	private static boolean mine(JsonObject voucher, JsonObject user) {
		return voucher.get("buyerID").getAsString().equals(user.get("buyerID").getAsString());
	}

	/** "3" used, "4" expired, "2" usable; dates are "yyyy-MM-dd", so text order is date order. */
	static String statusOf(JsonObject voucher) {
		if (voucher.get("usedDate").getAsString().length() > 0) {
			return "3";
		}
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
		return voucher.get("expireTime").getAsString().compareTo(today) < 0 ? "4" : "2";
	}

	/** The top-level area above the area id, or null when the id is unknown. */
	private static String provinceOf(ShopState state, String geoId) {
		String id = geoId;
		for (int depth = 0; depth < 10 && id != null; depth++) {
			String parent = null;
			for (JsonElement area : state.seedArray("areas")) {
				if (area.getAsJsonObject().get("geoID").getAsString().equals(id)) {
					parent = area.getAsJsonObject().get("pID").getAsString();
				}
			}
			if ("0".equals(parent)) {
				return id;
			}
			id = parent;
		}
		return null;
	}
}
