// Part of the stand-in shop server: the buyer's sign-in and account settings (password login,
// registration, SMS code checks, passwords, phone, pay password, third-party login, archives).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Registers the user methods of the authorize servlet and the archives pages. Passwords are kept
 * as the MD5 the app's login sends; the screens that send a password in plain text are hashed
 * here. An SMS code stays valid through {@code doCheckSms} and is used up by the step it checks.
 */
final class UserMethods {

	private static final String[] LOGIN_FIELDS = {"buyerID", "buyerName", "buyerNickName", "buyerLevel",
			"payMethodID", "buyerType", "buyerTypeName", "haveOrders", "registerTime"};
	private static final String[] ARCHIVE_FIELDS = {"gender", "birthday", "babyStatus", "dueDate", "babyGender",
			"babyBirthday"};

	private UserMethods() {
	}

	static void register(StubServer server) {
		server.on(CoreMethods.AUTH, "login", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				JsonObject user = find(state, request.value("buyer_name"));
				String password = request.value("password");
				if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
					return StubServer.Reply.fail(101001, "用户名或密码错误");
				}
				return signIn(state, user, false);
			}
		});

		server.on(CoreMethods.AUTH, "register", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String name = request.value("loginName");
				String mobile = request.value("mobile");
				String password = request.value("passWord");
				if (name == null || !(name.matches("1\\d{10}") || name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
					return StubServer.Reply.fail(100101, "用户名格式错误");
				}
				if (password == null || password.length() == 0) {
					return StubServer.Reply.fail(100103, "请输入密码");
				}
				if (empty(request.value("picCheckCode"))) {
					return StubServer.Reply.fail(100107, "请输入图片验证码");
				}
				if (find(state, name) != null || (!empty(mobile) && find(state, mobile) != null)) {
					return StubServer.Reply.fail(100102, "该用户已注册");
				}
				if (!empty(mobile) && !useCode(state, mobile, request.value("smsCheckCode"))) {
					return StubServer.Reply.fail(100105, "短信验证码错误");
				}
				JsonObject user = state.createUser(name);
				if (name.contains("@")) {
					user.addProperty("email", name);
				}
				if (!empty(request.value("nickName"))) {
					user.addProperty("buyerNickName", request.value("nickName"));
				}
				user.addProperty("password", password);
				return signIn(state, user, true);
			}
		});

		server.on(CoreMethods.AUTH, "loginByTh3", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String uid = request.value("usernameTh3");
				String type = request.value("bindType");
				if (empty(uid) || empty(type) || empty(request.value("tokenTh3"))) {
					return StubServer.Reply.fail(100201, "第三方授权信息不完整");
				}
				String name = "th3_" + type + "_" + uid;
				JsonObject user = state.users.get(name);
				boolean isNew = user == null;
				if (isNew) {
					user = state.createUser(name);
					user.addProperty("buyerNickName", request.value("nikenameTh3") == null ? "" : request.value("nikenameTh3"));
				}
				return signIn(state, user, isNew);
			}
		});

		server.on(CoreMethods.AUTH, "doCheckSms", new StubServer.Handler() {
			@Override
			public StubServer.Reply handle(StubServer.Request request, ShopState state) {
				String mobile = request.value("mobile");
				if (mobile == null || !isCode(state, mobile, request.value("smsCode"))) {
					return StubServer.Reply.fail(100105, "短信验证码错误");
				}
				return StubServer.Reply.ok(null);
			}
		});

		server.on(CoreMethods.AUTH, "insertBuyerRegional", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				JsonObject regional = new JsonObject();
				for (String field : new String[] {"buyerProvincesId", "buyerCityId", "buyerSubstationId", "latitude", "longitude"}) {
					regional.addProperty(field, request.value(field) == null ? "" : request.value(field));
				}
				user.add("regional", regional);
				return StubServer.Reply.ok(null);
			}
		});

		server.on(CoreMethods.AUTH, "updateUserPwdHttps", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String old = request.value("passWord");
				if (old == null || !md5(old).equals(user.get("password").getAsString())) {
					return StubServer.Reply.fail(101901, "原密码错误!");
				}
				String next = request.value("newPassWord");
				if (empty(next)) {
					return StubServer.Reply.fail(101902, "新密码不能为空");
				}
				user.addProperty("password", md5(next));
				state.sessions.remove(request.cookie("u"));
				return StubServer.Reply.ok(null);
			}
		});

		server.on(CoreMethods.AUTH, "setPassWord", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String password = request.value("passWord");
				if (empty(password) || !password.equals(request.value("confirmPassWord"))) {
					return StubServer.Reply.fail(101903, "两次输入的密码不一致");
				}
				user.addProperty("password", md5(password));
				state.sessions.remove(request.cookie("u"));
				return StubServer.Reply.ok(null);
			}
		});

		server.on(CoreMethods.AUTH, "checkOpenTransactionPassword", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				JsonObject data = new JsonObject();
				data.addProperty("isOpen", user.get("payPassword").getAsString().length() > 0 ? "1" : "0");
				return StubServer.Reply.ok(data);
			}
		});

		server.on(CoreMethods.AUTH, "bindMobilePhone", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String phone = request.value("phone");
				if (phone == null || !phone.matches("1\\d{10}")) {
					return StubServer.Reply.fail(100101, "手机号码格式错误");
				}
				for (JsonObject other : state.users.values()) {
					if (other != user && phone.equals(other.get("mobile").getAsString())) {
						return StubServer.Reply.fail(105002, "该手机号已被绑定");
					}
				}
				if (!useCode(state, phone, request.value("phoneVaCode"))) {
					return StubServer.Reply.fail(100105, "短信验证码错误");
				}
				user.addProperty("mobile", phone);
				return StubServer.Reply.ok(null);
			}
		});

		CoreMethods.SignedIn payPassword = new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				String mobile = request.value("mobile");
				if (mobile == null || !mobile.equals(user.get("mobile").getAsString())) {
					return StubServer.Reply.fail(105003, "请先绑定手机号");
				}
				String password = request.value("transactionPassword");
				if (password == null || !password.matches("\\d{6}")) {
					return StubServer.Reply.fail(105004, "密码必须是六位数字");
				}
				if (!useCode(state, mobile, request.value("mobileCode"))) {
					return StubServer.Reply.fail(100105, "短信验证码错误");
				}
				user.addProperty("payPassword", password);
				return StubServer.Reply.ok(null);
			}
		};
		server.on(CoreMethods.AUTH, "saveTransPwd", payPassword);
		server.on(CoreMethods.AUTH, "resetTransPwd", payPassword);

		server.on(CoreMethods.AUTH, "logout", new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				state.sessions.remove(request.cookie("u"));
				return StubServer.Reply.ok(null);
			}
		});

		server.on("/authorize/archives/get", null, new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				JsonObject data = new JsonObject();
				JsonObject archives = user.has("archives") ? user.getAsJsonObject("archives") : new JsonObject();
				for (String field : ARCHIVE_FIELDS) {
					data.addProperty(field, archives.has(field) ? archives.get(field).getAsString() : "");
				}
				data.addProperty("buyerId", user.get("buyerID").getAsString());
				return StubServer.Reply.ok(data);
			}
		});

		server.on("/authorize/archives/save", null, new CoreMethods.SignedIn() {
			@Override
			StubServer.Reply handle(StubServer.Request request, ShopState state, JsonObject user) {
				if (empty(request.param("gender")) || empty(request.param("birthday"))) {
					return StubServer.Reply.fail(106001, "请选择性别和生日");
				}
				JsonObject archives = new JsonObject();
				for (String field : ARCHIVE_FIELDS) {
					archives.addProperty(field, request.param(field) == null ? "" : request.param(field));
				}
				user.add("archives", archives);
				return StubServer.Reply.ok(null);
			}
		});
	}

	/** The user whose buyer name, mobile or e-mail is the account; null when none. */
	private static JsonObject find(ShopState state, String account) {
		if (empty(account)) {
			return null;
		}
		for (JsonObject user : state.users.values()) {
			if (account.equals(user.get("buyerName").getAsString()) || account.equals(user.get("mobile").getAsString())
					|| account.equals(user.get("email").getAsString())) {
				return user;
			}
		}
		return null;
	}

	/** Opens a session: login's Data and cookie u. */
	private static StubServer.Reply signIn(ShopState state, JsonObject user, boolean isNew) {
		JsonObject data = new JsonObject();
		for (String field : LOGIN_FIELDS) {
			data.add(field, user.get(field));
		}
		data.addProperty("isNewBuyer", isNew ? "1" : "0");
		return StubServer.Reply.ok(data).cookie("u=" + state.openSession(user) + "; Path=/");
	}

	/** Whether the code is the one sent to the mobile. */
	private static boolean isCode(ShopState state, String mobile, String code) {
		String issued = state.smsCodes.get(mobile);
		return issued != null && issued.equals(code);
	}

	/** Whether the code is the one sent to the mobile; a right code is used up. */
	private static boolean useCode(ShopState state, String mobile, String code) {
		if (!isCode(state, mobile, code)) {
			return false;
		}
		state.smsCodes.remove(mobile);
		return true;
	}

	private static boolean empty(String text) {
		return text == null || text.trim().length() == 0;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder(32);
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
