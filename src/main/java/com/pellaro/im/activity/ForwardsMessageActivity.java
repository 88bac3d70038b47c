/*
 * Lets the user forward a piece of text, passed in the launching intent under "content", to an
 * existing chat picked from a list read from the local database. A tap builds a record, tags it
 * with a millisecond timestamp string and sends it through CallService. The same string is the key
 * for the record and the chosen chat in two maps. When the reply arrives, successCallBack passes
 * its method value to doForwardSuccess, which looks both up by that key, saves the record into the
 * chat's record table and updates the chat's last message and time. A create_chat tap starts user
 * selection instead.
 */
package com.pellaro.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.ImApplation;
import com.pellaro.im.R;
import com.pellaro.im.chatlist.adapter.ChatListAdapter;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.define.MyConst;
import com.pellaro.im.services.CallService;
import com.pellaro.im.utils.StringUtils;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardsMessageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView lv_im_main;
	private ChatListAdapter chatlistAdapter;
	private List<Chat> chatlist;
	private DBManager dbmanager;
	private LinearLayout create_chat;
	private Chat chat;
	private Button btn_fanhui;
	private String content;
	/**
	 * Pending forward records, keyed by the timestamp string sent with each request; senChats
	 * holds the target chat under the same key.
	 */
	private Map<String,ChatRecord> senLsit=new HashMap<String, ChatRecord>();
	private Map<String,Chat> senChats=new HashMap<String, Chat>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.im_activity_forwards_message);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		chatlist = new ArrayList<Chat>();
		content=getIntent().getExtras().getString("content");
		dbmanager=DBManager.getDBManger(this);
		chatlist=dbmanager.Chatquery(this, "Chat", 1);
		lv_im_main = (ListView) findViewById(R.id.chat_list);
		lv_im_main.setOnItemClickListener(this);
		btn_fanhui=(Button)findViewById(R.id.btn_fanhui);
		btn_fanhui.setOnClickListener(this);
		chatlistAdapter = new ChatListAdapter(this, chatlist, null);
		chatlistAdapter.setWhere("FordardsActivity");
		lv_im_main.setAdapter(chatlistAdapter);
		create_chat=(LinearLayout)findViewById(R.id.create_chat);
		create_chat.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		chat=chatlist.get(position);
		ChatRecord chatRecord=getChatRecordLists(content);
		long time = System.currentTimeMillis();// 当前时间戳
		// The "|SSS" millisecond part gives different keys to taps made within the same second.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss|SSS");// 时间戳格式化
		Date d1 = new Date(time);
		String t1 = format.format(d1);// 时间戳格式化后
		chatRecord.setTime(t1);
		// Send state 1 marks the record as in flight. doForwardSuccess sets it to 0 once the
		// server answers with status 100.
		chatRecord.setSendState(1);
		senLsit.put(t1, chatRecord);
		senChats.put(t1, chat);
		CallService.sendMessage(this, baseHanlder, false, ImApplation.getSingleTon().getLogUserID(this), chat.getChatId()+"", content, t1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.create_chat) {
			ImApplation.getSingleTon().getImImpleObject(this).doSelectUser(this, MyConst.startActivityForSelectUser);
		} else if (id == R.id.btn_fanhui) {
			ForwardsMessageActivity.this.finish();
		}
	}
	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 counts as success. Any other status shows the failure toast and leaves
		// the pending record unsaved.
		switch(status){
		case 100:
			doForwardSuccess(method,data);
			break;
		default :
			Toast.makeText(ForwardsMessageActivity.this, "转发失败！", Toast.LENGTH_SHORT).show();
			break;
		
		}
	}
	@Override
	public void failCallBack(String method, String error) {
		super.failCallBack(method, error);
	}
	
	//转发消息成功返回值
	private void doForwardSuccess(String method,String data){
		try{
			Map<String, String> parseData = StringUtils
					.parseData(data);
			String dateTiem = "";
			// responseTime from the reply becomes both the record's time and the chat's last time.
			// If it is absent or null, an empty string is stored.
			if (parseData != null && parseData.containsKey("responseTime")) {
				dateTiem = parseData.get("responseTime");
				if (dateTiem == null)
					dateTiem = "";
			}
			// If the method value matches no key, this is null and the next line throws. The catch
			// logs it and shows the failure toast, and nothing is saved.
			ChatRecord chatRecord2 = senLsit.get(method);
			Chat sentChat = senChats.get(method);
			chatRecord2.setTime(dateTiem);
			chatRecord2.setSendState(0);
			chatRecord2.setIsRead(1);
			//将聊天记录存进数据库
			dbmanager.saveChatRecord(chatRecord2,dbmanager.getTable("Chatrecord_%s_%s",
							sentChat.getChatId(), ImApplation.getSingleTon().getLogUserID(this)));
			//更改最后通信时间
			sentChat.setContent(content);
			sentChat.setTheLastTime(dateTiem);
			dbmanager.upTheLastState(sentChat);
			doBack(true);
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(ForwardsMessageActivity.this, "转发失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	public ChatRecord getChatRecordLists(String message) {
		ChatRecord chatRecord = new ChatRecord();
		chatRecord.setSendUser(ImApplation.getSingleTon().getLogUserID(this));
		chatRecord.setContent(message);
		return chatRecord;
	}
	
}
