/*
 * Gives each store subclass the one LiteOrm instance from OrmInstance, so all stores share the
 * liteorm.db database.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import android.content.Context;

import com.jalvonex.apps.valnodex.dataApi.localdata.OrmInstance;
import com.litesuits.orm.LiteOrm;

public class BaseStore {
    protected LiteOrm liteOrm;

    public BaseStore(Context context) {
        liteOrm = OrmInstance.getInstance(context);
    }
}
