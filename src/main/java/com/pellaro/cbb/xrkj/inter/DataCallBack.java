/*
 * Callback through which a selection source returns search results, selections and the
 * recent-contacts list, each offered in two forms: a JSON string with the Gson type to parse it,
 * or a ready list of selectable objects.
 */
package com.pellaro.cbb.xrkj.inter;

import java.lang.reflect.Type;
import java.util.List;

public interface DataCallBack {

	/**
	 *数据查询完毕
	 *String         Type gson解析类型
	 *List<SelectObjectInter>
	 */
	public void onSearched(String value,String json,Type type);
	
	public void onSearched(String value,List<SelectObjectInter> dataList);
	
	/**
	 * 选择完毕
	 */
	public void onSelected(String json,Type type);
	public void onSelected(List<SelectObjectInter> resultList);
	
	/**
	 * 最近联系人列表查询完毕
	 */
	public void onRecentFinished(String json,Type type);
	public void onRecentFinished(List<SelectObjectInter> resultList);
	
}
