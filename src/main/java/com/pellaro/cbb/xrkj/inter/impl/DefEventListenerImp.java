/*
 * Fallback SelectEventInter in which every method posts a long toast telling the developer to
 * implement the event listener and set it on the view. Each method then returns a placeholder: a
 * new DefSelectUser for lookups, false for comparison and null for the adapter. The methods that
 * take a DataCallBack never call it, so a caller waiting for search, recent or select results
 * receives nothing.
 */
package com.pellaro.cbb.xrkj.inter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pellaro.cbb.xrkj.demon.DefSelectUser;
import com.pellaro.cbb.xrkj.inter.DataCallBack;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectEventInter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;

import java.util.List;

public class DefEventListenerImp implements SelectEventInter{

	/** Callers may be on the UI thread or a search thread, so the toast is posted to the main looper. */
	private static void showHint(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable(){public void run(){
			Toast.makeText(context, "请在activity页面实现EventListener接口并设置到SelectUserView！", Toast.LENGTH_LONG).show();
		}});
	}

	@Override
	public SelectObjectInter getObjectByValue(Context context, String value) {
		showHint(context);
		// A fresh placeholder on each call, so two lookups never return the same instance.
		return new DefSelectUser();
	}

	@Override
	public boolean isValueCompare(Context context, SelectObjectInter user,
			String value) {
		showHint(context);
		// With false, no object ever matches any value.
		return false;
	}

	@Override
	public SelectObjectInter getDefaultSelectObject(Context context) {
		showHint(context);
		return new DefSelectUser();
	}

	@Override
	public void doSelect(Context context, List<SelectObjectInter> result,
			DataCallBack call) {
		showHint(context);
	}

	@Override
	public void getRecent(Context context, DataCallBack call) {
		showHint(context);
	}

	@Override
	public void doSerch(Context context, String content, DataCallBack call) {
		showHint(context);
	}

	@Override
	public void onSelected(Context context, SelectObjectInter selected) {
		showHint(context);
	}

	@Override
	public void delete(Context context, SelectObjectInter delete, int position) {
		showHint(context);
		
	}

	@Override
	public SearchAdapter getSerchAdapter(Context context) {
		showHint(context);
		// No adapter is supplied, so any caller that uses the result gets null.
		return null;
		
	}
	


}
