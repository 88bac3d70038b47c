/*
 * Shows a department tree as a flat, indented list with expand and collapse. The constructor walks
 * each given root depth-first and stores every node in preorder in allsCache; alls holds the rows
 * currently shown. ExpandOrCollapse and setExpandLevel rebuild alls from allsCache and redraw. A
 * checkbox click sets the checked state on the whole subtree, and getSeletedNodes reads checked
 * nodes from allsCache, so hidden nodes count too. getView indents each row by its level and
 * highlights the row at selectItem.
 */
package cn.com.pellaro.zqcy.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;

import com.pellaro.zqcy.xzry.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 单位通讯录的部门列表
 * 
 */
public class ConnectDepartmentAdapter extends BaseAdapter
{

	/**
	 * Java的上下文环境
	 */
	private Context mContext;

	/**
	 * Every node, parent before its children, filled once by the constructor; filterNode and
	 * setExpandLevel use it as the full source when rebuilding alls.
	 */
	private List<DepartmentNode> allsCache = new ArrayList<DepartmentNode>();

	/**
	 * Rows now visible; getCount, getItem, getView and ExpandOrCollapse all index into this list,
	 * so a position never refers to allsCache.
	 */
	private List<DepartmentNode> alls = new ArrayList<DepartmentNode>();

	private LayoutInflater inflater;

	/**
	 * Gives the anonymous checkbox listener in getView a handle on the adapter so it can call
	 * notifyDataSetChanged.
	 */
	private ConnectDepartmentAdapter oThis = this;

	/**
	 * Adapter-wide switch; a row's checkbox is shown only when this and the node's own
	 * hasCheckBox() are both true.
	 */
	private boolean hasCheckBox = true;

	private int expandedIcon = -1;

	private int collapsedIcon = -1;

	/**
	 * Index into alls of the highlighted row, so it marks a row position, not a node.
	 */
	private int selectItem = 0;

	/**
	 * position becomes the first highlighted row. Until a filter runs, every node is visible
	 * whatever its expanded flag.
	 */
	public ConnectDepartmentAdapter(Context context, List<DepartmentNode> nodes, int position)
	{
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectItem = position;
		for (DepartmentNode department : nodes)
		{
			addNode(department);
		}
	}

	/**
	 * Preorder recursion: a root A with children B and C, where B has child D, is stored as A, B,
	 * D, C in both lists.
	 */
	private void addNode(DepartmentNode node)
	{
		alls.add(node);
		allsCache.add(node);
		if (!node.isLeaf())
		{
			for (int i = 0; i < node.getChildren().size(); i++)
			{
				addNode(node.getChildren().get(i));
			}
		}
	}

