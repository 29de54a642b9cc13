/*
 * Loads categories from whichever category table the bridge marks as in use. Each cursor row
 * becomes a Category, and the list is then sorted by its numeric saleCatOrder. A query's where
 * clause is passed through unchanged, and the cursor is closed once the list is built.
 */
package com.app.tootoo.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.Category;

import com.app.valnodex.faster.db.persistance.DatabaseReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryReader {
    private final DatabaseReader databaseReader;
    private BridgeReader bridgeReader;

    public CategoryReader(DatabaseReader databaseReader) {
        this.databaseReader = databaseReader;
        // The bridge reader shares this reader's DatabaseReader, so both use the same database.
        bridgeReader = new BridgeReader(this.databaseReader);
    }

    public List<Category> getCateFromWhere( String whereStr){
        // The table name is looked up on every call, so a table swap recorded in the bridge
        // applies from the next query.
        Cursor cursor = databaseReader.getAllFromArg( bridgeReader.getCanUseDirName( "category" ), whereStr);
        List<Category> categories = populateListWith( cursor );
        cursor.close();
        return categories;
    }

    private List<Category> populateListWith( Cursor cursor) {
        List<Category> data = new ArrayList<Category>();
        // An empty cursor only logs an error and gives back an empty list.
        if (cursor.moveToFirst()) {
            do {
                Category category = getCategory( cursor );
                data.add( category );
            } while (cursor.moveToNext());
        } else {
            Log.e("db" + getClass().getName(), "No data in the cursor.");
        }
        // Sorts ascending by saleCatOrder parsed as an int, so "9" comes before "10", unlike plain
        // string order. Every order value must parse, or Integer.parseInt throws
        // NumberFormatException.
        Collections.sort(data, new Comparator<Category>() {
            @Override
            public int compare(Category lCategory, Category rCategory) {
                return Integer.parseInt(lCategory.getSaleCatOrder()) - Integer.parseInt(rCategory.getSaleCatOrder());
            }
        });
        return data;
    }

    private Category getCategory( Cursor cursor ) {
        String saleCatID        = cursor.getString(cursor.getColumnIndexOrThrow("saleCatID"));
        String saleCatName      = cursor.getString(cursor.getColumnIndexOrThrow("saleCatName"));
        String saleCatDesc      = cursor.getString(cursor.getColumnIndexOrThrow("saleCatDesc"));
        String saleCatOrder     = cursor.getString(cursor.getColumnIndexOrThrow("saleCatOrder"));
        String saleCatPID       = cursor.getString(cursor.getColumnIndexOrThrow("saleCatPID"));
        String saleCatStatus    = cursor.getString(cursor.getColumnIndexOrThrow("saleCatStatus"));
        // leafFlag is the only column read as an int; the others are kept as strings.
        int leafFlag            = cursor.getInt(cursor.getColumnIndexOrThrow("leafFlag"));
        String rootID           = cursor.getString(cursor.getColumnIndexOrThrow("rootID"));
        return new Category( saleCatID, saleCatName, saleCatDesc, saleCatOrder, saleCatPID, saleCatStatus, leafFlag, rootID);
    }

}
