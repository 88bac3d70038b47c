package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stands in for the phone's media store (authority "media"), which Robolectric lacks: the pictures
 * on the phone, in one in-memory SQLite table images (_id, _data, bucket_display_name, mime_type,
 * date_added, in seconds), filled only by the test or run through the insert the phone's camera or
 * gallery would make. Query and insert on content://media/external/images/media (selection,
 * arguments and order as given).
 */
public class PhoneMediaProvider extends ContentProvider {

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT, mime_type TEXT, date_added INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static void check(Uri uri) {
		if (!uri.getPath().startsWith("/external/images/media")) {
			throw new IllegalArgumentException("not a picture uri: " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		check(uri);
		return helper.getReadableDatabase().query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		check(uri);
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("date_added")) {
			row.put("date_added", System.currentTimeMillis() / 1000);
		}
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("images", null, row));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
