/*
 * Stores notice categories (NotifyColumn) and notices (NotifyContent) in a notice.db file opened
 * through FinalDb at an absolute path. getInstance creates the database and the helper once, keeps
 * them in static fields, and every instance method uses that static database. Queries and deletes
 * build SQL condition strings by hand, and text values are quoted with their single quotes
 * doubled. Notices can be read page by page, newest update first.
 */
package cn.com.pellaro.zqcy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pellaro.zqcy.notice.model.NotifyColumn;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class NoticeDBHelper {
	private Context context;

	public NoticeDBHelper(Context context) {
		this.context = context;
	}

	private static NoticeDBHelper dbHelper;
	private static FinalDb db;

	public static NoticeDBHelper getInstance(Context context) {
		if (dbHelper == null) {
			db = FinalDb
					.create(context, "/data/data/cn.com.pellaro.zqcy/databases/notice.db",true,1, new FinalDb.DbUpdateListener() {
						
						@Override
						public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
							
						}
					});
			dbHelper = new NoticeDBHelper(context);
		}
		return dbHelper;
	}

	/**
	 * 查询通知分类
	 * 
	 * @param Category
	 */
	public List<NotifyColumn> getNotifyColumn(String Category) {
		// 转义单引号，防止SQL注入
		String safeCategory = Category == null ? null : Category.replace("'", "''");
		@SuppressWarnings("unchecked")
		List<NotifyColumn> list = db.findAllByWhere(NotifyColumn.class,
				"Category='" + safeCategory+"'");
		return list;
	}

	/**
	 * 添加通知分类
	 * 
	 * @param notifyColumn
	 */
	public void addNotifyCoulumn(List<NotifyColumn> notifyColumn) {
		// A null list is ignored; each entry is saved as its own row, with no check for rows that
		// already exist.
		if (notifyColumn != null) {
			for (NotifyColumn pnc : notifyColumn) {
				db.save(pnc);
			}
		}
	}

	/**
	 * Category 通知分类
	 * @param Category
	 */
	public void deleteNotifyColumn(String Category) {
		// 转义单引号，防止SQL注入
		String safeCategory = Category == null ? null : Category.replace("'", "''");
		db.deleteByWhere(NotifyColumn.class, "Category='"+safeCategory+"'");
	}

	/**
	 * 更新通知分类,这里可以实现修改多个属性
	 * 
	 * @param vid
	 * @param notifyColumn
	 */
	public void updateNotifyColumn(int vid, NotifyColumn notifyColumn) {
		// Applies the given object's values to every row whose VID equals vid.
		db.update(notifyColumn, "VID=" + vid);
	}

	/**
	 * 分页查询通知
	 * 
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public List<NotifyContent> getNotifyContent(int page, int pageSize) {
		// The LIMIT offset is (page - 1) * pageSize, so page 3 with pageSize 10 gives "limit
		// 20,10", which is rows 21 to 30 counted from the newest.
		String strWhere = "order by UpdatedDatetime desc limit "
				+ (page - 1) * pageSize + "," + pageSize;
		List<NotifyContent> list = null;
		list = db.findAllByWhere(NotifyContent.class, strWhere);
		return list;
	}

	/**
	 * 添加通知
	 * 
	 * @param notifyContent
	 */
	public void addNotifyContent(NotifyContent notifyContent) {
		db.save(notifyContent);
	}

	public void deleteNotifyContent() {
		db.deleteAll(NotifyContent.class);
	}

	// 是否已存在指定vid的通知
	public boolean getNotifyContent(int vid) {
		List<NotifyContent> list = db.findAllByWhere(NotifyContent.class,
				"vid=" + vid);
		if (list != null && list.size()>0) {
			return true;
		}
		return false;

	}
}
