package com.pellaro.cbb.xrkj.inter;

import android.content.Context;

import java.util.List;

/**
 * Callbacks the selection view uses for lookup, search, recent contacts and selection changes. The
 * list results come back through DataCallBack, not as return values.
 */
public interface SelectEventInter {
	/**
	 * 通过value查询对象
	 * @param context
	 * @param value
	 * @return 
	 */
	public SelectObjectInter getObjectByValue(Context context,String value);
	
	/**
	 * 通过用户和value判断是否相等
	 * true   相等
	 * false  不等
	 * @param value
	 * @return
	 */
	public boolean isValueCompare(Context context,SelectObjectInter user,String value);
	
	/**
	 * 默认已选值选择
	 * 
	 * */
	public SelectObjectInter getDefaultSelectObject(Context context);
	
	
	
	/**
	 * 点击直接查询，结果通过DataCallBack返回
	 * */
	public void doSelect(Context context,List<SelectObjectInter> result,DataCallBack call);
	/**
	 * 最近联系人数据加载,并在onRecentFinished中返回
	 */
	public void getRecent(Context context,DataCallBack call);
	/**
	 * 搜索
	 * */
	public void doSerch(Context context,String content,DataCallBack call);

	/**
	 * 在选中界面进行选择后，用户信息的反馈
	 * @param selected
	 * */
	public void onSelected(Context context,SelectObjectInter selected);
	
	/**
	 * 删除操作
	 * @param context
	 * @param delete
	 * @param position
	 */
	public void delete(Context context,SelectObjectInter delete,int position);

	
	
	/**
	 * The default implementation returns null here, so callers must handle a missing adapter.
	 */
	public SearchAdapter getSerchAdapter(Context context);
	
}
