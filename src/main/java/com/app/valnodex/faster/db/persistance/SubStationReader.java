/*
 * Reads substation rows as Substaion objects from the table that bridgeReader names for the
 * "substation" key. It can return all rows, or look up one row by ID to get its name. Each method
 * closes its cursor before returning.
 */
package com.app.valnodex.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.Substaion;

import com.app.tootoo.faster.db.persistance.BridgeReader;

import java.util.ArrayList;
import java.util.List;

public class SubStationReader
{

    private final DatabaseReader databaseReader;
    private BridgeReader bridgeReader;

    public SubStationReader(DatabaseReader databaseReader) {
        this.databaseReader = databaseReader;
        bridgeReader=new BridgeReader(databaseReader);
    }

    public String getSubStationNameByID(String substationID) {
        Cursor cursor = databaseReader.getAllFromArg(bridgeReader.getCanUseDirName("substation"), "substationID=" + substationID);
        List<Substaion>  cities = populateListWith(cursor);
        cursor.close();
        // When no row matches, this returns the fixed default name instead of null. When several
        // rows match, only the first row's name is used.
        return cities.size()>0 ? cities.get(0).getSubstationName() : "北京站";
    }

    public List<Substaion> getSubStations() {
        Cursor cursor = databaseReader.getAllFrom(bridgeReader.getCanUseDirName("substation"));
        List<Substaion>  cities = populateListWith(cursor);
        cursor.close();
        return cities;
    }

    /**
     * An empty cursor gives an empty list plus a log entry, which getSubStationNameByID turns into
     * the default name.
     */
    private List<Substaion> populateListWith(Cursor cursor) {
        List<Substaion> data = new ArrayList<Substaion>();
        if(cursor.moveToFirst()) {
            do {
                Substaion substaion = getSubstaion(cursor);
                data.add(substaion);
            } while(cursor.moveToNext());
        } else {
            Log.e("db" + getClass().getName(), "No data in the cursor.");
        }
        return data;
    }

    private Substaion getSubstaion(Cursor cursor) {
        Long substationID = cursor.getLong(cursor.getColumnIndexOrThrow("substationID"));
        String substationName=cursor.getString(cursor.getColumnIndexOrThrow("substationName"));
        // substationStatus is read as a long and passed through unchanged.
        Long substationStatus=cursor.getLong(cursor.getColumnIndexOrThrow("substationStatus"));
        return new Substaion(substationID,substationName,substationStatus);
    }
}
