/*
 * Keeps cookies as CookieKV rows and turns them into one request header string. Keys match by
 * their full text; updateCookieByKV only changes rows that already exist, so
 * SessionManager.addCookies checks getCookieByKey first and calls addCookie when no row is found.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import android.content.Context;

import com.jalvonex.apps.valnodex.dataApi.localdata.CookieKV;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieStore extends BaseStore {
    public CookieStore(Context context) {
        super(context);
    }

    /**
     * Deletes every cookie row, including any under key "u", so SessionManager.isAuth then reports
     * false.
     */
    public void clearCookie() {
        liteOrm.delete(CookieKV.class);
    }

    public List<CookieKV> getCookieList() {
        List<CookieKV> list = liteOrm.query(CookieKV.class);

        return list;
    }

    public List<CookieKV> getCookieByKey(String key) {
        List<CookieKV> list = liteOrm.query(new QueryBuilder(CookieKV.class)
                .whereEquals(CookieKV.COL_KEY, key));

        return list;
    }

    /**
     * Appends each stored value plus ";" in query order and always ends with channelType=1: values
     * "a=1" and "b=2" give "a=1;b=2;channelType=1", and an empty table gives "channelType=1".
     */
    public String getCookieStr() {
        List<CookieKV> cookieKVList = getCookieList();
        StringBuilder cookiesStrBuilder = new StringBuilder();
        for (int i = 0; i < cookieKVList.size(); i++) {
            cookiesStrBuilder.append(cookieKVList.get(i).value);
            cookiesStrBuilder.append(";");
        }
        cookiesStrBuilder.append("channelType=1");

        return cookiesStrBuilder.toString();
    }

    /**
     * Sets value on every row with this key; a missing key is not inserted.
     */
    public void updateCookieByKV(String key, String value) {
        Map<String, Object> goodsNumMap = new HashMap<String, Object>();
        goodsNumMap.put(CookieKV.COL_VALUE, value);
        liteOrm.update(new WhereBuilder(CookieKV.class).equals(CookieKV.COL_KEY, key), new ColumnsValue(goodsNumMap),
                ConflictAlgorithm.Fail);
    }

    public void addCookie(String key, String value) {
        liteOrm.save(
                new CookieKV(key, value));
    }


}
