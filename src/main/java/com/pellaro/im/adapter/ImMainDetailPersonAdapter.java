/*
 * Turns a list of chat records into rows of a conversation list, choosing a row layout from the
 * message kind and from whether the logged-in user sent the message. getView asks getType for the
 * kind, inflates that layout and stores a view holder under the kind as a keyed tag, then calls
 * the matching doRefresh method to fill avatar, name, timestamp, send state and body. Taps, long
 * presses and double taps go through gesture and click listeners to the DialoguePageEvent callback
 * or start activities directly. Sender names and photo paths are shared through the
 * ImMemaryCacheUtil singleton, which the constructor clears. Background threads watch voice
 * playback state and pause or resume video players by visible range.
 */
package com.pellaro.im.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView.OnConfirmListener;
import cn.com.pellaro.cbb.download.define.Event;
import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;
import cn.com.pellaro.cbb.download.inter.SimpleEventCallBack;
import cn.com.pellaro.cbb.download.services.DownloadUtil;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.pellaro.im.ImApplation;
import com.pellaro.im.Interface.DialoguePageEvent;
import com.pellaro.im.R;
import com.pellaro.im.activity.ImDialogDetailTextClickActivity;
import com.pellaro.im.activity.ImPersonalDialogActivity;
import com.pellaro.im.activity.PositionLookActivity;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.define.MediaType;
import com.pellaro.im.utils.FaceConversionUtil;
import com.pellaro.im.utils.FileUtil;
import com.pellaro.im.utils.GetLayoutParamsUtil;
import com.pellaro.im.utils.ImMemaryCacheUtil;
import com.pellaro.im.utils.LocalDirUtil;
import com.pellaro.im.utils.MediaDownLoadManager;
import com.pellaro.im.utils.MediaDownLoadManager.DownLoadCallBack;
import com.pellaro.im.utils.MsgTypeDealUtil;
import com.pellaro.im.utils.RemoteUrlUtil;
import com.pellaro.im.utils.StringUtils;
import com.pellaro.im.utils.TimeUtils;
import com.pellaro.im.video.VideoPlayActivity;
import com.pellaro.im.video.util.VideoPlayerUtil;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.ChatUser;
import com.pellaro.model.MsgInfo;
import com.pellaro.more.view.GestureLLView;
import com.pellaro.more.view.GestureRLView;
import com.pellaro.more.view.ImBaseViewAware;
import com.pellaro.more.view.SendPictureView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * im主界面适配器
 */
@SuppressLint({"UseSparseArrays", "SimpleDateFormat", "InflateParams"})
public class ImMainDetailPersonAdapter extends BaseAdapter implements SendPictureView.SendPicInterface{
	// Context used for inflating, resources and starting activities; the text double tap casts it
	// to Activity and the recommend span checks it against ImPersonalDialogActivity.
	private Context mcontext;
	private List<ChatRecord> chatRecordLists;
	private LayoutInflater inflater;
	// Log tag for this adapter's own messages.
	private final String tag="ImMainDetailPersonAdapter";
	/**
	 * 操作消息提示类型
	 */
	private final int TYPE_OPINION=R.string.type_opeation;
	/**
	 * 未定义类型 左
	 */
	private final int TYPE_UNKNOW_LEFT = R.string.type_unknow_left;
	/**
	 * 文本 左
	 */
	private final int TYPE_TEXT_LEFT = R.string.type_text_left;
	/**
	 * 文本 右
	 */
	private final int TYPE_TEXT_RIGHT = R.string.type_text_right;
	// Every kind constant is a string resource id because it doubles as the key for
	// View.setTag(int, Object), which accepts only application resource ids; the same ints are
	// compared as row kinds throughout getView.
	private final int TYPE_VOICE_LEFT = R.string.type_voice_left;
	private final int TYPE_VOICE_RIGHT = R.string.type_voice_right;
	private final int TYPE_PIC_LEFT = R.string.type_pic_left;
	private final int TYPE_PIC_RIGHT = R.string.type_pic_right;
	private final int TYPE_VIDEO_LEFT = R.string.type_video_left;
	private final int TYPE_VIDEO_RIGHT = R.string.type_video_right;
	private final int TYPE_POSITION_LEFT = R.string.type_position_left;
	private final int TYPE_POSITION_RIGHT = R.string.type_position_right;
	private final int TYPE_FILE_LEFT= R.string.type_file_left;
	private final int TYPE_FILE_RIGHT= R.string.type_file_right;
	// When true, getView does not rebind rows and only reveals the selection checkboxes.
	private boolean isEdit = false;
	// Record under the open long-press menu; the menu buttons read it when clicked, and each new
	// long press overwrites it.
	private ChatRecord record;
	// Screen metrics taken from the callback in the constructor; image sizing and voice bubble
	// widths are computed from widthPixels and heightPixels.
	private DisplayMetrics dm;
	private Chat chat;
	// Fifteen bubble widths in pixels, filled by initVoicLength and indexed by getWidthByDration;
	// all stay 0 if metrics were missing, which leaves bubble widths untouched.
	private int[] voiceLengthLeve = new int[15];
	// Compared with each record's sender to choose the right-hand (own) layout; getType reloads it
	// while it is still 0.
	private int loginUserId;
	// Server prefix joined with each user's photo path; loadingHead reloads it when null.
	private String imHeadPhotoUrl;
	private GetLayoutParamsUtil getLayoutParamsUtil;
	// A text double tap sets this false so the long press that can follow is swallowed once and
	// the flag turned back on.
	private boolean isOnLongShow = true;  //用来判断是否显示长按响应
	// Created on the first getView that finds registered video players, then reused for every
	// later check.
	private VideoPlayChecker checker;
	// Path the confirm dialog opens; each file click or download success sets it right before
	// showing the dialog.
	private String filepath;
	// Single confirm dialog built lazily by getDialogConfirmView and reused for every file.
	private DialogConfirmView dialog;
	// List position to video player; created lazily, read by the checker and release threads.
	private Map<Integer,VideoPlayerUtil> positon_VideoPlayer;
	private DialoguePageEvent callBack;
	// Position of the last row handed out by getView; isViewHistory measures from it.
	private int currentPosition;
	// Participant count from setChat; a value of 2 marks a one-to-one chat, where sender names are
	// hidden on received rows.
	private int chatUserCount;
	

	/**
	 * 构造方法
	 *
	 * @param context         上下文
	 * @param handler         消息处理器
	 * @param chatRecordLists 消息列表
	 * @param onclick         语音及重发点击事件
	 * @param callBack        页面事件回调
	 */
	public ImMainDetailPersonAdapter(Context context, Handler handler, List<ChatRecord> chatRecordLists, OnClickListener onclick, DialoguePageEvent callBack) {
		// Cached names and photo paths are dropped so this conversation reloads them from the user
		// store.
		ImMemaryCacheUtil.getSingleTon().clearCache();
		mcontext = context;
		inflater = LayoutInflater.from(mcontext);
		this.chatRecordLists = chatRecordLists;
		this.onclick = onclick;
		this.callBack = callBack;
		// The callback is dereferenced here, so it has to be non-null at construction even though
		// later listeners test it for null.
		dm =callBack.getDisplayMetrics();
		loginUserId = ImApplation.getSingleTon().getLogUserID(mcontext);
		imHeadPhotoUrl = ImApplation.getSingleTon().getImHeadPhotoUrl(mcontext);
		getLayoutParamsUtil = new GetLayoutParamsUtil();
		// Runs after dm is set, since the widths are computed from the screen width.
		initVoicLength(context);
	}

	public boolean isEdit() {
		return isEdit;
	}

