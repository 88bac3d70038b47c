package cn.com.pellaro.zqcy.notice.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.ApprovalInfo;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 通知详细信息主界面
 */
public class NoticeDetailMainActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout btn_back;
	private TextView btn_more;
	private TextView tv_title;
	private TextView tv_approver;
	private WebView tv_content;
	private TextView tv_name;
	private View pop_more_view;
	private PopupWindow pop_more;
	private Gson gson = new Gson();
	private NotifyContent notify;
	private TextView tv_information;
	private TextView tv_records;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_notice_ac_notice_detail_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		String data = getIntent().getStringExtra("notice");
		int catetory = getIntent().getIntExtra("catetory", -1);

		int vid = getIntent().getIntExtra("vid", 0);
		OaUserInfo ui = PreferencesUtil.getMobileLoginInfo(this,
				OaUserInfo.class);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_more = (TextView) findViewById(R.id.btn_more);
		btn_back.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_approver = (TextView) findViewById(R.id.tv_approver);
		tv_content = (WebView) findViewById(R.id.tv_content);

		WebSettings settings = tv_content.getSettings();

		tv_content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("tel:") < 0) {
					view.loadUrl(url);
				}
				return true;
			}

		});
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		tv_name = (TextView) findViewById(R.id.tv_name);
		if(-1==catetory){
			notify = gson.fromJson(data, NotifyContent.class);
			showContent();
		}else{
			CallService.getContentIssueDetailNew(NoticeDetailMainActivity.this,
					baseHanlder, vid, ui.getUserId(), ui.getCompanyId(), ui
							.getUserId(), ui.getUserName());
			CallService.setContentReadFlag(NoticeDetailMainActivity.this,
					baseHanlder, vid, ui.getUserId(), ui.getCompanyId(), ui
							.getUserId(), ui.getUserName());
		}
		
		
		
		
		LayoutInflater inflater = LayoutInflater.from(this);
		pop_more_view = inflater.inflate(
				R.layout.cbb_notice_ac_notice_detail_main_pop, null);
		tv_information = (TextView) pop_more_view
				.findViewById(R.id.tv_information);
		tv_information.setOnClickListener(this);
		tv_records = (TextView) pop_more_view.findViewById(R.id.tv_records);
		tv_records.setOnClickListener(this);
		pop_more = makePopupWindow(pop_more_view);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if (100 == status) {
			if (getResources().getString(R.string.cbb_getContentIssueDetailNew)
					.equals(method)) {
				Type typeToken = new TypeToken<ApprovalInfo>() {
				}.getType();
				ApprovalInfo info=gson.fromJson(data, typeToken);
				NotifyContent inc=new NotifyContent();
				inc.setApprover(info.getApprover());
				inc.setCategory(String.valueOf(info.getCategory()));
				inc.setComments(info.getComments());
				inc.setContent(info.getContent());
				inc.setDetail(info.getDetail());
				inc.setShowFlag(info.getShowFlag());
				inc.setTitle(info.getTitle());
				inc.setTitleIcon(info.getTitleIcon());
				inc.setUpdatedDatetime(info.getUpdatedDatetime());
				inc.setUserName(info.getUserName());
				inc.setVid(info.getVid());
				notify = inc;
				showContent();
			}
		}
	}

	/**
	 * 生成popupwindow
	 * 
	 * @param view
	 * @return
	 */
	private PopupWindow makePopupWindow(View view) {
		PopupWindow window = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		return window;
	}

	/**
	 * 设置通知详细内容
	 */
	private void showContent() {
		String dateStr = "";
		try {
			dateStr = DateUtil.formatMDHM(DateUtil.getDate(notify
					.getUpdatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_title.setText(notify.getTitle());
		tv_approver.setText(dateStr);
		tv_name.setText(notify.getUserName());
		String contentStr = notify.getContent();
		Document doc = Jsoup.parse(contentStr);
		Elements es = doc.select("p");
		for (Element e : es) {
			Attributes atr = e.attributes();
			if (!atr.hasKey("style")) {
				e.attr("style", "word-break:break-all");
			} else {
				String value = atr.get("style");
				value += ";word-break:break-all";
				e.attr("style", value);
			}
		}
		tv_content.loadDataWithBaseURL(null, doc.html(), "text/html", "utf-8",
				null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.btn_more) {
			if (!pop_more.isShowing()) {
				pop_more.showAsDropDown(btn_more, 3, 0);
			} else {
				pop_more.dismiss();
			}
		} else if (id == R.id.tv_information) {
			pop_more.dismiss();
			Intent intent = new Intent(getBaseContext(),
					NoticeDetailInformationActivity.class);
			intent.putExtra("vid", notify.getVid());
			startActivity(intent);
		} else if (id == R.id.tv_records) {
			pop_more.dismiss();
			Intent intent = new Intent(getBaseContext(),
					NoticeDetailReadRecordsActivity.class);
			intent.putExtra("vid", notify.getVid());
			startActivity(intent);
		}
	}
}
