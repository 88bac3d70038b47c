// Stand-in for the afinal library's FinalDb (net.tsz.afinal.FinalDb): a small ORM over
// android.database.sqlite. One table per entity class (named by @Table, else the class name with
// '.' as '_'), one column per field of a simple type that is not static, transient or @Transient; the field
// "id" (or "_id") is the primary key, auto-numbered when it is an int/long. Tables are created
// when first used. Values always travel as bound parameters; the where/order texts are the
// callers'.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.db.sqlite.DbModel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {
	private static final String TAG = "FinalDb";
	private static final Map<String, FinalDb> DAOS = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final DaoConfig config;
	private final String path;

	/** Called when the stored schema version differs from the requested one. */
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	/** The settings a FinalDb was created with. */
	public static class DaoConfig {
		private final int dbVersion;
		private final boolean debug;

		DaoConfig(int dbVersion, boolean debug) {
			this.dbVersion = dbVersion;
			this.debug = debug;
		}

		public int getDbVersion() {
			return dbVersion;
		}
	}

	/** dbVersion < 0: keep whatever version the file has (no upgrade step). */
	private FinalDb(String path, int dbVersion, boolean debug, DbUpdateListener listener) {
		this.path = path;
		File f = new File(path);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		db = SQLiteDatabase.openOrCreateDatabase(f, null);
		int old = db.getVersion();
		if (dbVersion >= 0 && old != dbVersion) {
			if (old != 0) {
				if (listener != null) {
					listener.onUpgrade(db, old, dbVersion);
				} else {
					dropAllTables();
				}
			}
			db.setVersion(dbVersion);
		}
		config = new DaoConfig(db.getVersion(), debug);
	}

	/**
	 * targetDirectory + dbName (an empty dbName means targetDirectory is the file itself), opened
	 * as it is, e.g. a database file copied in from the assets.
	 */
	public static FinalDb create(Context context, String targetDirectory, String dbName) {
		return open(context, join(targetDirectory, dbName), -1, false, null);
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener dbUpdateListener) {
		return open(context, dbName, dbVersion, isDebug, dbUpdateListener);
	}

	public static FinalDb create(Context context, String targetDirectory, String dbName, boolean isDebug,
			int dbVersion, DbUpdateListener dbUpdateListener) {
		return open(context, join(targetDirectory, dbName), dbVersion, isDebug, dbUpdateListener);
	}

	private static String join(String dir, String name) {
		if (name == null || name.length() == 0) {
			return dir;
		}
		return new File(dir, name).getPath();
	}

	private static synchronized FinalDb open(Context context, String name, int dbVersion, boolean debug,
			DbUpdateListener listener) {
		String path = resolve(context, name);
		FinalDb dao = DAOS.get(path);
		if (dao == null || !dao.db.isOpen()) {
			dao = new FinalDb(path, dbVersion, debug, listener);
			DAOS.put(path, dao);
		}
		return dao;
	}

	/**
	 * A plain name lives in the app's database folder. An absolute path is used as given, except
	 * that the device path /data/data/<package>/ is mapped onto this context's data folder when
	 * that device folder does not exist here.
	 */
	private static String resolve(Context context, String name) {
		if (!name.startsWith("/")) {
			return context.getDatabasePath(name).getAbsolutePath();
		}
		String devicePrefix = "/data/data/" + context.getPackageName() + "/";
		if (name.startsWith(devicePrefix) && !new File(devicePrefix).isDirectory()) {
			String dataDir = context.getApplicationInfo().dataDir;
			if (dataDir == null) {
				dataDir = context.getDatabasePath("x").getParentFile().getParent();
			}
			return new File(dataDir, name.substring(devicePrefix.length())).getAbsolutePath();
		}
		return name;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public DaoConfig getConfig() {
		return config;
	}

	public void close() {
		synchronized (FinalDb.class) {
			DAOS.remove(path);
		}
		db.close();
	}

	// ---- writing ----

	/** Inserts the entity; an auto-numbered id is left to the database. */
	public void save(Object entity) {
		TableInfo t = table(entity.getClass());
		ContentValues values = t.values(entity, !t.autoId);
		debug("insert into " + t.name + " " + values);
		db.insert(t.name, null, values);
	}

	/** Updates the row with the entity's id. */
	public void update(Object entity) {
		TableInfo t = table(entity.getClass());
		ContentValues values = t.values(entity, false);
		debug("update " + t.name + " " + values);
		db.update(t.name, values, quote(t.id.getName()) + "=?", new String[] { String.valueOf(t.getId(entity)) });
	}

	/** Updates every row matching strWhere with all fields of the entity except the id. */
	public void update(Object entity, String strWhere) {
		TableInfo t = table(entity.getClass());
		ContentValues values = t.values(entity, false);
		debug("update " + t.name + " " + values + " where " + strWhere);
		db.update(t.name, values, emptyToNull(strWhere), null);
	}

	/** Deletes the row with the entity's id. */
	public void delete(Object entity) {
		TableInfo t = table(entity.getClass());
		db.delete(t.name, quote(t.id.getName()) + "=?", new String[] { String.valueOf(t.getId(entity)) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		TableInfo t = table(clazz);
		debug("delete from " + t.name + " where " + strWhere);
		db.delete(t.name, emptyToNull(strWhere), null);
	}

	public void deleteAll(Class<?> clazz) {
		db.delete(table(clazz).name, null, null);
	}

	public void dropTable(Class<?> clazz) {
		db.execSQL("DROP TABLE IF EXISTS " + quote(tableName(clazz)));
	}

	/** Runs one SQL statement as written. */
	public void exeSqlText(String sql) {
		debug(sql);
		db.execSQL(sql);
	}

	// ---- reading ----

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	/** orderBy is an ORDER BY text such as "date desc". */
	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return findAllByWhere(clazz, null, orderBy);
	}

	/** Ordered by one column, ascOrDesc being "asc" or "desc". */
	public <T> List<T> findAll(Class<T> clazz, String orderColumn, String ascOrDesc) {
		return findAllByWhere(clazz, null, orderColumn + " " + ascOrDesc);
	}

	/**
	 * strWhere is the condition after WHERE; a text that itself starts with ORDER BY, GROUP BY
	 * or LIMIT is appended as it is.
	 */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		TableInfo t = table(clazz);
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(t.name));
		appendWhere(sql, strWhere);
		if (orderBy != null && orderBy.trim().length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return query(clazz, sql.toString(), null);
	}

	/** Rows matching strWhere (may be null), ordered by one column, then a limit text such as "limit 50". */
	public <T> List<T> findWhereByLimit(Class<T> clazz, String strWhere, String orderColumn, String ascOrDesc,
			String limit) {
		TableInfo t = table(clazz);
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(t.name));
		appendWhere(sql, strWhere);
		if (orderColumn != null && orderColumn.length() > 0) {
			sql.append(" ORDER BY ").append(orderColumn).append(' ').append(ascOrDesc == null ? "" : ascOrDesc);
		}
		if (limit != null) {
			sql.append(' ').append(limit);
		}
		return query(clazz, sql.toString(), null);
	}

	/** The first row of a raw query, or null when it has none. */
	public DbModel findDbModelBySQL(String strSQL) {
		debug(strSQL);
		Cursor c = db.rawQuery(strSQL, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			DbModel m = new DbModel();
			for (int i = 0; i < c.getColumnCount(); i++) {
				m.set(c.getColumnName(i), cell(c, i));
			}
			return m;
		} finally {
			c.close();
		}
	}

	// ---- internals ----

	private static void appendWhere(StringBuilder sql, String strWhere) {
		if (strWhere == null || strWhere.trim().length() == 0) {
			return;
		}
		String w = strWhere.trim().toLowerCase();
		if (w.startsWith("order by") || w.startsWith("group by") || w.startsWith("limit")) {
			sql.append(' ').append(strWhere);
		} else {
			sql.append(" WHERE ").append(strWhere);
		}
	}

	private static String emptyToNull(String s) {
		return s == null || s.trim().length() == 0 ? null : s;
	}

	private static Object cell(Cursor c, int i) {
		switch (c.getType(i)) {
		case Cursor.FIELD_TYPE_INTEGER:
			return c.getLong(i);
		case Cursor.FIELD_TYPE_FLOAT:
			return c.getDouble(i);
		case Cursor.FIELD_TYPE_NULL:
			return null;
		case Cursor.FIELD_TYPE_BLOB:
			return c.getBlob(i);
		default:
			return c.getString(i);
		}
	}

	private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
		debug(sql);
		TableInfo t = table(clazz);
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(t.read(clazz, c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	private void dropAllTables() {
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence'"
				+ " AND name<>'android_metadata'", null);
		try {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		for (String n : names) {
			db.execSQL("DROP TABLE IF EXISTS " + quote(n));
		}
	}

	private void debug(String msg) {
		if (config.debug) {
			Log.d(TAG, msg);
		}
	}

	static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	static String tableName(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		if (t != null && t.name().length() > 0) {
			return t.name();
		}
		return clazz.getName().replace('.', '_');
	}

	/** The table for clazz, created first if the database lacks it. */
	private TableInfo table(Class<?> clazz) {
		TableInfo t = TableInfo.of(clazz);
		Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { t.name });
		boolean exists;
		try {
			exists = c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
		if (!exists) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(t.name)).append(" (");
			sql.append(quote(t.id.getName())).append(t.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" :
					" " + sqlType(t.id.getType()) + " PRIMARY KEY");
			for (Field f : t.columns) {
				sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
			}
			sql.append(')');
			debug(sql.toString());
			db.execSQL(sql.toString());
		}
		return t;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	/** How one entity class maps onto its table. */
	private static final class TableInfo {
		private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

		final String name;
		final Field id;
		final boolean autoId;
		final List<Field> columns = new ArrayList<Field>();

		private TableInfo(Class<?> clazz) {
			name = tableName(clazz);
			Field idField = null;
			for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
				for (Field f : k.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !simple(f.getType())
							|| f.isAnnotationPresent(Transient.class)) {
						continue;
					}
					f.setAccessible(true);
					if (idField == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
						idField = f;
					} else {
						columns.add(f);
					}
				}
			}
			if (idField == null) {
				throw new IllegalStateException("the entity " + clazz.getName() + " has no id or _id field");
			}
			id = idField;
			Class<?> it = id.getType();
			autoId = it == int.class || it == Integer.class || it == long.class || it == Long.class;
		}

		static synchronized TableInfo of(Class<?> clazz) {
			TableInfo t = CACHE.get(clazz);
			if (t == null) {
				t = new TableInfo(clazz);
				CACHE.put(clazz, t);
			}
			return t;
		}

		private static boolean simple(Class<?> type) {
			return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
					|| type == Boolean.class || type == Character.class || Date.class.isAssignableFrom(type);
		}

		Object getId(Object entity) {
			try {
				return id.get(entity);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		/** The entity's column values; withId adds the id (needed when it is not auto-numbered). */
		ContentValues values(Object entity, boolean withId) {
			ContentValues cv = new ContentValues();
			try {
				if (withId) {
					put(cv, id.getName(), id.get(entity));
				}
				for (Field f : columns) {
					put(cv, f.getName(), f.get(entity));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return cv;
		}

		private static void put(ContentValues cv, String key, Object v) {
			if (v == null) {
				cv.putNull(key);
			} else if (v instanceof Boolean) {
				cv.put(key, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Date) {
				cv.put(key, ((Date) v).getTime());
			} else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
				cv.put(key, ((Number) v).longValue());
			} else if (v instanceof Number) {
				cv.put(key, ((Number) v).doubleValue());
			} else {
				cv.put(key, String.valueOf(v));
			}
		}

		<T> T read(Class<T> clazz, Cursor c) {
			try {
				java.lang.reflect.Constructor<T> k = clazz.getDeclaredConstructor();
				k.setAccessible(true);
				T obj = k.newInstance();
				set(obj, id, c);
				for (Field f : columns) {
					set(obj, f, c);
				}
				return obj;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot build " + clazz.getName(), e);
			}
		}

		private static void set(Object obj, Field f, Cursor c) throws IllegalAccessException {
			int i = c.getColumnIndex(f.getName());
			if (i < 0 || c.isNull(i)) {
				return;
			}
			Class<?> t = f.getType();
			if (t == int.class || t == Integer.class) {
				f.set(obj, c.getInt(i));
			} else if (t == long.class || t == Long.class) {
				f.set(obj, c.getLong(i));
			} else if (t == short.class || t == Short.class) {
				f.set(obj, c.getShort(i));
			} else if (t == byte.class || t == Byte.class) {
				f.set(obj, (byte) c.getInt(i));
			} else if (t == boolean.class || t == Boolean.class) {
				String s = c.getString(i);
				f.set(obj, "1".equals(s) || "true".equalsIgnoreCase(s));
			} else if (t == float.class || t == Float.class) {
				f.set(obj, c.getFloat(i));
			} else if (t == double.class || t == Double.class) {
				f.set(obj, c.getDouble(i));
			} else if (t == char.class || t == Character.class) {
				String s = c.getString(i);
				if (s.length() > 0) {
					f.set(obj, s.charAt(0));
				}
			} else if (Date.class.isAssignableFrom(t)) {
				f.set(obj, new Date(c.getLong(i)));
			} else if (t == String.class) {
				f.set(obj, c.getString(i));
			}
		}
	}
}
