/*
 * Manages the current user's groups of unit type 5: it lists them from the local contact database,
 * creates new ones and deletes or leaves existing ones. A new group's name comes either from the
 * in-activity popup or from the result of AddNewGroupActitiy. Its details go into the shared
 * dbGroupInfo, and doServerAddDept sends the request. When successCallBack receives the returned
 * id, the group is stored locally and ContactEditGroupActivity is opened. Deleting or leaving
 * records the group id in groups, sends the server call after a confirmation dialog, and on reply
 * removes the local row and reloads the list. isCalling stays true while an add request is
 * pending, which keeps the empty-list placeholder hidden.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.activity.ContactEditGroupActivity;
import cn.com.pellaro.zqcy.contactsmanager.adapter.QunZuManagerAdapter;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.List;

/**
 * 
 * @ClassName: QunZuManagerActivity
 * @Description: 群组管理
 */
public class QunZuManagerActivity extends BaseActivity implements
		View.OnClickListener {
	/** 返回按钮 **/
	private LinearLayout btn_back;
	private ListView lv_groups;
	private QunZuManagerAdapter adapter;
	/** 待删除或退出的群组ID **/
	private int groups = 0;
	/** 群组类型 **/
	private int type = 5;
	private List<DBGroupInfo> list;
	private ImageView btn_add;
	private CbbUserInfo userInfo;
	/** 无记录展示 **/
	private LinearLayout tv_no_record;
	/** 待添加的群组 **/
	private DBGroupInfo dbGroupInfo = new DBGroupInfo();

	/**
	 * True from doServerAddDept until either callback runs. onResume reads it so it does not show
	 * the placeholder while a create is pending.
	 */
	private boolean isCalling = false;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			Intent intent = new Intent(this, AddNewGroupActitiy.class);
			this.startActivityForResult(intent, 0);
		} else if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.button_true) {
			// A name that is empty or only spaces keeps the popup open and shows a red hint
			// instead.
			String deptName = pop_et_ipcallnum.getText().toString();
			if (deptName == null || "".equals(deptName.trim())) {
				pop_et_ipcallnum.setText("");
				pop_et_ipcallnum
						.setHintTextColor(getResources().getColor(
								R.color.android_xzry_text_color_red));
				pop_et_ipcallnum.setHint("群组名称不能为空");
			} else {
				pop_et_ipcallnum
						.setHintTextColor(getResources()
								.getColor(
										R.color.android_xzry_text_color_gray_ad));
				pop_et_ipcallnum.setHint("请输入群组名称");
				pop_et_ipcallnum.setText("");
				dbGroupInfo.setGroupName(deptName);
				dbGroupInfo.setParentId(0);
				dbGroupInfo.setCreateUserId(userInfo.getUserId());
				// The creator id is wrapped in parentheses, so user id 7 is stored as "(7)".
				dbGroupInfo.setUserIdstr("(" + userInfo.getUserId() + ")");
				dbGroupInfo.setUnitType(type);
				pop_et_ipcallnum.setText("");
				// The server request is sent first and the local insert waits for the returned id.
				// The popup is then dismissed without waiting for the reply.
				doServerAddDept();
				pop_add_dept.dismiss();
			}
		} else if (v.getId() == R.id.button_cancle) {
			pop_et_ipcallnum
					.setHintTextColor(getResources().getColor(
							R.color.android_xzry_text_color_gray_ad));
			pop_et_ipcallnum.setHint("请输入群组名称");
			pop_et_ipcallnum.setText("");
			pop_add_dept.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.android_xzry_contacts_group_manage_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		// Reads the signed-in user from preferences; its id, company id and name are sent with
		// every server call.
		userInfo = PreferencesUtil.getPreferenceModel(this, "cbb_mobileUser",
				CbbUserInfo.class);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_add = (ImageView) findViewById(R.id.btn_add);
		lv_groups = (ListView) findViewById(R.id.lv_groups);
		tv_no_record = (LinearLayout) findViewById(R.id.tv_no_record);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pop_add_dept_view = inflater.inflate(
				R.layout.activity_contacts_manager_pop, null);
		pop_tv_title = (TextView) pop_add_dept_view
				.findViewById(R.id.tv_title);
		pop_tv_title.setText("添加群组");
		pop_et_ipcallnum = (EditText) pop_add_dept_view
				.findViewById(R.id.et_ipcallnum);
		pop_et_ipcallnum.setHint("请输入群组名称");
		pop_button_true = (Button) pop_add_dept_view
				.findViewById(R.id.button_true);
		pop_button_cancle = (Button) pop_add_dept_view
				.findViewById(R.id.button_cancle);
		pop_add_dept = makePopupWindow(pop_add_dept_view);

		// The first load only fills the adapter. List and placeholder visibility are set later by
		// onResume and initData.
		list = ContactCbbDBHelper.getSingle().getAllGroupInfo(this,
				type + "");

		adapter = new QunZuManagerAdapter(QunZuManagerActivity.this, list);
		lv_groups.setAdapter(adapter);
		btn_add.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		pop_button_true.setOnClickListener(this);
		pop_button_cancle.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The adapter check skips the reload if initControl has not built the list yet.
		if (adapter != null) {
			list = ContactCbbDBHelper
					.getSingle()
					.getAllGroupInfo(this, type + "");
			if (list.size() > 0) {
				lv_groups.setVisibility(View.VISIBLE);
				tv_no_record.setVisibility(View.GONE);
			} else {
				lv_groups.setVisibility(View.GONE);
				// While a create request is pending, an empty list hides the ListView but the
				// placeholder is not shown.
				if (!isCalling) {
					tv_no_record.setVisibility(View.VISIBLE);
				}
			}
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/** 添加群组 **/
	private View pop_add_dept_view;
	/** 添加群组 **/
	private PopupWindow pop_add_dept;
	/** 添加群组标题 **/
	private TextView pop_tv_title;
	/** 添加群组 名称输入框 **/
	private EditText pop_et_ipcallnum;
	/** 添加群组 确定 **/
	private Button pop_button_true;
	/** 添加群组 取消 **/
	private Button pop_button_cancle;
	private LayoutInflater inflater;

	private PopupWindow makePopupWindow(View view) {
		// Fills the screen and is focusable (third argument true), so the name field can take
		// keyboard input.
		PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setOutsideTouchable(false);
		// The popup layout is resized above the soft keyboard, so the buttons stay reachable.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return window;
	}

	@Override
	public void successCallBack(String tag, int obj, String resultData) {
		// Cleared before the branch, so every reply code ends the pending state.
		isCalling = false;
		switch (obj) {
		case 100:
			if (tag.equals(getResources().getString(R.string.addGroup))) {
				sendBroad();
				AlertUtil.showToast(this, "群组添加成功");
				isCalling = false;
				try {
					// Removes CR LF pairs so the reply parses as the new id, e.g. "42\r\n" becomes
					// 42. If parsing still fails, the group is not stored locally and the edit
					// screen does not open, although the broadcast and toast have already gone
					// out.
					String resultOri = resultData.replaceAll("\\r\\n", "");
					dbGroupInfo.setGroupId(Integer.parseInt(resultOri));
					doDbAddDept();
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
			} else if (tag
					.equals(getResources().getString(R.string.deleteGroup))) {
				// Deleting and leaving share the same local cleanup. Both remove the row whose id
				// is in groups.
				sendBroad();
				AlertUtil.showToast(this, "群组删除成功");
				try {
					doDbDeleteDept();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (tag
					.equals(getResources()
							.getString(
									R.string.cbb_contact_manager_deleteOrganizationUsers))) {
				sendBroad();
				AlertUtil.showToast(this, "退出群组成功");
				try {
					doDbDeleteDept();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		case 101:
			if (tag.equals(getResources().getString(R.string.addGroup))) {
				// For this code the server text is shown after its word "部门" is replaced by "群组".
				AlertUtil.showToast(this, resultData.replace("部门", "群组"));
			} else if (tag.equals(getResources().getString(R.string.deleteGroup))) {
				AlertUtil.showToast(this, "群组删除失败");
			} else if (tag
					.equals(getResources()
							.getString(
									R.string.cbb_contact_manager_deleteOrganizationUsers))) {
				AlertUtil.showToast(this, "退出群组失败");
			}
			break;
		default:
			AlertUtil.showToast(this, resultData.trim());
			break;
		}
	}

	@Override
	public void failCallBack(String tag, String resultData) {
		// Only clears the flag and shows the message. The placeholder hidden by doServerAddDept
		// stays hidden.
		isCalling = false;
		AlertUtil.showToast(this, resultData.trim());
	}

	@Override
	protected void onHandleMessage(Message msg) {
		// Every message, whatever its content, reloads the list from the database.
		initData();
	}

	/**
	 * 刷新群组列表
	 */
	private void initData() {
		// Unlike onResume, this shows the placeholder for an empty list whether or not a create is
		// pending.
		list = ContactCbbDBHelper.getSingle()
				.getAllGroupInfo(this, "" + type);
		if (list.size() > 0) {
			lv_groups.setVisibility(View.VISIBLE);
			tv_no_record.setVisibility(View.GONE);
		} else {
			lv_groups.setVisibility(View.GONE);
			tv_no_record.setVisibility(View.VISIBLE);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();

	}

	/**
	 * 添加群组到本地库并打开群组编辑
	 */
	private void doDbAddDept() {
		// dbGroupInfo already holds the server id here, and the edit screen receives that same id
		// as "groupIds".
		ContactCbbDBHelper.getSingle().addDBGroupInfo(this, dbGroupInfo);
		Intent intent = new Intent(this, ContactEditGroupActivity.class);
		intent.putExtra("groupIds",
				dbGroupInfo.getGroupId());
		startActivity(intent);
	}

	/**
	 * 向服务器添加群组
	 */
	private void doServerAddDept() {
		// The placeholder is hidden for the whole request, so a first group can be created from an
		// empty screen without the placeholder showing.
		tv_no_record.setVisibility(View.GONE);
		isCalling = true;
		int companyId = userInfo.getCompanyId();
		String name = dbGroupInfo.getGroupName();
		int parendId = dbGroupInfo.getParentId();
		// The order index is sent exactly as dbGroupInfo holds it, since neither add path sets it.
		int sortId = dbGroupInfo.getOrderIndex();
		CallService.addGroup(QunZuManagerActivity.this, companyId,
				name, parendId, sortId, type, baseHanlder,
				userInfo.getUserId(), userInfo.getUserName());
	}

	/**
	 * 从本地库删除群组
	 */
	private void doDbDeleteDept() {
		ContactCbbDBHelper.getSingle().deleteDBGroupInfoById(this, groups);
		// Sends message 0 to uiHandler after the row is removed.
		uiHandler.sendEmptyMessage(0);
	}

	/**
	 * 删除或退出群组
	 */
	public void deleteGroup(int groupId, int type) {
		// The type parameter hides the field of the same name: here 1 means delete and 2 means
		// leave, and any other value only stores the id.
		this.groups = groupId;
		// 删除群组
		if (type == 1) {
			AlertUtil.showDialog(QunZuManagerActivity.this, "提示", "确认删除?",
					"删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CallService.deleteGroup(
									QunZuManagerActivity.this,
									userInfo.getCompanyId(), groups,
									baseHanlder, userInfo.getUserId(),
									userInfo.getUserName());
						}
					}, "取消", null);
		} else if (type == 2) {
			// 退出指定群组
			AlertUtil.showDialog(QunZuManagerActivity.this, "提示", "确认退出该群组?",
					"确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Leaving removes only the current user, whose id is sent as a string,
							// from the group.
							CallService.deleteOrganizationUsers(
									QunZuManagerActivity.this, baseHanlder,
									userInfo.getCompanyId(), groups + "",
									userInfo.getUserId() + "",
									userInfo.getUserId(),
									userInfo.getUserName());
						}
					}, "取消", null);

		}
	}

	/** 发送广播 **/
	private void sendBroad() {
		Intent intent = new Intent();
		// The broadcast action comes from a string resource and is sent after every successful
		// add, delete or leave.
		intent.setAction(getResources().getString(R.string.upgroupbroadcast));
		sendBroadcast(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is the value of RESULT_CANCELED. Only a result that also carries an Intent
		// is used, so a return with no data adds nothing, and requestCode is not checked.
		if (resultCode == 0 && data != null) {
			String groupName = data.getStringExtra("groupname");
			// The name from the "groupname" extra goes through the same fill and server request as
			// the popup path, but without the blank-name check.
			dbGroupInfo.setGroupName(groupName);
			dbGroupInfo.setParentId(0);
			dbGroupInfo.setCreateUserId(userInfo.getUserId());
			dbGroupInfo.setUserIdstr("(" + userInfo.getUserId() + ")");
			dbGroupInfo.setUnitType(type);
			doServerAddDept();
		}
	}
}
