/*
 * LiteOrm table row pairing a goods id with a quantity; CGoodsStore finds rows and rewrites the
 * quantity through the COL_ column names.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("CGoods")
public class CGoods {
    public static final String COL_GOODSID = "goodsId";
    public static final String COL_GOODSNUM = "num";
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    public final long goodsId;

    public final int num;

    public CGoods(long goodsId, int num) {
        this.goodsId = goodsId;
        this.num = num;
    }
}
