/*
 * Draws sibling departments for the drag list and turns each step that DragListAdapter passes to
 * onMoved into ZuZhiOrbit records kept in orbits. currentOrbit points at the record still being
 * extended. getOrbits returns the live list, and cleartOrbits empties it and forgets the current
 * record.
 */
package cn.com.pellaro.zqcy.contactsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contactsmanager.entity.ZuZhiOrbit;

import com.pellaro.zqcy.xzry.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门排序列表：同一上级下的部门，可拖动调整顺序。每次移动记为一条 ZuZhiOrbit
 * （上级 parentId 取节点的 parentGroupId，顶层为 -1；部门 groupId、从 start 到 end），同一部门接着上次终点的移动合并为一条，回到起点则去掉。
 * 行的 tag（R.string.data_key）是该部门节点。
 */
public class ZuZhiSortAdapter extends DragListAdapter {

	private List<ZuZhiOrbit> orbits = new ArrayList<ZuZhiOrbit>();
	private ZuZhiOrbit currentOrbit = null;

	public ZuZhiSortAdapter(Context context, List<DepartmentNode> nodes) {
		super(context, nodes);
	}

	public List<ZuZhiOrbit> getOrbits() {
		return orbits;
	}

	public void cleartOrbits() {
		orbits.clear();
		currentOrbit = null;
	}

	@Override
	protected void onMoved(Object item, int startPosition, int endPosition) {
		DepartmentNode node = (DepartmentNode) item;
		// Example: dragging department 7 from 2 to 1 creates {start 2, end 1}, and a next step
		// from 1 to 0 sets end to 0. Steps back from 0 to 1 and from 1 to 2 make end equal start,
		// so the record is dropped.
		if (currentOrbit == null || currentOrbit.getGroupId() != node.getGroupId()) {
			ZuZhiOrbit orbit = new ZuZhiOrbit();
			orbit.setParentId(node.getParentGroupId());
			orbit.setGroupId(node.getGroupId());
			orbit.setStart(startPosition);
			orbit.setEnd(endPosition);
			orbits.add(orbit);
			currentOrbit = orbit;
		} else {
			// A step that does not begin where the record ends leaves the record as is.
			if (currentOrbit.getEnd() == startPosition) {
				currentOrbit.setEnd(endPosition);
			}
			if (currentOrbit.getStart() == currentOrbit.getEnd()) {
				orbits.remove(currentOrbit);
				currentOrbit = null;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.android_xzry_connect_department_item, null);
		}
		DepartmentNode n = (DepartmentNode) datalist.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_connect_department_name);
		TextView tv_userNum = (TextView) convertView.findViewById(R.id.tv_userNum);
		ImageView iv_expend = (ImageView) convertView.findViewById(R.id.iv_connect_department_expend_icon);
		View cb = convertView.findViewById(R.id.cb_connect_department_select);
		// The checkbox in this layout is hidden, and the arrow is always set to point right, with
		// no open state.
		cb.setVisibility(View.GONE);
		tv_name.setText(n.getText());
		tv_userNum.setText(n.getUserNum() == null ? "" : n.getUserNum());
		iv_expend.setVisibility(n.isLeaf() ? View.INVISIBLE : View.VISIBLE);
		iv_expend.setImageResource(R.drawable.android_xzry_arrow_right_white);
		// The node is stored under R.string.data_key, so code holding the row view can get its
		// department back.
		convertView.setTag(R.string.data_key, n);
		convertView.setVisibility(position == invisilePosition && !showItem ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
