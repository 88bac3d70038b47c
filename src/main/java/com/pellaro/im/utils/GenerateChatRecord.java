/*
 * Factories for ChatRecord objects: one for a message the logged-in user sends, and others for
 * notice records about group actions, built on a common base stamped with the current time.
 */
package com.pellaro.im.utils;

import android.content.Context;

import com.pellaro.base.util.DateUtil;
import com.pellaro.im.ImApplation;
import com.pellaro.im.define.MediaType;
import com.pellaro.model.ChatRecord;

/**
 * ChatRecord的生产工厂类，方便、统一生产ChatRecord
 */
public class GenerateChatRecord {
    /**
     * 生产我发布的ChatRecord
     * 
     * @param context
     *
     * @param message
     *
     * @param messageType
     *
     * @param mediaType
     *
     * @return ChatRecord
     */
    public static ChatRecord createChatRecord(Context context, String message,
                                              int messageType, MediaType mediaType) {
        ChatRecord chatRecord = new ChatRecord();
        // The sender is the logged-in user's id, looked up through the application singleton with
        // this context.
        chatRecord.setSendUser(ImApplation.getSingleTon().getLogUserID(context));
        chatRecord.setTime("1900-10-11 12:20:00");// 因为是发送，所以一开始时间设置很小
        // The send state and the read flag are both set to 1 up front, so an outgoing record
        // starts marked as read.
        chatRecord.setSendState(1);// 发送状态
        chatRecord.setMessageType(messageType);
        chatRecord.setMessageMediaType(mediaType.stringValue());
        chatRecord.setContent(message);
        chatRecord.setIsRead(1);// 已经读过了
        return chatRecord;
    }
    public static ChatRecord createMyInviteDM(String content) {
        // Both notice factories start from createDealMessage, so they carry the current time, read
        // flag 1 and message type 1, and set only the text.
        ChatRecord chatRecord = createDealMessage();
        chatRecord.setContent(String.format("你邀请%s加入群聊", content));
        return chatRecord;
    }
    public static ChatRecord createMyChatName(String chatName) {
        ChatRecord chatRecord = createDealMessage();
        chatRecord.setContent("你修改群名为“" + chatName + "”");
        return chatRecord;
    }
    public static ChatRecord createDealMessage(){
        ChatRecord chatRecord = new ChatRecord();
        chatRecord.setTime(DateUtil.getCurrentTime());
        chatRecord.setIsRead(1);
        chatRecord.setMessageType(1);
        return chatRecord;
    }
}
