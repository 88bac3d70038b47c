/*
 * Adds a department or renames one, depending on the "from" extra. In add mode, a non-blank name
 * is sent to the server through CallService.addGroup. When successCallBack receives "addGroup"
 * with status 100, it parses the new id, stores the group locally, broadcasts the upgroupbroadcast
 * action and finishes. In rename mode ("from" equals "rename") there is no server call, and a
 * changed name goes back to the caller as the "groupName" result extra.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;

public class FormerAddActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout btn_back;
	private TextView tv_right_add;
	private int companyId;
	
	private EditText et_input;
	private int orderIndex=999;// 排序号默认是999
	private int parentId;
	private int userId;
	private String userName;
	private String groupName;
	private DBGroupInfo dbGroupInfo=new DBGroupInfo();
	private String from;//是添加还是修改
	private String departname;//部门名称

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contacts_manage_former_add);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		Intent intent=getIntent();
    	// Missing int extras default to 0 for companyId, parentId and userId.
    	companyId=intent.getIntExtra("companyId", 0);
    	parentId=intent.getIntExtra("parentId", 0);
    	userId=intent.getIntExtra("userId", 0);
    	userName=intent.getStringExtra("userName");
    	from=intent.getStringExtra("from");
    	departname=intent.getStringExtra("departname");
    	btn_back=(LinearLayout)findViewById(R.id.btn_back);
    	tv_right_add=(TextView)findViewById(R.id.tv_right_add);
    	btn_back.setOnClickListener(this);
    	tv_right_add.setOnClickListener(this);
    	et_input=(EditText)findViewById(R.id.et_input);
    	TextView tv_add_title=(TextView)findViewById(R.id.tv_add_title);
    	if("rename".equals(from)){
    		et_input.setText(departname);
    		tv_add_title.setText("修改部门名称");
    	}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if(method.equals("addGroup")){
			if(status==100){
				Toast.makeText(this, "部门添加成功", Toast.LENGTH_LONG).show();
				try {
					// CR LF pairs are stripped before parsing, so "57\r\n" becomes 57. If parsing
					// fails, the stack trace is printed and the activity stays open after the
					// success toast.
					String s = data.replaceAll("\\r\\n", "");
					int groupId = Integer.parseInt(s);
					dbGroupInfo.setGroupId(groupId);
					// Unit type 1 matches the literal 1 that doServerAddDept passes to addGroup.
					dbGroupInfo.setUnitType(1);
					doDbAddDept();//向本地数据库添加部门信息
					sendBroad();
					finish();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
			}else{
				// For any status other than 100, the server's data string is shown as the message.
				Toast.makeText(this, data, Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	private void doDbAddDept(){
		// groupName was set by the last onClick before the server call, so the stored name is the
		// one that was sent.
		dbGroupInfo.setGroupName(groupName);
		dbGroupInfo.setParentId(parentId);
		dbGroupInfo.setOrderIndex(orderIndex);
		ContactCbbDBHelper.getSingle().addDBGroupInfo(this, dbGroupInfo);
		baseHanlder.sendEmptyMessage(0);
	}
	
	/**
	 * 发送广播
	 */
	private void sendBroad() {
		Intent intent = new Intent();
		intent.setAction(this.getResources().getString(
				R.string.upgroupbroadcast));
		this.sendBroadcast(intent);

	}

	@Override
	public void failCallBack(String method, String error) {
		if(method.equals("addGroup")){
			Toast.makeText(this, "部门添加失败，请重试", Toast.LENGTH_LONG).show();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if(v==btn_back){
			finish();
		}else if(v==tv_right_add){
			groupName=et_input.getText().toString();
			// A whitespace-only name is rejected, but a name that is accepted is kept untrimmed.
			if("".equals(groupName.trim())){
				Toast.makeText(this, "部门名称不能为空", Toast.LENGTH_SHORT).show();
			}else{
				if("rename".equals(from)){
					// When the name is unchanged, no result is set and the activity just finishes
					// with a toast.
					if(departname!=null&&departname.equals(groupName)){
						AlertUtil.showToast(this, "保存成功");
					}else{
						Intent intent=new Intent();	
						intent.putExtra("groupName", groupName);
						setResult(0,intent);
					}
					finish();
				}else{
					doServerAddDept();
				}
			}
		}
		
	}
	
	/**
	 * The order index 999 sent here is the same value that doDbAddDept stores locally.
	 */
	private void doServerAddDept(){
		//调用服务添加部门，参数含登录人ID和用户姓名
		CallService.addGroup(this, companyId, groupName, parentId, orderIndex, 1, baseHanlder, userId, userName);
	}

}
