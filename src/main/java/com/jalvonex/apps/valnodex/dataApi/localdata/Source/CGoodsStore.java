/*
 * Reads and writes CGoods rows through the shared LiteOrm instance, matching rows by goods id and
 * summing quantities. Lookups, updates and deletes by goods id act on every row with that id, and
 * inserting does not check for an existing one.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import android.content.Context;

import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CGoodsStore extends BaseStore {
    public CGoodsStore(Context context) {
        super(context);
    }

    public List<CGoods> getGoodsList() {
        List<CGoods> list = liteOrm.query(CGoods.class);

        return list;
    }

    public List<CGoods> getGoodsById(long goodsId) {
        List<CGoods> list = liteOrm.query(new QueryBuilder(CGoods.class)
                .whereEquals(CGoods.COL_GOODSID, goodsId));

        return list;
    }

    /**
     * Abort makes the insert stop on a constraint conflict instead of replacing a row.
     */
    public void addGoods(CGoods goods) {
        liteOrm.insert(
                goods, ConflictAlgorithm.Abort);
    }

    /**
     * Rewrites num on every row whose goodsId matches; when none match, no row is added.
     */
    public void updateGoodsNum(long goodsId, int num) {
        Map<String, Object> goodsNumMap = new HashMap<String, Object>();
        goodsNumMap.put(CGoods.COL_GOODSNUM, num);
        liteOrm.update(new WhereBuilder(CGoods.class).equals(CGoods.COL_GOODSID, goodsId), new ColumnsValue(goodsNumMap),
                ConflictAlgorithm.Fail);
    }

    public void delGoodsById(long goodsId) {
        liteOrm.delete(new WhereBuilder(CGoods.class).equals(CGoods.COL_GOODSID, goodsId));
    }

    /**
     * Total quantity across all rows, not the row count: rows with quantities 2 and 3 give 5, and
     * an empty table gives 0.
     */
    public int getGoodsCount() {
        int totalNum = 0;
        List<CGoods> cGoodsList = getGoodsList();
        for (int i = 0; i < cGoodsList.size(); i++) {
            totalNum = totalNum + cGoodsList.get(i).num;
        }
        return totalNum;
    }
}
