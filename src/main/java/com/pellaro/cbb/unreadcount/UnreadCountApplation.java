package com.pellaro.cbb.unreadcount;

import android.content.Context;

import com.pellaro.cbb.unreadcount.entity.UnreadCountObject;
import com.pellaro.cbb.unreadcount.utils.UnreadCountManager;

/**
 * 未读数模块入口：保存初始化参数（模块列表）。
 */
public class UnreadCountApplation {
	private static UnreadCountApplation unreadCountApplation;
	private UnreadCountObject unreadCountObject;

	public static synchronized UnreadCountApplation getUnreadCountApplation() {
		if (unreadCountApplation == null) {
			unreadCountApplation = new UnreadCountApplation();
		}
		return unreadCountApplation;
	}

	/**
	 * 初始化：记下模块列表，供按父模块汇总未读数用
	 */
	public void initUnreadCount(Context cxt, UnreadCountObject con) {
		this.unreadCountObject = con;
		UnreadCountManager.setModules(cxt, con.getModulejson());
	}

	public UnreadCountObject getUnreadCountObject() {
		return unreadCountObject;
	}
}
