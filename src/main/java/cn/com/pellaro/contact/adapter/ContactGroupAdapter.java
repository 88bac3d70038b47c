/*
 * Shows the people picked out by a user-id string as rows with a head image, name and job, reading
 * them from ContactCbbDBHelper in pages of 50. The constructor reads the first page. As rows are
 * bound, getView calls loadUserList for the next page once the row ten from the end is reached,
 * and pages keep being appended until a short page marks the end. The page counter, the end flag
 * and the row list are state shared by these two methods. Tapping a row opens a details screen for
 * that person, picked by the ContactInterface setting.
 */
package cn.com.pellaro.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.ContactInterface;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.activity.RenyuanUnitlActivity;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.FileUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 部门的Adapter
 */
public class ContactGroupAdapter extends BaseAdapter {
	/** 上下文 */
	private Context mContext;
	/** 数据 */
	private List<DBUserInfo> list_Data;
	/** 当前页 */
	private int curentPage = 1;
	/** 每页显示 */
	private  int preCount = 50;
	/** 判断是否加载结束 */
	private boolean isOver = false;
	/**头像url地址*/
	private String pic_url;
	/**
	 * Shared image loader singleton that showHeadImg uses for remote head images.
	 */
	private UniversalImageLoadTool loaderUtil;
	/**
	 * Passed unchanged to every page query, so later pages use the same selection as the first.
	 */
	private String userIds;
	FinalBitmap fb;
	/**
	 * Loads page 1 (up to 50 rows) of the given user ids at once. If the query throws, a
	 * toast is shown and the list starts empty.
	 */
	public ContactGroupAdapter(Context context, String userids) {
		this.mContext = context;
		this.userIds = userids;
		fb = FileUtil.initFinalBitmap(context);
		pic_url = CBB_ContactSavePreference.getConfigUrl(context,"pic_url");
		try {
			// The page number comes from curentPage (1 here) and preCount rows are asked for;
			// loadUserList repeats this call with only the page raised.
			list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context, userIds, false, curentPage, preCount, false, "", true);
		} catch (Exception e) {
			list_Data = new ArrayList<DBUserInfo>();
			AlertUtil.showToast(context, "数据错误");
		}
		loaderUtil = UniversalImageLoadTool.getSingleTon();
	}
	@Override
	public int getCount() {
		// Counts every row loaded so far, across all appended pages.
		return list_Data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the row's DBUserInfo; the click handler reads
		// the person from the row's tag instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Loads the next page when the row ten from the end is bound: with 50 rows, binding row 40
		// fetches page 2, and with 100 rows the next trigger is row 90. A list of fewer than ten
		// rows never reaches the trigger, since size minus 10 is negative.
		if (!isOver && position == list_Data.size() - 10) {
			loadUserList();
		}
		ViewHolderEdit holder;
		// Child views are inflated and looked up only for a new row; recycled rows reuse their
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_contacts_department, null);
			holder = new ViewHolderEdit();
			holder.rl_dbuserInfo = (RelativeLayout)convertView.findViewById(R.id.rl_dbuserInfo1);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon1);
			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName1);
			holder.tv_userJob = (TextView) convertView.findViewById(R.id.tv_userJob1);
			// The holder is stored under an id key, which leaves the plain tag free.
			convertView.setTag(R.id.rl_dbuserInfo1, holder);
		} else {
			holder = (ViewHolderEdit) convertView.getTag(R.id.rl_dbuserInfo1);
		}

		DBUserInfo dbuser = list_Data.get(position);
		// Null fields are turned into empty strings before they are displayed.
		String job = dbuser.getJob() == null?"":dbuser.getJob();
		String userName = dbuser.getUserName() == null?"":dbuser.getUserName();
		String phone = dbuser.getPhone() ==null ?"":dbuser.getPhone();
		String screenNum = dbuser.getVNum() == null?"":dbuser.getVNum();
		if(dbuser.getUserState()==1){
			if(phone.equals("")){
				phone = "";
			}
			if(screenNum.equals("")){
				screenNum = "";
			}
		}
		showHeadImg(holder.iv_icon, dbuser);
		holder.tv_userName.setText(userName);
		holder.tv_userJob.setText(job);
		// Ties the current person to the clickable layout; the listener reads the tag at click
		// time, so a recycled row opens the person it now shows.
		holder.rl_dbuserInfo.setTag(dbuser);
		holder.rl_dbuserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUserInfo dbu = (DBUserInfo) v.getTag();
                int userId = dbu.getUserId();
            	ContactInterface object = ContactApplication.getContactImpleObject(mContext);
        		
        		Intent intent = null;
        		// When ContactInterface asks for default details, the built-in
        		// RenyuanUnitlActivity opens; otherwise an implicit intent with the details action
        		// lets another screen handle it.
        		if(object.getDefaultDetails()){
        			intent = new Intent(mContext, RenyuanUnitlActivity.class);
        		} else {
        			intent = new Intent("cn.com.pellaro.contact.unit.details");
        		}
                intent.putExtra("userId" , userId);
                // If no activity matches, startActivity throws and a toast asks for a details
                // screen to be configured, instead of the app crashing.
                try{
                	mContext.startActivity(intent);
                } catch(Exception e){
                	AlertUtil.showToast(mContext, "请配置人员详情界面");
                }
            }
        });
		return convertView;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	public class ViewHolderEdit {
		RelativeLayout rl_dbuserInfo;
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_userJob;
		TextView tv_userPhone;
		TextView tv_userVnum;
	}
	/**
	 * 显示头像
	 * @param view
	 * @param dbuser
	 */
	private void showHeadImg(ImageView view, DBUserInfo dbuser){
		// A non-empty photo name is appended to pic_url and loaded through the image loader;
		// otherwise a bundled icon is set directly. Sex 0 picks the woman icon and any other value
		// the man icon, used both as the placeholder and as the failure image.
		if(dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0){
			if(dbuser.getSex() == 0){
				//女性
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.android_contact_head_icon_woman) // 设置图片在加载中显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.showImageOnFail(R.drawable.android_contact_head_icon_woman)  // 设置图片加载失败时显示的图片
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())//不显示图片的动画
				.build(); 
				// RGB_565 uses half the memory per pixel of ARGB_8888, and caching in memory and
				// on disk lets a rebound row avoid another download.
				loaderUtil.disPlay(pic_url+dbuser.getPhoto(), new BaseViewAware(view), options);
			}else{
				// 配置图像加载和显示选项
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.android_contact_head_icon_man) // 设置图片在加载中显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.showImageOnFail(R.drawable.android_contact_head_icon_man)  // 设置图片加载失败时显示的图片
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())//不显示图片的动画
				.build(); 
				loaderUtil.disPlay(pic_url+dbuser.getPhoto(), new BaseViewAware(view), options);
			}
		}else{
			if(dbuser.getSex() == 0){
				view.setImageResource(R.drawable.android_contact_head_icon_woman);
			}else{
				view.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
	}
	/**
	 * 加载更多人员列表
	 */
	private void loadUserList() {
		// The page is raised before the query, so the first call fetches page 2.
		curentPage++;
		List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
		list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(mContext, userIds, false, curentPage, preCount, false, "", true);
		// A page shorter than preCount means no more rows exist; for example, 30 rows on page 3
		// sets isOver and stops further loads.
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		// Appends to the field list, since the local variable shadows it, then notifies so the
		// ListView recounts its rows.
		this.list_Data.addAll(list_Data);
		//更新界面
		notifyDataSetChanged();
	}
}
