/*
 * Builds DepartmentNode trees from a flat list of DBGroupInfo by matching each group's parentId
 * against the id being filled. Each builder scans the whole list for children of parentId, makes a
 * node for each, and recurses with that group's id. It then links the child to the current node
 * and returns the node it was given, so the caller passes a root and gets it back filled. Variants
 * differ in whether setGroupId is called and how the member count is shown. The manager variant
 * subtracts virtual members read from the database, one call per node.
 */
package cn.com.pellaro.contact.util;

import android.content.Context;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DepartmentNode;

import java.util.List;

/**
 * 树型结构工具类
 * 
 * 
 */
public class TreeNodeUtil {
    public static int i = 0;

    /**
     * 群组树型结构
     * 
     * @param c
     * @param groupList
     *            所有群组
     * @param parentId
     *            上一级id
     * @param nodeTree
     *            当前层tree
     * @return 有子节点的tree
     */
    public static DepartmentNode getNodeTree(Context c,
            List<DBGroupInfo> groupList, int parentId, DepartmentNode nodeTree) {
        // The full list is scanned once for every node, so the work grows with the square of the
        // group count; parent links must not form a cycle, or the recursion never ends.
        for (int i = 0; i < groupList.size(); i++) {
            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {
                // Text is the group name, value is the id as a string, and groupIds takes the
                // group's path.
                DepartmentNode nodeP = new DepartmentNode();
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupId(depInfo.getGroupId());
                nodeP.setGroupIds(depInfo.getPath());
                nodeP.setUserNum(depInfo.getGroupUserNum() + "");
                // The recursive call returns nodeP itself, now filled with its own children.
                DepartmentNode nodeCS = getNodeTree(c, groupList,
                        depInfo.getGroupId(), nodeP);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);
            }
        }
        return nodeTree;
    }

    /**
     * 群组信息管理树型结构
     * 
     * @param c
     * @param groupList
     * @param parentId
     * @param nodeTree
     * @return
     */
    public static DepartmentNode getNodeManagerTree(Context c,
            List<DBGroupInfo> groupList, int parentId, DepartmentNode nodeTree) {
        for (int i = 0; i < groupList.size(); i++) {
            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {
                DepartmentNode nodeP = new DepartmentNode();
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupId(depInfo.getGroupId());
                nodeP.setGroupIds(depInfo.getPath());
                // Shows the group total minus getVirtualNum for that group, e.g. 12 members with 2
                // virtual gives "10"; each node costs one database call.
                nodeP.setUserNum((depInfo.getGroupUserNum() - ContactCbbDBHelper
                        .getSingle().getVirtualNum(c, depInfo.getGroupId()))
                        + "");
                // Recurses into itself so every level uses the adjusted count.
                DepartmentNode nodeCS = getNodeManagerTree(c, groupList,
                        depInfo.getGroupId(), nodeP);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);
            }
        }
        return nodeTree;
    }
    
    /**
     * 递归构建群组树
     * 
     * @param groupList
     *            所有群组
     * @param parentId
     *            上一级id
     * @param nodeTree
     *            当前层tree
     * @param choiceIds
     * @return 有子节点的tree
     */
    public static DepartmentNode getNodeTree(Context c,
            List<DBGroupInfo> groupList, int parentId,
            DepartmentNode nodeTree, String choiceIds) {
        // Nodes at this level get no setGroupId call, while their descendants are built by the
        // four-argument overload, which does set it.
        for (int i = 0; i < groupList.size(); i++) {
            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {
                DepartmentNode nodeP = new DepartmentNode();
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupIds(depInfo.getPath());
                nodeP.setUserNum(depInfo.getGroupUserNum() + "");
                DepartmentNode nodeCS = getNodeTree(c, groupList,
                        depInfo.getGroupId(), nodeP);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);
            }
        }
        return nodeTree;
    }
    
    /**
     * 获取指定群组的子群组
     * @param c
     * @param groupList
     * @param parentId
     * @param nodeTree
     * @param db
     * @return
     */
    public static DepartmentNode getNodeTree(Context c,
            List<DBGroupInfo> groupList, int parentId,
            DepartmentNode nodeTree, ContactCbbDBHelper db) {
        // The helper argument is handed down unchanged at each level; nodes built here get no
        // setGroupId call.
        for (int i = 0; i < groupList.size(); i++) {
            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {
                DepartmentNode nodeP = new DepartmentNode();
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupIds(depInfo.getPath());
                nodeP.setUserNum(depInfo.getGroupUserNum() + "");
                DepartmentNode nodeCS = getNodeTree(c, groupList,
                        depInfo.getGroupId(), nodeP,db);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);
            }
        }
        return nodeTree;
    }
    
    /**
     * 直接返回传入的groupIds
     * 
     * @param treeNodes
     * @param groupId
     * @param groupIds
     * @return
     */
    public static String getGroupIdsDG(List<DBGroupInfo> treeNodes,
            int groupId, String groupIds) {
        return groupIds;
    }
}
