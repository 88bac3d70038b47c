/*
 * Builds each grid cell in code instead of inflating a layout, and keeps its views in a ViewHolder
 * tag so that recycled cells are only rebound. A cell's size comes from the screen width given to
 * the constructor and from the grid's column count at the moment the cell is first built. Binding
 * then sets the icon, the name and the badge from the ApkInfo at that position.
 */
package cn.com.pellaro.zqcy.appcenter.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;

import java.util.List;

/**
 * 应用中心九宫格适配器：每格显示应用图标（drawable名为ApkInfo.pic）和名称，
 * unreadMark大于0时在图标右上角显示未读数。格子宽度按屏宽减去两侧边距再按列数均分，高宽相同。
 */
public class AppCenterAdapterN extends BaseAdapter {
	private Context context;
	private List<ApkInfo> list;
	private GridView gridView;
	private int width;
	private int paddingLeft;

	/**
	 * @param width    屏幕宽度
	 * @param height   屏幕高度
	 * @param gvHeight 九宫格可用高度
	 * @param paddingLeft 九宫格左右边距
	 */
	public AppCenterAdapterN(Context context, List<ApkInfo> list, GridView gridView, int width,
			int height, int gvHeight, int paddingLeft) {
		this.context = context;
		this.list = list;
		this.gridView = gridView;
		this.width = width;
		this.paddingLeft = paddingLeft;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Uses 4 columns while the grid reports no positive column count.
			int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 4;
			// Square cells: with width 1080, paddingLeft 20 and 4 columns, each cell is (1080 -
			// 40) / 4 = 260 px high, with a 130 px icon and a 43 px badge.
			int itemSize = (width - paddingLeft * 2) / columns;
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			item.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemSize));

			FrameLayout iconFrame = new FrameLayout(context);
			holder.iv_app_icon = new ImageView(context);
			int iconSize = itemSize / 2;
			iconFrame.addView(holder.iv_app_icon, new FrameLayout.LayoutParams(iconSize, iconSize));
			holder.tv_unread = new TextView(context);
			holder.tv_unread.setTextColor(Color.WHITE);
			holder.tv_unread.setTextSize(10);
			holder.tv_unread.setGravity(Gravity.CENTER);
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(Color.RED);
			holder.tv_unread.setBackgroundDrawable(dot);
			int dotSize = iconSize / 3;
			iconFrame.addView(holder.tv_unread, new FrameLayout.LayoutParams(dotSize, dotSize,
					Gravity.TOP | Gravity.RIGHT));
			// The frame is half a badge wider than the icon, so the top-right badge sits half over
			// the icon's corner and half beyond it.
			item.addView(iconFrame, new LinearLayout.LayoutParams(iconSize + dotSize / 2, iconSize));

			holder.tv_app_name = new TextView(context);
			holder.tv_app_name.setId(R.id.tv_app_name);
			holder.tv_app_name.setGravity(Gravity.CENTER);
			holder.tv_app_name.setSingleLine(true);
			item.addView(holder.tv_app_name);
			convertView = item;
			// Recycled cells keep the size computed when they were built, even if the column count
			// has changed since.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ApkInfo apk = list.get(position);
		// 0 when no drawable has that name, which leaves the icon empty.
		int pic = context.getResources().getIdentifier(apk.getPic(), "drawable",
				context.getPackageName());
		holder.iv_app_icon.setImageResource(pic);
		holder.tv_app_name.setText(apk.getApkname());
		// The badge shows only a positive count; otherwise it is set to GONE so a reused cell does
		// not keep an old number.
		if (apk.getUnreadMark() > 0) {
			holder.tv_unread.setText(apk.getUnreadMark() + "");
			holder.tv_unread.setVisibility(View.VISIBLE);
		} else {
			holder.tv_unread.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_app_icon;
		TextView tv_app_name;
		TextView tv_unread;
	}
}
