/*
 * Reuses the generic web page screen for push message details, with a fixed title.
 */
package cn.com.pellaro.zqcy.more.newmsg;

import android.os.Bundle;

import cn.com.pellaro.zqcy.more.activity.WebViewUtilActivity;

/**
 * 推送消息详情：extra "url"（详情网页地址），标题固定为“消息详情”，其余同通用网页页面
 */
public class NewMsgDetailActivity extends WebViewUtilActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Written before super.onCreate, and it replaces any title the caller passed.
		getIntent().putExtra("title", "消息详情");
		super.onCreate(savedInstanceState);
	}
}
