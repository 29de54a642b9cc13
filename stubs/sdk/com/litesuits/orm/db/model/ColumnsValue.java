// Stand-in for LiteOrm's ColumnsValue (LiteOrm is served by no registry): the column values an
// update writes.
package com.litesuits.orm.db.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ColumnsValue {
	private final Map<String, Object> values;

	public ColumnsValue(Map<String, Object> values) {
		this.values = new LinkedHashMap<String, Object>(values);
	}

	public Map<String, Object> getValues() {
		return values;
	}
}
