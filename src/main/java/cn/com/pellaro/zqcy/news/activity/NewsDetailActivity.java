package cn.com.pellaro.zqcy.news.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.NewsDetail;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * One notice or news item in full. Extra "json" is the item (NotifyContent JSON); "position", when
 * given, picks one article of its detail list; "from" is 1 when opened from an approval or push
 * screen, which read the item themselves. Opened from a column list, the item is marked read.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
	private Gson gson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_notice_ac_news_detail_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_writer = (TextView) findViewById(R.id.tv_writer);
		TextView tv_update_date = (TextView) findViewById(R.id.tv_update_date);
		WebView webView = (WebView) findViewById(R.id.webView);

		NotifyContent content = gson.fromJson(getIntent().getStringExtra("json"), NotifyContent.class);
		int position = getIntent().getIntExtra("position", -1);
		int from = getIntent().getIntExtra("from", 0);

		String title = content.getTitle();
		String html = content.getContent();
		if (position >= 0 && content.getDetail() != null && position < content.getDetail().size()) {
			NewsDetail detail = content.getDetail().get(position);
			title = detail.getTitle();
			html = detail.getContent();
		}
		tv_title.setText(title);
		tv_writer.setText(content.getUserName());
		String dateStr = "";
		try {
			dateStr = DateUtil.formatMDHM(DateUtil.getDate(content.getUpdatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_update_date.setText(dateStr);

		// Long unbroken text wraps, as on the other notice screens.
		Document document = Jsoup.parse(html == null ? "" : html);
		for (Element e : document.select("p")) {
			String style = e.attributes().hasKey("style") ? e.attributes().get("style") + ";" : "";
			e.attr("style", style + "word-break:break-all");
		}
		webView.loadDataWithBaseURL(null, document.html(), "text/html", "utf-8", null);

		if (from != 1) {
			OaUserInfo ui = PreferencesUtil.getMobileLoginInfo(this, OaUserInfo.class);
			if (ui != null) {
				CallService.setContentReadFlag(this, baseHanlder, content.getVid(), ui.getUserId(),
						ui.getCompanyId(), ui.getUserId(), ui.getUserName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_back) {
			finish();
		}
	}
}
