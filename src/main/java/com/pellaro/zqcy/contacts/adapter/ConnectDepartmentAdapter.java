/*
 * Adapter that shows a tree of DepartmentNode as a flat, indented list. The constructor walks each
 * given node depth first into allsCache, which keeps every node, and alls, which holds the visible
 * rows; setExpandLevel and ExpandOrCollapse rebuild alls from allsCache and then notify the list.
 * getView draws each row with its checkbox, expand arrow and unit icon, and indents it 16 dp per
 * tree level. Ticking a checkbox sets the whole subtree, and getSeletedNodes reads allsCache, so
 * ticked rows hidden by collapsing are still returned.
 */
package com.pellaro.zqcy.contacts.adapter;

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

import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;

import com.pellaro.zqcy.xzry.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectDepartmentAdapter extends BaseAdapter
{
	/**
	 * Every node in pre-order, parent before its children; filtering keeps this order, so rows
	 * stay in tree order.
	 */
	private List<DepartmentNode> allsCache = new ArrayList<DepartmentNode>();

	/**
	 * Visible rows only; positions given to getView, getItem and ExpandOrCollapse index into this
	 * list.
	 */
	private List<DepartmentNode> alls = new ArrayList<DepartmentNode>();

	private LayoutInflater lif;

	/**
	 * Used inside the anonymous checkbox listener to notify this adapter.
	 */
	private ConnectDepartmentAdapter oThis = this;

	/**
	 * Each listed node and all its descendants are appended, so a node that is both listed and a
	 * child of another listed node shows up twice.
	 */
	public ConnectDepartmentAdapter(Context con, List<DepartmentNode> list)
	{
		this.con = con;
		lif = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (DepartmentNode node : list)
		{
			addNode(node);
		}
	}

	/**
	 * Example: root R with children A and B, where A has child A1, gives R, A, A1, B in both
	 * lists.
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
	 * Sets only the node and its descendants; parents keep their own state.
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
	 * 返回已经选定的所有节点
	 * 
	 * @return
	 */
	public List<DepartmentNode> getSeletedNodes()
	{
		// Walks allsCache rather than alls, so a ticked node inside a collapsed branch is still
		// included, in pre-order.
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

	private void filterNode()
	{
		// Keeps roots always and any other node whose isParentCollapsed is false; visibility
		// depends on how the node computes that.
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++)
		{
			DepartmentNode n = allsCache.get(i);
			if (n.isParentCollapsed() == false || n.isRoot())
			{
				alls.add(n);
			}
		}
	}

	private Context con;

	public void setCheckBox(boolean hasCheckBox)
	{
		this.hasCheckBox = hasCheckBox;
	}

	/**
	 * Checkboxes are shown only when both this flag and the node's own hasCheckBox are true.
	 */
	private boolean hasCheckBox = true;

	private int expandedIcon = -1;
	private int collapsedIcon = -1;

	public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon)
	{
		this.expandedIcon = expandedIcon;
		this.collapsedIcon = collapsedIcon;
	}

	/**
	 * Resets expansion state. For example, with level 1, level-0 nodes are expanded, level-1 nodes
	 * are shown collapsed, and deeper nodes are hidden, whatever was open before.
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
		notifyDataSetChanged();
	}

	/**
	 * Row index of the highlighted item; it is not moved when rows are rebuilt, so it keeps
	 * pointing at the same index.
	 */
	private int selectItem = 0;

	/**
	 * 展开和收缩节点
	 * 
	 * @param position
	 */
	public void ExpandOrCollapse(int position)
	{
		// Clicking a leaf only moves the highlight; a branch also flips its expanded state and
		// rebuilds the visible rows.
		selectItem = position;
		// position must lie within alls, or get throws.
		DepartmentNode n = alls.get(position);
		if (n != null)
		{
			if (!n.isLeaf())
			{
				n.setExpanded(!n.isExpanded());
				filterNode();
				notifyDataSetChanged();
			}
			else
			{
				notifyDataSetChanged();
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
		// The id is the row position, so ids change whenever rows are filtered.
		return position;
	}

	// 列表项视图缓存
		public class ViewHolder
		{
			RelativeLayout rl_dep_item_bg;// 单位的背景
			ImageView iv_unit_icon;// 单位的图片
			LinearLayout ll_connect_department;
			CheckBox cb_connect_department_select;
			TextView tv_connect_department_name;
			ImageView iv_connect_department_expend_icon;
			TextView tv_userNum;

			public RelativeLayout getRl_dep_item_bg()
			{
				return rl_dep_item_bg;
			}

			public void setRl_dep_item_bg(RelativeLayout rl_dep_item_bg)
			{
				this.rl_dep_item_bg = rl_dep_item_bg;
			}

			public ImageView getIv_unit_icon()
			{
				return iv_unit_icon;
			}

			public void setIv_unit_icon(ImageView iv_unit_icon)
			{
				this.iv_unit_icon = iv_unit_icon;
			}

			public CheckBox getCb_connect_department_select()
			{
				return cb_connect_department_select;
			}

			public void setCb_connect_department_select(CheckBox cb_connect_department_select)
			{
				this.cb_connect_department_select = cb_connect_department_select;
			}

			public TextView getTv_connect_department_name()
			{
				return tv_connect_department_name;
			}

			public void setTv_connect_department_name(TextView tv_connect_department_name)
			{
				this.tv_connect_department_name = tv_connect_department_name;
			}

			public ImageView getIv_connect_department_expend_icon()
			{
				return iv_connect_department_expend_icon;
			}

			public void setIv_connect_department_expend_icon(ImageView iv_connect_department_expend_icon)
			{
				this.iv_connect_department_expend_icon = iv_connect_department_expend_icon;
			}

			public TextView getTv_userNum()
			{
				return tv_userNum;
			}

			public void setTv_userNum(TextView tv_userNum)
			{
				this.tv_userNum = tv_userNum;
			}

		}

	public View getView(int position, View arg1, ViewGroup arg2)
	{
		ViewHolder holder = null;
		// The listener is attached once per inflated view and reads its node from the checkbox
		// tag, which is reset on every bind, so it acts on whichever node the recycled row
		// currently shows.
		if (arg1 == null)
		{
			// 通过inflater获得布局
			arg1 = lif.inflate(R.layout.android_xzry_connect_department_item, null);
			holder = new ViewHolder();
			holder.rl_dep_item_bg = (RelativeLayout) arg1.findViewById(R.id.rl_dep_item_bg);
			holder.iv_unit_icon = (ImageView) arg1.findViewById(R.id.iv_unit_icon);
			holder.ll_connect_department = (LinearLayout) arg1.findViewById(R.id.ll_connect_department);
			holder.cb_connect_department_select = (CheckBox) arg1.findViewById(R.id.cb_connect_department_select);
			holder.tv_userNum = (TextView) arg1.findViewById(R.id.tv_userNum);
			holder.cb_connect_department_select.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					DepartmentNode n = (DepartmentNode) v.getTag();
					// The clicked box's new state is copied to the subtree, and the notify redraws
					// the visible descendants with it.
					checkNode(n, ((CheckBox) v).isChecked());
					oThis.notifyDataSetChanged();
					
				}
			});

			holder.tv_connect_department_name = (TextView) arg1.findViewById(R.id.tv_connect_department_name);
			holder.iv_connect_department_expend_icon = (ImageView) arg1.findViewById(R.id.iv_connect_department_expend_icon);
			// 为view设置标签
			arg1.setTag(holder);
		}
		else
		{// 取出holder
			holder = (ViewHolder) arg1.getTag();
		}

		DepartmentNode n = alls.get(position);
		if (n != null)
		{
			// 把节点和checkbox关联起来
			holder.cb_connect_department_select.setTag(n);
			// Set on every bind, because a recycled row still holds the previous node's check
			// state.
			holder.cb_connect_department_select.setChecked(n.isChecked());
			if (n.hasCheckBox() && hasCheckBox)
			{
				holder.cb_connect_department_select.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.cb_connect_department_select.setVisibility(View.GONE);
			}
			holder.tv_connect_department_name.setText(n.getText());
			holder.tv_userNum.setText(n.getUserNum());
			holder.tv_connect_department_name.setTag(n);
			// 高亮当前选中项
			if (position == selectItem)
			{
				holder.rl_dep_item_bg.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.android_xzry_unit_select_bto));
			}
			else
			{
				holder.rl_dep_item_bg.setBackgroundColor(con.getResources().getColor(R.color.android_xzry_connect_department_item_bg));
			}
			// Leaves keep the arrow INVISIBLE rather than GONE, so their text lines up with branch
			// rows.
			if (!n.isLeaf())
			{
				holder.iv_connect_department_expend_icon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.iv_connect_department_expend_icon.setVisibility(View.INVISIBLE);

			}
			// The open-folder icon and down arrow mark an expanded node; otherwise the closed icon
			// and right arrow are shown.
			if (n.isExpanded())
			{
				holder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon_open1);
				holder.iv_connect_department_expend_icon.setImageResource(R.drawable.android_xzry_arrow_down_white1);
			}
			else
			{
				holder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon1);
				holder.iv_connect_department_expend_icon.setImageResource(R.drawable.android_xzry_arrow_right_white1);
			}

			// 按节点层级缩进
			arg1.setPadding(Dp2Px(16) * n.getLevel(), 0, 0, 0);
		}
		return arg1;
	}

	/*
	 * 像素和dp的转换
	 */
	public int Dp2Px(float dp)
	{
		// Rounds to the nearest pixel: at density 1.5, 16 dp gives 16 × 1.5 + 0.5 = 24.5, which
		// becomes 24 px, so a level-2 row is padded 48 px.
		final float scale = con.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
