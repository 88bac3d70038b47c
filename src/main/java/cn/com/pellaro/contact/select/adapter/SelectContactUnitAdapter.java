/*
 * Backs a contact picker list. It reads the users of the given groups and roles from the local
 * contact database in pages of 50, fetches the next page while the user scrolls, and draws each
 * row with an avatar, a name and a check mark. Tapping a row flips that user's flg between 0 and 1
 * and writes it back through ContactCbbDBHelper. The list is then redrawn, and the database's
 * selected count is pushed to SelectContactsTopActivity. The simpleCheck value picks the mode: 0
 * allows many picks, and any other value keeps one pick at a time.
 */
package cn.com.pellaro.contact.select.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SelectContactUnitAdapter
 * @Description: 选择联系人列表适配器
 */
public class SelectContactUnitAdapter extends BaseAdapter implements android.view.View.OnClickListener
{
	private Context mContext;
	/**
	 * Rows shown so far, in load order. Each further page is appended to the end, while setData
	 * replaces the whole list.
	 */
	private List<DBUserInfo> list=new ArrayList<DBUserInfo>();
	/**
	 * Page last requested. It starts at 1 for the constructor's query, and loadUserList increments
	 * it before each later query.
	 */
	private int curentPage=1;
	private int preCount=50;//每次取50条 
	/**
	 * Once true, no more pages are fetched. It is set when a page comes back null or with fewer
	 * than preCount rows.
	 */
	private boolean isOver=false;//是否分页结束
	/**
	 * Used only in single-select mode. While it is null, a tap first clears every loaded row and
	 * the stored selection.
	 */
	private DBUserInfo lastCheck=null;//上次选中的选择按钮	
	private String groupIds;//组ID
	private String roleGids;//角色ID
	private String choiceUserId;//已经选择的userid
	private boolean  isShowChoiceUser;
	private int simpleCheck;//是否单选
	private boolean isShowHiden;//是否显示隐藏人员
	private String pic_url;//服务器图片地址
	private UniversalImageLoadTool loaderUtil;//加载图库
	
