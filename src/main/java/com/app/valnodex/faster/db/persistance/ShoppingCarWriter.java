/*
 * Writes ShoppingCarItem rows to the cart table through DatabaseWriter: insert one item, update by
 * goodsID, delete by goodsID, and bulk-remove goods no longer listed for one substation. It uses
 * the same five column names that ShoppingCarReader reads.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.ShoppingCarItem;

public class ShoppingCarWriter {

    private final DatabaseWriter databaseWriter;

    public ShoppingCarWriter(DatabaseWriter databaseWriter) {
        this.databaseWriter = databaseWriter;
    }

    public void saveShoppingCar(ShoppingCarItem shoppingCarItem){
    		ContentValues value = new ContentValues();
            value.put("goodsID", shoppingCarItem.getGoodsID());
            value.put("skuID", shoppingCarItem.getSkuID());
            value.put("amount",shoppingCarItem.getAmount());
            value.put("cartMethod", shoppingCarItem.getCartMethod());
            value.put("substationID",shoppingCarItem.getSubstationID());
        databaseWriter.saveDataToShoppingCarTable(value);
    }

    public void updateDataToShoppingCarTable(ShoppingCarItem shoppingCarItem){
        ContentValues value = new ContentValues();
        value.put("goodsID", shoppingCarItem.getGoodsID());
        value.put("skuID", shoppingCarItem.getSkuID());
        value.put("amount",shoppingCarItem.getAmount());
        value.put("cartMethod", shoppingCarItem.getCartMethod());
        value.put("substationID",shoppingCarItem.getSubstationID());
        // The where clause matches goodsID only, so every row with that goodsID is overwritten
        // with this item's values, whatever its substation.
        databaseWriter.updateDataToShoppingCarTable(value, "goodsID=" + shoppingCarItem.getGoodsID());
    }

    public void deleteDataToShoppingCarTable(String goodsID){
        databaseWriter.deleteDataToShoppingCarTable("goodsID="+goodsID);
    }

    public void synShoppingCarGoods(String notInArgs,String subStationID){
        // notInArgs is inserted verbatim after "not in", so it must already be a parenthesised
        // list. For example, "(1,2)" and "3" give "goodsID not in (1,2) and substationID=3". Rows
        // of other substations are kept.
        databaseWriter.deleteDataToShoppingCarTable("goodsID not in "+notInArgs+" and substationID="+subStationID);
    }

}
