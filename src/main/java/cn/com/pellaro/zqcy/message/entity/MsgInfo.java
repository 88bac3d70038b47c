/*
 * Holds one message row: its conversation id, address, date, text, MMS subject and recipients,
 * plus a display name, an avatar URL and a selection flag for list screens. Identity rests only on
 * _id and msgtype. Rows can therefore be found in lists and hash sets by those two fields while
 * the other fields change.
 */
package cn.com.pellaro.zqcy.message.entity;

import com.pellaro.base.entity.BaseEntity;

/**
 * One SMS or MMS row of a conversation (msgtype "sms"/"mms"). Two rows are equal when they are the same provider row: same _id and msgtype.
 */
public class MsgInfo extends BaseEntity {
	private int _id;
	private int thread_id;
	private String address;
	private String addressType;
	private String date;
	private int type;
	private String body;
	private String msgtype;
	private String subject;
	private String recipient_ids;
	private String name;
	private String headUrl;
	/**
	 * A selection mark for list screens. It plays no part in equals or hashCode, so toggling it
	 * keeps the row's identity.
	 */
	private boolean flagChoose;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getThread_id() {
		return thread_id;
	}

	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getRecipient_ids() {
		return recipient_ids;
	}

	public void setRecipient_ids(String recipient_ids) {
		this.recipient_ids = recipient_ids;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public boolean isFlagChoose() {
		return flagChoose;
	}

	public void setFlagChoose(boolean flagChoose) {
		this.flagChoose = flagChoose;
	}
	/**
	 * The instanceof test also rejects null, so equals(null) is false. msgtype is compared in a
	 * null-safe way: two rows with _id 5 and msgtype null are equal, while _id 5 "sms" and _id 5
	 * "mms" are not.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MsgInfo)) {
			return false;
		}
		MsgInfo m = (MsgInfo) o;
		return _id == m._id && (msgtype == null ? m.msgtype == null : msgtype.equals(m.msgtype));
	}

	/**
	 * Uses only _id, which stays consistent with equals because equal rows always share an _id. An
	 * SMS and an MMS with the same _id share a hash bucket but stay unequal.
	 */
	@Override
	public int hashCode() {
		return _id;
	}
}
