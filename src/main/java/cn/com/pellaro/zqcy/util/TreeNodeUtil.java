/*
 * Turns a flat list of groups into a tree of DepartmentNode objects by recursing on parent ids.
 * Each node gets a comma-joined string of its own group id and all its descendants' ids, plus a
 * user count looked up for those ids.
 */
package cn.com.pellaro.zqcy.util;

import android.content.Context;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;

import com.pellaro.zqcy.xzry.db.DBGroupInfo;

import java.util.List;

/**
 * 部门树构建工具
 */
public class TreeNodeUtil {
	
	
    public static int i = 0;

    
	public static DepartmentNode getNodeTree(Context c, List<DBGroupInfo> groupList, int parentId,
			DepartmentNode nodeTree) {
		// For every matching group the whole list is scanned again, both here and in
		// getGroupIdsDG. A cycle in the parent ids would recurse without end.
		for(int i=0;i<groupList.size();i++)
		{
			DBGroupInfo depInfo = groupList.get(i);
			if (depInfo.getParentId() == parentId) {
				DepartmentNode nodeP = new DepartmentNode();
				nodeP.setGroupId(depInfo.getGroupId());
				nodeP.setText(depInfo.getGroupName());
				nodeP.setValue(depInfo.getGroupId()+"");
				// Ids are collected depth first in list order. With children 2 and 3 under 1, and
				// 4 under 2, group 1 gets "1,2,4,3".
				String groupIds=getGroupIdsDG(groupList,depInfo.getGroupId(),depInfo.getGroupId()+"");
				nodeP.setGroupIds(groupIds);
				
				nodeP.setUserNum(ContactCbbDBHelper
						.getSingle()
						.getUserNumByGroupIds(c, groupIds)
						+ "");
				// The recursive call fills nodeP with its own children and returns it, and only
				// then is nodeP attached under nodeTree.
				DepartmentNode nodeCS = getNodeTree(c,groupList, depInfo.getGroupId(),nodeP);
				nodeCS.setParent(nodeTree);
				nodeTree.add(nodeCS);

			}
			
		}
		
		return nodeTree;
	}

	public static String getGroupIdsDG(List<DBGroupInfo> treeNodes, int groupId, String groupIds) {
		for (DBGroupInfo node : treeNodes) {
			if (node.getParentId() == groupId) {
				groupIds = groupIds + "," + node.getGroupId();
				groupIds = getGroupIdsDG(treeNodes, node.getGroupId(),
						groupIds);
			}
		}
		return groupIds;
	}
}
