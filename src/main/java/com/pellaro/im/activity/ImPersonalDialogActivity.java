/*
 * Runs one conversation screen. initControl loads the chat, builds its record table name, the list
 * adapter and a SendMessageUtil, and these share the chatRecords list and the senList map. Records
 * load 20 per page with the newest page first; older pages are put in front when the list is
 * scrolled to the top, and newer rows are appended when the sync broadcast arrives or the screen
 * resumes. Replies to sends come to successCallBack and failCallBack under a method tag, which
 * picks between this chat's own sends, forwards and the recommendation SMS. Picker and camera
 * results come back through onActivityResult and go to SendMessageUtil.
 */
package com.pellaro.im.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.jpushreceiver.utils.NotificationUtil;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.localphoto.SelectPhotoActivity;
import com.pellaro.cbb.localphoto.ViewPhotoActivity;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;
import com.pellaro.cbb.sound.record.SoundMesterCallBack;
import com.pellaro.cbb.sound.record.SoundRecorder;
import com.pellaro.im.ImApplation;
import com.pellaro.im.Interface.DialoguePageEvent;
import com.pellaro.im.R;
import com.pellaro.im.adapter.ImMainDetailPersonAdapter;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.define.ImDefine;
import com.pellaro.im.define.MediaType;
import com.pellaro.im.define.RequestCode;
import com.pellaro.im.services.CallService;
import com.pellaro.im.utils.GenerateChatRecord;
import com.pellaro.im.utils.LocalDirUtil;
import com.pellaro.im.utils.MsgTypeDealUtil;
import com.pellaro.im.utils.RemoteUrlUtil;
import com.pellaro.im.utils.SendMessageUtil;
import com.pellaro.im.utils.StringUtils;
import com.pellaro.im.utils.TimeUtils;
import com.pellaro.im.video.VideoRecordActivity;
import com.pellaro.im.video.define.VideoDefine;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.ChatUser;
import com.pellaro.model.MsgInfo;
import com.pellaro.more.view.SendPictureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会话界面（单聊、群聊、通讯助理、单位管理员）：显示聊天记录，发送文字消息，
 * 收到新消息广播时追加新记录。extra "chatId"（字符串）为会话ID。
 * 发送结果以消息记录ID为 method 返回，据此更新记录的发送状态和时间；
 * 多媒体消息先上传文件，上传返回的 id/pathId 写入消息内容后再发送。
 * 输入栏：语音（按住说话）、图片、拍照（裁剪）、位置、文件、视频，结果按 RequestCode 交给 SendMessageUtil。
 */
public class ImPersonalDialogActivity extends BaseActivity implements View.OnClickListener, DialoguePageEvent {

	/**
	 * The broadcast listened for only between onResume and onPause.
	 */
	private static final String SYNCH_ACTION = "com.pellaro.im.synchOperating.action";
	/**
	 * Also the minimum list size before scrolling to the top asks for older pages.
	 */
	private static final int PAGE_SIZE = 20;

	private TextView tv_biaoti;
	private ImageView btn_detail;
	private ListView lv_dialog;
	private EditText et_sendmessage;
	private Button btn_send;
	private LinearLayout ll_bottom;
	private Button btn_voice_mode;
	private Button btn_send_voice;
	private LinearLayout ll_media_more;

	private DBManager dbManager;
	private Chat chat;
	private String chatId;
	private int loginId;
	/**
	 * Per-chat, per-login table name made from the "Chatrecord_%s_%s" pattern with the chat id and
	 * login id; forwards build the same name for the target chat.
	 */
	private String recordTable;

	/**
	 * Oldest rows at the top, newest at the bottom. The same list object is handed to the adapter
	 * and SendMessageUtil, so it is only ever changed in place, never replaced.
	 */
	private LinkedList<ChatRecord> chatRecords = new LinkedList<ChatRecord>();
	/** 发送中的消息，键为消息记录ID */
	private Map<String, ChatRecord> senList = new HashMap<String, ChatRecord>();
	/** 转发中的消息，键为 tag，值为 [记录, 目标会话] */
	private Map<String, Object[]> forwardList = new HashMap<String, Object[]>();
	private ImMainDetailPersonAdapter adapter;
	private SendMessageUtil sendMessageUtil;
	/**
	 * Held from onMsgForward until the chat picker returns.
	 */
	private ChatRecord forwardRecord;
	/**
	 * The last page loaded; noMoreHistory turns true once a page comes back empty and stops
	 * further requests.
	 */
	private int currentPage = 1;
	private boolean noMoreHistory = false;
	private MediaPlayer mediaPlayer;
	/** 拍照的照片和裁剪后的照片 */
	private File cameraFile;
	private File cropFile;
	private SoundRecorder soundRecorder;
	/** 语音最长60秒 */
	private static final long MAX_VOICE_LENGTH = 60000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.im_activity_personal_dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		dbManager = DBManager.getDBManger(this);
		loginId = ImApplation.getSingleTon().getLogUserID(this);
		chatId = getIntent().getStringExtra("chatId");
		// Null when the extra is missing or the database has no such chat.
		chat = chatId == null ? null : dbManager.getChatById(chatId);

