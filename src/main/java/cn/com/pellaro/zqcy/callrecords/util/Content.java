/*
 * Loads Android call-log rows into ContentInfo entries for the call-record screens, and also
 * counts, pages and deletes the records that match a list of phone numbers. The refresh methods
 * group rows by normalized number. For each new number they start three background threads that
 * fill in the date and time text, the contact name and group, and the area. All those threads
 * share one static counter, threadCout. Each task raises the counter before it starts and lowers
 * it when it ends, and doWait polls the counter so a caller can block until the threads finish or
 * a time limit passes. refreshListByNormal loads the newest 20 rows, notifies the callback, then
 * loads up to 400 more through refreshListByNormal1, which sets isLoadOver at the end.
 */
package cn.com.pellaro.zqcy.callrecords.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.db.TelDBHelper;
import cn.com.pellaro.zqcy.util.PhoneNumberUtil;

import com.pellaro.zqcy.xzry.db.DBUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Every member is static, so the task counter and both flags are shared by all callers, and two
 * refreshes running at once share one counter.
 */
@SuppressLint("SimpleDateFormat")
public class Content {
	/**
	 * 调用通话记录删除接口的时候发送广播对外提供使用
	 */
	public static final String deleteRecordListStart = "com.callrecord.deleteRecordList.start.Action";
	/**
	 * The delete broadcasts come in pairs: the start action is sent just before the delete, and
	 * this finished action is sent from deleteRecord's finally block, so listeners get it even
	 * when the delete throws.
	 */
	public final static String deleteRecordListFinished = "com.callrecord.deleteRecordList.finished.Action";
	private final static int  refreashCount = 20;
	private static int curentIndex = 0;
	/**
	 * 线程锁，线程正在执行的数量， 当改值为0时，说明所有的线程执行完毕，加载下一条记录
	 */
	private static volatile int threadCout = 0;
	/**
	 * Monitor that guards each increment and decrement of threadCout; reads of the counter in
	 * doWait and doSetAddress are not taken under it and rely on the field being volatile.
	 */
	private static final Object threadCoutLock = new Object();
	/**
	 * doWait keeps waiting while this flag is true, for about 5000 sleeps at most, and clears it
	 * on timeout; within this class the flag is only ever set back to false.
	 */
	public static boolean isWaitRefrash = false;
	
	/**
	 * Lets callers outside the class poll how many background tasks are still counted as running.
	 */
	public static int getThreadCout(){
		return threadCout;
	}
	/**
	 * Raises the counter on the calling thread before the worker starts, so a doWait that follows
	 * cannot see zero before this task is counted.
	 */
	public static void doSetDate(final ContentInfo content,final int curtype){
		synchronized (threadCoutLock) {
			threadCout++;
		}
		new Thread(){
			public void run() {
				try {
					// 时间格式化显示
					SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM/dd");
					// The second pattern adds the time to the first, so the call time can be
					// compared on its date part and cut by fixed positions for display.
					SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM/dd HH:mm");
					// 显示日期
					String currentTime = sFormat.format(new Date(System
							.currentTimeMillis()));
					Date date = new Date(content.getDate());
					String callDate = sfd.format(date);
					// Formatting the call date with the same pattern as the current date turns the
					// "is it today" test into a string comparison of "yyyy-MM/dd" values.
					String callTime = sFormat.format(content.getDate());
					// The three branches differ only in the icon; missed, outgoing and every other
					// type (incoming included) all build the same date and time text.
					if (curtype == android.provider.CallLog.Calls.MISSED_TYPE) {
						// 未接来电显示
						content.setCall_img(R.drawable.bh_jtzt3);
						if (currentTime.trim().equals(callTime.trim())) { // 当天
							// 当天时间只显示小时分钟
							content.setDateStr("今天");
						} else {
							// In "yyyy-MM/dd HH:mm", characters 5 to 9 are "MM/dd", so an older
							// call shows month and day only.
							content.setDateStr(callDate.substring(5, 10).trim());
						}
						// Index 11 is the start of "HH:mm", so the time text is set for every
						// call, whether or not it was made today.
						content.setTimeStr(callDate.substring(11).trim());
					} else if (curtype == android.provider.CallLog.Calls.OUTGOING_TYPE) {
						// 呼出显示
						content.setCall_img(R.drawable.bh_jtzt1);
						if (currentTime.trim().equals(callTime.trim())) { // 当天
							// 当天时间只显示小时分钟
							content.setDateStr( "今天");
						} else {
							content.setDateStr(callDate.substring(5, 10).trim());
						}
						content.setTimeStr(callDate.substring(11).trim());
					} else {
						content.setCall_img(R.drawable.bh_jtzt2);
						if (currentTime.trim().equals(callTime.trim())) { // 当天
							// 当天时间只显示小时分钟
							content.setDateStr( "今天");
						} else {
							content.setDateStr(callDate.substring(5, 10).trim());
						}
						content.setTimeStr(callDate.substring(11).trim());
					}
				} catch (Exception e) {
					// If formatting fails, the date and time text stay as they were and only a
					// stack trace is printed.
					e.printStackTrace();
				}finally{
					// The decrement runs in finally, so a failed task still lowers the counter and
					// cannot keep doWait spinning until its limit.
					synchronized (threadCoutLock) {
						threadCout--;
					}
				}
			}
		}.start();
	}
	
