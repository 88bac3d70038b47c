/*
 * Builds each category row in code, with no layout file: a horizontal LinearLayout holding the
 * name and the count. The text views are kept in a ViewHolder on the row's tag, so recycled rows
 * skip the lookup and are only refilled.
 */
package cn.com.pellaro.zqcy.cyhm.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.generictemplate.model.PublicPhoneBookCategory;

import java.util.List;

/**
 * 常用电话分类列表：每行显示分类名称和号码数。
 */
public class UsefulNumbersAdapter extends BaseAdapter {
	private Context context;
	private List<PublicPhoneBookCategory> list;

	private class ViewHolder {
		TextView tv_category_name;
		TextView tv_category_count;
	}

	public UsefulNumbersAdapter(Context context, List<PublicPhoneBookCategory> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		// A null list counts as 0 rows.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// 12dp is converted to pixels for the current screen; at density 2.0 this is 24px on
			// every side.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			row.setPadding(padding, padding, padding, padding);
			viewHolder.tv_category_name = new TextView(context);
			viewHolder.tv_category_name.setTextSize(16);
			// Width 0 with weight 1 lets the name take all the space the count does not need,
			// which keeps the count at the right edge.
			row.addView(viewHolder.tv_category_name, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			viewHolder.tv_category_count = new TextView(context);
			row.addView(viewHolder.tv_category_count);
			convertView = row;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PublicPhoneBookCategory category = list.get(position);
		viewHolder.tv_category_name.setText(category.getCategroyName());
		// Example: a category with 5 numbers shows (5).
		viewHolder.tv_category_count.setText("(" + category.getPhoneCount() + ")");
		return convertView;
	}
}