		LinearLayout back = (LinearLayout) findViewById(R.id.btn_fanhui);
		back.setOnClickListener(this);
		tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
		btn_detail = (ImageView) findViewById(R.id.btn_detail);
		btn_detail.setOnClickListener(this);
		lv_dialog = (ListView) findViewById(R.id.lv_dialog);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		btn_voice_mode = (Button) findViewById(R.id.btn_voice_mode);
		btn_voice_mode.setOnClickListener(this);
		btn_send_voice = (Button) findViewById(R.id.btn_send_voice);
		btn_send_voice.setOnTouchListener(voiceTouchListener);
		ll_media_more = (LinearLayout) findViewById(R.id.ll_media_more);
		findViewById(R.id.btn_media_more).setOnClickListener(this);
		findViewById(R.id.send_image).setOnClickListener(this);
		findViewById(R.id.send_takephoto).setOnClickListener(this);
		findViewById(R.id.send_position).setOnClickListener(this);
		findViewById(R.id.send_file).setOnClickListener(this);
		findViewById(R.id.send_video).setOnClickListener(this);

		// With no chat the screen closes at once and adapter and sendMessageUtil stay null;
		// onResume, onPause and onActivityResult check chat, adapter or sendMessageUtil for that
		// reason.
		if (chat == null) {
			Toast.makeText(this, "会话不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		recordTable = dbManager.getTable("Chatrecord_%s_%s", chat.getChatId(), loginId);
		adapter = new ImMainDetailPersonAdapter(this, new Handler(), chatRecords, voiceAndResendListener, this);
		adapter.setChat(chat);
		lv_dialog.setAdapter(adapter);
		lv_dialog.setOnScrollListener(historyListener);
		// Receives the same senList, chatRecords and adapter, so records it adds or marks are the
		// ones this screen shows and updates.
		sendMessageUtil = new SendMessageUtil(this, chat, senList, chatRecords, dbManager, adapter, baseHanlder);
		showTitle();
		loadRecords();
	}

	private void showTitle() {
		String name = chat.getChatName();
		// getChatById reads a blank name as "未设置"; the title then lists the members, as the chat list does
		if (StringUtils.isNullOrEmpty(name) || "未设置".equals(name.trim())) {
			name = dbManager.pinChatName(chat.getUserIdList());
		}
		// Group types 1 and 2 show the member count and the detail button. Example: a group of 5
		// members named "Team" shows "Team(5)".
		boolean isGroup = chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_1.getValue() || chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_2.getValue();
		if (isGroup && chat.getUserIdList() != null && chat.getUserIdList().size() > 0) {
			name = name + "(" + chat.getUserIdList().size() + ")";
		}
		tv_biaoti.setText(name);
		((View) btn_detail.getParent()).setVisibility(isGroup ? View.VISIBLE : View.GONE); // the button with its word
	}

	/** 读取最新一页聊天记录，并全部标为已读 */
	private void loadRecords() {
		// Starts paging over from the newest page, as on first load.
		currentPage = 1;
		noMoreHistory = false;
		chatRecords.clear();
		chatRecords.addAll(dbManager.getAllItems(recordTable, currentPage, PAGE_SIZE, -1));
		dbManager.upIsRsead(chat.getChatId());
		adapter.notifyDataSetChanged();
		lv_dialog.setSelection(chatRecords.size() - 1);
	}

	/** 追加比当前列表中更新的记录（收到新消息后） */
	private void loadNewRecords() {
		// The highest id on screen is passed to getNewChatRecord; with an empty list it is 0.
		int lastId = 0;
		for (ChatRecord record : chatRecords) {
			lastId = Math.max(lastId, record.getId());
		}
		List<ChatRecord> newRecords = dbManager.getNewChatRecord(recordTable, "" + lastId, -1);
		if (!newRecords.isEmpty()) {
			chatRecords.addAll(newRecords);
			dbManager.upIsRsead(chat.getChatId());
			adapter.notifyDataSetChanged();
			// The list jumps to the newest row only while adapter.isViewHistory() is false.
			if (!adapter.isViewHistory()) {
				lv_dialog.setSelection(chatRecords.size() - 1);
			}
		}
	}

	/** 滚到最上面时加载更早的记录 */
	private AbsListView.OnScrollListener historyListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Runs only when scrolling stops at the first row, older pages may remain, and at
			// least a full page is shown; a list shorter than a page already holds all history.
			if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !noMoreHistory && chatRecords.size() >= PAGE_SIZE) {
				LinkedList<ChatRecord> older;
				// New messages shift the paging, so the next page can start with rows already
				// shown. Example: 20 rows shown, 3 new ones arrive (23 shown); page 2 then holds
				// those 3 shown rows plus 17 older ones, and removeShown keeps the 17. The loop
				// fetches further only when a page is wholly made of shown rows.
				do {
					older = dbManager.getAllItems(recordTable, currentPage + 1, PAGE_SIZE, -1);
					if (older.isEmpty()) {
						noMoreHistory = true;
						return;
					}
					currentPage++;
					removeShown(older);
				} while (older.isEmpty());
				chatRecords.addAll(0, older);
				adapter.notifyDataSetChanged();
				// Selecting by the count just added keeps the row that was at the top in view
				// instead of jumping to the oldest row.
				lv_dialog.setSelection(older.size());
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	/** 去掉列表中已有的记录（新消息使分页位置后移） */
	private void removeShown(List<ChatRecord> older) {
		// Compared by record id, since the pages are new objects.
		Set<Integer> shown = new HashSet<Integer>();
		for (ChatRecord record : chatRecords) {
			shown.add(record.getId());
		}
		Iterator<ChatRecord> it = older.iterator();
		while (it.hasNext()) {
			if (shown.contains(it.next().getId())) {
				it.remove();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (chat == null) {
			return;
		}
		// A notification for this module is cleared while the chat is on screen.
		NotificationUtil.getSingleIntance().cancelNotifi("IM");
		// Paired with unregisterReceiver in onPause.
		registerReceiver(synchReceiver, new IntentFilter(SYNCH_ACTION));
		// Read again so renames and member changes made elsewhere show up; null means the chat was
		// deleted.
		Chat stored = dbManager.getChatById(chatId);
		if (stored != null) {
			chat = stored;
			adapter.setChat(chat);
			showTitle();
		} else {
			// 会话已被删除（退出群聊）
			finish();
			return;
		}
		// The flag is cleared here so the full reload happens only once after the records are
		// cleared.
		if (ImApplation.getSingleTon().isCleanChatrecord) {
			ImApplation.getSingleTon().isCleanChatrecord = false;
			loadRecords();
		} else {
			loadNewRecords();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.doPause();
		}
		// Also runs when onResume returned early without registering, so the exception from
		// unregistering is caught.
		try {
			unregisterReceiver(synchReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the last voice player; playVoice keeps at most one.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	private BroadcastReceiver synchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("msg");
			loadNewRecords();
			// The trailing comma keeps ids apart: the text "被踢出群确认:12," matches chat 12 but not
			// chat 123.
			if (msg != null && msg.contains("被踢出群确认:" + chat.getChatId() + ",")) {
				// Hides the whole input bar so no more messages can be sent to this chat.
				ll_bottom.setVisibility(View.GONE);
				Toast.makeText(ImPersonalDialogActivity.this, "你已被移出本讨论组", Toast.LENGTH_SHORT).show();
			}
			// Reloaded after every broadcast because membership or name may have changed.
			Chat stored = dbManager.getChatById(chatId);
			if (stored != null) {
				chat = stored;
				adapter.setChat(chat);
				showTitle();
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_fanhui) {
			finish();
		} else if (id == R.id.btn_send) {
			String content = et_sendmessage.getText().toString();
			if (StringUtils.isNullOrEmpty(content)) {
				Toast.makeText(this, "不能发送空消息", Toast.LENGTH_SHORT).show();
				return;
			}
			// The box is cleared before the send; the text lives on in the record SendMessageUtil
			// creates.
			et_sendmessage.setText("");
			sendMessageUtil.sendMessage(content);
			lv_dialog.setSelection(chatRecords.size() - 1);
		} else if (id == R.id.btn_detail) {
			// putData comes from BaseActivity and goes to the detail page with the chat id as a
			// string.
			putData.putString("chatId", "" + chat.getChatId());
			goToPage(ImPersonalDialogDetailActivity.class, putData, false);
		} else if (id == R.id.btn_voice_mode) {
			// Toggles between the text box with its send button and the hold-to-talk button; a
			// visible text box means switching to voice.
			boolean toVoice = et_sendmessage.getVisibility() == View.VISIBLE;
			et_sendmessage.setVisibility(toVoice ? View.GONE : View.VISIBLE);
			btn_send.setVisibility(toVoice ? View.GONE : View.VISIBLE);
			btn_send_voice.setVisibility(toVoice ? View.VISIBLE : View.GONE);
			btn_voice_mode.setText(toVoice ? "键盘" : "语音");
		} else if (id == R.id.btn_media_more) {
			ll_media_more.setVisibility(ll_media_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == R.id.send_image) {
			startActivityForResult(new Intent(this, SelectPhotoActivity.class), RequestCode.SELECT_PHOTO_REQUESTCODE);
		} else if (id == R.id.send_takephoto) {
			// Timestamp file name in the SEND image folder; the path is kept in cameraFile because
			// the camera result does not return it.
			cameraFile = new File(LocalDirUtil.getMediaSavePath(MediaType.IMG, LocalDirUtil.FolderName.SEND) + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startForResult(intent, RequestCode.PHOTOHRAPH);
		} else if (id == R.id.send_position) {
			startActivityForResult(new Intent(this, SelectPositionActivity.class), RequestCode.POSITION);
		} else if (id == R.id.send_file) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			// Any file type, limited to content that can be opened as a stream.
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startForResult(intent, RequestCode.FILE_SELECT_CODE);
		} else if (id == R.id.send_video) {
			Intent intent = new Intent(this, VideoRecordActivity.class);
			intent.putExtra(VideoDefine.EXTRA_VIDEO_SEND_TYPE, VideoDefine.VIDEO_TYPE_SEND);
			startActivityForResult(intent, RequestCode.TAKE_VIDEO);
		}
	}

	/** 打开手机上的应用（相机、裁剪、文件管理），没有时提示 */
	private boolean startForResult(Intent intent, int requestCode) {
		// Returns false when no app handles the intent, after the toast.
		try {
			startActivityForResult(intent, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "手机上没有可用的应用", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/** 按住说话：按下开始录音，松开发送，移出按钮后松开或被打断则取消 */
	private View.OnTouchListener voiceTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				v.setPressed(true);
				btn_send_voice.setText("松开 发送");
				startRecord();
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				v.setPressed(false);
				btn_send_voice.setText("按住 说话");
				// A release outside the button cancels. Example: a button 200 wide, released at x
				// = -5, is outside, so the recording is discarded.
				boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
				stopRecord(action == MotionEvent.ACTION_CANCEL || !inside);
			}
			return true;
		}
	};

	private void startRecord() {
		// A new recorder for each press; the field then points to the latest one.
		soundRecorder = new SoundRecorder();
		try {
			soundRecorder.setSoundMesterCallBack(recordCallBack);
			soundRecorder.setTagetFilePath(LocalDirUtil.getMediaSavePath(MediaType.VOICE, LocalDirUtil.FolderName.SEND));
			soundRecorder.setMaxVoiceTimeLength(MAX_VOICE_LENGTH);
			soundRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void stopRecord(boolean cancel) {
		// Null only when no recording has started on this screen.
		if (soundRecorder == null) {
			return;
		}
		try {
			if (cancel) {
				soundRecorder.cancle();
			} else {
				soundRecorder.stop();
			}
		} catch (Exception e) {
			// 已达最长时间自动结束
			e.printStackTrace();
		}
	}

	/** 录音回调在录音线程上：结束后回到界面线程发送语音 */
	private SoundMesterCallBack recordCallBack = new SoundMesterCallBack() {
		@Override
		public void onRecordFinished(boolean isOutOfTime, final long allRecordTimeLength, long recordTimeLenth) {
			// The target file is read on the callback thread; the send runs on the UI thread
			// because it changes chatRecords and the adapter.
			final String target = soundRecorder.getTargetFile();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// allRecordTimeLength is passed as the voice length.
					sendMessageUtil.sendVoice(new File(target), allRecordTimeLength, true);
					lv_dialog.setSelection(chatRecords.size() - 1);
				}
			});
		}

		@Override
		public void onRecordException(String tagetFilePath, String error) {
			// These callbacks can come from the recording thread, so the toast goes through
			// showToast.
			showToast(error);
		}

		@Override
		public void onSdCardUnAvailable() {
			showToast("没有可用的存储卡");
		}

		@Override
		public void onInvalidFilePath(String targetFilePath, String error) {
			showToast(error);
		}

		@Override
		public void onSignalChanged(double currentSingal) {
		}

		@Override
		public void onFileJoining() {
		}

		@Override
		public void onFileJoined() {
		}

		@Override
		public void onFileJoinFailed() {
		}

		@Override
		public void onRecordStart() {
		}

		@Override
		public void onPaused(String filePath, long recordTimeLenth) {
		}

		@Override
		public void onRecordCancled() {
		}

		@Override
		public void onRecordProgress(long allRecordTimeLength, long recordTimeLenth) {
		}

		@Override
		public void onPrepare() {
		}

		@Override
		public void onDeleted(String currentPath) {
		}
	};

	private void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ImPersonalDialogActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 语音消息点击播放，发送失败图标点击重发（tag 为列表位置） */
	private View.OnClickListener voiceAndResendListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			// The tag is the list position set when the row was bound; a position past the end is
			// ignored.
			if (!(tag instanceof Integer) || (Integer) tag >= chatRecords.size()) {
				return;
			}
			int position = (Integer) tag;
			ChatRecord record = chatRecords.get(position);
			// The voice area plays; any other view carrying this listener is the resend icon.
			if (v.getId() == R.id.ll_voice) {
				playVoice(record);
			} else {
				// The record is taken out at its position and handed to againSend with that same
				// position.
				chatRecords.remove(position);
				sendMessageUtil.againSend(position, record);
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void playVoice(ChatRecord record) {
		MsgInfo msgInfo = JSON.parseObject(record.getContent(), MsgInfo.class);
		String path = msgInfo.getV_path();
		// The locally recorded path is used first, then the path of a received voice file built
		// from v_id.
		if (StringUtils.isNullOrEmpty(path) || !new File(path).isFile()) {
			path = com.pellaro.im.utils.LocalDirUtil.getReceiveObjectPath(MediaType.VOICE, msgInfo.getV_id());
		}
		if (!new File(path).isFile()) {
			Toast.makeText(this, "语音文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// The previous player is released so only one voice plays at a time.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Marked read only the first time it is played, in the database and in the row.
			if (record.getIsVoiceRead() == 0) {
				record.setIsVoiceRead(1);
				dbManager.updateVoiceIsRead(chat.getChatId(), record.getId());
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "语音播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// senList keys are the record ids used as the method tag.
		if (senList.containsKey(method)) {
			ChatRecord record = senList.get(method);
			if (status != 100) {
				onSendFail(method);
			} else if (!MediaType.TEXT.stringValue().equals(record.getMessageMediaType()) && isUploadReply(record, data)) {
				sendUploaded(method, record, data);
			} else {
				onSendSuccess(method, record, data, chat, recordTable);
			}
		} else if (forwardList.containsKey(method)) {
			// The forward entry is removed on either outcome, so each tag is handled once.
			Object[] forward = forwardList.remove(method);
			ChatRecord record = (ChatRecord) forward[0];
			Chat target = (Chat) forward[1];
			String table = dbManager.getTable("Chatrecord_%s_%s", target.getChatId(), loginId);
			if (status == 100) {
				onSendSuccess(method, record, data, target, table);
				Toast.makeText(this, "已转发", Toast.LENGTH_SHORT).show();
			} else {
				// 2 is the failure state also written by onSendFail; success writes 0.
				record.setSendState(2);
				dbManager.upChatRecordState(record, table);
				Toast.makeText(this, "转发失败！", Toast.LENGTH_SHORT).show();
			}
		} else if ("addRecommend".equals(method)) {
			Toast.makeText(this, status == 100 ? "推荐短信已发送" : "推荐短信发送失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		if (senList.containsKey(method)) {
			onSendFail(method);
		} else if (forwardList.containsKey(method)) {
			Object[] forward = forwardList.remove(method);
			ChatRecord record = (ChatRecord) forward[0];
			record.setSendState(2);
			dbManager.upChatRecordState(record, dbManager.getTable("Chatrecord_%s_%s", ((Chat) forward[1]).getChatId(), loginId));
		}
		// Shown for every failure, including methods that match neither map.
		Toast.makeText(this, error == null ? "发送失败" : error, Toast.LENGTH_SHORT).show();
	}

	/** 上传返回的是媒体 id（如 i_id），而不是发送时间 */
	private boolean isUploadReply(ChatRecord record, String data) {
		try {
			// A reply that cannot be parsed counts as not an upload, so it is handled as the final
			// success.
			return !StringUtils.parseData(data).containsKey("responseTime");
		} catch (Exception e) {
			return false;
		}
	}

	/** 把上传得到的 id/pathId 写入消息内容，再发送消息 */
	private void sendUploaded(String tag, ChatRecord record, String data) {
		JSONObject content = JSON.parseObject(record.getContent());
		// putAll merges the upload keys into the content and overwrites keys of the same name.
		content.putAll(StringUtils.parseData(data));
		record.setContent(content.toJSONString());
		dbManager.upChatRecord(record, recordTable);
		// A type-4 chat with this fixed id is sent through sendManagerFirst to "10987522", the
		// same number as ImApplation's MANAGER_USER_ID; every other chat goes through sendMessage
		// with its own id. Both pass the same tag, so the next reply comes back to successCallBack
		// for this record.
		if (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_4.getValue() && 178166985 == chat.getChatId()) {
			CallService.sendManagerFirst(this, baseHanlder, false, loginId, "10987522", record.getContent(), tag);
		} else {
			CallService.sendMessage(this, baseHanlder, false, loginId, "" + chat.getChatId(), record.getContent(), tag);
		}
	}

	/** 发送成功：记录改为已发送，时间用服务器返回的时间，并更新会话的最后消息 */
	private void onSendSuccess(String tag, ChatRecord record, String data, Chat target, String table) {
		senList.remove(tag);
		String time = null;
		try {
			// The server time is used when the reply holds responseTime; otherwise the device's
			// current time.
			time = StringUtils.parseData(data).get("responseTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isNullOrEmpty(time)) {
			time = TimeUtils.getIntance().getCurrentTime();
		}
		record.setTime(time);
		record.setSendState(0);
		dbManager.upChatRecordState(record, table);
		String lastContent = record.getContent();
		try {
			// The chat list shows a summary from MsgTypeDealUtil; if that fails, the raw content
			// is shown.
			lastContent = MsgTypeDealUtil.getLastRecordInfo(this, JSON.parseObject(record.getContent(), MsgInfo.class), "" + loginId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		target.setTheLastContent(lastContent);
		target.setTheLastTime(time);
		target.setSendUser(loginId);
		// The chat updated is the target, which differs from this screen's chat when forwarding.
		dbManager.upTheLastState(target);
		adapter.notifyDataSetChanged();
	}

	private void onSendFail(String tag) {
		// Always writes to this chat's table; forwards take their own failure path in the
		// callbacks.
		ChatRecord record = senList.remove(tag);
		record.setSendState(2);
		dbManager.upChatRecordState(record, recordTable);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 推荐未登录过的人使用：phoneList 为 "号码,号码,"
	 */
	public void addRecommend(String phoneList) {
		ChatUser me = ImApplation.getSingleTon().getChatUser(this, "" + loginId);
		// The recommendation text carries the sender's username, looked up the same way as any
		// chat user.
		String content = String.format(getResources().getString(R.string.im_recommend_content), me.getUsername());
		ImApplation.getSingleTon().getImImpleObject(this).addRecommend(this, baseHanlder, true, phoneList, content, loginId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked before the sendMessageUtil guard below; forwardRecord is cleared only after a
		// forward actually starts.
		if (requestCode == RequestCode.SELECT_CHAT_REQUESTCODE && resultCode == RESULT_OK && data != null && forwardRecord != null) {
			// A missing extra gives -1, and forwardTo then shows its missing-chat toast if no such
			// chat exists.
			forwardTo(data.getIntExtra("chatId", -1), forwardRecord);
			forwardRecord = null;
		}
		if (resultCode != RESULT_OK || sendMessageUtil == null) {
			return;
		}
		if (requestCode == RequestCode.SELECT_PHOTO_REQUESTCODE && data != null) {
			PhotoSerializable photos = (PhotoSerializable) data.getSerializableExtra("list");
			if (photos != null && photos.getList() != null) {
				LinkedList<PhotoInfo> sendImageList = new LinkedList<PhotoInfo>(photos.getList());
				// sendPictureList is called until the list it receives is empty, so each call must
				// take at least one photo off it.
				while (!sendImageList.isEmpty()) {
					sendMessageUtil.sendPictureList(sendImageList, true);
				}
			}
		} else if (requestCode == RequestCode.PHOTOHRAPH && cameraFile != null && cameraFile.isFile()) {
			// 拍照后裁剪，没有裁剪应用时直接发送
			cropFile = new File(cameraFile.getParent(), "crop_" + cameraFile.getName());
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
			try {
				startActivityForResult(intent, RequestCode.PHOTORESOULT);
			} catch (ActivityNotFoundException e) {
				// With no crop app the uncropped photo is sent.
				sendPhoto(cameraFile);
			}
		} else if (requestCode == RequestCode.PHOTORESOULT && cameraFile != null) {
			// Sends the crop when the crop app wrote it, otherwise the original photo.
			sendPhoto(cropFile != null && cropFile.isFile() ? cropFile : cameraFile);
		} else if (requestCode == RequestCode.POSITION && data != null) {
			MsgInfo msgInfo = new MsgInfo();
			msgInfo.setA_longitude(data.getStringExtra("longitude"));
			msgInfo.setA_latitude(data.getStringExtra("latitude"));
			msgInfo.setA_level(data.getStringExtra("zoom"));
			msgInfo.setAddress(data.getStringExtra("address"));
			msgInfo.setA_path(data.getStringExtra("path"));
			sendMessageUtil.sendPosition(msgInfo, true);
		} else if (requestCode == RequestCode.FILE_SELECT_CODE && data != null && data.getData() != null) {
			// getSelectedFile returns null when copying fails, and that value goes to sendFile as
			// it is.
			sendMessageUtil.sendFile(getSelectedFile(data.getData()), true);
		} else if (requestCode == RequestCode.TAKE_VIDEO && data != null && data.getStringExtra(VideoDefine.RETURN_KEY_VIDEO_MEDIA_PATH) != null) {
			sendMessageUtil.sendVideo(new File(data.getStringExtra(VideoDefine.RETURN_KEY_VIDEO_MEDIA_PATH)), data.getIntExtra(VideoDefine.RETURN_KEY_VIDEO_DURATION, 0), true);
		}
		// After any successful result the list scrolls to the newest row.
		lv_dialog.setSelection(chatRecords.size() - 1);
	}

	private void sendPhoto(File file) {
		PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setPath_absolute(file.getAbsolutePath());
		photoInfo.setPath_file("file://" + file.getAbsolutePath());
		sendMessageUtil.sendPicture(photoInfo, true);
	}

	/** 选中的文件：file:// 直接用，content:// 复制到发送目录 */
	private File getSelectedFile(Uri uri) {
		// A file URI is used in place; only content URIs are copied.
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		// A timestamp name is used when the provider gives no display name.
		String name = "" + System.currentTimeMillis();
		Cursor cursor = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			cursor = getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				// getName drops any directory part from the display name.
				name = new File(cursor.getString(0)).getName();
			}
			File file = new File(LocalDirUtil.getMediaSavePath(MediaType.FILE, LocalDirUtil.FolderName.SEND) + name);
			in = getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			// Copied in 8 KB chunks until read returns -1.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Both streams are closed on every path, including failures.
			com.pellaro.im.video.util.FileUtil.closeStream(in);
			com.pellaro.im.video.util.FileUtil.closeStream(out);
		}
	}

	/** 把消息转发到选中的会话 */
	private void forwardTo(int targetChatId, ChatRecord source) {
		Chat target = dbManager.getChatById("" + targetChatId);
		if (target == null) {
			Toast.makeText(this, "会话不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		MediaType mediaType = MediaType.TEXT;
		// Unknown or missing media types are forwarded as text.
		if (source.getMessageMediaType() != null && MediaType.isMediaType(source.getMessageMediaType())) {
			mediaType = MediaType.valueOf(source.getMessageMediaType());
		}
		ChatRecord record = GenerateChatRecord.createChatRecord(this, source.getContent(), 0, mediaType);
		String table = dbManager.getTable("Chatrecord_%s_%s", target.getChatId(), loginId);
		dbManager.saveChatRecord(record, table);
		// record is replaced by the result of dbManager.getFinal for the target chat, and that
		// record's id goes into the tag.
		record = dbManager.getFinal(target.getChatId());
		// Example tag "forward:12:345"; the "forward:" prefix keeps it apart from the plain record
		// ids used as senList keys.
		String tag = "forward:" + target.getChatId() + ":" + record.getId();
		forwardList.put(tag, new Object[]{record, target});
		CallService.sendMessage(this, baseHanlder, false, loginId, "" + target.getChatId(), record.getContent(), tag);
		// A forward into the chat already open is shown at once.
		if (target.getChatId() == chat.getChatId()) {
			loadNewRecords();
		}
	}

	@Override
	public DisplayMetrics getDisplayMetrics() {
		return getResources().getDisplayMetrics();
	}

	@Override
	public void onMoreClick() {
		// 多选编辑由列表自己切换（adapter.setEdit），界面无需另外处理
	}

	@Override
	public int getFirstVisiblePosition() {
		return lv_dialog.getFirstVisiblePosition();
	}

	@Override
	public int getLastVisiblePosition() {
		return lv_dialog.getLastVisiblePosition();
	}

	/** 点击图片：查看大图，本地没有的（收到的图片）从服务器读取 */
	@Override
	public void onPicClick(View view) {
		Object tag = view.getTag();
		if (!(tag instanceof Integer)) {
			return;
		}
		// The tag is the list position set when the row was bound.
		ChatRecord record = chatRecords.get((Integer) tag);
		MsgInfo msgInfo = JSON.parseObject(record.getContent(), MsgInfo.class);
		String path = msgInfo.getI_localPath();
		if (StringUtils.isNullOrEmpty(path) || !new File(path.replaceFirst("^file://", "")).isFile()) {
			path = RemoteUrlUtil.getSingleTon().getImmultimediaDownUrl(this) + msgInfo.getI_pathId() + "_thum.pic";
		}
		PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setPath_file(path);
		List<PhotoInfo> list = new LinkedList<PhotoInfo>();
		list.add(photoInfo);
		PhotoSerializable photos = new PhotoSerializable();
		photos.setList(list);
		Intent intent = new Intent(this, ViewPhotoActivity.class);
		intent.putExtra("targetList", photos);
		intent.putExtra("position", 0);
		// Opens the viewer on the one photo in the list.
		startActivityForResult(intent, RequestCode.VIEW_PHOTO_REQUESTCODE);
	}

	/** 长按头像：在输入框中 @ 此人 */
	@Override
	public void onHeadIconLongClick(View view) {
		Object tag = view.getTag();
		// Only other people can be mentioned; long-pressing your own head does nothing.
		if (tag instanceof ChatRecord && ((ChatRecord) tag).getSendUser() != loginId) {
			ChatUser user = ImApplation.getSingleTon().getChatUser(this, "" + ((ChatRecord) tag).getSendUser());
			et_sendmessage.append("@" + user.getUsername() + " ");
			// Places the cursor after the inserted mention.
			et_sendmessage.setSelection(et_sendmessage.getText().length());
		}
	}

	/** 点击头像：打开此人的详情 */
	@Override
	public void onHeadIconClick(View view) {
		Object tag = view.getTag();
		if (tag instanceof ChatRecord) {
			ImApplation.getSingleTon().getImImpleObject(this).openUserDetilePage(this, "" + ((ChatRecord) tag).getSendUser());
		}
	}

	/** 转发：先在会话列表中选择目标会话 */
	@Override
	public void onMsgForward(ChatRecord chatRecord) {
		forwardRecord = chatRecord;
		Intent intent = new Intent(this, IMMainActivity.class);
		intent.putExtra("isForSelect", true);
		intent.putExtra("chatRank", ImDefine.IM_CHAT_RANK1);
		startActivityForResult(intent, RequestCode.SELECT_CHAT_REQUESTCODE);
	}

	@Override
	public void onDeleteChatRecord(ChatRecord chatRecord) {
		dbManager.delChatRecord(chatRecord.getId(), recordTable);
		chatRecords.remove(chatRecord);
		adapter.notifyDataSetChanged();
	}

	/** 图片重发：按发送失败的记录重新发送 */
	@Override
	public void onPicSend(SendPictureView sendPictureView, ChatRecord chatRecord) {
		// -1 when the record is no longer in the list, and then nothing is resent.
		int position = chatRecords.indexOf(chatRecord);
		if (position != -1) {
			chatRecords.remove(position);
			sendMessageUtil.againSend(position, chatRecord);
			adapter.notifyDataSetChanged();
		}
	}
}
