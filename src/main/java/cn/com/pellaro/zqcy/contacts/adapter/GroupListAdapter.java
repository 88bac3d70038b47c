/*
 * Shows department search results. updateData filters the typed text, loads the groups whose names
 * match, and refreshes the list. getView draws each group with the matched text highlighted, its
 * member count, and a ">"-separated chain of ancestor names that getPath builds from a second
 * query. A tap opens the group page, passing the row's group as JSON. The search text stored by
 * updateData is reused by every later getView call, so it must be set before rows are drawn.
 */
package cn.com.pellaro.zqcy.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.activity.GroupUnitActivity;

import com.google.gson.Gson;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门搜索结果列表
 */
public class GroupListAdapter extends BaseAdapter {


    /**
     * Rows currently shown. Each updateData call clears and refills this list instead of replacing
     * it, so the reference never becomes null.
     */
    private List<DBGroupInfo> datalist=new ArrayList<DBGroupInfo>();
    /**
     * 上下文
     */
    private Context context = null;
    private String searchText="";
    private int groupNum=0;
    private boolean isShowMore=false;
    public int getGroupNum() {
        return groupNum;
    }

    public boolean isShowMore() {
        return isShowMore;
    }
    private CbbUserInfo userInfo;

    /**
     * 构造方法
     *
     * @param context
     */
    public GroupListAdapter(Context context) {
        this.context = context;
        this.userInfo = PreferencesUtil.getPreferenceModel(context, "cbb_mobileUser",CbbUserInfo.class);
    }


    /**
     * Null or empty text only clears the rows. Otherwise the filtered text is both the query and
     * the highlight key that getView uses.
     */
    public void updateData(String searchText) {

        if (searchText != null && !"".equals(searchText)) {
            //先过滤特殊字符
            searchText = ZhengzeValidate.filterStr(searchText);
            this.searchText=searchText;
            datalist.clear();
            List<DBGroupInfo> list_Data =
                    ContactCbbDBHelper.getSingle().getGroupInfoListByName(context, searchText);

            groupNum=list_Data.size();
            if (list_Data != null)
            {
                datalist.addAll(list_Data) ;
            }
            notifyDataSetChanged();
        } else {
            datalist.clear();
            notifyDataSetChanged();

        }

    }

    @Override
    public int getCount() {

        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public Object getItem(int position) {

        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder h = null;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_contacts_search_department, null);
            h = new Viewholder();
            h.tv_groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
            h.tv_userNum = (TextView) convertView.findViewById(R.id.tv_userNum);
            h.tv_path=(TextView) convertView.findViewById(R.id.tv_path);


            // The holder is stored under a resource-id key, which leaves the plain tag free to
            // carry the row's group for the click listener.
            convertView.setTag(R.string.data_key,h);
        } else {

            h = (Viewholder) convertView.getTag(R.string.data_key);
        }
        DBGroupInfo dbGroupInfo = datalist.get(position);

        // Wraps every occurrence of the search text in the group name in a colored font tag, then
        // renders the result as HTML.
        h.tv_groupName.setText(Html.fromHtml(
                dbGroupInfo.getGroupName().replace(searchText, "<font color='#66cccc'>" + searchText + "</font>")));

        h.tv_userNum.setText("("+dbGroupInfo.getGroupUserNum()+"人)");

        String path="";
        // Top-level groups, with parent id 0, show an empty path. Other groups load the groups
        // named by their path value and walk upward starting from the parent.
        if (dbGroupInfo.getParentId()!=0)
        {
            List<DBGroupInfo> list=ContactCbbDBHelper.getSingle().getGroupInfoByGroupIds(context,dbGroupInfo.getPath());
            path=getPath(path,dbGroupInfo.getParentId(),list);
            // Removes the separator that getPath puts in front of the first name.
            path=path.substring(1);
        }

        h.tv_path.setText(path);

        convertView.setTag(dbGroupInfo);

        convertView.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DBGroupInfo dbgroup = (DBGroupInfo) view.getTag();

                Intent intent = new Intent(context, GroupUnitActivity.class);
                intent.putExtra("groupInfo", new Gson().toJson(dbgroup));
                // Starting an activity from a context that is not an Activity requires a new task,
                // and the stored context may be any Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }));
        return convertView;

    }


    /**
     * For each group whose id equals pId, prepends ">" plus its name, then recurses with that
     * group's parent id, so names come out root-first. Example: parent 5 named B, whose parent is
     * 3 named A, and 3's parent is not in the list; the result is ">A>B", which getView trims to
     * "A>B".
     */
    private String getPath(String name,int pId,List<DBGroupInfo> list)
    {
        for (int i=0;i<list.size();i++)
        {
            DBGroupInfo dbgroup=list.get(i);
            if (dbgroup.getGroupId()==pId)
            {
                name=">"+dbgroup.getGroupName()+name;
                name=getPath(name,dbgroup.getParentId(),list);

            }
        }

        return name;
    }

    private class Viewholder {

        TextView tv_groupName;
        TextView tv_userNum;
        TextView tv_path;
    }
}
