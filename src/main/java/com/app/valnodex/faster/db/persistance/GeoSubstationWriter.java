/*
 * Turns a list of GeoSubstaion objects into an array of ContentValues, one per element at the same
 * index. It then passes the array, with a table name chosen by the caller, to
 * DatabaseWriter.saveDataToTable.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.GeoSubstaion;

import java.util.List;

public class GeoSubstationWriter
{
        
        private final DatabaseWriter databaseWriter;
        
        public GeoSubstationWriter(DatabaseWriter databaseWriter)
        {
                this.databaseWriter = databaseWriter;
        }
        
        public void saveGeoSubStation(String tableName, List<GeoSubstaion> geoSubstaions)
        {
                // An empty list gives a zero-length array, which is still passed on; a null list
                // throws NullPointerException here.
                ContentValues[] values = new ContentValues[geoSubstaions.size()];
                for (int i = 0; i < geoSubstaions.size(); i++)
                {
                        GeoSubstaion geoSubstaion = geoSubstaions.get(i);
                        ContentValues value = new ContentValues();
                        value.put(DatabaseConstants.GeoSubStation.substationID, geoSubstaion.getSubstationID());
                        value.put(DatabaseConstants.GeoSubStation.substationName, geoSubstaion.getSubstationName());
                        value.put(DatabaseConstants.GeoSubStation.geoID, geoSubstaion.getGeoID());
                        values[i] = value;
                }
                databaseWriter.saveDataToTable(tableName, values);
        }
        
}
