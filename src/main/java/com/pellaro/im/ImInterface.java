package com.pellaro.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pellaro.model.ChatUser;

import java.util.List;

/**
 * 宿主应用为即时通讯模块提供的功能接口（选人、用户信息、详情页等）。
 * 实现类需要有一个以Context为参数的公开构造方法，进程重启后据此重建。
 */
public interface ImInterface {

	/** 打开选人界面，结果通过 onActivityResult(requestCode) 返回 */
	public void doSelectUser(Activity ac, int requestCode);

	/** 将选人界面返回的数据转换为 ChatUser 列表 */
	public List<ChatUser> doSelectedUser(int requestCode, int resultCode, Intent data);

	/** 当前登录用户的ID，没有时返回 -1 */
	public int getLoginUser();

	/** 根据用户ID查询用户 */
	public ChatUser getDbUserByUserId(String userId);

	/** 根据用户ID列表查询用户 */
	public List<ChatUser> getDbUserByUserId(List<String> userIds);

	/** 打开用户详情页 */
	public void openUserDetilePage(Context context, String userId);

	/** 即时通讯主页面按返回键 */
	public void onImMainPageBack(Context context);

	/** 发送推荐短信 */
	public void addRecommend(Context c, Handler serviceHanlder, boolean alert, String phoneList, String content, int userId);
}
