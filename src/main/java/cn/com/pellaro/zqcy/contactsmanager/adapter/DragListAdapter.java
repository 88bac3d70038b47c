/*
 * Base adapter for drag sorting that holds two lists: datalist is what getView shows, and
 * mCopyList is a working copy. A drag calls copyList once, then exchangeCopy and pastList for each
 * step, so the copy and the shown list are equal after every step. Subclasses override onMoved to
 * see each move and getView to draw rows.
 */
package cn.com.pellaro.zqcy.contactsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的列表的数据：DragListView 拖动时先在副本上移动（exchangeCopy，子类在 onMoved 里记下移动），
 * 再把副本作为显示内容（pastList）；被拖动的行在拖动中不显示（setInvisiblePosition）。
 * 本类每行显示条目的文字。
 */
public class DragListAdapter extends BaseAdapter {

	protected Context context;
	/**
	 * Filled by addAll, so later changes to the caller's list are not seen here.
	 */
	protected List<Object> datalist = new ArrayList<Object>();
	private List<Object> mCopyList = new ArrayList<Object>();
	protected int invisilePosition = -1;
	protected boolean showItem = false;

	public DragListAdapter(Context context, List<?> data) {
		this.context = context;
		if (data != null) {
			datalist.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
		}
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(String.valueOf(datalist.get(position)));
		// The dragged row stays laid out but invisible, keeping its gap, until showDropItem(true)
		// or position -1 shows it.
		convertView.setVisibility(position == invisilePosition && !showItem ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	public void setInvisiblePosition(int i) {
		invisilePosition = i;
	}

	public void showDropItem(boolean showItem) {
		this.showItem = showItem;
	}

	public void copyList() {
		mCopyList.clear();
		mCopyList.addAll(datalist);
	}

	public void pastList() {
		datalist.clear();
		datalist.addAll(mCopyList);
	}

	/** 在副本上把 startPosition 处的条目移到 endPosition。 */
	public void exchangeCopy(int startPosition, int endPosition) {
		Object startObject = mCopyList.get(startPosition);
		// onMoved sees the positions before the list changes. Example: with copy [A,B,C],
		// exchangeCopy(0,2) removes A to give [B,C], then inserts it at 2 for [B,C,A].
		onMoved(startObject, startPosition, endPosition);
		mCopyList.remove(startPosition);
		mCopyList.add(endPosition, startObject);
	}

	/** 子类记录一次移动。 */
	protected void onMoved(Object item, int startPosition, int endPosition) {
	}
}
