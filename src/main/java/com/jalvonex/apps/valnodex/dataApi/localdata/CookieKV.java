/*
 * LiteOrm table row pairing a cookie key with its stored value; CookieStore finds rows by key and
 * rewrites the value through the COL_ column names.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("CookieKV")
public class CookieKV {
    public static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    public final String key;
    public final String value;

    public CookieKV(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
