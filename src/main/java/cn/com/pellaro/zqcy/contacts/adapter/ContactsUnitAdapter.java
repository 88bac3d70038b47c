/*
 * Shows a paged list of contacts read from ContactCbbDBHelper, either by group ids (type 0) or by
 * user ids (type 1). The constructor loads page 1 with 50 rows. getView loads the next page when
 * it draws the row ten places before the end, until a short page sets isOver. With type 1, an
 * empty first page starts QunZuManagerActivity. Each row shows an avatar, name and job, and a tap
 * passes the user to PageManagerUtil.openRenyuanUnitPage.
 */
package cn.com.pellaro.zqcy.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.util.PageManagerUtil;
import cn.com.pellaro.zqcy.contactsmanager.activity.QunZuManagerActivity;

import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.FileUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 联系人列表Adapter
 *
 */
public class ContactsUnitAdapter extends BaseAdapter
{

    private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();

    private Context context;

    /**
     * Page number starting at 1; loadUserList increments it before each further query.
     */
    private int curentPage = 1;

    /**
     * Page size; a page with fewer rows than this means the data is exhausted.
     */
    private int preCount = 50;

    /**
     * Once true, getView stops asking for more pages.
     */
    private boolean isOver = false;

    /**
     * Passed as the group-id argument for type 0 and as the user-id argument for type 1.
     */
    private String groupIds;

    private String roleGids;

    /**
     * Picks the query; values other than 0 and 1 load nothing.
     */
    private int type = 0;

    CbbUserInfo loginUser;

    FinalBitmap fb;

    /**
     * For type 1 a query exception shows a toast and leaves the list empty. That empty list then
     * leads to the group management page below.
     */
    public ContactsUnitAdapter(Context context, String groupIds, String roleGids, int type)
    {
        this.context = context;
        this.groupIds = groupIds;
        this.roleGids = roleGids;
        this.type = type;
        List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
        if (type == 0)
        {
            list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false,
                    false, curentPage, preCount);
        }
        else if (type == 1)
        {
            try
            {
                list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false,
                        curentPage, preCount, false, false);
            }
            catch (Exception e)
            {
                AlertUtil.showToast(context, "数据错误");
            }
        }
        if (list_Data != null)
        {
            // A short first page, for example 12 rows against 50, marks the list complete so no
            // paging happens.
            if (list_Data.size() < preCount)
            {
                isOver = true;
            }
        }

        datalist.addAll(list_Data);
        if (type == 1)
        {
            if (datalist.size() == 0)
            {
                // 没有数据时跳转到群组管理页面
                Intent intent = new Intent(context, QunZuManagerActivity.class);
                context.startActivity(intent);
            }
        }
        // Reads the stored login user from preferences under the key "cbb_mobileUser".
        loginUser = PreferencesUtil.getPreferenceModel(context, "cbb_mobileUser", CbbUserInfo.class);
        fb = FileUtil.initFinalBitmap(context);
    }

    @Override
    public int getCount()
    {
        return datalist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Appends the next page and redraws. A short page, including an empty one, ends paging.
     */
    private void loadUserList()
    {
        curentPage++;
        List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
        if (type == 0)
        {
            list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false,
                    false, curentPage, preCount);
        }
        else if (type == 1)
        {
            list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false, curentPage,
                    preCount, false, false);
        }

        if (list_Data.size() < preCount)
        {
            isOver = true;
        }
        datalist.addAll(list_Data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // 接近列表末尾时加载下一页
        if (!isOver && position == datalist.size() - 10)
        {
            loadUserList();
        }
        ViewHolderEdit holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_department, null);
            holder = new ViewHolderEdit();

            holder.rl_dbuserInfo = (RelativeLayout) convertView.findViewById(R.id.rl_dbuserInfo1);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon1);
            holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName1);
            holder.tv_userJob = (TextView) convertView.findViewById(R.id.tv_userJob1);
            // Keyed tag, so the holder lives apart from other tags set on the view.
            convertView.setTag(R.id.rl_dbuserInfo1, holder);
        }
        else
        {
            holder = (ViewHolderEdit) convertView.getTag(R.id.rl_dbuserInfo1);
        }

        DBUserInfo dbuser = datalist.get(position);
        // Null fields become empty strings so setText and equals calls below never get null.
        String job = dbuser.getJob() == null ? "" : dbuser.getJob();
        String userName = dbuser.getUserName() == null ? "" : dbuser.getUserName();
        String phone = dbuser.getPhone() == null ? "" : dbuser.getPhone();
        String vnum = dbuser.getVNum() == null ? "" : dbuser.getVNum();
        if (dbuser.getUserState() == 1)
        {
            if (!phone.equals(""))
            {
            }

            if (!vnum.equals(""))
            {
            }

        }

        // A new display config for each bind, with no animation and a square bitmap half the
        // screen width. On a 1080px-wide screen the size is 540 by 540.
        BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
        defaultDisplayConfig.setAnimation(null);
        defaultDisplayConfig.setAnimationType(1);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dh = (int) Math.floor((displayMetrics.widthPixels / 2));
        defaultDisplayConfig.setBitmapHeight(dh);
        defaultDisplayConfig.setBitmapWidth(dh);
        if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0)
        {
            // The placeholder used while loading and on failure is chosen by sex: 0 gives the
            // female icon, any other value the male one.
            if (dbuser.getSex() == 0)
            {
                defaultDisplayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.base_head_icon_woman));
                defaultDisplayConfig.setLoadingBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.base_head_icon_woman));
            }
            else
            {
                defaultDisplayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.base_head_icon_man));
                defaultDisplayConfig.setLoadingBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.base_head_icon_man));
            }
            CbbWebInfo webInfo = CallService.getWebInfo(context);
            // Uses the string-resource base URL when there is no web info or it has no pic_url;
            // otherwise the web info's pic_url is the prefix.
            if (webInfo == null || (webInfo != null && webInfo.getPic_url() == null))
            {
                fb.display(holder.iv_icon,
                        context.getString(R.string.android_xzry_txzl_pic_url) + dbuser.getPhoto(), defaultDisplayConfig);
            }
            else
            {
                fb.display(holder.iv_icon, webInfo.getPic_url() + dbuser.getPhoto(), defaultDisplayConfig);
            }
        }
        else
        {
            if (dbuser.getSex() == 0)
            {
                holder.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
            }
            else
            {
                holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
            }
        }
        holder.tv_userName.setText(userName);
        holder.tv_userJob.setText(job);
        // The row carries its user as the tag, so the click listener opens the user now bound to
        // this recycled view.
        holder.rl_dbuserInfo.setTag(dbuser);
        holder.rl_dbuserInfo.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                DBUserInfo dbu = (DBUserInfo) v.getTag();
                PageManagerUtil.openRenyuanUnitPage(context, dbu);
            }
        });
        return convertView;
    }

    /***
     * Description: 联系人列表项的viewholder
     *
     */
    public class ViewHolderEdit
    {
        RelativeLayout rl_dbuserInfo;

        ImageView iv_icon;

        TextView tv_userName;

        TextView tv_userJob;

        TextView tv_userPhone;

        TextView tv_userVnum;
    }

}
