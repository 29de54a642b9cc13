/*
 * A content provider based on SQLiteContentProviderImpl that changes bulkInsert so all inserts run
 * inside one database transaction.
 */
package com.app.valnodex.faster.db.provider;

import android.content.ContentValues;
import android.net.Uri;

import novoda.lib.sqliteprovider.provider.SQLiteContentProviderImpl;

public class DataProvider extends SQLiteContentProviderImpl {

  	public static final String AUTHORITY = "content://com.valnodex.faster.db/";


	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values) {
		// If any insert throws, setTransactionSuccessful is skipped and endTransaction in the
		// finally block rolls back the whole batch. On success, the returned count is always
		// values.length.
		getWritableDatabase().beginTransaction();
		try {
			int numValues = values.length;
		    for (int i = 0; i < numValues; i++) {
		        insert(uri, values[i]);
		    }
		    getWritableDatabase().setTransactionSuccessful();
		    return numValues;
		} finally {
			getWritableDatabase().endTransaction();
		}
	}
}
