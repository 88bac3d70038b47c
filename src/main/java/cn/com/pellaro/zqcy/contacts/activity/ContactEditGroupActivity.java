/*
 * Shows one group's members and lets the user manage the group: rename it, add or remove members,
 * dissolve it, or leave it. initControl loads the logged-in user from preferences and the group
 * from the local database. It then builds the operations popup and the confirmation dialog, and
 * fills the member list with the user first. Each action sets popState before calling CallService.
 * successCallBack then reads the method name, status and popState to update the local group
 * record, refresh the list, broadcast a change and possibly finish. The text of btn_opertae
 * doubles as a mode flag for the menu, select-all and cancel-selection states.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.adapter.ContactEditAdapter;
import cn.com.pellaro.zqcy.contactsmanager.activity.AddNewGroupActitiy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.custom.ConfirmationSureCancle;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Registered as click listener for its own buttons, the operations popup entries and the rename
 * popup's buttons, so onClick dispatches on the view id.
 */
public class ContactEditGroupActivity extends BaseActivity implements
		View.OnClickListener,android.widget.AdapterView.OnItemClickListener {

	private LinearLayout btn_back;
	private TextView btn_opertae;
	private TextView title_text;
	private TextView tv_num;
	private LinearLayout ll_operate;
	private Button btn_edit_message_delete;
	private Button btn_edit_message_main;
	private ListView lv_persons;
	/**
	 * Replaced in initControl by the "groupIds" intent extra, which falls back to -1 when absent;
	 * every server call and local lookup for the group uses this id.
	 */
	private int groupIds = 217899;
	private PopupWindow popupWindow;
	private View v_delete_person;
	private TextView tv_group_delete_person;
	private DBGroupInfo groupInfo;
	/**
	 * Unit type read from the group record in initView and passed along when adding members.
	 */
	private int userType;
	private CbbUserInfo userInfo;
	private ConfirmationSureCancle confirmation;
	/**
	 * After initView or a membership refresh this holds the other members, the user excluded;
	 * select-all and addPerson read it.
	 */
	private List<DBUserInfo> users;
	/**
	 * Snapshot of the adapter's checked user ids, read again before the confirmation is shown and
	 * before the delete call.
	 */
	private List<String> checkedList = new ArrayList<String>();
	private Gson gson = new Gson();
	private ContactEditAdapter adapter;
	/**
	 * The confirmation's sure button and successCallBack both branch on this value, so it must be
	 * set before showing the confirmation or starting a call; it keeps its last value afterwards.
	 */
	private int popState = 0; // 当前操作对应的控件id
	// 重命名popup
	private EditText pop_et_ipcallnum;
	private PopupWindow pop_add_dept;
	/**
	 * Kept from callChengeName until the updateGroup success, when it becomes the title and the
	 * stored name.
	 */
	private String newName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, so view lookups made during that call
		// find these views.
		setContentView(R.layout.android_xzry_contacts_group_edit_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		this.groupIds = this.getIntent().getIntExtra("groupIds",-1);
		// The user and the group must both be loaded before createPop and initView, which read the
		// user id and the group's creator, name and member string.
		userInfo = PreferencesUtil.getPreferenceModel(ContactEditGroupActivity.this, "cbb_mobileUser", CbbUserInfo.class);
		groupInfo = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this, groupIds);
		confirmation = new ConfirmationSureCancle(ContactEditGroupActivity.this);
		// One dialog serves three confirmations; the sure handler picks the action from popState
		// and closes the menu and the dialog before calling the server.
		confirmation.setSureButtonOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (popState == R.id.tv_group_out) {
					popupWindow.dismiss();
					confirmation.dismiss();
					outGroup();
				}else if(popState == R.id.tv_group_dismiss){
					popupWindow.dismiss();
					confirmation.dismiss();
					deleteGroup();
				}else if(popState == R.id.btn_edit_message_delete){
					popupWindow.dismiss();
					confirmation.dismiss();
					deletePerson();
				}
			}
		});
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_opertae = (TextView) findViewById(R.id.btn_opertae);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_num = (TextView) findViewById(R.id.tv_num);
		ll_operate = (LinearLayout) findViewById(R.id.ll_operate);
		btn_edit_message_delete = (Button) findViewById(R.id.btn_edit_message_delete);
		btn_edit_message_main = (Button) findViewById(R.id.btn_edit_message_main);
		lv_persons = (ListView) findViewById(R.id.lv_persons);
		// createPop must run before initView, because it assigns tv_group_delete_person and
		// v_delete_person, whose visibility initView sets.
		createPop();
		createDialog();
		registListener();
		initView();
	}

	/** 绑定监听 **/
	private void registListener() {
		btn_back.setOnClickListener(this);
		btn_opertae.setOnClickListener(this);
		btn_edit_message_delete.setOnClickListener(this);
		btn_edit_message_main.setOnClickListener(this);
		lv_persons.setOnItemClickListener(this);
	}

	private void initView() {
		userType = groupInfo.getUnitType();
		title_text.setText(groupInfo.getGroupName());
		// The count comes from the raw member string: "(5,7,9)" splits into three pieces and shows
		// three people, the user included if listed.
		tv_num.setText("("
				+ groupInfo.getUserIdstr().split(",").length + "人)");
		Log.i("mgk", groupInfo.getUserIdstr() + "||userId:"+userInfo.getUserId());
		String idsStr = groupInfo.getUserIdstr();
		// Removes the user's own id, then the parentheses, so "(5,7,9)" with user 7 becomes "5,9"
		// for the batch lookup.
		idsStr = filterSelf(idsStr, userInfo.getUserId() + "");
		idsStr = idsStr.replace("(", "").replace(")", "");
		List<DBUserInfo> list= new LinkedList<DBUserInfo>();
		// The user's own record goes first in the list; users is then overwritten with the other
		// members.
		users = ContactCbbDBHelper.getSingle().getUserInfoById(this, String.valueOf(userInfo.getUserId()));
		if (users != null && users.size() > 0) {
			DBUserInfo info = users.get(0);
			list.add(info);
		}
		users = ContactCbbDBHelper.getSingle().getUserInfoByUserIds(this, idsStr, false);
		if (users != null) {
			list.addAll(users);
		}
		// With only one entry there is nobody else to remove, so the delete-members menu entry and
		// its divider are hidden.
		if(list.size()==1){
			tv_group_delete_person.setVisibility(View.GONE);
			v_delete_person.setVisibility(View.GONE);
		}else{
			tv_group_delete_person.setVisibility(View.VISIBLE);
			v_delete_person.setVisibility(View.VISIBLE);
		}
		adapter = new ContactEditAdapter(ContactEditGroupActivity.this, list,
				userInfo.getUserId(), btn_edit_message_delete);
		lv_persons.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btn_back.getId()) {
			setResult(1);
			finish();
		} else if (v.getId() == btn_opertae.getId()) {
			// The button text acts as state: 操作 toggles the menu, 全选 checks every other member and
			// switches to 取消, and 取消 clears the checks and returns to 全选.
			if (btn_opertae.getText().toString().equals("操作")) {
				popOperater();
			} else if (btn_opertae.getText().toString().equals("全选")) {
				if(users!=null && users.size()>0){
					for (int i = 0; i < users.size(); i++) {
						DBUserInfo dbuser = users.get(i);
						// The user's own id is never checked, so select-all cannot remove the
						// user.
						if(dbuser.getUserId()!=userInfo.getUserId()){
							adapter.addCheck(dbuser.getUserId()+"");
						}
					}
				}
				adapter.notifyDataSetChanged();
				btn_opertae.setText("取消");
			} else if (btn_opertae.getText().toString().equals("取消")) {
				adapter.clearList();
				adapter.notifyDataSetChanged();
				btn_opertae.setText("全选");
			}
		} else if (v.getId() == R.id.tv_group_rename) {
			popupWindow.dismiss();
			ll_operate.setVisibility(View.GONE);
			popState = R.id.tv_group_rename;
			// Request code 1; the returned name is handled in onActivityResult by its branch for
			// results other than RESULT_OK that carry data.
			Intent intent = new Intent(this, AddNewGroupActitiy.class);
			intent.putExtra("from", "edit");
			intent.putExtra("groupname", groupInfo.getGroupName());
			startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.tv_group_add_person) {
			popState = R.id.tv_group_add_person;
			popupWindow.dismiss();
			ll_operate.setVisibility(View.GONE);
			addPerson();
		} else if (v.getId() == R.id.tv_group_delete_person) {
			// Enters selection mode: shows the delete and done bar and puts the adapter in edit
			// mode; nothing is sent until the delete button is confirmed.
			popupWindow.dismiss();
			btn_opertae.setText("全选");
			ll_operate.setVisibility(View.VISIBLE);
			adapter.isEdit(true);
			adapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.tv_group_dismiss) {
			popupWindow.dismiss();
			popState = R.id.tv_group_dismiss;
			confirmation.setPopupMessage("确定要解散该群组吗?");
			confirmation.defaultShow(btn_edit_message_delete);
		} else if (v.getId() == R.id.tv_group_out) {
			// Unlike the other entries, the menu stays open here; the sure handler dismisses it.
			popState = R.id.tv_group_out;
			confirmation.setPopupMessage("确定退出群组?");
			confirmation.defaultShow(btn_edit_message_delete);
		} else if (v.getId() == btn_edit_message_delete.getId()) {
			// Checks are read here so an empty selection shows a toast instead of a confirmation.
			checkedList = adapter.getCheck();
			if (checkedList.size()>0) {
				popState = R.id.btn_edit_message_delete;
				confirmation.setPopupMessage("确定要删除选中的人员吗?");
				confirmation.defaultShow(btn_edit_message_delete);
			} else {
				AlertUtil.showToast(ContactEditGroupActivity.this, "请选择要删除的人员");
			}
		} else if (v.getId() == btn_edit_message_main.getId()) {
			// Leaves selection mode: clears the checks, hides the bar and restores the 操作 label.
			adapter.clearList();
			ll_operate.setVisibility(View.GONE);
			btn_opertae.setText("操作");
			adapter.isEdit(false);
			adapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.button_true) {
			// 确认按钮不做处理
		} else if (v.getId() == R.id.button_cancle) {
			// Cancel resets the rename popup's field and hint only when popState says rename;
			// otherwise it closes the menu and the confirmation.
			if (popState == R.id.tv_group_rename) {
				pop_add_dept.dismiss();
				pop_et_ipcallnum.setHintTextColor(getResources().getColor(
						R.color.android_xzry_text_color_gray_ad));
				pop_et_ipcallnum.setHint("请输入群组名称");
				pop_et_ipcallnum.setText("");
			}else{
				popupWindow.dismiss();
				confirmation.dismiss();
			}
		}
	}

	/**
	 * Handles server responses by method name and status. Status 100 is success; 101 and 102 give
	 * specific failure toasts. Any other status shows the server text with 部门 replaced by 群组.
	 */
	@SuppressWarnings("deprecation")
	public void successCallBack(String method, int status, String data) {
		if (100 == status) {
			if (method.equals(getResources().getString(R.string.updateGroup))) {
				sendBroad();
				// newName was saved by callChengeName; the local record is updated so a later load
				// shows the new name.
				groupInfo.setGroupName(newName);
				title_text.setText(newName);
				ContactCbbDBHelper.getSingle().updateGroupInfo(ContactEditGroupActivity.this, groupInfo, groupInfo.getGroupId());
			} else if (method.equals(getResources().getString(R.string.deleteGroup))) {
				sendBroad();
				deleteDoGroup();
			} else {
				// Any other successful method is a membership change, and data is taken as the new
				// comma-separated member id list.
				if (popState == R.id.tv_group_rename 
						|| popState == R.id.tv_group_add_person
						|| popState == R.id.btn_edit_message_delete) {
					ll_operate.setVisibility(View.GONE);
					// Stored wrapped in parentheses, the shape the initial member string has, so
					// filterSelf and later lookups keep working: data "5,7" becomes "(5,7)".
					groupInfo.setUserIdstr("("+data+")");
					ContactCbbDBHelper.getSingle().updateGroupInfo(ContactEditGroupActivity.this, groupInfo, groupInfo.getGroupId());
					String idsStr = groupInfo.getUserIdstr();
					idsStr = filterSelf(idsStr, userInfo.getUserId() + "");
					idsStr = idsStr.replace("(", "").replace(")", "");
					List<DBUserInfo> list= new LinkedList<DBUserInfo>();
					users = ContactCbbDBHelper.getSingle().getUserInfoById(this, String.valueOf(userInfo.getUserId()));
					if (users != null && users.size() > 0) {
						DBUserInfo info = users.get(0);
						list.add(info);
					}
					users = ContactCbbDBHelper.getSingle().getUserInfoByUserIds(this, idsStr, false);
					if (users != null) {
						list.addAll(users);
					}
					// The list is rebuilt as in initView, own record first; the count here is the
					// list size rather than the split count.
					tv_num.setText("("+ list.size() + "人)");
					adapter.setDate(list);
					if(list.size()==1){
						tv_group_delete_person.setVisibility(View.GONE);
						v_delete_person.setVisibility(View.GONE);
					}else{
						tv_group_delete_person.setVisibility(View.VISIBLE);
						v_delete_person.setVisibility(View.VISIBLE);
					}
					btn_opertae.setText("操作");
					adapter.isEdit(false);
					adapter.notifyDataSetChanged();
					if(popState == R.id.tv_group_add_person){
						AlertUtil.showToast(this, "添加人员成功");
					}else if(popState == R.id.btn_edit_message_delete){
						AlertUtil.showToast(this, "删除群组人员成功");
					}
					sendBroad();
				}else if(popState == R.id.tv_group_out){
					// Leaving is a removal of the user's own id, so its success deletes the local
					// group record and closes the screen.
					sendBroad();
					deleteDoGroup();
					finish();
				}
			}
		} else if (101 == status) {
			if(method.equals(getResources().getString(R.string.deleteGroup))){
				AlertUtil.showToast(this, "群组删除失败");
			}else{
				AlertUtil.showToast(this, data);
			}
		} else if(102 == status){
			if(popState == R.id.btn_edit_message_delete){
				AlertUtil.showToast(this, "删除群组失败");
			}else{
				AlertUtil.showToast(this, data);
			}
		}else {
			AlertUtil.showToast(this, data.replace("部门", "群组"));
		}
	}
	
	/**
	 * Strips the parentheses, drops every piece equal to userId and rewraps the rest. For example,
	 * "(5,7,9)" with "7" gives "(5,9)", and if every piece is dropped it returns "()".
	 */
	private String filterSelf(String idsStr,String userId){
		Log.e("WYK", idsStr + "--" + userId);
		idsStr = idsStr.replace("(", "");
		idsStr = idsStr.replace(")", "");
		Log.e("WYK", idsStr);
		String[] str = idsStr.split(",");
		StringBuilder sb = new StringBuilder();
		for(String id : str){
			Log.e("WYK", id);
			if(!userId.equals(id)){
				sb.append(id).append(",");
			}
		}
		if(sb.length() > 0){
			idsStr = sb.toString().substring(0,sb.length() - 1);
			idsStr = "("+idsStr+")";
		}else{
			idsStr = "()";
		}
		return idsStr;
	}

	/**
	 * Transport failures show the error text with 部门 replaced by 群组.
	 */
	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error.replace("部门", "群组"));
	}

	/*
	 * 删除人员
	 */
	private void deletePerson() {
		// Joins the adapter's checked ids and removes the trailing comma: checks "5" and "9" build
		// "5,9," and send "5,9".
		int companyId = userInfo.getCompanyId();
		int loginUserId = userInfo.getUserId();
		String loginUserName = userInfo.getUserName();
		StringBuilder sb = new StringBuilder();
		checkedList = adapter.getCheck();
		if(checkedList.size()>0){
			for (String userIdstr : checkedList) {
				sb.append(userIdstr);
				sb.append(",");
			}
			String userIds = sb.toString();
			userIds = userIds.substring(0, userIds.length()-1);
			// The group id goes as a string here, while deleteGroup and addOrganizationUsers take
			// the int.
			CallService.deleteOrganizationUsers(ContactEditGroupActivity.this,baseHanlder, companyId, String.valueOf(groupIds),
					userIds, loginUserId, loginUserName);
		}else{
			AlertUtil.showToast(this, "请选择要删除的人员");
		}
	}

	/*
	 * 退出群组
	 */
	private void outGroup() {
		int companyId = userInfo.getCompanyId();
		int loginUserId = userInfo.getUserId();
		String loginUserName = userInfo.getUserName();
		// Leaving reuses the member-removal call with only the user's own id.
		String userIds = String.valueOf(userInfo.getUserId());
		CallService.deleteOrganizationUsers(ContactEditGroupActivity.this,baseHanlder, companyId, String.valueOf(groupIds),
				userIds, loginUserId, loginUserName);
	}

	/*
	 * 删除群组
	 */
	private void deleteGroup() {
		// On success the deleteGroup branch of successCallBack removes the local record.
		CallService.deleteGroup(ContactEditGroupActivity.this,userInfo.getCompanyId(), groupIds, baseHanlder,
				userInfo.getUserId(), userInfo.getUserName());
	}
	
	/**
	 * 从自己数据库删除当前群组
	 */
	private void deleteDoGroup(){
		// popState tells dissolving from leaving for the toast; the local group row is then
		// deleted and the screen closed.
		if(popState == R.id.tv_group_dismiss){
			AlertUtil.showToast(this, "解散群组成功");
		}else{
			AlertUtil.showToast(this, "退出群组成功");
		}
		ContactCbbDBHelper.getSingle().deleteDBGroupInfoById(this, groupIds);
		finish();
	}
	/**
	 * 添加人员
	 */
	private void addPerson() {
		Intent it = new Intent();
		it.putExtra("fromtype", "group");
		StringBuilder sb = new StringBuilder();
		// If users was never filled, only the user's own record is used for the preselected ids.
		if(users == null){
			users = ContactCbbDBHelper.getSingle().getUserInfoById(this, String.valueOf(userInfo.getUserId()));
		}
		for (DBUserInfo info : users) {
			sb.append(info.getUserId()).append(",");
		}
		// Own id is appended last: others 5 and 9 with user 7 give "5,9,7", passed as choiceIds to
		// the picker under request code 0.
		sb.append(userInfo.getUserId());
		it.putExtra("choiceIds", sb.toString());
		it.setClass(ContactEditGroupActivity.this,
				SelectContactsTopActivity.class);
		startActivityForResult(it, 0);
	}

	/**
	 * 重命名群组
	 */
	private void reNameGroup() {
		pop_et_ipcallnum.setHintTextColor(getResources().getColor(
				R.color.android_xzry_text_color_gray_ad));
		pop_add_dept.showAtLocation(btn_opertae, Gravity.CENTER, 0, 0);
	}

	private void callChengeName(String groupName) {
		// The name is held in newName; the title and the local record change only after the server
		// reports success.
		int companyId = userInfo.getCompanyId();
		int loginUserId = userInfo.getUserId();
		String loginUserName = userInfo.getUserName();
		newName = groupName;
		CallService.updateGroup(ContactEditGroupActivity.this, companyId, groupIds, groupName,
				groupInfo.getParentId(), groupInfo.getOrderIndex(), baseHanlder,
				loginUserId, loginUserName);
	}

	/**
	 * 显示或隐藏操作菜单
	 */
	private void popOperater() {
		// Shows the menu under the operations button, or closes it if it is already showing.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(btn_opertae, 3, 0);
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * 修改群组对话框
	 */
	private void createDialog() {
		// Builds the full-screen rename popup; its sure button has no action in onClick, and its
		// cancel is handled there.
		View pop_add_dept_view = LayoutInflater.from(ContactEditGroupActivity.this)
				.inflate(R.layout.activity_contacts_manager_pop, null);
		TextView tv_title = (TextView) pop_add_dept_view
				.findViewById(R.id.tv_title);
		tv_title.setText("修改群组名称");
		pop_et_ipcallnum = (EditText) pop_add_dept_view
				.findViewById(R.id.et_ipcallnum);
		pop_et_ipcallnum.setHint("请输入群组名称");
		Button pop_button_true = (Button) pop_add_dept_view
				.findViewById(R.id.button_true);
		pop_button_true.setOnClickListener(this);
		Button pop_button_cancle = (Button) pop_add_dept_view
				.findViewById(R.id.button_cancle);
		pop_button_cancle.setOnClickListener(this);
		pop_add_dept = makePopupWindow(pop_add_dept_view);
	}

	/**
	 * 构建对话框
	 */
	private PopupWindow makePopupWindow(View v) {
		// Full-screen and focusable so the EditText can take input; SOFT_INPUT_ADJUST_RESIZE
		// resizes it when the keyboard opens, and outside touches do not close it.
		PopupWindow w = new PopupWindow(v, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		w.setAnimationStyle(android.R.style.Animation_Dialog);
		w.setOutsideTouchable(false);
		w.setTouchable(true);
		w.setFocusable(true);
		w.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return w;
	}

	/**
	 * 创建POPUPWINDOW
	 */
	private void createPop() {
		View view = LayoutInflater.from(ContactEditGroupActivity.this).inflate(
				R.layout.android_xzry_contacts_group_edit_pop, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches can dismiss the popup on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		LinearLayout ll_op_main = (LinearLayout) view.findViewById(R.id.ll_op_main);
		TextView tv_group_rename = (TextView) view
				.findViewById(R.id.tv_group_rename);
		TextView tv_group_add_person = (TextView) view
				.findViewById(R.id.tv_group_add_person);
		tv_group_delete_person = (TextView) view
				.findViewById(R.id.tv_group_delete_person);
		v_delete_person = view.findViewById(R.id.v_delete_person);
		TextView tv_group_dismiss = (TextView) view
				.findViewById(R.id.tv_group_dismiss);
		TextView tv_group_out = (TextView) view
				.findViewById(R.id.tv_group_out);
		// Only the group's creator gets rename, add, delete and dissolve, and loses the leave
		// entry. Any other member sees only leave, since the main block is hidden.
		if(userInfo.getUserId() == groupInfo.getCreateUserId()){
			Log.i("mgk","userId="+userInfo.getUserId()+"|||cid="+groupInfo.getCreateUserId());
			tv_group_rename.setOnClickListener(this);
			tv_group_add_person.setOnClickListener(this);
			tv_group_delete_person.setOnClickListener(this);
			tv_group_dismiss.setOnClickListener(this);
			tv_group_out.setVisibility(View.GONE);
		}else{
			ll_op_main.setVisibility(View.GONE);
			tv_group_out.setOnClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK with a userlist extra comes from the contact picker; the TypeToken lets Gson
		// produce a list of DBUserInfo objects from the JSON.
		if (resultCode==Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle.containsKey("userlist")) {
					String sSelectData = bundle.getString("userlist");

					Type type = new TypeToken<List<DBUserInfo>>() {
					}.getType();

					List<DBUserInfo> tempList = gson.fromJson(sSelectData, type);
					StringBuffer sb = new StringBuffer();
					// Joins ids with no trailing comma: selected 3 and 4 give "3,4".
					for (int i = 0; i < tempList.size(); i++) {
						if (i < tempList.size() - 1)
							sb.append(tempList.get(i).getUserId() + ",");
						else
							sb.append(tempList.get(i).getUserId());
					}
					int companyId = userInfo.getCompanyId();
					int loginUserId = userInfo.getUserId();
					String loginUserName = userInfo.getUserName();
					CallService.addOrganizationUsers(ContactEditGroupActivity.this,baseHanlder, companyId, groupIds,
							sb.toString(), loginUserId, loginUserName,userType);
				}
			}
		}else if(data != null){
			// Any other result code carrying data is taken as the rename screen's reply with the
			// "groupname" extra.
			String groupname = data.getStringExtra("groupname");
			callChengeName(groupname);
		}
	}
	
	private void sendBroad() {
		Intent intent = new Intent();
		// The action comes from a string resource, so receivers registered for that action can
		// reload group data.
		intent.setAction(this.getResources().getString(R.string.upgroupbroadcast));
		sendBroadcast(intent);
	}
}
