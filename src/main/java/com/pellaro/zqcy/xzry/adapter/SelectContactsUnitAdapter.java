/*
 * Shows contact rows from ContactCbbDBHelper in a list, fetched in pages of 50 and chosen by a
 * mode held in type: group ids, user ids, search results, or a given id list. The constructor and
 * each updateData overload reset the page to 1, clear and refill datalist, and set isOver when a
 * page comes back short. getView calls loadUserList when it draws the row ten from the end, and
 * loadUserList appends the next page for the current mode. Each row and its check image carry
 * their DBUserInfo and position as tags. onClick flips the user's flg and saves it through the
 * helper, with multi-select or single-select handling picked by setSimpleCheck.
 */
package com.pellaro.zqcy.xzry.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;

import com.pellaro.base.util.FileUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.activity.SelectContactsMainActivity;
import com.pellaro.zqcy.xzry.activity.SelectContactsUnitActivity;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 联系人Listview适配器
 * 
 */
public class SelectContactsUnitAdapter extends BaseAdapter implements View.OnClickListener
{
	/**
	 * Rows now shown. Each reload clears it, and each later page is appended to it.
	 */
	private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();
	
	private Context context;
	
	private CbbUserInfo user;
	
	/**
	 * Used as the id list for both the group-id queries of mode 0 and the user-id queries of mode
	 * 1.
	 */
	private String groupIds;
	
	private String roleGids;
	
	/**
	 * Page number passed to the helper, starting at 1. Every reload sets it back to 1, and
	 * loadUserList raises it by one before each fetch.
	 */
	private int curentPage = 1;
	
	/**
	 * Page size. A page with fewer rows than this marks the end of the data.
	 */
	private int preCount = 50;
	
	/**
	 * Set once a page returns fewer than preCount rows. While it is set, getView asks for no more
	 * pages.
	 */
	private boolean isOver = false;
	
	/**
	 * 0 means group ids, 1 means user ids, 2 means search results, 3 means the id list given to
	 * updateData(boolean, String).
	 */
	private int type = 1;
	
	/**
	 * Id list saved by updateData(boolean, String), so that mode 3 paging runs the same query
	 * again.
	 */
	private String pageUids;
	
	/**
	 * Ids with their parentheses removed, set by updateData(String, String) and cleared to null by
	 * updateData(String). When it is non-null, loadUserList keeps the search limited to these ids.
	 */
	private String searchUserIds;
	
	/**
	 * When non-empty, getView highlights this term in names. The non-search updateData overloads
	 * clear it.
	 */
	private String searchText  = "";
	
	/**
	 * True until the first click in single-select mode.
	 */
	private boolean isFirstCheck = true; 
	
	private int checkPosition;
	
	/**
	 * User picked last in single-select mode. The next pick clears its flag.
	 */
	private DBUserInfo checkUser;
	
	/**
	 * A value of 1 sends clicks to simpleCheck. Any other value, including the default 0, sends
	 * them to mutiCheck.
	 */
	private int simpleCheck;
	
	private boolean isEmail = false;
	
	/**
	 * Delegates with isEmail set to false.
	 */
	public SelectContactsUnitAdapter(Context context,String groupIds,String roleGids,int type)
	{
	    this(context, groupIds, roleGids, type, false);
	}
	
	public SelectContactsUnitAdapter(Context context,String groupIds,String roleGids,int type,boolean isEmail)
    {
        // Delegates with no choice user, isShowChoiceUser false and isShowHiden true.
        this(context, groupIds, roleGids, type, "", false, true, isEmail);
    }
	
