// Stand-in for the afinal library's DbModel (net.tsz.afinal.db.sqlite.DbModel): one result row
// of a raw SQL query, read by column name.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public void set(String column, Object value) {
		values.put(column, value);
	}

	public int getInt(String column) {
		Object v = values.get(column);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		return v == null ? 0 : Integer.parseInt(String.valueOf(v).trim());
	}
}
