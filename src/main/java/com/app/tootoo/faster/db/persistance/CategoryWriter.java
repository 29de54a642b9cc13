/*
 * Saves a category list into a named table in one batch. Before saving, each root category, marked
 * by rootID "-1", gets a description built from up to three of its children's names. The
 * descriptions are written onto the caller's own Category objects, and then every category is
 * converted to a row in list order.
 */
package com.app.tootoo.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.Category;

import com.app.valnodex.faster.db.persistance.DatabaseWriter;

import java.util.List;

public class CategoryWriter {
    private final DatabaseWriter databaseWriter;

    public CategoryWriter(DatabaseWriter databaseWriter) {
        this.databaseWriter = databaseWriter;
    }

    public void saveCategories ( String tableName, List<Category> categories ) {

        for ( int i = 0; i < categories.size(); i ++ ) {
            // Only roots get a description; every other category keeps whatever saleCatDesc it
            // already has.
            if ( "-1".equals( categories.get( i ).getRootID() ) ) {
                String firstID = categories.get( i ).getSaleCatID();
                // k counts the children matched so far, and the check at the top of the inner loop
                // stops the scan once three are found.
                int k = 0;
                StringBuilder cateDesc = new StringBuilder();
                for ( int j = 0; j < categories.size(); j ++ ) {
                    if ( k == 3 ) {
                        break;
                    }
                    Category category = categories.get( j );
                    // Children are those whose saleCatPID equals the root's saleCatID, taken in
                    // list order; children A, B, C and D give "A/B/".
                    if ( category.getSaleCatPID().equals( firstID ) ) {
                        k ++;
                        cateDesc.append( category.getSaleCatName() + "/" );
                    }
                }
                // Drops the trailing slash, so "A/B/C/" becomes "A/B/C"; a root with no children
                // gets "" and loses its old description.
                categories.get( i ).setSaleCatDesc( cateDesc.length() > 0 ? cateDesc.substring( 0 , cateDesc.length() - 1 ).toString() : cateDesc.toString() );
            }
        }

        // The array has one slot per category, in list order, and all rows go to saveDataToTable
        // in a single call.
        ContentValues[] contentValuesArray = new ContentValues[ categories.size() ];
        for ( int i = 0; i < categories.size(); i ++ ) {
            Category category = categories.get( i );
            ContentValues values = new ContentValues();
            values.put( "saleCatID", category.getSaleCatID() );
            values.put( "saleCatName", category.getSaleCatName() );
            values.put( "saleCatPID",  category.getSaleCatPID() );
            values.put( "saleCatOrder", category.getSaleCatOrder() );
            values.put( "saleCatDesc", category.getSaleCatDesc() );
            values.put( "saleCatStatus", category.getSaleCatStatus() );
            values.put( "rootID", category.getRootID() );
            values.put( "leafFlag", category.getLeafFlag() );
            contentValuesArray[ i ] = values;
        }
        databaseWriter.saveDataToTable( tableName, contentValuesArray );
    }

}
