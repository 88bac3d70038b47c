/*
 * Plain data holder filled by ZuZhiSortAdapter.onMoved, where start and end are positions in the
 * sibling list. The adapter drops a record once its end returns to its start.
 */
package cn.com.pellaro.zqcy.contactsmanager.entity;


/**
 * 部门排序的一次移动：上级部门 parentId（顶层为 -1）下的部门 groupId 从位置 start 移到 end。
 */
public class ZuZhiOrbit {

	private int parentId;
	private int groupId;
	private int start;
	private int end;

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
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
