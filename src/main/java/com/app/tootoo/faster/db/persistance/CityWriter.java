/*
 * Stores a City list into a named table as one batch, and can clear such a table through
 * deleteDataToGeoTable.
 */
package com.app.tootoo.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.City;

import com.app.valnodex.faster.db.persistance.DatabaseWriter;

import java.util.List;

public class CityWriter {
    private final DatabaseWriter databaseWriter;

    public CityWriter(DatabaseWriter databaseWriter) {
        this.databaseWriter = databaseWriter;
    }

    public void saveCities ( List<City> citiesList, String tableName ) {
        // One ContentValues per City, kept in list order and passed to saveDataToTable in a single
        // call.
        ContentValues[] contentValuesArray = new ContentValues[ citiesList.size() ];
        for ( int i = 0; i < citiesList.size(); i ++ ) {
            City cities = citiesList.get( i );
            ContentValues values = new ContentValues();
            values.put( "geoID", cities.getGeoID() );
            values.put( "geoName", cities.getGeoName() );
            values.put( "pID", cities.getPID() );
            values.put( "geoLevel", cities.getGeoLevel() );
            // The pinYin column is filled from getFirstPin; it is the column CityReader sorts
            // level 2 rows by.
            values.put( "pinYin", cities.getFirstPin() );
            contentValuesArray[ i ] = values;
        }
        databaseWriter.saveDataToTable( tableName, contentValuesArray );
    }

    public void deleteAllCities ( String tableName ) {
        databaseWriter.deleteDataToGeoTable( tableName );
    }
}
