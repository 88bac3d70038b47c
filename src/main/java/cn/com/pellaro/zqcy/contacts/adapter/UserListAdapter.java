/*
 * Shows a short preview of people search results. updateData runs one unpaged query, keeps the
 * first five matches, and records the full count and whether more matches exist; callers read
 * these through getUserNum and isShowMore. getView draws each person with hidden-number masking,
 * Vgroup-restricted V-numbers, avatars, and search highlighting. A tap opens a unit or personal
 * page depending on the user type.
 */
package cn.com.pellaro.zqcy.contacts.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.activity.ContactsTopActivityNew;
import cn.com.pellaro.zqcy.contacts.util.PageManagerUtil;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 联系人列表
 */
public class UserListAdapter extends BaseAdapter {


    /**
     * Rows shown; updateData keeps at most five.
     */
    private List<DBUserInfo> datalist=new ArrayList<DBUserInfo>();
    /**
     * 上下文
     */
    private Context context = null;

    public int getUserNum() {
        return userNum;
    }

    /**
     * Total matches of the latest non-empty search, including rows beyond the five shown.
     */
    private int userNum=0;
    private String searchText="";
    /**
     * True when the latest non-empty search found more than five matches.
     */
    private boolean isShowMore=false;

    public boolean isShowMore() {
        return isShowMore;
    }
    private CbbUserInfo userInfo;

    //加载头像
    FinalBitmap fb;
    /**
     * 构造方法
     *
     * @param context
     */
    public UserListAdapter(Context context) {
        this.context = context;
        // Logged-in user whose Vgroup getView compares against each person's Vgroup.
        this.userInfo = PreferencesUtil.getPreferenceModel(context,"cbb_mobileUser", CbbUserInfo.class);
        fb = FinalBitmap.create(context);
    }


    /**
     * Null or empty text clears the rows but keeps userNum, isShowMore and the stored search text
     * from the previous search.
     */
    public void updateData(String searchText) {

        if (searchText != null && !"".equals(searchText)) {
            //先过滤特殊字符
            searchText = ZhengzeValidate.filterStr(searchText);
            this.searchText=searchText;
            datalist.clear();
            List<DBUserInfo> list_Data =
                    ContactCbbDBHelper.getSingle().getSearchUserList(context, 1, searchText, false);
            userNum=list_Data.size();
            // Example: 12 matches keep rows 0 to 4, set userNum to 12, and set isShowMore to true.
            // Three matches are all kept, with isShowMore false.
            if (list_Data.size()>5)
            {
                isShowMore=true;
                for (int i=0;i<5;i++)
                {
                    datalist.add(list_Data.get(i));
                }
            }else
            {
                isShowMore=false;
                datalist.addAll(list_Data);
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
        ViewHolder h = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_search_person, null);
            h = new ViewHolder();
            h.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            h.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
            h.tv_userPhone = (TextView) convertView.findViewById(R.id.tv_userPhone);
            h.ll_department_info = (LinearLayout) convertView.findViewById(R.id.ll_department_info);
            h.tv_userJob = (TextView) convertView.findViewById(R.id.tv_job);
            h.tv_userVnum = (TextView) convertView.findViewById(R.id.tv_vnum);

            // Keyed tag for the holder, separate from the plain tag that later carries the user
            // for the click listener.
            convertView.setTag(R.string.data_key,h);
        } else {

            h = (ViewHolder) convertView.getTag(R.string.data_key);
        }

        DBUserInfo dbuser = datalist.get(position);

        String job;
        if (dbuser.getJob()==null)
        {
            job="";
        }else
        {
            job=dbuser.getJob();
        }
        String userName;
        if (dbuser.getUserName()==null)
        {
            userName="";
        }else
        {
            userName=dbuser.getUserName();
        }
        String phone;
        if (dbuser.getPhone()==null)
        {
            phone="";
        }else
        {
            phone=dbuser.getPhone();
        }
        String vnum;
        if (dbuser.getVNum()==null)
        {
            vnum="";
        }else
        {
            vnum=dbuser.getVNum();
        }
        //用户是否隐藏 1为隐藏 0为不隐藏
        int stateInt=dbuser.getUserState();
        // A hidden user's non-empty phone becomes a fixed label, and a non-empty V-number becomes
        // the "hidden" marker checked below.
        if (stateInt==1)
        {
            if (!phone.equals(""))
            {
                phone="隐藏";
            }
            if (!vnum.equals(""))
            {
                vnum="hidden";
            }
        }
        //处理V网
        if (dbuser.getVgroup()!=null)
        {
            // A V-number shows only when the person's Vgroup equals the logged-in user's and the
            // number is neither empty nor hidden. Every branch sets visibility because rows are
            // recycled.
            if (dbuser.getVgroup().equals(userInfo.getVgroup()))
            {
                //x相同时
                if (!vnum.equals(""))
                {
                    if ("hidden".equals(vnum))
                    {
                        h.tv_userVnum.setVisibility(View.GONE);
                    }else
                    {
                        h.tv_userVnum.setVisibility(View.VISIBLE);
                        h.tv_userVnum.setText("V网："+vnum);
                    }
                }else
                {
                    h.tv_userVnum.setVisibility(View.GONE);
                    h.tv_userVnum.setText("");
                }
            }else
            {
                //x不同
                h.tv_userVnum.setVisibility(View.GONE);
                h.tv_userVnum.setText("");
            }
        }else
        {
            h.tv_userVnum.setVisibility(View.GONE);
            h.tv_userVnum.setText("");
        }

        // A non-empty photo is loaded from the base image URL in resources plus the photo value,
        // falling back to the male icon if loading fails. Without a photo, sex 0 shows the female
        // icon and anything else the male icon.
        if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
            fb.configLoadfailImage(R.drawable.base_head_icon_man);
            String pic_url = context.getString(R.string
                    .android_xzry_txzl_pic_url);
            fb.display(h.iv_icon, pic_url + dbuser.getPhoto(), true);
        } else {
            int sex=dbuser.getSex();
            if (sex == 0) {
                h.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
            } else {
                h.iv_icon.setImageResource
                        (R.drawable.base_head_icon_man);
            }
        }



