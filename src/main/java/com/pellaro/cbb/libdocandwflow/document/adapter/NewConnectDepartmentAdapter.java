/*
 * Shows a tree of departments as a flat, indented ListView with a checkbox on each row. The
 * constructor walks each given root and all its descendants depth first into two lists: allsCache
 * keeps the whole tree, and alls holds the rows now shown, which getCount, getItem and getView
 * read. ExpandOrCollapse rebuilds alls through filterNode, and setExpandLevel rebuilds it by
 * depth. A checkbox click runs checkNode over that node's subtree, updates the running total and
 * sends it to the Handler under the key "choiceNum". getSeletedNodes reads the checked nodes from
 * allsCache, so rows hidden by a collapse still count.
 */
package com.pellaro.cbb.libdocandwflow.document.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.pellaro.cbb.libdocandwflow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的选择联系人部门
 */
public class NewConnectDepartmentAdapter extends BaseAdapter
{
    /**
     *部门节点的缓存list
     */
    private List<DepartmentNode> allsCache = new ArrayList<DepartmentNode>();
    /**
     *部门的list
     */
    private List<DepartmentNode> alls = new ArrayList<DepartmentNode>();
    /**
     * NewConnectDepartmentAdapter
     */
    private NewConnectDepartmentAdapter oThis = this;
    /**
     * Context
     */
    private Context con;
    /**
     * 是否打开checkbox
     */
    private boolean hasCheckBox = true;
    /**
     * LayoutInflater
     */
    private LayoutInflater lif;
    /**
     * expandedIcon 展示的icon图标
     */
    private int expandedIcon = -1;
    /**
     *collapsedIcon 折叠的icon图标
     */
    private int collapsedIcon = -1;
    /**
     * ListView选择的item
     */
    private int selectItem = 0;
    
    /**
     * Receives a Message after every checkbox click, and sendMessage is called on it without a
     * null check, so the constructor must be given a non-null Handler if rows can be checked.
     */
    private Handler handler;
    
    /**
     * 总选择的数目
     */
    private int totleCount=0;
    
    private int choiceId;
    
    /**
     * Holds one row's child views. It is built once per inflated row and stored as the row's tag,
     * so recycled rows reuse it instead of calling findViewById again.
     */
    public class ViewHolder
    {
        /**
         * Item布局
         */
        RelativeLayout rl_dep_item_bg;
        /**
         * 部门、单位的图标
         */
        ImageView iv_unit_icon;
        /**
         *整个条目的横向父布局
         */
        LinearLayout ll_connect_department;
        /**
         * checkBox的布局选择框
         */
        CheckBox cb_connect_department_select;
        /**
         * 部门的名字
         */
        TextView tv_connect_department_name;
        /**
         * 父部门展开收起的箭头图标
         */
        ImageView iv_connect_department_expend_icon;
        
        /**
         * Filled from the node's getUserNum in getView.
         */
        TextView tv_userNum;
        
        /**
         * @return rl_dep_item_bg 获取Item布局
         */
        public RelativeLayout getRl_dep_item_bg()
        {
            return rl_dep_item_bg;
        }
        
        /**
         * Item布局
         */
        public void setRl_dep_item_bg(RelativeLayout rl_dep_item_bg)
        {
            this.rl_dep_item_bg = rl_dep_item_bg;
        }
        
        /**
         * @return iv_unit_icon 获取部门、单位的图标
         */
        public ImageView getIv_unit_icon()
        {
            return iv_unit_icon;
        }
        /**
         * 部门、单位的图标
         */
        public void setIv_unit_icon(ImageView iv_unit_icon)
        {
            this.iv_unit_icon = iv_unit_icon;
        }
        /**
         * @return cb_connect_department_select 获取checkBox的布局选择框
         */
        public CheckBox getCb_connect_department_select()
        {
            return cb_connect_department_select;
        }
        /**
         * checkBox的布局选择框
         */
        public void setCb_connect_department_select(CheckBox cb_connect_department_select)
        {
            this.cb_connect_department_select = cb_connect_department_select;
        }
        /**
         * @return tv_connect_department_name 获取部门的名字
         */
        public TextView getTv_connect_department_name()
        {
            return tv_connect_department_name;
        }
        /**
         *部门的名字
         */
        public void setTv_connect_department_name(TextView tv_connect_department_name)
        {
            this.tv_connect_department_name = tv_connect_department_name;
        }
        /**
         * @return iv_connect_department_expend_icon 获取父部门展开收起的箭头图标
         */
        public ImageView getIv_connect_department_expend_icon()
        {
            return iv_connect_department_expend_icon;
        }
        /**
         * 父部门展开收起的箭头图标
         */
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
    /**
     * 构造函数
     * @param context 上下文
     * @param allNode 一级部门list
     * @param handler 接收选择数目的Handler
     */
    public NewConnectDepartmentAdapter(Context context, List<DepartmentNode> allNode,Handler handler)
    {
        // allsCache is only filled here, through addNode, so the tree the adapter knows is fixed
        // once the constructor returns.
        con = context;
        // The inflater is fetched once and reused by getView for every new row.
        lif = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler=handler;
        // A node that is passed in and also sits under another passed node is added twice, once
        // for each walk.
        for (DepartmentNode node : allNode)
        {
            addNode(node);
        }
    }
    
