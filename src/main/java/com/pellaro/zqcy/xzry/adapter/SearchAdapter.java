/*
 * Backs a list of contact search results from the local contact store, drawing each person as a
 * selectable row. searchData fetches matches for the current showType through ContactCbbDBHelper
 * and replaces the list, cleanData empties it, and getView binds each DBUserInfo to the row
 * layout. Each row's checkbox carries its DBUserInfo as a tag and uses the adapter as its click
 * listener. onClick then flips that user's flg, saves it using SelectContactsMainActivity's shared
 * handler and redraws. setShowType should be called before searchData, since the query reads
 * showType.
 */
package com.pellaro.zqcy.xzry.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;

import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.activity.SelectContactsMainActivity;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 搜索出来的适配器
 */
public class SearchAdapter extends BaseAdapter implements View.OnClickListener
{
    /** 上下文 */
    private Context context;
    
    /** 数据 */
    private List<DBUserInfo> data;
    
    /** 图片加载工具 */
    FinalBitmap fb;
    
    /** 显示的类型 0搜索单位 1上级 */
    private int showType;
    
    /**
     * @return the showType
     */
    public int getShowType()
    {
        return showType;
    }
    
    /**
     * @param showType the showType to set
     */
    public void setShowType(int showType)
    {
        this.showType = showType;
    }
    
    /**
     * Starts with an empty list, so getCount is 0 until searchData finds matches.
     */
    public SearchAdapter(Context context)
    {
        this.context = context;
        this.data = new ArrayList<DBUserInfo>();
        fb = FinalBitmap.create(context);
    }
    
    /**
     * The given list is kept by reference, so cleanData and searchData clear the caller's list
     * object itself.
     */
    public SearchAdapter(Context context, ArrayList<DBUserInfo> data)
    {
        this.context = context;
        this.data = data;
        fb = FinalBitmap.create(context);
    }
    
    public void searchData(String searchText)
    {
        // Blank input, or input that ZhengzeValidate.filterStr reduces to an empty string, is
        // ignored and leaves the current results in place.
        if (null != searchText && !"".equals(searchText) && !"".equals(ZhengzeValidate.filterStr(searchText)))
        {
            String search2 = ZhengzeValidate.filterStr(searchText);
            // The old list is cleared in place before the field is pointed at the new query
            // result.
            data.clear();
            data = ContactCbbDBHelper.getSingle().getSearchUserList(context, showType, search2, true);
            this.notifyDataSetChanged();
        }
    }
    
    public void cleanData()
    {
        data.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return data.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The row position serves as the id, so ids are not stable across searches.
        return position;
    }
    
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled, which is why every visual state below is set in both branches of each
        // condition.
        if (null == convertView)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.android_xzry_select_contacts_unit_adapter, null);
        }
        // Child views are looked up again on every call; no holder is cached on the row.
        RelativeLayout rl_select_bg = (RelativeLayout) convertView.findViewById(R.id.rl_select_bg);
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
        TextView tv_userPhone = (TextView) convertView.findViewById(R.id.tv_userPhone);
        TextView tv_userJob = (TextView) convertView.findViewById(R.id.tv_userJob);
        TextView tv_userVnum = (TextView) convertView.findViewById(R.id.tv_userVnum);
        CheckBox cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
        
        DBUserInfo dbuser = data.get(position);
        // Null fields become empty strings so the equals checks and setText calls below always get
        // a value.
        String job = dbuser.getJob();
        if (null == job)
        {
            job = "";
        }
        String username = dbuser.getUserName();
        if (null == username)
        {
            username = "";
        }
        String phone = dbuser.getPhone();
        if (null == phone)
        {
            phone = "";
        }
        String vnum = dbuser.getVNum();
        if (null == vnum)
        {
            vnum = "";
        }
        // For userState 1, a non-empty phone is replaced by the literal "隐藏" and the vnum view is
        // hidden. The vnum text is still set further down, but it stays invisible.
        if (dbuser.getUserState() == 1)
        {
            if (!phone.equals(""))
            {
                phone = "隐藏";
            }
            tv_userVnum.setVisibility(View.GONE);
            tv_userVnum.setText("");
        }
        else
        {
            // Visibility has to be restored here, because a recycled row may have been hidden by
            // the branch above.
            tv_userVnum.setVisibility(View.VISIBLE);
        }
        
        // Only flg 1 counts as selected (highlighted background, box checked); any other value
        // draws the row unselected.
        if (dbuser.getFlg() == 1)
        {
            rl_select_bg.setBackgroundColor(context.getResources().getColor(R.color.bg_color_select_people));
            cb_flg.setChecked(true);
        }
        else
        {
            rl_select_bg.setBackgroundColor(context.getResources().getColor(R.color.android_xzry_text_color_white));
            cb_flg.setChecked(false);
        }
        // The image URL is the web info's pic_url plus the photo value, falling back to a string
        // resource when pic_url is null. The male head icon is set as the load-failure image and
        // is also decoded and passed to display.
        if (null != dbuser.getPhoto() && dbuser.getPhoto().length() > 0)
        {
            fb.configLoadfailImage(R.drawable.base_head_icon_man);
            Bitmap none = BitmapFactory.decodeResource(context.getResources(), R.drawable.base_head_icon_man);
            CbbWebInfo webInfo = CallService.getWebInfo(context);
            String pic_url = webInfo.getPic_url();
            if (pic_url == null)
            {
                fb.display(iv_icon, context.getString(R.string.android_xzry_txzl_pic_url) + dbuser.getPhoto(), none);
            }
            else
            {
                fb.display(iv_icon, pic_url + dbuser.getPhoto(), none);
            }
        }
        else
        {
            // With no photo, sex 0 gets the woman icon and any other value gets the man icon.
            if (dbuser.getSex() == 0)
            {
                iv_icon.setImageResource(R.drawable.base_head_icon_woman);
            }
            else
            {
                iv_icon.setImageResource(R.drawable.base_head_icon_man);
            }
        }
        tv_userName.setText(username);
        tv_userPhone.setText(phone);
        tv_userJob.setText(job);
        tv_userVnum.setText(vnum);
        // The tag lets onClick reach this row's DBUserInfo without knowing its position.
        cb_flg.setTag(dbuser);
        cb_flg.setOnClickListener(this);
        return convertView;
    }
    
    @Override
    public void onClick(View v)
    {
        // Any flg other than 1 becomes 1, so repeated taps alternate between 1 and 0.
        DBUserInfo dbuser = (DBUserInfo) v.getTag();
        if (dbuser.getFlg() == 1)
        {
            dbuser.setFlg(0);
        }
        else
        {
            dbuser.setFlg(1);
        }
        // The new flag is saved through the helper with the main activity's handler, then the list
        // is redrawn so the background and checkbox follow the flag.
        ContactCbbDBHelper.getSingle().updateUserInfoFlg(context, dbuser,
                SelectContactsMainActivity.getInstance().handler);
        this.notifyDataSetChanged();
    }
    
}
