/*
 * Reads the goods table into Goods objects, either every row sorted on firstLookTime or the rows
 * matching one goodsID. Both queries turn the cursor into a list through populateListWith and
 * close it before returning.
 */
package com.app.valnodex.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.Goods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsReader
{
        private final DatabaseReader databaseReader;
        
        public GoodsReader(DatabaseReader databaseReader)
        {
                this.databaseReader = databaseReader;
        }
        
        public List<Goods> getGoods()
        {
                Cursor cursor = databaseReader.getAllFromOrderBy(DatabaseConstants.TBL_GOODS, DatabaseConstants.Goods.firstLookTime);
                List<Goods> goods = populateListWith(cursor);
                cursor.close();
                // The cursor is already closed at this point, so the reverse works only on the
                // in-memory list; an empty result stays an empty list.
                Collections.reverse(goods); // 数据时间由小到大排的，故取反
                return goods;
        }
        
        public List<Goods> getGoodsFromGoodsID(Long goodsID)
        {
                // goodsID is appended unquoted as a number, so 42 gives goodsID=42. The method
                // returns a list, so every row sharing that goodsID comes back.
                Cursor cursor = databaseReader.getAllFromArg(DatabaseConstants.TBL_GOODS, DatabaseConstants.RawWhere.GOODSID + goodsID);
                List<Goods> goods = populateListWith(cursor);
                cursor.close();
                return goods;
        }
        
        /**
         * Transform the cursor in a {@link Goods} list and return it.
         */
        private List<Goods> populateListWith(Cursor cursor)
        {
                // An empty cursor gives an empty list and a logged error, never null.
                List<Goods> data = new ArrayList<Goods>();
                
                if (cursor.moveToFirst())
                {
                        do
                        {
                                Goods goods = getGoods(cursor);
                                data.add(goods);
                        } while (cursor.moveToNext());
                }
                else
                {
                        Log.e("db" + getClass().getName(), "No data in the cursor.");
                }
                return data;
        }
        
        /**
         * goodsID and firstLookTime are read as longs and price as text. A missing column makes
         * getColumnIndexOrThrow throw IllegalArgumentException.
         */
        private Goods getGoods(Cursor cursor)
        {
                Long goodsID = cursor.getLong(cursor.getColumnIndexOrThrow(DatabaseConstants.Goods.goodsID));
                String goodsTitle = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.Goods.goodsTitle));
                String picPath = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.Goods.picPath));
                String price = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.Goods.price));
                Long firstLookTime = cursor.getLong(cursor.getColumnIndexOrThrow(DatabaseConstants.Goods.firstLookTime));
                return new Goods(goodsID, goodsTitle, picPath, price, firstLookTime);
        }
        
}
