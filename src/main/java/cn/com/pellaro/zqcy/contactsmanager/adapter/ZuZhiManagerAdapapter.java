/*
 * Shows a department tree as a flat, indented list. The constructor flattens every tree into
 * allsCache in pre-order, resets every node's expanded and checked state and opens the roots;
 * filterNode then copies the visible nodes into alls, which backs getCount, getItem and getView.
 * Row clicks go to ExpandOrCollapse, which rebuilds alls after a toggle, and checkbox clicks go to
 * check, which keeps at most one node checked. Positions are indices into alls, so they shift
 * whenever a branch opens or closes.
 */
package cn.com.pellaro.zqcy.contactsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contactsmanager.activity.ZuZhiManagerActivity;

import com.pellaro.zqcy.xzry.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织管理的部门树：点一行展开/收起它的下级部门，点行里的勾选框选中该部门（单选，再点取消），
 * 选中变化时通知 ZuZhiManagerActivity.onCheckChanged。getChecked 返回当前选中的部门。
 * 开始时根节点展开，position 指定的第一级部门也展开（登录用户所在的部门）。
 */
public class ZuZhiManagerAdapapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/** 全部节点（先序），以及其中可见的节点 */
	private List<DepartmentNode> allsCache = new ArrayList<DepartmentNode>();
	private List<DepartmentNode> alls = new ArrayList<DepartmentNode>();
	private DepartmentNode checked;

	public ZuZhiManagerAdapapter(Context context, List<DepartmentNode> tree, int position) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		for (DepartmentNode node : tree) {
			addNode(node);
		}
		// Every node is reset first, so expanded or checked state left on the nodes by earlier use
		// does not carry into this list.
		for (DepartmentNode n : allsCache) {
			n.setExpanded(false);
			n.setChecked(false);
		}
		for (DepartmentNode root : tree) {
			root.setExpanded(true);
			// A negative or out-of-range position opens no child, only the roots.
			if (position >= 0 && position < root.getChildren().size()) {
				root.getChildren().get(position).setExpanded(true);
			}
		}
		filterNode();
	}

	private void addNode(DepartmentNode node) {
		allsCache.add(node);
		if (!node.isLeaf()) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				addNode(node.getChildren().get(i));
			}
		}
	}

	private void filterNode() {
		alls.clear();
		for (DepartmentNode n : allsCache) {
			// The node's own flags decide visibility; alls keeps allsCache's pre-order, so
			// children stay directly under their parent.
			if (n.isRoot() || !n.isParentCollapsed()) {
				alls.add(n);
			}
		}
	}

	public Object getChecked() {
		return checked;
	}

	public void ExpandOrCollapse(int position) {
		DepartmentNode n = alls.get(position);
		// Leaves have nothing to open, so a click on them changes nothing and sends no refresh.
		if (!n.isLeaf()) {
			n.setExpanded(!n.isExpanded());
			filterNode();
			notifyDataSetChanged();
		}
	}

	private void check(DepartmentNode node) {
		if (checked != null) {
			checked.setChecked(false);
		}
		// Clicking the checked node again clears it: both checks see the old value, so the node is
		// unchecked and checked becomes null. Clicking another node unchecks the old one and
		// checks the new one.
		if (checked == node) {
			checked = null;
		} else {
			checked = node;
			node.setChecked(true);
		}
		notifyDataSetChanged();
		// The activity is told only when the adapter was built with a ZuZhiManagerActivity as its
		// context.
		if (mContext instanceof ZuZhiManagerActivity) {
			((ZuZhiManagerActivity) mContext).onCheckChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.android_xzry_connect_department_item, null);
		}
		final DepartmentNode n = alls.get(position);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_connect_department_select);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_connect_department_name);
		TextView tv_userNum = (TextView) convertView.findViewById(R.id.tv_userNum);
		ImageView iv_unit_icon = (ImageView) convertView.findViewById(R.id.iv_unit_icon);
		ImageView iv_expend = (ImageView) convertView.findViewById(R.id.iv_connect_department_expend_icon);

		cb.setVisibility(View.VISIBLE);
		cb.setChecked(n == checked);
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check(n);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExpandOrCollapse(position);
			}
		});
		tv_name.setText(n.getText());
		tv_userNum.setText(n.getUserNum() == null ? "" : n.getUserNum());
		iv_expend.setVisibility(n.isLeaf() ? View.INVISIBLE : View.VISIBLE);
		if (n.isExpanded()) {
			iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon_open);
			iv_expend.setImageResource(R.drawable.android_xzry_arrow_down_white);
		} else {
			iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon);
			iv_expend.setImageResource(R.drawable.android_xzry_arrow_right_white);
		}
		float scale = mContext.getResources().getDisplayMetrics().density;
		// The indent is a rounded 16dp per level. At density 2.0, (int)(32.5) gives 32px, so a
		// level-2 node starts 64px in.
		convertView.setPadding((int) (16 * scale + 0.5f) * n.getLevel(), 0, 0, 0);
		return convertView;
	}
}