	/**
	 * Looks up the contact for the number on a worker thread and copies its name, group, user type
	 * and id into the entry; the counter is raised first for the same reason as in doSetDate.
	 */
	private static void doSetNameAndGroupName(final ContentInfo content,final Context context){
		synchronized (threadCoutLock) {
			threadCout++;
		}
		new Thread(){
			public void run() {
				try {
					// A number that starts with "-" gets the fixed private-number label and skips
					// the contact lookup.
					if(content.getPhone_number() != null && content.getPhone_number().startsWith("-")){
						content.setNumberOrName( "私人电话");
					}else{
						DBUserInfo dbUser = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context,content.getPhone_number());
						// Contact fields are copied only when a non-empty user name is found;
						// otherwise numberOrName, group and contact id keep whatever values the
						// entry already had.
						if(dbUser != null && dbUser.getUserName() != null && !"".equals(dbUser.getUserName())){
							content.setNumberOrName( dbUser.getUserName() == null ? content.getPhone_number() : dbUser.getUserName());
							// A null group name is stored as an empty string so later string use
							// needs no null check.
							content.setGroupName(dbUser.getGroupName() == null ? "" : dbUser.getGroupName());
							content.setUserType(dbUser.getUserType());
							// A user id of 0 leaves the entry's existing contact id unchanged.
							if(dbUser.getUserId() != 0){
								content.setContact_id(dbUser.getUserId());
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					synchronized (threadCoutLock) {
						threadCout--;
					}
				}
			};
		}.start();
	}
	
	/**
	 * Being static synchronized, only one caller thread at a time can run this method. That caller
	 * counts its own task and then sleeps in 10 ms steps while five or more tasks are counted,
	 * which slows the cursor loop to a small number of live threads. For example, after a record's
	 * date and name tasks are counted the total may be 3, so this task raises it to 4 and its
	 * thread starts at once.
	 */
	private synchronized static void doSetAddress(final ContentInfo content,final Context context){
		synchronized (threadCoutLock) {
			threadCout++;
		}
		while(threadCout >= 5){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		new Thread(){
			public void run() {
				try {
					// Area lookup for the stored number; on any exception the address becomes ""
					// rather than staying unset.
					content.setAddress( TelDBHelper.getInstance(context).getAreaString(content.getPhone_number()));
				} catch (Exception e) {
					content.setAddress("");
					e.printStackTrace();
				}finally{
					synchronized (threadCoutLock) {
						threadCout--;
					}
				}
			};
		}.start();
	}
	/**
	 * Blocks the caller until the tracked tasks finish, but gives up after about 1000 sleeps of at
	 * least 1 ms each, leaving the counter to the tasks still running. It then waits the same way, for up to about
	 * 5000 sleeps, while isWaitRefrash is set, and clears that flag on timeout.
	 */
	private static void doWait(){
		int i = 0;
		while(threadCout > 0){
			try {
				Thread.sleep(1);
				i++;
				if(i > 1000){
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(isWaitRefrash){
			int j = 0;
			while(isWaitRefrash){
				try {
					Thread.sleep(1);
					j++;
					if(j >5000){
						isWaitRefrash = false;
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 初始化加载通话记录
	 * 
	 * @param context
	 * @param type
	 * @param recordAlllist
	 * @param callbackInterface
	 */
	public static void refreshListByNormalV(final Context context,final int type,
			final ArrayList<ContentInfo> recordAlllist,CallBackInterface callbackInterface){
		// Resetting the counter drops any count left by tasks from an earlier call, so tasks still
		// running from that call can push it below zero when they finish.
		threadCout = 0;
		ArrayList<String> phoneNumList = new ArrayList<String>();
		String where = null;
		// Type 0 means all call types, so no where clause is used; any other value filters on the
		// CallLog TYPE column.
		if(type != 0)
			where = android.provider.CallLog.Calls.TYPE + "=" + type;
		Cursor cursor = null;
		try {
			// The sort-order string carries an SQLite "limit offset,count" clause, here the newest
			// 100 rows.
			cursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID },
					where,
					null,"date DESC limit "+0+","+100);
			
			int curtype;
			String currentNum;
			ContentInfo content;
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				curtype = cursor.getInt(2);
				// Strips the "+86" prefix and all spaces, so "+86 12 34" and "1234" group under
				// the same key.
				currentNum = cursor.getString(0).replace("+86", "").trim().replaceAll(" ", "");
				if(type == 0){
					// Positions in phoneNumList are used as positions in recordAlllist, so the two
					// lists must grow in step and recordAlllist must start empty, or a repeated
					// number would add to the wrong entry's count.
					int index = phoneNumList.indexOf(currentNum);
					if(index >=0){
						// A repeat of a number already seen only raises its count; rows come
						// newest first, so each entry keeps the type, date and id of its newest
						// call.
						content = recordAlllist.get(index);
						content.setCount(content.getCount() +1);
						continue;
					}else{
						phoneNumList.add(currentNum);
					}
					content = new ContentInfo();
					content.setType(curtype);
					content.setPhone_number(currentNum);
					content.setCount(1);
					recordAlllist.add(content);
				}else{
					
					// With a non-zero type, rows of any other type are skipped without being
					// counted.
					if(curtype == type){
						int index = phoneNumList.indexOf(currentNum);
						if(index >= 0){
							content = recordAlllist.get(index);
							content.setCount(content.getCount() + 1);
							continue;
						}
						content = new ContentInfo();
						content.setType(curtype);
						content.setPhone_number(currentNum);
						phoneNumList.add(currentNum);
						content.setCount(1);
						recordAlllist.add(content);
					}else{
						continue;
					}
				}
				// Only the first row for each number reaches here, so the background tasks start
				// once per distinct number.
				content.setDate(cursor.getLong(3));
				content.setThreadId(cursor.getInt(4));
				content.setFlag(false);
				doSetDate(content, curtype);
				doSetNameAndGroupName(content, context);
				doSetAddress(content, context);
			}
			// Blocks until the tasks finish or the limits in doWait run out; the entries may still
			// be incomplete after a timeout.
			doWait();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null && !cursor.isClosed()) {
				try{
					cursor.close();
				}catch(Exception e){
					
				}
				cursor = null;
				
			}
		}
	
	}
	
	/**
	 * 初始化加载通话记录
	 * 
	 * @param context
	 * @param type
	 * @param recordAlllist
	 * @param callbackInterface
	 */
	public static void refreshListByNormal(final Context context,final int type,
			final ArrayList<ContentInfo> recordAlllist,CallBackInterface callbackInterface){
		// First of two passes: it loads the newest 20 rows so the list can be shown early, then
		// hands its number list to refreshListByNormal1 for the rest.
		threadCout = 0;
		ArrayList<String> phoneNumList = new ArrayList<String>();
		String where = null;
		if(type != 0)
			where = android.provider.CallLog.Calls.TYPE + "=" + type;
		Cursor cursor = null;
		try {
			// "limit 0,20" takes the 20 newest rows matching the filter.
			cursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID },
					where,
					null,"date DESC limit "+0+","+20);
			
			int curtype;
			String currentNum;
			ContentInfo content;
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				curtype = cursor.getInt(2);
				currentNum = cursor.getString(0).replace("+86", "").trim().replaceAll(" ", "");
				if(type == 0){
					int index = phoneNumList.indexOf(currentNum);
					if(index >=0){
						content = recordAlllist.get(index);
						content.setCount(content.getCount() +1);
						continue;
					}else{
						phoneNumList.add(currentNum);
					}
					content = new ContentInfo();
					content.setType(curtype);
					content.setPhone_number(currentNum);
					content.setCount(1);
					recordAlllist.add(content);
				}else{
					
					if(curtype == type){
						int index = phoneNumList.indexOf(currentNum);
						if(index >= 0){
							content = recordAlllist.get(index);
							content.setCount(content.getCount() + 1);
							continue;
						}
						content = new ContentInfo();
						content.setType(curtype);
						content.setPhone_number(currentNum);
						phoneNumList.add(currentNum);
						content.setCount(1);
						recordAlllist.add(content);
					}else{
						continue;
					}
				}
				content.setDate(cursor.getLong(3));
				content.setThreadId(cursor.getInt(4));
				content.setFlag(false);
				doSetDate(content, curtype);
				doSetNameAndGroupName(content, context);
				doSetAddress(content, context);
			}
			doWait();
		} catch (Exception e) {
			// On failure the lists are emptied, but the callback and the second pass still run.
			recordAlllist.clear();
			phoneNumList.clear();
			e.printStackTrace();
		}finally{
			if (cursor != null && !cursor.isClosed()) {
				try{
					cursor.close();
				}catch(Exception e){
					
				}
				cursor = null;
				
			}
		}
		
		// Called after the first pass, whether it succeeded or not, so the screen can show the
		// first group before the longer second pass.
		if(callbackInterface != null){
			callbackInterface.progressUpdate();
		}
		// Passing the same phoneNumList keeps grouping across both passes, so a number found in
		// the first 20 rows adds to its existing entry's count.
		refreshListByNormal1(context, type,phoneNumList, recordAlllist, callbackInterface);
	}
	/**
	 * Second pass. It expects phoneNumList to line up position by position with recordAlllist, as
	 * the first pass leaves them.
	 */
	public static void refreshListByNormal1(final Context context,final int type,ArrayList<String> phoneNumList ,
			final ArrayList<ContentInfo> recordAlllist,CallBackInterface callbackInterface){
		threadCout = 0;
		String where = null;
		if(type != 0)
			where = android.provider.CallLog.Calls.TYPE + "=" + type;
		Cursor cursor = null;
		try {
			// "limit 20,400" starts where the first pass stopped, so the two passes together cover
			// at most the newest 420 matching rows.
			cursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID },
					where,
					null,"date DESC limit "+20+","+400);
			
			int curtype;
			String currentNum;
			ContentInfo content;
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				curtype = cursor.getInt(2);
				currentNum = cursor.getString(0).replace("+86", "").trim().replaceAll(" ", "");
				if(type == 0){
					int index = phoneNumList.indexOf(currentNum);
					if(index >=0){
						content = recordAlllist.get(index);
						content.setCount(content.getCount() +1);
						continue;
					}else{
						phoneNumList.add(currentNum);
					}
					content = new ContentInfo();
					content.setType(curtype);
					content.setPhone_number(currentNum);
					content.setCount(1);
					recordAlllist.add(content);
				}else{
					
					if(curtype == type){
						int index = phoneNumList.indexOf(currentNum);
						if(index >= 0){
							content = recordAlllist.get(index);
							content.setCount(content.getCount() + 1);
							continue;
						}
						content = new ContentInfo();
						content.setType(curtype);
						content.setPhone_number(currentNum);
						phoneNumList.add(currentNum);
						content.setCount(1);
						recordAlllist.add(content);
					}else{
						continue;
					}
				}
				content.setDate(cursor.getLong(3));
				content.setThreadId(cursor.getInt(4));
				content.setFlag(false);
				doSetDate(content, curtype);
				doSetNameAndGroupName(content, context);
				doSetAddress(content, context);
			}
			doWait();
		} catch (Exception e) {
			// On failure the whole result list is cleared, entries from the first pass included,
			// while phoneNumList keeps its numbers.
			recordAlllist.clear();
			e.printStackTrace();
		}finally{
			if (cursor != null && !cursor.isClosed()) {
				try{
					cursor.close();
				}catch(Exception e){
					
				}
				cursor = null;
				
			}
		}
		
		if(callbackInterface != null){
			callbackInterface.progressUpdate();
		}
		// Set only after the callback, so code that reads it after a progress update may still see
		// false; nothing in this class resets it to false.
		isLoadOver = true;
	}
	public static boolean isLoadOver = false;

	
	/**
	 * Callback the two-pass refresh calls once after each pass.
	 */
	public interface CallBackInterface{
		public void progressUpdate();
	}
	
	/**
	 * 根据电话号码获取未接来电或者呼入电话或者全部电话记录
	 * 
	 * @param context
	 * @param type
	 * @param phones
	 * @return
	 */
	public static ArrayList<ContentInfo>getPhoneRecordByNumber(
			final Context context, final int type,List<String> phones) {
		
		// Unlike the refresh methods, each matching row becomes its own entry with a count of 1,
		// with no grouping by number.
		ArrayList<ContentInfo> record_list = new ArrayList<ContentInfo>();
		if(phones == null || phones.size() == 0){
			return record_list;
		}
		// The where clause is an SQL IN list over the raw NUMBER column, built by PhoneNumberUtil
		// from the given numbers, so rows match only if stored in the same form.
		String where = android.provider.CallLog.Calls.NUMBER + " in (" + PhoneNumberUtil.getPhonesStr(phones) + ")";
		
		Cursor phonecursor = null;
		try {
			phonecursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID,android.provider.CallLog.Calls.DURATION},
					where,
					null,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
			SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss"); 
			// GMT is used so that a duration in milliseconds formats as elapsed hours, minutes and
			// seconds rather than as a local clock time shifted by the device's time zone.
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00")); 
			for (int i = 0; i < phonecursor.getCount(); i++) {
				ContentInfo content = new ContentInfo();
				phonecursor.moveToPosition(i);
				int curtype = phonecursor.getInt(2);
				if (type == 0) {
					content.setCount(1);
					record_list.add(content);
				} else {
					if (curtype == type) {
						content.setCount(1);
						record_list.add(content);
					} else {
						continue;
					}
				}
				content.setType(phonecursor.getInt(2));
				content.setThreadId(phonecursor.getInt(4));
				// The number is stored as read from the call log, without the "+86" and space
				// stripping the refresh methods apply.
				content.setPhone_number(phonecursor.getString(0));
				content.setDate(phonecursor.getLong(3));
				// Name and address come from background threads, while the date text is set below
				// on this thread, so doSetDate is not used here.
				doSetNameAndGroupName(content, context);
				doSetAddress(content, context);
				content.setFlag(false);
				
				int dration = phonecursor.getInt(5);
				StringBuffer timeStr = new StringBuffer();
				if(dration >=0){
					// DURATION is in seconds. For example, 3725 seconds formats as "01:02:05" and
					// becomes "1时2分5秒"; parts that are zero are left out, and 0 seconds gives
					// "0秒".
					String[] my = formatter.format(new Date(dration*1000)).split(":"); 
					int hour  = Integer.parseInt(my[0]);
					int min  = Integer.parseInt(my[1]);
					int sec = Integer.parseInt(my[2]);
					if(hour != 0){
						timeStr.append(hour+"时");
					}
					if(min != 0){
						timeStr.append(min+"分");
					}
					if(sec != 0){
						timeStr.append(sec+"秒");
					}
					if(timeStr.length() == 0){
						timeStr.append("0秒");
					}
				}else{
					timeStr.append("0秒");
				}
				int curType = phonecursor.getInt(2);
				// A missed call shows the fixed "not connected" text instead of a duration, even
				// if a duration is stored.
				if (curType == android.provider.CallLog.Calls.MISSED_TYPE) {
					content.setCall_img(R.drawable.bh_jtzt3);
					content.setTimeStr("未接通");
				} else if (curType == android.provider.CallLog.Calls.OUTGOING_TYPE) {
					content.setCall_img(R.drawable.bh_jtzt1);
					content.setTimeStr(timeStr.toString());
				} else {
					content.setCall_img(R.drawable.bh_jtzt2);
					content.setTimeStr(timeStr.toString());
				}
				// 显示日期
				content.setDateStr(dateFormat.format(new Date(content.getDate())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (phonecursor != null && !phonecursor.isClosed()) {
				try{
					phonecursor.close();
				}catch(Exception e){
					
				}
				
				phonecursor = null;
				
			}
		}
		// Runs after the cursor is closed, so the name and address threads get time to fill the
		// entries before the list is returned.
		doWait();
		return record_list;
	}
	
	/**
	 * 根据电话号码获取未接来电或者呼入电话或者全部电话记录
	 * 
	 * @param context
	 * @param type
	 * @param phones
	 * @param page
	 * @param pageNum
	 * @return
	 */
	public static ArrayList<ContentInfo>getPhoneRecordPageByNumber(
			final Context context, final int type,List<String> phones, int page , int pageNum) {
		
		ArrayList<ContentInfo> record_list = new ArrayList<ContentInfo>();
		if(phones == null || phones.size() == 0){
			return record_list;
		}
		// Same query as getPhoneRecordByNumber but paged: page is zero-based, so page 2 with
		// pageNum 10 gives "limit 20,10", rows 21 to 30 in default order.
		String where = android.provider.CallLog.Calls.NUMBER + " in (" + PhoneNumberUtil.getPhonesStr(phones) + ")";
		Cursor phonecursor = null;
		try {
			phonecursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID,android.provider.CallLog.Calls.DURATION},
					where,
					null,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER +" limit "+page*pageNum +","+pageNum);
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
			SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss"); 
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00")); 
			for (int i = 0; i < phonecursor.getCount(); i++) {
				ContentInfo content = new ContentInfo();
				phonecursor.moveToPosition(i);
				int curtype = phonecursor.getInt(2);
				if (type == 0) {
					content.setCount(1);
					record_list.add(content);
				} else {
					if (curtype == type) {
						content.setCount(1);
						record_list.add(content);
					} else {
						continue;
					}
				}
				content.setType(phonecursor.getInt(2));
				content.setThreadId(phonecursor.getInt(4));
				content.setPhone_number(phonecursor.getString(0));
				content.setDate(phonecursor.getLong(3));
				doSetNameAndGroupName(content, context);
				doSetAddress(content, context);
				content.setFlag(false);
				
				int dration = phonecursor.getInt(5);
				StringBuffer timeStr = new StringBuffer();
				if(dration >=0){
					String[] my = formatter.format(new Date(dration*1000)).split(":"); 
					int hour  = Integer.parseInt(my[0]);
					int min  = Integer.parseInt(my[1]);
					int sec = Integer.parseInt(my[2]);
					if(hour != 0){
						timeStr.append(hour+"时");
					}
					if(min != 0){
						timeStr.append(min+"分");
					}
					if(sec != 0){
						timeStr.append(sec+"秒");
					}
					if(timeStr.length() == 0){
						timeStr.append("0秒");
					}
				}else{
					timeStr.append("0秒");
				}
				int curType = phonecursor.getInt(2);
				if (curType == android.provider.CallLog.Calls.MISSED_TYPE) {
					content.setCall_img(R.drawable.bh_jtzt3);
					content.setTimeStr("未接通");
				} else if (curType == android.provider.CallLog.Calls.OUTGOING_TYPE) {
					content.setCall_img(R.drawable.bh_jtzt1);
					content.setTimeStr(timeStr.toString());
				} else {
					content.setCall_img(R.drawable.bh_jtzt2);
					content.setTimeStr(timeStr.toString());
				}
				// 显示日期
				content.setDateStr(dateFormat.format(new Date(content.getDate())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (phonecursor != null && !phonecursor.isClosed()) {
				try{
					phonecursor.close();
				}catch(Exception e){
					
				}
				phonecursor = null;
				
			}
		}
		doWait();
		return record_list;
	}
	
	/**
	 * 根据号码获取通话记录
	 * @param context
	 * @param phones 电话号码
	 * @return 记录数
	 */
	public static int getPhoneRecordCountByNumber(
			final Context context,List<String> phones) {
		// Counts every row for the given numbers, whatever the call type; 0 is returned for an
		// empty list and also when the query fails.
		int count = 0;
		if(phones == null || phones.size() == 0){
			return count;
		}
		String where = android.provider.CallLog.Calls.NUMBER + " in (" + PhoneNumberUtil.getPhonesStr(phones) + ")";
		Cursor phonecursor = null;
		
		try {
			phonecursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID,android.provider.CallLog.Calls.DURATION},
					where,
					null,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);
			if(phonecursor != null){
				count = phonecursor.getCount();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (phonecursor != null && !phonecursor.isClosed()) {
				try{
					phonecursor.close();
				}catch(Exception e){
					
				}
				
				phonecursor = null;
				
			}
		}
		
		return count;
	}
	/**
	 * 获取通话记录
	 * @param context
	 * @return
	 */
	public static int getRecordCount(final Context context,List<String> phones) {
		// Same query and result as getPhoneRecordCountByNumber: all rows for the given numbers, or
		// 0 on empty input or failure.
		int count = 0;
		if(phones == null || phones.size() == 0){
			return count;
		}
		String where = android.provider.CallLog.Calls.NUMBER + " in (" + PhoneNumberUtil.getPhonesStr(phones) + ")";
		Cursor phonecursor = null;
		
		try {
			phonecursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID,android.provider.CallLog.Calls.DURATION},
					where,
					null,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);
			if(phonecursor != null){
				count = phonecursor.getCount();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (phonecursor != null && !phonecursor.isClosed()) {
				try{
					phonecursor.close();
				}catch(Exception e){
					
				}
				
				phonecursor = null;
				
			}
		}
		
		return count;
	}
	/**
	 * 删除通话记录
	 * @param context
	 * @param phones
	 */
	public static boolean deleteRecord(Context context , List<String> phones){
		// The delete uses the same raw IN list as the queries, so only rows whose stored number
		// matches exactly are removed.
		int i = 0;
		try{
			// Sent inside the try before the delete, so listeners are told before the rows change.
			sendStarDeleteBroadCast(context);
			i =  context.getContentResolver().delete(
					CallLog.Calls.CONTENT_URI,
					android.provider.CallLog.Calls.NUMBER + " in (" + PhoneNumberUtil.getPhonesStr(phones) + ")", null);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			sendFinishedDeleteBroadCast(context);
		}
		// True only if at least one row was deleted; a failed delete leaves i at 0 and returns
		// false.
		return i > 0;
	}
	
	private static void sendStarDeleteBroadCast(Context context){
		Intent intent = new Intent();
		intent.setAction(deleteRecordListStart);
		context.sendBroadcast(intent);
	}
	
	private static void sendFinishedDeleteBroadCast(Context context){
		Intent intent = new Intent();
		intent.setAction(deleteRecordListFinished);
		context.sendBroadcast(intent);
	}
	/**
	 * 根据号码列表获取最近一条已接通通话的号码
	 * @param context
	 * @param phones
	 * @return
	 */
	public static String getRecentlyPhoneByNumber(final Context context,List<String> phones){
		String phoneNum = "";
		if(phones == null || phones.size() == 0){
			return phoneNum;
		}
		// "DURATION > 0" keeps only calls that were connected and lasted at least one second.
		String where = android.provider.CallLog.Calls.NUMBER + " in (" + PhoneNumberUtil.getPhonesStr(phones) + ")" + " and " + android.provider.CallLog.Calls.DURATION +" > 0";
		Cursor phonecursor = null;
		try{
			phonecursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI,
					new String[] { android.provider.CallLog.Calls.NUMBER,
							android.provider.CallLog.Calls.CACHED_NAME,
							android.provider.CallLog.Calls.TYPE,
							android.provider.CallLog.Calls.DATE,
							android.provider.CallLog.Calls._ID,android.provider.CallLog.Calls.DURATION},
					where,
					null,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);
			// CallLog's default sort order is newest first, so row 0 is the most recent connected
			// call; its number is returned as stored, or "" when there is none or the query fails.
			if(phonecursor != null&& phonecursor.getCount() > 0){
				phonecursor.moveToPosition(0);
				phoneNum = phonecursor.getString(0);
			}
		}catch (Exception e) {
		}finally{
			if(phonecursor != null){
				phonecursor.close();
			}
		}
		return phoneNum;
	}
	
}
