/*
 * Reads the shoppingCar table as ShoppingCarItem objects: all rows, or only those matching one
 * substationID or one goodsID. It also lists the distinct substation IDs present in the cart.
 * getSubstation joins those IDs with the full substation list from SubStationReader to return the
 * substations the cart refers to. Each query method closes its cursor after copying rows into a
 * list, so callers get plain lists and never hold a cursor.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.domain.Substaion;

import com.app.tootoo.faster.db.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarReader
{

    private final DatabaseReader databaseReader;

    public ShoppingCarReader(DatabaseReader databaseReader) {
        this.databaseReader = databaseReader;
    }

    public List<ShoppingCarItem> getShoppingCarFromSubstationID(String substationID) {
        // The selection is built by concatenation with no quoting, e.g. "5" becomes
        // "substationID=5".
        Cursor cursor = databaseReader.getAllFromArg("shoppingCar", "substationID=" + substationID);
        List<ShoppingCarItem> shoppingCarItemList = populateListWith(cursor);
        cursor.close();
        return shoppingCarItemList;
    }

    public List<ShoppingCarItem> getShoppingCarFromGoodsID(String goodsID) {
        // Same pattern as above, e.g. goodsID "88" gives "goodsID=88".
        Cursor cursor = databaseReader.getAllFromArg("shoppingCar", "goodsID=" + goodsID);
        List<ShoppingCarItem> shoppingCarItemList = populateListWith(cursor);
        cursor.close();
        return shoppingCarItemList;
    }

    public List<ShoppingCarItem> getShppingCarFrom() {
        Cursor cursor = databaseReader.getAllFrom("shoppingCar");
        List<ShoppingCarItem> shoppingCarItemList = populateListWith(cursor);
        cursor.close();
        return shoppingCarItemList;
    }

    /**
     * For each cart substation ID, this scans every known substation and keeps the matches. Output
     * therefore follows the cart's distinct-ID order, and a cart ID with no matching substation is
     * dropped. The contentResolver only supplies a reader for SubStationReader; the cart query
     * uses this instance's databaseReader.
     */
    public List<Substaion> getSubstation(ContentResolver contentResolver) {
       List<Substaion> substaions=new ArrayList<Substaion>();
        List<Long> subIDList=getShppingCarSubstations();
        List<Substaion> allSubstations=new SubStationReader(DbHelper.getDatabaseReader(contentResolver)).getSubStations();
        for(int i=0;i<subIDList.size();i++){
           for(int j=0;j<allSubstations.size();j++){
               // Long.equals compares by value and is true only when the other side is also a
               // Long, so boxed IDs match even beyond the small cached range.
               if(subIDList.get(i).equals(allSubstations.get(j).getSubstationID())){
                  substaions.add(allSubstations.get(j));
               }
           }
       }
        return substaions;
    }

    /**
     * Runs the same query as getShoppingCarSubstations below and returns the same list.
     */
    public List<Long> getShppingCarSubstations() {
        // Because the query is distinct on substationID, a substation shared by many cart items
        // appears once.
        Cursor cursor = databaseReader.getDistinct("shoppingCar",new String[] { "substationID" });
        List<Long> getSubstationIDS=getSubstationList(cursor);
        cursor.close();
        return getSubstationIDS;
    }
    public List<Long> getShoppingCarSubstations() {
        Cursor cursor = databaseReader.getDistinct("shoppingCar",new String[] { "substationID" });
        List<Long> getSubstationIDS=getSubstationList(cursor);
        cursor.close();
        return getSubstationIDS;
    }

    private List<ShoppingCarItem> populateListWith(Cursor cursor) {
        List<ShoppingCarItem> data = new ArrayList<ShoppingCarItem>();
        if(cursor.moveToFirst()) {
            do {
                ShoppingCarItem shoppingCarItem = getShoppingCarItem(cursor);
                data.add(shoppingCarItem);
            } while(cursor.moveToNext());
        } else {
            Log.e("db" + getClass().getName(), "No data in the cursor.");
        }
        return data;
    }

    /**
     * Reads only the substationID column from each row. An empty cursor gives an empty list plus a
     * log entry.
     */
    private List<Long> getSubstationList(Cursor cursor) {
        List<Long> data = new ArrayList<Long>();
        if(cursor.moveToFirst()) {
            do {
                Long subStationID = getSubstationID(cursor);
                data.add(subStationID);
            } while(cursor.moveToNext());
        } else {
            Log.e("db" + getClass().getName(), "No data in the cursor.");
        }
        return data;
    }

    private ShoppingCarItem getShoppingCarItem(Cursor cursor) {
        String goodsID = cursor.getString(cursor.getColumnIndexOrThrow("goodsID"));
        String skuID = cursor.getString(cursor.getColumnIndexOrThrow("skuID"));
        int amount = cursor.getInt(cursor.getColumnIndexOrThrow("amount"));
        int cartMethod = cursor.getInt(cursor.getColumnIndexOrThrow("cartMethod"));
        // substationID is read as a long, although the query methods above take it as a string.
        long substationID = cursor.getLong(cursor.getColumnIndexOrThrow("substationID"));
        return new ShoppingCarItem(goodsID, skuID, amount, cartMethod, substationID);
    }

    private Long getSubstationID(Cursor cursor) {
        long substationID = cursor.getLong(cursor.getColumnIndexOrThrow("substationID"));
        return substationID;
    }
}
