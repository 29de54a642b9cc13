// Stand-in for LiteOrm's QueryBuilder (LiteOrm is served by no registry): selects rows of a stored
// class's table.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
	private final Class<T> tableClass;
	private final WhereBuilder whereBuilder;

	public QueryBuilder(Class<T> tableClass) {
		this.tableClass = tableClass;
		this.whereBuilder = new WhereBuilder(tableClass);
	}

	public QueryBuilder<T> whereEquals(String column, Object value) {
		whereBuilder.equals(column, value);
		return this;
	}

	public Class<T> getTableClass() {
		return tableClass;
	}

	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}
}
