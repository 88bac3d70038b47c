package com.pellaro.cbb.sound.record.define;

/**
 * SoundRecorder 的操作
 */
public enum Method {
	doInit("初始化"), start("开始"), pause("暂停"), pauseStart("继续"), stop("停止"), cancle("取消"), delete("删除");

	private String text;

	Method(String text) {
		this.text = text;
	}

	public String stringVvalue() {
		return text;
	}
}
