/*
 * Adds no behaviour of its own: the context, the node list and the position go unchanged to the
 * contacts adapter.
 */
package com.pellaro.zqcy.xzry.adapter;

import android.content.Context;

import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;

import java.util.List;

/**
 * 部门/群组树的列表适配器，即 cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter（同样用 xzry 的布局）。
 */
public class ConnectDepartmentAdapter extends cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter {

	public ConnectDepartmentAdapter(Context context, List<DepartmentNode> nodes, int position) {
		super(context, nodes, position);
	}
}
