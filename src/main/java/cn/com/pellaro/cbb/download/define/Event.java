package cn.com.pellaro.cbb.download.define;

/**
 * 下载事件
 */
public enum Event {
	/** 开始下载 */
	onStart(0),
	/** 已暂停 */
	onPause(1),
	/** 下载中（进度变化） */
	onLoading(2),
	/** 下载完成 */
	onSuccess(3),
	/** 下载失败 */
	onFail(4),
	/** 已取消（下载中心删除了该任务） */
	onCancel(5);

	private int value;

	Event(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