	/**
	 * 
	 * <p/>
	 * Description: 构造函数
	 * 
	 * @param context
	 * @param groupIds
	 * @param roleGids
	 * @param choiceUserId
	 * @param isShowChoiceUser
	 */
	public SelectContactUnitAdapter(Context context, String groupIds, String roleGids, String choiceUserId,boolean isShowChoiceUser,boolean isShowHiden,int simpleCheck)
	{
		this.mContext=context;
		this.groupIds = groupIds;
		this.roleGids = roleGids;
		this.choiceUserId = choiceUserId;	
		this.isShowChoiceUser = isShowChoiceUser;
		this.isShowHiden = isShowHiden;
		this.simpleCheck=simpleCheck;
		List<DBUserInfo> list_data=null;
		try
		{
			// A thrown exception is swallowed and leaves list_data null, which marks paging as
			// over just below.
			list_data=ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context, groupIds, roleGids, isShowHiden ,false, curentPage, preCount,isShowChoiceUser, choiceUserId);
		}
		catch(Exception e){}
		if(list_data==null||list_data.size()<preCount){
			isOver=true;
		}
		pic_url=CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
		if(list_data != null && !list_data.isEmpty())
		{
		    list.addAll(list_data);
		}
		loaderUtil=UniversalImageLoadTool.getSingleTon();
	}

	/**
	 * 设置适配器
	 * @param data
	 */
	public void setData(List<DBUserInfo> data){
		// A list other than the rows already loaded (a search result) is not paged further.
		if(data.size()!=list.size()){
			isOver=true;
		}
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * 返回所有id
	 * @return
	 */
	public String getUserId(){
		StringBuilder builder=new StringBuilder();
		for(DBUserInfo info:list){
			builder.append(info.getUserId());
			builder.append(",");
		}
		// Drops the trailing comma, so ids 3 and 7 give "3,7". An empty list gives an empty
		// string.
		return builder.length()==0?"":builder.substring(0, builder.length()-1);
	}

	@Override
	public int getCount(){
		return list.size();
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		//如果还有下一页则进行查询
		if(!isOver&&position==(list.size()-10)){
			// Prefetch trigger: with 50 rows loaded, drawing position 40 fetches page 2 before the
			// end is reached. Only that exact position fires it, so a list shorter than 10 rows
			// never pages.
			loadUserList();
		}
		final ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.android_contacts_select_unit_adapter, null);
			holder=new ViewHolder();
			holder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_icon);
			holder.tv_userName=(TextView)convertView.findViewById(R.id.tv_userName);
			holder.cb_flg=(ImageView)convertView.findViewById(R.id.cb_flg);
			holder.rl_select_bg = (RelativeLayout) convertView.findViewById(R.id.rl_select_bg);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		DBUserInfo userInfo=list.get(position);
		showHeadImg(holder.iv_icon, userInfo);
		holder.tv_userName.setText(userInfo.getUserName());
		// A flg of 0 draws the row as unchecked; any other value draws it as checked.
		if(userInfo.getFlg()==0){
		    holder.cb_flg.setImageResource(R.drawable.android_contact_multiple_choice_normal);
		    holder.rl_select_bg.setBackgroundResource(R.drawable.bg_click_color_selector);
		}else{
		    holder.cb_flg.setImageResource(R.drawable.android_contact_multiple_choice_checked);
		    holder.rl_select_bg.setBackgroundResource(R.drawable.android_contacts__person_selected_selector);
		}
		// This keyed tag carries the row's user, apart from the holder tag. It must be reset on
		// every bind because convertView is recycled across positions, and onClick reads it back.
		convertView.setTag(R.id.cb_flg, userInfo);
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * 
	 * <p>
	 * 功能描述：分页读取人员信息
	 * </p>
	 */
	private void loadUserList(){
		// Incremented first so the query asks for the following page. The query runs
		// synchronously, and its rows are appended after those already shown.
		curentPage++;
		List<DBUserInfo> list_Data = null;
		try
		{
			list_Data =ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(mContext, groupIds, roleGids, isShowHiden ,false, curentPage, preCount, isShowChoiceUser, choiceUserId);
		}
		catch(Exception e){}
		if(list_Data==null||list_Data.size()<preCount){
			isOver=true;
		}
		if(list_Data!=null){
			list.addAll(list_Data);
		}
		notifyDataSetChanged();	
	}

	/**
	 * 显示头像
	 */
	private void showHeadImg(ImageView view,DBUserInfo dbuser){
		DisplayImageOptions options=null;
		// With a photo path, the image is fetched from pic_url plus that path, showing the
		// sex-based default icon while loading and on failure. Sex 0 uses the woman icon and any
		// other value the man icon.
		if(dbuser.getPhoto()!=null&&dbuser.getPhoto().length()>0){
			if(dbuser.getSex()==0){//女
				options=new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.android_contact_head_icon_woman)
				.cacheInMemory(true).showImageOnFail(R.drawable.android_contact_head_icon_woman).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
				loaderUtil.disPlay(pic_url+dbuser.getPhoto(), new BaseViewAware(view), options);
			}else{
				options=new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.android_contact_head_icon_man)
				.cacheInMemory(true).showImageOnFail(R.drawable.android_contact_head_icon_man).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
				loaderUtil.disPlay(pic_url+dbuser.getPhoto(), new BaseViewAware(view), options);
			}
		}else{
			if(dbuser.getSex()==0){
				view.setImageResource(R.drawable.android_contact_head_icon_woman);
			}else{
				view.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
	}

	@Override
	public void onClick(View v){
		// A simpleCheck of 0 means multi-select; any other value means single-select.
		if(simpleCheck==0)
		    mutiCheck(v);
		else
		    simpleCheck(v);
		//获取已经选择的人员数量，然后展示出来
		int count = ContactCbbDBHelper.getSingle().getSelectCount(mContext);
		// The count is read after the toggle has been written, so it includes this tap.
		SelectContactsTopActivity.getInstance().setSelectNum(count);
	}
	
	/**
	 * 单选人员
	 * @param v
	 */
	private void simpleCheck(View v){
		if(lastCheck==null){//为空
			Log.e("WYK", "Uclear");
			for(DBUserInfo info:list){
				info.setFlg(0);
			}
			ContactCbbDBHelper.getSingle().resumeSelect(mContext);
		}else{
			// Only the previous pick is cleared and saved, not the whole list.
			lastCheck.setFlg(0);
			ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, lastCheck);
		}
		DBUserInfo dbuser=(DBUserInfo)v.getTag(R.id.cb_flg);
		// If the tapped row is lastCheck, it was just reset to 0 above, so this sets it back to 1.
		// Tapping the selected row again therefore keeps it selected.
		if(dbuser.getFlg()==1){
			dbuser.setFlg(0);
		}else{
			dbuser.setFlg(1);
		}
		// Persisted before the redraw and before onClick reads the selected count.
		ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, dbuser);		
		notifyDataSetChanged();
		lastCheck=dbuser;
	}
	
	/**
	 * 多选
	 * @param v
	 */
	private void mutiCheck(View v){
		DBUserInfo dbuser=(DBUserInfo)v.getTag(R.id.cb_flg);
		if(dbuser.getFlg()==1){
			dbuser.setFlg(0);
		}else{
			dbuser.setFlg(1);			
		}
		ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, dbuser);		
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		ImageView iv_icon;
		TextView tv_userName;
		ImageView cb_flg;
		RelativeLayout rl_select_bg ;
	}
}
