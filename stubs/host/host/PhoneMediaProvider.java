package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * Stands in for the phone's media store (authority "media"), which Robolectric lacks: the pictures
 * on the phone, in one in-memory SQLite table images (_id, _data, bucket_display_name, mime_type,
 * date_added, in seconds), filled only by the test or run through the insert the phone's camera or
 * gallery would make. Query and insert on content://media/external/images/media (selection,
 * arguments and order as given). The scan that Android runs on a file a camera is to write
 * (MediaStore.scanFile, the call "scan_file" with the path) enters a picture file as a row, or finds
 * its row, and answers its content uri under Intent.EXTRA_STREAM (no uri for other files); the
 * camera then writes through that uri, which opens the row's file.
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
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if (!"scan_file".equals(method) || arg == null) {
			return out;
		}
		File file = new File(arg);
		String type = URLConnection.guessContentTypeFromName(file.getName());
		if (type == null || !type.startsWith("image/")) {
			return out;
		}
		Uri images = Uri.parse("content://media/external/images/media");
		try (Cursor c = query(images, new String[] { "_id" }, "_data = ?", new String[] { file.getAbsolutePath() }, null)) {
			if (c.moveToFirst()) {
				out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(images, c.getLong(0)));
				return out;
			}
		}
		ContentValues row = new ContentValues();
		row.put("_data", file.getAbsolutePath());
		row.put("bucket_display_name", file.getParentFile() == null ? "" : file.getParentFile().getName());
		row.put("mime_type", type);
		out.putParcelable(Intent.EXTRA_STREAM, insert(images, row));
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		check(uri);
		try (Cursor c = query(uri, new String[] { "_data" }, "_id = ?",
				new String[] { uri.getLastPathSegment() }, null)) {
			if (!c.moveToFirst()) {
				throw new FileNotFoundException("no picture " + uri);
			}
			return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
		}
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
