/*
 * Screen showing one group's members and its management actions, with the group chosen by the
 * groupId extra. Loading is a chain of two service replies. The getGroupInfoById reply stores the
 * group, builds the operations popup and requests the members for the group's user id string. The
 * member reply then creates the adapter and fills in the title and count. Changes are sent to
 * ContactService. The add, remove and rename replies reload the group and broadcast
 * FINISH_REFRESH_BASIC_DATA, while the dissolve reply closes the screen and broadcasts it. Adding
 * and renaming go through child screens whose results arrive in onActivityResult.
 */
package cn.com.pellaro.contact.groupmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.constant.Constant;
import cn.com.pellaro.contact.groupmanager.adapter.ContactEditAdapter;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.contact.service.ContactService;

import com.pellaro.base.util.AlertUtil;

import java.util.List;

/**
 * @类 描述: 群组编辑删除
 */
public class ContactGroupManagerEditActivity extends Activity implements View.OnClickListener, BaseInterface {
    private TextView btn_opertae;
    private ListView lv_persons;
    private LinearLayout ll_operate;
    private Button btn_edit_message_delete;
    private TextView title_text;
    private TextView tv_num;

    private ContactEditAdapter adapter;

    private PopupWindow popupWindow;

    private DBGroupInfo groupInfo;

    /**
     * Members from the latest getUserListByUserIds reply, handed to a new adapter each time.
     */
    private List<DBUserInfo> userInfo;

    private CbbUserInfo localUserInfo;

    /**
     * Group id from the intent, or 0 if the extra is missing.
     */
    private int groupId;

