/*
 * Sends a text message to one or more numbers through the default SmsManager and writes a matching
 * sent row into the SMS content provider, so the message shows up in a conversation. sendMessage
 * is the entry point. One number goes to sendSMS. Several numbers first get one shared
 * conversation id from Threads and are then handed to sendBulkSMS on a new thread. Sending always
 * runs off the calling thread, so the returned id never waits for the send. Exceptions are printed
 * and swallowed.
 */
package cn.com.pellaro.zqcy.message.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Threads;
import android.telephony.SmsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发送短信的工具类
 */
public class MessageUtil {

	private static final Uri SMS_URI = Uri.parse("content://sms/");

	/**
	 * 发送短信，单个号码直接发送，多个号码批量发送.
	 * 
	 * @param context
	 *            上下文对象
	 * @param numbers
	 *            电话号码列表
	 * @param msgBody
	 *            短信内容
	 * @return 返回会话(会话ID)
	 */
	public static int sendMessage(final Context context, List<String> numbers,
			final String msgBody) {
		// Stays -1 for a null or empty list, or when an exception occurs before an id is assigned.
		int threadId = -1;
		try {
			if (numbers == null || numbers.size() <= 0) {
				return threadId;
			}
			if (numbers.size() == 1) {
				// Here the id comes from the provider row that sendSMS inserts, not from Threads.
				threadId = sendSMS(context, numbers.get(0), msgBody);
			} else {
				// Copying into a set drops duplicate numbers, so ["a", "b", "a"] reaches two
				// recipients, each of whom gets a single copy.
				final Set<String> addr = new HashSet<String>();
				for (int i = 0; i < numbers.size(); i++) {
					addr.add(numbers.get(i));
				}
				// Resolved on the caller's thread before sending starts, so the id can be returned
				// at once. The long is narrowed to int.
				threadId = (int) Threads.getOrCreateThreadId(context, addr);
				// threadId is reassigned above, so the anonymous thread needs this unchanging copy
				// to capture it.
				final int tempThreadId = threadId;
				new Thread() {
					public void run() {
						// May run after sendMessage has returned, so failures here never reach the
						// caller.
						sendBulkSMS(context, addr, msgBody, tempThreadId);
					}
				}.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return threadId;
	}

	/**
	 * 发送单条短信.
	 * 
	 * @param context
	 *            上下文
	 * @param phoneNum
	 *            电话号码.
	 * @param messageContent
	 *            短信内容
	 * @return 返回会话id
	 */
	private static int sendSMS(final Context context, final String phoneNum,
			final String messageContent) {
		int threadId = -1;
		try {
			// The send runs on its own thread while the caller's thread inserts the provider row,
			// so the row is written whether or not the send succeeds.
			new Thread() {
				public void run() {
					try {
						SmsManager smsManager = SmsManager.getDefault();
						// 判断短信长度，超过70字分开发送
						if (messageContent.length() > 70) {
							// divideMessage splits the text into parts, and each part goes out as
							// a separate sendTextMessage call.
							List<String> content = smsManager
									.divideMessage(messageContent);
							for (String sms : content) {
								smsManager.sendTextMessage(phoneNum, null, sms,
										null, null);
							}
						} else {
							smsManager.sendTextMessage(phoneNum, null,
									messageContent, null, null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};

			}.start();

			// Type 2 marks a sent message and read 0 leaves it unread. No thread_id is given; it
			// is read back from the inserted row below.
			ContentValues values = new ContentValues();
			values.put("date", System.currentTimeMillis());
			values.put("read", 0);
			values.put("type", 2);
			values.put("address", phoneNum);
			values.put("body", messageContent);

			Uri uri = context.getContentResolver().insert(SMS_URI, values);

			// 查找thread_id
			Cursor cursor = context.getContentResolver().query(uri, null,
					null, null, null);

			// A null or empty cursor leaves threadId at -1.
			if (cursor != null && cursor.moveToFirst()) {
				threadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return threadId;
	}

	/**
	 * 批量发送短信.
	 * 
	 * @param context
	 *            上下文对象
	 * @param phone
	 *            手机号码
	 * @param body
	 *            短信内容.
	 * @param threadId
	 *            会话id
	 */
	private static void sendBulkSMS(Context context, Set<String> phone,
			String body, long threadId) {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			// Sends to each number and then inserts its row. An exception on one number ends the
			// loop, so later numbers are neither sent nor recorded.
			for (String pno : phone) {
				// 判断短信长度，超过70字分开发送
				if (body.length() > 70) {
					List<String> contents = smsManager.divideMessage(body);
					for (String sms : contents) {
						smsManager.sendTextMessage(pno, null, sms, null, null);
					}
				} else {
					smsManager.sendTextMessage(pno, null, body, null, null);
				}
				ContentValues cv = new ContentValues();
				// Set explicitly, unlike in sendSMS, so every recipient's row joins the one
				// conversation obtained in sendMessage.
				cv.put("thread_id", threadId);
				cv.put("date", System.currentTimeMillis());
				cv.put("body", body);
				cv.put("read", 0);
				cv.put("type", 2);
				cv.put("address", pno);
				context.getContentResolver().insert(SMS_URI, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
