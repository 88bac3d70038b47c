/*
 * Dropdown menu. The constructor builds a ListView of the given strings inside a focusable,
 * wrap-content PopupWindow, and show toggles that popup below the anchor. Tapping a row first
 * dismisses the popup and then reports the row index to the listener, which may be null. The
 * items, anchor and listener are fixed at construction, so a menu with different items needs a new
 * instance.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 菜单弹出框：在锚点视图下方列出菜单项
 */
public class PopupWindowMenuView {

	public interface OnSelectMenuListener {
		void onselectmenu(int position);
	}

	private PopupWindow popupWindow;
	private View anchor;

	/**
	 * @param context 上下文
	 * @param items 菜单项
	 * @param anchor 弹出位置参照的视图
	 * @param onSelectMenuListener 选中回调，参数为 items 的下标
	 */
	public PopupWindowMenuView(final Context context, final String[] items, View anchor,
			final OnSelectMenuListener onSelectMenuListener) {
		this.anchor = anchor;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
		ListView lv_poplist = (ListView) view.findViewById(R.id.lv_poplist);
		lv_poplist.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return items.length;
			}

			@Override
			public Object getItem(int position) {
				return items[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each call inflates a new row and ignores convertView, so rows are never reused.
				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.dl_select_item, null);
				tv.setText(items[position]);
				return tv;
			}
		});
		// The last argument makes the popup focusable, so it receives key events such as back.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background drawable is set so that outside touches and the back key can
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupWindowAnim);
		lv_poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				popupWindow.dismiss();
				if (onSelectMenuListener != null) {
					onSelectMenuListener.onselectmenu(position);
				}
			}
		});
	}

	public void show() {
		// Calling show while the menu is visible closes it, so one button can both open and close
		// the menu.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(anchor);
		}
	}
}
