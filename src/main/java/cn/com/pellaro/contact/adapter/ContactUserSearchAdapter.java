/*
 * Backs a search-result list of contact people (type 1) or units (type 2) with rows read page by
 * page from ContactCbbDBHelper. updateData cleans the query with ZhengzeValidate.filterStr, resets
 * to page 1 and replaces the rows with the first page. setData instead takes rows and a keyword
 * supplied by the caller. getView masks phone and V-net numbers for users whose state is 1,
 * highlights the keyword in name and phone, and opens a details screen on tap. Because getView
 * passes searchText to String.replace, one of the two setters must have set it before any row is
 * drawn.
 */
package cn.com.pellaro.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.LogUtils;
import com.pellaro.base.util.ZhengzeValidate;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 通讯录搜索
 */
public class ContactUserSearchAdapter extends BaseAdapter {

	private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();
	private Context mContext;
	/**
	 * One-based page index: updateData resets it to 1 and the paging step increments it before
	 * each query.
	 */
	private int curentPage = 1;
	/**
	 * Page size; a page shorter than this sets isOver.
	 */
	private int preCount = 10;
	private boolean isOver;
	private String searchText;
	/**
	 * 1 selects people and 2 selects units; it changes the query flag, whether the V-net line
	 * shows and the fallback icon.
	 */
	private int type;
	private FinalBitmap fb;
	/**
	 * Logged-in user, read once at construction; showVnum compares its vgroup with each row's.
	 */
	private CbbUserInfo userInfo;
	/**
	 * Base URL that is prefixed to each row's relative photo path.
	 */
	private String pic_url;

	/** 构造方法 **/
	public ContactUserSearchAdapter(Context context) {
		mContext = context;
		fb = FinalBitmap.create(mContext);
		curentPage = 1;
		userInfo = ContactApplication.getContactImpleObject(mContext)
				.getLoginUser();
		pic_url = CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 分页加载数据 * */
	private void loadUserList() {
		// Increments before querying so the following page is fetched; after updateData loads page
		// 1, this asks for page 2.
		curentPage++;
		List<DBUserInfo> list_Data = null;
		Log.e("WYK", "loadmore:" + type + "isover:" + isOver);
		if (type == 1) { /* 通讯录人员 */
			LogUtils.start("WYK", "查询人员");
			list_Data = ContactCbbDBHelper.getSingle().getPageSearchUserList(
					mContext, type, searchText, true, curentPage, preCount);
			LogUtils.end("WYK", "查询人员");
		} else if (type == 2) { /* 通讯录单位 */
			list_Data = ContactCbbDBHelper.getSingle().getPageSearchUserList(
					mContext, type, searchText, false, curentPage, preCount);
		}
		// A short page means the end was reached, e.g. 7 rows returned with preCount 10.
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		// Appends rather than replaces, so earlier pages stay in the list.
		datalist.addAll(list_Data);
		notifyDataSetChanged();
	}

	/**
	 * 设置数据 setData 由于分页 所以不做处理，即设置就直接赋值
	 */
	public void setData(List<DBUserInfo> data, String keyword) {
		// Null data leaves the list and keyword untouched; curentPage and isOver are not reset
		// here either.
		if (data != null) {
			searchText = keyword;
			datalist.clear();
			datalist.addAll(data);
			notifyDataSetChanged();
		}
	}

	/** 更新搜索 * */
	public void updateData(String text, int type) {
		// The page is reset before any branch, so even an empty query restarts paging.
		curentPage = 1;
		this.type = type;
		if (text != null && !"".equals(text)) {
			// If filtering leaves an empty string, the list is only cleared and no query runs.
			if (!"".equals(ZhengzeValidate.filterStr(text))) {
				text = ZhengzeValidate.filterStr(text);
				searchText = text;
				datalist.clear();
				List<DBUserInfo> list_Data = null;
				// Person search passes type 1 and true; any other type value is searched as a unit
				// with type 2 and false.
				if (type == 1) { /* 通讯录人员 */
					list_Data = ContactCbbDBHelper.getSingle()
							.getPageSearchUserList(mContext, 1, text, true,
									curentPage, preCount);
					if (list_Data.size() < preCount) {
						isOver = true;
					}
				} else { /* 通讯录单位 */
					list_Data = ContactCbbDBHelper.getSingle()
							.getPageSearchUserList(mContext, 2, text, false,
									curentPage, preCount);
					if (list_Data.size() < preCount) {
						isOver = true;
					}
				}
				datalist.addAll(list_Data);
				notifyDataSetChanged();
			} else {
				datalist.clear();
				notifyDataSetChanged();
			}
		} else {
			datalist.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is stored under the R.string.data_key tag because the plain tag slot later
		// holds the row's DBUserInfo.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_contacts_search_person, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.tv_userPhone = (TextView) convertView
					.findViewById(R.id.tv_userPhone);
			holder.ll_department_info = (LinearLayout) convertView
					.findViewById(R.id.ll_department_info);
			holder.tv_userJob = (TextView) convertView.findViewById(R.id.tv_job);
			holder.tv_userVnum = (TextView) convertView.findViewById(R.id.tv_vnum);
			convertView.setTag(R.string.data_key, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.data_key);
		}
		DBUserInfo dbuser = datalist.get(position);

		String job = dbuser.getJob() == null ? "" : dbuser.getJob();
		String userName = dbuser.getUserName() == null ? "" : dbuser
				.getUserName();
		String phone = dbuser.getPhone() == null ? "" : dbuser.getPhone();
		String vnum = dbuser.getVNum() == null ? "" : dbuser.getVNum();

		// State 1 replaces a non-empty phone with a placeholder and a non-empty vnum with
		// "hidden", which showVnum checks to hide the line.
		if (dbuser.getUserState() == 1) {
			if (!phone.equals("")) {
				phone = "隐藏";
			}
			if (!vnum.equals("")) {
				vnum = "hidden";
			}
		}
		// Units clear the V-net line so a recycled row does not keep a stale number.
		if (type == 1) { /* 通讯录人员 */
			showVnum(dbuser, vnum, holder);
		} else {
			holder.tv_userVnum.setVisibility(View.GONE);
			holder.tv_userVnum.setText("");
		}

		// A photo URL falls back to the man icon on failure; without a photo, units get the man
		// icon and people get an icon by sex, where 0 is woman.
		if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) { /* 如果图片地址存在的话 */
			fb.configLoadfailImage(R.drawable.android_contact_head_icon_man);
			fb.display(holder.iv_icon, pic_url + dbuser.getPhoto());
		} else {
			if (type == 2) { /* 通讯录单位 */
				holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
			} else {
				if (dbuser.getSex() == 0) {
					holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);
				} else {
					holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
				}
			}
		}
		// The name and keyword are both HTML-escaped so matches still line up, and every match is
		// wrapped in a colour tag; for example, keyword "n" in "Anna" colours both n's.
		holder.tv_userName.setText(Html.fromHtml(TextUtils.htmlEncode(userName).replace(TextUtils.htmlEncode(searchText),
				"<font color='#66cccc'>" + TextUtils.htmlEncode(searchText) + "</font>")));
		holder.tv_userPhone.setText(Html.fromHtml(phone.replace(searchText,
				"<font color='#66cccc'>" + searchText + "</font>")));
		holder.tv_userJob.setText(job);

