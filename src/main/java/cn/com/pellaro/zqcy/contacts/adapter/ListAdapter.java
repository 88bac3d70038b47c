/*
 * Shows people search results in two modes chosen by updateData's type. Type 1 pages through
 * matches 50 rows at a time; any other type loads all matches in one query. getView draws each
 * person and asks for the next page when the row ten from the end is drawn, so scrolling grows the
 * list until a short page sets isOver. Rows mask hidden users' numbers and show a V-number only to
 * members of the logged-in user's Vgroup. They also highlight the search text and open a unit or
 * personal page on tap.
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
public class ListAdapter extends BaseAdapter {
    /**
     * Last page fetched. updateData resets it to 1, and loadUserList advances it before each
     * query.
     */
    private int curentPage=1;
    /**
     * Page size. A page with fewer rows than this marks the end of the results.
     */
    private int preCount=50;
    /**
     * Set once no further page exists, which stops getView from calling loadUserList.
     */
    private boolean isOver=false;

    private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();
    /**
     * 上下文
     */
    private Context context;
    private String searchText = "";

    /**
     * Mode from the last updateData call: 1 is paged, other values load in one query. getView also
     * uses it to choose the V-number and default-icon behavior.
     */
    private int type = 1;
    CbbUserInfo loginUser;
    //加载头像
    FinalBitmap fb;

    /**
     * 构造方法
     *
     * @param context
     */
    public ListAdapter(Context context) {
        this.context = context;
        datalist.clear();
        curentPage=1;
        // Logged-in user read from preferences. Its Vgroup decides whether other people's
        // V-numbers are shown.
        loginUser = PreferencesUtil.getPreferenceModel(context,"cbb_mobileUser",CbbUserInfo.class);
        fb = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {

        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public DBUserInfo getItem(int position) {

        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Always restarts paging at page 1 with isOver cleared. Text that is null, empty, or empty
     * after filtering just clears the rows and leaves the stored search text unchanged.
     */
    public void updateData(String searchText, int type) {
        curentPage=1;
        isOver=false;
        this.type=type;
        if (searchText == null || "".equals(searchText)) {
            datalist.clear();
            notifyDataSetChanged();
        } else
        {
            if ("".equals(ZhengzeValidate.filterStr(searchText)))
            {
                datalist.clear();
                notifyDataSetChanged();
            }else
            {
                //先过滤特殊字符
                searchText = ZhengzeValidate.filterStr(searchText);
                this.searchText=searchText;
                datalist.clear();
                List<DBUserInfo> list_Data;
                if (type == 1) {
                    list_Data =
                            ContactCbbDBHelper.getSingle().getPageSearchUserList(
                                    context, 1, searchText, true,curentPage,preCount);
                    // Example: 50 matches fill page 1 exactly and leave isOver false. 30 matches
                    // set it, so no more pages are requested.
                    if (list_Data.size()<preCount)
                    {
                        isOver=true;
                    }
                }
                else {
                    list_Data =
                            ContactCbbDBHelper.getSingle().getSearchUserList(context, 2, searchText, false);
                    // The unpaged query returns every match, so paging is switched off.
                    isOver=true;
                }
                datalist.addAll(list_Data);
                notifyDataSetChanged();
            }


        }

    }

    /**
     * Fetches the page after curentPage for the stored search text with the type 1 query and
     * appends it. getView calls it only while isOver is false.
     */
    private void loadUserList() {
        curentPage++;
        List<DBUserInfo> list_Data =
                ContactCbbDBHelper.getSingle().getPageSearchUserList(context, 1, searchText, false,curentPage,preCount);
        if (list_Data.size()<preCount)
        {
            isOver=true;
        }
        datalist.addAll(list_Data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fires once per page. With 50 rows loaded, drawing position 40 loads page 2; once 100
        // rows are loaded, the trigger moves to position 90.
        if (isOver==false&&position==datalist.size()-10)
        {
            loadUserList();
        }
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
            // The holder goes under a keyed tag so the plain tag can carry the row's user for the
            // click listener.
            convertView.setTag(R.string.data_key, h);
        } else {

            h = (ViewHolder) convertView.getTag(R.string.data_key);
        }

        DBUserInfo dbuser = datalist.get(position);

        String job;
        if (dbuser.getJob() == null) {
            job = "";
        } else {
            job = dbuser.getJob();
        }
        String userName;
        if (dbuser.getUserName() == null) {
            userName = "";
        } else {
            userName = dbuser.getUserName();
        }
        String phone;
        if (dbuser.getPhone() == null) {
            phone = "";
        } else {
            phone = dbuser.getPhone();
        }
        String vnum;
        if (dbuser.getVNum() == null) {
            vnum = "";
        } else {
            vnum = dbuser.getVNum();
        }
        //用户是否隐藏 1为隐藏 0为不隐藏
        int stateInt = dbuser.getUserState();
        // State 1 replaces a non-empty phone with a fixed label. It replaces a non-empty V-number
        // with the "hidden" marker, which the V-number block below treats as not shown.
        if (stateInt == 1) {
            if (!phone.equals("")) {
                phone = "隐藏";
            }
            if (!vnum.equals("")) {
                vnum = "hidden";
            }
        }
        //处理V网
        if (type == 1) {
            // Every branch sets visibility, because rows are recycled and a reused view could
            // otherwise keep another person's V-number. The number appears only in type 1, when
            // the person's Vgroup equals the logged-in user's and the number is neither empty nor
            // hidden.
            if (dbuser.getVgroup() != null) {
                if (dbuser.getVgroup().equals(loginUser.getVgroup())) {
                    //x相同时
                    if (!vnum.equals("")) {
                        if ("hidden".equals(vnum)) {
                            h.tv_userVnum.setVisibility(View.GONE);
                        } else {
                            h.tv_userVnum.setVisibility(View.VISIBLE);
                            h.tv_userVnum.setText("V网：" + vnum);
                        }
                    } else {
                        h.tv_userVnum.setVisibility(View.GONE);
                        h.tv_userVnum.setText("");
                    }
                } else {
                    //x不同
                    h.tv_userVnum.setVisibility(View.GONE);
                    h.tv_userVnum.setText("");
                }
            } else {
                h.tv_userVnum.setVisibility(View.GONE);
                h.tv_userVnum.setText("");
            }
        } else {
            h.tv_userVnum.setVisibility(View.GONE);
            h.tv_userVnum.setText("");
        }

        // A non-empty photo value is appended to the base image URL from resources and loaded by
        // FinalBitmap, falling back to the male icon if loading fails. Without a photo, type 2
        // always shows the male icon, while type 1 chooses by sex: 0 gives the female icon and
        // anything else the male icon.
        if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
            fb.configLoadfailImage(R.drawable.base_head_icon_man);
            String pic_url = context.getString(R.string
                    .android_xzry_txzl_pic_url);
            fb.display(h.iv_icon, pic_url + dbuser.getPhoto());
        } else {
            if (type == 2) {
                h.iv_icon.setImageResource(R.drawable.base_head_icon_man);
            } else {
                int sex = dbuser.getSex();
                if (sex == 0) {
                    h.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
                } else {
                    h.iv_icon.setImageResource
                            (R.drawable.base_head_icon_man);
                }
            }
        }

        // searchText stays empty until a non-empty search has run; until then, text is shown
        // unhighlighted.
        if (searchText.equals("")) {
            h.tv_userName.setText(userName);
            h.tv_userPhone.setText(phone);
            h.tv_userJob.setText(job);

            convertView.setTag(dbuser);
        } else {
            // Name and search text are both HTML-escaped before matching, so markup characters in
            // a name display literally. The phone is matched without escaping.
            h.tv_userName.setText(Html.fromHtml(
                    TextUtils.htmlEncode(userName).replace(TextUtils.htmlEncode(searchText), "<font color='#66cccc'>" + TextUtils.htmlEncode(searchText) + "</font>"))
            );
            h.tv_userPhone.setText(Html.fromHtml(
                    phone.replace(searchText, "<font color='#66cccc'>" + searchText + "</font>"))
            );
            h.tv_userJob.setText(job);
            convertView.setTag(dbuser);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the user set as the plain tag in getView and hides the keyboard. User type
                // 1 then opens the unit page and type 2 the personal page; any other type does
                // nothing.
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
        });
        return convertView;
    }


    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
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