    /**
     * 添加部门节点
     * @param n DepartmentNode
     */
    private void addNode(DepartmentNode n)
    {
        // The parent is added before its children, so both lists keep top-down tree order; for
        // root A with children B and C, where B has child D, the order is A, B, D, C.
        alls.add(n);
        allsCache.add(n);
        // Leaves end the recursion; other nodes recurse into each child in list order.
        if (!n.isLeaf())
        {
            for (int i = 0; i < n.getChildren().size(); i++)
            {
                DepartmentNode dn = n.getChildren().get(i);
                addNode(dn);
            }
        }
    }
    
    /**
     * 选中节点以及此节点的孩子树
     * @param n
     */
    private void checkNode(DepartmentNode n,boolean check)
    {
            // Gives the node and its whole subtree the same state. The total moves by one for
            // every node whose state changes. Checking an unchecked department with two unchecked
            // leaf children adds 3, and unchecking it subtracts 3.
            boolean changed = n.isChecked() != check;
            n.setChecked(check);
            
            // Only nodes whose state really changes move the total. Checking a parent that is
            // already checked, with one unchecked child, adds 1, not 2.
            if(changed && check)
            {
                totleCount++;
            }else if(changed){
                totleCount--;
            }
            if (n.getChildren().size() > 0)
            {
                for (int i = 0; i < n.getChildren().size(); i++)
                {
                    // Hidden descendants under a collapsed node are changed too, because the
                    // recursion follows the tree and not the shown rows.
                    checkNode(n.getChildren().get(i), check);
                }
            }
    }
    
    /**
     * 获取选中的树
     * @return List<DepartmentNode>
     */
    public List<DepartmentNode> getSeletedNodes()
    {
        // Scans allsCache, not alls, so a checked node under a collapsed parent is still returned.
        // The result is a new list in tree order.
        List<DepartmentNode> list = new ArrayList<DepartmentNode>();
        for (int i = 0; i < allsCache.size(); i++)
        {
            DepartmentNode n = allsCache.get(i);
            if (n.isChecked())
            {
                list.add(n);
            }
        }
        return list;
    }
    
    private void filterNode()
    {
        // Keeps each node from allsCache, in its order, that is a root or whose isParentCollapsed
        // is false. It does not refresh the list itself, so callers must call notifyDataSetChanged
        // afterwards.
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++)
        {
            DepartmentNode n = allsCache.get(i);
            if (!n.isParentCollapsed() || n.isRoot())
            {
                alls.add(n);
            }
        }
    }
    
    /**
     * 设置是否有checkbox
     * @param hasCheckbox boolean
     */
    public void setCheckBox(boolean hasCheckbox)
    {
        // Only read in getView, so it shows on the next redraw. A row shows its checkbox only when
        // both this flag and the node's own hasCheckBox are true.
        hasCheckBox = hasCheckbox;
    }
    