	// Only stores the flag; the caller has to call notifyDataSetChanged for rows to switch mode,
	// as the long-press menu's more handler does.
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		// The list is kept by reference, not copied, so changes the caller makes show after
		// notifyDataSetChanged.
		return chatRecordLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers read records through getChatRecord instead.
		return null;
	}
	
	// Returns null when the list is null or the position is at or beyond its size.
	public ChatRecord getChatRecord(int position){
		
		return chatRecordLists!=null&&position<chatRecordLists.size() ? chatRecordLists.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Always 0; rows are told apart by position only.
		return 0;
	}
	@Override
	public int getViewTypeCount() {
		// Two layouts per media type for left and right, plus one for operation notices and one
		// for unknown; with six media types that is 6*2+1+1 = 14.
		return MediaType.values().length*2+1+1;//多媒体类型*2表示有left和right2类，+1表示操作提示，+1表示未识别
	}
	
	
	
	// Stores the conversation and counts its users; if the user list is null the exception is
	// logged and chatUserCount keeps its earlier value.
	public void setChat(Chat chat){
		this.chat = chat;
		try {
			this.chatUserCount = chat.getUserIdList().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Called by the host when the screen pauses; player release happens on a background thread.
	public void doPause(){
		releaseVedioPlayer();
	}
	
	// Builds the map on first use; a second player for the same position replaces the earlier
	// entry.
	private void addVedioPlayer(int position,VideoPlayerUtil vedioPlayer){
		if(positon_VideoPlayer==null){
			positon_VideoPlayer = new HashMap<Integer, VideoPlayerUtil>();
		}
		positon_VideoPlayer.put(position, vedioPlayer);
	}
	
	// Releases every player on a new thread so the caller is not blocked; each release has its own
	// try so one failure does not stop the rest, and the map entries are kept.
	private void releaseVedioPlayer(){
		
		new Thread(){

			@Override
			public void run() {
				try {
					if(positon_VideoPlayer!=null&&positon_VideoPlayer.size()>0){
						
						Set<Entry<Integer, VideoPlayerUtil>> set = positon_VideoPlayer.entrySet();
						for(Entry<Integer, VideoPlayerUtil> entry:set){
							
							try {
								entry.getValue().release();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		
	} 
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type;
		ViewHolder_Text_Left holder_text_left=null;
		ViewHolder_Text_Right holder_text_right=null;
		ViewHolder_Opinion holder_opinion=null;
		ViewHolder_Voice_Left holder_Voice_Left=null;
		ViewHolder_Voice_Right holder_Voice_Right=null;
		ViewHolder_Pic_Left holder_Pic_Left=null;
		ViewHolder_Pic_Right holder_Pic_Right=null;
		ViewHolder_Video_Left holder_Video_Left=null;
		ViewHolder_Video_Right holder_Video_Right=null;
		ViewHolder_Position_Left holder_position_left=null;
		ViewHolder_Position_Right holder_position_right=null;
		ViewHolder_Unknow_Left holder_unknow_left=null;
		ViewHolder_File_Left holder_file_left=null;
		ViewHolder_File_Right holder_file_right=null;
		
		// The kind is worked out afresh for each record on every call.
		ChatRecord chatRecord = chatRecordLists.get(position);
		type = getType(chatRecord);
		if(convertView == null||convertView.getTag(type)==null){
			// convertView为空或不是该类型的视图时需重新实例化
			if (type == TYPE_TEXT_LEFT){
				convertView = inflater.inflate(R.layout.item_dialog_send_text_left, null);
				holder_text_left = new ViewHolder_Text_Left();
				doInitTextLeft(convertView,holder_text_left);
			} else if (type == TYPE_TEXT_RIGHT){
				holder_text_right = new ViewHolder_Text_Right();
				convertView = inflater.inflate(R.layout.item_dialog_send_text_right, null);
				doInitTextRight(convertView,holder_text_right);
			} else if (type == TYPE_OPINION) {
				holder_opinion = new ViewHolder_Opinion();
				convertView = inflater.inflate(R.layout.item_dialog_detail_opinion, null);
				doInitTypeOpinion(convertView,holder_opinion);
			}else if (type == TYPE_VOICE_LEFT) {
				holder_Voice_Left = new ViewHolder_Voice_Left();
				convertView = inflater.inflate(R.layout.item_dialog_send_voice_left, null);
				doInitVoiceLeft(convertView,holder_Voice_Left);
			} else if (type == TYPE_VOICE_RIGHT) {
				holder_Voice_Right = new ViewHolder_Voice_Right();
				convertView = inflater.inflate(R.layout.item_dialog_send_voice_right, null);
				doInitVoiceRight(convertView,holder_Voice_Right);
			} else if (type == TYPE_PIC_LEFT) {
				holder_Pic_Left = new ViewHolder_Pic_Left();
				convertView = inflater.inflate(R.layout.item_dialog_send_pic_left, null);
				doInitPicLeft(convertView,holder_Pic_Left);
			} else if (type == TYPE_PIC_RIGHT) {
				holder_Pic_Right = new ViewHolder_Pic_Right();
				convertView = inflater.inflate(R.layout.item_dialog_send_pic_right, null);
				doInitPicRight(convertView,holder_Pic_Right);
			} else if (type == TYPE_VIDEO_LEFT) {
				holder_Video_Left = new ViewHolder_Video_Left();
				convertView = inflater.inflate(R.layout.item_dialog_send_video_left,null);
				doInitVideoLeft(convertView,holder_Video_Left);
			} else if (type == TYPE_VIDEO_RIGHT) {
				holder_Video_Right = new ViewHolder_Video_Right();
				convertView = inflater.inflate(R.layout.item_dialog_send_video_right,null);
				doInitVideoRight(convertView,holder_Video_Right);
			} else if (type == TYPE_UNKNOW_LEFT) {
				holder_unknow_left = new ViewHolder_Unknow_Left();
				convertView = inflater.inflate(R.layout.item_dialog_send_unknow_left, null);
				doInitUnknowLeft(convertView, holder_unknow_left);
			} else if (type == TYPE_POSITION_LEFT) {
				holder_position_left = new ViewHolder_Position_Left();
				convertView = inflater.inflate(R.layout.item_dialog_send_position_left, null);
				doInitPositionLeft(convertView, holder_position_left);
			} else if (type == TYPE_POSITION_RIGHT) {
				holder_position_right = new ViewHolder_Position_Right();
				convertView = inflater.inflate(R.layout.item_dialog_send_position_right, null);
				doInitPositionRight(convertView, holder_position_right);
			} else if (type == TYPE_FILE_RIGHT) {
				holder_file_right = new ViewHolder_File_Right();
				convertView = inflater.inflate(R.layout.item_dialog_send_file_right, null);
				doInitFileRight(convertView, holder_file_right);
			}else if (type == TYPE_FILE_LEFT) {
				holder_file_left = new ViewHolder_File_Left();
				convertView = inflater.inflate(R.layout.item_dialog_send_file_left, null);
				doInitFileLeft(convertView, holder_file_left);
			}
		} else {
			// Reused row of the right kind: only the holder is fetched, no new lookups.
			if (TYPE_TEXT_LEFT == type){
				holder_text_left = (ViewHolder_Text_Left) convertView.getTag(TYPE_TEXT_LEFT);
			} else if (TYPE_TEXT_RIGHT == type){
				holder_text_right= (ViewHolder_Text_Right) convertView.getTag(TYPE_TEXT_RIGHT);
			} else if (TYPE_OPINION == type) {
				holder_opinion=(ViewHolder_Opinion)convertView.getTag(TYPE_OPINION);
			}else if (TYPE_VOICE_LEFT == type) {
				holder_Voice_Left=(ViewHolder_Voice_Left)convertView.getTag(TYPE_VOICE_LEFT);
			} else if (TYPE_VOICE_RIGHT == type) {
				holder_Voice_Right=(ViewHolder_Voice_Right)convertView.getTag(TYPE_VOICE_RIGHT);
			} else if (TYPE_PIC_LEFT == type) {
				holder_Pic_Left=(ViewHolder_Pic_Left)convertView.getTag(TYPE_PIC_LEFT);
			} else if (TYPE_PIC_RIGHT == type) {
				holder_Pic_Right=(ViewHolder_Pic_Right)convertView.getTag(TYPE_PIC_RIGHT);
			} else if (TYPE_VIDEO_LEFT==type) {
				holder_Video_Left = (ViewHolder_Video_Left) convertView.getTag(TYPE_VIDEO_LEFT);
			} else if (TYPE_VIDEO_RIGHT==type) {
				holder_Video_Right = (ViewHolder_Video_Right) convertView.getTag(TYPE_VIDEO_RIGHT);
			} else if (TYPE_UNKNOW_LEFT==type) {
				holder_unknow_left = (ViewHolder_Unknow_Left) convertView.getTag(TYPE_UNKNOW_LEFT);
			} else if (TYPE_POSITION_LEFT==type) {
				holder_position_left = (ViewHolder_Position_Left) convertView.getTag(TYPE_POSITION_LEFT);
			} else if (TYPE_POSITION_RIGHT==type) {
				holder_position_right = (ViewHolder_Position_Right) convertView.getTag(TYPE_POSITION_RIGHT);
			} else if (TYPE_FILE_LEFT==type) {
				holder_file_left = (ViewHolder_File_Left) convertView.getTag(TYPE_FILE_LEFT);
			} else if (TYPE_FILE_RIGHT==type) {
				holder_file_right = (ViewHolder_File_Right) convertView.getTag(TYPE_FILE_RIGHT);
			}
		}
		
		// Normal mode fully rebinds the row from the record at this position.
		if (!isEdit) {
			if (TYPE_TEXT_LEFT == type) {
				doRefreshTextLeft(chat, chatRecord, position,holder_text_left);
			} else if (TYPE_TEXT_RIGHT == type) {
				doRefreshTextRight(chat, chatRecord, position,holder_text_right);
			} else if (TYPE_OPINION == type) {
				doRefreshTypeOption(chat, chatRecord, position,holder_opinion);
			} else if (TYPE_VOICE_LEFT == type) {
				doRefreshVoiceLeft(chat, chatRecord, position,holder_Voice_Left);
			} else if (TYPE_VOICE_RIGHT == type) {
				doRefreshVoiceRight(chat, chatRecord, position,holder_Voice_Right);
			} else if (TYPE_PIC_LEFT == type) {
				doRefreshPicLeft(chat, chatRecord, position,holder_Pic_Left);
			} else if (TYPE_PIC_RIGHT == type) {
				doRefreshPicRight(chat, chatRecord, position,holder_Pic_Right);
			} else if (TYPE_VIDEO_LEFT==type) {
				doRefreshVideoLeft(chat, chatRecord, position,holder_Video_Left);
			} else if (TYPE_VIDEO_RIGHT==type) {
				doRefreshVideoRight(chat, chatRecord, position,holder_Video_Right);
			} else if (TYPE_UNKNOW_LEFT==type) {
				doRefreshUnkonwLeft(chat, chatRecord, position,holder_unknow_left);
			} else if (TYPE_POSITION_LEFT==type) {
				doRefreshPositionLeft(chat, chatRecord, position, holder_position_left);
			} else if (TYPE_POSITION_RIGHT==type) {
				doRefreshPositionRight(chat, chatRecord, position, holder_position_right);
			} else if (TYPE_FILE_LEFT==type) {
				doRefreshFileLeft(chat,chatRecord,position,holder_file_left);
			} else if (TYPE_FILE_RIGHT==type) {
				doRefreshFileRight(chat,chatRecord,position,holder_file_right);
			}
		}else {
			// In edit mode rows are not rebound; text, voice, picture, video and unknown rows show
			// their checkbox, and received voice also refreshes its unread dot.
			if (TYPE_TEXT_LEFT == type) {
				holder_text_left.cb_flg.setVisibility(View.VISIBLE);
			} else if (TYPE_TEXT_RIGHT == type) {
				holder_text_right.cb_flg.setVisibility(View.VISIBLE);
			} else if (TYPE_OPINION != type) {
				if (TYPE_VOICE_LEFT == type) {
					if (chatRecord.getIsVoiceRead() == 0) {
						holder_Voice_Left.iv_voice_unread.setVisibility(View.VISIBLE);
					} else {
						holder_Voice_Left.iv_voice_unread.setVisibility(View.GONE);
					}
					holder_Voice_Left.cb_flg.setVisibility(View.VISIBLE);
				} else if (TYPE_VOICE_RIGHT == type) {
					holder_Voice_Right.cb_flg.setVisibility(View.VISIBLE);
				} else if (TYPE_PIC_LEFT == type) {
					holder_Pic_Left.cb_flg.setVisibility(View.VISIBLE);
				} else if (TYPE_PIC_RIGHT == type) {
					holder_Pic_Right.cb_flg.setVisibility(View.VISIBLE);
				} else if (TYPE_VIDEO_LEFT == type) {
					holder_Video_Left.cb_flg.setVisibility(View.VISIBLE);
				} else if (TYPE_VIDEO_RIGHT == type) {
					holder_Video_Right.cb_flg.setVisibility(View.VISIBLE);
				} else if (TYPE_UNKNOW_LEFT == type) {
					holder_unknow_left.cb_flg.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// Each getView pushes the checker's timestamp forward, so the play/pause check runs only
		// once scrolling has paused; a new thread is started only when none is checking.
		if(positon_VideoPlayer!=null&&positon_VideoPlayer.size()>0){
			
			if(checker == null){
				checker = new VideoPlayChecker();
			}
			if(checker.isChecking()){
				checker.setLastCheckTime(System.currentTimeMillis());
			}else{
				checker.setLastCheckTime(System.currentTimeMillis());
				new Thread(checker).start();
			}
		} 
		
		// Kept for isViewHistory.
		currentPosition = position;
		
		return convertView;
	}
	
	// Sent file row: the raw JSON content goes on the bubble as its tag so fileOnClickListener can
	// parse it again, and the shown text is the file name from the parsed MsgInfo.
	private void doRefreshFileRight(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_File_Right holder_file_right){
		loadingHead(chatRecord.getSendUser(),holder_file_right.iv_head_icon);
		holder_file_right.ll_content_right.setTag(chatRecord.getContent());
		holder_file_right.ll_content_right.setOnClickListener(fileOnClickListener);
		holder_file_right.iv_head_icon.setTag(chatRecord);
		holder_file_right.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_file_right.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		setTimeline(holder_file_right.timelineText, chatRecord, position);
		sendState(holder_file_right.iv_send_fail, chatRecord, position);
		MsgInfo msgInfo = JSON.parseObject( chatRecord.getContent(), MsgInfo.class);
		holder_file_right.tv_content_right.setText(msgInfo.getF_name());
	}
	// Received file row; the sender name is shown only outside one-to-one chats, that is when
	// chatUserCount is not 2.
	private void doRefreshFileLeft(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_File_Left holder_file_left){
		setTimeline(holder_file_left.timelineText, chatRecord, position);
		loadingHead(chatRecord.getSendUser(),holder_file_left.iv_head_icon);
		holder_file_left.iv_head_icon.setTag(chatRecord);
		holder_file_left.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_file_left.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		MsgInfo msgInfo = JSON.parseObject( chatRecord.getContent(), MsgInfo.class);
		holder_file_left.ll_content_left.setTag(chatRecord.getContent());
		holder_file_left.ll_content_left.setOnClickListener(fileOnClickListener);
		holder_file_left.tv_content_left.setText(msgInfo.getF_name());
		if(chatUserCount == 2){
			holder_file_left.tv_name.setVisibility(View.GONE);
		}else{
			holder_file_left.tv_name.setVisibility(View.VISIBLE);
			holder_file_left.tv_name.setText(getName(chatRecord.getSendUser()));
		}
	}
	
	private void doRefreshPositionRight(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Position_Right holder_position_right){
		
		loadingHead(chatRecord.getSendUser(),holder_position_right.iv_head_icon);
		holder_position_right.iv_head_icon.setTag(chatRecord);
		holder_position_right.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_position_right.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		setTimeline(holder_position_right.timelineText, chatRecord, position);
		sendState(holder_position_right.iv_send_fail, chatRecord, position);
		MsgInfo msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
		holder_position_right.tv_address.setText(msgInfo.getAddress());
		ViewAware viewAware = new BaseViewAware(holder_position_right.image_content);
		UniversalImageLoadTool.getSingleTon().disPlay("file:///"+msgInfo.getA_path(), viewAware, getDisplayImageOptions());
		holder_position_right.image_content.setTag(chatRecord.getContent());
		holder_position_right.image_content.setOnClickListener(positionOnClickListener);
	}
	
	// Received location row: the snapshot comes from the multimedia download base plus the
	// a_pathid and ".dic", with memory and disk caching from getDisplayImageOptions.
	private void doRefreshPositionLeft(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Position_Left holder_position_left){
		setTimeline(holder_position_left.timelineText, chatRecord, position);
		loadingHead(chatRecord.getSendUser(),holder_position_left.iv_head_icon);
		holder_position_left.iv_head_icon.setTag(chatRecord);
		holder_position_left.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_position_left.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		
		MsgInfo msgInfo = JSON.parseObject( chatRecord.getContent(), MsgInfo.class);
		holder_position_left.tv_address.setText(msgInfo.getAddress());
		holder_position_left.image_content.setTag(chatRecord.getContent());
		holder_position_left.image_content.setOnClickListener(positionOnClickListener);
		
		String url = RemoteUrlUtil.getSingleTon().getImmultimediaDownUrl(mcontext)+msgInfo.getA_pathid()+".dic";
		ViewAware viewAware = new BaseViewAware(holder_position_left.image_content);
		UniversalImageLoadTool.getSingleTon().disPlay(url, viewAware, getDisplayImageOptions());
		if(chatUserCount == 2){
			holder_position_left.tv_name.setVisibility(View.GONE);
		}else{
			holder_position_left.tv_name.setVisibility(View.VISIBLE);
			holder_position_left.tv_name.setText(getName(chatRecord.getSendUser()));
		}
		
	}

	// Group types 1 and 2, or chat rank 2, load the sender's avatar; other chats hide the name and
	// use a drawable resource named by the chat's photo string.
	private void doRefreshUnkonwLeft(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Unknow_Left holder_unknow_left){
		if(chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_1.getValue()||chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_2.getValue()||chat.getChatRank()==2){
			loadingHead(chatRecord.getSendUser(),holder_unknow_left.iv_head_icon);
		}else{
			holder_unknow_left.tv_name.setVisibility(View.GONE);
			if(chat.getPhoto()!=null&&!"".equals(chat.getPhoto().trim())){
				int uri = mcontext.getResources().getIdentifier(chat.getPhoto(), "drawable", mcontext.getPackageName());
				holder_unknow_left.iv_head_icon.setImageDrawable(mcontext.getResources().getDrawable(uri));
			}
		}
		holder_unknow_left.iv_head_icon.setTag(chatRecord);
		holder_unknow_left.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_unknow_left.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		setTimeline(holder_unknow_left.timelineText, chatRecord, position);
		// The name appears only in group types 1 or 2 with other than two users; otherwise it is
		// hidden.
		if((chat.getChatGroupType() == 1||chat.getChatGroupType() == 2)&&chatUserCount != 2){
			holder_unknow_left.tv_name.setVisibility(View.VISIBLE);
			holder_unknow_left.tv_name.setText(getName(chatRecord.getSendUser()));
		}else{
			holder_unknow_left.tv_name.setVisibility(View.GONE);
		}
		MsgInfo msgInfo = JSON.parseObject( chatRecord.getContent(), MsgInfo.class);
		// Unrecognised content is reduced to a summary by MsgTypeDealUtil and converted for
		// expression images at size 24.
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mcontext,MsgTypeDealUtil.getLastRecordInfo(mcontext, msgInfo, chatRecord.getSendUser()+""),24);
		holder_unknow_left.tv_content.setText(spannableString);
		holder_unknow_left.cb_flg.setVisibility(View.GONE);
		// Position tag on the bubble, as the other kinds use to find the record.
		holder_unknow_left.ll_content.setTag(position);
	}

	// Own video row; no thumbnail is bound here, and the bubble gets its position tag and a new
	// GestureDetector whose listener knows the kind, so a tap reaches doOnVideoClick.
	private void doRefreshVideoRight(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Video_Right holder_Video_Right){
		loadingHead(chatRecord.getSendUser(),holder_Video_Right.iv_head_icon);
		holder_Video_Right.iv_head_icon.setTag(chatRecord);
		holder_Video_Right.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_Video_Right.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		setTimeline(holder_Video_Right.timelineText, chatRecord, position);
		sendState(holder_Video_Right.iv_send_fail, chatRecord, position);
		holder_Video_Right.cb_flg.setVisibility(View.GONE);
		holder_Video_Right.rl_message.setTag(position);
		holder_Video_Right.rl_message.setGestureDetector(new GestureDetector(mcontext,new MyGestureListener(mcontext,holder_Video_Right.rl_message,TYPE_VIDEO_RIGHT)));
	}
	// Received video row; same gesture wiring as the sent side, plus the sender name outside
	// one-to-one chats.
	private void doRefreshVideoLeft(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Video_Left holder_Video_Left){
		holder_Video_Left.cb_flg.setVisibility(View.GONE);
		setTimeline(holder_Video_Left.timelineText, chatRecord, position);
		loadingHead(chatRecord.getSendUser(),holder_Video_Left.iv_head_icon);
		holder_Video_Left.iv_head_icon.setTag(chatRecord);
		holder_Video_Left.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_Video_Left.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		if(chatUserCount == 2){
			holder_Video_Left.tv_name.setVisibility(View.GONE);
		}else{
			holder_Video_Left.tv_name.setVisibility(View.VISIBLE);
			holder_Video_Left.tv_name.setText(getName(chatRecord.getSendUser()));
		}
		holder_Video_Left.rl_message.setTag(position);
		holder_Video_Left.rl_message.setGestureDetector(new GestureDetector(mcontext,new MyGestureListener(mcontext,holder_Video_Left.rl_message,TYPE_VIDEO_LEFT)));
	}
	// Content is either JSON with a local path or, if parsing or reading fails, itself the path;
	// in that case msgInfo stays null and the bubble falls back to a square size.
	private void doRefreshPicRight(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Pic_Right holder_Pic_Right){
		loadingHead(chatRecord.getSendUser(),holder_Pic_Right.iv_head_icon);
		holder_Pic_Right.iv_head_icon.setTag(chatRecord);
		holder_Pic_Right.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_Pic_Right.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		setTimeline(holder_Pic_Right.timelineText, chatRecord, position);
		sendState(holder_Pic_Right.iv_send_fail, chatRecord, position);
		holder_Pic_Right.cb_flg.setVisibility(View.GONE);
		MsgInfo msgInfo=null;
		String filePath;
		try {
		    msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
			filePath = msgInfo.getI_localPath();
		} catch (Exception e) {
			filePath = chatRecord.getContent();
		}
		setImageLayoutParamater(msgInfo, holder_Pic_Right.rl_message);
		Log.i(tag, "doRefreshPicRight:"+filePath);
		ViewAware viewAware = new BaseViewAware(holder_Pic_Right.iv_content);
		// Local image with a grey placeholder while it loads.
		UniversalImageLoadTool.getSingleTon().disPlay(filePath, viewAware, R.drawable.ic_grey_back);
		holder_Pic_Right.rl_message.setTag(position);
		holder_Pic_Right.rl_message.setGestureDetector(new GestureDetector(mcontext,new MyGestureListener(mcontext,holder_Pic_Right.rl_message,TYPE_PIC_RIGHT)));
	}
	// Received picture: the thumbnail URL is the download base plus the image id plus "_thum.pic";
	// when parsing fails the raw content is used as the id.
	private void doRefreshPicLeft(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Pic_Left holder_Pic_Left){
		holder_Pic_Left.cb_flg.setVisibility(View.GONE);
		setTimeline(holder_Pic_Left.timelineText, chatRecord, position);
		loadingHead(chatRecord.getSendUser(),holder_Pic_Left.iv_head_icon);
		holder_Pic_Left.iv_head_icon.setTag(chatRecord);
		holder_Pic_Left.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_Pic_Left.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		MsgInfo msgInfo=null;
		
		String imagePathId;
		try {
			msgInfo = JSON.parseObject(chatRecord.getContent(),MsgInfo.class);
			imagePathId = msgInfo.getI_pathId();
		} catch (Exception e) {
			imagePathId = chatRecord.getContent();
		}
		setImageLayoutParamater(msgInfo, holder_Pic_Left.rl_message);
		
		String url = RemoteUrlUtil.getSingleTon().getImmultimediaDownUrl(mcontext)+imagePathId+"_thum.pic";
		Log.i(tag, "doRefreshPicLeft:"+url);
		// ImBaseViewAware is given both the back and front image views of the bubble.
		ViewAware aware = new ImBaseViewAware(holder_Pic_Left.iv_content,holder_Pic_Left.iv_content_front);
		UniversalImageLoadTool.getSingleTon().disPlay(url, aware, getDisplayImageOptions());
		if(chatUserCount == 2){
			holder_Pic_Left.tv_name.setVisibility(View.GONE);
		}else{
			holder_Pic_Left.tv_name.setVisibility(View.VISIBLE);
			holder_Pic_Left.tv_name.setText(getName(chatRecord.getSendUser()));
		}
		
		holder_Pic_Left.rl_message.setTag(position);
		holder_Pic_Left.rl_message.setGestureDetector(new GestureDetector(mcontext,new MyGestureListener(mcontext,holder_Pic_Left.rl_message,TYPE_PIC_LEFT)));
	}
	// Own voice row: default icon and animation ids are stored on the image under resource-id keys
	// so startAnims and stopAnims can swap drawables without knowing the side.
	private void doRefreshVoiceRight(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Voice_Right holder_Voice_Right){

		MsgInfo msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
		holder_Voice_Right.cb_flg.setVisibility(View.GONE);
		setTimeline(holder_Voice_Right.timelineText, chatRecord, position);
		
		holder_Voice_Right.voice_image_right.setTag(R.string.default_img,R.drawable.icon_im_dialog_send_voice_right);
		holder_Voice_Right.voice_image_right.setTag(R.string.default_anim,R.anim.im_anim_send_voice_right);
		holder_Voice_Right.ll_voice.setOnClickListener(onclick);
		loadingHead(chatRecord.getSendUser(),holder_Voice_Right.iv_head_icon);
		holder_Voice_Right.iv_head_icon.setTag(chatRecord);
		holder_Voice_Right.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_Voice_Right.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		sendState(holder_Voice_Right.iv_send_fail, chatRecord, position);
		// Duration label such as 5" is shown only when the send state is 0, meaning delivered.
		holder_Voice_Right.tv_dration.setText(getVoicesDration(doGetDration(msgInfo)));
		if(chatRecord.getSendState()==0){
			holder_Voice_Right.tv_dration.setVisibility(View.VISIBLE);
		}else{
			holder_Voice_Right.tv_dration.setVisibility(View.GONE);
		}
		// The bubble's position tag lets the shared onclick listener find the record to play.
		holder_Voice_Right.ll_voice.setTag(position);
		setVoiceItemLength(msgInfo, holder_Voice_Right.ll_voice);
		// Voice state 1 means playing; any other value shows the still icon.
		if (chatRecord.getVoicestate() == 1) {
			startAnims(holder_Voice_Right.voice_image_right, msgInfo,
					chatRecord);
		} else {
			stopAnims(holder_Voice_Right.voice_image_right);
		}
	}
	// Received voice row; same animation tags as the sent side, plus the unread dot when
	// isVoiceRead is 0.
	private void doRefreshVoiceLeft(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Voice_Left holder_Voice_Left){
		MsgInfo msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
		setTimeline(holder_Voice_Left.timelineText, chatRecord, position);
		holder_Voice_Left.voice_image_left.setTag(R.string.default_img,R.drawable.icon_im_dialog_send_voice_left);
		holder_Voice_Left.voice_image_left.setTag(R.string.default_anim,R.anim.im_anim_send_voice_left);
		holder_Voice_Left.cb_flg.setVisibility(View.GONE);
		holder_Voice_Left.ll_voice.setOnClickListener(onclick);
		setVoiceItemLength(msgInfo, holder_Voice_Left.ll_voice);
		loadingHead(chatRecord.getSendUser(),holder_Voice_Left.iv_head_icon);
		holder_Voice_Left.iv_head_icon.setTag(chatRecord);
		holder_Voice_Left.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_Voice_Left.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		if(chatUserCount == 2){
			holder_Voice_Left.tv_name.setVisibility(View.GONE);
		}else{
			holder_Voice_Left.tv_name.setVisibility(View.VISIBLE);
			holder_Voice_Left.tv_name.setText(getName(chatRecord.getSendUser()));
		}
		holder_Voice_Left.tv_dration.setText(getVoicesDration(doGetDration(msgInfo)));
		holder_Voice_Left.ll_voice.setTag(position);
		if(chatRecord.getIsVoiceRead()==0){
			holder_Voice_Left.iv_voice_unread.setVisibility(View.VISIBLE);
		}else{
			holder_Voice_Left.iv_voice_unread.setVisibility(View.GONE);
		}
		if (chatRecord.getVoicestate() == 1) {
			startAnims(holder_Voice_Left.voice_image_left, msgInfo, chatRecord);
		} else {
			stopAnims(holder_Voice_Left.voice_image_left);
		}
	}
	// Notices containing the recommend-SMS phrase get the record on the TextView tag and a
	// clickable span; all others show as plain text.
	private void doRefreshTypeOption(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Opinion holder_opinion){
		setTimeline(holder_opinion.timelineText, chatRecord, position);
		String content = chatRecord.getContent();
		if(content.indexOf("发送推荐短信")!=-1){//如果是包含推荐短信，需没有登录可点(发送推荐短信)
			holder_opinion.tv_opinion.setTag(chatRecord);
			noLoginOpinion(content,holder_opinion.tv_opinion);
		}else{
			holder_opinion.tv_opinion.setText(chatRecord.getContent());
		}
	}
	// Own text: content is JSON carrying t_value, or plain text if parsing fails; expression codes
	// are turned into images at size 20.
	private void doRefreshTextRight(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Text_Right holder_text_right){
		loadingHead(chatRecord.getSendUser(),holder_text_right.iv_head_icon);
		holder_text_right.iv_head_icon.setTag(chatRecord);
		holder_text_right.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_text_right.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		setTimeline(holder_text_right.timelineText, chatRecord, position);
		sendState(holder_text_right.iv_send_fail, chatRecord, position);
		String content = null;
		try {
		    MsgInfo msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
	        content = msgInfo.getT_value();
        } catch (Exception e) {
            e.printStackTrace();
            content = chatRecord.getContent();
        }
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mcontext,content,20);
        holder_text_right.tv_content_right.setText(spannableString);
		holder_text_right.ll_message.setTag(position);
		holder_text_right.ll_message.setGestureDetector(new GestureDetector(mcontext,new MyGestureListener(mcontext,holder_text_right.ll_message,TYPE_TEXT_RIGHT)));
		// Runs after setText so it acts on the text the TextView now holds; it adds the span only
		// when that text is Spannable.
		noUnderlineSpan(holder_text_right.tv_content_right);
	}
	// Received text: same avatar and name rules as the unknown row, then the same content parsing
	// and expression conversion as own text.
	private void doRefreshTextLeft(Chat currentChat,ChatRecord chatRecord,int position,ViewHolder_Text_Left holder_text_left){
		if(chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_1.getValue()||chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_2.getValue()||chat.getChatRank()==2){
			loadingHead(chatRecord.getSendUser(),holder_text_left.iv_head_icon);
		}else{
			holder_text_left.tv_name.setVisibility(View.GONE);
			if(chat.getPhoto()!=null&&!"".equals(chat.getPhoto().trim())){
				int uri = mcontext.getResources().getIdentifier(chat.getPhoto(), "drawable", mcontext.getPackageName());
				holder_text_left.iv_head_icon.setImageDrawable(mcontext.getResources().getDrawable(uri));
			}
		}
		holder_text_left.iv_head_icon.setTag(chatRecord);
		holder_text_left.iv_head_icon.setOnClickListener(headIconOnClickListener);
		holder_text_left.iv_head_icon.setOnLongClickListener(headIconOnLongClickListener);
		setTimeline(holder_text_left.timelineText, chatRecord, position);
		 
		if((chat.getChatGroupType() == 1||chat.getChatGroupType() == 2)&&chatUserCount != 2){
			holder_text_left.tv_name.setVisibility(View.VISIBLE);
			holder_text_left.tv_name.setText(getName(chatRecord.getSendUser()));
		}else{
			holder_text_left.tv_name.setVisibility(View.GONE);
		}
		String content;
		try {
			MsgInfo msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
			content = msgInfo.getT_value();
		} catch (Exception e) {
			e.printStackTrace();
			content = chatRecord.getContent();
		} 
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mcontext,content,20);
        holder_text_left.tv_content.setText(spannableString);
        holder_text_left.cb_flg.setVisibility(View.GONE);
		holder_text_left.ll_content.setTag(position);
		holder_text_left.ll_content.setGestureDetector(new GestureDetector(mcontext,new MyGestureListener(mcontext,holder_text_left.ll_content,TYPE_TEXT_LEFT)));
		noUnderlineSpan(holder_text_left.tv_content);
	}
	
	// Each doInit method looks up its child views once, fills the holder and stores it on the row
	// under its kind key, which getView later checks to decide on reuse.
	private void doInitFileLeft(View convertView,ViewHolder_File_Left holder_file_left){
		holder_file_left.ll_content_left = (LinearLayout) convertView.findViewById(R.id.ll_content_left);
		holder_file_left.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_file_left.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_file_left.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_file_left.tv_content_left = (TextView) convertView.findViewById(R.id.tv_content_left);
		convertView.setTag(TYPE_FILE_LEFT, holder_file_left);
	}
	
	// Sent file holder; it keeps the send-fail icon that sendState drives.
	private void doInitFileRight(View convertView,ViewHolder_File_Right holder_file_right){
		holder_file_right.ll_content_right = (LinearLayout) convertView.findViewById(R.id.ll_content_right);
		holder_file_right.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_file_right.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_file_right.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_file_right.iv_send_fail = (ImageView) convertView.findViewById(R.id.iv_send_fail);
		holder_file_right.tv_content_right = (TextView) convertView.findViewById(R.id.tv_content_right);
		convertView.setTag(TYPE_FILE_RIGHT, holder_file_right);
	}
	// Own location holder; it has no checkbox, so edit mode leaves it untouched.
	private void doInitPositionRight(View convertView,ViewHolder_Position_Right holder_position_right){
		holder_position_right.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_position_right.iv_send_fail = (ImageView) convertView.findViewById(R.id.iv_send_fail);
		holder_position_right.image_content = (ImageView) convertView.findViewById(R.id.image_content);
		holder_position_right.rl_message = (GestureRLView) convertView.findViewById(R.id.rl_message);
		holder_position_right.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_position_right.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		convertView.setTag(TYPE_POSITION_RIGHT, holder_position_right);
	}
	// Received location holder, including the front image view of the bubble.
	private void doInitPositionLeft(View convertView,ViewHolder_Position_Left holder_position_left){
		holder_position_left.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_position_left.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_position_left.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_position_left.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		holder_position_left.image_content = (ImageView) convertView.findViewById(R.id.image_content);
		holder_position_left.rl_message = (GestureRLView) convertView.findViewById(R.id.rl_message);
		holder_position_left.iv_content_front = (ImageView) convertView.findViewById(R.id.image_content_front);
		convertView.setTag(TYPE_POSITION_LEFT, holder_position_left);
	}
	// Unknown-message holder; its content view is a GestureLLView like received text.
	private void doInitUnknowLeft(View convertView,ViewHolder_Unknow_Left holder_unknow_left){
		holder_unknow_left.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_unknow_left.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_unknow_left.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder_unknow_left.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_unknow_left.ll_content = (GestureLLView) convertView.findViewById(R.id.ll_content);
		holder_unknow_left.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		convertView.setTag(TYPE_UNKNOW_LEFT, holder_unknow_left);
	}
	// Own video holder with play icon and progress label.
	private void doInitVideoRight(View convertView,ViewHolder_Video_Right holder_Video_Right){
		holder_Video_Right.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_Video_Right.iv_send_fail = (ImageView) convertView.findViewById(R.id.iv_send_fail);
		holder_Video_Right.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
		holder_Video_Right.progress = (TextView) convertView.findViewById(R.id.progress);
		holder_Video_Right.rl_message = (GestureRLView) convertView.findViewById(R.id.rl_message);
		holder_Video_Right.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		holder_Video_Right.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		convertView.setTag(TYPE_VIDEO_RIGHT, holder_Video_Right);
	}
	// Received video holder; doOnVideoClick finds the progress label by id inside the bubble.
	private void doInitVideoLeft(View convertView,ViewHolder_Video_Left holder_Video_Left){
		holder_Video_Left.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_Video_Left.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_Video_Left.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
		holder_Video_Left.progress = (TextView) convertView.findViewById(R.id.progress);
		holder_Video_Left.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		holder_Video_Left.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_Video_Left.rl_message = (GestureRLView) convertView.findViewById(R.id.rl_message);
		convertView.setTag(TYPE_VIDEO_LEFT, holder_Video_Left);
	}
	// Own picture holder; rl_message is the gesture view whose size setImageLayoutParamater sets.
	private void doInitPicRight(View convertView,ViewHolder_Pic_Right holder_Pic_Right){
		holder_Pic_Right.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_Pic_Right.iv_send_fail = (ImageView) convertView.findViewById(R.id.iv_send_fail);
		holder_Pic_Right.iv_content = (ImageView) convertView.findViewById(R.id.image_content);
		holder_Pic_Right.rl_message = (GestureRLView) convertView.findViewById(R.id.rl_message);
		holder_Pic_Right.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		holder_Pic_Right.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		convertView.setTag(TYPE_PIC_RIGHT, holder_Pic_Right);
	}
	// Received picture holder with back and front image views.
	private void doInitPicLeft(View convertView,ViewHolder_Pic_Left holder_Pic_Left){
		holder_Pic_Left.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_Pic_Left.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_Pic_Left.iv_content = (ImageView) convertView.findViewById(R.id.image_content);
		holder_Pic_Left.iv_content_front = (ImageView) convertView.findViewById(R.id.image_content_front);
		holder_Pic_Left.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		holder_Pic_Left.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_Pic_Left.rl_message = (GestureRLView) convertView.findViewById(R.id.rl_message);
		convertView.setTag(TYPE_PIC_LEFT, holder_Pic_Left);
	}
	// Own voice holder; ll_voice is the clickable bubble whose width follows the duration.
	private void doInitVoiceRight(View convertView,ViewHolder_Voice_Right holder_Voice_Right){
		holder_Voice_Right.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_Voice_Right.voice_image_right = (ImageView) convertView.findViewById(R.id.voice_image);
		holder_Voice_Right.iv_send_fail = (ImageView) convertView.findViewById(R.id.iv_send_fail);
		holder_Voice_Right.ll_voice = (LinearLayout) convertView.findViewById(R.id.ll_voice);
		holder_Voice_Right.tv_dration = (TextView) convertView.findViewById(R.id.tv_dration);
		holder_Voice_Right.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		holder_Voice_Right.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		convertView.setTag(TYPE_VOICE_RIGHT, holder_Voice_Right);
	}
	// Received voice holder, including the unread marker.
	private void doInitVoiceLeft(View convertView,ViewHolder_Voice_Left holder_Voice_Left){
		holder_Voice_Left.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_Voice_Left.voice_image_left = (ImageView) convertView.findViewById(R.id.voice_image);
		holder_Voice_Left.iv_voice_unread = (ImageView) convertView.findViewById(R.id.iv_voice_unread);
		holder_Voice_Left.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_Voice_Left.tv_dration = (TextView) convertView.findViewById(R.id.tv_dration);
		holder_Voice_Left.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		holder_Voice_Left.ll_voice = (LinearLayout) convertView.findViewById(R.id.ll_voice);
		holder_Voice_Left.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		convertView.setTag(TYPE_VOICE_LEFT, holder_Voice_Left);
	}
	// Notice holder with only the text and the timestamp.
	private void doInitTypeOpinion(View convertView,ViewHolder_Opinion holder_opinion){
		holder_opinion.tv_opinion = (TextView) convertView.findViewById(R.id.tv_opinion);
		holder_opinion.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		convertView.setTag(TYPE_OPINION, holder_opinion);
	}
	// Own text holder; ll_message carries the gesture detector.
	private void doInitTextRight(View convertView,ViewHolder_Text_Right holder_text_right){
		//文本消息
		holder_text_right.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_text_right.iv_send_fail = (ImageView) convertView.findViewById(R.id.iv_send_fail);
		holder_text_right.ll_message = (GestureLLView) convertView.findViewById(R.id.ll_message);
		holder_text_right.tv_content_right = (TextView) convertView.findViewById(R.id.tv_content_right);
		holder_text_right.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_text_right.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		convertView.setTag(TYPE_TEXT_RIGHT, holder_text_right);
	}
	// Received text holder; ll_content carries the gesture detector.
	private void doInitTextLeft(View convertView,ViewHolder_Text_Left holder_text_left){
		//文本消息
		holder_text_left.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
		holder_text_left.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder_text_left.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder_text_left.timelineText = (TextView) convertView.findViewById(R.id.tv_date);
		holder_text_left.ll_content = (GestureLLView) convertView.findViewById(R.id.ll_content);
		holder_text_left.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
		convertView.setTag(TYPE_TEXT_LEFT, holder_text_left);
	}
	
	// Runs on the checker thread: players whose position is inside the visible range are started
	// if idle, all others are paused if playing; with no callback both bounds stay -1 and nothing
	// happens.
	private void doCheckVideoPlay(){
		
		if(positon_VideoPlayer!=null&&positon_VideoPlayer.size()>0){
			
			Set<Entry<Integer, VideoPlayerUtil>> set = positon_VideoPlayer.entrySet();
			int firstPosition = -1;
			int lastPosition = -1;
			if(callBack!=null){
				firstPosition = callBack.getFirstVisiblePosition();
				lastPosition = callBack.getLastVisiblePosition();
			}
			if(firstPosition>=0&&lastPosition>=0){
				for(Entry<Integer, VideoPlayerUtil> entry:set){
					int positon = entry.getKey();
					VideoPlayerUtil player = entry.getValue();
					if(positon>=firstPosition&&positon<=lastPosition){
						if(player!=null&&!player.isPlaying()){
							Log.e("gych2", "调用播放");
							player.play();
							Log.e("gych2", "调用播放完成");
						}
					}else{
						if(player!=null&&player.isPlaying()){
							player.pause();
						}
					}
				}
			}
		}
	}
	
	// Reuses a player cached on the bubble's tag and re-initialises it only when the file differs;
	// a new player is also entered in the position map.
	private VideoPlayerUtil checkAddVideoPlayerUtil(int positon,String filePath,GestureRLView rl_message,SurfaceView sv_video){
		Object object = rl_message.getTag(R.string.vedio_play_util);
		VideoPlayerUtil videoPlayerUtil;
		if(object == null){
			videoPlayerUtil = new VideoPlayerUtil(sv_video,filePath);
			addVedioPlayer(positon,videoPlayerUtil);
			rl_message.setTag(R.string.vedio_play_util, videoPlayerUtil);
		}else{
			videoPlayerUtil = (VideoPlayerUtil) object;
			if(!filePath.equals(videoPlayerUtil.getPalyingUri())){
				videoPlayerUtil.doInit(sv_video, filePath);
			}
		}
		return videoPlayerUtil;
	}
	
	// Sizes a picture bubble from the image's width and height strings through
	// GetLayoutParamsUtil; a missing or unparsable size gives a square of two fifths of the screen
	// width, for example 432 by 432 on a 1080 px screen.
	private void setImageLayoutParamater(MsgInfo msgInfo,RelativeLayout rl_message){
		
		float width=0f;
		float height=0f;
		if(msgInfo!=null){
			float picWidth=0f;
			float picHeight=0f;
			try{
				picWidth = Float.parseFloat(msgInfo.getI_width());
				picHeight = Float.parseFloat(msgInfo.getI_hight());
			}catch(Exception e){
				e.printStackTrace();
			}
			if(picWidth!=0&&picHeight!=0){
				try {
					int[] layoutPara = getLayoutParamsUtil.getLayoutParams(dm.widthPixels, dm.heightPixels, (int)picWidth, (int)picHeight);
					width = layoutPara[0];
					height = layoutPara[1];
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The layout params are changed in place with no layout request; this works here because
		// rows are bound before they are laid out.
		if(width!=0&&height!=0){
			ViewGroup.LayoutParams layoutParams = rl_message.getLayoutParams();
			layoutParams.width = (int) width;
			layoutParams.height = (int) height;
		}else{
			width = dm.widthPixels*2f/5f;
			height = dm.widthPixels*2f/5f;
			ViewGroup.LayoutParams layoutParams = rl_message.getLayoutParams();
			layoutParams.width = (int) width;
			layoutParams.height = (int) height;
		}
	}
	
	// Stops a running frame animation and puts back the still icon saved under default_img; any
	// error is only logged.
	private void stopAnims(ImageView imageView) {
		try {
			AnimationDrawable anims = null;
			if (imageView.getDrawable() instanceof AnimationDrawable) {
				anims = (AnimationDrawable) imageView.getDrawable();
			}
			if (anims != null && anims.isRunning()) {
				anims.stop();
			}
			imageView
					.setImageResource((Integer) imageView
							.getTag(R.string.default_img));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Swaps in the animation saved under default_anim and starts it; a thread polls every 500 ms
	// while the record's voice state stays 1, capped at duration plus one second, for example 6000
	// ms for a 5 s clip.
	private void startAnims(final ImageView imageView, final MsgInfo msgInfo,
			final ChatRecord chatRecord) {
		try {
			imageView
					.setImageResource((Integer) imageView
							.getTag(R.string.default_anim));
			final AnimationDrawable anims = (AnimationDrawable) imageView
					.getDrawable();
			anims.start();
			new Thread() {
				public void run() {
					try {
						int waitTimes = 0;
						int dration = doGetDration(msgInfo);
						while (chatRecord.getVoicestate() == 1) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							waitTimes+=500;
							if(waitTimes>=(dration+1)*1000){
								break;
							}
						}
						// stopAnims touches the view, so it is posted to the UI thread rather than
						// run on the polling thread.
						imageView.post(new Runnable() {
							@Override
							public void run() {
								stopAnims(imageView);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Width 0 means the steps were never computed, so the layout is left alone.
	private void setVoiceItemLength(MsgInfo msgInfo, View view) {
		int width = getWidthByDration(doGetDration(msgInfo));
		if (width != 0) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.width = width;
		}
	}

	// The stored duration is in milliseconds and is divided down to whole seconds, for example
	// "2500" gives 2; a null or non-numeric value, 0 or anything over 60 s becomes 1, so "75000"
	// also gives 1.
	private int doGetDration(MsgInfo msgInfo) {
		long dration = 0;
		try {
			dration = Long.parseLong(msgInfo.getV_dration()) / 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(dration<=0||dration>60){
			dration = 1;
		}
		return (int) dration;
	}

	/**
	 * 获取消息的类型
	 *
	 * @param chatRecord
	 * @return
	 */
	private int getType(ChatRecord chatRecord) {
		// Message type 1 is an operation notice whatever the sender; every other record is placed
		// by sender and media type.
		int type = TYPE_UNKNOW_LEFT;
		boolean isMySelf = false;
		if (chatRecord.getMessageType() == 1) {
			type=TYPE_OPINION;
		} else {
			// Reload the login id while it is still unknown.
			if(loginUserId == 0){
				loginUserId = ImApplation.getSingleTon().getLogUserID(mcontext);
			}
			if (loginUserId == chatRecord.getSendUser()) {
				isMySelf = true;
			}
			String mediaType = chatRecord.getMessageMediaType();
			if (isMySelf && MediaType.TEXT.stringValue().equals(mediaType)) // 文本消息
				type = TYPE_TEXT_RIGHT;
			else if (!isMySelf && MediaType.TEXT.stringValue().equals(mediaType)) {
				type = TYPE_TEXT_LEFT;
			} else if (isMySelf&&MediaType.IMG.stringValue().equals(mediaType)) {
				type = TYPE_PIC_RIGHT;
			} else if (!isMySelf&&MediaType.IMG.stringValue().equals(mediaType)) {
				type = TYPE_PIC_LEFT;
			} else if (isMySelf&&MediaType.VOICE.stringValue().equals(mediaType)) {
				type = TYPE_VOICE_RIGHT;
			} else if (!isMySelf&&MediaType.VOICE.stringValue().equals(mediaType)) {
				type = TYPE_VOICE_LEFT;
			} else if (!isMySelf&&MediaType.POSITION.stringValue().equals(mediaType)) {
				type=TYPE_POSITION_LEFT;
			} else if (isMySelf&&MediaType.POSITION.stringValue().equals(mediaType)) {
				type=TYPE_POSITION_RIGHT;
			} else if (!isMySelf&&MediaType.VIDEO.stringValue().equals(mediaType)) {
				type=TYPE_VIDEO_LEFT;
			} else if (isMySelf&&MediaType.VIDEO.stringValue().equals(mediaType)) {
				type=TYPE_VIDEO_RIGHT;
			} else if (!isMySelf&&MediaType.FILE.stringValue().equals(mediaType)) {
				type=TYPE_FILE_LEFT;
			} else if (isMySelf&&MediaType.FILE.stringValue().equals(mediaType)) {
				type=TYPE_FILE_RIGHT;
			} else if(!isMySelf&&!MediaType.isMediaType(mediaType)) {
				type = TYPE_UNKNOW_LEFT;
			} else if (isMySelf&&!MediaType.isMediaType(mediaType)) {
				type = TYPE_UNKNOW_LEFT;
			} else {
				type = TYPE_UNKNOW_LEFT;
			}
		}
		return type;
	}

	// Looks in the shared cache first, where a user holds either a photo path string or an Integer
	// default icon; otherwise the user store is read, women get the woman icon, and the path or
	// icon is cached.
	private void loadingHead(int senduser, ImageView image) {
		String path = null;
		try{
			int defaultHeadIcon = R.drawable.im_android_xzry_head_icon_man;
			ImMemaryCacheUtil singleTon = ImMemaryCacheUtil.getSingleTon();
			if(singleTon.isHeadUriCached(senduser)){
				Object headUri = singleTon.getCacheHeadUri(senduser);
				if(headUri!=null&&headUri instanceof String){
					path = (String) headUri;
				}else{
					defaultHeadIcon = (Integer) headUri;
				}
			}else{
				ChatUser chatUser = ImApplation.getSingleTon().getChatUser(mcontext, senduser+"");
				// When no user is found nothing is cached, so the store is read again on the next
				// bind.
				if(chatUser!=null){
					if("0".equals(chatUser.getSex())){//姓别(0=girl/1=boy)
						defaultHeadIcon = R.drawable.im_android_xzry_head_icon_woman;
					}
					path = chatUser.getPhoto();
					if(path!=null&&!"".equals(path)){
						singleTon.cacheUserPhotoUri(senduser, path);
					}else{
						singleTon.cacheUserPhotoUri(senduser, defaultHeadIcon);
					}
				}
			}
			// A known path is prefixed with the server root and loaded with the gender default as
			// placeholder; with no path the default icon is set directly.
			if(path!=null&&!path.equals("")) {
				String tempPath;
				if(imHeadPhotoUrl==null){
					imHeadPhotoUrl = ImApplation.getSingleTon().getImHeadPhotoUrl(mcontext);// 服务器的根目录
				}
				tempPath = imHeadPhotoUrl + path;
				try {
			        ViewAware viewAware = new BaseViewAware(image);
					UniversalImageLoadTool.getSingleTon().disPlay(tempPath, viewAware, defaultHeadIcon);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("gych", "聊天群头像加载失败,uri:"+tempPath+",将使用默认群头像！");
				}
			} else {
				image.setImageResource(defaultHeadIcon);
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e("gych", "获取头像失败："+path);
		}
	}

	// Adds a double quote as the seconds mark, so 7 becomes 7".
	private String getVoicesDration(int dration) {
		String ondeSecond = "" + dration;
		StringBuffer append = new StringBuffer().append(ondeSecond).append(
				"\"");
		return append.toString();
	}

	/**
	 * 根据用户id获取用户姓名（优先取缓存）
	 *
	 * @param userid
	 */
	private String getName(int userid) {
		ImMemaryCacheUtil singleTon = ImMemaryCacheUtil.getSingleTon();
		String result;
		if(singleTon.isNameCached(userid)){
			result = singleTon.getCacheName(userid);
		}else{
			ChatUser dbUserByUserId = ImApplation.getSingleTon().getChatUser(mcontext,""+userid);
			result = "";
			if(dbUserByUserId!=null){
				result = dbUserByUserId.getUsername();
			}
			singleTon.cacheUserName(userid, result);
		}
		return result;
	}
	// State 0 hides the indicator and stops its animation, state 1 shows a spinner until the send
	// times out, and state 2 shows a retry icon wired to onclick with the position as its tag.
	private void sendState(ImageView hotWheels, ChatRecord chatRecord,int position){
		try {
			String sendTime = chatRecord.getTime();
			// Hidden first so a state outside 0 to 2 leaves nothing visible.
			hotWheels.setVisibility(View.GONE);
			int state = chatRecord.getSendState();
			if (state == 0) {
				hotWheels.setVisibility(View.GONE);
				if(hotWheels.getDrawable() instanceof AnimationDrawable){
					AnimationDrawable anims = (AnimationDrawable)hotWheels.getDrawable();
					if (anims.isRunning()) {
						anims.stop();
					}
				}
			} else if (state == 1) {
				// Without a usable send time the full timeout is kept and the spinner simply
				// shows.
				long maxTimeOut = doGetTimeOut(chatRecord);
				long remnantTimeOut = maxTimeOut;
				if(sendTime==null||"".equals(sendTime)||"1900-10-11 12:20:00".equals(sendTime)){
				}else{
					String timeFormate = "yyyy-MM-dd HH:mm:ss";
					SimpleDateFormat sdf = new SimpleDateFormat(timeFormate);
					Date date = null;
					try {
						date = sdf.parse(sendTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Elapsed time is subtracted from the timeout; for media sent 70 s ago, 60000
					// - 70000 is negative, so the record is set to 2 and redrawn through the
					// recursive call as failed.
					if(date!=null){
						long wastTime = System.currentTimeMillis()-date.getTime();
						remnantTimeOut = maxTimeOut - wastTime;
						if(remnantTimeOut<=0){
							chatRecord.setSendState(2);
							sendState(hotWheels,chatRecord,position);
							Log.i("gych", "发送状态超时！");
							return;
						}
					}
				}
				Log.i("gych", "启动正在发送动画！");
				hotWheels.setImageResource(R.anim.im_anim);
				hotWheels.setVisibility(View.VISIBLE);
				AnimationDrawable anims = (AnimationDrawable)hotWheels.getDrawable();
				anims.start();
				Log.i("gych", "剩余超时时间："+remnantTimeOut);
			} else if (state == 2) {
				if(hotWheels.getDrawable() instanceof AnimationDrawable){
					AnimationDrawable anims = (AnimationDrawable)hotWheels.getDrawable();
					if (anims.isRunning()) {
						anims.stop();
					}
				}
				hotWheels.setImageResource(R.drawable.icon_im_refresh);
				hotWheels.setVisibility(View.VISIBLE);
				hotWheels.setOnClickListener(onclick);
				hotWheels.setTag(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Text gets 30 s, and file, image, location, video and voice get 60 s; valueOf matches enum
	// constant names, and a string that matches none is logged and keeps the 30 s default.
	private long doGetTimeOut(ChatRecord chatRecord){
		long l = 30000l;
		if(chatRecord!=null&&chatRecord.getMessageMediaType()!=null){
			MediaType type = null;
			try {
				type = MediaType.valueOf(chatRecord
						.getMessageMediaType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(MediaType.FILE==type||MediaType.IMG==type||MediaType.POSITION==type||MediaType.VIDEO==type||MediaType.VOICE==type){
				l = 60000l;
			}
		}
		return l;
	}

	// The width left after two avatars, both paddings and a 6.25% margin is split into fourteen
	// steps above a minimum of 20% of the screen; steps 1 to 10 grow by half a step, steps 11 to
	// 15 by 1.25 steps.
	private void initVoicLength(Context context){
		try {
			if(dm != null){
				float headIconWidth = context.getResources().getDimension(R.dimen.headIcocWidth);
				float leftPaddingWidth = context.getResources().getDimension(R.dimen.itemLeftPadding);//左边缘
				float rightPaddingWidth = context.getResources().getDimension(R.dimen.itemRightPadding);//右边缘
				float selfLeft = dm.widthPixels * 0.0625f;// 留给自己left
				float remainder = dm.widthPixels - 2 * headIconWidth - leftPaddingWidth - rightPaddingWidth - selfLeft;
				float minWidth = dm.widthPixels * 0.2f;
				// For example with 700 px remaining and a 200 px minimum, the step is 500/14 ≈
				// 35.7, level ten is 200 + 9*17.9 ≈ 360 and level fifteen ≈ 360 + 5*44.6 ≈ 583.
				float step = (remainder-minWidth) / (voiceLengthLeve.length-1);
				for (int i = 1,length = voiceLengthLeve.length; i <= length;i++){
					if(i<=10)
					{
						voiceLengthLeve[i-1] = (int) (minWidth + (i-1) * step * 0.5);
					}else{
						voiceLengthLeve[i-1] = (int) (voiceLengthLeve[10-1] +(i-10) * step * 1.25);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Each second from 1 to 10 has its own width; longer clips use one width per ten seconds, for
	// example 35 s uses index 12, and anything outside 1 to 60 uses the shortest width.
	private int getWidthByDration(int dration){
		int width;
		if(dration>=1&&dration<=10){
			width = voiceLengthLeve[dration-1];
		}else if (dration>10&&dration<=20){
			width = voiceLengthLeve[10];
		}else if (dration>20&&dration<=30){
			width = voiceLengthLeve[10+1];
		}else if (dration>30&&dration<=40){
			width = voiceLengthLeve[10+2];
		}else if (dration>40&&dration<=50){
			width = voiceLengthLeve[10+3];
		}else if (dration>50&&dration<=60){
			width = voiceLengthLeve[10+4];
		}else {
			width = voiceLengthLeve[0];
		}
		return width;
	}
	// Listener given to the constructor, used for voice bubbles and the retry icon; both carry the
	// row position as their tag.
	private View.OnClickListener onclick;

	// The placeholder time hides the timestamp; otherwise it shows on the first row, on rows
	// already marked showTime, and where the gap to the previous row is more than about a minute.
	private void setTimeline(TextView timelineText, ChatRecord chatRecord,int position) {
		try {
			long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
			long nh = 1000 * 60 * 60;// 一小时的毫秒数
			long nm = 1000 * 60;// 一分钟的毫秒数
			String currentTimestampStr = chatRecord.getTime();
			if("1900-10-11 12:20:00".equals(currentTimestampStr)){
				timelineText.setVisibility(View.GONE);
				return;
			}
			TimeUtils singleTon = TimeUtils.getIntance();
			Date currentTimeStamp = singleTon.parseDateTime(currentTimestampStr);
			long downDiffer = currentTimeStamp.getTime();
			String showTime = singleTon.getDialogTimeFormat(currentTimeStamp);
			// Setting showTime keeps the decision when the row is rebound later.
			if(position == 0||chatRecord.isShowTime()){
					timelineText.setVisibility(View.VISIBLE);
					timelineText.setText(showTime);
					chatRecord.setShowTime(true);
			}else{
				ChatRecord up = chatRecordLists.get(position - 1);
				long upDiffer = TimeUtils.getIntance().parseDateTime(up.getTime()).getTime();
				long diff = downDiffer - upDiffer;
				long day = diff / nd;
				long hour = diff % nd / nh;
				long min = diff % nd % nh / nm;

				// Only whole minutes count, so 90 s gives min 1 and stays hidden while 2 min 30 s
				// shows; any parse failure is logged and the timestamp keeps its earlier
				// visibility.
				if ( (day == 0) && (hour == 0) && (min <= 1) ) {
					timelineText.setVisibility(View.GONE);
				}else{
					chatRecord.setShowTime(true);
					timelineText.setVisibility(View.VISIBLE);
					timelineText.setText(showTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Linear search by id that returns the first match, or -1 for a null record, an empty list or
	// no match.
	public int getIndex(ChatRecord record){
		int index = -1;
		if(record!=null){
			try {
				if(chatRecordLists!=null&&chatRecordLists.size()>0){
					for(int i=0;i<chatRecordLists.size();i++){
						ChatRecord chatRecord = chatRecordLists.get(i);
						if(record.getId()==chatRecord.getId()){
							index = i;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return index;
	}

	// Only the text before the colon is shown when the content splits into exactly two parts, and
	// the phrase inside it becomes a clickable MyURLSpan; LinkMovementMethod is what lets the span
	// receive clicks.
	private void noLoginOpinion(String content,TextView textView){
		String c = "发送推荐短信";
		String[] split = content.split(":");
		if(split.length==2){
			content = split[0];
		}
		SpannableString sp = new SpannableString(content);
		int start = content.indexOf(c);
		sp.setSpan(new MyURLSpan(), start, start + c.length(), 34);
		textView.setText(sp);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	// Built once; on confirm it opens whatever filepath holds at that moment, so the file click or
	// download handler sets filepath before showing it.
	private void getDialogConfirmView() {
		if (dialog == null) {
			dialog = new DialogConfirmView(mcontext, "提示",
					"确定用第三方软件打开文件吗？", true,
					new OnConfirmListener() {
						@Override
						public void OnConfirm() {
							FileUtil.openFile(mcontext, filepath);
							dialog.dismiss();
						}
					});
		}
	}
	
	// The URL is the download base plus the path id with its first slash removed plus a dot and
	// the extension taken from the name, for example "/ab/12" and "report.pdf" give base +
	// "ab/12.pdf"; a name with no dot uses the whole name as extension.
	public void downloadFile(Context contxt,String target,String f_pathid,String f_name){
		if (!StringUtils.isNullOrEmpty(f_pathid)) {
			String type = f_name.substring(f_name.lastIndexOf(".") + 1);
			String downLoadPath = RemoteUrlUtil.getSingleTon().getImmultimediaDownUrl(mcontext)+f_pathid.replaceFirst("/", "") + "." + type;
			DownLoadFileInfo downLoadFile = new DownLoadFileInfo() ;
			downLoadFile.setFileName(toLocalFileName(f_name));
			downLoadFile.setUrl(downLoadPath);
			downLoadFile.setSavePath(target);
				DownloadUtil.getSimpleInstance(contxt).downNewFile(downLoadFile,false,null);
                // A callback is registered on each call; on success it posts the saved path to
                // fileHandler so the dialog opens on the handler's thread.
                DownloadUtil.getSimpleInstance(contxt).registEventCallBack(new SimpleEventCallBack() {
					
					@Override
					public void onChange(Event event, DownLoadFileInfo downLoadFileInfo, String msg) {
						if (event.getValue() == Event.onSuccess.getValue()) {
							Message obtainMessage = fileHandler.obtainMessage();
							Bundle data = new Bundle();
							data.putString("filepath",downLoadFileInfo.getSavePath()+downLoadFileInfo.getFileName());
							obtainMessage.what = 1;
							obtainMessage.setData(data);
							fileHandler.sendMessage(obtainMessage);
						}
					}
				});
		}
	}
	
	// Keeps only the last path segment, so "a/b/c.txt" becomes "c.txt"; null stays null.
	private static String toLocalFileName(String name) {
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}
	
	// Waits until getView has been quiet, then runs doCheckVideoPlay once; isChecking tells
	// getView whether to restart it or just push the timestamp.
	class VideoPlayChecker implements Runnable{
		
		private boolean isChecking = false;
		private final long maxWaitTime = 3*1000;
		private long lastCheckTime = 0;
		
		
		@Override
		public void run() {
			isChecking = true;
			try {
				if(lastCheckTime>0){
					// Each pass sleeps 200 ms and also moves the timestamp back 200 ms, so the gap
					// grows about 400 ms per pass and the check runs about 1.6 s after the last
					// getView.
					while(System.currentTimeMillis()-lastCheckTime<maxWaitTime){
						try {
							Thread.sleep(200);
							lastCheckTime -= 200;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					doCheckVideoPlay();
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				isChecking = false;
			}
		}
		
		public void setLastCheckTime(long lastCheckTime){
			this.lastCheckTime = lastCheckTime;
		}
		
		public boolean isChecking(){
			return isChecking;
		}
		
	}
	
	// True when more than twelve rows lie after the last bound position, for example 50 rows with
	// position 30 leaves 20.
	public boolean isViewHistory(){
		return 12<(getCount()-currentPosition);
	}
	
	
	// The avatar's tag is its ChatRecord, so the host can tell whose avatar was tapped.
	OnClickListener headIconOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (callBack != null) {
				callBack.onHeadIconClick(v);
			}
		}
	};
	
	// The tag holds the location JSON; the viewer gets longitude, latitude and zoom as extras.
	OnClickListener positionOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String content = (String)v.getTag();
			MsgInfo msgInfo = JSON.parseObject(content, MsgInfo.class);
			Intent intent = new Intent(mcontext,PositionLookActivity.class);
			intent.putExtra("longitude", msgInfo.getA_longitude());
			intent.putExtra("latitude", msgInfo.getA_latitude());
			intent.putExtra("zoom", msgInfo.getA_level());
			mcontext.startActivity(intent);
		}
	};
	// Received files open from the receive folder when already saved, otherwise they are
	// downloaded and the dialog shows later; sent files open their own stored path.
	OnClickListener fileOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String content = (String)v.getTag();
			MsgInfo msgInfo = JSON.parseObject(content, MsgInfo.class);
			// Ensures the dialog exists before either branch shows it.
			getDialogConfirmView();
			if(R.id.ll_content_left==v.getId()){
				//点击文件消息
				String filePath = LocalDirUtil.getMediaSavePath(MediaType.FILE,LocalDirUtil.FolderName.RECEIVE);
				String localName = toLocalFileName(msgInfo.getF_name());
				File f = new File(filePath+localName);
				if(f.exists()){
					filepath = filePath+localName;
					dialog.show();
				}else{
					downloadFile(mcontext,filePath,msgInfo.getF_pathid(),msgInfo.getF_name());
				}
			}else{
				if(R.id.ll_content_right==v.getId()){
					filepath = msgInfo.getF_path();
					dialog.show();
				}
			}
		}
	};
	// Returning true consumes the long press so no click follows it.
	OnLongClickListener headIconOnLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if(callBack!=null){
				callBack.onHeadIconLongClick(v);
			}
			return true;
		}
	};
	
	// The no-argument Handler is bound to the looper of the thread that builds the adapter;
	// download success messages with what 1 carry the saved path and open the confirm dialog.
	private Handler fileHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what==1) {
				getDialogConfirmView();
				Bundle data = msg.getData();
				filepath = data.getString("filepath");
				dialog.show();
			}
			super.handleMessage(msg);
		};
	};
	
	
	// Memory and disk caching with RGB_565, two bytes a pixel instead of four for ARGB_8888.
	private DisplayImageOptions getDisplayImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		return options;
	}
	
	// Marks the record at a position as failed unless it was delivered, then redraws its
	// indicator; it touches views, so it needs to run on the UI thread.
	class CheckState implements Runnable{
		
		private ImageView hotWheels;
		private int position;
		
		public CheckState(ImageView hotWheels,int position){
			this.hotWheels = hotWheels;
			this.position = position;
		}
		
		@Override
		public void run() {
			try {
				Log.i(tag, "CheckState-->run...");
				if(chatRecordLists!=null&&chatRecordLists.size()>position){
					ChatRecord chatRecord = chatRecordLists.get(position);
					Log.i(tag, "CheckState-->run...chatRecord sendState:"+chatRecord.getSendState());
					if(chatRecord.getSendState()!=0){
						chatRecord.setSendState(2);
						sendState(hotWheels,chatRecord, position);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	
	// One listener per bind; it keeps the kind and the bubble, whose tag is the row position used
	// to find the record.
	class MyGestureListener extends SimpleOnGestureListener{
		
		private Context context;
		private int messageType;
		private View gestureView;
		
		public MyGestureListener(Context context,View gestureView,int messageType){
			this.context = context;
			this.gestureView = gestureView;
			this.messageType = messageType;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			Log.d("slj", "onLongPress");
			if (messageType == TYPE_TEXT_RIGHT|| messageType == TYPE_TEXT_LEFT) {// 触发删除对话框								
				doOnTextLongPress(gestureView);
			}else if (messageType == TYPE_PIC_RIGHT|| messageType == TYPE_PIC_LEFT) {
				doOnPicLongPress(gestureView);
			}
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (messageType == TYPE_TEXT_RIGHT|| messageType == TYPE_TEXT_LEFT) {
				Log.d("slj", "onSingleTapUp");
			}else if (messageType == TYPE_PIC_RIGHT|| messageType == TYPE_PIC_LEFT) {
				Log.d("slj", "onSingleTapUp");
				if(callBack!=null){
					callBack.onPicClick(gestureView);
				}
			}else if (messageType == TYPE_VIDEO_LEFT||(messageType == TYPE_VIDEO_RIGHT)){
				doOnVideoClick();
			}
			return false;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.d("slj", "onDoubleTap");
			if (messageType == TYPE_TEXT_RIGHT|| messageType == TYPE_TEXT_LEFT) {// 跳转到文本消息详情界面
				doOnTextDoubleTap(context,gestureView);
			}else if (messageType == TYPE_PIC_RIGHT|| messageType == TYPE_PIC_LEFT) {
				doOnPicDoubleTap(context,gestureView);
			}
			return true;
		}

		private void doOnPicDoubleTap(final Context context, View gestureView2) {
		}

		/**
		 * Clears isOnLongShow first so a long press that follows does not open the menu, then
		 * opens the text detail screen; cont is cast to Activity for the transition, so it must be
		 * one.
		 */
		private void doOnTextDoubleTap(final Context cont, View v) {
				isOnLongShow = false;
				Integer i = (Integer) v.getTag();
				final ChatRecord chatRecord = chatRecordLists.get(i);
				String content=null;
				try {
				    MsgInfo msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
				    content = msgInfo.getT_value();
                } catch (Exception e) {
                    e.printStackTrace();
                    content  =chatRecord.getContent();
                }
				Intent i_text_detail=new Intent(cont, ImDialogDetailTextClickActivity.class);
				i_text_detail.putExtra("content", content);
				cont.startActivity(i_text_detail);
				
				((Activity)cont).overridePendingTransition(R.anim.dialog_enter_anim, R.anim.null_anim);
		}

		/**
		 * The first long press after a double tap only restores the flag; otherwise a new menu
		 * dialog is built from the layout on each long press.
		 */
		private void doOnTextLongPress(View view) {
			
			if(!isOnLongShow){
				isOnLongShow=true;
			}else{
				final Dialog dialog = new Dialog(mcontext,
						R.style.dialog_style);
				View view2 = inflater
						.inflate(
								R.layout.activity_im_dialog_textclick_pop,
								null);
				Integer tag = (Integer) view.getTag(); 
				record = chatRecordLists.get(tag);
				// 标题
				TextView tv_title = (TextView) view2
						.findViewById(R.id.tv_title);
				// 转发
				TextView tv_forward = (TextView) view2
						.findViewById(R.id.tv_forward);
				// 复制
				TextView tvreplication = (TextView) view2
						.findViewById(R.id.tv_replication);
				
				// The title is the chat name unless the chat is null or named "未设置", in which case
				// "群聊" is shown.
				if(chat!=null&&!("未设置".equals(chat.getChatName().trim()))){
					tv_title.setText(chat.getChatName());
				}else{
					tv_title.setText("群聊");
				}
				// 取消
				TextView tv_cancle = (TextView) view2
						.findViewById(R.id.tv_cancle);
				// 更多
				TextView tv_more = (TextView) view2
						.findViewById(R.id.tv_more);
				// The more entry is hidden, so its edit-mode handler is not reached from this
				// menu.
				tv_more.setVisibility(View.GONE);
				// 删除
				TextView tv_delete = (TextView) view2
						.findViewById(R.id.tv_delete);
				tv_cancle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Delete and forward hand the record chosen by this long press to the host.
				tv_delete.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null) {
							callBack.onDeleteChatRecord(record);
						}
					}
				});
				tv_more.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						setEdit(true);
						notifyDataSetChanged();
						if (callBack != null) {
							callBack.onMoreClick();
						}
					}
				});
				// 复制
				tvreplication.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Copies the t_value text when the content parses as JSON, otherwise the
						// raw content.
						ClipboardManager clipboard = (ClipboardManager) mcontext
								.getSystemService(Context.CLIPBOARD_SERVICE);
						String content;
						try {
							MsgInfo msgInfo = JSON.parseObject(record.getContent(), MsgInfo.class);
							content = msgInfo.getT_value();
						} catch (Exception e) {
							e.printStackTrace();
							content = record.getContent();
						}
						clipboard.setText(content);
						Toast.makeText(mcontext, "复制成功", Toast.LENGTH_SHORT).show();
					}
				});
				// 转发
				tv_forward.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null) {
							callBack.onMsgForward(record);
						}
					}
				});
				dialog.setContentView(view2);
				DialogSetAnimUtil dialogSetAnimUtil = new DialogSetAnimUtil();
				dialogSetAnimUtil.setDialogStyle(dialog);
				dialog.show();
			}
		}

		private void doOnPicLongPress(View v) {
		}
		
		/**
		 * Position comes from the bubble's tag; received video plays from the receive folder or is
		 * downloaded by message id, own video plays from its stored path.
		 */
		private void doOnVideoClick() {
			Integer i = (Integer) gestureView.getTag();
			final ChatRecord chatRecord = chatRecordLists.get(i);
			if(messageType==TYPE_VIDEO_LEFT){
				MsgInfo msgInfo = JSON.parseObject( chatRecord.getContent(), MsgInfo.class);
				if(msgInfo!=null){
					String videoPath = LocalDirUtil.getReceiveObjectPath(MediaType.VIDEO, msgInfo.getM_id());
					File file = new File(videoPath);
					if(file.exists()){
						doPlayVideo(videoPath);
					}else{
						MediaType mediaType = MediaType.VIDEO;
						final String downLoadPath = RemoteUrlUtil.getSingleTon().getImmultimediaDownUrl(mcontext)+msgInfo.getM_pathid() + mediaType.getFileSuffix();
						Log.i("gych", "要下载的" + mediaType.showValue()+"文件地址为：" + downLoadPath);
						final TextView progress = (TextView) gestureView.findViewById(R.id.progress);
						
						// Message codes: 1 shows the progress label, 2 sets a percent, 3 sets 100%
						// and hides it, 4 shows a failure text.
						final Handler handler = new Handler() {
							
							@Override
							public void handleMessage(android.os.Message msg) {
								switch (msg.what) {
								case 1:
									progress.setVisibility(View.VISIBLE);
									break;
								case 2:
									progress.setVisibility(View.VISIBLE);
									int total = msg.arg1;
									int current = msg.arg2;
									String percent = doGetPercent(total, current);
									if (percent != null) {
										progress.setText(percent);
									}
									break;
								case 3:
									progress.setText("100%");
									progress.setVisibility(View.GONE);
									break;
								case 4:
									progress.setVisibility(View.VISIBLE);
									progress.setText("下载失败！");
									break;
								default:
									break;
								}
							}
							
							// For example 1,000,000 of 2,500,000 gives 0.4 and "40.0%"; a zero
							// total gives a value outside 0 to 1, so null is returned and the
							// label is not changed.
							private String doGetPercent(int total,int current){
								String result;
								double x_double = current*1.0; 
								double tempresult = x_double/total; 
								if(tempresult>0&&tempresult<=1){
									DecimalFormat df1 = new DecimalFormat("0.0%");    
									result = df1.format(tempresult);
								}else{
									result = null;
								}
								return result;
							}
						};
						
						DownLoadCallBack callBack = new DownLoadCallBack() {

							@Override
							public void onDownLoadSuccess(String mediaPath) {
								handler.sendEmptyMessage(3);
								File file = new File(mediaPath);
								if(file.exists()){
									doPlayVideo(mediaPath);
								}else{
									Toast.makeText(mcontext, "视频文件下载失败！", Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onDownLoadError(String voicePath) {
								handler.sendEmptyMessage(4);
								Toast.makeText(mcontext, "视频下载失败！", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onProgress(long total, long current, boolean isUploading) {
								android.os.Message msg = handler.obtainMessage();
								msg.what = 2;
								msg.arg1 = (int) total;
								msg.arg2 = (int) current;
								handler.sendMessage(msg);
							}

							@Override
							public void onStart() {
								handler.sendEmptyMessage(1);
							}
							
						};
						
						// When the same URL is already downloading, only the callback is replaced
						// so this bubble gets its progress.
						if(MediaDownLoadManager.getSingleTon().isDownLoading(downLoadPath)){
							MediaDownLoadManager.getSingleTon().reSetCallBack(downLoadPath,callBack);
						}else{
							MediaDownLoadManager.getSingleTon().downLoad(downLoadPath,mediaType,msgInfo.getM_id(),callBack);
						}
					}
				}
			}else if(messageType==TYPE_VIDEO_RIGHT){
				MsgInfo msgInfo = JSON.parseObject(chatRecord.getContent(), MsgInfo.class);
				if(msgInfo!=null){
					String filePath = msgInfo.getM_path();
					if(filePath==null||"".equals(filePath)){
						Toast.makeText(context, "解析视频文件地址失败！", Toast.LENGTH_LONG).show();
						return;
					}
					File file = new File(filePath);
					if(file.exists()){
						doPlayVideo(filePath);
					}else{
						Toast.makeText(context, "视频文件不存在，请检查是否已经删除或者SD卡状态不可用！", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		/**
		 * Plays through VideoPlayActivity, passing the path as the mediaPath extra.
		 */
		private void doPlayVideo(final String filePath) {
			Intent intent = new Intent();
			intent.setClass(mcontext, VideoPlayActivity.class);
			intent.putExtra("mediaPath", filePath);
			mcontext.startActivity(intent);
		}
		
	}
	
	// Reads the ChatRecord placed on the TextView tag; when the content splits into exactly two
	// parts at the colon and the context is ImPersonalDialogActivity, the part after the colon
	// goes to addRecommend.
	private class MyURLSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			Object tag = widget.getTag();
			if(tag instanceof ChatRecord){
				ChatRecord chatrecord = (ChatRecord) tag;
				if(mcontext instanceof ImPersonalDialogActivity){
					String content;
					String[] split = chatrecord.getContent().split(":");
					if (split.length==2) {
						content = split[1];
						((ImPersonalDialogActivity)mcontext).addRecommend(content);
					}
				}
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the link in the recommend colour with no underline.
			ds.setColor(mcontext.getResources().getColor(R.color.im_addRecommend_color));
			ds.setUnderlineText(false);
		}
		
	}
	
	/**
	 * 
	 *  处理文本链接 去除默认样式
	 */
	public class NoUnderlineSpan extends UnderlineSpan{

		/**
		 * Keeps the paint's link colour but drops the underline.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
		}
		
	}
	
	// Covers the whole text so every link in it is drawn without underline.
	private void noUnderlineSpan(TextView textView){
		NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan();
		//处理包含网址的特殊文本
		if(textView.getText() instanceof Spannable){
			Spannable s = (Spannable) textView.getText();
			s.setSpan(mNoUnderlineSpan, 0,s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

	// Required by SendPicInterface; nothing is done when a picture is sent.
	@Override
	public void onPicSend(SendPictureView sendPicView, ChatRecord chatRecord) {
		
	}
	
	// Holders keep child views found once in the doInit methods; each is stored on its row under
	// its own kind key so getView can tell kinds apart on reuse.
	private class ViewHolder_File_Left{
		TextView timelineText;
		ImageView iv_head_icon;
		TextView tv_name;
		LinearLayout ll_content_left;
		TextView tv_content_left;
	}
	
	private class ViewHolder_File_Right{
		TextView timelineText;
		ImageView iv_head_icon;
		TextView tv_name;
		LinearLayout ll_content_right;
		ImageView iv_send_fail;
		TextView tv_content_right;
	}
	
	private class ViewHolder_Position_Right{
		TextView timelineText;
		ImageView iv_head_icon;
		TextView tv_address;
		ImageView image_content;
		GestureRLView rl_message;
		ImageView iv_send_fail;
	}
	
	private class ViewHolder_Position_Left{
		TextView timelineText;
		ImageView iv_head_icon;
		TextView tv_name;
		TextView tv_address;
		ImageView image_content;
		GestureRLView rl_message;
		ImageView iv_content_front;
	}
	
	private class ViewHolder_Unknow_Left{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		TextView tv_name;
		TextView tv_content;
		GestureLLView ll_content;
	}
	
	private class ViewHolder_Video_Right{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		GestureRLView rl_message;
		ImageView iv_send_fail;
		ImageView iv_play;
		TextView progress;
	}
	
	private class ViewHolder_Video_Left{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		TextView tv_name;
		GestureRLView rl_message;
		ImageView iv_play;
		TextView progress;
	}
	
	private class ViewHolder_Pic_Right{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		ImageView iv_send_fail;
		ImageView iv_content;
		GestureRLView rl_message;
	}
	
	private class ViewHolder_Pic_Left{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		TextView tv_name;
		ImageView iv_content;
		ImageView iv_content_front;
		GestureRLView rl_message;
	}
	
	private class ViewHolder_Voice_Left{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		TextView tv_name;
		TextView tv_dration;
		ImageView voice_image_left;
		LinearLayout ll_voice;
		ImageView iv_voice_unread;
	}
	
	private class ViewHolder_Voice_Right{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		ImageView iv_send_fail;
		LinearLayout ll_voice;
		TextView tv_dration;
		ImageView voice_image_right;
	}
	
	private class ViewHolder_Opinion{
		TextView timelineText;
		TextView tv_opinion;
	}
	
	private class ViewHolder_Text_Right{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		ImageView iv_send_fail;
		GestureLLView ll_message;
		TextView tv_content_right;
	}
			
	private class ViewHolder_Text_Left{
		TextView timelineText;
		CheckBox cb_flg;
		ImageView iv_head_icon;
		TextView tv_name;
		TextView tv_content;
		GestureLLView ll_content;
	}
	
	
	// Voice long-press menu; only cancel is wired, and it is not attached to any view here.
	class onVoiceLongClick implements OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			final Dialog dialog = new Dialog(mcontext,
					R.style.dialog_style);
			View view = inflater.inflate(
					R.layout.activity_im_dialog_voice_pop, null);
			TextView tv_cancle = (TextView) view
					.findViewById(R.id.tv_cancle);
			tv_cancle.setOnClickListener(new OnClickListener() {
						
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
					dialog.setContentView(view);
					DialogSetAnimUtil dialogSetAnimUtil = new DialogSetAnimUtil();
					dialogSetAnimUtil.setDialogStyle(dialog);
					dialog.show();
			return true;
		}

	}

	
	class onPicLongClick implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			final Dialog dialog = new Dialog(mcontext,
					R.style.dialog_style);
			// The bubble's tag is a position; the chosen record is kept for the forward button.
			Integer tag = (Integer) v.getTag();
			record = chatRecordLists.get(tag);
			View view = inflater.inflate(
					R.layout.activity_im_dialog_pic_pop, null);
			
			TextView tv_cancle = (TextView) view
					.findViewById(R.id.tv_cancle);
			
			TextView image_more = (TextView) view
					.findViewById(R.id.image_more);

			// 转发
			TextView image_forward = (TextView) view
					.findViewById(R.id.image_forward);

			tv_cancle.setOnClickListener(new OnClickListener() {
						
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			image_forward.setOnClickListener(new OnClickListener() {
						
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (callBack != null) {
						callBack.onMsgForward(record);
					}
				}
			});

			// The more button's handler does nothing.
			image_more.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
				}
			});
			dialog.setContentView(view);
			DialogSetAnimUtil dialogSetAnimUtil = new DialogSetAnimUtil();
			dialogSetAnimUtil.setDialogStyle(dialog);
			dialog.show();
			return true;
		}
	}

	
	
}