		// The row carries its DBUserInfo so the listener reads the item bound last rather than a
		// captured position.
		convertView.setTag(dbuser);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final DBUserInfo dbu = (DBUserInfo) v.getTag();
				Intent intent = new Intent();
				int userId = dbu.getUserId();
				// User type 1 opens unit details with userId, and type 2 opens person details
				// under ContactId. Any other type leaves the Intent without an action, and a
				// failed start shows a toast asking for a details screen.
				if (dbu.getUserType() == 1) {
					intent.putExtra("userId", userId);
					intent.setAction("cn.com.pellaro.contact.unit.details");
				} else if (dbu.getUserType() == 2) {
					intent.putExtra("ContactId", userId);
					intent.setAction("cn.com.pellaro.contact.person.details");
				}
				try {
					mContext.startActivity(intent);
				} catch (Exception e) {
					AlertUtil.showToast(mContext, "请配置人员详情界面");
				}

			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_userPhone;
		TextView tv_userVnum;
		TextView tv_userJob;
		LinearLayout ll_department_info;
	}

	/**
	 * The number shows only when the row's vgroup is non-null and equals the logged-in user's, and
	 * vnum is non-empty and not "hidden"; e.g. both in the same group with vnum "6123" shows
	 * "V网：6123".
	 */
	private void showVnum(DBUserInfo dbuser, String vnum, ViewHolder holder) {
		if (dbuser.getVgroup() != null) { /* v组存在的情况 */
			if (dbuser.getVgroup().equals(userInfo.getVgroup())) { /* v组相同的情况 */
				if (!vnum.equals("")) { /* 如果v网存在的话 */
					if ("hidden".equals(vnum)) { /* 如果v网是隐藏的 */
						holder.tv_userVnum.setVisibility(View.GONE);
					} else {
						holder.tv_userVnum.setVisibility(View.VISIBLE);
						holder.tv_userVnum.setText("V网：" + vnum);
					}
				} else {
					holder.tv_userVnum.setVisibility(View.GONE);
					holder.tv_userVnum.setText("");
				}
			} else { /* vgroup 不同的情况下 不显示v网 */
				holder.tv_userVnum.setVisibility(View.GONE);
				holder.tv_userVnum.setText("");
			}
		} else { /* v组不存在的情况 */
			holder.tv_userVnum.setVisibility(View.GONE);
			holder.tv_userVnum.setText("");
		}
	}

}
