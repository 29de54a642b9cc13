// Part of the stand-in shop server: the methods of the app's core (areas, session, sign-in by SMS
// code, push binding, ads, hot words, settings, pictures and web pages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Registers the core methods with the server.
 */
final class CoreMethods {

	static final String ADDRESS = "/address/MainServlet";
	static final String AUTH = "/authorize/MainServlet";
	static final String SHOPPING = "/shopping/MainServlet";
	static final String SERVER = "/index.php";

	/** resultID of a request that needs a signed-in user. */
	static final int NOT_LOGGED_IN = 170000;

	private CoreMethods() {
	}

	static void register(StubServer server) {
		server.on(ADDRESS, "getAllGeo", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject data = new JsonObject();
				data.add("geoList", state.seedArray("areas"));
				return StubServer.Reply.ok(data);
			}
		});

		server.on(AUTH, "verifySession", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject user = state.userOf(request);
				if (user == null) {
					return StubServer.Reply.fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
				}
				JsonObject data = user.deepCopy();
				data.addProperty("cookieU", request.cookie("u"));
				return StubServer.Reply.ok(data);
			}
		});

		StubServer.Handler sendCode = new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String mobile = request.value("mobile");
				if (mobile == null || !mobile.matches("1\\d{10}")) {
					return StubServer.Reply.fail(100101, "手机号码格式错误");
				}
				String picCode = request.value("checkCode");
				if (picCode == null || picCode.trim().length() == 0) {
					return StubServer.Reply.fail(100107, "请输入图片验证码");
				}
				state.issueSmsCode(mobile);
				JsonObject data = new JsonObject();
				data.addProperty("isPicCode", "1");
				return StubServer.Reply.ok(data);
			}
		};
		server.on(AUTH, "getCheckSms", sendCode);
		server.on(AUTH, "getVoiceCode", sendCode);

		server.on(AUTH, "getCheckPic", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				return StubServer.Reply.png(state.placeholderPng());
			}
		});

		server.on(AUTH, "quickLogin", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String mobile = request.value("buyer_name");
				String code = request.value("sms_code");
				String issued = mobile == null ? null : state.smsCodes.get(mobile);
				if (issued == null || !issued.equals(code)) {
					return StubServer.Reply.fail(100105, "短信验证码错误");
				}
				state.smsCodes.remove(mobile);
				JsonObject user = state.users.get(mobile);
				boolean isNew = user == null;
				if (isNew) {
					user = state.createUser(mobile);
				}
				String token = state.openSession(user);
				JsonObject data = user.deepCopy();
				data.addProperty("isNewBuyer", isNew ? "1" : "0");
				return StubServer.Reply.ok(data).cookie("u=" + token + "; Path=/");
			}
		});

		server.on(AUTH, "updateNickName", new SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String nickName = request.value("nickName");
				if (nickName == null || nickName.trim().length() == 0 || nickName.length() > 20) {
					return StubServer.Reply.fail(108001, "昵称格式错误");
				}
				for (JsonObject other : state.users.values()) {
					if (other != user && nickName.equals(other.get("buyerNickName").getAsString())) {
						return StubServer.Reply.fail(108002, "昵称已经存在");
					}
				}
				user.addProperty("buyerNickName", nickName);
				return StubServer.Reply.ok(null);
			}
		});

		server.on(SHOPPING, "pushBindUser", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String registrationId = request.value("registrationId");
				if (registrationId == null || registrationId.length() == 0) {
					return StubServer.Reply.fail(100001, "缺少registrationId");
				}
				String buyerId = request.value("buyerId");
				state.pushBindings.put(registrationId, buyerId == null ? "" : buyerId);
				return StubServer.Reply.ok(null);
			}
		});

		server.on(SHOPPING, "pushUnbindUser", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String registrationId = request.value("registrationId");
				if (registrationId == null || registrationId.length() == 0) {
					return StubServer.Reply.fail(100001, "缺少registrationId");
				}
				state.pushBindings.remove(registrationId);
				return StubServer.Reply.ok(null);
			}
		});

		server.on(SERVER, "api/tHome/phoneADsData", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				return raw(0, state.seed("ads"));
			}
		});

		server.on(SERVER, "api/tGoods/hotkw", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject info = new JsonObject();
				info.add("hot_words", state.seedArray("hotWords"));
				return raw(0, info);
			}
		});

		// The app's H5 settings: which start-up windows to show.
		server.on("/app/setting/2.html", null, new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject item = new JsonObject();
				item.addProperty("name", "isWelcomeAdShow");
				item.addProperty("value", state.seed("welcomeAd").toString());
				JsonArray result = new JsonArray();
				result.add(item);
				JsonObject body = new JsonObject();
				body.addProperty("status", "1");
				body.add("result", result);
				return StubServer.Reply.json(body);
			}
		});

		StubServer.Handler picture = new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				return StubServer.Reply.png(state.placeholderPng());
			}
		};
		server.onPrefix("/pic/", picture);
		server.onPrefix("/app_resource/", picture);

		server.onPrefix("/h5/", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				StringBuilder query = new StringBuilder();
				for (Map.Entry<String, String> entry : request.params.entrySet()) {
					query.append("<li>").append(escape(entry.getKey())).append(" = ")
							.append(escape(entry.getValue())).append("</li>");
				}
				return StubServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
						+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(request.path)
						+ "</title></head><body><h1>" + escape(request.path) + "</h1><ul>" + query
						+ "</ul></body></html>");
			}
		});
	}

	/** A handler for a signed-in buyer: others get "please sign in". */
	abstract static class SignedIn implements StubServer.Handler {
		@Override
		public StubServer.Reply handle(StubServer.Request request, ShopState state) {
			JsonObject user = state.userOf(request);
			if (user == null) {
				return StubServer.Reply.fail(NOT_LOGGED_IN, "请先登录");
			}
			return handle(request, state, user);
		}

		abstract StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user);
	}

	/** The raw shape some PHP methods use: {"code":..,"info":..}. */
	static StubServer.Reply raw(int code, JsonElement info) {
		JsonObject body = new JsonObject();
		body.addProperty("code", code);
		body.add("info", info);
		return StubServer.Reply.json(body);
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
