/*
 * Reads rows of the exchange-goods table into ExGoodsCarItem objects. Each public query builds a
 * WHERE string from DatabaseConstants column names and passes it, with the table name, to
 * DatabaseReader.getAllFromArg. The returned cursor goes through populateListWith and is closed
 * before the list is returned. Text arguments are wrapped in single quotes with any embedded quote
 * doubled, and the flag columns isCheck and isInCart are compared with the integer 1.
 */
package com.app.valnodex.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.ExGoodsCarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商品的读类
 * 
 */
public class ExGoodsCarReader
{
        /**
         * Every query goes through this shared reader; the class keeps no other state.
         */
        private final DatabaseReader databaseReader;
        
        public ExGoodsCarReader(DatabaseReader databaseReader)
        {
                this.databaseReader = databaseReader;
        }
        
        /**
         * 
         * 查询站点下的兑换商品列表
         * 
         */
        public List<ExGoodsCarItem> queryAllDataByStationID(String stationID)
        {
                // String.valueOf turns a null stationID into the text null, and replace doubles
                // quotes, so a'b becomes stationID = 'a''b'. The value is always matched as a SQL
                // string literal, never as NULL.
                Cursor cursor =
                        databaseReader.getAllFromArg(DatabaseConstants.TBL_EX_CAR, DatabaseConstants.ExGoodsCarItem.stationID + " = " + "'"
                                + String.valueOf(stationID).replace("'", "''") + "'");
                List<ExGoodsCarItem> exGoodsCarItem = populateListWith(cursor);
                cursor.close();
                return exGoodsCarItem;
        }
        
        public List<ExGoodsCarItem> querySelectExGoodsByStationID(String stationID)
        {
                // Narrower than queryInCartExGoodsByStationID, because a row must be both in the
                // cart and checked. For station 7 the clause is stationID = '7' and isCheck = 1
                // and isInCart = 1.
                Cursor cursor =
                        databaseReader.getAllFromArg(DatabaseConstants.TBL_EX_CAR, DatabaseConstants.ExGoodsCarItem.stationID + " = " + "'"
                                + String.valueOf(stationID).replace("'", "''") + "' and " + DatabaseConstants.ExGoodsCarItem.isCheck + " = " + 1 + " and " + DatabaseConstants.ExGoodsCarItem.isInCart
                                + " = " + 1);
                List<ExGoodsCarItem> exGoodsCarItem = populateListWith(cursor);
                cursor.close();
                return exGoodsCarItem;
        }
        
        /**
         * 
         * 查询未取消的兑换商品列表
         * 
         */
        public List<ExGoodsCarItem> queryInCartExGoods()
        {
                // There is no station filter, so rows of every station with isInCart = 1 come
                // back.
                Cursor cursor =
                        databaseReader.getAllFromArg(DatabaseConstants.TBL_EX_CAR, DatabaseConstants.ExGoodsCarItem.isInCart + " = 1"); // 获取已确认的兑换商品
                List<ExGoodsCarItem> exGoodsCarItem = populateListWith(cursor);
                cursor.close();
                return exGoodsCarItem;
        }
        
        /**
         * 查询站点下的未取消的兑换商品列表
         * 
         */
        public List<ExGoodsCarItem> queryInCartExGoodsByStationID(String stationID)
        {
                Cursor cursor =
                        databaseReader.getAllFromArg(DatabaseConstants.TBL_EX_CAR, DatabaseConstants.ExGoodsCarItem.stationID + " = " + "'" + String.valueOf(stationID).replace("'", "''")
                                + "' and " + DatabaseConstants.ExGoodsCarItem.isInCart + " = 1"); // 获取已确认的兑换商品
                List<ExGoodsCarItem> exGoodsCarItem = populateListWith(cursor);
                cursor.close();
                return exGoodsCarItem;
        }
        
        /**
         * Transform the cursor in a {@link ExGoodsCarItem} list and return it.
         */
        private List<ExGoodsCarItem> populateListWith(Cursor cursor)
        {
                // When the cursor has no rows, an error is logged and the list is returned empty,
                // never null. The cursor is not closed here; the calling query closes it after
                // this returns.
                List<ExGoodsCarItem> data = new ArrayList<ExGoodsCarItem>();
                
                if (cursor.moveToFirst())
                {
                        do
                        {
                                ExGoodsCarItem exGoodsCarItem = getExGoodsCarItem(cursor);
                                data.add(exGoodsCarItem);
                        } while (cursor.moveToNext());
                        
                }
                else
                {
                        Log.e("db" + getClass().getName(), "No data in the cursor.");
                }
                return data;
        }
        
        /**
         * Reads the current cursor row. getColumnIndexOrThrow throws IllegalArgumentException if a
         * column is missing from the result. The constructor takes its arguments in a different
         * order from these reads (exchangeSN second, isCheck and isInCart before skuID), so any
         * change must follow the ExGoodsCarItem constructor's order, not the order of the reads.
         */
        private ExGoodsCarItem getExGoodsCarItem(Cursor cursor)
        {
                String goodsID = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.goodsID));
                String exchangeSN = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.exchangeSN));
                String skuID = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.skuID));
                int amount = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.amount));
                String cartMethod = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.cartMethod));
                String stationID = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.stationID));
                int isCheck = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.isCheck));
                int isInCart = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.isInCart));
                long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.expireTime));
                double limitMoney = cursor.getDouble(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.limitMoney));
                int isFreeShip = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseConstants.ExGoodsCarItem.isFreeShip));
                return new ExGoodsCarItem(goodsID, exchangeSN, isCheck, isInCart, skuID, amount, stationID, cartMethod, expireTime, limitMoney,
                        isFreeShip);
        }
}
