/*
 * Writes to the goods table through DatabaseWriter. saveGoods inserts one Goods as a row with the
 * five columns that GoodsReader reads back, and deleteAllGoods empties the table.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.Goods;

public class GoodsWriter
{
        
        private final DatabaseWriter databaseWriter;
        
        public GoodsWriter(DatabaseWriter databaseWriter)
        {
                this.databaseWriter = databaseWriter;
        }
        
        public void saveGoods(Goods goods)
        {
                // The keys come from DatabaseConstants.Goods, so they must stay in step with the
                // names GoodsReader looks up when it rebuilds a Goods.
                ContentValues value = new ContentValues();
                value.put(DatabaseConstants.Goods.goodsID, goods.getGoodsID());
                value.put(DatabaseConstants.Goods.goodsTitle, goods.getGoodsTitle());
                value.put(DatabaseConstants.Goods.picPath, goods.getPicPath());
                value.put(DatabaseConstants.Goods.price, goods.getPrice());
                value.put(DatabaseConstants.Goods.firstLookTime, goods.getFirstLookTime());
                databaseWriter.saveDataToGoodsTable(value);
        }
        
        public void deleteAllGoods()
        {
                databaseWriter.deleteDataToGoodsTable();
        }
}
