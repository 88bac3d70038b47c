/*
 * Runs the same drag cycle as the department list, for a ContactsUnitSortAdapter. A long press
 * sets dragPosition and gives the adapter the pressed row's height and the drag position. Each
 * move across a row shifts the item one step in the adapter's copy and shows it, and an up or
 * cancel ends the drag. Events go to the normal ListView handling only while no drag is active or
 * the adapter is of another type.
 */
package cn.com.pellaro.zqcy.contactsmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pellaro.zqcy.contactsmanager.adapter.ContactsUnitSortAdapter;

/**
 * 人员拖动排序列表（配 ContactsUnitSortAdapter）：长按一行开始拖动，手指移到哪一行，被拖的人员就移到那里，
 * 抬起手指结束。每跨过一行在适配器的副本上移动一次（exchangeCopy 记下 UserOrbit），再显示副本。
 */
public class UserDragListView extends ListView {

	private int dragPosition = AdapterView.INVALID_POSITION;

	public UserDragListView(Context context) {
		super(context);
		init();
	}

	public UserDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserDragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ContactsUnitSortAdapter adapter = getSortAdapter();
				if (adapter == null) {
					return false;
				}
				dragPosition = position - getHeaderViewsCount();
				// The height is read from the pressed row view before any refresh and passed to
				// the adapter for the drag.
				adapter.setHeight(view.getHeight());
				adapter.setCurrentDragPosition(dragPosition);
				adapter.copyList();
				adapter.showDropItem(false);
				adapter.setInvisiblePosition(dragPosition);
				adapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	private ContactsUnitSortAdapter getSortAdapter() {
		return getAdapter() instanceof ContactsUnitSortAdapter ? (ContactsUnitSortAdapter) getAdapter() : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ContactsUnitSortAdapter adapter = getSortAdapter();
		if (dragPosition == AdapterView.INVALID_POSITION || adapter == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int to = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
			if (to >= 0 && to < adapter.getCount() && to != dragPosition) {
				adapter.exchangeCopy(dragPosition, to);
				adapter.pastList();
				dragPosition = to;
				// The adapter's current drag position is updated at every step, along with the
				// hidden row.
				adapter.setCurrentDragPosition(to);
				adapter.setInvisiblePosition(to);
				adapter.notifyDataSetChanged();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = AdapterView.INVALID_POSITION;
			adapter.showDropItem(true);
			adapter.setInvisiblePosition(-1);
			adapter.notifyDataSetChanged();
			return true;
		// Returning true for every action during a drag, without calling super, keeps the ListView
		// from scrolling or clicking under the finger.
		default:
			return true;
		}
	}
}
