/*
 * Lists people with their name and a photo read from the device contacts, and keeps an alphabet
 * index so a side letter bar can jump to the first person under a letter. setData stores the list
 * and rebuilds alphaIndexer and sections from each person's pinyin initial through getAlpha;
 * setSelection then looks up a letter's first position. getView fills each row and opens a
 * personal details screen on tap. showHeadImg derives a contacts id from the user id and loads
 * that contact's photo with getPersonPhoto.
 */
package cn.com.pellaro.contact.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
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
import cn.com.pellaro.contact.activity.RenyuanPersonalActivity;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.base.util.AlertUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ContactLoaclAdapter extends BaseAdapter {
	private List<DBUserInfo> list = new ArrayList<DBUserInfo>();// 员工的个人信息的集合
	/** 上下文 */
	private Context mContext;
	public ContactLoaclAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 填充数据
	 * @param list
	 */
	public void setData(List<DBUserInfo> list) {
		// The list is kept by reference. sections gets an entry only where the initial changes;
		// other slots stay null. alphaIndexer is rebuilt on each call.
		// For example, "an","bo","bu" gives A→0, B→1 and sections ["A","B",null].
		this.list = list;
		alphaIndexer.clear();
		
		sections = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String currentStr = getAlpha(list.get(i).getUserPY());
			String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getUserPY()) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getAlpha(list.get(i).getUserPY());
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the DBUserInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.android_xzry_contacts_personal_adapter, null);
			holder = new ViewHolder();
			holder.rl_dbuserInfo = (RelativeLayout)convertView.findViewById(R.id.rl_select_bg);
			holder.p_name = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.cb_flg = (ImageView) convertView.findViewById(R.id.cb_flg);
			holder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
			// The holder is stored under an id key so the plain tag stays free.
			convertView.setTag(R.id.tv_userName, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tv_userName);
		}
        DBUserInfo cv = list.get(position);
		holder.p_name.setText(cv.getUserName());
		showHeadImg(holder.iv_icon, cv);
		// The selection mark is always hidden in this adapter.
		holder.cb_flg.setVisibility(View.GONE);
		// The tag carries the person, so a click opens whoever the recycled row now shows.
		holder.rl_dbuserInfo.setTag(cv);
		holder.rl_dbuserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUserInfo info = (DBUserInfo) v.getTag();
                int userId = info.getUserId();
                ContactInterface object = ContactApplication.getContactImpleObject(mContext);
        		Intent intent = null;
        		// ContactInterface decides between the built-in RenyuanPersonalActivity and an
        		// implicit details action; the person's id is passed as "ContactId".
        		if(object.getDefaultDetails()){
        			intent = new Intent(mContext, RenyuanPersonalActivity.class);
        		} else {
        			intent = new Intent("cn.com.pellaro.contact.person.details");
        		}
                intent.putExtra("ContactId" , userId);
                // A missing target activity makes startActivity throw, and the toast shows instead
                // of a crash.
                try{
                	mContext.startActivity(intent);
                } catch(Exception e){
                	AlertUtil.showToast(mContext, "请配置人员详情界面");
                }
            }
        });

		return convertView;
	}

	private class ViewHolder {
		ImageView cb_flg;
		ImageView iv_icon;
		TextView p_name;
		RelativeLayout rl_dbuserInfo;
	}
	
	

	// ///////////////以下是控制右边A B C D显示的自定义控件上的代码/////////////////////////////////////////
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();// 存放存在的汉语拼音首字母和与之对应的列表位置
	/**
	 * Has the same length as the list; a slot holds a letter only at the first row of a run of
	 * that letter, and all other slots stay null.
	 */
	private String[] sections;// 存放存在的汉语拼音首字母
	/**
	 * Holds the last photo loaded; it is shared by all rows and overwritten on each bind.
	 */
	private Bitmap bitmap;

	/*
	 * 功能：获取拼音的大写首字母，首字符不是英文字母时返回#
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}

		// Null or blank pinyin both fall into the "#" group.
		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		// Only an ASCII letter as the first trimmed character counts: " zhang" gives "Z", while
		// "1abc" or a Chinese character gives "#".
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/*
	 * 功能：根据首字母获取其第一次在listview中位置，没有则返回-1
	 */
	public int setSelection(String s) {
		// Returns the row stored for the letter by setData, or -1 when no run starts with it. If
		// the same letter appears in two separate runs, the later run's start wins, because put
		// overwrites.
		if (alphaIndexer.get(s) != null) {
			int position = alphaIndexer.get(s);
			return position;
		} else {
			return -1;
		}
	}

	private void showHeadImg(ImageView view, DBUserInfo dbuser) {
		// Subtracts a fixed offset from the user id; for example, 800000123 gives contacts id 123.
		// A negative result leaves the view's image as it was.
		int contact_id = dbuser.getUserId()-800000000;
		if(contact_id>=0){
		bitmap = getPersonPhoto(contact_id);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// With no stored photo, the man icon is used.
			view.setImageResource(R.drawable.android_contact_head_icon_man);
		}
		}
	}

	/**
	 * 获取相应id的头像
	 * @param PersonID
	 * @return
	 */
	public Bitmap getPersonPhoto(int PersonID) {
		// Builds the contacts URI for the id and opens its photo stream; when there is no photo
		// the stream is null and decodeStream returns null.
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, PersonID);
		InputStream input = ContactsContract.Contacts
				.openContactPhotoInputStream(mContext.getContentResolver(), uri);
		Bitmap mbmp_head = BitmapFactory.decodeStream(input);
		// Closes the stream after decoding; a close failure is ignored because the bitmap is
		// already built.
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
		return mbmp_head;
	}
}
