/*
 * Backs a drag-to-sort contact list for one set of group ids, loading users 50 per page from the
 * contacts database as rows near the end are drawn. Two lists are kept: datalist is what the rows
 * show, and mCopyList is a snapshot taken by copyList, which exchangeCopy reorders while logging
 * each user's move as a UserOrbit. pastList writes the snapshot back into datalist. A drag
 * controller feeds the hidden slot, row height and drag direction through the setters, and getView
 * uses them to hide the dragged row and slide its neighbours.
 */
package cn.com.pellaro.zqcy.contactsmanager.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contactsmanager.entity.UserOrbit;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * @ClassName: ContactsUnitSortAdapter
 * @Description: 拖动排序
 * 
 */
public class ContactsUnitSortAdapter extends BaseAdapter {
	
	/**
	 * Rows in display order, grown one page at a time by loadUserList and reordered by exchange
	 * and pastList.
	 */
	private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();
	// 存虚拟的界面管理
	private List<DBUserInfo> mCopyList = new ArrayList<DBUserInfo>();

	private Context context;

	/**
	 * 1-based page index, incremented before each further fetch.
	 */
	private int curentPage = 1;
	// 一页 50条

	private int preCount = 50;

	/**
	 * Set once a page returns fewer than preCount rows, which stops getView from requesting more.
	 */
	private boolean isOver = false;
	private String groupIds;

	// 拖动的位置
	private int invisilePosition = -1;

	/**
	 * Gates the hide and slide logic in getView; it starts true and exchange and exchangeCopy set
	 * it true again.
	 */
	private boolean isChanged = true;
	// 确认需要显示的 Item
	private boolean ShowItem = false;
	// 判断拖动的方向是否一致
	private boolean isSameDragDirection = true;

	/**
	 * Drag direction from the controller: 1 slides rows below the hidden slot up, 0 slides rows
	 * above it down, and -1 disables sliding.
	 */
	private int lastFlag = -1;

	private int dragPosition = -1;
	private boolean isGoTo = false;
	/**
	 * Move record of the user dragged most recently, so consecutive steps of one user extend a
	 * single orbit instead of adding new ones.
	 */
	private UserOrbit currentOrbit = null;
	private List<UserOrbit> orbits = new ArrayList<UserOrbit>();
	public void showDropItem(boolean showItem) {
		ShowItem = showItem;
	}

	CbbUserInfo user;
	private int height;

