/*
 * Plain data holder with four int fields and getter/setter pairs. Values are stored as given, with
 * no range checks, so start may equal end or be negative if the caller passes that.
 */
package cn.com.pellaro.zqcy.contactsmanager.entity;


/**
 * 人员排序的一次移动：部门 groupId 里的人员 userId 从位置 start 移到 end（gson 转成 sortList 发给 userOrder）。
 */
public class UserOrbit {

	private int userId;
	private int groupId;
	private int start;
	private int end;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

}
