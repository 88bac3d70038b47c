package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Stands in for the phone's contacts provider (authority "com.android.contacts"), which Robolectric
 * lacks: the tables and columns the app reads and writes, kept in an in-memory SQLite database that
 * only the test or run fills (through the same inserts the app uses).
 * - raw_contacts: _id, contact_id (= _id), account_name, account_type, display_name, sort_key, deleted;
 *   insert gives content://com.android.contacts/raw_contacts/ID.
 * - data: _id, raw_contact_id, mimetype, is_primary, is_super_primary, data1..data15; a name row
 *   (vnd.android.cursor.item/name) sets its raw contact's display_name and sort_key.
 * - queries: data, data/# (all data rows with contact_id, display_name, sort_key, photo_id),
 *   data/phones, data/phones/# (the phone rows; number = data1), data/emails,
 *   contacts, contacts/# (_id, display_name, sort_key, photo_id, has_phone_number),
 *   raw_contacts, raw_contacts/#; contacts/#/photo answers an empty cursor (no photos).
 * - update / delete on data, data/#, raw_contacts, raw_contacts/# with the caller's selection.
 * A "COLLATE LOCALIZED" in a sort order (the phone's own collation) is read as COLLATE NOCASE.
 */
public class PhoneContactsProvider extends ContentProvider {

	public static final String AUTHORITY = "com.android.contacts";

	private static final String NAME_TYPE = "vnd.android.cursor.item/name";
	private static final String PHONE_TYPE = "vnd.android.cursor.item/phone_v2";
	private static final String EMAIL_TYPE = "vnd.android.cursor.item/email_v2";

	private static final int DATA = 1, DATA_ID = 2, PHONES = 3, PHONES_ID = 4, EMAILS = 5, CONTACTS = 6,
			CONTACTS_ID = 7, CONTACT_PHOTO = 8, RAW = 9, RAW_ID = 10;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "data", DATA);
		MATCHER.addURI(AUTHORITY, "data/#", DATA_ID);
		MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(AUTHORITY, "data/phones/#", PHONES_ID);
		MATCHER.addURI(AUTHORITY, "data/emails", EMAILS);
		MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(AUTHORITY, "contacts/#", CONTACTS_ID);
		MATCHER.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
		MATCHER.addURI(AUTHORITY, "raw_contacts", RAW);
		MATCHER.addURI(AUTHORITY, "raw_contacts/#", RAW_ID);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new Helper(getContext());
		return true;
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, null, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
					+ " account_name TEXT, account_type TEXT, display_name TEXT, sort_key TEXT, deleted INTEGER DEFAULT 0)");
			StringBuilder cols = new StringBuilder();
			for (int i = 1; i <= 15; i++) {
				cols.append(", data").append(i).append(" TEXT");
			}
			db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
					+ " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0" + cols + ")");
			db.execSQL("CREATE VIEW data_view AS SELECT d.*, r.contact_id AS contact_id, r.display_name AS display_name,"
					+ " r.sort_key AS sort_key, r.account_name AS account_name, r.account_type AS account_type,"
					+ " NULL AS photo_id, d.data1 AS number"
					+ " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE r.deleted = 0");
			db.execSQL("CREATE VIEW contacts_view AS SELECT r.contact_id AS _id, r.display_name AS display_name,"
					+ " r.sort_key AS sort_key, NULL AS photo_id, EXISTS (SELECT 1 FROM data d WHERE d.raw_contact_id = r._id"
					+ " AND d.mimetype = '" + PHONE_TYPE + "') AS has_phone_number FROM raw_contacts r WHERE r.deleted = 0");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		if (match == CONTACT_PHOTO) {
			return new MatrixCursor(projection == null ? new String[] { "data15" } : projection);
		}
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (match) {
		case DATA:
			qb.setTables("data_view");
			break;
		case DATA_ID:
			qb.setTables("data_view");
			qb.appendWhere("_id = " + ContentUris.parseId(uri));
			break;
		case PHONES:
			qb.setTables("data_view");
			qb.appendWhere("mimetype = '" + PHONE_TYPE + "'");
			break;
		case PHONES_ID:
			qb.setTables("data_view");
			qb.appendWhere("mimetype = '" + PHONE_TYPE + "' AND _id = " + ContentUris.parseId(uri));
			break;
		case EMAILS:
			qb.setTables("data_view");
			qb.appendWhere("mimetype = '" + EMAIL_TYPE + "'");
			break;
		case CONTACTS:
			qb.setTables("contacts_view");
			break;
		case CONTACTS_ID:
			qb.setTables("contacts_view");
			qb.appendWhere("_id = " + ContentUris.parseId(uri));
			break;
		case RAW:
			qb.setTables("raw_contacts");
			break;
		case RAW_ID:
			qb.setTables("raw_contacts");
			qb.appendWhere("_id = " + ContentUris.parseId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (sortOrder != null) {
			sortOrder = sortOrder.replace("COLLATE LOCALIZED", "COLLATE NOCASE");
		}
		Cursor c = qb.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
		Uri result;
		switch (MATCHER.match(uri)) {
		case RAW: {
			long id = db.insert("raw_contacts", "account_name", v);
			ContentValues c = new ContentValues();
			c.put("contact_id", id);
			// Each raw contact here becomes its own contact, with contact_id set to its own _id.
			// The platform contacts provider instead merges raw contacts it judges to be the same
			// person under one shared contact.
			db.update("raw_contacts", c, "_id = ?", new String[] { String.valueOf(id) });
			result = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/raw_contacts"), id);
			break;
		}
		case DATA: {
			long id = db.insert("data", "mimetype", v);
			if (NAME_TYPE.equals(v.getAsString("mimetype"))) {
				setName(db, v);
			}
			result = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/data"), id);
			break;
		}
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	/** The display name is data1, else given name (data2) and family name (data3) joined. */
	private static void setName(SQLiteDatabase db, ContentValues v) {
		String name = v.getAsString("data1");
		if (name == null || name.isEmpty()) {
			String given = v.getAsString("data2");
			String family = v.getAsString("data3");
			name = ((family == null ? "" : family) + (given == null ? "" : given)).trim();
		}
		ContentValues c = new ContentValues();
		c.put("display_name", name);
		c.put("sort_key", name);
		db.update("raw_contacts", c, "_id = ?", new String[] { String.valueOf(v.getAsLong("raw_contact_id")) });
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = table(uri);
		String where = where(uri, selection);
		// An update to a name data row here leaves the raw contact's display_name and sort_key as
		// they were. The platform provider recomputes them from the changed name.
		int n = helper.getWritableDatabase().update(table, values, where, selectionArgs);
		if (n > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = table(uri);
		String where = where(uri, selection);
		// Rows are removed outright here. The platform provider, when the caller is not a sync
		// adapter, only marks the raw contact deleted = 1, and the row stays until a sync adapter
		// removes it.
		int n = helper.getWritableDatabase().delete(table, where, selectionArgs);
		if (n > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return n;
	}

	private static String table(Uri uri) {
		switch (MATCHER.match(uri)) {
		case DATA:
		case DATA_ID:
			return "data";
		case RAW:
		case RAW_ID:
			return "raw_contacts";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String where(Uri uri, String selection) {
		int match = MATCHER.match(uri);
		if (match == DATA_ID || match == RAW_ID) {
			String id = "_id = " + ContentUris.parseId(uri);
			return selection == null || selection.isEmpty() ? id : id + " AND (" + selection + ")";
		}
		return selection;
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case PHONES:
			return "vnd.android.cursor.dir/phone_v2";
		case PHONES_ID:
			return PHONE_TYPE;
		case CONTACTS:
			return "vnd.android.cursor.dir/contact";
		case CONTACTS_ID:
			return "vnd.android.cursor.item/contact";
		case RAW:
			return "vnd.android.cursor.dir/raw_contact";
		case RAW_ID:
			return "vnd.android.cursor.item/raw_contact";
		default:
			return "vnd.android.cursor.dir/data";
		}
	}
}