	/**
	 * Loads page 1 at once, so the list is populated before the first getView, and reads the
	 * logged-in user, whose V-net group getView compares against.
	 */
	public ContactsUnitSortAdapter(Context con, String groupIds) {
		this.context = con;
		this.groupIds = groupIds;
		List<DBUserInfo> list_Data = ContactCbbDBHelper.getSingle()
				.getUserInfoPageByGroupIds(con, groupIds, false, curentPage,
						preCount);
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		datalist.addAll(list_Data);
		user = PreferencesUtil.getPreferenceModel(context, "cbb_mobileUser",
				CbbUserInfo.class);
		fb=FinalBitmap.create(context);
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

	public void setInvisiblePosition(int i) {
		invisilePosition = i;
	}

	public Object getCopyItem(int positon) {
		return mCopyList.get(positon);
	}

	public List<UserOrbit> getOrbits() {
		return this.orbits;
	}

	public void cleartOrbits() {
		this.orbits.clear();
	}

	/**
	 * Appends the next page and refreshes the list; a short page marks the end so no later call
	 * fetches again.
	 */
	private void loadUserList() {
		curentPage++;
		List<DBUserInfo> list_Data = ContactCbbDBHelper.getSingle()
				.getUserInfoPageByGroupIds(context, groupIds, false,
						curentPage, preCount);
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		datalist.addAll(list_Data);
		this.notifyDataSetChanged();
	}
FinalBitmap fb=null;
	/**
	 * A fresh row is inflated on every call rather than reusing convertView, so hidden or animated
	 * state never carries over to another position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Prefetch trigger: with 50 rows loaded, drawing row 40 loads page 2. It fires only while
		// isOver is false, which means at least one full page is already present.
		if (!isOver && position == datalist.size() - 10) {
			loadUserList();
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.android_xzry_contacts_unit_sort_adapter,
				null);
		RelativeLayout rl_select_bg = (RelativeLayout) view.findViewById(R.id.rl_dbuserInfo);
		ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
		TextView tv_userPhone = (TextView) view.findViewById(R.id.tv_userPhone);// 电话
		TextView tv_userJob = (TextView) view.findViewById(R.id.tv_userJob);
		TextView tv_userVnum = (TextView) view.findViewById(R.id.tv_userVnum);// v网
		ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);// 选中状态
	
		DBUserInfo dbuser = datalist.get(position);
		String job;
		String userName;
		String phone;
		String vnum;
		if (dbuser.getJob() == null) {
			job = "";
		} else {
			job = dbuser.getJob();
		}
		if (dbuser.getUserName() == null) {
			userName = "";
		} else {
			userName = dbuser.getUserName();
		}
		if (dbuser.getPhone() == null) {
			phone = "";
		} else {
			phone = dbuser.getPhone();
		}
		if (dbuser.getVNum() == null) {
			vnum = "";
		} else {
			vnum = dbuser.getVNum();
		}
		// Compares the row's V-net group with the logged-in user's; the label text is set but the
		// view stays GONE on every branch.
		if (dbuser.getVgroup() != null
				&& dbuser.getVgroup().equals(user.getVgroup())) {
			if (!vnum.equals("")) {
				tv_userVnum.setVisibility(View.GONE);
				tv_userVnum.setText("V网：" + vnum);
			} else {
				tv_userVnum.setVisibility(View.GONE);
				tv_userVnum.setText("");
			}
		} else {
			tv_userVnum.setVisibility(View.GONE);
			tv_userVnum.setText("");
		}

		// A non-empty photo path is appended to the server's pic_url, or to the string resource
		// when that is null, with the male icon shown if loading fails. Without a photo, sex 0
		// picks the female icon and any other value the male one.
		if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
			
			fb.configLoadfailImage(R.drawable.base_head_icon_man);
			BitmapFactory.decodeResource(context.getResources(), R.drawable.base_head_icon_man);
			CbbWebInfo model = CallService.getWebInfo(context);
			String ip = model.getPic_url();
			if (ip == null) {
				fb.display(
						iv_icon,
						context.getString(R.string.android_xzry_txzl_pic_url)
								+ dbuser.getPhoto(), true);

			} else {
				fb.display(iv_icon, ip + dbuser.getPhoto(), true);
			}
		} else {
			if (dbuser.getSex() == 0) {
				iv_icon.setImageResource(R.drawable.base_head_icon_woman);
			} else {
				iv_icon.setImageResource(R.drawable.base_head_icon_man);
			}
		}

		tv_userName.setText(userName);
		tv_userPhone.setText(phone);
		tv_userJob.setText(job);

		if (isChanged) {
			// Blanks every child of the row at the drag slot so the empty gap follows the finger,
			// unless showDropItem(true) asked to show it.
			if (position == invisilePosition && !ShowItem) {
				rl_select_bg.setVisibility(View.INVISIBLE);
				iv_icon.setVisibility(View.INVISIBLE);
				tv_userName.setVisibility(View.INVISIBLE);
				tv_userPhone.setVisibility(View.INVISIBLE);
				tv_userJob.setVisibility(View.INVISIBLE);
				tv_userVnum.setVisibility(View.INVISIBLE);
				iv_select.setVisibility(View.INVISIBLE);
			}

			// Slides neighbours by one row height, so setHeight must be called first; at the
			// default height of 0 nothing moves.
			if (lastFlag != -1) {
				if (lastFlag == 1) {
					if (position > invisilePosition) {
						Animation animation = getFromSelfAnimation(0, -height);
						view.startAnimation(animation);
					}
				} else if (lastFlag == 0) {
					if (position < invisilePosition) {
						Animation animation = getFromSelfAnimation(0, height);
						view.startAnimation(animation);
					}
				}
			}
		}

		return view;

	}

	/**
	 * Overwrites the slot at start with obj, keeping the list the same size.
	 */
	public void addDragItem(int start, Object obj) {
		DBUserInfo info = datalist.get(start);
		datalist.remove(start);
		datalist.add(start, (DBUserInfo) obj);
	}

	/**
	 * Snapshots the current order; call this before exchangeCopy or getCopyItem so they work on
	 * matching positions.
	 */
	public void copyList() {
		mCopyList.clear();
		for (DBUserInfo dbUser : datalist) {
			mCopyList.add(dbUser);
		}
	}

	/**
	 * Replaces the displayed order with the snapshot; the caller still has to call
	 * notifyDataSetChanged to redraw.
	 */
	public void pastList() {
		this.datalist.clear();
		for (DBUserInfo dbUser : mCopyList) {
			this.datalist.add(dbUser);
		}
	}

	public void setIsSameDragDirection(boolean b) {
		isSameDragDirection = b;
	}

	public void setLastFlag(int flag) {
		lastFlag = flag;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setCurrentDragPosition(int dragpos) {
		dragPosition = dragpos;
	}

	/**
	 * Moves the view from its own place to an absolute offset (x, y) over 100 ms; fillAfter keeps
	 * it at the offset afterwards.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	/**
	 * Reverse of getFromSelfAnimation: starts at the offset (x, y) and returns to the view's own
	 * place.
	 */
	public Animation getToSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(
				Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.ABSOLUTE, y, Animation.RELATIVE_TO_SELF, 0.0f);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	/**
	 * Moves one item rather than swapping two. With [A,B,C,D,E,F], exchange(2,4) inserts C at 5
	 * and then removes index 2, giving [A,B,D,E,C,F]. exchange(4,1) inserts E at 1 and removes the
	 * old E, now at 5, giving [A,E,B,C,D,F].
	 */
	public void exchange(int startPosition, int endPosition) {
		Object startObject = getItem(startPosition);
		if (startPosition < endPosition) {
			this.datalist.add(endPosition + 1, (DBUserInfo) startObject);
			this.datalist.remove(startPosition);
		} else {
			this.datalist.add(endPosition, (DBUserInfo) startObject);
			this.datalist.remove(startPosition + 1);
		}
		isChanged = true;
	}

	/**
	 * Same single-item move as exchange, applied to the snapshot while recording the move in
	 * orbits.
	 */
	public void exchangeCopy(int startPosition, int endPosition) {
		DBUserInfo startObject = (DBUserInfo) getCopyItem(startPosition);
		Log.d("mgk","人员名称："+startObject.getUserName());
		Log.d("mgk","userId："+startObject.getUserId());
		Log.d("mgk","groupId ==== "+startObject.getGroupId());
		Log.d("mgk","startPostion ==== "+startPosition);
		Log.d("mgk","endPosition ==== "+endPosition);
		
		// A new user starts a new orbit. Moves by the same user extend its end only when they
		// continue from where it stopped. If the user returns to the starting slot, say 3→4 then
		// 4→3, start equals end and the orbit is discarded.
		if (currentOrbit == null
				|| currentOrbit.getUserId() != startObject.getUserId()) {
			UserOrbit orbit = new UserOrbit();
			orbit.setUserId(startObject.getUserId());
			orbit.setGroupId(startObject.getGroupId());
			orbit.setStart(startPosition);
			orbit.setEnd(endPosition);
			orbits.add(orbit);
			currentOrbit = orbit;
		} else {
			if(currentOrbit.getEnd() == startPosition){
				currentOrbit.setEnd(endPosition);
			}
			if(currentOrbit.getStart() == currentOrbit.getEnd()){
				orbits.remove(currentOrbit);
				currentOrbit = null;
			}
		}
		if (startPosition < endPosition) {
			this.mCopyList.add(endPosition + 1, startObject);
			this.mCopyList.remove(startPosition);
		} else {
			this.mCopyList.add(endPosition, startObject);
			this.mCopyList.remove(startPosition + 1);
		}
		isChanged = true;
	}

	private class ViewHolder {
		RelativeLayout rl_select_bg;
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_userPhone;
		TextView tv_userJob;
		TextView tv_userVnum;
		CheckBox cb_flg;
		ImageView iv_select;// 选中状态
	}
}
