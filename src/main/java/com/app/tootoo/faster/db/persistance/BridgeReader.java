/*
 * Reads the "bridge" table, where each row for a type holds a table name (dicName), an in-use flag
 * and a version code. getDirBridgeList loads every row of one type. Each lookup method scans that
 * list in row order and stops at the first match. CategoryReader and CityReader use
 * getCanUseDirName to pick the table they query.
 */
package com.app.tootoo.faster.db.persistance;

import android.database.Cursor;

import com.jalvonex.apps.valnodex.utils.AssertUtil;

import com.app.tootoo.faster.db.util.BridgeSign;
import com.app.valnodex.faster.db.persistance.DatabaseReader;

import java.util.ArrayList;
import java.util.List;

public class BridgeReader {
    private final DatabaseReader databaseReader;

    public BridgeReader(DatabaseReader databaseReader) {
        this.databaseReader = databaseReader;
    }

    /**
     * Returns the name of the first row marked in use, or "" when no row of that type is in use.
     */
    public String getCanUseDirName (String type) {
        List<BridgeSign> bridgeSigns = getDirBridgeList ( type );
        String dirName = "";

        for (int i = 0; i < bridgeSigns.size(); i++) {
            if (bridgeSigns.get(i).getIsUse()) {
                dirName = bridgeSigns.get(i).getDicName();
                break;
            }
        }
        return dirName;
    }

    /**
     * The mirror of getCanUseDirName: returns the first row not in use, or "" when every row is in
     * use.
     */
    public String getCanChangeDirName (String type) {
        List<BridgeSign> bridgeSigns = getDirBridgeList(type);
        String dirName = "";

        for (int i = 0; i < bridgeSigns.size(); i++) {
            if (! bridgeSigns.get(i).getIsUse()) {
                dirName = bridgeSigns.get(i).getDicName();
                break;
            }
        }
        return dirName;
    }

    /**
     * oldVersion starts as newsVersion, so with no in-use row the result is false. For example, an
     * in-use version of "3" and a newsVersion of "4" give true.
     */
    public boolean isHasUpdata (String type, String newsVersion) {
        List<BridgeSign> bridgeSigns = getDirBridgeList(type);
        String oldVersion = newsVersion;

        for (int i = 0; i < bridgeSigns.size(); i++) {
            if (bridgeSigns.get(i).getIsUse()) {
                oldVersion = bridgeSigns.get(i).getVersionCode();
                break;
            }
        }
        return !newsVersion.equals(oldVersion);
    }

    public List<BridgeSign> getDirBridgeList ( String type ) {
        // Rows are filtered by type only. The cursor is read once to the end and closed before the
        // list is returned.
        Cursor cursor = databaseReader.getAllFromArg( "bridge", "type = '" + type + "'");
        List<BridgeSign> bridges = new ArrayList<BridgeSign>();
        while (cursor.moveToNext()) {
            BridgeSign bridgeSign = new BridgeSign();
            bridgeSign.setDicName(cursor.getString(cursor.getColumnIndexOrThrow("dicName")));
            // The text column isUse is turned into a boolean by AssertUtil.assertTrue.
            bridgeSign.setIsUse(AssertUtil.assertTrue(cursor.getString(cursor.getColumnIndexOrThrow("isUse"))));
            bridgeSign.setVersionCode(cursor.getString(cursor.getColumnIndexOrThrow("versionCode")));
            bridges.add(bridgeSign);
        }
        cursor.close();
        return bridges;
    }
}