        // The search text is empty only before any non-empty search, in which case text is shown
        // unhighlighted.
        if (searchText.equals(""))
        {
            h.tv_userName.setText(userName);
            h.tv_userPhone.setText(phone);
            h.tv_userJob.setText(job);

            convertView.setTag(dbuser);
        }else
        {
            // Escaping name and search text before matching keeps markup characters in names
            // literal. The phone is matched unescaped.
            h.tv_userName.setText(Html.fromHtml(
                    TextUtils.htmlEncode(userName).replace(TextUtils.htmlEncode(searchText), "<font color='#66cccc'>" + TextUtils.htmlEncode(searchText) + "</font>"))
            );
            h.tv_userPhone.setText(Html.fromHtml(
                    phone.replace(searchText, "<font color='#66cccc'>" + searchText + "</font>"))
            );
            h.tv_userJob.setText(job);
            convertView.setTag(dbuser);
        }
        convertView.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Uses the user stored as the plain tag and hides the keyboard first. Type 1 opens
                // the unit page, type 2 the personal page, and other types do nothing.
                DBUserInfo dbu = (DBUserInfo) view.getTag();
                ContactsTopActivityNew.getContactsTopActivity().hideInput();
                if (dbu.getUserType() == 1) {
                    //点击进入用户组页面
                    PageManagerUtil.openRenyuanUnitPage(context, dbu);

                } else if (dbu.getUserType() == 2) {
                    //点击进入个人详细信息页面
                    PageManagerUtil.openRenyuanPersonalPage(context, dbu);

                }
            }
        }));
        return convertView;

    }


    /**
     * Caches a row's child views so lookups happen only on first inflation.
     */
    public class ViewHolder {
        ImageView iv_icon;
        TextView tv_userName;
        TextView tv_userPhone;
        LinearLayout ll_department_info;
        TextView tv_userJob;
        TextView tv_userVnum;
    }
}
