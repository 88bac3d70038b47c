// Stand-in for the xUtils library's Selector (com.lidroid.xutils.db.sqlite.Selector):
// a query on one entity table, "where col op value [and col op value ...]"; values are bound.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** op is a SQL comparison such as "=", "<>", "<", "like". */
	public Selector where(String columnName, String op, Object value) {
		where.setLength(0);
		args.clear();
		return add(columnName, op, value);
	}

	public Selector and(String columnName, String op, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		return add(columnName, op, value);
	}

	private Selector add(String columnName, String op, Object value) {
		where.append('"').append(columnName.replace("\"", "\"\"")).append("\" ");
		if (value == null) {
			where.append("=".equals(op) ? "IS NULL" : "IS NOT NULL");
		} else {
			where.append(op).append(" ?");
			args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The condition text (without WHERE), empty when there is none. */
	public String getWhere() {
		return where.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[0]);
	}
}
