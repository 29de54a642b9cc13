package com.app.valnodex.faster.db.persistance;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.app.valnodex.faster.db.provider.DataProvider;

/**
 * Queries a table of the app's provider (content://com.valnodex.faster.db/<table>). WHERE and
 * ORDER BY strings come from the readers and are passed through as they are. The caller closes
 * the cursor.
 */
public class DatabaseReader {
	private final ContentResolver contentResolver;

	public DatabaseReader(ContentResolver contentResolver) {
		this.contentResolver = contentResolver;
	}

	public Cursor getAllFrom(String table) {
		return contentResolver.query(uri(table), null, null, null, null);
	}

	public Cursor getAllFromArg(String table, String where) {
		return contentResolver.query(uri(table), null, where, null, null);
	}

	public Cursor getAllFromOrderBy(String table, String orderBy) {
		return contentResolver.query(uri(table), null, null, null, orderBy);
	}

	public Cursor getAllFromArgAfterOrderBy(String table, String where, String orderBy) {
		return contentResolver.query(uri(table), null, where, null, orderBy);
	}

	/** The distinct values of the given columns. */
	public Cursor getDistinct(String table, String[] columns) {
		Uri uri = uri(table).buildUpon().appendQueryParameter("distinct", "true").build();
		return contentResolver.query(uri, columns, null, null, null);
	}

	static Uri uri(String table) {
		return Uri.parse(DataProvider.AUTHORITY + table);
	}
}