	/**
	 * Pushes the flag down to every descendant; the node's parent and ancestors are left
	 * unchanged.
	 */
	private void checkNode(DepartmentNode node, boolean isChecked)
	{
		node.setChecked(isChecked);
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			checkNode(node.getChildren().get(i), isChecked);
		}
	}

	/**
	 * Returns a new list of checked nodes in tree order. It scans allsCache, so checked nodes
	 * inside collapsed branches are included.
	 */
	public List<DepartmentNode> getSeletedNodes()
	{
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		for (int i = 0; i < allsCache.size(); i++)
		{
			DepartmentNode n = allsCache.get(i);
			if (n.isChecked())
			{
				nodes.add(n);
			}
		}

		return nodes;
	}

	/**
	 * Keeps roots, plus nodes whose isParentCollapsed() is false, in the same preorder. Rows
	 * therefore stay grouped under their parents.
	 */
	private void filterNode()
	{
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++)
		{
			DepartmentNode n = allsCache.get(i);
			if (!n.isParentCollapsed() || n.isRoot())
				alls.add(n);
		}
	}

	public void setCheckBox(boolean hasCheckBox)
	{
		this.hasCheckBox = hasCheckBox;
	}

	public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon)
	{
		this.expandedIcon = expandedIcon;
		this.collapsedIcon = collapsedIcon;
	}

	/**
	 * Shows only nodes with level <= level. Shallower nodes are marked expanded and nodes at
	 * exactly that level collapsed. With level 1, level-0 nodes are expanded, level-1 nodes are
	 * collapsed, and deeper nodes are hidden, though their own flags are not touched.
	 */
	public void setExpandLevel(int level)
	{
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++)
		{
			DepartmentNode n = allsCache.get(i);
			if (n.getLevel() <= level)
			{
				if (n.getLevel() < level)
				{
					n.setExpanded(true);
				}
				else
				{
					n.setExpanded(false);
				}
				alls.add(n);
			}
		}

		this.notifyDataSetChanged();
	}

	/**
	 * Moves the highlight to position, which must be a valid index into alls. A non-leaf is
	 * toggled and the visible list rebuilt; a leaf only redraws so the highlight moves.
	 */
	public void ExpandOrCollapse(int position)
	{
		selectItem = position;
		DepartmentNode n = alls.get(position);
		if (n != null)
		{
			if (!n.isLeaf())
			{
				n.setExpanded(!n.isExpanded());
				filterNode();
				this.notifyDataSetChanged();
			}
			else
			{
				this.notifyDataSetChanged();
			}
		}
	}

	public int getCount()
	{
		return alls.size();
	}

	public Object getItem(int position)
	{
		return alls.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.android_xzry_connect_department_item, null);

			holder = new ViewHolder();
			holder.rl_dep_item_bg = (RelativeLayout) convertView.findViewById(R.id.rl_dep_item_bg);
			holder.iv_unit_icon = (ImageView) convertView.findViewById(R.id.iv_unit_icon);
			holder.ll_connect_department = (LinearLayout) convertView.findViewById(R.id.ll_connect_department);
			holder.cb_connect_department_select = (CheckBox) convertView.findViewById(R.id.cb_connect_department_select);
			
			holder.tv_userNum = (TextView) convertView.findViewById(R.id.tv_userNum);

			// The listener is attached once per inflated view. It reads the node from the checkbox
			// tag at click time, so a recycled row acts on whatever node it is bound to now.
			holder.cb_connect_department_select.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					DepartmentNode n = (DepartmentNode) v.getTag();
					boolean isChecked = ((CheckBox) v).isChecked();
					checkNode(n, isChecked);
					oThis.notifyDataSetChanged();
				}
			});
			holder.tv_connect_department_name = (TextView) convertView.findViewById(R.id.tv_connect_department_name);
			holder.iv_connect_department_expend_icon = (ImageView) convertView
					.findViewById(R.id.iv_connect_department_expend_icon);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		DepartmentNode n = alls.get(position);
		if (n != null)
		{
			// The tag must be refreshed on every bind, or the shared listener above would check
			// the node that was bound to this view earlier.
			holder.cb_connect_department_select.setTag(n);
			holder.cb_connect_department_select.setChecked(n.isChecked());
			if (n.hasCheckBox() && hasCheckBox)
				holder.cb_connect_department_select.setVisibility(View.VISIBLE);
			else
				holder.cb_connect_department_select.setVisibility(View.GONE);

			// For isPublic values 4 and 5 only the name colour is set here. The expand arrow and
			// unit icon are updated only in the else branch, for all other values.
			if (4== n.isPublic() )
			{
				holder.tv_connect_department_name.setTextColor(mContext.getResources().getColor(
						R.color.android_xzry_user_build_depart_color));
			}else if(5 == n.isPublic()){
				holder.tv_connect_department_name.setTextColor(mContext.getResources().getColor(R.color.text_color_selector_5_black));	
			}
			else
			{
				// INVISIBLE rather than GONE keeps the arrow's space, so names of leaf and
				// non-leaf rows line up.
				if (!n.isLeaf()){
					holder.iv_connect_department_expend_icon.setVisibility(View.VISIBLE);}
				else{
					holder.iv_connect_department_expend_icon.setVisibility(View.INVISIBLE);
				}

				if (n.isExpanded())
				{
					holder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon_open);
					holder.iv_connect_department_expend_icon.setImageResource(R.drawable.android_xzry_arrow_down_white);
				}
				else
				{
					holder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon);
					holder.iv_connect_department_expend_icon.setImageResource(R.drawable.android_xzry_arrow_right_white);
				}
			}

			holder.tv_connect_department_name.setText(n.getText());
			holder.tv_userNum.setText(n.getUserNum());
			holder.tv_connect_department_name.setTag(n);
			// Runs for every row and sets both background and name colour, so the highlight
			// follows selectItem after any redraw.
			if(position ==selectItem){
				holder.rl_dep_item_bg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_slidingmenu));
				holder.tv_connect_department_name.setTextColor(Color.BLACK);
			}else{
				holder.rl_dep_item_bg.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_f8));
				holder.tv_connect_department_name.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_5));
			}
			
			// Indents 16dp per tree level. At density 2.0, Dp2Px(16) is 32, so a level-2 node gets
			// 64px of left padding.
			convertView.setPadding(Dp2Px(16)*n.getLevel(), 0, 0, 0);
		}

		return convertView;
	}
	
	/**
	 * Scales by screen density and adds 0.5 before truncating, which rounds positive values to the
	 * nearest pixel. For example, 16dp at density 1.33 gives 21.28 + 0.5 = 21.78, which becomes
	 * 21.
	 */
	public int Dp2Px(float dp) {  
        final float scale = mContext.getResources().getDisplayMetrics().density;  
        return (int) (dp * scale + 0.5f);  
    }

	/**
	 * Description: 部门列表每一项的ViewHolder
	 * 
	 */
	public class ViewHolder
	{
		RelativeLayout rl_dep_item_bg;
		ImageView iv_unit_icon;
		LinearLayout ll_connect_department;
		CheckBox cb_connect_department_select;
		TextView tv_connect_department_name;
		ImageView iv_arrow;
		ImageView iv_connect_department_expend_icon;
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

		public void setCb_connect_department_select(
				CheckBox cb_connect_department_select) {
			this.cb_connect_department_select = cb_connect_department_select;
		}

		public TextView getTv_connect_department_name() {
			return tv_connect_department_name;
		}

		public void setTv_connect_department_name(
				TextView tv_connect_department_name) {
			this.tv_connect_department_name = tv_connect_department_name;
		}

		public ImageView getIv_connect_department_expend_icon() {
			return iv_connect_department_expend_icon;
		}

		public void setIv_connect_department_expend_icon(
				ImageView iv_connect_department_expend_icon) {
			this.iv_connect_department_expend_icon = iv_connect_department_expend_icon;
		}

		public TextView getTv_userNum() {
			return tv_userNum;
		}

		public void setTv_userNum(TextView tv_userNum) {
			this.tv_userNum = tv_userNum;
		}

		
	}

}
