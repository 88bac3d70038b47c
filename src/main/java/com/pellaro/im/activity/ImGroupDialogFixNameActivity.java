/*
 * Edits a group chat's name. onResume fills the field from the chat passed in the intent and,
 * after 500 ms, focuses the field and opens the keyboard. Save sends the trimmed name to the
 * server through CallService and keeps it in pendingName. Only when the reply for the group-name
 * method comes back with status 100 does doSynchGroupNameSuccess write the name locally, save a
 * rename record, broadcast the change, set the refresh flag and close the page.
 */
package com.pellaro.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jpushreceiver.utils.NotificationUtil;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.ImApplation;
import com.pellaro.im.R;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.services.CallService;
import com.pellaro.im.utils.GenerateChatRecord;
import com.pellaro.im.utils.StringUtils;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;

public class ImGroupDialogFixNameActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout btn_back;
	private TextView btn_save;
	private EditText chatName;
	private Chat chat;
	private DBManager dbManger;
	private String pendingName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_im_group_name);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		// checkNull gets the DBManager lazily. It is called again before each database use, so
		// dbManger is set before it is used.
		checkNull();
		chat = (Chat) getIntent().getSerializableExtra("chat");
		btn_back = (LinearLayout) findViewById(R.id.btn_fanhui);
		btn_save = (TextView) findViewById(R.id.btn_save);
		chatName = (EditText) findViewById(R.id.et_name);
		chatName.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                // Returns true, consuming the event, only for a key event with code 66,
                // KeyEvent.KEYCODE_ENTER. IME actions arrive with a null event and return false.
                return event != null && event.getKeyCode()==66;  
            }  
        }); 
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		NotificationUtil.getSingleIntance().cancelNotifi("IM");
		// The placeholder name "未设置" is shown as an empty field rather than as text to edit.
		chatName.setText("未设置".equals(chat.getChatName())?"" : chat.getChatName());
		new Handler().postDelayed(thread, 500);
	}
	
	 
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_fanhui) {
			finish();
		} else if (id == R.id.btn_save) {
			String name = chatName.getText().toString().trim();
			if(StringUtils.isNullOrEmpty(name)){
				Toast.makeText(ImGroupDialogFixNameActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
           // An unchanged name sends nothing and leaves the page open. For example, "  Team  " is
           // trimmed to "Team", and if that is already the chat name, no request is made.
           if(!name.equals(chat.getChatName())){
        	   pendingName = name;
        	   CallService.synchGroupName(ImGroupDialogFixNameActivity.this,
   					baseHanlder, true, name, ImApplation.getSingleTon()
   							.getLogUserID(ImGroupDialogFixNameActivity.this), chat.getChatId());
           }
		}
		
	}
	@Override
	public void successCallBack(String method, int status, String data) { 
		if(method.equals(getResources().getString(R.string.im_synchGroupName))){
			if(status==100){
				doSynchGroupNameSuccess(data);
			}
		}
	}
	@Override
	public void failCallBack(String method, String error) {
		Toast.makeText(ImGroupDialogFixNameActivity.this, error, Toast.LENGTH_SHORT).show();
	}
	
	private void doSynchGroupNameSuccess(String data){
		try{
			checkNull();
			// The name is the value that was sent, not read again from the field when the reply
			// arrives.
			String name = pendingName;
			chat.setChatName(name);
			pChatName(name);
			dbManger.upChatName(chat);
			// The flag on the application singleton is set only after the local update succeeds.
			// If an earlier step throws, the flag stays unset and the page stays open with an
			// error toast.
			ImApplation.getSingleTon().isSetupRefresh=true;
			finish();
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(ImGroupDialogFixNameActivity.this,"服务求修改成功，但是本地更新失败！",Toast.LENGTH_LONG).show();
			Log.e("gych","服务求修改成功，但是本地处理失败！");
		}
	}
	
	private void checkNull(){
		if(dbManger==null){
			dbManger=DBManager.getDBManger(ImGroupDialogFixNameActivity.this);
		}
	}
	
	/**
	 * 保存修改群名称的聊天记录并发送广播
	 */
	public void pChatName(String chatName) {
		int loginId = ImApplation.getSingleTon().getLogUserID(this);
		// The rename record goes into the same per-chat table as the messages. The table name
		// comes from Chatrecord_%s_%s, filled with the chat id and then the login user id.
		ChatRecord chatRecord = GenerateChatRecord.createMyChatName(chatName);
		checkNull();
		dbManger.saveChatRecord(
				chatRecord,
				dbManger.getTable("Chatrecord_%s_%s", this.chat.getChatId(),
						loginId));
		// 发送广播通知
		sendMessage("com.pellaro.im.synchOperating.action", "修改群名称！");
	}

	/**
	 * 发送广播
	 *
	 * @param message
	 *            消息
	 */
	private void sendMessage(String action, String message) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("msg", message);
		sendBroadcast(intent);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.e("DB", "数据库操作成功！");
				break;
			case 1:
				Log.e("DB", "数据库操作失败！");
				break;
			}
		}
	};
	/**
	 * Runs from onResume after 500 ms. It moves the cursor to the end of the name and then asks
	 * the input method to show the keyboard.
	 */
	Runnable thread = new Runnable() {

		public void run() {
			chatName.requestFocus();
			chatName.setSelection(chatName.getText().toString().length());
			InputMethodManager inputManager = (InputMethodManager) chatName
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(chatName, 0);
		}
	};
	
}
