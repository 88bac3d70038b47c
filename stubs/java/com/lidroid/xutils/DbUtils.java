// Stand-in for the xUtils library's DbUtils (com.lidroid.xutils.DbUtils): a small ORM over
// android.database.sqlite. One table per entity class (the class name with '.' as '_'), one
// column per non-static, non-transient field of a simple type; the field "id" (or "_id") is the
// primary key, auto-numbered when it is an int/long. Tables are created when first used; values
// always travel as bound parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
	private static final Map<String, DbUtils> DAOS = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;

	/** Called when the stored schema version differs from the requested one. */
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
			DbUpgradeListener listener) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		DbUtils dao = DAOS.get(path);
		if (dao != null && dao.db.isOpen()) {
			return dao;
		}
		context.getDatabasePath(dbName).getParentFile().mkdirs();
		dao = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		DAOS.put(path, dao);
		int old = dao.db.getVersion();
		if (old != dbVersion) {
			if (old != 0) {
				if (listener != null) {
					listener.onUpgrade(dao, old, dbVersion);
				} else {
					dao.dropAllTables();
				}
			}
			dao.db.setVersion(dbVersion);
		}
		return dao;
	}

	public void dropTable(Class<?> entityType) throws DbException {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + quote(tableName(entityType)));
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** Updates the row with the entity's id when there is one, else inserts and sets the new id. */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			Mapping m = mapping(entity.getClass());
			Object id = m.id.get(entity);
			boolean hasId = id != null && !(m.autoId && ((Number) id).longValue() == 0);
			if (hasId) {
				int n = db.update(quote(m.table), m.values(entity, false), quote(m.id.getName()) + "=?",
						new String[] { String.valueOf(id) });
				if (n > 0) {
					return;
				}
			}
			long rowId = db.insertOrThrow(quote(m.table), null, m.values(entity, !m.autoId || hasId));
			if (m.autoId && !hasId) {
				m.id.set(entity, m.id.getType() == int.class || m.id.getType() == Integer.class ? (Object) (int) rowId
						: (Object) rowId);
			}
		} catch (RuntimeException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		try {
			// Because this stub creates the table on the way, it returns an empty list for an
			// entity never stored; xUtils' findAll returns null when the table does not exist.
			Mapping m = mapping(selector.getEntityType());
			String sql = "SELECT * FROM " + quote(m.table)
					+ (selector.getWhere().length() > 0 ? " WHERE " + selector.getWhere() : "");
			List<T> list = new ArrayList<T>();
			Cursor c = db.rawQuery(sql, selector.getArgs());
			try {
				while (c.moveToNext()) {
					list.add((T) m.read(c));
				}
			} finally {
				c.close();
			}
			return list;
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	// ---- internals ----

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

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static String tableName(Class<?> type) {
		return type.getName().replace('.', '_');
	}

	private Mapping mapping(Class<?> type) {
		Mapping m = Mapping.of(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(m.table)).append(" (")
				.append(quote(m.id.getName())).append(m.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT"
						: " TEXT PRIMARY KEY");
		for (Field f : m.columns) {
			sql.append(", ").append(quote(f.getName())).append(' ').append(Mapping.sqlType(f.getType()));
		}
		db.execSQL(sql.append(')').toString());
		return m;
	}

	/** How one entity class maps onto its table. */
	private static final class Mapping {
		private static final Map<Class<?>, Mapping> CACHE = new HashMap<Class<?>, Mapping>();

		final Class<?> type;
		final String table;
		final Field id;
		final boolean autoId;
		final List<Field> columns = new ArrayList<Field>();

		private Mapping(Class<?> type) {
			this.type = type;
			table = tableName(type);
			Field idField = null;
			for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
				for (Field f : k.getDeclaredFields()) {
					int mod = f.getModifiers();
					// Annotations are not read in this stub, so a field that xUtils would skip for
					// its @Transient annotation becomes a column here.
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
							|| sqlType(f.getType()) == null) {
						continue;
					}
					f.setAccessible(true);
					// Only the names id and _id make the key here; xUtils also accepts a field
					// marked with its @Id annotation.
					if (idField == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
						idField = f;
					} else {
						columns.add(f);
					}
				}
			}
			if (idField == null) {
				throw new IllegalStateException("the entity " + type.getName() + " has no id or _id field");
			}
			id = idField;
			Class<?> it = id.getType();
			autoId = it == int.class || it == Integer.class || it == long.class || it == Long.class;
		}

		static synchronized Mapping of(Class<?> type) {
			Mapping m = CACHE.get(type);
			if (m == null) {
				m = new Mapping(type);
				CACHE.put(type, m);
			}
			return m;
		}

		/** The column type of a field type, null when the field is not stored. */
		static String sqlType(Class<?> t) {
			if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
					|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
					|| t == Boolean.class || Date.class.isAssignableFrom(t)) {
				return "INTEGER";
			}
			if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
				return "REAL";
			}
			if (t == String.class || t == char.class || t == Character.class) {
				return "TEXT";
			}
			// Fields of any other type, byte[] among them, are not stored by this stub; xUtils
			// keeps byte[] fields as BLOB columns.
			return null;
		}

		ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
			ContentValues cv = new ContentValues();
			if (withId) {
				put(cv, id.getName(), id.get(entity));
			}
			for (Field f : columns) {
				put(cv, f.getName(), f.get(entity));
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
			} else if (v instanceof Float || v instanceof Double) {
				cv.put(key, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				cv.put(key, ((Number) v).longValue());
			} else {
				cv.put(key, String.valueOf(v));
			}
		}

		Object read(Cursor c) throws ReflectiveOperationException {
			java.lang.reflect.Constructor<?> k = type.getDeclaredConstructor();
			k.setAccessible(true);
			Object obj = k.newInstance();
			set(obj, id, c);
			for (Field f : columns) {
				set(obj, f, c);
			}
			return obj;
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
				f.set(obj, c.getInt(i) != 0);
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
			} else {
				f.set(obj, c.getString(i));
			}
		}
	}
}
