// Stand-in for novoda's sqliteprovider (served by no registry): a ContentProvider over one SQLite
// file built from assets/migrations/<n>_*.sql; the Uri's first path segment names the table.
package novoda.lib.sqliteprovider.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class SQLiteContentProviderImpl extends ContentProvider {
	private static final String DATABASE_NAME = "database.db";
	private static final String MIGRATIONS = "migrations";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		final Context context = getContext();
		final TreeMap<Integer, String> migrations = migrations(context);
		int version = migrations.isEmpty() ? 1 : Math.max(1, migrations.lastKey());
		helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				migrate(context, db, migrations, 0);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				migrate(context, db, migrations, oldVersion);
			}
		};
		return true;
	}

	protected SQLiteDatabase getWritableDatabase() {
		return helper.getWritableDatabase();
	}

	/** A query parameter distinct=true makes the query SELECT DISTINCT. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		boolean distinct = "true".equals(uri.getQueryParameter("distinct"));
		Cursor cursor = getWritableDatabase().query(distinct, table(uri), projection, selection, selectionArgs,
				null, null, sortOrder, null);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = getWritableDatabase().insert(table(uri), null, values);
		if (id == -1) {
			return null;
		}
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = getWritableDatabase().delete(table(uri), selection, selectionArgs);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String kind = uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
		return kind + uri.getAuthority() + "." + table(uri);
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	/** The migration files by number: "3_goods.sql" is number 3. */
	private static TreeMap<Integer, String> migrations(Context context) {
		TreeMap<Integer, String> migrations = new TreeMap<Integer, String>();
		try {
			String[] names = context.getAssets().list(MIGRATIONS);
			for (String name : names == null ? new String[0] : names) {
				if (name.matches("\\d+_.*\\.sql")) {
					migrations.put(Integer.valueOf(name.substring(0, name.indexOf('_'))), name);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot list assets/" + MIGRATIONS, e);
		}
		return migrations;
	}

	/** Runs, in numeric order, every migration numbered above fromVersion; statements end with ';'. */
	private static void migrate(Context context, SQLiteDatabase db, TreeMap<Integer, String> migrations, int fromVersion) {
		for (Map.Entry<Integer, String> migration : migrations.tailMap(fromVersion, false).entrySet()) {
			StringBuilder script = new StringBuilder();
			for (String line : readAsset(context, MIGRATIONS + "/" + migration.getValue()).split("\n")) {
				if (!line.trim().startsWith("--")) {
					script.append(line).append('\n');
				}
			}
			for (String statement : script.toString().split(";")) {
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
		}
	}

	private static String readAsset(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read assets/" + path, e);
		}
	}
}
