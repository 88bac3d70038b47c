package com.pellaro.im.Interface;

import android.util.DisplayMetrics;
import android.view.View;

import com.pellaro.model.ChatRecord;
import com.pellaro.more.view.SendPictureView;

/**
 * 描述：对话框界面的监听事件类
 */

public interface DialoguePageEvent {
    /**
     * 获取屏幕的分辨率
     */
    public DisplayMetrics getDisplayMetrics();
    /**
     * 更多按钮点击事件
     */
    public void onMoreClick();
    /**
     * 获取ListView中第一个View
     */
    public int getFirstVisiblePosition();
    /**
     * 获取ListView中最后一个View
     */
    public int getLastVisiblePosition();

    /**
     * 图片点击事件
     */

    public void onPicClick(View view);

    /**
     * 头像长按事件
     */
    public void onHeadIconLongClick(View view);
    /**
     * 头像点击事件
     */
    public void onHeadIconClick(View view);

    /**
     * 转发信息
     */
    public void onMsgForward(ChatRecord chatRecord);

    /**
     * 删除聊天纪录
     */
    public void onDeleteChatRecord(ChatRecord chatRecord);

    /**
     * 发送图片
     */
    public void onPicSend(SendPictureView sendPictureView,ChatRecord chatRecord);
}
