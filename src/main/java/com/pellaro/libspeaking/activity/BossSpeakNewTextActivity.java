/*
 * Collects a title, content and recipients for a new speak item, then passes them to the recorder
 * screen. Recipients come from the contact picker: SelectUserView calls the SelectEventInter
 * methods here, and doSelect opens the picker once, guarded by isShow. onActivityResult turns the
 * picker's JSON into a comma-joined id string, a joined name string, a count and a per-department
 * grouping. The "next" button checks the input and passes these values on in a Bundle. The back
 * key and the back button ask for confirmation before discarding a title or content that is not
 * empty.
 */
package com.pellaro.libspeaking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.cbb.xrkj.SelectUserView;
import com.pellaro.cbb.xrkj.inter.DataCallBack;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectEventInter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;
import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.entity.Const;
import com.pellaro.libspeaking.entity.SpeakDBUserInfo;
import com.pellaro.libspeaking.entity.SpeakDepart;
import com.pellaro.libspeaking.entity.SpeakUser;
import com.pellaro.libspeaking.utils.CBBSpeakingEntity;
import com.pellaro.libspeaking.utils.CBB_LibSpeakSavePreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BossSpeakNewTextActivity extends BaseActivity implements
		View.OnClickListener, SelectEventInter
{
	/**
	 * True while the picker is open, so repeated doSelect calls do not start it twice;
	 * onActivityResult clears it.
	 */
	private boolean isShow=false;
	private Gson gson = new Gson();
	private CBBSpeakingEntity entity;
	private LinearLayout btn_back;
	private EditText et_content,et_title;
	private DialogConfirmView dialogConfirmView;
	private Button btn_new_text_next;
	private String choiceUserName;
	private SelectUserView new_selectUserView;
	/**
	 * Number of picked recipients as a string. It starts at "0" and is updated only when the
	 * picker returns a non-null list.
	 */
	private String count="0";
	/**
	 * Recipients grouped by department. It is set in onActivityResult together with
	 * publishUserIds, so it has been computed whenever checkInput accepts the id string.
	 */
	private List<SpeakDepart> result;
	/**
	 * Comma-joined recipient ids; an empty value makes checkInput reject the "next" button.
	 */
	private String publishUserIds="";
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setContentView(R.layout.ac_boss_speak_new_text);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化对象
	 */
	public void initControl()
	{
		// The settings load the same way as on the list screen, and their absence closes the
		// screen with a toast.
		entity=getEntity();
		if(entity!=null)
		{
			initView();	
		}else{
			String ex = getResources().getString(R.string.cbb_speak_init_data_ex);
			AlertUtil.showToast(BossSpeakNewTextActivity.this, ex);
			finish();
		}
	}
	
	/**
	 * 
	* @Title: getEntity 
	* @Description: 这是获取一个Entity的方法
	 */
	private CBBSpeakingEntity getEntity()
	{
		return gson.fromJson(
				CBB_LibSpeakSavePreference.getConfigParameter(BossSpeakNewTextActivity.this,"bossSpeaking"),
				CBBSpeakingEntity.class);
	}
	
	/**
	 * @Title: initView 
	 * @Description: 初始化View
	 */
	private void initView()
	{

		btn_back=(LinearLayout)findViewById(R.id.btn_back);
		btn_new_text_next=(Button)findViewById(R.id.btn_new_text_next);
		btn_new_text_next.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		et_title=(EditText)findViewById(R.id.et_title);
		et_content=(EditText)findViewById(R.id.et_content);
		new_selectUserView=(SelectUserView) findViewById(R.id.new_selectUserView);
		new_selectUserView.setListener(this);

	}

	@Override
	public void successCallBack(String method, int status, String data)
	{
		// Handles only the upload-save reply: status 100 shows success and closes the screen, and
		// any other status shows both the unknown-error toast from checkStatus and a failure
		// toast.
		if(method.equals(getResources().getString(R.string.cbb_speak_uploadsave)))
		{
			if(checkStatus(status))
			{
				AlertUtil.showToast(BossSpeakNewTextActivity.this, getResources().getString(R.string.cbb_speak_succ));
				finish();
			}else{
				AlertUtil.showToast(BossSpeakNewTextActivity.this, getResources().getString(R.string.cbb_speak_fail));
			}
		}
		
	}

	@Override
	public void failCallBack(String method, String error)
	{
		AlertUtil.showToast(BossSpeakNewTextActivity.this, error);
	}
	

	/***
	 * 
	* @Title: checkStatus 
	* @Description: 这是一个检测状态的方法
	* @param status 状态码
	* @return boolean 状态是否为成功
	 */
	private boolean checkStatus(int status)
	{
		if(status==100)
		{
			return true;
		}else{
			String ex = getResources().getString(R.string.cbb_speak_unknown_ex);
			AlertUtil.showToast(BossSpeakNewTextActivity.this, ex);
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Closes at once when both fields are empty, and otherwise asks for confirmation.
			// Returning true consumes the key, so the default back handling does not also close
			// the screen.
			if("".equals(et_title.getText().toString()) && "".equals(et_content.getText().toString()))
			{
				finish();
			}else{
				dialogConfirmView = new DialogConfirmView(
						BossSpeakNewTextActivity.this, "提示","确定要放弃吗？",true,
						new DialogConfirmView.OnConfirmListener()
				{
					public void OnConfirm()
					{
						finish();
					}
				});
				dialogConfirmView.show();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		// Read before branching because both the back check and the next check use these values.
		String title=et_title.getText().toString();
		String content=et_content.getText().toString();
		if(id==R.id.btn_back)
		{
			if("".equals(title) && "".equals(content))
			{
				finish();
			}else{
				dialogConfirmView = new DialogConfirmView(
						BossSpeakNewTextActivity.this, "提示","确定要放弃吗？",true,
						new DialogConfirmView.OnConfirmListener()
				{
					public void OnConfirm()
					{
						finish();
					}
				});
				dialogConfirmView.show();
			}
		}else if(id==R.id.btn_new_text_next)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard using the select view's window before checking the input and
			// leaving the screen.
			imm.hideSoftInputFromWindow(new_selectUserView.getWindowToken(), 0);
			boolean isSucee=checkInput(title,content,publishUserIds);
			if(isSucee){
				Bundle b=new Bundle();
				b.putString("title", title);
				b.putString("content", content);
				// The department list goes as JSON, and the recorder screen gets the ids, names
				// and count as plain strings.
				b.putString("speakDeparts", gson.toJson(result));
				b.putString("publishUserIds", publishUserIds);
				b.putString("persoNames", choiceUserName);
				b.putString("count", count);
				goToPage(BossSpeakRecorderActivity.class, b, false);
			}
		}
	}
	
	
	
	/***
	 * @Title: checkInput 
	 * @Description: 判断当前用户是否可以下一步，设置提示文本内容
	 * @param title 标题
	 * @param content 内容
	 * @param publishUserIds 接收人ID
	 * @return boolean 是否可以下一步
	 */
	private boolean checkInput(String title,String content,String publishUserIds){
		boolean isSucee=true;
		String msg=null;
		// Recipients are checked before the title, so only the first missing item is reported;
		// content may be empty.
		if(publishUserIds.equals("")){
			isSucee=false;
			msg="请选择接收人";
		}else if(title.equals("")){
			isSucee=false;
			msg="请输入标题";
		} 

		if(!isSucee){
			AlertUtil.showToast(BossSpeakNewTextActivity.this, msg);
		}
		
		return isSucee;
	}


	@Override
	public void doSelect(Context context, List<SelectObjectInter> selected,
			DataCallBack callBack) {
		// 标记已选中的人员
		if (selected != null) {
			// Every selected object is cast to DBUserInfo. Its flag is set to 1, and its id is
			// recorded as checked in the contact database before the picker opens.
			List<Integer> list = new ArrayList<Integer>();
			for (SelectObjectInter object : selected) {
				DBUserInfo dbUserInfo = (DBUserInfo) object;
				dbUserInfo.setFlg(1);
				list.add(dbUserInfo.getUserId());
			}
			ContactCbbDBHelper.getSingle().setUsersChecked(this, list);
		}
		if(!isShow){
			Intent it = new Intent();
			it.setClass(this, SelectContactsTopActivity.class);
			// The current selection is passed to the picker as JSON, along with fixed display
			// options.
			it.putExtra("userlist", gson.toJson(selected));
			it.putExtra("showType", 101);
			it.putExtra("isShowHidden", false);
			it.putExtra("fromtype","dxt");
			startActivityForResult(it, Const.startActivityForSelectUser);
			isShow=true;
			}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the picker's request code is read. isShow is cleared in every
		// case, so the picker can open again after a cancel.
		if(Const.startActivityForSelectUser == requestCode && resultCode==RESULT_OK) {
			Type type;
			type = new TypeToken<List<DBUserInfo>>(){}.getType();
			String selectUser= data.getExtras().getString("userlist");
			// The picker returns a list of DBUserInfo as JSON under "userlist".
			List<DBUserInfo> tempList= gson.fromJson(selectUser, type);
			if(tempList!=null){
				count=String.valueOf(tempList.size());
			}
			// Pushes the selection back into the select view, where it is read as a list of
			// SpeakDBUserInfo.
			doSelectUser(gson.toJson(tempList));
        		publishUserIds=getPublishUserIds(tempList);
			 choiceUserName=getPublishUserNames(tempList);
			 
			 result=dealData(tempList);
		}
		isShow=false;
	}

	@Override
	public void getRecent(Context context, DataCallBack callBack) {
		
		
	}

	@Override
	public SelectObjectInter getObjectByValue(Context context, String value) {
		// Looks up a contact by phone. A match is copied into a SpeakDBUserInfo through a Gson
		// round trip, and the result is null when there is no match or the lookup throws.
		SelectObjectInter selectObjectInter=null;
		Gson dgson = new Gson();
		try {
			DBUserInfo userInfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, value);;
			if (userInfo != null) {
		         selectObjectInter=dgson.fromJson(dgson.toJson(userInfo), SpeakDBUserInfo.class); 
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return selectObjectInter;
	}

	@Override
	public boolean isValueCompare(Context context,
			SelectObjectInter selectObjectInter, String value) {
		// A match on phone wins first, then the VNum field is tried. A null VNum, or an object
		// that is not a DBUserInfo, yields false.
		boolean isStatus = false;
		try {
		DBUserInfo  dbUserInfo = (DBUserInfo) selectObjectInter;
		if(dbUserInfo.getPhone()!=null && dbUserInfo.getPhone().equals(value)){
			isStatus = true;
		}else{
			if(dbUserInfo.getVNum() == null){
				return false ;
			}
			if(dbUserInfo.getVNum().equals(value) ){
				isStatus = true;
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isStatus;
	}

	@Override
	public void onSelected(Context context, SelectObjectInter selected) {
		// Objects that are not DBUserInfo are ignored. For a contact, the flag is set to 1 and
		// saved to the contact database.
		DBUserInfo dbUserInfo = null;
		try {
			dbUserInfo = (DBUserInfo) selected;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dbUserInfo == null) {
			return;
		}
		try {
			dbUserInfo.setFlg(1);
			ContactCbbDBHelper.getSingle().updateUserInfoFlg(this, dbUserInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void delete(Context context, SelectObjectInter object, int index) {
		
	}

	@Override
	public void doSerch(Context context, String searchText, DataCallBack callBack) {
		
		
	}

	@Override
	public SelectObjectInter getDefaultSelectObject(Context context) {
		// Gives the select view an empty SpeakDBUserInfo as its default object.
		return new SpeakDBUserInfo(); 
	}

	@Override
	public SearchAdapter getSerchAdapter(Context context) {
		return null;
	}
	
	
	
	
	/**
	 * 
	* @Title: getPublishUserIds 
	* @Description: 这是处理选择人员，返回以逗号分隔的人员ID的方法 
	* @param tempList 选择的人员
	* @return String 人员ID串
	 */
	private String getPublishUserIds(List<DBUserInfo> tempList)
	{
		// A null list gives "". Otherwise a comma follows every id except the last, so ids 3, 7
		// and 9 give "3,7,9".
		if(tempList!=null && !tempList.equals(""))
		{
			
			StringBuilder sb=new StringBuilder();
			
			for(int i=0;i<tempList.size();i++)
			{
				if(i<tempList.size()-1)
				{
					sb.append(tempList.get(i).getUserId()+",");
				}else{
					sb.append(tempList.get(i).getUserId());
				}
			}
			return sb.toString();
		}else{
			return "";
		}
		
	}
	
	
	/**
	 * 
	* @Title: getPublishUserNames 
	* @Description: 这是处理选择人员，返回以顿号分隔的人员姓名的方法 
	* @param tempList 选择的人员
	* @return String 人员姓名串
	 */
	private String getPublishUserNames(List<DBUserInfo> tempList)
	{
		// Same joining as getPublishUserIds, but with user names and "、" between them.
		if(tempList!=null && !tempList.equals(""))
		{
			
			StringBuilder sb=new StringBuilder();
			
			for(int i=0;i<tempList.size();i++)
			{
				if(i<tempList.size()-1)
				{
					sb.append(tempList.get(i).getUserName()+"、");
				}else{
					sb.append(tempList.get(i).getUserName());
				}
			}
			return sb.toString();
		}else{
			return "";
		}
		
	}
	
	
	/**
	 * 按部门对选择的人员分组
	 */
	private List<SpeakDepart> dealData(List<DBUserInfo> tempList){
		
		// Collects the distinct group ids first, then builds one SpeakDepart per group with its
		// users in list order. For example, users in groups 2, 5 and 2 give two departments, with
		// group 2 holding two users. Department order follows the HashSet, not the picker order.
		Set<Integer> set = new HashSet<Integer>(); 
		for(DBUserInfo info:tempList){
			set.add(info.getGroupId());
		}
		List<SpeakDepart> result=new ArrayList<SpeakDepart>();
		for( Integer temp:set){
			SpeakDepart depart=new SpeakDepart();
			
			// Looks up each group's name in the contact database by its id.
			DBGroupInfo group = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(BossSpeakNewTextActivity.this, temp);
			
			depart.setGroupName(group.getGroupName());
			List<SpeakUser> users=new ArrayList<SpeakUser>();
			for(int j=0;j<tempList.size();j++){
				DBUserInfo userInfo=tempList.get(j);
				if(userInfo.getGroupId()==temp.intValue()){
					users.add(new SpeakUser(String.valueOf(userInfo.getUserId()), userInfo.getUserName(), userInfo.getJob(), userInfo.getPhoto(), userInfo.getSex()));
				}
			}
			depart.setUsers(users);
			result.add(depart);
		}
		
		
		return result;
	}
	
	private void doSelectUser(String selectJson) {
		Type type;
		// This type token makes the select view parse the JSON as SpeakDBUserInfo items instead of
		// DBUserInfo.
		type = new TypeToken<List<SpeakDBUserInfo>>(){}.getType();
		new_selectUserView.onSelected(selectJson,type);
	}
}
