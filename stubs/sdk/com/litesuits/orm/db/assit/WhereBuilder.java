// Stand-in for LiteOrm's WhereBuilder (LiteOrm is served by no registry): a WHERE clause on a
// stored class's table; values are kept apart and bound as arguments.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final Class<?> tableClass;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	public WhereBuilder(Class<?> tableClass) {
		this.tableClass = tableClass;
	}

	public static WhereBuilder create(Class<?> tableClass) {
		return new WhereBuilder(tableClass);
	}

	public WhereBuilder equals(String column, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('"').append(column).append("\"=?");
		args.add(toArg(value));
		return this;
	}

	public Class<?> getTableClass() {
		return tableClass;
	}

	/** The clause without "WHERE", or null when no condition was added. */
	public String getWhere() {
		return where.length() == 0 ? null : where.toString();
	}

	public String[] getWhereArgs() {
		return args.isEmpty() ? null : args.toArray(new String[args.size()]);
	}

	private static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		return String.valueOf(value);
	}
}
