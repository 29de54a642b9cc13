/*
 * Converts a list of Substaion objects into ContentValues rows with substationID, substationName
 * and substationStatus. These are the columns SubStationReader reads. All rows are saved to the
 * given table in one saveDataToTable call.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.Substaion;

import java.util.List;

public class SubStationWriter
{

    private final DatabaseWriter databaseWriter;

    public SubStationWriter(DatabaseWriter databaseWriter) {
        this.databaseWriter = databaseWriter;
    }

    public void saveSubStation(String tableName, List<Substaion> substaions){
        // There is one entry per item, so an empty list passes a zero-length array.
        final ContentValues[] values = new ContentValues[substaions.size()];
        for (int i = 0; i < substaions.size(); i++) {
            Substaion substaion= substaions.get(i);
            ContentValues value = new ContentValues();
            value.put("substationID", substaion.getSubstationID());
            value.put("substationName", substaion.getSubstationName());
            value.put("substationStatus",substaion.getSubstationStatus());
            values[i] = value;
        }
        databaseWriter.saveDataToTable(tableName,values);
    }


}
