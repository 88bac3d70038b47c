package com.pellaro.cbb.sound.record.define;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 录音状态及每个状态下可用的操作
 */
public enum RecordState {
	/** 空闲：可初始化、开始 */
	free("空闲", Method.doInit, Method.start),
	/** 录音中：可暂停、停止、取消、删除当前段 */
	recording("录音中", Method.pause, Method.stop, Method.cancle, Method.delete),
	/** 暂停中：可继续、停止、取消、删除 */
	pausing("暂停中", Method.pauseStart, Method.stop, Method.cancle, Method.delete);

	private String text;
	private List<Method> methods;

	RecordState(String text, Method... methods) {
		this.text = text;
		this.methods = Collections.unmodifiableList(Arrays.asList(methods));
	}

	/** 此状态下可用的操作 */
	public List<Method> availableMethods() {
		return methods;
	}

	/** 说明当前状态及可用的操作，用作状态不对时的提示 */
	public String availableMethodsInfo() {
		StringBuilder sb = new StringBuilder("当前状态为").append(text).append("，只能执行：");
		for (int i = 0; i < methods.size(); i++) {
			if (i > 0) {
				sb.append("、");
			}
			sb.append(methods.get(i).stringVvalue());
		}
		return sb.toString();
	}

	public String stringVvalue() {
		return text;
	}
}
