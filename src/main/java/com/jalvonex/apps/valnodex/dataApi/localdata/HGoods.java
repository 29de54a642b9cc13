/*
 * LiteOrm table row holding a goods id, title, price text and picture path, read back through the
 * getters; HGoodsStore lists, saves and deletes these rows, deleting by the column COL_GOODSID
 * names.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("HGoods")
public class HGoods {
    public static final String COL_GOODSID = "goodsId";
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    public final long goodsId;
    public final String goodsTitle;
    /**
     * The price is kept as text exactly as given, not as a number.
     */
    public final String price;
    public final String picPath;

    public HGoods(long goodsId, String goodsTitle, String price, String picPath) {
        this.goodsId = goodsId;
        this.goodsTitle = goodsTitle;
        this.price = price;
        this.picPath = picPath;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getPicPath() {
        return picPath;
    }
}
