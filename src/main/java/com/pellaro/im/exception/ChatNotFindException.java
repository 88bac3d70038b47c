/*
 * Checked exception for a chat that cannot be found; its message is always the same fixed text.
 */
package com.pellaro.im.exception;

/**
 * 会话不存在
 */
public class ChatNotFindException extends Exception {

	private static final long serialVersionUID = 1L;

	public ChatNotFindException() {
		super("会话不存在！");
	}
}
