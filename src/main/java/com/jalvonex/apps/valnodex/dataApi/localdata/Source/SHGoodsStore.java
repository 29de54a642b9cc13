/*
 * Lists, saves and deletes SHGoods rows through the shared LiteOrm instance; delGoodsByWord
 * removes every row whose word equals the given text, and delGoodsList empties the table.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import android.content.Context;

import com.jalvonex.apps.valnodex.dataApi.localdata.SHGoods;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

public class SHGoodsStore extends BaseStore {

    public SHGoodsStore(Context context) {
        super(context);
    }

    public List<SHGoods> getGoodsList() {
        List<SHGoods> list = liteOrm.query(SHGoods.class);

        return list;
    }

    public void delGoodsByWord(String word) {
        liteOrm.delete(WhereBuilder.create(SHGoods.class).equals(SHGoods.COL_WORD, word));
    }

    public void delGoodsList() {
        liteOrm.deleteAll(SHGoods.class);
    }

    public void addGoods(SHGoods goods) {
        liteOrm.save(goods);
    }
}
