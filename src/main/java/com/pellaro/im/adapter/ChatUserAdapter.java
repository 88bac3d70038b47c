/*
 * Fills a group-member grid: one cell per ChatUser, then, unless the group is fixed, an add cell,
 * and for admins also a remove cell. Rows are recycled with a Cache holder in the view's default
 * tag, so every branch of getView resets the visibility and images it changes. Calling
 * setRemoveState switches the grid into removal mode, which hides the add and remove cells and
 * shows a delete badge on members. getItem returns null, so the member is instead attached to each
 * member view under the R.string.data_key tag.
 */
package com.pellaro.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.pellaro.im.ImApplation;
import com.pellaro.im.R;
import com.pellaro.model.ChatUser;

import java.util.List;

public class ChatUserAdapter extends BaseAdapter {

	private List<ChatUser> users;
	private LayoutInflater inflater;
	private Context context;
    private UniversalImageLoadTool loaderUtil;

    //是否为固定群组（不显示添加/删除按钮）
	private boolean isFixGroup = false;


	/**
	 * When true, the add and remove cells are hidden and members other than the first show the
	 * delete badge.
	 */
	private boolean removeState = false;
	/**
	 * Only admins get the extra trailing remove cell.
	 */
	private boolean isAdmin = false;

	public ChatUserAdapter(Context context_, List<ChatUser> user,
						   boolean isAdmin) {
		this.context = context_;
		this.users = user;
		this.isAdmin = isAdmin;
		inflater = LayoutInflater.from(context);
		loaderUtil = UniversalImageLoadTool.getSingleTon();
	}

	public boolean isRemoveState() {
		return removeState;
	}

	public void setIsFixGroup(boolean f) {
		this.isFixGroup = f;
	}

	public void setRemoveState(boolean removeState) {
		this.removeState = removeState;
	}

	@Override
	public int getCount() {
		if (isFixGroup) {
			return users.size();
		} else {
			// Example: 3 users and an admin give 5 cells: positions 0 to 2 are members, 3 is add
			// and 4 is remove; a non-admin gets 4.
			return users.size() + (isAdmin ? 2 : 1);
		}

	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    Cache cache;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.im_item_im_dialog_attender,
					null);
			cache = new Cache();
			cache.chatName = (TextView) convertView.findViewById(R.id.tv_person_name);
			cache.icon = (ImageView) convertView.findViewById(R.id.iv_person_icon);
			cache.icon_btn = (ImageView) convertView.findViewById(R.id.icon_btn);
			cache.ll_bg = convertView.findViewById(R.id.ll_bg);
			convertView.setTag(cache);

		} else {
		    cache = (Cache) convertView.getTag();
		}

		// Cleared first because a recycled view may still show the badge from an earlier member.
		cache.icon_btn.setVisibility(View.GONE);
		// The first position past the members is the add cell; in a fixed group the count stops at
		// users.size(), so this branch is not reached.
		if (users.size() == position) {
			cache.icon.setImageResource(R.drawable.bg_im_group_information_add_selector);
			cache.chatName.setVisibility(View.INVISIBLE);
			cache.ll_bg.setVisibility(View.GONE);
			if (removeState) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
		} else if (users.size() + 1 == position && isAdmin) {
			cache.icon.setImageResource(R.drawable.bg_im_group_information_minus_selector);
			cache.chatName.setVisibility(View.INVISIBLE);
			cache.ll_bg.setVisibility(View.GONE);
			if (removeState) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
		} else {
			cache.ll_bg.setVisibility(View.VISIBLE);
			// Restores visibility, since a recycled view may have been hidden as an add or remove
			// cell while in remove state.
			convertView.setVisibility(View.VISIBLE);
			ChatUser user = users.get(position);
			// A keyed tag is used so the member can sit alongside the Cache holder in the default
			// tag.
			convertView.setTag(R.string.data_key, user);
			// Position 0 never gets the delete badge, even in remove state.
			if (removeState&& position!=0){
				cache.icon_btn.setVisibility(View.VISIBLE);
			}else{
				cache.icon_btn.setVisibility(View.GONE);
			}
			cache.chatName.setVisibility(View.VISIBLE);
			cache.chatName.setText(user.getUsername());
			int defaultDrawableId = 0;
			// Only sex "0" picks the woman placeholder; any other value, null included, picks the
			// man placeholder.
			if ("0".equals(user.getSex())) { //女
				defaultDrawableId = R.drawable.im_android_xzry_head_icon_woman;
			} else {
				defaultDrawableId = R.drawable.im_android_xzry_head_icon_man;
			}
        	// A non-empty photo name is appended to the application's head-photo URL and loaded
        	// asynchronously, with the placeholder shown while loading and on failure.
        	if(user.getPhoto()!=null && !"".equals(user.getPhoto())){
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(defaultDrawableId) //设置图片下载期间显示的图片
						.cacheInMemory(true) // 是否緩存都內存中
						.showImageOnFail(defaultDrawableId) // 设置图片加载/解码过程中错误时候显示的图片
						.cacheOnDisk(true)// 是否緩存到sd卡上
						.bitmapConfig(Bitmap.Config.RGB_565)//设置最低配置
						.displayer(new SimpleBitmapDisplayer()) // 加载完成后直接显示图片
						.build();
				loaderUtil.disPlay(ImApplation.getSingleTon().getImHeadPhotoUrl(context) + user.getPhoto(), new BaseViewAware(cache.icon), options);
			}else{
			    // Setting the placeholder here also clears any image left from a previous member
			    // on a recycled view.
			    cache.icon.setImageResource(defaultDrawableId);
			}
		}

		return convertView;
	}
	public class Cache {
		public TextView chatName;
		public ImageView icon;
		public ImageView icon_btn;
		public View ll_bg;
	}
}
