/*
 * Screen for entering a group name, in one of two modes chosen by the "type" extra. With type 1 it
 * renames: it prefills the groupName it was given and, on save, returns the trimmed name as a
 * result extra without calling the service. Otherwise it creates a group. The addGroup reply gives
 * the new group id, which goes with the name to ContactService.saveGroupInfo, and only that second
 * reply closes the screen with result 0.
 */
package cn.com.pellaro.contact.groupmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.service.ContactService;

import com.pellaro.base.util.AlertUtil;

/**
 * @类 描述:群组管理添加群组
 */
public class ContactGroupManagerAddActivity extends Activity implements View.OnClickListener, BaseInterface {
    private EditText et_word;
    private String groupName;

    private CbbUserInfo userInfo;

    /**
     * 1 means rename; any other value, including the default 0, means add.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_groupname_add);
        // Logged-in user, handed to the service calls that create and save the group.
        userInfo = ContactApplication.getContactImpleObject(this).getLoginUser();
        type = getIntent().getIntExtra("type", 0);
        groupName = getIntent().getStringExtra("groupName");
        initView();
    }

    private void initView() {
        LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        et_word = (EditText) findViewById(R.id.et_word);
        TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        if (type == 1) {
            tv_head_name.setText("群组重命名");
            et_word.setText(groupName);
            // In rename mode the caller must pass groupName, because its length is read here to
            // put the cursor after the prefilled text.
            et_word.setSelection(groupName.length());
        }
        btn_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Result 1 with no data; the edit screen acts only when data comes back, so backing
            // out changes nothing there.
            this.setResult(1);
            finish();
        } else if (v.getId() == R.id.tv_save) {
            if (type == 1) {
                // A name made only of whitespace is trimmed to empty and rejected.
                if ("".equals(et_word.getText().toString().trim())) {
                    AlertUtil.showToast(this, "群组名称不能为空");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("groupName", et_word.getText().toString().trim());
                    // Result 0 carrying the trimmed name; the edit screen reads groupName when no
                    // userlist key is present.
                    setResult(0, intent);
                    finish();
                }
            } else {
                if ("".equals(et_word.getText().toString().trim())) {
                    AlertUtil.showToast(this, "请输入群组名称");
                } else {
                    ContactService.getInstance().addNewGroup(this, this, userInfo, et_word.getText().toString().trim());
                }
            }
        }
    }

    @Override
    public void requestSuccessCallback(Object result, String methodName) {
        // The add reply is matched against the string resource value, while the save reply is
        // matched by a literal name.
        if (methodName.equals(getResources().getString(R.string.addGroup))) {
            AlertUtil.showToast(this, "添加群组成功");
            String groupId = (String) result;
            String groupName = et_word.getText().toString().trim();
            ContactService.saveGroupInfo(this, groupId, groupName, userInfo, this);
        } else if ("saveGroupInfo".equals(methodName)) {
            // Result 0 carries no data, so the caller can only reload; it cannot read the new
            // group from the result.
            setResult(0);
            finish();
        }
    }

    @Override
    public void requestFailCallback(String result, String methodName) {
        // The service's error text is shown as is, and the screen stays open for another try.
        AlertUtil.showToast(this, result);
    }
}
