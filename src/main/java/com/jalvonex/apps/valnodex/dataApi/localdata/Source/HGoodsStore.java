/*
 * Lists, saves and deletes HGoods rows through the shared LiteOrm instance; delGoodsById removes
 * every row with the given goods id, and delGoodsList empties the table.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import android.content.Context;

import com.jalvonex.apps.valnodex.dataApi.localdata.HGoods;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

public class HGoodsStore extends BaseStore {

    public HGoodsStore(Context context) {
        super(context);
    }

    public List<HGoods> getGoodsList() {
        List<HGoods> list = liteOrm.query(HGoods.class);

        return list;
    }

    public void delGoodsById(long goodsId) {
        liteOrm.delete(WhereBuilder.create(HGoods.class).equals(HGoods.COL_GOODSID, goodsId));
    }

    public void delGoodsList() {
        liteOrm.deleteAll(HGoods.class);
    }

    public void addGoods(HGoods goods) {
        liteOrm.save(goods);
    }
}
