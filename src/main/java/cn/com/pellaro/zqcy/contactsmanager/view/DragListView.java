/*
 * Drives a DragListAdapter from touch input. A long press records the dragged row in dragPosition,
 * takes the adapter's copy and hides that row. While dragPosition is set, onTouchEvent consumes
 * every event and moves the item one step per row crossed, and an up or cancel clears dragPosition
 * and shows all rows again.
 */
package cn.com.pellaro.zqcy.contactsmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pellaro.zqcy.contactsmanager.adapter.DragListAdapter;

/**
 * 可拖动排序的列表（配 DragListAdapter）：长按一行开始拖动，手指移到哪一行，被拖的条目就移到那里，
 * 抬起手指结束。每跨过一行在适配器的副本上移动一次（适配器记下移动），再显示副本。
 */
public class DragListView extends ListView {

	private int dragPosition = AdapterView.INVALID_POSITION;

	public DragListView(Context context) {
		super(context);
		init();
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				DragListAdapter adapter = getDragAdapter();
				if (adapter == null) {
					return false;
				}
				// Header rows are subtracted so dragPosition is an index into the adapter's data.
				dragPosition = position - getHeaderViewsCount();
				adapter.copyList();
				adapter.showDropItem(false);
				adapter.setInvisiblePosition(dragPosition);
				adapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	private DragListAdapter getDragAdapter() {
		return getAdapter() instanceof DragListAdapter ? (DragListAdapter) getAdapter() : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		DragListAdapter adapter = getDragAdapter();
		if (dragPosition == AdapterView.INVALID_POSITION || adapter == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// pointToPosition gives -1 off any row, so the result is negative and the check below
			// ignores it. Example: with one header and the finger over list row 3, to is 2.
			int to = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
			if (to >= 0 && to < adapter.getCount() && to != dragPosition) {
				adapter.exchangeCopy(dragPosition, to);
				// pastList copies the moved copy into the shown list. The copy is not taken again,
				// so the next step starts from this order.
				adapter.pastList();
				dragPosition = to;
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
		default:
			return true;
		}
	}
}
