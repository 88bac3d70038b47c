/*
 * Binds a list of ContentInfo call-log entries to recycled rows, and each row caches its views in
 * a holder stored as the view's tag. getView fills in the name, call count, location, date and
 * number, and picks the name colour from the entry's call icon resource. It also sets up two click
 * handlers: the avatar opens a detail screen chosen by the entry's user type, and the icon area
 * dials the number kept in its tag. The login user, read once in the constructor, decides whether
 * the short-number badge may appear.
 */
package cn.com.pellaro.zqcy.callrecords.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanPersonalActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnitlActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnknowActivity;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;
import cn.com.pellaro.zqcy.message.entity.ThreadInfo;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;

/**
 * 拨号记录页面数据适配器
 *
 */
public class CallRecordAdapter extends BaseAdapter   {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up the next
	 * time rows are bound; getCount needs it to be non-null.
	 */
	private ArrayList<ContentInfo> recordTypelist;
	private Context mContext;
	
	/**
	 * Read once from preferences; getView dereferences it for rows with a group name and a short
	 * number, so it must be non-null whenever such a row is bound.
	 */
	private CbbUserInfo user;
	
	public CallRecordAdapter(Context context,ArrayList<ContentInfo> recordTypelist) {
		this.recordTypelist = recordTypelist;
		this.mContext = context;
		user = PreferencesUtil.getMobileLoginInfo(context, CbbUserInfo.class);
	}

	@Override
	public int getCount() {
		return recordTypelist.size();
	}

