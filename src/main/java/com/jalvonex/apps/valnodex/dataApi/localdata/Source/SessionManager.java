package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.http.HttpGroup;
import com.jalvonex.apps.valnodex.dataApi.localdata.CookieKV;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import java.util.List;

public class SessionManager {
    /**
     * The user counts as logged in when at least one cookie row has key "u"; its value is never
     * checked.
     */
    public static boolean isAuth() {//通过检查cookie来完成验证登录(UserName).
        CookieStore cookieStore = new CookieStore(AppContext.getInstance());
        List<CookieKV> kVList = cookieStore.getCookieByKey("u");
        if (kVList.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * The stored cookies as one Cookie header value, shared by both versions' requests.
     */
    public static String getCookies() {
        return new CookieStore(AppContext.getInstance()).getCookieStr();
    }

    /**
     * Stores each Set-Cookie header of a reply under the text before its first '=', the whole
     * header as value; an existing key is updated.
     */
    public static void addCookies(HttpRequest request) {
        String[] cookies = request.headers("Set-Cookie");
        if (cookies == null) {
            return;
        }
        CookieStore cookieStore = new CookieStore(AppContext.getInstance());
        for (String cookie : cookies) {
            int eq = cookie.indexOf('=');
            if (eq == -1) {
                continue;
            }
            String key = cookie.substring(0, eq);
            if (cookieStore.getCookieByKey(key).size() == 0) {
                cookieStore.addCookie(key, cookie);
            } else {
                cookieStore.updateCookieByKV(key, cookie);
            }
        }
    }

    /**
     * A reply in the envelope that says the session is no longer valid (resultID 170000) signs the
     * user out by dropping the stored cookies.
     */
    public static void clearCookiesIfFailure(String body) {
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        if (reply.has("Result") && !JsonParserUtil.isLogin(body)) {
            new CookieStore(AppContext.getInstance()).clearCookie();
        }
    }

    /**
     * Adds the session token, the value of cookie "u", to an older request's parameters when the
     * user is signed in.
     */
    public static void addToken(HttpGroup.HttpRequest httpRequest) {
        List<CookieKV> kVList = new CookieStore(AppContext.getInstance()).getCookieByKey("u");
        if (kVList.size() == 0) {
            return;
        }
        String cookie = kVList.get(0).value;
        int end = cookie.indexOf(';');
        httpRequest.getHttpSetting().getParamMaps().put("token",
                cookie.substring(cookie.indexOf('=') + 1, end == -1 ? cookie.length() : end));
    }
}