	public SelectContactsUnitAdapter(Context context,String groupIds,String roleGids,int type,String choiceUserId,boolean isShowChoiceUser,boolean isShowHiden,boolean isEmail)
	{
		this.context = context;
		this.groupIds = groupIds;
		this.roleGids = roleGids;
		// The list starts empty, so a type other than 0 or 1 leaves datalist empty with isOver
		// true.
		List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
		this.isEmail = isEmail;
		this.type = type;
		if(type==0)
		{
		    list_Data = getData( type, isEmail, isShowChoiceUser, isShowHiden, choiceUserId);
		}
		else if(type==1)
		{
		    list_Data = getData( type, isEmail, isShowChoiceUser, isShowHiden, choiceUserId);
			
		}
		// For example, a first page of 30 rows is less than 50, so isOver becomes true and no
		// further paging happens.
		if (list_Data.size() < preCount)
		{
			isOver = true;
		}
		datalist.addAll(list_Data);
		// Reads a CbbUserInfo kept in preferences under cbb_mobileUser. fb must be set here before
		// getView displays any photos.
		user = PreferencesUtil.getPreferenceModel(context, "cbb_mobileUser",
				CbbUserInfo.class);
		fb = FileUtil.initFinalBitmap(context);
	}

	/**
     * @param isEmail 
     * @param choiceUserId 
     * @param isShowHiden:是否显示隐藏成员
     * @return
     */
    private List<DBUserInfo> getData(int type, boolean isEmail, boolean isShowChoiceUser, boolean isShowHiden, String choiceUserId)
    {
        // Mode 1 queries by user ids, using groupIds as the id list. Any other mode queries by
        // group ids together with roleGids. In each pair, the two calls differ only in passing
        // isEmail or a literal false, and that is the same value in the branch taken.
        return 1 ==type ? isEmail ? ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, isShowHiden,isShowChoiceUser, choiceUserId, curentPage, preCount, isEmail) : ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, isShowHiden,isShowChoiceUser, choiceUserId, curentPage, preCount,false)
                : isEmail ? ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, isShowHiden,isShowChoiceUser, choiceUserId, curentPage, preCount, isEmail) : ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, isShowHiden,isShowChoiceUser, choiceUserId, curentPage, preCount, false);
    }

    /**
	 * 搜索框中有值时，更新界面
	 * 
	 * @param searchText
	 */
	public void updateData(String searchText)
	{
		curentPage = 1;
		type = 2;
		// Returns without changing the list if the text is null, is empty, or is empty once
		// ZhengzeValidate.filterStr has filtered it.
		if(searchText == null || "".equals(searchText) || "".equals(ZhengzeValidate.filterStr(searchText))){
			return;
		}
		
		this.searchText = ZhengzeValidate.filterStr(searchText);
		// Clearing this makes later pages use the search that is not limited to an id list.
		searchUserIds = null;
		datalist.clear();
		searchText = this.searchText;
		List<DBUserInfo> list_Data = ContactCbbDBHelper.getSingle().getPageSearchUserList(context, 1, searchText, true, curentPage, preCount, isEmail);
		if (list_Data.size() < preCount)
		{
			isOver = true;
		}
		else
		{
			// A fresh search can have more pages than the one before, so isOver is also cleared
			// here.
			isOver = false;
		}
		datalist.addAll(list_Data);
		// Builds "(id,id,...)". For example, ids 7 and 9 give "(7,9)". When no rows are found,
		// setSearchIds is not called.
		StringBuilder sb = new StringBuilder();
		for(DBUserInfo user : datalist)
		{
			sb.append(user.getUserId());
			sb.append(",");
		}
		String ids = "";
		if(sb.length() > 0)
		{
			// Drops the trailing comma before the parentheses are added.
			ids = sb.toString().substring(0,sb.length()-1);
			ids = "(" + ids + ")";
			SelectContactsMainActivity.getInstance().setSearchIds(ids);
		}
		
		// Redraws the list. Context must be a SelectContactsUnitActivity, or the cast below throws
		// ClassCastException.
		this.notifyDataSetChanged();
		((SelectContactsUnitActivity)context).setVisiblity();
	}
		
	/**
	 * 搜索框中有值时，更新界面
	 * 
	 * @param searchText
	 */
	public void updateData(String searchText, String userIds)
	{
		curentPage = 1;
		type = 2;
		// Only null and empty are checked. The text is used unfiltered, unlike in the one-argument
		// overload.
		if(searchText == null || "".equals(searchText)){
			return;
		}
		
		this.searchText = searchText;
		datalist.clear();
		searchText = this.searchText;
		// Removes the parentheses, so "(7,9)" becomes "7,9". The result is kept in searchUserIds,
		// so later pages stay within these ids.
		String multiChioceUserids = userIds.replace("(", "").replace(")", "");
		searchUserIds = multiChioceUserids;
		List<DBUserInfo> list_Data = ContactCbbDBHelper.getSingle().getPageSearchUserList(context, 1, searchText, true, curentPage, preCount, isEmail, multiChioceUserids);
		if (list_Data.size() < preCount)
		{
			isOver = true;
		}
		else
		{
			isOver = false;
		}
		datalist.addAll(list_Data);
		StringBuilder sb = new StringBuilder();
		for(DBUserInfo user : datalist)
		{
			sb.append(user.getUserId());
			sb.append(",");
		}
		String ids = "";
		if(sb.length() > 0)
		{
			ids = sb.toString().substring(0,sb.length()-1);
			ids = "(" + ids + ")";
			SelectContactsMainActivity.getInstance().setSearchIds(ids);
		}
		
		this.notifyDataSetChanged();
		((SelectContactsUnitActivity)context).setVisiblity();
	}
	
	
	/**
	 * 搜索框中没有值时，更新界面
	 * 
	 * @param type
	 */
	public void updateData(int type)
	{
		// Clearing the search text turns off highlighting for the rows reloaded below.
		curentPage = 1;
		searchText = "";
		this.type = type;
		datalist.clear();
		List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
		// Only modes 0 and 1 load rows. Any other value leaves the list empty with isOver true.
		if(type==0)
		{
		    if(isEmail)
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false, curentPage, preCount, isEmail);
		    }
		    else
		    {
		        // Without email, the call goes to an overload that takes two false flags and no
		        // isEmail.
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false,false, curentPage, preCount);
		    }
		}
		else if(type==1)
		{
		    if(isEmail)
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false, curentPage, preCount, isEmail,false);
		    }
		    else
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false, curentPage, preCount,false,false);
		    }
			
		}
		if(list_Data.size() < preCount)
		{
			isOver = true;
		}
		else
		{
			// A new first page can have more data than the last load, so the flag is cleared as
			// well as set.
			isOver = false;
		}
		
		datalist.addAll(list_Data);
		// Redraws the list, then lets the activity update its views.
		this.notifyDataSetChanged();
		((SelectContactsUnitActivity)context).setVisiblity();
	}
	
	/**
	 * 搜索框中没有值时，更新界面
	 * 
	 * @param type
	 * @param uids
	 */
	public void updateData(int type, String uids)
	{
		curentPage = 1;
		this.type = type;
		searchText = "";
		datalist.clear();
		List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
		// Mode 0 loads by group ids and mode 1 by user ids. Any other mode leaves the list empty.
		if(type==0)
		{
		    if(isEmail)
		    {
		        // By position compared with getData, these arguments are isShowHiden false,
		        // isShowChoiceUser true and uids as the choice user. The pages loadUserList
		        // fetches later use the overloads without uids.
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false,true, uids, curentPage, preCount, isEmail);
		    }
		    else
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false,true, uids, curentPage, preCount,false);
		    }
		}
		else if(type==1)
		{
		    if(isEmail)
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false, true, uids, curentPage, preCount, isEmail);
		    }
		    else
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false, true, uids, curentPage, preCount,false);
		    }
		}
		if(list_Data.size() < preCount)
		{
			isOver = true;
		}
		else
		{
			isOver = false;
		}
		
		datalist.addAll(list_Data);
		// Unlike updateData(int), this does not call setVisiblity on the activity.
		this.notifyDataSetChanged();
	}
	
	/**
	 * 搜索框中没有值时，更新界面
	 * 
	 * @param isSearch
	 * @param uids
	 */
	public void updateData(boolean isSearch, String uids)
	{
		curentPage = 1;
		searchText = "";
		datalist.clear();
		List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
		
		// uids is passed as the id list. type is set to 3, so later pages use the same id list.
		type = 3;
		pageUids = uids;
		// The rows come from uids. The flag is true in the place where updateData(int) passes
		// false.
		list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, uids, true, curentPage, preCount, isEmail,false);
		if(list_Data.size() < preCount)
		{
			isOver = true;
		}
		else
		{
			isOver = false;
		}
		
		datalist.addAll(list_Data);
		this.notifyDataSetChanged();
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
		// The position is used as the id, so an id names a row only until the next reload.
		return position;
	}

	/**
	 * 分页加载数据
	 */
	private void loadUserList()
	{
		// Raised before the query, so the first call fetches page 2.
		curentPage++;
		List<DBUserInfo> list_Data = null;
		// Mode 2 continues the last search, mode 0 pages by group ids, mode 1 pages by user
		// ids, and mode 3 pages by the last given id list.
		if(type == 2)
			list_Data = searchUserIds != null ? ContactCbbDBHelper.getSingle().getPageSearchUserList(context, 1, searchText, true, curentPage, preCount, isEmail, searchUserIds) : ContactCbbDBHelper.getSingle().getPageSearchUserList(context, 1, searchText, true, curentPage, preCount,isEmail);
		else if(type == 0)
			{
			    if(isEmail)
			    {
			        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false, curentPage, preCount, isEmail);
			    }
			    else
			    {
			        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, false,false, curentPage, preCount);
			    }
			}
		else if(type == 1)
		{
		    if(isEmail)
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false, curentPage, preCount, isEmail,false);
		    }
		    else
		    {
		        list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, groupIds, false, curentPage, preCount,false,false);
		    }
			
		}
		
		else if(type == 3)
		{
			list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, pageUids, true, curentPage, preCount, isEmail,false);
		}
		// Only sets the flag and never clears it. A reload is what clears it.
		if(list_Data.size() < preCount)
		{
			isOver = true;
		}
		// Appends, so rows already shown keep their positions.
		datalist.addAll(list_Data);
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Prefetches when exactly the row ten from the end is drawn. For example, with 50 rows,
		// drawing position 40 loads page 2.
		if(!isOver && position == datalist.size() - 10)
		{
			loadUserList();
		}
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.android_xzry_contacts_personal_adapter, null);
			holder = new ViewHolder();
			holder.rl_select_bg = (RelativeLayout) convertView.findViewById(R.id.rl_select_bg);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.cb_flg = (ImageView) convertView
					.findViewById(R.id.cb_flg);
			// The holder is stored under the R.id.iv_icon key. This leaves the plain tag free for
			// the DBUserInfo that the click handlers read.
			convertView.setTag(R.id.iv_icon, holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag(R.id.iv_icon);
		}
		DBUserInfo dbuser = datalist.get(position);
	
		String job = "";
		if(dbuser.getJob() != null)
			job = dbuser.getJob();
		// A null name becomes empty, so setText and replaceKeyWord always get a string.
		String name = "";
		if(dbuser.getUserName() == null)
			name = "";
		else
			name = dbuser.getUserName();
		String phone = "";
		if(dbuser.getPhone() != null)
			phone = dbuser.getPhone();
		String tel = "";
		if(dbuser.getVNum() != null)
			tel = dbuser.getVNum();
		// Settings for each row: no animation, and a bitmap that is half the screen width on each
		// side. For example, 1080 pixels gives 540.
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setAnimation(null);
		config.setAnimationType(1);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		int bitamp_width = dm.widthPixels;
		int picSize = (int)Math.floor(bitamp_width/2);
		config.setBitmapHeight(picSize);
		config.setBitmapWidth(picSize);
		// A flg of 1 marks the user as chosen. The background and the check image follow it.
		if(dbuser.getFlg() == 1)
		{
		    holder.rl_select_bg.setBackgroundResource(R.drawable.contacts__person_selected_selector);
			holder.cb_flg.setImageResource(R.drawable.multiple_choice_checked);
		}
		else
		{
		    holder.rl_select_bg.setBackgroundResource(R.drawable.bg_click_color_selector);
			holder.cb_flg.setImageResource(R.drawable.base_multiple_choice_normal);
		}
	
		// A photo path is added to the pic_url of the web info when that is set, and to a string
		// resource otherwise. The icon chosen by sex is shown while loading and if loading fails.
		// Any sex value other than 0 gets the man icon.
		if( dbuser.getPhoto() != null && dbuser.getPhoto().length()>0)
		{
			if( dbuser.getSex()==0 )//0-女，1-男
			{
				config.setLoadfailBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.base_head_icon_woman));
				config.setLoadingBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.base_head_icon_woman));
			}
			else{
				config.setLoadfailBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.base_head_icon_man));
				config.setLoadingBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.base_head_icon_man));
			}
			CbbWebInfo webInfo = CallService.getWebInfo(context);
			if(webInfo != null && webInfo.getPic_url() != null && !"".equals(webInfo.getPic_url()))
			{
				fb.display(holder.iv_icon, webInfo.getPic_url()+dbuser.getPhoto(),config);
			}
			else{
				fb.display(holder.iv_icon, context.getString(R.string.android_xzry_txzl_pic_url)+dbuser.getPhoto(),config);
			}
		}
		else{
			if( dbuser.getSex()==0 )//0-女，1-男
			{
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
			}
			else{
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
			}
		}
		if(searchText!=null && !"".equals(searchText))
		{
			// The highlighted name is built as HTML, so it is parsed with Html.fromHtml.
			holder.tv_userName.setText(Html.fromHtml(replaceKeyWord(name)));
		}
		else
		{
			holder.tv_userName.setText(name);
		}
		// The row and the check image both carry the user under the plain tag and the position
		// under R.id.cb_select. This lets a click on either one work the same way.
		holder.cb_flg.setTag(dbuser);
		convertView.setTag(dbuser);
		
		convertView.setTag(R.id.cb_select, position);
		holder.cb_flg.setTag(R.id.cb_select, position);
		holder.cb_flg.setOnClickListener(this);
		
		convertView.setOnClickListener(this);
		return convertView;
	}


	
	/**
	 * 高亮显示
	 * @param keyWord
	 * @return
	 */
	private String replaceKeyWord(String keyWord)
	{
		// Wraps each match of searchText in keyWord in a font tag and HTML-encodes the text in
		// between. For example, name "Li Ming" with search "Ming" gives "Li <font
		// color='#66cccc'>Ming</font>". It must be called only with a non-empty searchText,
		// because an empty term matches at start without ever moving forward.
		StringBuilder sb = new StringBuilder();
		sb.append("<font color='#66cccc'>");
		sb.append(TextUtils.htmlEncode(searchText));//替换为高亮字符串
		sb.append("</font>");
		StringBuilder result = new StringBuilder();
		int start = 0;
		int index;
		// Matching is case-sensitive and does not overlap, because start jumps past each match.
		while ((index = keyWord.indexOf(searchText, start)) >= 0)
		{
			result.append(TextUtils.htmlEncode(keyWord.substring(start, index)));
			result.append(sb);
			start = index + searchText.length();
		}
		// Adds the encoded text after the last match, or the whole name when there is no match.
		result.append(TextUtils.htmlEncode(keyWord.substring(start)));
		return result.toString();
	}
		
	/**
	 * Cached views of one row.
	 */
	class ViewHolder
	{
		RelativeLayout rl_select_bg;
		ImageView iv_icon; // 列表中的头像
		TextView tv_userName; // 用户姓名
		TextView tv_userPhone;//手机号
		TextView tv_userVnum;//短号
		TextView tv_userJob; // 职称
		ImageView cb_flg;
	}
	
	@Override
	public void onClick(View v) {
		if(1 == simpleCheck)
		{
			simpleCheck(v);
		}
		else
		{
			mutiCheck(v);
		}
	}
	
	/**设置为简单的单选，即多选只能选中一个
	 * @param simpleCheck
	 */
	public void setSimpleCheck(int simpleCheck)
	{
		// A value of 1 turns on single-select. The value is read on each click, so it can change
		// at any time.
		this.simpleCheck = simpleCheck;
	}
	
	/**
	 * Image loader set in the constructor and used by getView for photos.
	 */
	FinalBitmap fb ;
	
	private boolean isSameUser(DBUserInfo a, DBUserInfo b)
	{
		// Compares ids as strings, so two null ids count as the same user.
		return String.valueOf(a.getUserId()).equals(String.valueOf(b.getUserId()));
	}
	
	/**单选
	 * @param v
	 */
	private void simpleCheck(View v)
	{
		if(isFirstCheck)
		{
			// The first pick toggles like multi-select, then records the user so the next pick can
			// clear it.
			mutiCheck(v);
			checkPosition = (Integer) v.getTag(R.id.cb_select);
			checkUser = (DBUserInfo) v.getTag();
			isFirstCheck = false;
		}
		else
		{
			int position = (Integer) v.getTag(R.id.cb_select);
			if(isSameUser(checkUser, (DBUserInfo) v.getTag()))
			{
				// Clicking the same user again flips it and saves it with the main activity's
				// handler.
				DBUserInfo dbuser = (DBUserInfo) v.getTag();
				dbuser.setFlg(dbuser.getFlg() == 1 ? 0 : 1);
				ContactCbbDBHelper.getSingle().updateUserInfoFlg(context, dbuser, SelectContactsMainActivity.getInstance().handler);
			}
			else
			{
				// checkUser holds the previously chosen user, so it stays valid after the list is
				// reloaded.
				DBUserInfo oldUser = checkUser;
				// Clears the flag on the stored object and on every row with the same id. This
				// covers a reload that gave the same user a new object.
				oldUser.setFlg(0);
				for (DBUserInfo u : datalist)
				{
					if (isSameUser(u, oldUser))
					{
						u.setFlg(0);
					}
				}
				DBUserInfo dbuser = (DBUserInfo) v.getTag();
				dbuser.setFlg(1);
				// Both changes are saved without the handler, unlike the other save paths.
				ContactCbbDBHelper.getSingle().updateUserInfoFlg(context, oldUser);
				ContactCbbDBHelper.getSingle().updateUserInfoFlg(context, dbuser);
			}
			
			checkPosition = position;
			checkUser = (DBUserInfo) v.getTag();
			// Redraws so the old and new picks show their new state.
			notifyDataSetChanged();
		}
	}
	
	/**多选或单个选中
	 * @param v
	 */
	private void mutiCheck(View v)
	{
		// Any flg other than 1 becomes 1, and 1 becomes 0.
		// SelectContactsMainActivity.getInstance() must be non-null here for the save to get its
		// handler.
		DBUserInfo dbuser = (DBUserInfo) v.getTag();
		if(dbuser.getFlg() == 1)
		{
			dbuser.setFlg(0);
		}
		else
		{
			dbuser.setFlg(1);
		}
		ContactCbbDBHelper.getSingle().updateUserInfoFlg(context, dbuser, SelectContactsMainActivity.getInstance().handler);
		notifyDataSetChanged();
		
	}
}
