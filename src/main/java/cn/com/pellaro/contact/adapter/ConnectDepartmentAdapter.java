/*
 * Adapter that flattens a DepartmentNode tree into ListView rows with checkboxes, expand arrows, a
 * highlighted row and indentation by depth. allsCache holds every node in depth-first order and is
 * filled once by the constructor. alls is the visible subset that getCount, getItem and getView
 * index. setExpandLevel and ExpandOrCollapse rebuild alls from allsCache and refresh the list.
 * Ticking a checkbox marks that node and all its descendants, and getSeletedNodes collects checked
 * nodes from the full cache, including hidden ones.
 */
package cn.com.pellaro.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

public class ConnectDepartmentAdapter extends BaseAdapter {

	private Context con;
	private LayoutInflater lif;
	/**
	 * Every node in parent-before-children order; only the constructor adds to it.
	 */
	private List<DepartmentNode> allsCache = new ArrayList<DepartmentNode>();
	/**
	 * Visible rows; list positions index this list, so they shift whenever it is rebuilt.
	 */
	private List<DepartmentNode> alls = new ArrayList<DepartmentNode>();
	private ConnectDepartmentAdapter oThis = this;
	private boolean hasCheckBox = true;
	private int expandedIcon = -1;
	private int collapsedIcon = -1;
	/**
	 * A row position in alls, not a node, so after refiltering the highlight stays on the same
	 * index even if a different node lands there.
	 */
	private int selectItem = 0;

	/**
	 * @param context
	 * @param nodes
	 * @param position    初始选中的条目位置
	 */
	public ConnectDepartmentAdapter(Context context, List<DepartmentNode> nodes, int position) {
		this.con = context;
		this.lif = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Until setExpandLevel or a toggle refilters, alls holds every node regardless of
		// expansion.
		this.selectItem = position;
		// 将所有的节点加到一起
		for (DepartmentNode node : nodes) {
			addNode(node);
		}
	}

