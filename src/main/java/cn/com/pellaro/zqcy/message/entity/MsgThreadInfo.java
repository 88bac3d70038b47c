/*
 * Holds one SMS conversation row for the thread list: ids, address and name, latest body, type,
 * counts and the latest date. Setting date also derives dateStr, a short display text built by
 * getQyFormateDate. update copies a newer row's shown fields into this one, so a list can keep its
 * own objects. Two rows are equal when their thread_id matches, and list lookups such as contains
 * and removeAll rely on that.
 */
package cn.com.pellaro.zqcy.message.entity;

import android.annotation.SuppressLint;

import com.pellaro.base.entity.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class MsgThreadInfo extends BaseEntity
{


	private String headUrl;




	private String addressType;
	private int read;
	private String msgType;
	private long deletType;
	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	private String recipient_ids;
	public String getRecipient_ids() {
		return recipient_ids;
	}

	public void setRecipient_ids(String recipient_ids) {
		this.recipient_ids = recipient_ids;
	}

	private boolean flgChoose=false;

	public boolean isFlgChoose() {
		return flgChoose;
	}

	public void setFlgChoose(boolean flgChoose) {
		this.flgChoose = flgChoose;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public long getDeletType() {
		return deletType;
	}

	public void setDeletType(long deletType) {
		this.deletType = deletType;
	}

	private int thread_id;
	private int _id;
	/**
	 * Milliseconds since the epoch, as handed to new Date, and the sort key used by
	 * MsgThreadInfoComparator.
	 */
	private long date;
	private String address; 
	private String name;
	private int readCount;
	private int totleCount; //当前总数
	private String body;
	/**
	 * Stays null until setDate runs, and keeps its old text if formatting throws.
	 */
	private String dateStr;
	private int type;

	
	public int getThread_id() {
		return thread_id;
	}

	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}
	


	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public long getDate() {
		return date;
	}

	/**
	 * Also recomputes dateStr, on the calling thread, so getDateStr gives the new text at once.
	 */
	public void setDate(long date) {
		this.date = date;
		setDateStr();
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(int totleCount) {
		this.totleCount = totleCount;
	}
	

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Formatting runs on the calling thread (the list queries call setDate off the UI thread).
	 */
	private void setDateStr()
	{
		try
		{
			dateStr =getQyFormateDate(new Date(date));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getDateStr() {
		return dateStr;
	}


	/**
	 * Copies every displayed field from msTa, but not thread_id, recipient_ids, addressType,
	 * flgChoose or deletType. dateStr is taken as-is rather than through setDate, so it is not
	 * formatted again here.
	 */
	public void update(MsgThreadInfo msTa)
	{
		_id = msTa.get_id();
		date=msTa.getDate();
		dateStr=msTa.getDateStr();
		address=msTa.getAddress();
		name=msTa.getName();
		read=msTa.getRead();
		totleCount = msTa.getTotleCount();
		readCount= msTa.getReadCount();
		body = msTa.getBody();
		type=msTa.getType();
		msgType=msTa.getMsgType();
		headUrl=msTa.getHeadUrl();
	}
	
	public static final String devider = ",";

	@Override
	public boolean equals(Object o) {
		// Only thread_id is compared, so two rows for the same conversation are equal even when
		// their other fields differ.
		return o !=null && this.thread_id == ((MsgThreadInfo) o).getThread_id();
	}
	
	@Override
	public int hashCode() {
		// Every instance hashes alike, which keeps hashCode consistent with the thread_id
		// equality; hash-based collections then fall back to equals on every lookup.
		return 11111111;
	}
	
	/**
	 * Starts from the full yyyy年M月d日 HH:mm text and cuts out whatever matches now: a date from
	 * today gives HH:mm, another day this year gives M月d日, and another year gives yyyy年M月d日.
	 */
	private  String getQyFormateDate(Date targetdate) {
		SimpleDateFormat f_target = new SimpleDateFormat("yyyy年M月d日 HH:mm"); // 目标时间
		String targetDateTimeStr = f_target.format(targetdate);
		Date nowDate = new Date(); // 获取当前时间
		SimpleDateFormat f_now_date = new SimpleDateFormat("yyyy年M月d日 "); // 获取当前年月日
		// Removes today's year-month-day prefix together with its trailing space, leaving only
		// HH:mm for a date from today.
		targetDateTimeStr = targetDateTimeStr.replace(
				f_now_date.format(nowDate), "");
		SimpleDateFormat f_now_month = new SimpleDateFormat("yyyy年"); // 获取当前年
		// Removes the current year, so a date from earlier this year reads M月d日 HH:mm at this
		// point.
		targetDateTimeStr = targetDateTimeStr.replace(
				f_now_month.format(nowDate), "");
		SimpleDateFormat f_now_year = new SimpleDateFormat(" HH:mm");
		// Drops the target's own " HH:mm" suffix; today's text has already lost its leading space,
		// so it keeps its time.
		targetDateTimeStr = targetDateTimeStr.replace(
				f_now_year.format(targetdate), "");
		if (targetDateTimeStr.contains("年")) {
			targetDateTimeStr = targetDateTimeStr.replace(
					f_now_year.format(targetdate), "");
		}
		return targetDateTimeStr;
	}

}
