/*
 * Holds one node of a department tree: integer group ids, a groupIds string, text, value and
 * userNum strings, and UI flags for check box, checked and expanded state. The parent link and the
 * children list are set independently, so code building the tree must both call setParent on the
 * child and add the child to the parent. Level, root and collapse queries walk the parent chain
 * upward, so they only reflect what setParent has recorded.
 */
package cn.com.pellaro.zqcy.contacts.entity;

import com.pellaro.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentNode extends BaseEntity {

    private int groupId;
    private int parentGroupId;
    private String groupIds;
    private DepartmentNode parent;
    private String text;
    private String value;
    private String userNum;
    /**
     * Created with the node, so it is never null and isLeaf works on a fresh node; getChildren
     * returns this same list, so edits made through it change the tree directly.
     */
    private List<DepartmentNode> children = new ArrayList<DepartmentNode>();
    /**
     * -1 is the value reported until setIcon is called.
     */
    private int icon = -1;
    private boolean isChecked = false;
    private boolean isExpanded = false;
    private boolean hasCheckBox = true;
    private int isPublic = 0;

    public DepartmentNode() {
    }

    public DepartmentNode(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(int parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public void setParent(DepartmentNode parent) {
        this.parent = parent;
    }

    public DepartmentNode getParent() {
        return parent;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public void setIcon(int iconID) {
        this.icon = iconID;
    }

    public int getIcon() {
        return this.icon;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public List<DepartmentNode> getChildren() {
        return children;
    }

    /**
     * Duplicates, judged by equals, are skipped; this does not set the child's parent, so getLevel
     * and isRoot on the child still see whatever setParent gave it.
     */
    public void add(DepartmentNode node) {
        if (!this.children.contains(node)) {
            this.children.add(node);
        }
    }

    public void clear() {
        this.children.clear();
    }

    public void remove(DepartmentNode node) {
        if (this.children.contains(node)) {
            this.children.remove(node);
        }
    }

    /**
     * Removes by position; an index outside 0..size-1 throws from the list.
     */
    public void remove(int location) {
        this.children.remove(location);
    }

    /**
     * Counts parent links recursively: a root gives 0, its child 1, a grandchild 2.
     */
    public int getLevel() {
        return this.parent == null ? 0 : this.parent.getLevel() + 1;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setCheckBox(boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
    }

    public boolean hasCheckBox() {
        return this.hasCheckBox;
    }

    public boolean isLeaf() {
        return this.children.size() < 1;
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * A root reports its own collapsed state; any other node answers true as soon as one ancestor
     * is not expanded, otherwise the answer comes from the root. Example: root and child both
     * expanded, so a grandchild asks the child, then the root, which returns !true = false.
     */
    public boolean isParentCollapsed() {
        return this.parent == null ? !this.isExpanded : (this.parent
                .isExpanded() ? this.parent.isParentCollapsed() : true);
    }

    /**
     * Walks up from the parent comparing each ancestor to node with equals, returning false once
     * the root is passed; the node itself is never compared.
     */
    public boolean isSon(DepartmentNode node) {
        return this.parent == null ? false : (node.equals(this.parent) ? true
                : this.parent.isSon(node));
    }

    public boolean isroot() {
        return this.parent == null;
    }

    public int isPublic() {
        return isPublic;
    }

    public void setPublic(int isPublic) {
        this.isPublic = isPublic;
    }
}
