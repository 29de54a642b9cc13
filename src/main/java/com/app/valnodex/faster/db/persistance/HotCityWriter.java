/*
 * Turns a list of HotCity objects into one ContentValues row each and hands the whole array to
 * DatabaseWriter.saveDataToTable in a single call. The rows use the same four column names that
 * HotCityReader reads back.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.HotCity;

import java.util.List;

public class HotCityWriter
{

    private final DatabaseWriter databaseWriter;

    public HotCityWriter(DatabaseWriter databaseWriter) {
        this.databaseWriter = databaseWriter;
    }

    public void saveHotCities(String tableName, List<HotCity> citiesList){
        // The array is sized to the list, so an empty list sends a zero-length array to the
        // writer.
        final ContentValues[] values = new ContentValues[citiesList.size()];
        for (int i = 0; i < citiesList.size(); i++) {
            HotCity hotcity = citiesList.get(i);
            ContentValues value = new ContentValues();
            value.put("geoID", hotcity.getGeoID());
            value.put("geoName", hotcity.getGeoName());
            value.put("pID", hotcity.getPID());
            value.put("geoLevel", hotcity.getGeoLevel());

            values[i] = value;
        }
        databaseWriter.saveDataToTable(tableName,values);
    }


}
