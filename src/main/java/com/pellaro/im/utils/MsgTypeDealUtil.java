/*
 * Classifies an incoming message by its type string and fills in the chat's last-message preview
 * and the record's media type. receiveDifferentMsg compares the type against each MediaType's
 * string value in turn and takes the preview text from getLastRecordInfo. For voice and video it
 * also starts an automatic download through MediaDownLoadManager. Unrecognised types keep the raw
 * message string as the record content and get a preview asking the user to update.
 */
package com.pellaro.im.utils;

import android.content.Context;
import android.util.Log;

import com.pellaro.im.ImApplation;
import com.pellaro.im.R;
import com.pellaro.im.define.MediaType;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.ChatUser;
import com.pellaro.model.MsgInfo;

/**
 * 专门用于处理接收到的各类消息的公共类
 *
 */
public class MsgTypeDealUtil {
	
	/**
	 * 处理收到的不同类型的消息
	 * @param context
	 * @param tag
	 * @param msgInfoStr
	 * @param msgInfo
	 * @param chatRecord
	 * @param chat
	 */
	public static void receiveDifferentMsg(Context context,String tag,String msgInfoStr,MsgInfo msgInfo,ChatRecord chatRecord,Chat chat) {
		// msgInfo, chatRecord and chat are dereferenced directly. The method changes chat and
		// chatRecord in place and returns nothing.
		String msgType = msgInfo.getType();
		MediaType mediaType = null;
		if(MediaType.TEXT.stringValue().equals(msgType)) {
			mediaType = MediaType.TEXT;
			Log.i(tag, "消息类型--" + mediaType.showValue());
			// Text leaves the record's message type as it was, while every other recognised type
			// sets it to 0.
			chat.setTheLastContent(getLastRecordInfo(context,msgInfo, String.valueOf(chatRecord.getSendUser())));
			chatRecord.setMessageMediaType(msgType);
		} else if(MediaType.IMG.stringValue().equals(msgType)) {
			mediaType = MediaType.IMG;
			Log.i(tag, "消息类型--" + mediaType.showValue());
			chat.setTheLastContent(getLastRecordInfo(context,msgInfo, String.valueOf(chatRecord.getSendUser())));
			chatRecord.setMessageType(0);
			chatRecord.setMessageMediaType(msgType);
		} else if(MediaType.VOICE.stringValue().equals(msgType)) {
			mediaType = MediaType.VOICE;
			Log.i(tag, "消息类型--" + mediaType.showValue());
			chat.setTheLastContent(getLastRecordInfo(context,msgInfo, String.valueOf(chatRecord.getSendUser())));
			chatRecord.setMessageType(0);
			chatRecord.setMessageMediaType(msgType);
			//这里自动下载
			String downLoadPath = context.getResources().getString(R.string.im_immultimedia_down) + msgInfo.getV_pathid() + mediaType.getFileSuffix();
			Log.i(tag, "要下载的" + mediaType.showValue() + "文件地址为：" + downLoadPath);
			// Even with a null callback the URL is entered in the manager's map, so UI code can
			// see it in progress and attach its own callback with reSetCallBack.
			MediaDownLoadManager.getSingleTon().downLoad(downLoadPath, MediaType.VOICE, msgInfo.getV_id(), null);
		} else if(MediaType.VIDEO.stringValue().equals(msgType)) {
			mediaType = MediaType.VIDEO;
			Log.i(tag, "消息类型--" + mediaType.showValue());
			chat.setTheLastContent(getLastRecordInfo(context,msgInfo, String.valueOf(chatRecord.getSendUser())));
			chatRecord.setMessageType(0);
			chatRecord.setMessageMediaType(msgType);
			//这里自动下载
			String downLoadPath = context.getResources().getString(R.string.im_immultimedia_down) + msgInfo.getM_pathid() + mediaType.getFileSuffix();
			Log.i(tag, "要下载的" + mediaType.showValue() + "文件地址为：" + downLoadPath);
			MediaDownLoadManager.getSingleTon().downLoad(downLoadPath, mediaType, msgInfo.getM_id(), null);
		} else if(MediaType.POSITION.stringValue().equals(msgType)) {
			Log.i(tag, "位置类型--" + MediaType.POSITION.showValue());
			chat.setTheLastContent(getLastRecordInfo(context,msgInfo, String.valueOf(chatRecord.getSendUser())));
			chatRecord.setMessageType(0);
			chatRecord.setMessageMediaType(msgType);
		} else if(MediaType.FILE.stringValue().equals(msgType)) {
			Log.i(tag, "文件类型--" + MediaType.FILE.showValue());
			chat.setTheLastContent(getLastRecordInfo(context,msgInfo, String.valueOf(chatRecord.getSendUser())));
			chatRecord.setMessageType(0);
			chatRecord.setMessageMediaType(msgType);
		} else {
			Log.i(tag, "消息类型--" + msgInfo.getDescription());
			// For unknown types the whole raw message string is stored as the record content.
			chatRecord.setContent(msgInfoStr);
			chat.setTheLastContent(getLastRecordInfo(context,msgInfo, String.valueOf(chatRecord.getSendUser())));
			chatRecord.setMessageMediaType(msgType);
		}
	}
	
	/**
	 * 获取最后一条会话记录的显示
	 * @param msgInfo
	 * @param sendUserId
	 * @return
	 */
	public static String getLastRecordInfo(Context context,MsgInfo msgInfo,String sendUserId) {
		String info = null;
		// These type tests mirror receiveDifferentMsg. Text shows its own value, and other
		// recognised types show a bracketed label from showValue.
		if(MediaType.TEXT.stringValue().equals(msgInfo.getType())) {
			info = msgInfo.getT_value();
		} else if(MediaType.IMG.stringValue().equals(msgInfo.getType())) {
			info = "[" + MediaType.IMG.showValue() + "]";;
		} else if(MediaType.VOICE.stringValue().equals(msgInfo.getType())) {
			info = "[" + MediaType.VOICE.showValue() + "]";
		} else if(MediaType.VIDEO.stringValue().equals(msgInfo.getType())) {
			info = "[" + MediaType.VIDEO.showValue() + "]";;
		} else if(MediaType.POSITION.stringValue().equals(msgInfo.getType())) {
			info = "[" + MediaType.POSITION.showValue() + "]";
		} else if(MediaType.FILE.stringValue().equals(msgInfo.getType())) {
			info = "[" + MediaType.FILE.showValue() + "]";
		}
		else
		{
			String personName = "" ;
			try{
			// Only unknown types need the sender's name. If the lookup throws, returns null or
			// gives an empty name, a fixed placeholder name is used below.
			ChatUser chatuser = ImApplation.getSingleTon().getChatUser(context, sendUserId);
			 if(chatuser != null )
			 {
				 personName = chatuser.getUsername();
			 }
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(personName == null || "".equals(personName))
			{
				personName = "未知人员";
			}
			
			// A non-empty description names the unsupported type in the prompt; otherwise a
			// generic prompt is used.
			if(msgInfo.getDescription() != null && !"".equals(msgInfo.getDescription())) {
				info = personName+"给你发送了一个" + msgInfo.getDescription() + "，当前版本无法查看，请更新通讯助理至最新版本";
			} else {
				info = personName+"给你发送了一个当前版本无法查看的消息类型，请更新通讯助理至最新版本";
			}
		}
		return info;
	}
}
