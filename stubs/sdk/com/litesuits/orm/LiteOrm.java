// Stand-in for LiteSuits LiteOrm (served by no registry): stores @Table classes in one SQLite file
// per name, one table per class, one column per non-static field, and reads rows back by reflection.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each class to a table on first use: table() reads the non-static fields of the class and
 * its superclasses into a TableInfo, runs CREATE TABLE IF NOT EXISTS and caches the result, and
 * every save, query, update and delete goes through it. put() stores booleans as 1 or 0 and
 * anything not a number, boolean or String as Gson JSON text; select() builds each object with
 * newInstance() and fills its fields through read(). An auto-increment key that is null or 0 is
 * left out of the insert.
 */
public class LiteOrm {
	private static final Gson GSON = new Gson();

	private final SQLiteDatabase db;
	private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

	private LiteOrm(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public static LiteOrm newSingleInstance(Context context, String dbName) {
		return new LiteOrm(context, dbName);
	}

	public <T> ArrayList<T> query(Class<T> cls) {
		return select(cls, null, null);
	}

	public <T> ArrayList<T> query(QueryBuilder<T> builder) {
		WhereBuilder where = builder.getWhereBuilder();
		return select(builder.getTableClass(), where.getWhere(), where.getWhereArgs());
	}

	public long queryCount(Class<?> cls) {
		return DatabaseUtils.queryNumEntries(db, table(cls).quotedName);
	}

	/** Inserts the object, or replaces the row with the same primary key. */
	public long save(Object entity) {
		return insertRow(entity, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public <T> int save(Collection<T> entities) {
		db.beginTransaction();
		try {
			for (T entity : entities) {
				save(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return entities.size();
	}

	public long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
		return insertRow(entity, conflict(conflictAlgorithm));
	}

	public int update(WhereBuilder where, ColumnsValue columnsValue, ConflictAlgorithm conflictAlgorithm) {
		TableInfo info = table(where.getTableClass());
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : columnsValue.getValues().entrySet()) {
			put(values, quote(entry.getKey()), entry.getValue());
		}
		return db.updateWithOnConflict(info.quotedName, values, where.getWhere(), where.getWhereArgs(),
				conflict(conflictAlgorithm));
	}

	public int delete(WhereBuilder where) {
		return db.delete(table(where.getTableClass()).quotedName, where.getWhere(), where.getWhereArgs());
	}

	/** Deletes every row of the class's table. */
	public int delete(Class<?> cls) {
		return db.delete(table(cls).quotedName, null, null);
	}

	public int deleteAll(Class<?> cls) {
		return delete(cls);
	}

	private long insertRow(Object entity, int conflict) {
		TableInfo info = table(entity.getClass());
		ContentValues values = new ContentValues();
		for (Field field : info.columns) {
			Object value = get(field, entity);
			if (field == info.key && info.autoKey && (value == null || ((Number) value).longValue() == 0)) {
				continue;
			}
			put(values, quote(field.getName()), value);
		}
		String nullColumn = info.key != null ? quote(info.key.getName()) : null;
		long rowId = db.insertWithOnConflict(info.quotedName, nullColumn, values, conflict);
		if (rowId != -1 && info.autoKey) {
			Class<?> type = info.key.getType();
			set(info.key, entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
		}
		return rowId;
	}

	private <T> ArrayList<T> select(Class<T> cls, String where, String[] whereArgs) {
		TableInfo info = table(cls);
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = db.query(info.quotedName, null, where, whereArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				T entity = newInstance(cls);
				for (Field field : info.columns) {
					int index = cursor.getColumnIndex(field.getName());
					if (index < 0 || (cursor.isNull(index) && field.getType().isPrimitive())) {
						continue;
					}
					set(field, entity, read(cursor, index, field));
				}
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Describes the class's table, creating the table on first use. */
	private synchronized TableInfo table(Class<?> cls) {
		TableInfo info = tables.get(cls);
		if (info == null) {
			info = new TableInfo(cls);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.quotedName).append(" (");
			for (int i = 0; i < info.columns.size(); i++) {
				Field field = info.columns.get(i);
				sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
				if (field == info.key) {
					sql.append(info.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			// Only a missing table is created: an existing one is never altered here, so a field
			// added to a class later has no column and select() skips it, whereas LiteOrm itself
			// adds such columns.
			db.execSQL(sql.append(')').toString());
			tables.put(cls, info);
		}
		return info;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else if (value instanceof String) {
			values.put(column, (String) value);
		} else {
			values.put(column, GSON.toJson(value));
		}
	}

	private static Object read(Cursor cursor, int index, Field field) {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			return null;
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getLong(index) != 0;
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == String.class) {
			return cursor.getString(index);
		}
		return GSON.fromJson(cursor.getString(index), field.getGenericType());
	}

	private static int conflict(ConflictAlgorithm conflictAlgorithm) {
		return conflictAlgorithm == ConflictAlgorithm.Fail ? SQLiteDatabase.CONFLICT_FAIL : SQLiteDatabase.CONFLICT_ABORT;
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}

	/** Builds an object through its shortest constructor, given zero values; the fields are set after. */
	private static <T> T newInstance(Class<T> cls) {
		Constructor<?> shortest = null;
		for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
			if (shortest == null || constructor.getParameterTypes().length < shortest.getParameterTypes().length) {
				shortest = constructor;
			}
		}
		Class<?>[] types = shortest.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
		}
		try {
			shortest.setAccessible(true);
			return cls.cast(shortest.newInstance(args));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create " + cls.getName(), e);
		}
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Field field, Object entity, Object value) {
		try {
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class TableInfo {
		final String quotedName;
		final List<Field> columns = new ArrayList<Field>();
		Field key;
		boolean autoKey;

		TableInfo(Class<?> cls) {
			Table table = cls.getAnnotation(Table.class);
			quotedName = quote(table != null ? table.value() : cls.getSimpleName());
			for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
						continue;
					}
					field.setAccessible(true);
					columns.add(field);
					PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
					if (primaryKey != null && key == null) {
						key = field;
						autoKey = primaryKey.value() == AssignType.AUTO_INCREMENT;
					}
				}
			}
		}
	}
}
