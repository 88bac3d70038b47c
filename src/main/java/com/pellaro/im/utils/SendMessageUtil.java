/*
 * Builds outgoing chat messages (text, picture, position, file, voice, video), stores each as a
 * ChatRecord in the table for this chat and login user, and shows it at once by appending it to
 * the shared chatRecords list and refreshing the adapter. Media messages go through mediaUpload.
 * When isExistChat is true, the file is handed to CallService for upload and the record is added
 * to senLsit, keyed by its id as a string, so results posted to baseHanlder can be matched to it.
 * When it is false, the record is only stored and shown, with send state 2. againSend deletes a
 * stored record and rebuilds it through the same send methods.
 */
package com.pellaro.im.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.im.ImApplation;
import com.pellaro.im.adapter.ImMainDetailPersonAdapter;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.define.MediaType;
import com.pellaro.im.services.CallService;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.MsgInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;

@SuppressLint("NewApi")
public class SendMessageUtil {
	private Context context;
	private Chat chat;
	/**
	 * Pending outgoing records keyed by "" + record id, the same string passed to CallService as
	 * the message key.
	 */
	private Map<String, ChatRecord> senLsit;
	private LinkedList<ChatRecord> chatRecords;
	private ImMainDetailPersonAdapter immaindetail;
	private DBManager dbutils;
	private Handler baseHanlder;
	/**
	 * Zero means not yet fetched, so checkLoginUserID keeps asking ImApplation until a non-zero id
	 * comes back.
	 */
	private int loginUserId = 0;
	private boolean isAgainSend = false;// 是否重发
	/**
	 * Only written by againSend; callers read it through getAgainSendPosition.
	 */
	private int againSendPosition = 0;

