package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import com.jalvonex.apps.valnodex.AppContext;
import com.jalvonex.apps.valnodex.dataApi.localdata.CookieKV;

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
}
