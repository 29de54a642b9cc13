package com.app.tootoo.faster.db.persistance;

import android.content.ContentValues;

import com.app.tootoo.faster.db.util.BridgeSign;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;

import java.util.List;

public class BridgeWriter {
    private final DatabaseWriter databaseWriter;

    public BridgeWriter(DatabaseWriter databaseWriter) {
        this.databaseWriter = databaseWriter;
    }

    /**
     * Swaps the tables of the given type in the bridge table:
     * the table in use is marked hidden, and the hidden table is marked
     * in use together with the new version code.
     * Parameter: isUse 0 is hidden
     *            isUse 1 is use
     */
    public void updataVersion  (String versionCode ,String type ,List<BridgeSign> bridgeSigns ) {
        // Every listed row is flipped. With exactly two tables this swaps them. With more, every
        // idle table becomes in use, and readers take the first. Pass the full list from
        // getDirBridgeList.
        for (int i = 0; i < bridgeSigns.size(); i++) {
            ContentValues values;
            if ( bridgeSigns.get(i).getIsUse() ) {
                values = new ContentValues();
                values.put("isUse", 0);
            } else {
                values = new ContentValues();
                values.put("isUse", 1);
                values.put("versionCode", versionCode);
            }
            databaseWriter.updateDataToTable("bridge", values, "type = '" + type + "' and dicName = '" + bridgeSigns.get(i).getDicName() + "'");
        }
    }
}