	/**
	 * 
	 * @param context
	 * @param chat
	 * @param senList
	 * @param chatRecords
	 */
	public SendMessageUtil(Context context, Chat chat,Map<String, ChatRecord> senList,LinkedList<ChatRecord> chatRecords,DBManager dbutils,ImMainDetailPersonAdapter immaindetail,Handler baseHanlder){
		// Stores references to the caller's map, list, adapter and database helper, so records
		// added here show up in the caller's own collections.
		senLsit = senList;
		this.context = context;
		this.chat = chat;
		this.senLsit = senList;
		this.chatRecords= chatRecords;
		this.immaindetail = immaindetail;
		this.dbutils= dbutils;
		this.baseHanlder= baseHanlder;
		checkLoginUserID(context);
	}
	/**
	 * 判断登录用户是否获取到
	 * 
	 * @param context
	 */
	private void checkLoginUserID(Context context) {
		if (loginUserId == 0) {
			loginUserId = ImApplation.getSingleTon().getLogUserID(context);
		}
	}
	
	
	/**
	 * 上传语音到服务器
	 * @param context
	 * @param chatRecord
	 * @param chat
	 * @param soundFile
	 */
	public void upLoadVoice(Context context,ChatRecord chatRecord, Chat chat, File soundFile)
			 {
		
		isAgainSend = false;
		try {
			// The record id is the key that lets the handler's upload result be matched to this
			// record. Any exception is printed and swallowed, so the caller gets no failure
			// signal.
			CallService.mediaUploadAction(context, baseHanlder, soundFile, MediaType.VOICE, "" + chatRecord.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 上传文件到服务器
	 * @param context
	 * @param chatRecord
	 * @param chat
	 * @param soundFile
	 */
	public void upLoadFile(Context context,ChatRecord chatRecord, Chat chat, File soundFile)
			 {
		
		isAgainSend = false;
		try {
			// Same as upLoadVoice, but tagged as FILE. Exceptions are swallowed here too.
			CallService.mediaUploadAction(context, baseHanlder, soundFile, MediaType.FILE, "" + chatRecord.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 发送文字消息
	 * 
	 * @param content
	 */
	public void sendMessage(String content) {
		isAgainSend = false;
		checkLoginUserID(context);
		MediaType mediaType = MediaType.TEXT;
		MsgInfo msgInfo = new MsgInfo();
		msgInfo.setType(mediaType.stringValue());
		msgInfo.setDescription(mediaType.getDescription());
		msgInfo.setT_value(content);
		// The JSON is built once and used both as the stored record content and as the payload
		// sent for group chats and type 4 chats.
		String msgInfoStr = JSON.toJSONString(msgInfo);
		// 存入到数据库
		ChatRecord chatRecord = GenerateChatRecord.createChatRecord(context, msgInfoStr, 0, mediaType);
		// The record is saved first and then read back with getFinal, and that read-back record's
		// id becomes the key in senLsit and in the send call.
		dbutils.saveChatRecord(chatRecord, dbutils.getTable("Chatrecord_%s_%s", chat.getChatId(), loginUserId));
		chatRecord = dbutils.getFinal(chat.getChatId());
		chatRecord.setTime("1900-10-11 12:20:00");// 本地占位时间
		// Text is added to senLsit before sending, unlike the media path, which starts the upload
		// first.
		senLsit.put("" + chatRecord.getId(), chatRecord);
		chatRecords.addLast(chatRecord);// 显示在界面上
		immaindetail.notifyDataSetChanged();
		
		// Types 1 and 2 send the JSON payload to the chat id. Type 0 sends the raw text, not the
		// JSON, through sendTxzl. Type 4 sends the JSON, with one chat id routed to
		// sendManagerFirst. For any other type the record is stored and shown, but no send call is
		// made.
		if(chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_1.getValue() ||chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_2.getValue()){
			//发送群成员消息或讨论组消息
			CallService.sendMessage(context, baseHanlder,false, loginUserId, "" + chat.getChatId(), msgInfoStr, "" + chatRecord.getId());
		}else if(chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_0.getValue()){
			//是否是通讯助手
			CallService.sendTxzl(context, baseHanlder,false, ImApplation.getSingleTon().getLogUserID(context), content, "" + chatRecord.getId());
		}else if(chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_4.getValue()){
			// 特定客服会话单独发送
			if(178166985 ==chat.getChatId()){
				CallService.sendManagerFirst(context, baseHanlder, false, loginUserId, "10987522", msgInfoStr, "" + chatRecord.getId());	
			}else{
				CallService.sendMessage(context, baseHanlder,false, ImApplation.getSingleTon().getLogUserID(context), "" + chat.getChatId(), msgInfoStr, "" + chatRecord.getId());	
			}
			
		}
		
	}

	/**
	 * 发送图片，包括拍照
	 * 
	 * @param photoInfo
	 */
	public void sendPicture(PhotoInfo photoInfo,Boolean isExistChat) {
		isAgainSend = false;
		// With no photo, only a toast is shown, and no record is created.
		if (photoInfo == null) {
			Toast.makeText(context, "要发送的图片不能为空", Toast.LENGTH_LONG).show();
		} else {
			checkLoginUserID(context);
			MediaType mediaType = MediaType.IMG;
			File original = new File(photoInfo.getPath_absolute());
			// 如果是没有选择原图
			File sendFile = null;
			if (!photoInfo.isOriginal()) {
				// Unless the original was chosen, a compressed copy is sent. getZoomSendFile
				// returns the original whenever compression fails.
				sendFile = getZoomSendFile(context, original);
			} else {
				sendFile = original;
			}

			MsgInfo msgInfo = new MsgInfo();
			// The stored local path is path_file, while the file that is read comes from
			// path_absolute.
			msgInfo.setI_localPath(photoInfo.getPath_file());
			msgInfo.setType(mediaType.stringValue());
			msgInfo.setDescription(mediaType.getDescription());
			// Dimensions come from the file actually sent, so a compressed picture records the
			// compressed size. If the file is missing, the width and height stay unset.
			String[] weidth_Height = getPicWeidthAndHeight(sendFile);
			if (weidth_Height != null && weidth_Height.length == 2) {
				msgInfo.setI_width(weidth_Height[0]);
				msgInfo.setI_hight(weidth_Height[1]);
			}
			ChatRecord chatRecord = GenerateChatRecord.createChatRecord(context, JSON.toJSONString(msgInfo), 0, mediaType);
			// isExistChat is a Boolean that gets unboxed here, so passing null throws a
			// NullPointerException.
			if(!isExistChat){
				chatRecord.setSendState(2);
			}
			mediaUpload(chatRecord, isExistChat, sendFile, mediaType);
			
		}
	}

	/**
	 * 发送位置
	 * 
	 * @param msgInfo
	 */
	public void sendPosition(MsgInfo msgInfo,Boolean isExistChat) {
		isAgainSend = false;
		checkLoginUserID(context);
		MediaType mediaType = MediaType.POSITION;
		// The caller's MsgInfo is changed in place. a_path must be non-null, or the new File below
		// throws.
		msgInfo.setType(mediaType.stringValue());
		msgInfo.setDescription(mediaType.getDescription());

		String msgInfoStr = JSON.toJSONString(msgInfo);
		ChatRecord chatRecord = GenerateChatRecord.createChatRecord(context, msgInfoStr, 0, mediaType);
		File sendFile = new File(msgInfo.getA_path());
		mediaUpload(chatRecord, isExistChat, sendFile, mediaType);
	
	}

	/**
	 * 发送文件
	 * 
	 * @param soundFile
	 */
	public void sendFile(File soundFile,Boolean isExistChat) {
		// A null or missing file only shows a toast.
		if (soundFile == null || !soundFile.exists()) {
			Toast.makeText(context, "要发送的文件不能为空", Toast.LENGTH_LONG).show();
		} else {
			MediaType mediaType = MediaType.FILE;
			checkLoginUserID(context);
			MsgInfo msgInfo = new MsgInfo();
			msgInfo.setType(mediaType.stringValue());
			msgInfo.setDescription(mediaType.getDescription());
			msgInfo.setF_path(soundFile.getAbsolutePath());
			msgInfo.setF_name("" + soundFile.getName());
			// The size is stored as the formatted string from FileUtil, not as a byte count.
			msgInfo.setF_size(FileUtil.FormetFileSize(soundFile.length()));
			ChatRecord chatRecord = GenerateChatRecord.createChatRecord(context, JSON.toJSONString(msgInfo),0, mediaType);
			if(!isExistChat){
				chatRecord.setSendState(2);
			}
			mediaUpload(chatRecord, isExistChat, soundFile, mediaType);
		}
	}
	/**
	 * 图片压缩
	 * 
	 * @param context
	 * @param original
	 * @return
	 */
	private File getZoomSendFile(Context context, File original) {
		// 压缩图片
		File sendFile = null;
		try {
			String fileName = original.getName();
			// Name pattern is send folder + millis + "_." + extension + ".img". For example,
			// "pic.jpg" gives "<millis>_.jpg.img", and a name with no dot, such as "photo", gives
			// "<millis>_.photo.img" because lastIndexOf returns -1.
			StringBuffer zoomFileSb = new StringBuffer(LocalDirUtil.getMediaSavePath(MediaType.IMG, LocalDirUtil.FolderName.SEND));
			zoomFileSb.append(System.currentTimeMillis());
			zoomFileSb.append("_.");
			zoomFileSb.append(fileName.substring(fileName.lastIndexOf(".") + 1));
			zoomFileSb.append(".img");
			Bitmap zoomBitmap = ImageUtil.resizeImage2(original.getPath());// 压缩
			String zoomFilePath = BitmapUtil.saveBitmapNoPng(zoomFileSb.toString(), zoomBitmap);
			File zoomFile = new File(zoomFilePath);
			// Falls back to the original when the compressed file was not written. If an exception
			// is thrown, the original is returned as well.
			if (zoomFile != null && zoomFile.exists()) {
				sendFile = zoomFile;
			} else {
				sendFile = original;
			}

		} catch (Exception e) {
			e.printStackTrace();		
			sendFile = original;
		}
		return sendFile;
	}

	/**
	 * 获取图片宽度和高度
	 * 
	 * @param soundFile
	 * @return
	 */
	private String[] getPicWeidthAndHeight(File soundFile) {
		String[] weidth_Height = null;
		if (soundFile != null && soundFile.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes only the header, so no pixel memory is allocated, and outWidth and outHeight
			// are read as strings.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(soundFile.getAbsolutePath(), options);
			weidth_Height = new String[] { options.outWidth + "", options.outHeight + "" };
		}
		return weidth_Height;
	}

	/**
	 * 发送语音
	 * 
	 * @param soundFile
	 * @param times
	 */
	public void sendVoice(File soundFile, long times,Boolean isExistChat) {
		isAgainSend = false;
		if (soundFile != null && soundFile.exists()) {
			try {
				MediaType mediaType = MediaType.VOICE;
				checkLoginUserID(context);
				Log.i("gych", "语音文件长度：" + times);
				MsgInfo msgInfo = new MsgInfo();
				msgInfo.setType(mediaType.stringValue());
				msgInfo.setDescription(mediaType.getDescription());
				msgInfo.setV_path(soundFile.getAbsolutePath());
				msgInfo.setV_dration(times + "");
				
				ChatRecord chatRecord = GenerateChatRecord.createChatRecord(context, JSON.toJSONString(msgInfo),0, mediaType);
				// Outgoing voice records are stored with isVoiceRead set to 1.
				chatRecord.setIsVoiceRead(1);
				if(!isExistChat){
					chatRecord.setSendState(2);
				}
				mediaUpload(chatRecord, isExistChat, soundFile, mediaType);
			} catch (Exception e1) {
				e1.printStackTrace();
				Toast.makeText(context, "图片语音失败", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, "要发送的语音文件不能为空", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 消息插入数据库并上传
	 * 
	 * @param chatRecord
	 * @param isExistChat
	 * @param sendFile
	 * @param mediaType
	 */
	private void mediaUpload(ChatRecord chatRecord,Boolean isExistChat,File sendFile,MediaType mediaType) {
		// Saving and then reading back with getFinal gives the record whose id keys the upload and
		// senLsit.
		dbutils.saveChatRecord(chatRecord, dbutils.getTable("Chatrecord_%s_%s", chat.getChatId(), loginUserId));
		ChatRecord record = dbutils.getFinal(chat.getChatId());
		// A not-yet-existing chat only shows the record with send state 2. Nothing is uploaded and
		// senLsit is left unchanged.
		if(!isExistChat){
			record.setSendState(2);
			chatRecords.addLast(record);// 显示在界面上
			immaindetail.notifyDataSetChanged();
		}else{
			// 上传到服务器，结果通过handler返回
			CallService.mediaUploadAction(context, baseHanlder, sendFile, mediaType, "" + record.getId());
			if (record != null) {
				senLsit.put("" + record.getId(), record);
				chatRecords.addLast(record);// 显示在界面上
				immaindetail.notifyDataSetChanged();
			}
		}
		
	}
	/**
	 * 发送视频
	 * @param videoFile
	 * @param times
	 * @param isExistChat
	 */
	public void sendVideo(File videoFile, long times,Boolean isExistChat) {
		isAgainSend = false;
		if (videoFile != null && videoFile.exists()) {
			try {
				MediaType mediaType = MediaType.VIDEO;
				checkLoginUserID(context);
				Log.i("gych", "视频文件长度：" + times);
				MsgInfo msgInfo = new MsgInfo();
				msgInfo.setType(mediaType.stringValue());
				msgInfo.setDescription(mediaType.getDescription());
				msgInfo.setM_path(videoFile.getAbsolutePath());
				msgInfo.setM_dration(times + "");

				ChatRecord chatRecord = GenerateChatRecord.createChatRecord(context, JSON.toJSONString(msgInfo), 0, mediaType);
				if(!isExistChat){
					chatRecord.setSendState(2);
				}
				mediaUpload(chatRecord, isExistChat, videoFile, mediaType);
			} catch (Exception e1) {
				e1.printStackTrace();
				Toast.makeText(context, "图片语音失败", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, "要发送的视频文件不能为空", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 发送图片列表
	 * 
	 * @param sendImageList
	 */
	public void sendPictureList(LinkedList<PhotoInfo> sendImageList,Boolean isExistChat) {
		isAgainSend = false;
		if (sendImageList != null && sendImageList.size() != 0) {
			if(!isExistChat){
				// For a new chat, every picture is stored locally in order, and then the caller's
				// list is cleared.
				for (int i = 0; i < sendImageList.size(); i++) {
					sendPicture(sendImageList.get(i), isExistChat);
				}
				sendImageList.clear();
			}else{
				try {
					// For an existing chat, only the head is removed and sent on each call, and
					// the rest stay in the list for later calls. If the runtime lacks pollFirst,
					// it falls back to get(0) and then remove(0).
					sendPicture(sendImageList.pollFirst(), isExistChat);	
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
					PhotoInfo photoInfo = sendImageList.get(0);
					sendPicture(photoInfo, isExistChat);
					sendImageList.remove(0);
				}
			}
		}
	}
	/**
	 * 重新发送消息
	 * @param position
	 * @param chatrecord
	 */
	public void againSend(int position, ChatRecord chatrecord) {
		// The old row is deleted before the new one is built, so a resend produces a new record
		// with a new id. isAgainSend is passed as isExistChat while still true, so resent media
		// take the upload branch. The send method then clears the flag again.
		isAgainSend = true;
		againSendPosition = position;
		checkLoginUserID(context);
		dbutils.delChatRecord(chatrecord.getId(),dbutils.getTable("Chatrecord_%s_%s", chat.getChatId(), loginUserId));
			// Only the six media types listed below are rebuilt. For any other type, the old row
			// is deleted and nothing is resent.
			if (MediaType.TEXT.stringValue().equals(chatrecord.getMessageMediaType())) {
				// 文本消息
				MsgInfo msgInfo = JSON.parseObject(chatrecord.getContent(), MsgInfo.class);
				String content = msgInfo.getT_value();
				sendMessage(content);
			} else if (MediaType.IMG.stringValue().equals(chatrecord.getMessageMediaType())) {
				// 图片
				String filePath ;
				try {
					MsgInfo msgInfo = JSON.parseObject(chatrecord.getContent(), MsgInfo.class);
					filePath = msgInfo.getI_localPath();		
				} catch (Exception e) {
					// If the content is not a MsgInfo JSON, the raw content is treated as the file
					// path.
					filePath = chatrecord.getContent();
				}
				File file = new File(splitFlie(filePath));
				PhotoInfo photoInfo = new PhotoInfo();
				photoInfo.setPath_file("file:///"+file.getAbsolutePath());
				photoInfo.setPath_absolute(file.getAbsolutePath());
				sendPicture(photoInfo,isAgainSend);
			} else if (MediaType.VOICE.stringValue().equals(chatrecord.getMessageMediaType())) {
				
				MsgInfo msgInfo = null;
				// 语音
				String filePath ;
				try {
					msgInfo= JSON.parseObject(chatrecord.getContent(), MsgInfo.class);
					filePath= msgInfo.getV_path();					
				} catch (Exception e) {
					filePath= chatrecord.getContent();
				}
				File voiceFile = new File(splitFlie(filePath));
				// The duration is 0 when parsing failed. A non-numeric v_dration throws
				// NumberFormatException.
				sendVoice(voiceFile, msgInfo != null ? Long.parseLong(msgInfo.getV_dration()) : 0, isAgainSend);
			} else if (MediaType.VIDEO.stringValue().equals(chatrecord.getMessageMediaType())) {
				// 视频
				String filePath = "";
				MsgInfo msgInfo = null;
				try {
					 msgInfo = JSON.parseObject(chatrecord.getContent(), MsgInfo.class);
					 // If parsing fails, filePath stays empty, and splitFlie("") returns it
					 // unchanged.
					 filePath = msgInfo.getM_path();
				} catch (Exception e) {
					e.printStackTrace();
				}			
				File videoFile = new File(splitFlie(filePath));
				sendVideo(videoFile, msgInfo != null ? Long.parseLong(msgInfo.getM_dration()) : 0, isAgainSend);
			} else if (MediaType.POSITION.stringValue().equals(chatrecord.getMessageMediaType())) {
				MsgInfo msgInfo = JSON.parseObject(chatrecord.getContent(), MsgInfo.class);
				sendPosition(msgInfo, isAgainSend);
			} else if (MediaType.FILE.stringValue().equals(chatrecord.getMessageMediaType())) {
				MsgInfo msgInfo = JSON.parseObject(chatrecord.getContent(), MsgInfo.class);
				String filePath = msgInfo.getF_path();
				File file = new File(splitFlie(filePath));
				sendFile(file, isAgainSend);
			}
	}

	/**
	 * 去掉路径前面的file:///这段
	 * 
	 * @param flieUrl
	 * @return
	 */
	public String splitFlie(String flieUrl) {
		if (flieUrl.indexOf("file")!=-1) {
			String split[] = flieUrl.split(":");
			if (split.length >= 2) {
				flieUrl = split[1];
			}
		}
		return flieUrl;
	}
	public boolean isAgainSend() {
		return isAgainSend;
	}
	public int getAgainSendPosition() {
		return againSendPosition;
	}
}
