/*
 * Builds the chat settings screen for one chat: a member grid, pin and do-not-disturb switches,
 * clearing history, renaming and leaving. initControl loads the Chat from DBManager by the
 * intent's "chatId", wires the views, and loads members on a worker thread with the admin placed
 * first. Grid taps set the shared position field and then remove a member, open the user picker,
 * toggle remove mode, or open a user's detail page. Adding, removing and leaving go through
 * CallService with baseHanlder. successCallBack then routes each reply by method name and by the
 * delete field to the handler that updates the database, the member list and the system chat
 * records.
 */
package com.pellaro.im.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.basestylelibrary.view.ToastView;

import com.example.jpushreceiver.utils.NotificationUtil;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.widgets.DialogLoadingView;
import com.pellaro.custom.ConfirmationSureCancle;
import com.pellaro.im.ImApplation;
import com.pellaro.im.ImInterface;
import com.pellaro.im.R;
import com.pellaro.im.adapter.ChatUserAdapter;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.define.MyConst;
import com.pellaro.im.services.CallService;
import com.pellaro.im.utils.StringUtils;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.ChatUser;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 点击聊天标题栏进入人员信息页面
 * 
 */
public class ImPersonalDialogDetailActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	/** 私人会话名称 */
	private TextView chatName;

	/** 标题 */
	private TextView tv_title;

	/** 返回键 */
	private LinearLayout backButton;

	/** 清空消息列表 */
	private TextView clean_message;

	/**
	 * Grid of members; the adapter may add trailing action cells, which doSelectOpration detects
	 * by position.
	 */
	private GridView gv_attend_person;

	/** 被选择人员 */
	private List<ChatUser> selected = new ArrayList<ChatUser>();
	/**
	 * Members currently in the chat, in the order the grid shows them.
	 */
	private List<ChatUser> users = new ArrayList<ChatUser>();

	/** 是否设置置顶，1：置顶 0：不置顶 */
	private ImageView isTopView;

	/** 1:免打扰 0 不免打扰:通知 */
	private ImageView notification;
	/** 聊天ID */
	private String chatid;

	/** 获取数据表操作 */
	private DBManager daManager;

	/** 登录用户的id */
	private int loginId = 0;

	/** 如果有人发送消息，消息发送失败的动画 */
	private ImageView red_faile;
	/**
	 * Frame animation on red_faile; it runs until message 1 on mHanlder stops it.
	 */
	private AnimationDrawable anims;

	private LinearLayout ll_im_group_name;

	private ChatUserAdapter adapter;

	/**
	 * Last tapped grid position, stored by the item click listener and read by doDeleteChatUser
	 * and doSelectOpration.
	 */
	private int position;

	/** 正在移除的人员 */
	private ChatUser removingUser;

	private Chat chat;

	/**
	 * Pin and reminder flags; they stay -1 until initControl copies them from the chat, and each
	 * switch flips them between 0 and 1.
	 */
	private int IsTopFlag = -1;
	private int isMessageRemind = -1;

	private ConfirmationSureCancle confirmation;

	/**
	 * 用来区分操作的类型
	 */
	private String delete;

	/**
	 * Loading dialog for leaving the chat. It is created on the exit click, shown only after
	 * confirmation, and dismissed by message 2.
	 */
	private DialogLoadingView temp = null;

	/**
	 * Created as a field initializer with no Looper, so it runs its messages on the main thread.
	 * Message 1 ends the member load and message 2 ends a chat deletion.
	 */
	protected Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				anims.stop();
				red_faile.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				if (null != temp) {
					temp.dismiss();
				}
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and initControl's findViewById lookups need it
		// to be in place.
		setContentView(R.layout.activity_im_dialog_group_information);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationUtil.getSingleIntance().cancelNotifi("IM");
		// Another screen can raise isSetupRefresh; the flag is cleared before the chat is
		// reloaded, so one raise causes only one reload.
		if (ImApplation.getSingleTon().isSetupRefresh) {
			ImApplation.getSingleTon().isSetupRefresh = false;
			chat = daManager.getChatById(chatid);
		}
		if (chat != null) {
			chatName.setText(chat.getChatName()); // 群聊标题
		}
		loginId = ImApplation.getSingleTon().getLogUserID(this);
	}

	

	@Override
	protected void onDestroy() {
		doOnDestory();
		super.onDestroy();
	}

	/**
	 * Each dismissal has its own try, so a failure on the first dialog does not skip the second; a
	 * dialog still showing when the activity is destroyed would leak its window.
	 */
	private void doOnDestory() {
		try {
			if(confirmation!=null&&confirmation.isShowing()){
				confirmation.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(temp!=null&&temp.isShowing()){
				temp.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && MyConst.startActivityForSelectUser == requestCode) {
			List<ChatUser> userList = ImApplation.getSingleTon()
					.getImImpleObject(this)
					.doSelectedUser(requestCode, resultCode, data);
			for (int i = 0; i < userList.size(); i++) {
				// Pickers already in the chat or in selected are skipped through ChatUser equality.
				// selected is cleared only after a successful add, so until then it keeps earlier picks.
				if (!users.contains(userList.get(i)) && !selected.contains(userList.get(i))) {
					selected.add(userList.get(i));
				}
			}
			if (selected.size() > 0) {
				// Only newly picked users are sent, as one comma-joined id string; the reply is
				// handled in doSynchAddChatUsers.
				String addUserIds = UserIdsBuilder(selected);
				CallService.synchAddChatUsers(this, baseHanlder, true,
						addUserIds, loginId, chat.getChatId());
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void initControl() {
		loginId = ImApplation.getSingleTon().getLogUserID(this);
		chatid = getIntent().getStringExtra("chatId");
		daManager = DBManager.getDBManger(this);
		chat = daManager.getChatById(chatid);
		IsTopFlag = chat.getIsTop();
		isMessageRemind = chat.getIsMessageRemind();

		ll_im_group_name = (LinearLayout) findViewById(R.id.ll_im_group_name);
		confirmation = new ConfirmationSureCancle(this);
		tv_title = (TextView) findViewById(R.id.tv_biaoti);
		chatName = (TextView) findViewById(R.id.tv_chatname);
		Button tuichu = (Button) findViewById(R.id.tuichu);
		tuichu.setOnClickListener(this);

		// Chats of group type 2 are fixed groups: they hide the exit button, and their name row is
		// not made clickable.
		boolean chatGroupType = (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_2
				.getValue());
		if (chatGroupType) {
			tuichu.setVisibility(View.INVISIBLE);
		} else {
			ll_im_group_name.setOnClickListener(this);
		}
		if (chat != null && chat.getUserIdList() != null) {
			isShowGroupName(chat.getUserIdList().size());
		} else {
			isShowGroupName(0);
		}
		tv_title.setText("聊天信息" + "(" + chat.getUserIdList().size() + ")");

		red_faile = (ImageView) findViewById(R.id.red_faile);
		// The pre-draw listener stays registered, so start is called on each draw pass; returning
		// true lets drawing go on.
		red_faile.setImageResource(R.anim.im_anim);
		anims = (AnimationDrawable) red_faile.getDrawable();
		red_faile.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						anims.start();
						return true;
					}
				});

		backButton = (LinearLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		clean_message = (TextView) findViewById(R.id.clean_message);
		clean_message.setOnClickListener(this);

		isTopView = (ImageView) findViewById(R.id.swbtn_zhiding);
		isTopView.setOnClickListener(this);
		notification = (ImageView) findViewById(R.id.notification);
		notification.setOnClickListener(this);

		// 显示置顶状态
		if (1 == IsTopFlag) {
			// For pinning, 1 shows the open icon; for reminders it is the reverse, and a value of
			// 1 (do not disturb) shows the closed icon.
			isTopView.setImageResource(R.drawable.icon_btn_open);
		} else {
			isTopView.setImageResource(R.drawable.icon_btn_close);
		}

		// 显示是否免打扰
		if (1 == isMessageRemind) {
			notification.setImageResource(R.drawable.icon_btn_close);
		} else {
			notification.setImageResource(R.drawable.icon_btn_open);
		}

		gv_attend_person = (GridView) findViewById(R.id.gv_attend_person);
		// The third argument tells the adapter whether the logged-in user is the chat admin.
		adapter = new ChatUserAdapter(this, users, (chat.getChatAdminId() == loginId));
		adapter.setIsFixGroup(chatGroupType);
		gv_attend_person.setAdapter(adapter);

		gv_attend_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item click listener writes the outer field, not only its own parameter, so
				// later handlers can read it.
				ImPersonalDialogDetailActivity.this.position = position;
				if (adapter.isRemoveState()) {
					doDeleteChatUser();
				} else {
					doSelectOpration(parent.getCount(), view);
				}
			}
		});
		gv_attend_person.setOnTouchListener(this);

		// Members load off the main thread into a separate list, which is copied into the
		// adapter's list on the main thread. The adapter refresh goes through mHanlder so it
		// runs on the main thread.
		new Thread() {
			@Override
			public void run() {
				final List<ChatUser> loaded = new ArrayList<ChatUser>();
				LogUserTheFirst(
						loaded,
						ImApplation
								.getSingleTon()
								.getImImpleObject(
										ImPersonalDialogDetailActivity.this)
								.getDbUserByUserId(chat.getUserIdList()));
				mHanlder.post(new Runnable() {
					@Override
					public void run() {
						users.addAll(loaded);
					}
				});
				// Both the post and this message go to the same main-thread queue in order, so the
				// list is filled before message 1 refreshes the adapter.
				mHanlder.sendEmptyMessage(1);
			}
		}.start();
	}

	/**
	 * 删除人员
	 */
	private void doDeleteChatUser() {
		ChatUser user = null;
		try {
			// An out-of-range position throws; the exception is caught, user stays null, and a
			// toast reports it.
			user = users.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String TAG = "imdev";
		if (user == null) {
			String text = "删除人员失败：指定位置的人员不存在！";
			Log.e(TAG, text);
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		} else {
			if (loginId == 0) {
				loginId = ImApplation.getSingleTon().getLogUserID(this);
			}
			// Position 0, where LogUserTheFirst puts the admin, and the logged-in user can never
			// be removed here. Such taps do nothing.
			if (!(position == 0 || user.getUserId() == loginId)) {
				// removingUser and delete are set before the request, so the reply handler knows
				// which member and which action it belongs to.
				delete = "deleteUser";// 删除人
				removingUser = user;
				CallService.synchRemoveChatUsers(ImPersonalDialogDetailActivity.this,
						baseHanlder, true, "" + users.get(position).getUserId(), loginId,
						chat.getChatId());
			}
		}
	}

	/**
	 * 选择操作
	 */
	private void doSelectOpration(int countAll, View itemView) {
		try {
			boolean isAdminld = (chat.getChatAdminId() == ImApplation.getSingleTon().getLogUserID(this));
			boolean isChatGrouptype2 = (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_2
					.getValue());

			// Fixed groups skip both action branches, so every tap falls through to opening that
			// user's detail.
			if (isChatGrouptype2) {// 固定群组不能进行添加人
			} else if (position == countAll - (isAdminld ? 2 : 1)) {// 打开添加人员界面
				try {
					ImApplation
							.getSingleTon()
							.getImImpleObject(
									ImPersonalDialogDetailActivity.this)
							.doSelectUser(ImPersonalDialogDetailActivity.this,
									MyConst.startActivityForSelectUser);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ImPersonalDialogDetailActivity.this,
							"打开选择人员异常！", Toast.LENGTH_LONG).show();
				}
				return;
			} else if (position == countAll - 1) {// 准备删除人员
				try {
					if (!adapter.isRemoveState()) {
						adapter.setRemoveState(true);
						adapter.notifyDataSetChanged();
					} else {
						if (adapter.isRemoveState()) {
							adapter.setRemoveState(false);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ImPersonalDialogDetailActivity.this,
							"准备删除人员异常！", Toast.LENGTH_LONG).show();
				}
				return;
			}

			// 打开人员详情
			ChatUser chatUser = null;
			try {
				// Reads the ChatUser stored on the item view under R.string.data_key. A missing
				// tag or a failed cast leaves chatUser null, and openUser then shows an error
				// toast.
				chatUser = (ChatUser) itemView
						.getTag(R.string.data_key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			openUser(chatUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the user's detail page through the ImInterface implementation, passing the user id as
	 * a string; a null user only shows a toast.
	 */
	private void openUser(ChatUser chatUser) {
		try {
			if (chatUser != null) {
				ImInterface imImplObject = ImApplation.getSingleTon()
						.getImImpleObject(
								ImPersonalDialogDetailActivity.this);
				if (null != imImplObject) {
					imImplObject.openUserDetilePage(
							ImPersonalDialogDetailActivity.this,
							"" + chatUser.getUserId());
				}
			} else {
				Toast.makeText(ImPersonalDialogDetailActivity.this,
						"打开人员详情异常！", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ImPersonalDialogDetailActivity.this, "打开人员详情异常！",
					Toast.LENGTH_LONG).show();
		}
	}

	private void isShowGroupName(int size) {
		// The name row appears only for more than two members: with 2 members it is hidden, with 3
		// it is shown.
		if (size <= 2) {// 群聊是否显示群聊名称
			ll_im_group_name.setVisibility(View.GONE);
			findViewById(R.id.ll_line1).setVisibility(View.GONE);
		} else {
			ll_im_group_name.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_line1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 把管理员放在第一个位置
	 * 
	 * @param newChatUsers
	 * @param chatUsers
	 */
	private void LogUserTheFirst(List<ChatUser> newChatUsers,
			List<ChatUser> chatUsers) {
		// The admin is inserted at index 0 and everyone else is appended in source order. For
		// example, for members [5, 9, 2] with admin 9 the result is [9, 5, 2].
		for (ChatUser chatUser : chatUsers) {
			if (chatUser.getUserId() == chat.getChatAdminId()) {
				newChatUsers.add(0, chatUser);
			} else {
				newChatUsers.add(chatUser);
			}
		}
	}

	@Override
	public void onClick(View ev) {
		int id = ev.getId();
		if (id == R.id.btn_back) {
			// 返回按钮
			doBack(true);
		} else if (id == R.id.clean_message) {
			// 清空消息列表
			new DialogConfirmView(ImPersonalDialogDetailActivity.this, "提示",
					"确定要清空聊天记录吗？", true, new DialogConfirmView.OnConfirmListener() {
						@Override
						public void OnConfirm() {
							// Closes the separate ConfirmationSureCancle dialog and deletes this
							// chat's records, then raises isCleanChatrecord so other screens can
							// notice.
							confirmation.dismiss();
							// 清空按钮
							daManager.clean(chat);
							ImApplation.getSingleTon().isCleanChatrecord = true;
							new ToastView(ImPersonalDialogDetailActivity.this,
									"已清空所有聊天记录").show();
						}
					}).show();
		} else if (id == R.id.ll_im_group_name) {
			Intent i = new Intent(this, ImGroupDialogFixNameActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("chat", chat);
			i.putExtras(bundle);
			startActivity(i);
		} else if (id == R.id.tuichu) {
			// The loading dialog is built now but shown only inside OnConfirm, so cancelling the
			// confirm never shows it.
			temp = new DialogLoadingView(
					ImPersonalDialogDetailActivity.this,
					"正在退出");
			// 退出该群聊
			new DialogConfirmView(ImPersonalDialogDetailActivity.this, "提示",
					"删除并退出后，将不再接收此群聊信息", true,
					new DialogConfirmView.OnConfirmListener() {

						@Override
						public void OnConfirm() {
							try {
								confirmation.dismiss();
								temp.show();
								delete = "deleteChat";
								int longUserId = ImApplation.getSingleTon()
										.getLogUserID(
												ImPersonalDialogDetailActivity.this);
								// Leaving is a removal of the logged-in user from this chat. The
								// "deleteChat" marker sends the reply to doDeleteChat.
								CallService
										.synchRemoveChatUsers(
												ImPersonalDialogDetailActivity.this,
												baseHanlder, false, "" + longUserId, longUserId,
												chat.getChatId());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).show();
		} else if (id == R.id.swbtn_zhiding) {
			// 设置置顶与否
			if (IsTopFlag == 1) {
				// Any value other than 1, including the initial -1, switches to 1; the new state
				// is written to the database at once.
				IsTopFlag = 0;
				chat.setIsTop(0);
				isTopView.setImageResource(R.drawable.icon_btn_close);
			} else {
				IsTopFlag = 1;
				chat.setIsTop(1);
				isTopView.setImageResource(R.drawable.icon_btn_open);
			}
			daManager.upChatTop(chat);
		} else if (id == R.id.notification) {
			// 设置是否免打扰
			if (isMessageRemind == 1) {
				// Same flip as pinning, but 1 means do not disturb; upChatRemind writes it to the
				// database.
				isMessageRemind = 0;
				chat.setIsMessageRemind(0);
				notification.setImageResource(R.drawable.icon_btn_open);
			} else {
				isMessageRemind = 1;
				chat.setIsMessageRemind(1);
				notification.setImageResource(R.drawable.icon_btn_close);
			}
			daManager.upChatRemind(chat);
		}
	}
	
	/**
	 * Joins user ids with commas and adds no trailing comma: ids 3, 8 and 12 give "3,8,12", and an
	 * empty list gives "".
	 */
	public String UserIdsBuilder(List<ChatUser> selectedUsers){
		StringBuffer userIds = new StringBuffer();
		for (int i = 0; i < selectedUsers.size(); i++) {
			if (i < selectedUsers.size() - 1) {
				userIds.append(selectedUsers.get(i).getUserId() + ",");
			} else {
				userIds.append(selectedUsers.get(i).getUserId());
			}
		}
		return userIds.toString();
	}

	@Override
	public void successCallBack(String method, int statecode, String data) {
		// Only status code 100 counts as success; any other code shows a failure toast and changes
		// nothing.
		if (statecode != 100) {
			Toast.makeText(this, "操作失败！", Toast.LENGTH_SHORT).show();
		} else {
			if (method.equals(getResources().getString(
					R.string.im_synchAddChatUsers))) {
				doSynchAddChatUsers(data);
			} else if (method.equals(getResources().getString(
					R.string.im_synchRemoveChatUsers))) {
				if ("deleteUser".equals(delete)) {// 删除群聊成员
					dosynchRemoveChatUsers(data);
				} else if ("deleteChat".equals(delete)) {// 删除群
					doDeleteChat(data);
				}
			} else if (method.equals(getResources().getString(
					R.string.im_synchRemoveChatUsersConfirm))) {
			}

			if (users != null) {
				// The title count is refreshed from users after every successful reply, including
				// one with no handler branch.
				tv_title.setText("聊天信息" + "(" + users.size() + ")");
			} else {
				tv_title.setText("聊天信息(0)");
			}
		}
	}

	private void doDeleteChat(String data) {
		try {
			// The database delete and the navigation run on a worker thread. Message 2 then
			// dismisses the loading dialog on the main thread. This catch covers only starting the
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					daManager.chatDelete(chat);
					// putData and goToPage come from BaseActivity; the extras mark that the main
					// page is opened from this IM flow, with the current time.
					putData.putString("fromWherekey", "Im_Cbb");
					putData.putLong("timesKey", System.currentTimeMillis());
					putData.putBoolean("im", true);
					goToPage(ImApplation.getSingleTon().getMainActivity(ImPersonalDialogDetailActivity.this), putData, true);// 去主界面
					mHanlder.sendEmptyMessage(2);
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			mHanlder.sendEmptyMessage(2);
			String TAG = "imdev";
			Log.e(TAG, "doSynchRemoveChatUsersConfirm error");
		}
	}

	private void dosynchRemoveChatUsers(String data) {

		try {
			// The member the request was sent for is kept in removingUser, so grid taps between
			// request and reply do not shift the target.
			daManager.delChatUser(chat, "" + removingUser.getUserId());
			clearImageUri(chat.getPhoto());// 清空群聊头像
			// After deleting the old photo file, the stored photo is set to a single space.
			daManager.upChatPhoto(chat, " ");
			ImApplation.getSingleTon().isChatRefresh = true;
			String timeStr = getTimeStr(data);
			pExcluding(removingUser, timeStr);
			// This removes by object from the list the grid shows, then refreshes it and rechecks
			// whether the group name row should be visible.
			users.remove(removingUser);
			adapter.notifyDataSetChanged();
			isShowGroupName(users.size());// 是否显示群聊名称
			Toast.makeText(ImPersonalDialogDetailActivity.this, "删除成功！",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			String TAG = "imdev";
			Log.e(TAG, "dosynchRemoveChatUsersSuccess error");
		}
	}

	private void doSynchAddChatUsers(String data) {
		try {
			Toast.makeText(ImPersonalDialogDetailActivity.this, "添加成功！",
					Toast.LENGTH_SHORT).show();

			// The new members are saved, the photo is reset and isChatRefresh is raised before the
			// list and grid change, and only then is the invite record written.
			daManager.addChatUsers(chat, selected);
			clearImageUri(chat.getPhoto());// 清空群聊头像
			daManager.upChatPhoto(chat, " ");
			ImApplation.getSingleTon().isChatRefresh = true;

			users.addAll(selected);
			adapter.notifyDataSetChanged(); // 刷新
			String timeStr = getTimeStr(data);
			pInvites(selected, timeStr);
			isShowGroupName(users.size());// 是否显示群聊名称

			selected.clear();
		} catch (Exception e) {
			e.printStackTrace();
			String TAG = "imdev";
			Log.e(TAG, "doSynchAddChatUsersSuccess error");
		}
	}

	@Override
	public void failCallBack(String method, String arg1) {
		Toast.makeText(ImPersonalDialogDetailActivity.this, "操作失败",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the reply's "responseTime" value. If parsing gives null, the key is missing or its
	 * value is null, it returns "", and the callers then fall back to the device clock.
	 */
	public String getTimeStr(String res) {
		String timeStr = "";
		Map<String, String> parseData = StringUtils.parseData(res);
		if (parseData != null && parseData.containsKey("responseTime")) {
			timeStr = parseData.get("responseTime");
			if (timeStr == null) {
				timeStr = "";
			}
		}
		return timeStr;
	}

	/**
	 * 提示群中的人员被邀请人员
	 * 
	 * @param users
	 * @param timeStr
	 */
	@SuppressLint("SimpleDateFormat")
	public void pInvites(List<ChatUser> users, String timeStr) {
		if (null == users || users.size() == 0) {
			return;
		}
		StringBuffer userString = new StringBuffer();
		StringBuffer noLoginString = new StringBuffer();
		StringBuffer mobliePhone = new StringBuffer();
		ChatUser user;
		// Names are joined with "、". Users who have never logged in (getIsLogined 0) get each name
		// followed by "、" and each phone followed by ",". For example, A (logged in) and B (not)
		// give "A、B", noLogin "B、" and phones "B's phone,".
		for (int i = 0; i < users.size(); i++) {
			user = users.get(i);

			ChatUser chatUser = ImApplation.getSingleTon().getChatUser(this,
					"" + user.getUserId());
			userString.append(chatUser.getUsername());
			if (i < users.size() - 1) {
				userString.append("、");
			}
			if (chatUser.getIsLogined() == 0) {
				noLoginString.append(chatUser.getUsername() + "、");
				mobliePhone.append(chatUser.getPhone() + ",");
			}
		}

		// The fallback time uses the same "yyyy-MM-dd HH:mm:ss|SSS" pattern as pExcluding, so
		// records written from the local clock and from a server time look alike.
		if (null == timeStr || "".equals(timeStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss|SSS");
			Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
			timeStr = sdf.format(curDate);
		}

		ChatRecord chatRecord = new ChatRecord();
		chatRecord.setChatid(chat == null ? 0 : chat.getChatId());
		chatRecord.setFromUserId(loginId);
		chatRecord.setSendUser(loginId);
		chatRecord.setTime(timeStr);
		chatRecord.setContent(String.format("你邀请%s加入群聊", userString.toString()));
		chatRecord.setMessageType(1);
		if (daManager == null) {
			daManager = DBManager.getDBManger(this);
		}
		// Records go to the per-chat, per-user table named from "Chatrecord_%s_%s" with the chat
		// id and loginId.
		daManager.saveChatRecord(chatRecord,
				daManager.getTable("Chatrecord_%s_%s", chat.getChatId(), loginId));

		if (noLoginString.length() > 0) {
			String noLogin = noLoginString.toString();
			// The trailing "、" is trimmed from the names, but the phone list keeps its trailing
			// comma. The same ChatRecord object is reused with new content and saved as a second
			// record.
			noLogin = noLogin.substring(0, noLogin.length() - 1);
			chatRecord.setContent(String
					.format("%s未登陆过通讯助理 , 是否要给他发送推荐短信", noLogin) + ":"
					+ mobliePhone.toString());
			if (daManager == null) {
				daManager = DBManager.getDBManger(this);
			}
			daManager.saveChatRecord(chatRecord,
					daManager.getTable("Chatrecord_%s_%s", chat.getChatId(), loginId));
		}
		// Broadcasts with the message under the "msg" extra, which receivers of this action can
		// read.
		sendMessage("com.pellaro.im.synchOperating.action", "添加成功！");
	}

	/**
	 * 提示群 消息
	 * 
	 */
	public void pExcluding(ChatUser user, String timeStr) {
		if (null == user) {
			return;
		}
		if (null == timeStr || "".equals(timeStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss|SSS");
			Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
			timeStr = sdf.format(curDate);
		}
		ChatRecord chatRecord = new ChatRecord();
		chatRecord.setChatid(chat == null ? 0 : chat.getChatId());
		chatRecord.setFromUserId(loginId);
		chatRecord.setSendUser(loginId);
		chatRecord.setTime(timeStr);
		// Falls back to the user id when the username is null, so the record always names someone.
		chatRecord.setContent(String.format(
				"你把%s移出了群聊",
				user.getUsername() == null ? user.getUserId() + ""
						: user.getUsername()));
		chatRecord.setMessageType(1);
		if (daManager == null) {
			daManager = DBManager.getDBManger(this);
		}
		daManager.saveChatRecord(chatRecord,
				daManager.getTable("Chatrecord_%s_%s", chat.getChatId(), loginId));
		sendMessage("com.pellaro.im.synchOperating.action", "移除成功！");
	}

	/**
	 * 发送广播
	 * 
	 * @param action
	 * @param msg
	 */
	private void sendMessage(String action, String msg) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("msg", msg);
		sendBroadcast(intent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On finger-up it reads AbsListView's private mMotionPosition by reflection. -1 means the
		// touch was not on an item, so remove mode ends. If the reflection fails, nothing is
		// reset.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			try {
				Field field = AbsListView.class
						.getDeclaredField("mMotionPosition");
				field.setAccessible(true);
				int position = (Integer) field.get(v);
				if (position == -1) {// 空白区域点击时状态还原
					if (adapter != null && adapter.isRemoveState()) {
						adapter.setRemoveState(false);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning false lets the GridView go on with its own handling, so item clicks still
		// fire.
		return false;
	}

	@Override
	public void onBackPressed() {
		doBack(true);
	}
	
	
	// 清空群聊头像
	public void clearImageUri(String path) {
		try {
			// Deletes the photo file only when its parent directory exists. A null path or a path
			// with no parent throws, and the exception is silently swallowed.
			File file = new File(path);
			Log.i("imlog", "路径   ：：：：" + file.getParentFile());
			if (file.getParentFile().exists()) {
				file.delete();
			}
		} catch (Exception e) {
		}
	}
}
