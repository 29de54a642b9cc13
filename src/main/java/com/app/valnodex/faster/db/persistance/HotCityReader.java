/*
 * Loads hot-city rows from the database as HotCity objects. getHotCities asks the DatabaseReader
 * for every row of the table that bridgeReader names for the "hotCity" key, sorted by geoID. It
 * then walks the cursor once, building one HotCity per row, and closes the cursor before returning
 * the list.
 */
package com.app.valnodex.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.HotCity;

import com.app.tootoo.faster.db.persistance.BridgeReader;

import java.util.ArrayList;
import java.util.List;

public class HotCityReader {

    private final DatabaseReader databaseReader;
    private BridgeReader bridgeReader;

    public HotCityReader(DatabaseReader databaseReader) {
        this.databaseReader = databaseReader;
        bridgeReader=new BridgeReader(databaseReader);
    }

    public List<HotCity> getHotCities() {
        // The table name comes from bridgeReader at call time, so reads follow whichever table it
        // returns for "hotCity". Ordering by geoID fixes the list order.
        Cursor cursor = databaseReader.getAllFromOrderBy(bridgeReader.getCanUseDirName("hotCity"),"geoID");
        List<HotCity>  cities = populateListWith(cursor);
        cursor.close();
        return cities;
    }

    private List<HotCity> populateListWith(Cursor cursor) {
        List<HotCity> data = new ArrayList<HotCity>();
        // An empty cursor gives an empty list, never null, and logs an error entry.
        if(cursor.moveToFirst()) {
            do {
                HotCity hotCity = getHotCity(cursor);
                data.add(hotCity);
            } while(cursor.moveToNext());
        } else {
            Log.e("db" + getClass().getName(), "No data in the cursor.");
        }
        return data;
    }

    private HotCity getHotCity(Cursor cursor) {
        Long geoID= cursor.getLong(cursor.getColumnIndexOrThrow("geoID"));
        String geoName=cursor.getString(cursor.getColumnIndexOrThrow("geoName"));
        Long  pID=cursor.getLong(cursor.getColumnIndexOrThrow("pID"));
        Long  geoLevel=cursor.getLong(cursor.getColumnIndexOrThrow("geoLevel"));
        return new HotCity(geoID,geoName,pID,geoLevel);
    }
}
