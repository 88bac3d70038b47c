/*
 * Holds no state; its only member is an empty public constructor.
 */
package com.pellaro.cbb.libdocandwflow.util;

/**
 * 附件预览页持有的网页视图辅助对象；预览页只创建它，不调用它的方法。
 */
public class web_wiews {
	public web_wiews() {
	}
}
