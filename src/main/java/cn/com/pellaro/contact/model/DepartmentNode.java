/*
 * Tree node for a department or group hierarchy. Each node holds a parent link, a list of
 * children, display text and an id value, group data, and UI flags for checked, checkbox and
 * expanded state. isRoot, getLevel, isParentCollapsed and isSon all walk the parent chain
 * recursively. That chain exists only through setParent, because add puts a child in the list
 * without linking it back. Tree views can use getLevel for indentation and isParentCollapsed to
 * decide whether a row is hidden.
 */
package cn.com.pellaro.contact.model;

import com.pellaro.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentNode extends BaseEntity {
    // 上级
    private DepartmentNode parent;

    // 用于显示
    private String text;

    // 保存ID
    private String value;
    /**
     * The same list object is returned by getChildren, so callers that change it change this
     * node's children.
     */
    private List<DepartmentNode> children;

    private int parentGroupId;

    private String groupIds;

    // 图标
    private int icon;

    // 人数
    private String userNum;

    // 分组id
    private int groupId;

    // 是否选中
    private boolean isChecked;

    // 是否有复选框
    private boolean hasCheckBox;

    // 是否展开
    private boolean isExpanded;

    private int isPublic;

    /**
     * 无参构造函数
     */
    public DepartmentNode() {
        children = new ArrayList<DepartmentNode>();
        // -1 is the icon value until setIcon is called.
        icon = -1;
        isChecked = false;
        isExpanded = false;
        // New nodes show a checkbox unless setCheckBox(false) is called.
        hasCheckBox = true;
        isPublic = 0;
    }

    /**
     * @param text 名字
     * @param value 值
     */
    public DepartmentNode(final String text, final String value) {
        // Sets text and value; isPublic keeps Java's default of 0, which matches the no-argument
        // constructor.
        children = new ArrayList<DepartmentNode>();
        this.text = text;
        this.value = value;
        icon = -1;
        isChecked = false;
        isExpanded = false;
        hasCheckBox = true;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(int parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    /**
     * 设置父组
     * 
     * @param parent 上一层
     */
    public void setParent(final DepartmentNode parent) {
        this.parent = parent;
    }

    /**
     * 获得父组
     * 
     * @return 上一层
     */
    public DepartmentNode getParent() {
        return parent;
    }

    /**
     * 设置组名
     * 
     * @param text 组名
     */
    public void setText(final String text) {
        this.text = text;
    }

    /**
     * 获取组名
     * 
     * @return 组名
     */
    public String getText() {
        return text;
    }

    /**
     * 设置值
     * 
     * @param value 值
     */
    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * 获取值
     * 
     * @return 值
     */
    public String getValue() {
        return value;
    }

    public String getUserNum() {
        return userNum;
    }

    /**
     * 设置人数
     * 
     * @param userNum 组人数
     */
    public void setUserNum(final String userNum) {
        this.userNum = userNum;
    }

    /**
     * @return 获得组id
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * @param groupId 设置组id
     */
    public void setGroupId(final int groupId) {
        this.groupId = groupId;
    }

    /**
     * @return 获得组内用户信息
     */
    public String getGroupIds() {
        return groupIds;
    }

    /**
     * 设置用户id
     * 
     * @param groupIds 用户id
     */
    public void setGroupIds(final String groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * 设置图标
     * 
     * @param icon 图标
     */
    public void setIcon(final int icon) {

        this.icon = icon;
    }

    /**
     * 获取图标
     * 
     * @return 图标
     */
    public int getIcon() {
        return icon;
    }

    /**
     * @return 判断是否是根
     */
    public boolean isRoot() {
        if (parent == null) {
            return true;
        }

        return false;
    }

    /**
     * 获取下一层
     * 
     * @return 下一层
     */
    public List<DepartmentNode> getChildren() {
        return children;
    }

    /**
     * 添加下一层
     * 
     * @param child 下一层
     */
    public void add(final DepartmentNode child) {
        // Uses equals, so adding the same child twice keeps one entry; the child's parent is not
        // set here.
        if (!children.contains(child)) {

            children.add(child);
        }
    }

    /**
     * 清空
     */
    public void clear() {
        children.clear();
    }

    /**
     * 删除child
     * 
     * @param child 下一层
     */
    public void remove(final DepartmentNode child) {
        if (children.contains(child)) {

            children.remove(child);
        }
    }

    /**
     * 根据位置删除child
     * 
     * @param location 位置
     */
    public void remove(final int location) {
        // Removes by index, so an index outside 0..size-1 throws IndexOutOfBoundsException.
        children.remove(location);

    }

    /**
     * 等级
     * 
     * @return 等级
     */
    public int getLevel() {
        // Counts the ancestors: a root is 0, its child 1 and its grandchild 2; the recursion is as
        // deep as the level.
        if (parent == null) {
            return 0;
        } else {
            return parent.getLevel() + 1;
        }
    }

    /**
     * 设置是否选中
     * 
     * @param isChecked 是否选中
     */
    public void setChecked(final boolean isChecked) {

        this.isChecked = isChecked;
    }

    /**
     * 判断是否选中
     * 
     * @return 是否选中
     */
    public boolean isChecked() {

        return isChecked;
    }

    /**
     * 设置是否有复选框
     * 
     * @param hasCheckBox 是否有复选框
     */
    public void setCheckBox(final boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
    }

    /**
     * 判断是否有复选框
     * 
     * @return 是否有复选框
     */
    public boolean hasCheckBox() {

        return hasCheckBox;
    }

    /**
     * 判断是否是叶子节点
     * 
     * @return 是否是叶子节点
     */
    public boolean isLeaf() {
        // A node with no children is a leaf, whether or not it is expanded.
        return children.size() < 1;
    }

    /**
     * 判断是否展开
     * 
     * @return 是否展开
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * 设置展开
     * 
     * @param isExpanded 是否展开
     */
    public void setExpanded(final boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * @return 判断是否父组已经折叠
     */
    public boolean isParentCollapsed() {
        // Returns false only when every ancestor is expanded and the top root is expanded; a
        // node's own flag counts only when it is the root. Trace: with root expanded and child A
        // collapsed, A gives false, but A's child B gives true.
        boolean result = true;
        if (parent == null) {
            if (isExpanded) {
                result = false;
            }
        } else {
            if (parent.isExpanded()) {
                result = parent.isParentCollapsed();
            }
        }
        return result;
    }

    /**
     * 判断指定节点是否是本节点的上级
     * 
     * @param son 要判断的节点
     * @return 是否是上级
     */
    public boolean isSon(final DepartmentNode son) {
        // Returns true when the given node is an ancestor of this one, compared with equals up the
        // chain; a root, or a node passed itself, gives false.
        if (parent == null) {
            return false;
        } else {
            if (son.equals(parent)) {
                return true;
            } else {
                return parent.isSon(son);
            }
        }
    }

    /**
     * 判断是不是根
     */
    public boolean isroot() {
        // Same test as isRoot.
        return parent == null;
    }

    /**
     * The flag is an int, 0 by default, not a boolean.
     */
    public int isPublic() {
        return isPublic;
    }

    public void setPublic(int isPublic) {
        this.isPublic = isPublic;
    }

}
