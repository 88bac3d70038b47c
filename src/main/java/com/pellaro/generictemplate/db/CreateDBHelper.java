/*
 * Keeps one process-wide FinalDb handle on the publicphone database and stores the phone book it
 * receives as JSON. savePhoneBookCategory parses categories, saves each one, and passes each
 * category's embedded phone list to savePhoneBookInfo inside the same transaction. The read
 * methods then query those rows by category, keyword or exact number. getInstance must run first,
 * because every other method uses the static db it sets.
 */
package com.pellaro.generictemplate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.pellaro.generictemplate.model.PublicPhoneBook;
import com.pellaro.generictemplate.model.PublicPhoneBookCategory;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class CreateDBHelper {
	private Context context;
	private static FinalDb db;
	public static CreateDBHelper dbHelper;

	private CreateDBHelper(Context context) {
		this.context = context;
	}

	public static CreateDBHelper getInstance(Context context) {
		if (dbHelper == null) {
			String dbPath ="/data/data/" + context.getPackageName() + "/databases/publicphone";
			// Schema version 1 with the debug flag on; when the stored version differs, the
			// listener only drops both tables, which discards the cached rows.
			db = FinalDb.create(context,dbPath, true,1,new FinalDb.DbUpdateListener() {	
				@Override
				public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
					 arg0.execSQL("drop table  if exists publicphonebookcategory");    
					 arg0.execSQL("drop table  if exists publicPhoneBook");   
					
				}
			});
			
			dbHelper = new CreateDBHelper(context);
		}

		return dbHelper;
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeQuotes(String value) {
		// Example: O'Hara becomes O''Hara, while null passes through and the caller then
		// concatenates it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	public void savePhoneBookCategory(String phoneBookCategory) {
		List<PublicPhoneBookCategory> categoryList = JSON.parseArray(
				phoneBookCategory, PublicPhoneBookCategory.class);

		db.getDb().beginTransaction();
		try {
			for (PublicPhoneBookCategory publicPhoneBookCategory : categoryList) {
				db.save(publicPhoneBookCategory);
				// The category's phone list is a JSON string, and the inner transaction nests in
				// the outer one, so all rows commit together at the end.
				savePhoneBookInfo(publicPhoneBookCategory.getPhoneList());
			}

			db.getDb().setTransactionSuccessful();
		} finally {
			db.getDb().endTransaction();
		}
	}

	public List<PublicPhoneBookCategory> readPhoneBookCategory() {
		return db.findAll(PublicPhoneBookCategory.class);
	}

	public void savePhoneBookInfo(String phoneBookInfo) {
		List<PublicPhoneBook> infoList = JSON.parseArray(phoneBookInfo,
				PublicPhoneBook.class);

		db.getDb().beginTransaction();
		try {
			for (PublicPhoneBook publicPhoneBook : infoList) {
				db.save(publicPhoneBook);
			}

			db.getDb().setTransactionSuccessful();
		} finally {
			db.getDb().endTransaction();
		}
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
		// Example: keyword 12 with categoryId 3 yields categoryId = 3 and (phone like '%12%' or
		// name like '%12%'). The parentheses keep the category test over both matches, and a % or
		// _ in the keyword still acts as a wildcard.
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
		String where = "phone='" + escapeQuotes(phoneNum) + "'";
		List<PublicPhoneBook> list = db.findAllByWhere(PublicPhoneBook.class,
				where);
		// Only the first row with exactly that phone is returned, or null when no row matches.
		if (list != null && list.size() > 0)
			return list.get(0);
		else
			return null;
	}

	/**
	 * Removes the rows of both entities; the tables themselves remain.
	 */
	public void deletePhoneBookTable() {
		db.deleteAll(PublicPhoneBook.class);
		db.deleteAll(PublicPhoneBookCategory.class);
	}
}
