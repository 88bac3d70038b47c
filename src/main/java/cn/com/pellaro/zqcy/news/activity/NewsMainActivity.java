/*
 * Runs the notice column screen as the news column screen: it picks category 2 and
 * NewsMainListActivity, then titles the screen from the "titleName" extra.
 */
package cn.com.pellaro.zqcy.news.activity;

import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.notice.activity.NoticeMainActivity;

/**
 * 分享号：新闻栏目（类别2）列表，点击栏目标记已读并进入该栏目的内容列表。
 */
public class NewsMainActivity extends NoticeMainActivity {

	@Override
	public void initControl() {
		category = 2;
		listActivity = NewsMainListActivity.class;
		super.initControl();
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("titleName"));
	}
}
