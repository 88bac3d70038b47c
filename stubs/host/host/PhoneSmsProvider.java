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
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the phone's telephony providers (authorities "sms", "mms", "mms-sms") and call log
 * (authority "call_log"), which Robolectric lacks. One in-memory SQLite database with the phone's
 * tables and the columns the app uses, filled only by the test or run (through the same inserts the
 * phone's own apps would make):
 * - threads (_id, date, message_count, recipient_ids = space-separated canonical_addresses ids,
 *   snippet, read), canonical_addresses (_id, address);
 * - sms (_id, thread_id, address, person, date, date_sent, read, status, type, subject, body, seen):
 *   query sms, sms/#, sms/inbox|sent; insert sms (thread_id from the address when absent) gives
 *   content://sms/ID; update sms[/inbox|sent], delete sms/#;
 * - pdu (_id, thread_id, date in seconds, msg_box, read, sub, sub_cs, st, m_type, ct_t), addr (_id,
 *   msg_id, address, type, charset), part (_id, mid, seq, ct, name, chset, cd, fn, cid, cl, ctt_s,
 *   ctt_t, _data, text; the column order the phone has): query/insert mms, mms/#, mms/inbox,
 *   mms/#/addr, mms/#/part (a media part gets a _data file of the provider's), mms/part; openFile
 *   mms/part/# reads or writes the part's _data file, or reads its text;
 * - mms-sms/conversations?simple=true: like the phone, SELECT projection FROM threads [WHERE
 *   selection] ORDER BY date DESC (the app passes a whole statement ending in "--" as projection);
 *   mms-sms/conversations/# delete removes a thread with its messages; mms-sms/canonical-addresses;
 *   mms-sms/threadID?recipient=...: the thread of exactly those recipients, made when absent;
 * - call_log/calls (_id, number, date, duration, type, name, new, numbertype, numberlabel): query,
 *   insert, update, delete, calls/#.
 * Writes notify content://mms-sms/conversations/THREAD (and the written uri).
 */
public class PhoneSmsProvider extends ContentProvider {

	public static final String[] AUTHORITIES = { "sms", "mms", "mms-sms", "call_log" };

	private static final int SMS = 1, SMS_ID = 2, SMS_BOX = 3, MMS = 4, MMS_ID = 5, MMS_BOX = 6, MMS_ADDR = 7,
			MMS_PART = 8, PART = 9, PART_ID = 10, CONVERSATIONS = 11, CONVERSATION_ID = 12, CANONICAL = 13,
			THREAD_ID = 14, CALLS = 15, CALLS_ID = 16;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("sms", null, SMS);
		MATCHER.addURI("sms", "#", SMS_ID);
		MATCHER.addURI("sms", "inbox", SMS_BOX);
		MATCHER.addURI("sms", "sent", SMS_BOX);
		MATCHER.addURI("sms", "outbox", SMS_BOX);
		MATCHER.addURI("sms", "draft", SMS_BOX);
		MATCHER.addURI("mms", null, MMS);
		MATCHER.addURI("mms", "#", MMS_ID);
		MATCHER.addURI("mms", "inbox", MMS_BOX);
		MATCHER.addURI("mms", "sent", MMS_BOX);
		MATCHER.addURI("mms", "#/addr", MMS_ADDR);
		MATCHER.addURI("mms", "#/part", MMS_PART);
		MATCHER.addURI("mms", "part", PART);
		MATCHER.addURI("mms", "part/#", PART_ID);
		MATCHER.addURI("mms-sms", "conversations", CONVERSATIONS);
		MATCHER.addURI("mms-sms", "conversations/#", CONVERSATION_ID);
		MATCHER.addURI("mms-sms", "canonical-addresses", CANONICAL);
		MATCHER.addURI("mms-sms", "threadID", THREAD_ID);
		MATCHER.addURI("call_log", "calls", CALLS);
		MATCHER.addURI("call_log", "calls/#", CALLS_ID);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new Helper(getContext());
		return true;
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// The null name makes SQLiteOpenHelper keep the database in memory, so every row is
			// lost when the provider's process ends. The phone's providers keep theirs in a file.
			super(context, null, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER DEFAULT 0,"
					+ " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
					+ " read INTEGER DEFAULT 1, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
					+ " has_attachment INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
			db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
					+ " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0,"
					+ " status INTEGER DEFAULT -1, type INTEGER, reply_path_present INTEGER, subject TEXT, body TEXT,"
					+ " service_center TEXT, locked INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
					+ " date_sent INTEGER DEFAULT 0, msg_box INTEGER, read INTEGER DEFAULT 0, m_id TEXT, sub TEXT,"
					+ " sub_cs INTEGER, ct_t TEXT, m_type INTEGER, st INTEGER, m_size INTEGER, locked INTEGER DEFAULT 0,"
					+ " seen INTEGER DEFAULT 0, text_only INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, contact_id INTEGER,"
					+ " address TEXT, type INTEGER, charset INTEGER)");
			db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, seq INTEGER DEFAULT 0,"
					+ " ct TEXT, name TEXT, chset INTEGER, cd TEXT, fn TEXT, cid TEXT, cl TEXT, ctt_s INTEGER,"
					+ " ctt_t TEXT, _data TEXT, text TEXT)");
			db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
					+ " duration INTEGER, type INTEGER, name TEXT, new INTEGER DEFAULT 1, numbertype INTEGER,"
					+ " numberlabel TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	// ------------------------------------------------------------------ threads

	/** The canonical_addresses id of an address (spaces dropped), made when absent. */
	private long addressId(SQLiteDatabase db, String address) {
		String a = address.replace(" ", "");
		try (Cursor c = db.rawQuery("SELECT _id FROM canonical_addresses WHERE address=?", new String[] { a })) {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		}
		ContentValues v = new ContentValues();
		v.put("address", a);
		return db.insert("canonical_addresses", null, v);
	}

	/** The thread whose recipients are exactly these addresses, made when absent. */
	private long threadId(SQLiteDatabase db, List<String> addresses) {
		List<Long> ids = new ArrayList<Long>();
		for (String a : addresses) {
			long id = addressId(db, a);
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		Collections.sort(ids);
		String recipients = TextUtils.join(" ", ids);
		try (Cursor c = db.rawQuery("SELECT _id FROM threads WHERE recipient_ids=?", new String[] { recipients })) {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		}
		ContentValues v = new ContentValues();
		v.put("recipient_ids", recipients);
		v.put("date", System.currentTimeMillis());
		return db.insert("threads", null, v);
	}

	/** Recounts a thread from its messages (date, count, snippet, read); drops it when empty. */
	private void updateThread(SQLiteDatabase db, long threadId) {
		db.execSQL("UPDATE threads SET message_count=(SELECT count(*) FROM sms WHERE thread_id=?1)"
				+ "+(SELECT count(*) FROM pdu WHERE thread_id=?1) WHERE _id=?1", new Object[] { threadId });
		try (Cursor c = db.rawQuery("SELECT date, body, read FROM (SELECT date, body, read FROM sms WHERE thread_id=?1"
				+ " UNION ALL SELECT date*1000, sub, read FROM pdu WHERE thread_id=?1) ORDER BY date DESC LIMIT 1",
				new String[] { String.valueOf(threadId) })) {
			if (c.moveToFirst()) {
				ContentValues v = new ContentValues();
				v.put("date", c.getLong(0));
				v.put("snippet", c.getString(1));
				v.put("read", c.getInt(2));
				db.update("threads", v, "_id=?", new String[] { String.valueOf(threadId) });
			} else {
				db.delete("threads", "_id=?", new String[] { String.valueOf(threadId) });
			}
		}
	}

	private void notifyThread(long threadId, Uri uri) {
		getContext().getContentResolver().notifyChange(Uri.parse("content://mms-sms/conversations/" + threadId), null);
		if (uri != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	private List<Long> threadsOf(SQLiteDatabase db, String table, String where, String[] args) {
		List<Long> out = new ArrayList<Long>();
		try (Cursor c = db.query(table, new String[] { "DISTINCT thread_id" }, where, args, null, null, null)) {
			while (c.moveToNext()) {
				out.add(c.getLong(0));
			}
		}
		return out;
	}

	private static String and(String a, String b) {
		if (TextUtils.isEmpty(a)) {
			return b;
		}
		if (TextUtils.isEmpty(b)) {
			return a;
		}
		return "(" + a + ") AND (" + b + ")";
	}

	private static int smsBox(Uri uri) {
		switch (uri.getLastPathSegment()) {
		case "inbox":
			return 1;
		case "sent":
			return 2;
		case "draft":
			return 3;
		default:
			return 4;
		}
	}

	// ------------------------------------------------------------------ ContentProvider

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (MATCHER.match(uri)) {
		case SMS:
			qb.setTables("sms");
			break;
		case SMS_ID:
			qb.setTables("sms");
			qb.appendWhere("_id=" + ContentUris.parseId(uri));
			break;
		case SMS_BOX:
			qb.setTables("sms");
			qb.appendWhere("type=" + smsBox(uri));
			break;
		case MMS:
			qb.setTables("pdu");
			break;
		case MMS_ID:
			qb.setTables("pdu");
			qb.appendWhere("_id=" + ContentUris.parseId(uri));
			break;
		case MMS_BOX:
			qb.setTables("pdu");
			qb.appendWhere("msg_box=" + ("inbox".equals(uri.getLastPathSegment()) ? 1 : 2));
			break;
		case MMS_ADDR:
			qb.setTables("addr");
			qb.appendWhere("msg_id=" + Long.parseLong(uri.getPathSegments().get(0)));
			break;
		case MMS_PART:
			qb.setTables("part");
			qb.appendWhere("mid=" + Long.parseLong(uri.getPathSegments().get(0)));
			break;
		case PART:
			qb.setTables("part");
			break;
		case PART_ID:
			qb.setTables("part");
			qb.appendWhere("_id=" + ContentUris.parseId(uri));
			break;
		// The simple query parameter is never read, so every conversations query takes this
		// threads-only path. The phone's provider answers a different, message-based result when
		// simple=true is absent.
		case CONVERSATIONS: {
			// The phone's simple conversation query: the projection is put into the statement as it is.
			String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(",", projection)) + " FROM threads"
					+ (TextUtils.isEmpty(selection) ? "" : " WHERE " + selection) + " ORDER BY date DESC";
			Cursor c = db.rawQuery(sql, selectionArgs);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			return c;
		}
		case CANONICAL:
			qb.setTables("canonical_addresses");
			break;
		case THREAD_ID: {
			List<String> recipients = uri.getQueryParameters("recipient");
			MatrixCursor c = new MatrixCursor(new String[] { "_id" });
			if (!recipients.isEmpty()) {
				c.addRow(new Object[] { threadId(db, recipients) });
			}
			return c;
		}
		case CALLS:
			qb.setTables("calls");
			break;
		case CALLS_ID:
			qb.setTables("calls");
			qb.appendWhere("_id=" + ContentUris.parseId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
		int match = MATCHER.match(uri);
		switch (match) {
		case SMS:
		case SMS_BOX: {
			if (match == SMS_BOX) {
				v.put("type", smsBox(uri));
			}
			if (!v.containsKey("date")) {
				v.put("date", System.currentTimeMillis());
			}
			if (!v.containsKey("thread_id") || v.getAsLong("thread_id") == null || v.getAsLong("thread_id") <= 0) {
				String address = v.getAsString("address");
				v.put("thread_id", threadId(db, Collections.singletonList(address == null ? "" : address)));
			}
			long id = db.insert("sms", null, v);
			long thread = v.getAsLong("thread_id");
			updateThread(db, thread);
			Uri row = Uri.parse("content://sms/" + id);
			notifyThread(thread, row);
			return row;
		}
		case MMS:
		case MMS_BOX: {
			if (match == MMS_BOX) {
				v.put("msg_box", "inbox".equals(uri.getLastPathSegment()) ? 1 : 2);
			}
			if (!v.containsKey("date")) {
				v.put("date", System.currentTimeMillis() / 1000);
			}
			long id = db.insert("pdu", null, v);
			Long thread = v.getAsLong("thread_id");
			if (thread != null) {
				updateThread(db, thread);
				notifyThread(thread, null);
			}
			return Uri.parse("content://mms/" + id);
		}
		case MMS_ADDR: {
			v.put("msg_id", Long.parseLong(uri.getPathSegments().get(0)));
			long id = db.insert("addr", null, v);
			return Uri.parse("content://mms/" + uri.getPathSegments().get(0) + "/addr/" + id);
		}
		case MMS_PART: {
			v.put("mid", Long.parseLong(uri.getPathSegments().get(0)));
			String ct = v.getAsString("ct");
			if (!v.containsKey("_data") && !"text/plain".equals(ct) && !"application/smil".equals(ct)) {
				// Like the phone: a media part's bytes go to a file of the provider's, written through openFile.
				v.put("_data", new File(getContext().getDir("parts", Context.MODE_PRIVATE), "PART_" + System.nanoTime()).getPath());
			}
			long id = db.insert("part", null, v);
			return Uri.parse("content://mms/part/" + id);
		}
		case CALLS: {
			if (!v.containsKey("date")) {
				v.put("date", System.currentTimeMillis());
			}
			long id = db.insert("calls", null, v);
			Uri row = ContentUris.withAppendedId(Uri.parse("content://call_log/calls"), id);
			getContext().getContentResolver().notifyChange(row, null);
			return row;
		}
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table;
		String where = selection;
		switch (MATCHER.match(uri)) {
		case SMS:
			table = "sms";
			break;
		case SMS_ID:
			table = "sms";
			where = and("_id=" + ContentUris.parseId(uri), selection);
			break;
		case SMS_BOX:
			table = "sms";
			where = and("type=" + smsBox(uri), selection);
			break;
		case MMS:
			table = "pdu";
			break;
		case MMS_ID:
			table = "pdu";
			where = and("_id=" + ContentUris.parseId(uri), selection);
			break;
		case MMS_BOX:
			table = "pdu";
			where = and("msg_box=" + ("inbox".equals(uri.getLastPathSegment()) ? 1 : 2), selection);
			break;
		case CALLS:
			table = "calls";
			break;
		case CALLS_ID:
			table = "calls";
			where = and("_id=" + ContentUris.parseId(uri), selection);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		List<Long> threads = "calls".equals(table) ? new ArrayList<Long>() : threadsOf(db, table, where, selectionArgs);
		int n = db.update(table, values, where, selectionArgs);
		for (long t : threads) {
			updateThread(db, t);
			notifyThread(t, null);
		}
		if (n > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int n = 0;
		List<Long> threads;
		switch (MATCHER.match(uri)) {
		case SMS:
		case SMS_ID: {
			String where = MATCHER.match(uri) == SMS_ID ? and("_id=" + ContentUris.parseId(uri), selection) : selection;
			threads = threadsOf(db, "sms", where, selectionArgs);
			n = db.delete("sms", where, selectionArgs);
			break;
		}
		case MMS:
		case MMS_ID: {
			String where = MATCHER.match(uri) == MMS_ID ? and("_id=" + ContentUris.parseId(uri), selection) : selection;
			threads = threadsOf(db, "pdu", where, selectionArgs);
			List<Long> ids = new ArrayList<Long>();
			try (Cursor c = db.query("pdu", new String[] { "_id" }, where, selectionArgs, null, null, null)) {
				while (c.moveToNext()) {
					ids.add(c.getLong(0));
				}
			}
			for (long id : ids) {
				db.delete("part", "mid=?", new String[] { String.valueOf(id) });
				db.delete("addr", "msg_id=?", new String[] { String.valueOf(id) });
			}
			n = db.delete("pdu", where, selectionArgs);
			break;
		}
		case CONVERSATION_ID: {
			long thread = ContentUris.parseId(uri);
			String t = String.valueOf(thread);
			n = db.delete("sms", and("thread_id=?", selection), concat(t, selectionArgs));
			List<Long> ids = new ArrayList<Long>();
			try (Cursor c = db.rawQuery("SELECT _id FROM pdu WHERE thread_id=?", new String[] { t })) {
				while (c.moveToNext()) {
					ids.add(c.getLong(0));
				}
			}
			for (long id : ids) {
				db.delete("part", "mid=?", new String[] { String.valueOf(id) });
				db.delete("addr", "msg_id=?", new String[] { String.valueOf(id) });
			}
			n += db.delete("pdu", "thread_id=?", new String[] { t });
			threads = Collections.singletonList(thread);
			break;
		}
		case CALLS:
			n = db.delete("calls", selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return n;
		case CALLS_ID:
			n = db.delete("calls", and("_id=" + ContentUris.parseId(uri), selection), selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return n;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		for (long t : threads) {
			updateThread(db, t);
			notifyThread(t, null);
		}
		return n;
	}

	private static String[] concat(String first, String[] rest) {
		String[] out = new String[1 + (rest == null ? 0 : rest.length)];
		out[0] = first;
		if (rest != null) {
			System.arraycopy(rest, 0, out, 1, rest.length);
		}
		return out;
	}

	@Override
	public String getType(Uri uri) {
		// This stub always answers null, whereas the phone's SMS, MMS and call-log providers
		// answer a MIME type for their uris, such as vnd.android.cursor.dir/calls.
		return null;
	}

	/**
	 * An MMS part's content: the file its _data names (read, or written in mode "w"), else its text (UTF-8)
	 * in a temporary file.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (MATCHER.match(uri) != PART_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		try (Cursor c = helper.getWritableDatabase().rawQuery("SELECT _data, text FROM part WHERE _id=?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) })) {
			if (!c.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			File f;
			if (!c.isNull(0)) {
				f = new File(c.getString(0));
				if (mode.contains("w")) {
					return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
				}
			} else {
				f = new File(getContext().getCacheDir(), "mms-part-" + ContentUris.parseId(uri));
				try (FileOutputStream out = new FileOutputStream(f)) {
					out.write((c.isNull(1) ? "" : c.getString(1)).getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new FileNotFoundException(e.toString());
				}
			}
			return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}
}
