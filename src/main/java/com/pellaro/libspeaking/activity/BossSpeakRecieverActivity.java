/*
 * Lists the receivers or viewers of a speech, grouped by department, in one of two modes chosen by
 * the "formType" extra. In "receiverPersion" mode, the department JSON passed in the intent is
 * parsed locally. In "speakingPersion" mode, getViewUsers is called for the speech id, and the
 * reply comes back through successCallBack into doBackData. Both paths append to the shared
 * speakDeparts list, which DepartAdapter shows as department rows. Each row holds a nested list
 * that ItemAdapter fills with users and their photos from the local contact database.
 */
package com.pellaro.libspeaking.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoDataView;
import cn.com.pellaro.basestylelibrary.view.NoScrollListView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.entity.SpeakDepart;
import com.pellaro.libspeaking.entity.SpeakUser;
import com.pellaro.libspeaking.utils.CBBSpeakingEntity;
import com.pellaro.libspeaking.utils.CBB_LibSpeakSavePreference;
import com.pellaro.libspeaking.utils.CallService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BossSpeakRecieverActivity extends BaseActivity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_boss_speak_reciever);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initControl() {
		// Base URL that is prefixed to each stored photo path when ItemAdapter loads avatars.
		pic_url=CBB_ContactSavePreference.getConfigUrl(BossSpeakRecieverActivity.this,"pic_url");
		gson=new Gson();
		// Kept so the inner adapters can inflate rows and create FinalBitmap instances.
		context=this;
		entity=getEntity();
		// Without a saved user, the screen shows a toast and closes, because doGetData needs the
		// user id.
		if(entity!=null){
			initView();
		}else{
			String ex = getResources().getString(R.string.cbb_speak_init_data_ex);
			AlertUtil.showToast(BossSpeakRecieverActivity.this, ex);
			finish();
		}
	}
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if(viewId == R.id.btn_fanhui){
			finish();
		}
	}
	@Override
	public void successCallBack(String method, int status, String data) {
		doSuccessCallBack(method,status,data);
	}
	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(BossSpeakRecieverActivity.this, error);
	}
	private void initView(){
		btn_fanhui=(LinearLayout) findViewById(R.id.btn_fanhui);
		include_data_null_read=(NoDataView) findViewById(R.id.no_data);
		include_data_null_read.setMessage(getResources().getString(R.string.cbb_speak_no_data));
		include_data_null_read.setVisibility(View.GONE);
		tv_title=(TextView) findViewById(R.id.tv_title);
		nsv_reciever_department=(NoScrollListView) findViewById(R.id.nsv_reciever_department);
		btn_fanhui.setOnClickListener(this);
		speakDeparts=new ArrayList<SpeakDepart>();
		// The adapter wraps this same list instance, so a later addAll followed by
		// notifyDataSetChanged is enough to refresh it.
		departAdapter=new DepartAdapter(speakDeparts);
		nsv_reciever_department.setAdapter(departAdapter);
		fromType=getIntent().getStringExtra("formType");
		String count=getIntent().getStringExtra("count");
		// A missing or empty count is shown as 0 in the title.
		if(count==null||count.equals("")){
			count="0";
		}
		// Receiver mode titles the list with "（N人）" and viewer mode with "(N)". If the mode is
		// neither value, nothing is loaded.
		if(fromType.equals("receiverPersion")){
			String json=getIntent().getStringExtra("speakDeparts");
			tv_title.setText(getResources().getString(R.string.cbb_speak_reciever)
					+"（"+count+"人）");	
			getReceiverPersion(json);
		}else if(fromType.equals("speakingPersion")){
			speakId=getIntent().getStringExtra("speakId");
			tv_title.setText(getResources().getString(R.string.cbb_speak_detial)+"("+count+")");
			doGetData();
		}
	}
	/**
	 * Only the getViewUsers reply is handled. A non-100 status is dealt with inside checkStatus.
	 */
	private void doSuccessCallBack(String method,int status,String data){
		String getBranchList  = getResources().getString(R.string.cbb_speak_viewUsers);
		if(checkMethod(method, getBranchList)){
			if(checkStatus(status)){
				doBackData(data);
			}
		}
	}
	private void doBackData(String data){
		// Null, empty and "[]" replies all show the no-data view. Parsed departments are appended
		// to speakDeparts rather than replacing what is already there.
		if(data!=null&&!data.equals("")&&!data.equals("[]")){
			Type meetingype=null;
			List<SpeakDepart> tempList=null;
			include_data_null_read.setVisibility(View.GONE);
			nsv_reciever_department.setVisibility(View.VISIBLE);
			try {
				meetingype = new TypeToken<List<SpeakDepart>>() {}.getType(); 
				tempList=gson.fromJson(data, meetingype);
				speakDeparts.addAll(tempList);
				departAdapter.notifyDataSetChanged();
			} catch (JsonSyntaxException e) {
				String ex = getResources().getString(R.string.cbb_speak_unknown_ex);
				AlertUtil.showToast(BossSpeakRecieverActivity.this, ex);
			}
		}else{
			nsv_reciever_department.setVisibility(View.GONE);
			include_data_null_read.setVisibility(View.VISIBLE);
		}
	}

	private boolean checkMethod(String method,String targetMethod){
		return method.equals(targetMethod);
	}
	/**
	 * Besides returning the result, a status other than 100 swaps the list for the no-data view
	 * and shows a toast.
	 */
	private boolean checkStatus(int status){
		boolean isOk=false;
		if(status == 100){
			isOk=true;
		}else{
			nsv_reciever_department.setVisibility(View.GONE);
			include_data_null_read.setVisibility(View.VISIBLE);
			String ex = getResources().getString(R.string.cbb_speak_unknown_ex);
			AlertUtil.showToast(BossSpeakRecieverActivity.this, ex);
		}
		return isOk;
	}
	/**
	 * A null or empty json shows the no-data view. Otherwise the finally block runs whether or not
	 * parsing threw, but fills the list only for a non-empty result; an empty array leaves the
	 * views as initView set them.
	 */
	private void getReceiverPersion(String json) {
		if (json != null && !json.equals("")) {
			Type meetingype=null;
			List<SpeakDepart> tempList = null;
			try {
				try {
					meetingype = new TypeToken<List<SpeakDepart>>() {
					}.getType();
					tempList = gson.fromJson(json, meetingype);
				} catch (Exception e) {
					e.printStackTrace();
					nsv_reciever_department.setVisibility(View.GONE);
					include_data_null_read.setVisibility(View.VISIBLE);
					String ex = getResources().getString(R.string.cbb_speak_unknown_ex);
					AlertUtil.showToast(BossSpeakRecieverActivity.this, ex);
				}
			} finally {
				if (tempList != null && tempList.size() != 0) {
					nsv_reciever_department.setVisibility(View.VISIBLE);
					include_data_null_read.setVisibility(View.GONE);
					speakDeparts.addAll(tempList);
					departAdapter.notifyDataSetChanged();
				}
			}
		} else {
			nsv_reciever_department.setVisibility(View.GONE);
			include_data_null_read.setVisibility(View.VISIBLE);
		}
	}
	private void doGetData(){
		// Sends the saved user's id and the speechId extra, and the reply arrives in
		// successCallBack.
		CallService.getViewUsers(BossSpeakRecieverActivity.this, baseHanlder,true,entity.getUserId(),speakId);
	}
	private CBBSpeakingEntity getEntity(){
		// Gson returns null for a missing preference, and initControl relies on that to close the
		// screen.
		return gson.fromJson(CBB_LibSpeakSavePreference.
				getConfigParameter(BossSpeakRecieverActivity.this, "bossSpeaking"),
				CBBSpeakingEntity.class);
	}
	
    private LinearLayout btn_fanhui;
	private TextView tv_title;
	private NoDataView include_data_null_read;
	private NoScrollListView nsv_reciever_department;
	private List<SpeakDepart> speakDeparts;
	private String fromType;
	private DepartAdapter departAdapter;
	private Gson gson;
	private Context context;
	private CBBSpeakingEntity entity;
	private String speakId;
	private String pic_url;
	class DepartAdapter extends BaseAdapter{
		private List<SpeakDepart> speakDeparts;
		public DepartAdapter(List<SpeakDepart> speakDeparts) {
			this.speakDeparts=speakDeparts;
		}

		@Override
		public int getCount() {
			return speakDeparts.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder=null;
			if(convertView==null){
				holder=new Holder();
				getLayoutInflater();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_boss_speak_reciever_department, null);
				holder.tv_depart=(TextView) convertView.findViewById(R.id.tv_depart);
				holder.nsv_reciever_person=(NoScrollListView) convertView.findViewById(R.id.nsv_reciever_person);
				convertView.setTag(holder);
			}else{
				holder=(Holder) convertView.getTag();
			}
			SpeakDepart speakDepart=speakDeparts.get(position);
			int size;
			// A department with a null user list is counted as 0 people and gets no nested
			// adapter.
			if(speakDepart.getUsers()==null){
				size=0;
			}else{
				size=speakDepart.getUsers().size();
			}
			
			holder.tv_depart.setText(speakDepart.getGroupName()+"（"+size+"人）");
			if(size!=0||size!=0){
				ItemAdapter itemAdapter=new ItemAdapter(speakDepart.getUsers());
				holder.nsv_reciever_person.setAdapter(itemAdapter);
			}else{
				holder.nsv_reciever_person.setAdapter(null);
			}
			return convertView;
		}
		class Holder{
			TextView tv_depart;
			NoScrollListView nsv_reciever_person;
		}
		
	}
	class ItemAdapter extends BaseAdapter{
        /**
         * One ItemAdapter is created for each department row shown, and each creates its own
         * FinalBitmap.
         */
        private List<SpeakUser> users;
        private FinalBitmap fb;
     	public ItemAdapter(List<SpeakUser> users){
     		this.users=users;
     		fb=FinalBitmap.create(context);
     	}
		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int positon, View convertView, ViewGroup parent) {
	        ViewHolder holder=null;
	    	if(convertView==null){
	    		holder=new ViewHolder();
	    		getLayoutInflater();
	    		convertView=LayoutInflater.from(context).inflate(R.layout.item_boss_speak_reciever_person, null);
	    		holder.tv_job=(TextView) convertView.findViewById(R.id.tv_job);
	    		holder.tv_userName=(TextView) convertView.findViewById(R.id.tv_userName);
	    		holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
	    		holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
	    		convertView.setTag(holder);
	    	}else{
	    		holder=(ViewHolder) convertView.getTag();
	    	}
	    	
	    	SpeakUser user=users.get(positon);
	    	holder.tv_userName.setText(user.getUserName());
	    	// Receiver mode hides tv_job and shows the job in the time slot, while viewer mode
	    	// shows the job and the view time. Both branches set visibility because recycled rows
	    	// keep it.
	    	if(fromType.equals("receiverPersion")){
	    		holder.tv_job.setVisibility(View.GONE);
	    		holder.tv_time.setText(user.getJob());
	    	}else if(fromType.equals("speakingPersion")){
	    		holder.tv_job.setVisibility(View.VISIBLE);
	    		holder.tv_job.setText(user.getJob());
	    		holder.tv_time.setText(user.getViewTime());
	    	}
	    	DBUserInfo dbuser=new DBUserInfo();
	    	// If the lookup or get(0) throws, for example on an empty result, the blank DBUserInfo
	    	// is kept and a default icon is chosen by sex.
	    	try{
	    		 dbuser=ContactCbbDBHelper.getSingle(). 
	    		  getUserInfoById(context,user.getUserId()+"").get(0);
	    	  }catch (Exception e) {
	    	  }
	    	// Sex 0 picks the woman icon and any other value picks the man icon. When a photo path
	    	// exists, that same icon is the fallback if loading pic_url plus the path fails.
	    	if(dbuser.getPhoto()==null||"".equals(dbuser.getPhoto())){
   			     if(dbuser.getSex()==0){
   				  holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);
   			     }else{
   				  holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
   			     }
   		    }else{
   			     if(dbuser.getSex()==0){
   				  fb.configLoadfailImage(R.drawable.android_contact_head_icon_woman);
   			     }else{
   				  fb.configLoadfailImage(R.drawable.base_head_icon_man);
   			     }
   			     fb.display(holder.iv_icon, pic_url+dbuser.getPhoto());
   			    }
	    	return convertView;
		}
		class ViewHolder{
			TextView tv_userName;
			TextView tv_job;
			TextView tv_time;
			ImageView iv_icon;
		}
	}
}
