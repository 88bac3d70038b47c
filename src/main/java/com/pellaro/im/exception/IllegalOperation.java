/*
 * Checked exception for acting on a chat the user may not handle; the caller supplies the message.
 */
package com.pellaro.im.exception;

/**
 * 非法操作（无权处理的会话）
 */
public class IllegalOperation extends Exception {

	private static final long serialVersionUID = 1L;

	public IllegalOperation(String message) {
		super(message);
	}
}