	@Override
	public Object getItem(int position) {
		return recordTypelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgoup) {
		viewholder holder;
		// A recycled row keeps whatever the previous entry set on it, so every view below has to
		// be set on every bind rather than only when the row is inflated.
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.activaty_lv_bohao, null);
			holder = new viewholder();
			holder.tv_ddress = (TextView)view.findViewById(R.id.tv_avtivaty_lv_bohao_address);
			holder.icon1 = (ImageView)view.findViewById(R.id.iv_activaty_bohao_laidian);
			holder.tv_data = (TextView)view.findViewById(R.id.tv_avtivaty_bohao_data);
			holder.icon2 = (ImageView)view.findViewById(R.id.iv_activaty_bohao_icon);
			holder.tv_name = (TextView)view.findViewById(R.id.tv_avtivaty_bohao_name);
			holder.tv_cishu = (TextView)view.findViewById(R.id.tv_avtivaty_bohao_cishu);
			holder.phoneNum = (TextView)view.findViewById(R.id.tv_avtivaty_bohao_haoma);
			holder.tv_grouName = (TextView)view.findViewById(R.id.tv_grouName);
			holder.rl_activaty_bohao_laidian = (RelativeLayout)view.findViewById(R.id.rl_icon);
			holder.iv_save_money = (TextView)view.findViewById(R.id.tv_save_money);
			view.setTag(holder);
		}else{
			holder = (viewholder) view.getTag();
		}
		if(recordTypelist != null){
			if(i<recordTypelist.size()){
				final ContentInfo map = recordTypelist.get(i);
				holder.icon1.setImageResource(map.getCall_img());
				//号码无备注信息，直接显示号码
				try {
					// Only the bh_jtzt3 icon gets a red name; every other icon uses gray.
					if(map.getCall_img()==R.drawable.bh_jtzt3){
						holder.tv_name.setText(map.getNumberOrName()+" ");
						holder.tv_name.setTextColor(mContext.getResources().getColor(
								R.color.dial_unrecieve_red));
					}else{
						holder.tv_name.setText(map.getNumberOrName()+" ");
						holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_3));
					}
					
					// When the display name is the number itself, the separate number line would
					// repeat it, so it is hidden.
					if(map.getNumberOrName().equals(map.getPhone_number())){
						holder.phoneNum.setVisibility(View.GONE);
					}else{
						holder.phoneNum.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					// A null name ends up here; the name is cleared and the number line is shown.
					holder.tv_name.setText("");
					holder.phoneNum.setVisibility(View.VISIBLE);
					Log.e("gych","CallRecordAdapter:map.getNumberOrName() is null");
				}
				
				
				if(map.getGroupName()!=null && !"".equals(map.getGroupName())){
					holder.tv_grouName.setVisibility(View.VISIBLE);
					holder.tv_grouName.setText(map.getGroupName());
				}else{
					holder.tv_grouName.setVisibility(View.GONE);
				}
				// A count of 1 shows nothing, while a count of 3 shows " (3)" after the name.
				if(map.getCount()==1){
					holder.tv_cishu.setText("");
				}else{
					holder.tv_cishu.setText(" ("+map.getCount()+")");
				}
				if(map.getAddress()!=null && !"".equals(map.getAddress())){
					holder.tv_ddress.setText(map.getAddress());
					
				}else{
					holder.tv_ddress.setText("未知");
				}
				
				// A row whose number is shorter than 9 characters and which has a group name shows
				// the badge and blanks the address, but only if the login user has a non-empty
				// vgroup; a 5-digit short number in a group is one such case.
				if(map.getGroupName()!=null && !"".equals(map.getGroupName()) && map.getPhone_number().length()<9 ){
					if(	user.getVgroup()!=null && !"".equals(user.getVgroup()) ){
						holder.iv_save_money.setVisibility(View.VISIBLE);
						holder.tv_ddress.setText("");
					}
				}else{
					holder.iv_save_money.setVisibility(View.GONE);
				}
				
				// "今天" shows only the time, an empty or null date shows nothing, and anything else
				// is parsed as month/day.
				String temp = map.getDateStr()==null ? "":map.getDateStr().toString().trim();
				if("今天".equals(temp)){
					holder.tv_data.setText(map.getTimeStr());
				}else if("".equals(temp)){
					holder.tv_data.setText("");
				}else{
					String data = "";
					// This expects a two-digit month and day split by "/": "03/07" drops both
					// leading zeros and gives "3月7日", while "12/25" gives "12月25日". A value
					// without "/" or with non-numeric parts throws here, outside the try block.
					String[] dateParts = map.getDateStr().split("/");
					if(Integer.parseInt(dateParts[0])<10){
						data += dateParts[0].substring(1)+"月";
					}else{
						data += dateParts[0]+"月";
					}
					if(Integer.parseInt(dateParts[1])<10){
						data += dateParts[1].substring(1)+"日";
					}else{
						data += dateParts[1]+"日";
					}
					holder.tv_data.setText(data);
				}
				// The number text is cleared first so a recycled row does not keep the previous
				// entry's number. Both branches then show the number unless it starts with "-",
				// which stays blank.
				holder.phoneNum.setText("");
				if(R.drawable.bh_jtzt3 ==map.getCall_img()){
					if(map.getPhone_number()!=null){
						if(map.getPhone_number().startsWith("-")){
							holder.phoneNum.setText("");
						}else{
							holder.phoneNum.setText(map.getPhone_number());
						}
						
					}
				}else{
					if(map.getPhone_number()!=null){
						if(map.getPhone_number().startsWith("-")){
							holder.phoneNum.setText("");
						}else{
							holder.phoneNum.setText(map.getPhone_number());
						}
					}
				}
				// Built anew on every bind and stored as the avatar's tag, with the row position
				// kept under the R.string.data_key tag key.
				ThreadInfo thread = new ThreadInfo();
				thread.setThreadId(map.getThreadId());
				thread.setPhoneNumber(map.getPhone_number());
				thread.setName(map.getNumberOrName());
				
				// The dial handler below reads the number back from this tag rather than from the
				// entry.
				holder.rl_activaty_bohao_laidian.setTag(map.getPhone_number());
				holder.icon2.setTag(thread);
				holder.icon2.setTag(R.string.data_key, i);
				holder.icon2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						// FLAG_ACTIVITY_NEW_TASK allows startActivity from a Context that is not
						// an Activity. User type 1 opens the unit screen, 2 the personal screen
						// and 0 the unknown screen; any other value starts nothing.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if(map.getUserType() == 1){
							// The number-only lookup supplies Job and GroupName, and both extras
							// are added only when it finds a record.
							DBUserInfo info=ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(mContext, map.getPhone_number());
							intent.setClass(mContext, RenyuanUnitlActivity.class);
							intent.putExtra("Phonenumber",map.getPhone_number());
							intent.putExtra("NumberOrName", map.getNumberOrName());
							intent.putExtra("fromType", "callrecord");
							// This second lookup matches on both number and name, and getUserId is
							// called only when it finds a match.
							if(ContactCbbDBHelper.getSingle().getUserInfoByuserPhoneAndUserName(mContext, map.getPhone_number(),map.getNumberOrName())!=null){
								intent.putExtra("userId", ContactCbbDBHelper.getSingle().getUserInfoByuserPhoneAndUserName(mContext, map.getPhone_number(),map.getNumberOrName()).getUserId());
							}
							if(info!=null){
								intent.putExtra("Job", info.getJob());
								
								intent.putExtra("GroupName", info.getGroupName());
							}
							mContext.startActivity(intent);
						}else if(map.getUserType() == 2){
							//个人联系人
							intent.setClass(mContext, RenyuanPersonalActivity.class);
							intent.putExtra("Phonenumber",map.getPhone_number());
							intent.putExtra("fromType", "callrecord");
							intent.putExtra("ContactId", map.getContact_id());
							intent.putExtra("NumberOrName", map.getNumberOrName());
							mContext.startActivity(intent);
						}else if(map.getUserType() == 0){
							//未知联系人
							intent.setClass(mContext, RenyuanUnknowActivity.class);
							intent.putExtra("Phonenumber",map.getPhone_number());
							intent.putExtra("fromType", "callrecord");
							mContext.startActivity(intent);
						}
					}
					
				});
				
				holder.rl_activaty_bohao_laidian.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Dials only when the tag is non-null and at least 3 characters long after
						// trimming, so "110" dials while "10" is ignored. Failures from DialUtil
						// are caught and printed, so a tap never throws out of the list.
						if((v.getTag()!=null)&&(v.getTag()==null||v.getTag().toString().trim().length()>=3 )){
							try {
								DialUtil.Call(mContext, (String)v.getTag());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}
				});
			}
		}
		
		
		return view;
	}
	public class viewholder{
		TextView  iv_save_money,tv_cishu,tv_ddress,phoneNum,tv_data,tv_name,tv_grouName;
		ImageView icon1,icon2;
		RelativeLayout rl_activaty_bohao_laidian;
	}

}