    /**
     * Confirmation dialog shown before dissolving; only its confirm action calls groupDissmiss.
     */
    private DialogConfirmView dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_xzry_contacts_group_edits_activity);
        initView();
        localUserInfo = ContactApplication.getContactImpleObject(this).getLoginUser();
        groupId = getIntent().getIntExtra("groupId", 0);
        // localUserInfo is set before this request because the reply handler reads it to load
        // members and build the popup.
        ContactService.getGroupInfoById(this, groupId, this);
    }

    private void initView() {
        LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_opertae = (TextView) findViewById(R.id.btn_opertae);
        lv_persons = (ListView) findViewById(R.id.lv_persons);
        ll_operate = (LinearLayout) findViewById(R.id.ll_operate);
        btn_edit_message_delete = (Button) findViewById(R.id.btn_edit_message_delete);
        Button btn_edit_message_main = (Button) findViewById(R.id.btn_edit_message_main);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_num = (TextView) findViewById(R.id.tv_num);

        btn_back.setOnClickListener(this);
        btn_opertae.setOnClickListener(this);
        btn_edit_message_main.setOnClickListener(this);
        btn_edit_message_delete.setOnClickListener(this);

        // 解散群组
        dialog = new DialogConfirmView(ContactGroupManagerEditActivity.this, "", "确认要解散本群组吗？", true,
                new DialogConfirmView.OnConfirmListener() {

                    @Override
                    public void OnConfirm() {
                        groupDissmiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {// 返回
            finish();
        } else if (v.getId() == R.id.btn_opertae) {
            popOperater();
        } else if (v.getId() == R.id.btn_edit_message_main) {
            // Turns off edit mode in the adapter and swaps the bottom bar back for the operate
            // button.
            adapter.isEdit(false);
            adapter.notifyDataSetChanged();
            ll_operate.setVisibility(View.GONE);
            btn_opertae.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_group_rename) {
            rename();
        } else if (v.getId() == R.id.tv_group_add_person) {
            addPerson();
        } else if (v.getId() == R.id.tv_group_delete_person) {
            // Enters delete mode; the removal itself starts from btn_edit_message_delete.
            adapter.isEdit(true);
            btn_opertae.setVisibility(View.INVISIBLE);
            ll_operate.setVisibility(View.VISIBLE);
            popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_group_dismiss) { // 解散群组
            popupWindow.dismiss();
            dialog.show();
        } else if (v.getId() == R.id.tv_group_out) { // 退出群组
            groupOut();
        } else if (v.getId() == R.id.btn_edit_message_delete) {
            deletePerson();
        }
    }

    /**
     * 删除用户
     */
    private void deletePerson() {
        // Needs the adapter from a finished member load, since the adapter is passed to the
        // service.
        ContactService.getInstance().deletePerson(this, localUserInfo, adapter, groupId, this);
    }

    /**
     * 退出群组
     */
    private void groupOut() {
        ContactService.getInstance().outGroup(this, localUserInfo, groupId, this);
    }

    /**
     * 解散群组   
     */
    private void groupDissmiss() {
        ContactService.getInstance().deleteGroup(this, localUserInfo, groupId, this);

    }

    /**
     * 增加群成员
     */
    private void addPerson() {
        Intent intent = new Intent(ContactGroupManagerEditActivity.this, SelectContactsTopActivity.class);
        // The selection screen reads fromtype "group" and showType 101; its result comes back
        // under the userlist key.
        intent.putExtra("fromtype", "group");
        intent.putExtra("showType", 101);
        intent.putExtra("isShowHidden", false);
        startActivityForResult(intent, 0);
        popupWindow.dismiss();
    }

    /**
     * 重命名
     */
    private void rename() {
        popupWindow.dismiss();
        Intent intent = new Intent(ContactGroupManagerEditActivity.this, ContactGroupManagerAddActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("groupName", groupInfo.getGroupName());
        // Uses request code 1, but onActivityResult ignores request codes and tells the cases
        // apart by the returned extras.
        startActivityForResult(intent, 1);
    }

    /**
     * 操作弹出框
     */
    private void popOperater() {
        // This does nothing until createPop has run, which happens only after group info has loaded.
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            // Shown below the operate button, shifted 3 pixels to the right.
            popupWindow.showAsDropDown(btn_opertae, 3, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 弹出框
     */
    private void createPop() {
        // Runs on every group reload, replacing the previous popup and its listeners.
        View view = LayoutInflater.from(this).inflate(R.layout.android_xzry_contact_group_edit_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is given a background drawable as well as being set outside-touchable and
        // focusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        LinearLayout ll_op_main = (LinearLayout) view.findViewById(R.id.ll_op_main);
        TextView tv_group_rename = (TextView) view.findViewById(R.id.tv_group_rename);
        TextView tv_group_add_person = (TextView) view.findViewById(R.id.tv_group_add_person);
        TextView tv_group_delete_person = (TextView) view.findViewById(R.id.tv_group_delete_person);
        TextView tv_group_dismiss = (TextView) view.findViewById(R.id.tv_group_dismiss);
        TextView tv_group_out = (TextView) view.findViewById(R.id.tv_group_out);

        // 群主可管理群组，其他成员只能退出
        if (localUserInfo.getUserId() == groupInfo.getCreateUserId()) {
            tv_group_rename.setOnClickListener(this);
            tv_group_add_person.setOnClickListener(this);
            tv_group_delete_person.setOnClickListener(this);
            tv_group_dismiss.setOnClickListener(this);
            tv_group_out.setVisibility(View.GONE);
        } else {
            ll_op_main.setVisibility(View.GONE);
            tv_group_out.setOnClickListener(this);
        }
    }

    @Override
    public void requestSuccessCallback(Object result, String methodName) {
        if (methodName.equals("getGroupInfoById")) {
            // Requested again after each add, remove or rename, so the whole load chain runs
            // again.
            groupInfo = (DBGroupInfo) result;
            // The login user's id is passed along with the string of member ids.
            ContactService.getUserListByUserIds(this, groupInfo.getUserIdstr(), localUserInfo.getUserId(), this);
            createPop();
        } else if (methodName.equals("getUserListByUserIds")) {
            userInfo = (List<DBUserInfo>) result;
            // A new adapter is built on each reload instead of updating the old one.
            adapter = new ContactEditAdapter(this, userInfo, localUserInfo.getUserId(), btn_edit_message_delete);
            lv_persons.setAdapter(adapter);
            title_text.setText(groupInfo.getGroupName());
            // The count is read from the adapter, so it matches the rows shown.
            tv_num.setText("(" + adapter.getCount() + ")");
        } else if ("addPerson".equals(methodName)) {
            ContactService.getGroupInfoById(this, groupId, this);

            Intent intent = new Intent(Constant.FINISH_REFRESH_BASIC_DATA);
            sendBroadcast(intent);
        } else if ("deletePerson".equals(methodName)) {
            ContactService.getGroupInfoById(this, groupId, this);
            // Restores the normal bottom bar; the reload started above then replaces the adapter
            // that was in edit mode.
            ll_operate.setVisibility(View.GONE);
            btn_opertae.setVisibility(View.VISIBLE);
            Intent intent = new Intent(Constant.FINISH_REFRESH_BASIC_DATA);
            sendBroadcast(intent);
        } else if ("groupRename".equals(methodName)) {
            ContactService.getGroupInfoById(this, groupId, this);

            Intent intent = new Intent(Constant.FINISH_REFRESH_BASIC_DATA);
            sendBroadcast(intent);
        } else if ("deleteGroup".equals(methodName)) {
            // Closes the screen after the group is dissolved, then broadcasts so that lists
            // elsewhere refresh.
            finish();

            Intent intent = new Intent(Constant.FINISH_REFRESH_BASIC_DATA);
            sendBroadcast(intent);
        }
    }

    @Override
    public void requestFailCallback(String result, String methodName) {
        // The service's error text is shown as is.
        AlertUtil.showToast(this, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data means the child screen closed without a payload, for example through the add
        // screen's back button, and nothing is done.
        if (data != null) {
            Bundle data_return = data.getExtras();
            //根据key不同，判断是 人员添加、还是群组重命名
            if (data_return.containsKey("userlist")) {// 人员添加
                String sSelectData = data_return.getString("userlist");
                // The selected users arrive as one string and are passed on unparsed.
                ContactService.getInstance().addPerson(this, sSelectData, localUserInfo, groupId, 5, this);
            } else {// 重命名
                String groupName = data_return.getString("groupName");
                ContactService.getInstance().groupRename(this, localUserInfo, groupName, groupInfo, groupId, this);
            }
        }
    }
}
