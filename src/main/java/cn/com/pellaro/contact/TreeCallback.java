/*
 * Callback through which a tree loader hands a built adapter over.
 */
package cn.com.pellaro.contact;

/**
 * Tab下树菜单接口
 */
public interface TreeCallback {
	
	public void setAdapter(Object adapter);

}
