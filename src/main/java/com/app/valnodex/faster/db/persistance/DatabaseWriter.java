/*
 * Wraps a ContentResolver with one method per write on the provider's tables. Each method builds
 * its URI through DatabaseReader.uri, so reads and writes address the same tables. The generic
 * methods take a table name, and the rest are fixed to the shopping car, history, goods and ex-car
 * tables. The resolver's results (row counts, new URIs) are dropped, so callers cannot tell how
 * many rows changed.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentResolver;
import android.content.ContentValues;

/**
 * Writes to the tables of the app's provider (content://com.valnodex.faster.db/<table>). WHERE
 * strings come from the writers and are passed through as they are.
 */
public class DatabaseWriter {
	private final ContentResolver contentResolver;

	public DatabaseWriter(ContentResolver contentResolver) {
		this.contentResolver = contentResolver;
	}

	/** Inserts all rows in one bulk insert. */
	public void saveDataToTable(String table, ContentValues[] values) {
		// The whole array goes in one bulkInsert call; an empty array inserts nothing.
		contentResolver.bulkInsert(DatabaseReader.uri(table), values);
	}

	public void updateDataToTable(String table, ContentValues values, String where) {
		// The where text is raw SQL with no selection arguments; a null where updates every row of
		// the table.
		contentResolver.update(DatabaseReader.uri(table), values, where, null);
	}

	/** Empties the given city, hot-city or station table. */
	public void deleteDataToGeoTable(String table) {
		// A null where deletes every row; deleteDataToCategoryTable does exactly the same and
		// differs only by name.
		contentResolver.delete(DatabaseReader.uri(table), null, null);
	}

	/** Empties the given category table. */
	public void deleteDataToCategoryTable(String table) {
		contentResolver.delete(DatabaseReader.uri(table), null, null);
	}

	public void saveDataToShoppingCarTable(ContentValues values) {
		contentResolver.insert(DatabaseReader.uri(DatabaseConstants.TBL_SHOPPINGCAR), values);
	}

	public void updateDataToShoppingCarTable(ContentValues values, String where) {
		contentResolver.update(DatabaseReader.uri(DatabaseConstants.TBL_SHOPPINGCAR), values, where, null);
	}

	public void deleteDataToShoppingCarTable(String where) {
		// A null where here empties the whole shopping car table, not one item.
		contentResolver.delete(DatabaseReader.uri(DatabaseConstants.TBL_SHOPPINGCAR), where, null);
	}

	public void saveDataToHistoryTable(ContentValues values) {
		contentResolver.insert(DatabaseReader.uri(DatabaseConstants.TBL_HISTORY), values);
	}

	public void updateDataToHistoryTable(ContentValues values, String where) {
		contentResolver.update(DatabaseReader.uri(DatabaseConstants.TBL_HISTORY), values, where, null);
	}

	public void deleteDataToHistoryTable() {
		// No where clause, so every history row is removed.
		contentResolver.delete(DatabaseReader.uri(DatabaseConstants.TBL_HISTORY), null, null);
	}

	public void saveDataToGoodsTable(ContentValues values) {
		contentResolver.insert(DatabaseReader.uri(DatabaseConstants.TBL_GOODS), values);
	}

	public void deleteDataToGoodsTable() {
		// Clears the entire goods table in one call.
		contentResolver.delete(DatabaseReader.uri(DatabaseConstants.TBL_GOODS), null, null);
	}

	public void saveDataToExCarTable(ContentValues values) {
		contentResolver.insert(DatabaseReader.uri(DatabaseConstants.TBL_EX_CAR), values);
	}

	public void updateDataToExCartTable(ContentValues values, String where) {
		contentResolver.update(DatabaseReader.uri(DatabaseConstants.TBL_EX_CAR), values, where, null);
	}

	public void deleteDataToExGoodsCarTable() {
		// Clears the entire ex-car table; there is no per-row delete for it.
		contentResolver.delete(DatabaseReader.uri(DatabaseConstants.TBL_EX_CAR), null, null);
	}
}
