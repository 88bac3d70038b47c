package com.pellaro.cbb.sound.record.exception;

/**
 * 当前录音状态不允许此操作
 */
public class InvalidateStateException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidateStateException(String message) {
		super(message);
	}
}
