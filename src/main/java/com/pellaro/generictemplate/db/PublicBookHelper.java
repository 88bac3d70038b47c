/*
 * Serves lookups from a phone book database that ships prebuilt as the asset publicphone.db. On
 * the first getInstance call in a process, it compares the version string resource with the one
 * saved in preferences. When they differ, it copies the asset over the database file before
 * opening it with FinalDb. The query methods then filter its rows by category, keyword or exact
 * number.
 */
package com.pellaro.generictemplate.db;

import android.content.Context;
import android.util.Log;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.generictemplate.R;
import com.pellaro.generictemplate.model.PublicPhoneBook;
import com.pellaro.generictemplate.model.PublicPhoneBookCategory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class PublicBookHelper {
	private Context context;
	private static FinalDb db;
	public static PublicBookHelper dbHelper;

	private PublicBookHelper(Context context) {
		this.context = context;
	}

	public static PublicBookHelper getInstance(Context context) {
		if (dbHelper == null) {
			String versionStr = context.getString(R.string.cbb_public_phone_version);
			String localVersionStr = PreferencesUtil.getPreferenceData(context,
					"cbb_public_phone_version", "0");
			// A missing preference reads as 0, so a fresh install copies the asset unless the
			// resource itself is 0.
			if(localVersionStr == null || !localVersionStr.equals(versionStr)){
				try {
					copyAssetsFile(context, "publicphone.db",
							context.getDatabasePath("publicphone.db").getParent() + "/");
					// The version is saved only after a successful copy, so a failed copy is tried
					// again the next time a process creates the helper.
					PreferencesUtil.setPreferenceData(context,
							"cbb_public_phone_version", versionStr);
				} catch (Exception e) {
					Log.i("mgk", "复制数据库失败");
				}
			}
			String dbPath = context.getDatabasePath("publicphone.db").getPath();
			db = FinalDb.create(context, dbPath, "");

			dbHelper = new PublicBookHelper(context);
		}

		return dbHelper;
	}

	private static void copyAssetsFile(Context context, String sourceName,
			String destPath) {
		File file = new File(destPath + sourceName);
		if (file.exists()) {
			file.delete();
		}
		OutputStream myOutput = null;
		InputStream myInput = null;
		try {
			myOutput = new FileOutputStream(destPath + sourceName);
			myInput = context.getAssets().open(sourceName);
			// The copy runs in 1 KB chunks, so a 2500-byte asset is written as 1024, 1024 and 452
			// bytes. read then returns -1, which stops the loop.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
			myOutput.close();
		} catch (Exception e) {
			Log.e("mgk", e.toString());
			// Wrapping the failure in a RuntimeException hands it to getInstance, which logs it
			// and skips saving the version.
			throw new RuntimeException(e);
		} finally {
			try {
				if (myInput != null) myInput.close();
			} catch (IOException ignored) {
			}
			try {
				if (myOutput != null) myOutput.close();
			} catch (IOException ignored) {
			}
		}

	}

	/**
	 * Reads the stream one byte at a time until read returns -1 and returns every byte read,
	 * leaving the stream itself open.
	 */
	private static byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public List<PublicPhoneBookCategory> readPhoneBookCategory() {
		return db.findAll(PublicPhoneBookCategory.class);
	}

	public List<PublicPhoneBook> readPhoneBookInfo() {
		return db.findAll(PublicPhoneBook.class);
	}

	public List<PublicPhoneBook> readPhoneBookInfoByCategoryId(int categoryId) {
		return db.findAllByWhere(PublicPhoneBook.class, "categoryId="
				+ categoryId);
	}

	public List<PublicPhoneBook> readPhoneBookInfoByKeyWord(String keyWord,
			int categoryId) {
		String safeKeyWord = escapeQuotes(keyWord);
		// The category test applies to both LIKE clauses, and a % or _ in the keyword acts as a
		// wildcard, since only quotes are escaped.
		String where = "categoryId = " + categoryId
				+ " and (phone like '%" + safeKeyWord + "%' or name like '%"
				+ safeKeyWord + "%')";
		return db.findAllByWhere(PublicPhoneBook.class, where);
	}

	public List<PublicPhoneBook> readPhoneBookInfoByKeyWord(String keyWord) {
		String safeKeyWord = escapeQuotes(keyWord);
		String where = "phone like '%" + safeKeyWord + "%' or name like '%"
				+ safeKeyWord + "%'";
		return db.findAllByWhere(PublicPhoneBook.class, where);
	}

	public PublicPhoneBook readPhoneBookByPhoneNum(String phoneNum) {
		// This is an exact match on the escaped number; the first row is returned, or null when
		// there is none.
		String where = "phone='" + escapeQuotes(phoneNum) + "'";
		List<PublicPhoneBook> list = db.findAllByWhere(PublicPhoneBook.class,
				where);
		if (list != null && list.size() > 0)
			return list.get(0);
		else
			return null;
	}

}
