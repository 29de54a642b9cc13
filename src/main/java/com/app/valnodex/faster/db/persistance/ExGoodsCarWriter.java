/*
 * Writes to the exchange-goods table through DatabaseWriter. One method inserts a full row and one
 * empties the table. The other methods update only the isCheck and isInCart flags, which
 * ExGoodsCarReader filters on. Updates match rows with WHERE strings built from stationID and
 * goodsID values that are quoted, with embedded quotes doubled.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.ExGoodsCarItem;

/**
 * 兑换商品的写类
 * 
 */
public class ExGoodsCarWriter
{
        
        private final DatabaseWriter databaseWriter;
        
        public ExGoodsCarWriter(DatabaseWriter databaseWriter)
        {
                this.databaseWriter = databaseWriter;
        }
        
        /**
         * 插入兑换商品
         * 
         */
        public void insertExchangeGoods(ExGoodsCarItem exGoodsCarItem)
        {
                // Every ExGoodsCarItem column is set, so the inserted row has all eleven columns
                // that ExGoodsCarReader later reads back.
                ContentValues values = new ContentValues();
                
                values.put(DatabaseConstants.ExGoodsCarItem.goodsID, exGoodsCarItem.getGoodsID());
                values.put(DatabaseConstants.ExGoodsCarItem.skuID, exGoodsCarItem.getSkuID());
                values.put(DatabaseConstants.ExGoodsCarItem.amount, exGoodsCarItem.getAmount());
                values.put(DatabaseConstants.ExGoodsCarItem.cartMethod, exGoodsCarItem.getCartMethod());
                values.put(DatabaseConstants.ExGoodsCarItem.stationID, exGoodsCarItem.getStationID());
                values.put(DatabaseConstants.ExGoodsCarItem.isInCart, exGoodsCarItem.getIsInCart());
                values.put(DatabaseConstants.ExGoodsCarItem.isCheck, exGoodsCarItem.getIsCheck());
                values.put(DatabaseConstants.ExGoodsCarItem.exchangeSN, exGoodsCarItem.getExchangeSN());
                values.put(DatabaseConstants.ExGoodsCarItem.expireTime, exGoodsCarItem.getExpireTime());
                values.put(DatabaseConstants.ExGoodsCarItem.limitMoney, exGoodsCarItem.getLimitMoney());
                values.put(DatabaseConstants.ExGoodsCarItem.isFreeShip, exGoodsCarItem.getIsFreeShip());
                
                databaseWriter.saveDataToExCarTable(values);
        }
        
        /**
         * 清空兑换商品列表
         */
        public void clearExGoodsList()
        {
                databaseWriter.deleteDataToExGoodsCarTable();
        }
        
        /**
         * 取消该站点兑换商品列表
         * 
         */
        public void unSelectGoodsListByStationID(String stationID)
        {
                // Only isCheck is cleared and isInCart is left alone. The station's rows therefore
                // still appear in queryInCartExGoodsByStationID but no longer in
                // querySelectExGoodsByStationID.
                ContentValues values2 = new ContentValues();
                values2.put(DatabaseConstants.ExGoodsCarItem.isCheck, 0);
                databaseWriter.updateDataToExCartTable(values2, DatabaseConstants.ExGoodsCarItem.stationID + " = '" + String.valueOf(stationID).replace("'", "''") + "'");
        }
        
        /**
         * 选中该站点兑换商品列表
         * 
         */
        public void selectGoodsByStationIDAndGoodsID(String stationID, String goodsID)
        {
                ContentValues values = new ContentValues();
                // Both station and goods must match, so only that station's row for the goods
                // becomes checked.
                values.put(DatabaseConstants.ExGoodsCarItem.isCheck, 1);
                databaseWriter.updateDataToExCartTable(values, DatabaseConstants.ExGoodsCarItem.stationID + " = '" + String.valueOf(stationID).replace("'", "''") + "'" + " and "
                        + DatabaseConstants.ExGoodsCarItem.goodsID + " = '" + String.valueOf(goodsID).replace("'", "''") + "'");
        }
        
        /**
         * 取消不兑换商品
         * 
         */
        public void removeGoodsByStationIDAndGoodsID(String goodsID)
        {
                // Matches on goodsID alone, so that goods is unchecked and taken out of the cart
                // under every station. The rows stay in the table with both flags at 0.
                ContentValues values = new ContentValues();
                values.put(DatabaseConstants.ExGoodsCarItem.isInCart, 0);
                values.put(DatabaseConstants.ExGoodsCarItem.isCheck, 0);
                databaseWriter.updateDataToExCartTable(values, DatabaseConstants.ExGoodsCarItem.goodsID + " = '" + String.valueOf(goodsID).replace("'", "''") + "'");
        }
}
