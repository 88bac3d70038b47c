/*
 * Lists the contacts of the given group ids and role group ids in pages of 50 from
 * ContactCbbDBHelper. The constructor loads the first page at once. getView fetches the next page
 * when the row ten before the current end is drawn, until a short page sets isOver. Each row shows
 * a head image through UniversalImageLoadTool, plus the name and job. A tap opens either the
 * built-in RenyuanUnitlActivity or a custom action, depending on
 * ContactInterface.getDefaultDetails.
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
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;

import java.util.ArrayList;
import java.util.List;

public class ContactsUnitAdapter extends BaseAdapter {
	private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();
	private int curentPage = 1;
	private int preCount = 50;
	private boolean isOver = false;
	private Context context;
	private String groupIds;
	private String roleGids;
	private String pic_url;
	private UniversalImageLoadTool loaderUtil;

	/**
	 * 构造方法
	 **/
	public ContactsUnitAdapter(Context context, String ids, String roleIds) {
		this.context = context;
		this.groupIds = ids;
		this.roleGids = roleIds;

		List<DBUserInfo> list_Data = null;
		// Query errors are swallowed; list_Data stays null and the adapter starts empty, with
		// isOver still false.
		try {
			list_Data = ContactCbbDBHelper.getSingle()
					.getUserInfoPageByGroupIds(context, this.groupIds,
							this.roleGids, false, false, curentPage, preCount,
							true, "");
		} catch (Exception e) {
		}
		if (null != list_Data) {
			// A short first page ends paging, e.g. 30 rows with preCount 50.
			if (list_Data.size() < preCount) {
				isOver = true;
			}

		}
		pic_url = CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
		if (null != list_Data) {
			datalist.addAll(list_Data);
		}
		loaderUtil = UniversalImageLoadTool.getSingleTon();
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 分页加载数据 **/
	private void loadUserList() {
		// The page is incremented before the query and rolled back on failure, so the next trigger
		// retries the same page.
		curentPage++;
		List<DBUserInfo> list_Data = null;
		try {
			list_Data = ContactCbbDBHelper.getSingle()
					.getUserInfoPageByGroupIds(context, this.groupIds,
							this.roleGids, false, false, curentPage, preCount,
							true, "");
		} catch (Exception e) {
		}
		if (null == list_Data) {
			curentPage--;
			return;
		}
		// The end is reached once a page returns fewer than preCount rows, e.g. 12 of 50.
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		datalist.addAll(list_Data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Prefetch fires only at exactly size minus 10: with 50 rows at position 40, and after
		// growing to 100 at position 90. A first page under 10 rows never matches, but such a page
		// already set isOver.
		if (position == datalist.size() - 10) {
			if (!isOver) {
				// Runs inside getView and calls notifyDataSetChanged, so the list rebinds with the
				// larger count.
				loadUserList();
			}

		}
		ViewHolderEdit holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_contacts_department, null);
			holder = new ViewHolderEdit();
			holder.rl_dbuserInfo = (RelativeLayout) convertView
					.findViewById(R.id.rl_dbuserInfo1);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon1);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName1);
			holder.tv_userJob = (TextView) convertView
					.findViewById(R.id.tv_userJob1);
			// The holder is keyed by the layout id on convertView, while the DBUserInfo goes on
			// the inner layout's tag.
			convertView.setTag(R.id.rl_dbuserInfo1, holder);
		} else {
			holder = (ViewHolderEdit) convertView.getTag(R.id.rl_dbuserInfo1);
		}
		DBUserInfo dbuser = datalist.get(position);

		String job = dbuser.getJob() == null ? "" : dbuser.getJob();
		String userName = dbuser.getUserName() == null ? "" : dbuser
				.getUserName();
		String phone = dbuser.getPhone() == null ? "" : dbuser.getPhone();
		String vnum = dbuser.getVNum() == null ? "" : dbuser.getVNum();

		if (dbuser.getUserState() == 1) {
			if (!phone.equals("")) {
				phone = "隐藏";
			}
			if (!vnum.equals("")) {
				vnum = "hidden";
			}
		}
		showHeadImg(holder.iv_icon, dbuser);
		holder.tv_userName.setText(userName);
		holder.tv_userJob.setText(job);
		// The click listener is on the inner layout and reads the item from that layout's tag.
		holder.rl_dbuserInfo.setTag(dbuser);
		holder.rl_dbuserInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final DBUserInfo dbu = (DBUserInfo) v.getTag();
				int userId = dbu.getUserId();
				ContactInterface userImple = ContactApplication.getContactImpleObject(context); /* 获取用户信息实现类 */
				Intent intent = null;
				// Both branches pass userId under the same key; a failed start is reported as a
				// toast instead of being thrown.
				if (userImple.getDefaultDetails()) { /* 如果系统默认的界面是可以使用的 就加载系统默认的 */
					intent = new Intent(context, RenyuanUnitlActivity.class);
				} else { /* 否则就加载用户自定义的 */
					intent = new Intent(
							"cn.com.pellaro.contact.unit.details");
				}
				intent.putExtra("userId", userId);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					AlertUtil.showToast(context, "请配置人员详情界面");
				}

			}
		});
		return convertView;
	}

	public class ViewHolderEdit {
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_userPhone;
		TextView tv_userVnum;
		TextView tv_userJob;
		RelativeLayout rl_dbuserInfo;
	}

	/** 显示人员头像 **/
	private void showHeadImg(ImageView imgView, DBUserInfo dbuser) {
		// Trimming makes a whitespace-only path count as missing, so the sex-based icon is used.
		if (dbuser.getPhoto() != null && dbuser.getPhoto().trim().length() > 0) { /* 存在图片地址 */
			String url = pic_url + dbuser.getPhoto();
			if (dbuser.getSex() == 0) { /* 如果是女 */
				// Options are built on each bind, with the same sex-based icon shown while loading
				// and on failure. Images are cached in memory and on disk, and RGB_565 uses 2
				// bytes per pixel instead of 4.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_woman)
						.cacheInMemory(true)
						.showImageOnFail(R.drawable.android_contact_head_icon_woman)
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer()).build();
				loaderUtil.disPlay(url, new BaseViewAware(imgView),
						options);
			} else {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_man)
						.cacheInMemory(true)
						.showImageOnFail(R.drawable.android_contact_head_icon_man)
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer()).build();
				loaderUtil.disPlay(url, new BaseViewAware(imgView),
						options);
			}
		} else { /* 不存在图片地址的情况 */
			if (dbuser.getSex() == 0) { /* 如果是女 */
				imgView.setImageResource(R.drawable.android_contact_head_icon_woman);
			} else { /* 如果是男 */
				imgView.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
	}

}
