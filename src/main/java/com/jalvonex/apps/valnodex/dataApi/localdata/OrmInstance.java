/*
 * Lazily opens one LiteOrm database, liteorm.db, and returns that same instance on every later
 * call; the context passed to later calls is ignored.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

public class OrmInstance {
    private static LiteOrm liteOrm = null;

    /**
     * Synchronized so two threads making the first call cannot both create an instance.
     */
    public static synchronized LiteOrm getInstance(Context context) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(context, "liteorm.db");
        }
        return liteOrm;
    }
}
