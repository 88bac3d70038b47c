/*
 * Shows a pushed news issue. initControl reads the item id "vid" from the launching intent, shows
 * a container in place of the screen's list, and requests the issue detail with the stored user's
 * ids and name. When the matching success answer arrives, its JSON becomes an ApprovalInfo, and
 * initQKZWView inflates a block holding the title, the cover image and a list of the issue's
 * articles, then adds it to the container. Tapping the cover or an article copies its fields into
 * a NotifyContent and opens NewsDetailActivity with that object serialized by Gson.
 */
package cn.com.pellaro.zqcy.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.approval.view.NewsCornerListView;
import cn.com.pellaro.zqcy.news.adapter.DetailsListAdapter;
import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.ApprovalInfo;
import cn.com.pellaro.zqcy.notice.model.NewsDetail;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 新闻推送详情
 */
public class NewJpushDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout ll_back;
	private LinearLayout ll_news_jpush;
	private ListView lv_news;
	private TextView title_text;
	private Gson gson = new Gson();
	private OaUserInfo userInfo;
	/**
	 * Created in initControl and used by initQKZWView to load the cover image from its URL.
	 */
	private FinalBitmap fb;

	@Override
	public void initControl() {
		fb = FinalBitmap.create(this);
		userInfo = PreferencesUtil.getMobileLoginInfo(
				NewJpushDetailActivity.this, OaUserInfo.class);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_news_jpush = (LinearLayout) findViewById(R.id.ll_news_jpush);
		lv_news = (ListView) findViewById(R.id.lv_news);
		ll_back.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		// The outer lv_news is hidden; articles are shown instead by the list inside the block
		// that initQKZWView adds to ll_news_jpush.
		ll_news_jpush.setVisibility(View.VISIBLE);
		lv_news.setVisibility(View.GONE);

		title_text.setText(getResources().getString(R.string.cbb_jpush_forread));

		// The launching intent must carry extras; if it lacks "vid", Bundle.getInt returns 0.
		vid = this.getIntent().getExtras().getInt("vid");

		CallService.getContentIssueDetailNew(NewJpushDetailActivity.this,
				baseHanlder, vid, userInfo.getUserId(),
				userInfo.getCompanyId(), userInfo.getUserId(),
				userInfo.getUserName());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_notice_ac_news_main_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Holds the id read in initControl and sent with the detail request.
	 */
	private int vid = 0;
	/**
	 * Stays null until a successful answer; the click handlers set up in initQKZWView read it
	 * later.
	 */
	private ApprovalInfo approvalInfo = null;

	@Override
	public void successCallBack(String methodName, int code, String result) {

		// Only the answer whose method name matches the cbb_getContentIssueDetailNew resource
		// string is handled, and only with code 100; any other answer leaves the container empty
		// and shows nothing.
		if (methodName.equals(getResources().getString(
				R.string.cbb_getContentIssueDetailNew))) {
			switch (code) {
			case 100:
				Type type1 = new TypeToken<ApprovalInfo>() {
				}.getType();
				approvalInfo = gson.fromJson(result, type1);
				initQKZWView();
				break;
			}

		}
	}

	/**
	 * 动态填充控件
	 */
	private void initQKZWView() {

		final LayoutInflater inflater = LayoutInflater.from(this);
		View content_news = inflater.inflate(
				R.layout.cbb_notice_ac_approval_detail_content_news, null);

		TextView tv_news_title = (TextView) content_news
				.findViewById(R.id.tv_news_title);
		ImageView iv_news = (ImageView) content_news
				.findViewById(R.id.iv_news);
		// This local lv_news hides the field of the same name; it is the list inside the inflated
		// block.
		NewsCornerListView lv_news = (NewsCornerListView) content_news
				.findViewById(R.id.lv_news);

		tv_news_title.setText(approvalInfo.getTitle());
		// The cover is loaded only for a non-empty URL; an empty one keeps whatever image the
		// layout defines.
		if (approvalInfo.getTitleIcon().length() > 0) {
			fb.display(iv_news, approvalInfo.getTitleIcon());
		}
		// The cover tap opens the issue itself, copying the issue's own fields, vid included, into
		// the NotifyContent.
		iv_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyContent nc = new NotifyContent();
				nc.setVid(approvalInfo.getVid());
				nc.setTitle(approvalInfo.getTitle());
				nc.setUserName(approvalInfo.getUserName());
				nc.setContent(approvalInfo.getContent());
				nc.setTitleIcon(approvalInfo.getTitleIcon());
				nc.setShowFlag(approvalInfo.getShowFlag());
				nc.setUpdatedDatetime(approvalInfo.getUpdatedDatetime());
				Intent intent = new Intent(NewJpushDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);
			}
		});

		List<NewsDetail> details = approvalInfo.getDetail();

		// The article list is the issue's detail list, passed with 0 as the adapter's third
		// argument.
		DetailsListAdapter detailsAdapter = new DetailsListAdapter(
				NewJpushDetailActivity.this, details, 0);
		lv_news.setAdapter(detailsAdapter);

		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's tag is expected to hold its NewsDetail, which is read instead of
				// indexing by position.
				NewsDetail nd = (NewsDetail) view.getTag();
				NotifyContent nc = new NotifyContent();
				nc.setTitle(nd.getTitle());
				nc.setVid(nd.getVid());
				nc.setContent(nd.getContent());
				// The user name and update time come from the issue, while the title, id, content,
				// icon and show flag come from the tapped article.
				nc.setUserName(approvalInfo.getUserName());
				nc.setTitleIcon(nd.getIconURL());
				nc.setShowFlag(nd.getShowFlag());
				nc.setUpdatedDatetime(approvalInfo.getUpdatedDatetime());
				Intent intent = new Intent(NewJpushDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);

			}
		});

		// Every successful call appends a new block, so a second success would add a second copy
		// below the first.
		ll_news_jpush.addView(content_news);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_back) {
			finish();
		}
	}
}
