/*
 * Queries the city table that the bridge marks as in use. It can filter by parent id, by geoLevel
 * 1 to 4, by id, or by partial name. Every query builds its City list through populateListWith and
 * then closes the cursor. Only the level 1 and level 2 queries and the id lookup ask for a sort
 * order.
 */
package com.app.tootoo.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.City;

import com.app.valnodex.faster.db.persistance.DatabaseReader;

import java.util.ArrayList;
import java.util.List;

public class CityReader {
    private final DatabaseReader databaseReader;
    private BridgeReader bridgeReader;

    public CityReader(DatabaseReader databaseReader) {
        this.databaseReader = databaseReader;
        bridgeReader = new BridgeReader(this.databaseReader);
    }

    /**
     * Returns the rows whose pID equals the given id, that is, that entry's direct children.
     */
    public List<City> getCitieByPID ( Long geoID ) {
        Cursor cursor = databaseReader.getAllFromArg( bridgeReader.getCanUseDirName("city"), "pID=" + geoID);
        List<City> cities = populateListWith( cursor );
        cursor.close();
        return cities;
    }

    public List<City> getProvinces () {
        // Level 1 rows, ordered by geoID.
        Cursor cursor = databaseReader.getAllFromArgAfterOrderBy( bridgeReader.getCanUseDirName("city"), "geoLevel=1", "geoID" );
        List<City> cities = populateListWith( cursor );
        cursor.close();
        return cities;
    }

    public List<City> getCities () {
        // Level 2 rows, ordered by pinYin.
        Cursor cursor = databaseReader.getAllFromArgAfterOrderBy( bridgeReader.getCanUseDirName("city"), "geoLevel=2", "pinYin" );
        List<City> cities = populateListWith( cursor );
        cursor.close();
        return cities;
    }

    public List<City> getDistincts () {
        // No ORDER BY here, so the rows come in the order the database returns them; the same
        // holds for getAreas.
        Cursor cursor = databaseReader.getAllFromArg( bridgeReader.getCanUseDirName("city"), "geoLevel=3");
        List<City> cities = populateListWith( cursor );
        cursor.close();
        return cities;
    }

    public List<City> getAreas () {
        Cursor cursor = databaseReader.getAllFromArg( bridgeReader.getCanUseDirName("city"), "geoLevel=4");
        List<City> cities = populateListWith( cursor );
        cursor.close();
        return cities;
    }

    /**
     * An empty cursor only logs an error and returns an empty list, so callers see no rows rather
     * than null.
     */
    private List<City> populateListWith( Cursor cursor) {
        List<City> data = new ArrayList<City>();
        if (cursor.moveToFirst()) {
            do {
                City cities = getCities( cursor );
                data.add( cities );
            } while (cursor.moveToNext());
        } else {
            Log.e("db" + getClass().getName(), "No data in the cursor.");
        }
        return data;
    }

    /**
     * Builds one City from the cursor's current row; the numeric columns are read as long and
     * boxed to Long.
     */
    private City getCities( Cursor cursor ) {
        Long geoID      = cursor.getLong(cursor.getColumnIndexOrThrow("geoID"));
        String geoName  = cursor.getString(cursor.getColumnIndexOrThrow("geoName"));
        String pinYin   = cursor.getString(cursor.getColumnIndexOrThrow("pinYin"));
        Long pID        = cursor.getLong(cursor.getColumnIndexOrThrow("pID"));
        Long geoLevel   = cursor.getLong(cursor.getColumnIndexOrThrow("geoLevel"));
        return new City( geoID, geoName, pinYin, pID, geoLevel );
    }

    public List<City> getGeoByID ( Long geoID ) {
        // Returns a list, which can be empty, rather than a single City, even though the query
        // filters on one geoID.
        Cursor cursor = databaseReader.getAllFromArgAfterOrderBy( bridgeReader.getCanUseDirName("city"), "geoID=" + geoID, "geoID" );
        List<City> cities = populateListWith( cursor );
        cursor.close();
        return cities;
    }

    public List<City> getGeoByName ( String cityName ) {
        // single quotes are doubled so the name cannot break out of the SQL literal
        Cursor cursor = databaseReader.getAllFromArg( bridgeReader.getCanUseDirName("city"), "geoName like '%"+ cityName.replace("市", "").replace("'", "''") + "%' and geoLevel=2");
        List<City> cities = populateListWith( cursor );
        cursor.close();
        return cities;
    }
}