    /**
     * 设置部门展开收起的icon图标
     * @param expandedIcon int
     * @param collapsedIcon int
     */
    public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon)
    {
        // A value of -1 makes getView fall back to the built-in down and right arrow drawables.
        this.expandedIcon = expandedIcon;
        this.collapsedIcon = collapsedIcon;
    }
    
    /**
     * 设置部门展开收起levels
     * @param level int
     */
    public void setExpandLevel(int level)
    {
        // Lists the nodes at or above the given depth and sets their expanded flags. With level 1,
        // nodes at level 0 are listed and marked expanded, nodes at level 1 are listed and marked
        // collapsed, and deeper nodes are left out with their flags unchanged.
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++)
        {
            DepartmentNode n = allsCache.get(i);
            if (n.getLevel() <= level)
            {
                if (n.getLevel() < level)
                    n.setExpanded(true);
                else
                    n.setExpanded(false);
                alls.add(n);
            }
        }
        this.notifyDataSetChanged();
    }
    
    /**
     * 部门展开收起
     * @param pos int
     */
    public void ExpandOrCollapse(int pos)
    {
        // pos indexes the shown rows in alls. Out-of-range values make alls.get throw. The
        // position is stored so getView can highlight that row.
        selectItem = pos;
        DepartmentNode n = alls.get(pos);
        if (n != null)
        {
            // Only a non-leaf flips its expanded flag and rebuilds the shown rows; tapping a leaf
            // just redraws to move the highlight.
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
    
    @Override
    public int getCount()
    {
        return alls.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return alls.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position in the shown rows, so the same node gets a different id after an
        // expand or collapse.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // Views are inflated and the click listener is attached only for new rows; recycled rows
        // take their holder from the tag.
        if (convertView == null)
        {
            convertView = lif.inflate(R.layout.cbb_daw_item_new_android_xzry_connect_department, null);
            viewHolder = new ViewHolder();
            viewHolder.rl_dep_item_bg = (RelativeLayout)convertView.findViewById(R.id.rl_dep_item_bg);
            viewHolder.iv_unit_icon = (ImageView)convertView.findViewById(R.id.iv_unit_icon);
            viewHolder.ll_connect_department = (LinearLayout)convertView.findViewById(R.id.ll_connect_department); 
            viewHolder.cb_connect_department_select = (CheckBox)convertView.findViewById(R.id.cb_connect_department_select);
            viewHolder.tv_userNum=(TextView)convertView.findViewById(R.id.tv_userNum);
            // The listener is attached once per inflated view, so it reads the node from the
            // checkbox tag set on each bind rather than capturing a position. That way a recycled
            // row acts on the node it now shows.
            viewHolder.cb_connect_department_select.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DepartmentNode n = (DepartmentNode)v.getTag();
                    CheckBox cb = (CheckBox)v;
                    // By the time onClick runs the CheckBox has already toggled, so isChecked is
                    // the new state to spread over the subtree.
                    checkNode(n, cb.isChecked());
                    // Redraws every row so descendants that are visible show the state checkNode
                    // gave them.
                    oThis.notifyDataSetChanged();
                    // The total is sent after checkNode has updated it, so the receiver gets the
                    // count that includes this click.
                    Message msg=new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("choiceNum", totleCount);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
            viewHolder.tv_connect_department_name = (TextView)convertView.findViewById(R.id.tv_connect_department_name);
            viewHolder.iv_connect_department_expend_icon = (ImageView)convertView.findViewById(R.id.iv_connect_department_expend_icon);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final DepartmentNode n = alls.get(position);
        if (n != null)
        {
            // The tag must be refreshed on every bind, or a recycled row's checkbox would act on
            // the node it showed before.
            viewHolder.cb_connect_department_select.setTag(n);
            // The checkbox uses a click listener, not a checked-change listener, so setting the
            // state here does not run checkNode or send a message.
            viewHolder.cb_connect_department_select.setChecked(n.isChecked());
            if (n.hasCheckBox() && hasCheckBox)
            {
                viewHolder.cb_connect_department_select.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.cb_connect_department_select.setVisibility(View.GONE);
            }
            viewHolder.tv_connect_department_name.setText(n.getText());
            viewHolder.tv_userNum.setText(n.getUserNum());
            viewHolder.tv_connect_department_name.setTag(n);
            
            // Compares positions, not nodes, so after rows are added or removed the highlight
            // stays at the same index.
            if (position == selectItem)
            {
            	viewHolder.rl_dep_item_bg
            		.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.cbb_doc_depart_select));
            }
            else
            {
                viewHolder.rl_dep_item_bg.setBackgroundColor(con.getResources().getColor(R.color.cbb_doc_encode_view));
            }
            // INVISIBLE keeps the arrow's space on leaves, so names at the same depth stay
            // aligned.
            if (!n.isLeaf())
            {
                viewHolder.iv_connect_department_expend_icon.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.iv_connect_department_expend_icon.setVisibility(View.INVISIBLE);
            }
           // The unit icon and arrow follow the expanded flag for every row, leaves included;
           // custom icons set through setExpandedCollapsedIcon replace only the arrow.
           if(n.isExpanded()){
        	   viewHolder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon_open);
        	   viewHolder.iv_connect_department_expend_icon.setImageResource(expandedIcon != -1 ? expandedIcon : R.drawable.android_xzry_arrow_down_white);
        	}else{
        	   viewHolder.iv_unit_icon.setImageResource(R.drawable.android_xzry_unit_icon);
        	   viewHolder.iv_connect_department_expend_icon.setImageResource(collapsedIcon != -1 ? collapsedIcon : R.drawable.android_xzry_arrow_right_white);
           }
        
            // Indents by 30 pixels per level, so a node at level 2 gets 60 pixels of left padding.
            convertView.setPadding(n.getLevel() * 30, 3, 3, 3);
        }
        return convertView;
    }
}
