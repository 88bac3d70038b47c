/*
 * Lets the user add a new person to a department or edit an existing one, and sends the result to
 * the server before updating the local contacts database. The intent extra "type" picks the mode:
 * 0 adds, 1 edits the person held in ContactsTopManagerActivity.selectUser. The form is filled in
 * initControl, and addPerson checks the fields and builds a DBUserInfo called dquser. addPerson
 * then serializes dquser with an extra mobileShowState key and calls CallService. The reply comes
 * back through successCallBack or failCallBack, which read the same dquser and type fields. On
 * success the activity writes the change locally, sends a refresh broadcast and closes.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.listener.EditTextColorChangeListener;
import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;
import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AddContactsPersonActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private CbbUserInfo userInfo;

	// 组织id
	private int groupId = -1;
	private EditText et_name;
	private EditText et_job;
	private EditText et_phone;
	private EditText et_userOffPhone;
	private EditText et_email;
	private TextView tv_title,tv_groupName;
	private TextView tv_sex_select;
	private ImageView iv_contacts_manager_icon;
	/**
	 * Gender code written to the record: 1 is male and 0 is female. The avatar and the gender
	 * label are always changed together with this value.
	 */
	private int sex = 1;
	private RadioGroup rg_group;
	/**
	 * Visibility flag sent both as userState and as mobileShowState. It changes only in
	 * onCheckedChanged, so a radio button must actually be checked for an edited person's stored
	 * state to reach it.
	 */
	private int isPrivate = 0;
	private Gson gson;
	private EditText et_userAno;
	private String photo;
	/**
	 * Record built by addPerson and read again by successCallBack. The server reply itself carries
	 * only a status code and, on add, the new id.
	 */
	private DBUserInfo dquser;
	/**
	 * The gender dialog currently showing. It is kept so the tv_yes/tv_no clicks in onClick can
	 * dismiss it.
	 */
	private Dialog dlg;
	/**
	 * 0 means add mode and 1 means edit mode. It decides the title, how the form is filled, which
	 * service call is made and which toast text is shown.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_contacts_manage_person_add);
		super.onCreate(savedInstanceState);

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void initControl() {
		gson = new Gson();

		// 当前用户的基本信息
		userInfo = PreferencesUtil.getPreferenceModel(
				AddContactsPersonActivity.this, "cbb_mobileUser",
				CbbUserInfo.class);

		// A missing "type" extra defaults to 0, so the screen opens in add mode unless the caller
		// asks for editing.
		type = this.getIntent().getIntExtra("type", 0);

		et_name = (EditText) findViewById(R.id.et_name);
		et_name.setOnFocusChangeListener(new EditTextColorChangeListener(this));
		tv_groupName = (TextView) findViewById(R.id.tv_groupName);
		et_job = (EditText) findViewById(R.id.et_job);
		et_job.setOnFocusChangeListener(new EditTextColorChangeListener(this));
		tv_sex_select = (TextView) findViewById(R.id.tv_sex_select);
		et_userAno = (EditText) findViewById(R.id.et_userAno);
		et_userAno.setOnFocusChangeListener(new EditTextColorChangeListener(this));
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setOnFocusChangeListener(new EditTextColorChangeListener(this));
		et_userOffPhone = (EditText) findViewById(R.id.et_userOffPhone);
		et_userOffPhone.setOnFocusChangeListener(new EditTextColorChangeListener(this));
		et_email = (EditText) findViewById(R.id.et_email);
		et_email.setOnFocusChangeListener(new EditTextColorChangeListener(this));
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_groupName.setOnClickListener(this);
		tv_sex_select.setOnClickListener(this);
		iv_contacts_manager_icon = (ImageView) findViewById(R.id.iv_contacts_manager_icon);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		rg_group.setOnCheckedChangeListener(this);

		if (type == 1) {
			tv_title.setText("编辑人员");
			// If selectUser is null, the form stays empty and groupId keeps its initial -1, so
			// saving stops at the department check.
			if (ContactsTopManagerActivity.selectUser != null) {
				et_name.setText(ContactsTopManagerActivity.selectUser
						.getUserName());
				et_name.setSelection(ContactsTopManagerActivity.selectUser
						.getUserName().length());
				// The department name is looked up in the local database by id; if no group
				// matches, the label keeps its layout text while groupId is still set.
				groupId = ContactsTopManagerActivity.selectUser.getGroupId();
				if (ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(
						this, groupId) != null) {
					tv_groupName.setText(ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(
							this, groupId).getGroupName());
				}

				sex = ContactsTopManagerActivity.selectUser.getSex();
				Log.i("mgk", "入口：性别：" + sex);
				if (sex == 0) {
					iv_contacts_manager_icon
							.setImageDrawable(getResources()
									.getDrawable(R.drawable.base_head_icon_woman));
					tv_sex_select.setText("女");
				} else {
					iv_contacts_manager_icon
							.setImageDrawable(getResources()
									.getDrawable(R.drawable.base_head_icon_man));
					tv_sex_select.setText("男");
				}
				if (ContactsTopManagerActivity.selectUser.getJob() != null)
				et_job.setText(ContactsTopManagerActivity.selectUser.getJob());
				et_userAno.setText(ContactsTopManagerActivity.selectUser.getTitle());
				et_phone.setText(ContactsTopManagerActivity.selectUser
						.getPhone());
				et_userOffPhone
						.setText(ContactsTopManagerActivity.selectUser
								.getTelephone());
				et_email.setText(ContactsTopManagerActivity.selectUser
						.getEmail());
				int userState = ContactsTopManagerActivity.selectUser.getUserState();
				Log.i("mgk", "入口：隐藏：" + userState);
				// Checking a child here fires onCheckedChanged, which is how the stored userState
				// is carried into isPrivate, provided children 0 and 1 carry the rb_public and
				// rb_private ids.
				if (userState == 0) {
					((RadioButton) rg_group.getChildAt(0)).setChecked(true);
				} else {
					((RadioButton) rg_group.getChildAt(1)).setChecked(true);
				}
			}
		} else {
			// Without a "groupId" extra this is 0 rather than -1, so the "please choose a
			// department" check in addPerson does not stop the save.
			groupId = this.getIntent().getIntExtra("groupId", 0);
			if (ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(
					this, groupId) != null) {
				tv_groupName.setText(ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(
						this, groupId).getGroupName());
			}
		}

	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Server status codes: 100 is saved, 101 is a duplicate mobile number and 102 is any other
		// rejection. Any other code is ignored and the screen stays open.
		switch (status) {

		// 保存成功
		case 100:
			if (type == 0) {
				AlertUtil.showToast(AddContactsPersonActivity.this, "人员添加成功");
				
				try {
					// On add, the reply body is the new user's id as text, for example " 57 "
					// becomes 57. If it does not parse, the error is logged and no local row is
					// written, but the toast, broadcast and finish still happen.
					dquser.setUserId(Integer.parseInt(data.trim()));
					List<DBUserInfo> userInfo = ContactCbbDBHelper.getSingle().getUserInfoById(
							this, dquser.getUserId()+"");
					// The insert is skipped when a local row with this id already exists, so the
					// same id is never stored twice.
					if (userInfo.size() == 0) {
						ContactCbbDBHelper.getSingle().addDBuserInfo(
								AddContactsPersonActivity.this, dquser);
					}
				} catch (Exception e) {
					Log.e("mgk", "返回数据错误："+data+"||"+e.getMessage());
				}
				
			} else {
				AlertUtil.showToast(AddContactsPersonActivity.this, "人员修改成功");
				
				Log.i("mgk", "修改成功：性别："+dquser.getSex()+"||隐藏："+dquser.getUserState());
				if (ContactsTopManagerActivity.selectUser != null) {
					// The edited values are copied back into the shared selectUser only now, so a
					// failed save leaves the list's copy unchanged.
					applyEdits(ContactsTopManagerActivity.selectUser, dquser);
				}
				// Only local rows with userType 1 and this userId are updated. userId comes from
				// the copy of selectUser, because the form never changes it.
				ContactCbbDBHelper.getSingle().updateUserInfo(this, dquser,
						" userType=1 and userId=" + dquser.getUserId());
			}
			// Tells other screens listening for this action that the contact data changed.
			sendBroad();
			finish();
			break;


		// The form stays open so the user can correct the mobile number and save again.
		case 101:
			if (type == 0) {
				AlertUtil.showToast(AddContactsPersonActivity.this,
						"人员添加失败，手机号码重复");
			} else {
				AlertUtil.showToast(AddContactsPersonActivity.this,
						"人员修改失败，手机号码重复");
			}
			break;

		// 保存失败
		case 102:
			if (type == 0) {
				AlertUtil.showToast(AddContactsPersonActivity.this, "人员添加失败");
			} else {
				AlertUtil.showToast(AddContactsPersonActivity.this, "人员修改失败");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		if (type == 0) {
			AlertUtil.showToast(AddContactsPersonActivity.this, "人员添加失败");
		} else {
			AlertUtil.showToast(AddContactsPersonActivity.this, "人员修改失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_groupName) {
			Intent intent = new Intent(AddContactsPersonActivity.this,
					ZuZhiManagerActivity.class);
			intent.putExtra("isSelectDept", true);
			startActivityForResult(intent, 0);
		} else if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.btn_save) {
			addPerson();
		} else if (v.getId() == R.id.tv_sex_select) {
			initdialog();
		} else if (v.getId() == R.id.tv_yes) {
			sex = 1;
			tv_sex_select.setText("男");
			iv_contacts_manager_icon
					.setImageDrawable(getResources().getDrawable(
							R.drawable.base_head_icon_man));
			dlg.dismiss();
		} else if (v.getId() == R.id.tv_no) {
			sex = 0;
			iv_contacts_manager_icon
					.setImageDrawable(getResources().getDrawable(
							R.drawable.base_head_icon_woman));
			tv_sex_select.setText("女");
			dlg.dismiss();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_public) {
			isPrivate = 0;
			Log.i("mgk", "事件：隐藏：" + isPrivate);
		} else if (checkedId == R.id.rb_private) {
			isPrivate = 1;
			Log.i("mgk", "事件：隐藏：" + isPrivate);
		}
	}

	private void addPerson() {
		// dquser is replaced on every tap, even when validation fails, so a reply can only ever
		// see the record from the latest attempt.
		dquser = new DBUserInfo();
		String name = et_name.getText().toString();
		String job = et_job.getText().toString();
		String userAno = et_userAno.getText().toString();
		String phone = et_phone.getText().toString();
		String userOffPhone = et_userOffPhone.getText().toString();
		String email = et_email.getText().toString();

		// 用户姓名不能为空
		if (name == null || name.trim().equals("")
				|| name.trim().length() <= 0) {
			AlertUtil.showToast(AddContactsPersonActivity.this, "请填写姓名");
		} else if (groupId == -1) {
			AlertUtil.showToast(AddContactsPersonActivity.this, "请选择部门");
		} else if (!ZhengzeValidate.isMobile(phone)) {
			AlertUtil.showToast(AddContactsPersonActivity.this, "请输入正确的手机号码");
		} else if (userOffPhone != null && !userOffPhone.equals("")
				&& !ZhengzeValidate.isPhone(userOffPhone)) {
			AlertUtil.showToast(AddContactsPersonActivity.this, "请输入正确的电话号码");
		} else if (email != null && !email.equals("")
				&& !ZhengzeValidate.isEmail(email)) {
			AlertUtil.showToast(AddContactsPersonActivity.this, "请输入正确的邮箱");
		} else {

			// 添加联系人
			if (type == 0) {
				dquser = new DBUserInfo();
				dquser.setGroupId(groupId);
				dquser.setUserName(name);
				dquser.setEmail(email);
				dquser.setSex(sex);
				dquser.setPhone(phone);
				dquser.setJob(job);
				// Only new people get an empty vgroup; an edit keeps the value copied from
				// selectUser.
				dquser.setVgroup("");
				dquser.setTitle(userAno);
				dquser.setTelephone(userOffPhone);
				dquser.setUserState(isPrivate);
				
				// 在JSON末尾追加 mobileShowState 字段
				String json = gson.toJson(dquser);
				// The closing brace is cut off and the extra field is added, e.g.
				// {"userName":"Li"} becomes {"userName":"Li","mobileShowState":1}. The name has
				// passed validation, so the object always has at least one field before the added
				// comma.
				json = json.substring(0, json.length() - 1);
				json += ",\"mobileShowState\":"+isPrivate+"}";

				CallService.addUsersInfo(AddContactsPersonActivity.this,
						baseHanlder, userInfo.getCompanyId(),
						userInfo.getUserId(), userInfo.getUserName(),
						json);
			} else {// 修改联系人
				// A copy of the shared selectUser object is edited, and the new values are copied
				// back to selectUser only when the server reports success.
				dquser = gson.fromJson(gson.toJson(ContactsTopManagerActivity.selectUser),
						DBUserInfo.class);
				// Only the fields shown on the form are overwritten. Every other field of the
				// round-tripped copy keeps selectUser's value.
				dquser.setGroupId(groupId);
				dquser.setUserName(name);
				dquser.setEmail(email);
				dquser.setSex(sex);
				dquser.setPhone(phone);
				dquser.setJob(job);
				dquser.setTitle(userAno);
				dquser.setTelephone(userOffPhone);
				dquser.setUserState(isPrivate);
				String json = gson.toJson(dquser);
				json = json.substring(0, json.length() - 1);
				json += ",\"mobileShowState\":"+isPrivate+"}";
				
				CallService.updateUsersInfo(AddContactsPersonActivity.this,
						baseHanlder, userInfo.getCompanyId(),
						userInfo.getUserId(), userInfo.getUserName(),
						json );
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle budle = data.getExtras();
			switch (requestCode) {
			// 选择组织部门
			case 0:
				// Request 0 is the department picker opened from tv_groupName. The result code is
				// not checked, so any reply with extras is applied.
				if (budle.containsKey("name")) {
					tv_groupName.setText(data.getStringExtra("name"));
				}
				if (budle.containsKey("value")) {
					// The picker returns the id as a string; text that is not a number makes
					// Integer.parseInt throw NumberFormatException.
					groupId = Integer.parseInt(data.getStringExtra("value"));
				}
				break;
			}
		}
	}

	/**
	 * Copies the nine form-editable fields from source onto target and leaves every other field of
	 * target untouched, matching the fields addPerson sets in edit mode.
	 */
	private void applyEdits(DBUserInfo target, DBUserInfo source) {
		target.setGroupId(source.getGroupId());
		target.setUserName(source.getUserName());
		target.setEmail(source.getEmail());
		target.setSex(source.getSex());
		target.setPhone(source.getPhone());
		target.setJob(source.getJob());
		target.setTitle(source.getTitle());
		target.setTelephone(source.getTelephone());
		target.setUserState(source.getUserState());
	}

	/**
	 * The action name comes from the string resource upgroupbroadcast, so receivers must register
	 * the same resource value.
	 */
	private void sendBroad() {
		Intent intent = new Intent();

		intent.setAction(this.getResources().getString(
				R.string.upgroupbroadcast));
		sendBroadcast(intent);
	}

	private void initdialog() {
		View dialogview;
		dialogview = getLayoutInflater().inflate(
				R.layout.pop_dialog_selet, null);
		((TextView) dialogview.findViewById(R.id.tv_title)).setText("性别");
		((TextView) dialogview.findViewById(R.id.tv_yes)).setText("男");
		((TextView) dialogview.findViewById(R.id.tv_no)).setText("女");
		((TextView) dialogview.findViewById(R.id.tv_yes))
				.setOnClickListener(AddContactsPersonActivity.this);
		((TextView) dialogview.findViewById(R.id.tv_no))
				.setOnClickListener(AddContactsPersonActivity.this);
		((LinearLayout) dialogview.findViewById(R.id.ll_cancle))
				.setVisibility(View.GONE);

		// A new dialog is built on every tap and stored in dlg. The cancel row is hidden, so the
		// dialog offers only the two gender choices.
		dlg = new Dialog(AddContactsPersonActivity.this,
				R.style.dialog_style);
		dlg.setContentView(dialogview);
		DialogSetAnimUtil dg = new DialogSetAnimUtil();
		dg.setDialogStyle(dlg);
		dlg.show();
	}
}