	/**
	 * Pre-order walk: for root A with children B and C, where B has child D, both lists become A,
	 * B, D, C.
	 */
	private void addNode(DepartmentNode node) {
		alls.add(node);
		allsCache.add(node);
		if (!node.isLeaf()) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				addNode(node.getChildren().get(i));
			}
		}
	}

	/**
	 * Cascades down to every descendant; ancestors are left unchanged.
	 */
	private void checkNode(DepartmentNode node, boolean isChecked) {
		node.setChecked(isChecked);
		for (int i = 0; i < node.getChildren().size(); i++) {
			checkNode(node.getChildren().get(i), isChecked);
		}
	}

	public List<DepartmentNode> getSeletedNodes() {
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		for (int i = 0; i < allsCache.size(); i++) {
			DepartmentNode n = allsCache.get(i);
			if (n.isChecked()) {
				nodes.add(n);
			}
		}
		return nodes;
	}

	private void filterNode() {
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			DepartmentNode n = allsCache.get(i);
			// A node stays visible if it is a root or if its parent is not collapsed, as
			// DepartmentNode reports; order follows allsCache.
			if ((!n.isParentCollapsed()) || (n.isRoot())) {
				alls.add(n);
			}
		}
	}

	public void setCheckBox(boolean hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}

	public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon) {
		this.expandedIcon = expandedIcon;
		this.collapsedIcon = collapsedIcon;
	}

	/**
	 * Nodes above the given depth are expanded, nodes at it are collapsed, and deeper ones are
	 * left out; e.g. level 1 shows level-0 nodes expanded and level-1 nodes collapsed.
	 */
	public void setExpandLevel(int level) {
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			DepartmentNode n = allsCache.get(i);
			if (n.getLevel() <= level) {
				if (n.getLevel() < level) {
					n.setExpanded(true);
				} else {
					n.setExpanded(false);
				}
				alls.add(n);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * The row is selected first, so tapping a leaf still refreshes to move the highlight; an
	 * out-of-range position makes alls.get throw.
	 */
	public void ExpandOrCollapse(int position) {
		this.selectItem = position;
		DepartmentNode n = alls.get(position);
		if (n != null) {
			if (n.isLeaf()) {
				notifyDataSetChanged();
				return;
			}
			n.setExpanded(!n.isExpanded());
			filterNode();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return alls.size();
	}

	@Override
	public Object getItem(int position) {
		return alls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = lif.inflate(R.layout.android_xzry_connect_department_item, null);
			holder = new ViewHolder();
			holder.rl_dep_item_bg = (RelativeLayout) view.findViewById(R.id.rl_dep_item_bg);
			holder.iv_unit_icon = (ImageView) view.findViewById(R.id.iv_unit_icon);
			holder.ll_connect_department = (LinearLayout) view.findViewById(R.id.ll_connect_department);
			holder.cb_connect_department_select = (CheckBox) view.findViewById(R.id.cb_connect_department_select);
			holder.tv_userNum = (TextView) view.findViewById(R.id.tv_userNum);
			// Attached once per inflated row; it reads the node from the checkbox tag, which every
			// bind resets, so a recycled row acts on the node it currently shows.
			holder.cb_connect_department_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DepartmentNode n = (DepartmentNode) v.getTag();
					checkNode(n, ((CheckBox) v).isChecked());
					oThis.notifyDataSetChanged();
				}
			});
			holder.tv_connect_department_name = (TextView) view.findViewById(R.id.tv_connect_department_name);
			holder.iv_connect_department_expend_icon = (ImageView) view.findViewById(R.id.iv_connect_department_expend_icon);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		final DepartmentNode n = alls.get(position);
		if(n!=null){
			holder.cb_connect_department_select.setTag(n);
			// Calling setChecked does not fire the click listener, so binding a row never cascades
			// checks.
			holder.cb_connect_department_select.setChecked(n.isChecked());
			if(!n.hasCheckBox() || !hasCheckBox){
				holder.cb_connect_department_select.setVisibility(View.GONE);
			}else{
				holder.cb_connect_department_select.setVisibility(View.VISIBLE);
			}
			// Only values 4 and 5 change the text colors, and in those branches the unit icon and
			// arrow are not set at all.
			if(4 == n.isPublic()){
				holder.tv_connect_department_name.setTextColor(con.getResources().getColor(R.color.blue_bg));
				holder.tv_userNum.setTextColor(con.getResources().getColor(R.color.blue_bg));
			}
			else if(5 == n.isPublic()){
				holder.tv_connect_department_name.setTextColor(con.getResources().getColor(R.color.text_color_gray_3));
				holder.tv_userNum.setTextColor(con.getResources().getColor(R.color.text_color_gray_3));
			}else{
				if(!n.isLeaf()){
					holder.iv_connect_department_expend_icon.setVisibility(View.VISIBLE);
				}else{
					holder.iv_connect_department_expend_icon.setVisibility(View.INVISIBLE);
				}
				if(n.isExpanded()){
					holder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon_open);
					holder.iv_connect_department_expend_icon.setImageResource(R.drawable.android_xzry_arrow_down_white);
				}else{
					holder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon);
					holder.iv_connect_department_expend_icon.setImageResource(R.drawable.android_xzry_arrow_right_white);
				}
			}
			holder.tv_connect_department_name.setText(n.getText());
			holder.tv_userNum.setText(n.getUserNum());
			holder.tv_connect_department_name.setTag(n);
			if(position == selectItem){
				holder.rl_dep_item_bg.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.android_contact_bg_slidingmenu));
			}else{
				holder.rl_dep_item_bg.setBackgroundColor(con.getResources().getColor(R.color.bg_color_f8));
			}
			// Indent is 16dp per level, e.g. at density 2 and level 3: 16*2+0.5 truncates to 32px,
			// times 3 gives 96px.
			view.setPadding(Dp2Px(16)*n.getLevel(),0,0,0);
		}
		return view;
	}

	/**
	 * Holds the child views looked up on inflation so recycled rows skip findViewById; it is
	 * stored as the row's tag.
	 */
	public  class ViewHolder{
		RelativeLayout rl_dep_item_bg;
		ImageView iv_unit_icon;
		LinearLayout ll_connect_department;
		CheckBox cb_connect_department_select;
		TextView tv_connect_department_name;
		ImageView iv_connect_department_expend_icon;
        ImageView iv_arrow;
		TextView tv_userNum;

		public RelativeLayout getRl_dep_item_bg() {
			return rl_dep_item_bg;
		}

		public void setRl_dep_item_bg(RelativeLayout rl_dep_item_bg) {
			this.rl_dep_item_bg = rl_dep_item_bg;
		}

		public ImageView getIv_unit_icon() {
			return iv_unit_icon;
		}

		public void setIv_unit_icon(ImageView iv_unit_icon) {
			this.iv_unit_icon = iv_unit_icon;
		}

		public CheckBox getCb_connect_department_select() {
			return cb_connect_department_select;
		}

		public void setCb_connect_department_select(CheckBox cb_connect_department_select) {
			this.cb_connect_department_select = cb_connect_department_select;
		}

		public TextView getTv_connect_department_name() {
			return tv_connect_department_name;
		}

		public void setTv_connect_department_name(TextView tv_connect_department_name) {
			this.tv_connect_department_name = tv_connect_department_name;
		}

		public ImageView getIv_connect_department_expend_icon() {
			return iv_connect_department_expend_icon;
		}

		public void setIv_connect_department_expend_icon(ImageView iv_connect_department_expend_icon) {
			this.iv_connect_department_expend_icon = iv_connect_department_expend_icon;
		}

		public TextView getTv_userNum() {
			return tv_userNum;
		}

		public void setTv_userNum(TextView tv_userNum) {
			this.tv_userNum = tv_userNum;
		}
	}

	/**
	 * dp转换成px
	 */
	public int Dp2Px(float dp) {
		float scale = con.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 16dp at density 1.5 gives 24.5,
		// which becomes 24.
		return (int) (dp * scale + 0.5f);
	}
}
