/*
 * Declares the chat-list actions an implementation handles for one Chat: gestures (click, double
 * click, left and right slide, select), opening, deleting, marking read or unread, pinning and
 * unpinning. It also declares a query that lists chats by rank. Each method receives the caller's
 * Context.
 */
package com.pellaro.im.chatlist.inter;

import android.content.Context;
import android.view.View;

import com.pellaro.im.exception.ChatNotFindException;
import com.pellaro.im.exception.IllegalOperation;
import com.pellaro.model.Chat;

import java.util.List;

public interface EventCallBack {
    public void doDoubleClicked(Context context, Chat chat);
    public void doLeftSlide(Context context, Chat chat);
    public void doRightSlide(Context context, Chat chat);
    public void doClicked(Context context, Chat chat, View view);
    public void doSelected(Context context, Chat chat);
    /**
     * Callers must catch IllegalOperation; the same holds for doOpenChat and doDelete, which may
     * also throw ChatNotFindException.
     */
    public List<Chat> getChatListByChatRank(Context context, int rankType) throws IllegalOperation;
    public void doOpenChat(Context mContext, Chat chats) throws ChatNotFindException, IllegalOperation;
    public void doDelete(Context mContext, Chat mChat) throws ChatNotFindException, IllegalOperation;
    public void doRead(Context mContext, Chat chats);
    public void doUnRead(Context mContext, Chat chats, int chatId);
    public void doSetTop(Context mContext, Chat chat);
    public void doCancleTop(Context mContext, Chat chat);
    /**
     * Java varargs let callers pass no extra arguments, so obj can be an empty array.
     */
    public void doOther(Context mContext, Chat chat, Object... obj);

}
