/*
 * Shows a selectable list of users that is read page by page from ContactCbbDBHelper, with a head
 * image, name and check mark on each row. The constructor loads page one, getView asks for the
 * next page when the row ten from the end is drawn, and loadUserList appends each page until a
 * short page sets isOver. A tap reaches onClick, which toggles the row's flg in multi-select mode
 * or keeps a single row checked in single-select mode, writes the flag through the helper, and
 * then sends the helper's select count to SelectContactsTopActivity.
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
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;

import java.util.ArrayList;
import java.util.List;

public class SelectContactGroupAdapter extends BaseAdapter implements android.view.View.OnClickListener{
    private Context mContext;
    private List<DBUserInfo> list_Data;
    /**
     * Passed unchanged to every page query, together with choiceIds and isShowChoiceUser, so each
     * page is read with the same filter.
     */
    private String userIds;
    private String choiceIds;
    private boolean isShowChoiceUser;

	/**
	 * Page one is read by the constructor; loadUserList raises the page before each further query,
	 * so the first extra load asks for page 2.
	 */
	private int curentPage=1;//当前页
	private int preCount=50;//每页条数
	private boolean isOver=false;//是否加载结束
	private UniversalImageLoadTool loaderUtil;
	private String pic_url;
	/**
	 * Zero sends taps to mutiCheck; any other value sends them to simpleCheck.
	 */
	private int simpleCheck;//复选框的单选模式
	/**
	 * Row checked by the last single-select tap; while it is null, the next tap clears every
	 * loaded row instead of just one.
	 */
	private DBUserInfo lastCheck=null;
	public SelectContactGroupAdapter(Context context, String userIds,
								     boolean isNotShowHidden, String choiceIds, boolean isShowChoiceUser,int simpleCheck) {
		mContext = context;
		this.userIds = userIds;
		this.choiceIds = choiceIds;
		this.isShowChoiceUser = isShowChoiceUser;
		this.simpleCheck = simpleCheck;
		// Prefix that showHeadImg puts in front of each user's photo path to build the image
		// address.
		pic_url=CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
		try {
			list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(
                    context, this.userIds, false, curentPage, preCount,false, choiceIds, isShowChoiceUser);
		} catch (Exception e) {
			AlertUtil.showToast(context, "数据错误");
		}
		loaderUtil = UniversalImageLoadTool.getSingleTon();
	}
	
	@Override
	public int getCount() {

		return list_Data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the DBUserInfo; the row's user reaches onClick through
		// the view tag set in getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 50 rows loaded, the next page is fetched when row 40 is drawn, and with 100 rows
		// when row 90 is drawn; the append changes the size, so each size triggers one load.
		if(!isOver&&position==(list_Data.size()-10)){//分页处理
			loadUserList();
		}
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.android_contacts_select_unit_adapter, null);
			viewHolder=new ViewHolder();
			viewHolder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tv_userName=(TextView) convertView.findViewById(R.id.tv_userName);
			viewHolder.cb_flg=(ImageView) convertView.findViewById(R.id.cb_flg);
			viewHolder.rl_select_bg=(RelativeLayout) convertView.findViewById(R.id.rl_select_bg);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		DBUserInfo user = list_Data.get(position);
		showHeadImg(viewHolder.iv_icon, user);
		viewHolder.tv_userName.setText(user.getUserName());
		// A flg of 0 draws the empty box and plain background; any other value draws the checked
		// box and the selected background.
		if(user.getFlg()==0){
			viewHolder.cb_flg.setImageResource(R.drawable.android_contact_multiple_choice_normal);
			viewHolder.rl_select_bg.setBackgroundResource(R.drawable.bg_click_color_selector);
		}else{
			viewHolder.cb_flg.setImageResource(R.drawable.android_contact_multiple_choice_checked);
			viewHolder.rl_select_bg.setBackgroundResource(R.drawable.android_contacts__person_selected_selector);
		}	
		// Stores the row's user under the cb_flg key, apart from the ViewHolder tag, so the click
		// handler can tell which user was tapped.
		convertView.setTag(R.id.cb_flg,user);
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * 分页加载人员
	 */
	private void loadUserList(){
		curentPage++;
		List<DBUserInfo> temp=new ArrayList<DBUserInfo>();
		temp= ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(
                mContext, userIds, false, curentPage, preCount,false, choiceIds, isShowChoiceUser);
		// A page that returns 12 of 50 rows sets isOver, and so does an empty page; only a full
		// page of 50 leaves paging on.
		if(temp.size()<preCount){//如果个数不满一页,则不加载下一页
			isOver=true;
		}
		list_Data.addAll(temp);
		notifyDataSetChanged();
	}
	
	/**
	 * 显示用户头像
	 */
	private void showHeadImg(ImageView view, DBUserInfo dbuser) {
		// A non-empty photo path is loaded from pic_url plus the path, with the woman icon as
		// loading and failure image for sex 0 and the man icon otherwise; without a path, the
		// matching icon is set at once.
		if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
			// 网络加载头像
			if (dbuser.getSex() == 0) {
				DisplayImageOptions	options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_woman) // 设置图片下载期间显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.showImageOnFail(R.drawable.android_contact_head_icon_woman) // 设置图片加载/解码过程中错误时候显示的图片
						.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer())
						.build(); // 创建配置过得DisplayImageOption对象
				loaderUtil.disPlay(pic_url+ dbuser.getPhoto(), new BaseViewAware(view), options);

			} else {
				DisplayImageOptions	options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_man) // 设置图片下载期间显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.showImageOnFail(R.drawable.android_contact_head_icon_man) // 设置图片加载/解码过程中错误时候显示的图片
						.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer())
						.build(); // 创建配置过得DisplayImageOption对象
				loaderUtil.disPlay(pic_url+ dbuser.getPhoto(), new BaseViewAware(view), options);
			}
		} else {
			if (dbuser.getSex() == 0) {
				view.setImageResource(R.drawable.android_contact_head_icon_woman);
			} else {
				view.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(simpleCheck==0){//多选
			mutiCheck(v);
		}else {//单选
			simpleCheck(v);
		}
		// The count is read back from the helper after the flag is written, so the header number
		// follows the stored flags and not list_Data.
		int count=ContactCbbDBHelper.getSingle().getSelectCount(mContext);
		SelectContactsTopActivity.getInstance().setSelectNum(count);
	}

	/**
	 * 多选模式
	 */
	private void mutiCheck(View v){
		DBUserInfo dbuser = (DBUserInfo) v.getTag(R.id.cb_flg);
		if (dbuser.getFlg()==1) {
			dbuser.setFlg(0);
		} else {
			dbuser.setFlg(1);
		}
		ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, dbuser);
		notifyDataSetChanged();
	}
	/**
	 * 单选模式
	 */
	private void simpleCheck(View v){
		// Clearing all rows and calling resumeSelect drops whatever was selected before
		// single-select started; later taps only uncheck lastCheck.
		if(lastCheck==null){//第一次执行单选
			Log.e("WYK", "Gclear");
			for (DBUserInfo dbUserInfo : list_Data) {//修改界面显示状态
				dbUserInfo.setFlg(0);
			}
			ContactCbbDBHelper.getSingle().resumeSelect(mContext);//清空之前的全局变量
		}else{//改变上次手动选中状态为未选中
			lastCheck.setFlg(0);
			ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, lastCheck);
		}
		DBUserInfo dbuser = (DBUserInfo) v.getTag(R.id.cb_flg);
		// Tapping the row that is already checked: it is lastCheck, so its flg was just reset to
		// 0, and this toggle sets it back to 1, so the row stays checked.
		if (dbuser.getFlg()==1) {
			dbuser.setFlg(0);
		} else {
			dbuser.setFlg(1);
		}
		ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, dbuser);
		notifyDataSetChanged();
		lastCheck=dbuser;
	}
	/**
	 * A list other than the rows already loaded (a search result) does not come from the paged
	 * query, so no further pages are loaded after it. Select all reloads the same rows and keeps
	 * paging.
	 */
	public void setData(List<DBUserInfo> result){
		// Only the sizes are compared, so a new list with the same length as the current one keeps
		// paging on.
		if(result.size()!=list_Data.size()){
			isOver=true;
		}
		this.list_Data =result;
		notifyDataSetChanged();
	}
	private class ViewHolder{
		ImageView iv_icon;//头像|logo
		TextView tv_userName;//名字
		ImageView cb_flg;//是否选中标志
		RelativeLayout rl_select_bg;//按下/选中效果
	}


	
	/**
	 * 获取当前页面的所有的用户Id
	 */
	public String getUserId(){
		// Joins the ids in list order and drops the final comma: ids 3 and 7 give "3,7", and an
		// empty list gives "".
		StringBuilder sb=new StringBuilder();
		for (DBUserInfo user : list_Data) {
			sb.append(user.getUserId());
			sb.append(",");
		}
		String ids="";
		if(sb.length()>0){
			ids=sb.substring(0, sb.length()-1);
		}
		return ids;
	}

	}
