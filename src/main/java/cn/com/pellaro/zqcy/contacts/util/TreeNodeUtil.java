/*
 * Builds a DepartmentNode tree from a flat list of groups in which each DBGroupInfo names its
 * parent by id. Every builder scans the whole list for groups whose parent id equals the one
 * given, turns each into a node, and recurses with that group's id to fill in its children. It
 * then links the child to its parent, appends it, and returns the node it was handed, now filled
 * in. The variants differ in which fields they set and how they count users.
 */
package cn.com.pellaro.zqcy.contacts.util;

import android.content.Context;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;

import com.pellaro.zqcy.xzry.db.DBGroupInfo;

import java.util.List;

public class TreeNodeUtil {

    public static int i = 0;

/**
 * 
 * @description: 遍历 List集合 递归 查询 组织树
 */

    public static DepartmentNode getNodeTree(Context c, List<DBGroupInfo> groupList, int parentId, DepartmentNode nodeTree) {

        // Each level rescans the full list, so n groups cost about n² checks, and children keep
        // list order. For groups 1 (parent 0), 2 (parent 1) and 3 (parent 0), a call with 0 adds 1
        // and 3 to the root and 2 under 1. Parent ids must form a tree, since a cycle would
        // recurse without end.
        for (int i = 0; i < groupList.size(); i++) {

            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {

                DepartmentNode nodeP = new DepartmentNode(); // 创建一个子节点对象
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupId(depInfo.getGroupId());
                nodeP.setGroupIds(depInfo.getPath());
                nodeP.setUserNum(depInfo.getGroupUserNum()+"");
                // The recursion fills nodeP and returns it, so nodeCS is the same object as nodeP.
                DepartmentNode nodeCS = getNodeTree(c,groupList, depInfo.getGroupId(), nodeP);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);
            }
        }
        // An empty list or an unmatched parent id leaves nodeTree unchanged.
        return nodeTree;
    }
    
/**
 * 
 * @description: 遍历 List集合 递归 查询 组织树
 * 用户管理中用到的查询组织树方法
 */

    public static DepartmentNode getNodeManagerTree(Context c, List<DBGroupInfo> groupList, int parentId, DepartmentNode nodeTree) {

        for (int i = 0; i < groupList.size(); i++) {

            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {

                DepartmentNode nodeP = new DepartmentNode(); // 创建一个子节点对象
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupId(depInfo.getGroupId());
                nodeP.setGroupIds(depInfo.getPath());
                // The virtual-user count is subtracted at every level: 10 users with 2 virtual
                // show "8".
                nodeP.setUserNum((depInfo.getGroupUserNum()-ContactCbbDBHelper.getSingle().getVirtualNum(c, depInfo.getGroupId()))+"");
                // getVirtualNum above runs one database query per group, and the recursion stays
                // in this method, so every level's counts are adjusted.
                DepartmentNode nodeCS = getNodeManagerTree(c,groupList, depInfo.getGroupId(), nodeP);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);
            }
        }
        return nodeTree;
    }
    
/**
 *@Description: 选择用户使用 选择的组织架构树
 *@param groupList  组织架构
 *@param parentId   父节点 ID
 *@param nodeTree
 *@param choiceIds    未使用
 *@return DepartmentNode
*/
    public static DepartmentNode getNodeTree(Context c, List<DBGroupInfo> groupList, int parentId, DepartmentNode nodeTree,String choiceIds) {

        for (int i = 0; i < groupList.size(); i++) {

            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {

                DepartmentNode nodeP = new DepartmentNode(); // 创建一个子节点对象
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupIds(depInfo.getPath());
                nodeP.setUserNum(depInfo.getGroupUserNum()+"");
                
                // Children come from the four-argument overload, so nodes below this level carry a
                // groupId, while this level's nodes, built without setGroupId, do not.
                DepartmentNode nodeCS = getNodeTree(c,groupList, depInfo.getGroupId(), nodeP);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);

            }
        }
        return nodeTree;
    }
    
    
    
/**
 *@param groupList  组织架构信息
 *@param parentId  父节点 ID
 *@param nodeTree   
 *@param db
 *@return DepartmentNode
*/
    public static DepartmentNode getNodeTree(Context c, List<DBGroupInfo> groupList, int parentId, DepartmentNode nodeTree,ContactCbbDBHelper db) {

        for (int i = 0; i < groupList.size(); i++) {

            DBGroupInfo depInfo = groupList.get(i);
            if (depInfo.getParentId() == parentId) {

                DepartmentNode nodeP = new DepartmentNode(); // 创建一个子节点对象
                nodeP.setText(depInfo.getGroupName());
                nodeP.setValue(depInfo.getGroupId() + "");
                nodeP.setGroupIds(depInfo.getPath());
                nodeP.setUserNum(depInfo.getGroupUserNum()+"");
                // The recursion passes db down to every level.
                DepartmentNode nodeCS = getNodeTree(c,groupList, depInfo.getGroupId(), nodeP,db);
                nodeCS.setParent(nodeTree);
                nodeTree.add(nodeCS);

            }
        }
        return nodeTree;
    }
    
    
    /**
     * 
     * @Description:  直接返回传入的 groupIds
     * @param treeNodes
     * @param groupId
     * @param groupIds
     * 
     */
        public static String getGroupIdsDG(List<DBGroupInfo> treeNodes,int groupId,String groupIds) {
            return groupIds;
        }
}
