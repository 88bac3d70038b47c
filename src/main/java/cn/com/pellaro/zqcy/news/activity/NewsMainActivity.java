package cn.com.pellaro.zqcy.news.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.notice.activity.NoticeMainActivity;
import cn.com.pellaro.zqcy.notice.model.NotifyColumn;

/**
 * 分享号：栏目列表（与通知栏目相同），点击栏目进入该栏目的内容列表。
 */
public class NewsMainActivity extends NoticeMainActivity {

	@Override
	public void initControl() {
		super.initControl();
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("titleName"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NotifyColumn column = columnList.get(position - 1);
		Intent intent = new Intent(this, NewsMainListActivity.class);
		intent.putExtra("vid", column.getVid());
		intent.putExtra("title", column.getTitle());
		startActivity(intent);
	}
}
