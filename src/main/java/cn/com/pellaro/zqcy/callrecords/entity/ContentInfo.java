/*
 * Plain data holder for one row of the call list. Every field has a getter and setter that store
 * and return the value unchanged, with no checks, and getNumberOrName is the only accessor with
 * logic. Callers fill a row field by field, so unset ints read as 0, the boolean as false and the
 * strings as null.
 */
package cn.com.pellaro.zqcy.callrecords.entity;


/**
 * 通话记录的一行：号码 phone_number，连续同号同类型的通话合为一行（count），type 为 CallLog 的来电/去电/未接，
 * call_img 为对应图标；numberOrName、groupName、userType、contact_id 由本地通讯录匹配填入，address 为号码归属地。
 */
public class ContentInfo {

	private String phone_number;
	private String numberOrName;
	private int contact_id;
	/**
	 * The raw date is a long kept apart from dateStr and timeStr, and setting one does not update
	 * the others.
	 */
	private long date;
	private String dateStr;
	private String timeStr;
	private int type;
	private int call_img;
	/**
	 * A new object has count 0, and the class never derives it, so it holds only what setCount
	 * stored.
	 */
	private int count;
	private int threadId;
	private String groupName;
	private int userType;
	private String address;
	private boolean flag;

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	/** 通讯录里没有匹配到名字时就是号码。 */
	public String getNumberOrName() {
		// Only a null name falls back to the number: an empty-string name is returned as is, and
		// if phone_number is also null the result is null.
		return numberOrName == null ? phone_number : numberOrName;
	}

	public void setNumberOrName(String numberOrName) {
		this.numberOrName = numberOrName;
	}

	public int getContact_id() {
		return contact_id;
	}

	public void setContact_id(int contact_id) {
		this.contact_id = contact_id;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCall_img() {
		return call_img;
	}

	public void setCall_img(int call_img) {
		this.call_img = call_img;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
