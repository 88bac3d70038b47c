/*
 * Shows one SMS/MMS conversation, marks it read, and lets the user send, delete or forward
 * messages. initControl parses a MsgThreadInfo from the "msgThreadInfo" JSON extra, fills the
 * header and calls reLoadData. reLoadData loads list_Data on a background thread and posts what=1
 * to mHandler so the list is bound on the main thread. mHandler also handles what=2 (refresh after
 * a single delete) and what=3 (MMS forward refused). The activity registers with SystemDbObservor
 * in onResume and unregisters in onDestroy; change events reload the list, deletes remove items
 * and flag a refresh, and thread deletes close the screen.
 */
package cn.com.pellaro.zqcy.message.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.db.TelDBHelper;
import cn.com.pellaro.zqcy.message.adapter.MessageDetailAdapter;
import cn.com.pellaro.zqcy.message.adapter.MessageDetailGridViewAdapter;
import cn.com.pellaro.zqcy.message.entity.MsgInfo;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.message.entity.SmsContent;
import cn.com.pellaro.zqcy.message.util.MessageUtil;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@descrpition 短信:短信详情页
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener, SystemDbObservor.SystemDbEvents {

	private GridView girdView;
	// Toggle for the "more" grid: true means the next tap on msg_more builds and shows the grid,
	// false means it hides it. Because it is static, its value carries over to later instances of
	// this activity.
	private static boolean moreFlag = true;
	private List<Map<String, Object>> list;

	// Last created instance, set in onCreate and handed out by getMessageDetailActivity.
	private static MessageDetailActivity messageDetailActivity;

	private LayoutInflater inflater;
	// Backing list for the conversation. reLoadData's background thread replaces it wholesale,
	// while the send and delete paths change it in place; it is then given to a new or existing
	// MessageDetailAdapter.
	private List<MsgInfo> list_Data = new ArrayList<MsgInfo>();
	private ListView lv_message_main;
	private AlertDialog alertDialog;
	private MsgThreadInfo threadInfo;
	private LinearLayout ll_phone_dialog;
	private TextView tv_name;
	private TextView tv_phone;
	private Button bt_msg_send;
	private Button msg_more;
	private LinearLayout btn_back;
	private TextView btn_edit;
	// gridimg and gridtitle are parallel arrays of eight entries. The grid builder indexes both
	// with the same i, so they must keep equal length.
	private static int[] gridimg = { R.drawable.logo, R.drawable.logo, R.drawable.logo, R.drawable.logo, R.drawable.logo, R.drawable.logo, R.drawable.logo, R.drawable.logo };
	private static String[] gridtitle = { "表情", "拍照", "相册", "视频", "语音", "联系人", "定时短信", "背景" };
	private EditText et_msg;
	private View layout;
	private MessageDetailGridViewAdapter msgAdapter;
	private MessageDetailAdapter msAdapter;
	// Set by deleteMessage when an observer deletion removes items; onResume then refreshes the
	// adapter and closes the screen if nothing is left. It is static and is never reset in this
	// class.
	private static boolean isRefreshList = false;
	private PopupWindow pop;
	private RelativeLayout rl_quxiao_dialog;
	AlertDialog dialog = null;

	public List<MsgInfo> getList_Data() {
		return list_Data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before content is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_detail);
		// Assigned before super.onCreate, so the static accessor already returns this instance
		// while the base class sets up.
		messageDetailActivity = this;
		super.onCreate(savedInstanceState);
	}

	public static MessageDetailActivity getMessageDetailActivity() {
		return messageDetailActivity;
	}

	@Override
	public void initControl() {
		// Gson rebuilds the thread from the JSON extra. A name stored as the literal text "null"
		// is replaced with the unknown-number label.
		String data = getIntent().getExtras().getString("msgThreadInfo");
		Type type = new TypeToken<MsgThreadInfo>() {
		}.getType();
		Gson gson = new Gson();
		threadInfo = gson.fromJson(data, type);
		if ("null".equals(threadInfo.getName())) {
			threadInfo.setName("未知号码");
		}
		lv_message_main = (ListView) findViewById(R.id.lv_msg_dialog);
		ll_phone_dialog = (LinearLayout) findViewById(R.id.ll_phone_dialog);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		bt_msg_send = (Button) findViewById(R.id.bt_msg_send);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		et_msg = (EditText) findViewById(R.id.et_msg);
		btn_edit = (TextView) findViewById(R.id.btn_detail_deit);
		msg_more = (Button) findViewById(R.id.msg_more);
		bt_msg_send.setOnClickListener(this);
		msg_more.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		ll_phone_dialog.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_edit.setOnClickListener(this);

		lv_message_main.setOnItemClickListener(onItemClickListener);
		lv_message_main.setOnItemLongClickListener(onItemLongClickListener);

		// The title shows the name, falling back to the address when no name was parsed.
		String tName;
		if (threadInfo.getName() == null) {
			tName = threadInfo.getAddress();
		} else {
			tName = threadInfo.getName();
		}
		tv_name.setText(tName);
		try {
			// The first pass shows the address followed by its area text. The line is hidden only
			// when both are blank, because with a non-empty address the trimmed string is never
			// empty.
			String phone = threadInfo.getAddress() + " " + TelDBHelper.getInstance(this).getAreaString(threadInfo.getAddress());
			if (phone.trim().equals("")) {
				tv_phone.setVisibility(View.GONE);
			}
			tv_phone.setText(phone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A blank or literal "null" address hides the phone line. When the name is missing or
		// equals the address, the title already shows the number, so the line is replaced by the
		// area text alone; names containing a comma get the same treatment.
		if (threadInfo.getAddress() == null || "".equals(threadInfo.getAddress()) || "null".equals(threadInfo.getAddress())) {
			tv_phone.setVisibility(View.GONE);
		} else {
			if (threadInfo.getName() == null || (threadInfo.getName() != null && threadInfo.getName().equals(threadInfo.getAddress())) || (threadInfo.getName() != null && threadInfo.getName().contains(","))) {
				try {
					String phone = TelDBHelper.getInstance(this).getAreaString(threadInfo.getAddress());
					if (phone.trim().equals("")) {
						tv_phone.setVisibility(View.GONE);
					}
					tv_phone.setText(phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		reLoadData();
		et_msg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Send is enabled while the box holds at least one character. Whitespace-only text
				// still enables it, and the click handler then rejects it after trimming.
				if (et_msg.getText().toString().length() > 0) {
					bt_msg_send.setEnabled(true);
				} else {
					bt_msg_send.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 重新加载数据并呈现在屏幕中
	 */
	private void reLoadData() {
		// Loading and the read-flag updates run off the main thread. list_Data is assigned there
		// but only bound to the view when what=1 reaches mHandler on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ContentValues values = new ContentValues();
				values.put("read", "1");
				// A non-zero thread id loads by thread and marks the SMS and MMS inbox rows of
				// that thread as read. Thread id 0 loads by address instead, adopts the first
				// message's thread id, and marks only the SMS inbox rows from that address as
				// read.
				if (threadInfo.getThread_id() != 0) {
					list_Data = SmsContent.getSingleTon(MessageDetailActivity.this).getMsgInfoListByThreadId(threadInfo.getThread_id());
					// The read updates run on yet another thread, so the what=1 message may be
					// posted before they finish.
					new Thread() {
						public void run() {
							try {
								getContentResolver().update(Uri.parse("content://sms/inbox"), values, " thread_id=?", new String[] { "" + threadInfo.getThread_id() });
								getContentResolver().update(Uri.parse("content://mms/inbox"), values, " thread_id=?", new String[] { "" + threadInfo.getThread_id() });
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				} else {
					list_Data = SmsContent.getSingleTon(MessageDetailActivity.this).getMsgInfoListByPhone(threadInfo.getAddress());
					if (list_Data != null && list_Data.size() > 0) {
						try {
							// Adopting the id means the edit screen opened from btn_detail_deit
							// later receives a real thread id instead of 0.
							threadInfo.setThread_id(list_Data.get(0).getThread_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					new Thread() {
						public void run() {
							try {
								getContentResolver().update(Uri.parse("content://sms/inbox"), values, " address=?", new String[] { "" + threadInfo.getAddress() });
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}).start();

	}

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Case 1 builds a fresh adapter over the newly loaded list, scrolls to the
					// last item, and hides the edit button when the conversation is empty.
					msAdapter = new MessageDetailAdapter(MessageDetailActivity.this, list_Data);
					lv_message_main.setAdapter(msAdapter);
					if (list_Data.size() > 0) {
						lv_message_main.setSelection(list_Data.size() - 1);
					}
					if (list_Data == null || list_Data.size() == 0) {
						btn_edit.setVisibility(View.INVISIBLE);
					} else {
						btn_edit.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					// Case 2 only notifies the existing adapter, because a delete changed
					// list_Data in place.
					msAdapter.notifyDataSetChanged();
					break;
				case 3:
					Toast.makeText(MessageDetailActivity.this, "彩信暂不支持转发", Toast.LENGTH_LONG).show();
					break;
			}

			super.handleMessage(msg);
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		SystemDbObservor.registerObserver(this);
		// After observer deletions the adapter is refreshed. An empty list means the whole
		// conversation is gone, so the screen closes.
		if (isRefreshList) {
			if (msAdapter != null) {
				msAdapter.notifyDataSetChanged();
				if (msAdapter.getCount() == 0) {
					finish();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Unregistering here rather than in onPause keeps delete and change events arriving while
		// the activity is in the background, so isRefreshList can be set before the next onResume.
		SystemDbObservor.unRegisterObserver(this);
		super.onDestroy();
	}

	/**
	 * 最外面的条目的点击监听器
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rows carry their MsgInfo under the R.string.data_key tag, and rows without one are
			// ignored. Only MMS rows open the player, which receives the id as a string and the
			// subject.
			if (view.getTag(R.string.data_key) != null) {
				MsgInfo msgInfo = (MsgInfo) view.getTag(R.string.data_key);
				if ("mms".equals(msgInfo.getMsgtype())) {
					Intent intent = new Intent(MessageDetailActivity.this, MessageMmsPlayActivity.class);
					Bundle data = new Bundle();
					data.putString("mid", msgInfo.get_id() + "");
					data.putString("subject", msgInfo.getSubject());
					intent.putExtras(data);
					MessageDetailActivity.this.startActivity(intent);
				}
			}
		}

	};

	/**
	 * 点击长按事件的点击监听器
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Menu index 0 deletes after a confirmation and index 1 forwards. Returning true
			// consumes the long press so it is not also handled as a click.
			if (view.getTag(R.string.data_key) != null) {
				final MsgInfo msgInfo = (MsgInfo) view.getTag(R.string.data_key);
				alertDialog = new AlertDialog.Builder(MessageDetailActivity.this)// 弹出选择框
								.setItems(R.array.msg_menu, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case 0:// 删除短信
												AlertDialog.Builder builder = new AlertDialog.Builder(MessageDetailActivity.this);
												builder.setTitle("删除信息").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														// The list and view change only when the store
														// reports that the delete succeeded. Removal uses
														// the same MsgInfo instance taken from the row tag.
														boolean deleted = SmsContent.getSingleTon(MessageDetailActivity.this).deleteMsg(null, msgInfo);
														if (deleted) {
															list_Data.remove(msgInfo);
															Message message = new Message();
															message.what = 2;
															mHandler.sendMessage(message);
														}
													}
												}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
													}
												});
												AlertDialog alert = builder.create();
												alert.show();
												break;
											case 1:// 转发短信
												// MMS is not forwarded: the menu is closed and
												// what=3 shows a toast. An SMS body is passed to
												// MessageNewCActivity inside a "data" bundle with a
												// forward title.
												if ("mms".equals(msgInfo.getMsgtype())) {
													alertDialog.dismiss();
													Message message = new Message();
													message.what = 3;
													mHandler.sendMessage(message);
												} else {
													Intent _intent_new = new Intent(getBaseContext(), MessageNewCActivity.class);
													Bundle data = new Bundle();
													data.putString("title", "转发");
													data.putString("msg", msgInfo.getBody());
													_intent_new.putExtra("data", data);
													startActivity(_intent_new);
												}
												break;
										}
									}
								}).show();
				return true;
			} else {
				return false;
			}
		}
	};

	@Override
	public void onClick(View v) {
		int checkid = v.getId();
		switch (checkid) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_detail_deit:
				Intent intent = new Intent(MessageDetailActivity.this, MessageDetailEditActivity.class);
				intent.putExtra("threadId", threadInfo.getThread_id());
				intent.putExtra("name", threadInfo.getName());
				intent.putExtra("address", threadInfo.getAddress());
				startActivity(intent);

				break;
			case R.id.msg_more:
				// The grid is built when the toggle says show, or when this instance has no grid
				// yet. Because moreFlag is static, a new instance that inherits false still builds
				// on its first tap, since girdView starts null.
				if (moreFlag || girdView == null) {
					girdView = (GridView) findViewById(R.id.more_share_gv);
					girdView.setVisibility(View.VISIBLE);
					list = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < gridimg.length; i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("img", gridimg[i]);
						map.put("name", gridtitle[i]);
						list.add(map);
					}
					msgAdapter = new MessageDetailGridViewAdapter(this, list);
					girdView.setAdapter(msgAdapter);
					moreFlag = false;
				} else {
					girdView.setVisibility(View.GONE);
					moreFlag = true;
				}
				break;
			case R.id.bt_msg_send:
				// The text is trimmed before the empty check, so whitespace alone is rejected with
				// a toast.
				String SMSContent = et_msg.getText().toString().trim();
				if (SMSContent.length() == 0) {
					Toast.makeText(this, "请输入短信内容", Toast.LENGTH_LONG).show();
					return;
				}
				// Sends to the conversation's single address. The sent message is appended locally
				// with only a formatted date and body, so it appears without waiting for a reload
				// from the store.
				List<String> numbers = new ArrayList<String>();
				numbers.add(threadInfo.getAddress());
				MessageUtil.sendMessage(this, numbers, SMSContent);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
				String date = sdf.format(new Date());
				MsgInfo smsInfo = new MsgInfo();
				smsInfo.setDate(date);
				smsInfo.setBody(SMSContent);
				list_Data.add(smsInfo);
				// This adapter is stored in msAdapter, so a later case 2 or onResume refresh
				// notifies the adapter that backs the list.
				msAdapter = new MessageDetailAdapter(this, list_Data);
				lv_message_main.setAdapter(msAdapter);
				lv_message_main.setSelection(list_Data.size() - 1);
				et_msg.setText("");

				// Hiding the keyboard uses the edit box's window token.
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_msg.getWindowToken(), 0);
				break;
			default:
				break;
		}
	}

	// Removal depends on MsgInfo equality between the observer's items and list_Data. Nothing on
	// screen changes here; isRefreshList makes onResume do the refresh.
	private void deleteMessage(List<MsgInfo> deleted) {
		if (list_Data != null && list_Data.size() > 0) {
			list_Data.removeAll(deleted);
			isRefreshList = true;
		}
	}

	@Override
	public void onMessageDelete(List<?> deleteList) {
		// The observer passes an untyped list, which is cast to MsgInfo elements without a check.
		deleteMessage((List<MsgInfo>) deleteList);
	}

	@Override
	public void onMessageThreadDelete(List<?> deleteList) {
		// The list of deleted threads is not inspected; any thread deletion closes this screen.
		finish();
	}

	// The contact events below are not used by this screen.
	@Override
	public void onAddUser(List<?> addList) {

	}

	@Override
	public void onUpdateUser(List<?> updateList) {

	}

	@Override
	public void onDeleteUser(List<?> deleteList) {

	}

	@Override
	public void onChange(List<?> changeList) {

	}

	@Override
	public void onMessageChange() {
		// Any message change reloads the whole conversation through the same background path as
		// the first load.
		reLoadData();
	}

}
