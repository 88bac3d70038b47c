/*
 * Shows the detail of one issued item in a three-page ViewPager with a row of radio-button tabs
 * and a sliding underline. initControl reads vid, catetory and type from the intent, marks the
 * item read and requests its detail through CallService, while the pager starts with no pages.
 * When successCallBack receives the detail JSON, Gson fills approvalInfo and the pages are
 * appended: a content page chosen by catetory and the detail list, then the process page and the
 * range page. Tab checks and page changes drive each other through onCheckedChanged and
 * onPageSelected, and onPageScrolled slides the underline one third of the screen width per page.
 */
package cn.com.pellaro.zqcy.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.approval.view.NewsCornerListView;
import cn.com.pellaro.zqcy.news.activity.NewsDetailActivity;
import cn.com.pellaro.zqcy.news.adapter.DetailsListAdapter;
import cn.com.pellaro.zqcy.notice.adapter.RangeAdapter;
import cn.com.pellaro.zqcy.notice.adapter.ReserveDetailViewPagerAdapter;
import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.ApprovalInfo;
import cn.com.pellaro.zqcy.notice.model.NewsDetail;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NoticeDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {
	/**
	 * Page list handed to the pager adapter in initControl and appended to by the init*View
	 * methods once the detail arrives.
	 */
	private List<View> views;
	private ViewPager pager;
	private View v_line;
	private RadioGroup select_rg;
	private LinearLayout btn_back;
	/**
	 * One third of the display width in pixels; it is both the underline's width and the distance
	 * the underline moves per page.
	 */
	private int width;
	/**
	 * Null until successCallBack parses the detail; every init*View method reads it, so they can
	 * run only after that parse.
	 */
	private ApprovalInfo approvalInfo = null;
	private int vid = 0;
	private int catetory = 1;
	private OaUserInfo userInfo;
	private FinalBitmap fb;
	private PopupWindow pop_add_dept;
	private int popState = 0;
	/**
	 * Intent extra: 1 keeps the opinion block of the process page hidden, and any other value
	 * shows it.
	 */
	private int type = 1;
	private Button btn_tongyi, btn_butongyi;
	TextView pop_tv_title;
	private EditText pop_et_ipcallnum;
	/**
	 * Layout params of the underline, shared with onPageScrolled, which changes the left margin
	 * and applies them again.
	 */
	private RelativeLayout.LayoutParams params;
	private LinearLayout ll_top_news_detail;
	private ScrollView sv;
	private Gson gson = new Gson();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is attached before super.onCreate runs, so it is already in place for
		// anything the base class does there.
		setContentView(R.layout.cbb_notice_ac_approval_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		// Missing extras default to vid 0, catetory 1 and type 1.
		vid = getIntent().getIntExtra("vid", 0);
		catetory = getIntent().getIntExtra("catetory", 1);
		type=getIntent().getIntExtra("type", 1);
		fb = FinalBitmap.create(this);
		// A login record must already be stored, because its user id, company id and name are read
		// directly below without a check.
		userInfo = PreferencesUtil.getMobileLoginInfo(this, OaUserInfo.class);
		// Marks the item read for this user, passing baseHanlder as the detail request below does.
		CallService.setContentReadFlag(this, baseHanlder, vid,
				userInfo.getUserId(), userInfo.getCompanyId(),
				userInfo.getUserId(), userInfo.getUserName());
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		createDialog();

		views = new ArrayList<View>();
		pager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter wraps the same list object, which is still empty here.
		pager.setAdapter(new ReserveDetailViewPagerAdapter(views));
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
		v_line = findViewById(R.id.v_line);
		// 图案的宽度
		final float scale = getResources().getDisplayMetrics().density;
		// Converts 4 dp to pixels with rounding: at density 2.0 this gives 8.5, which truncates to
		// 8 px.
		int height = (int) (4.0f * scale + 0.5f);
		Display display = this.getWindowManager().getDefaultDisplay();
		// On a 1080 px wide display the underline is 360 px wide.
		width = display.getWidth() / 3;
		params = new RelativeLayout.LayoutParams(width, height);
		v_line.setLayoutParams(params);
		select_rg = (RadioGroup) findViewById(R.id.select_rg);
		select_rg.setOnCheckedChangeListener(this);
		CallService.getContentIssueDetailNew(this, baseHanlder, vid,userInfo.getUserId(), userInfo.getCompanyId(),
				userInfo.getUserId(), userInfo.getUserName());
	}

	private void initGGZWView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(
				R.layout.cbb_notice_ac__approval_detail_content, null);
		TextView tv_title = (TextView) content.findViewById(R.id.tv_title);
		TextView tv_nameAndTime = (TextView) content
				.findViewById(R.id.tv_nameAndTime);
		WebView tv_content = (WebView) content.findViewById(R.id.tv_content);
		WebSettings mWebSettings = tv_content.getSettings();
		tv_content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL containing tel: is dropped, and any other URL loads in this same WebView.
				// Returning true in both cases stops the WebView from handling the URL itself.
				if (url.indexOf("tel:") < 0) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		mWebSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		TextView tv_name = (TextView) content.findViewById(R.id.tv_name);
		String contentStr = approvalInfo.getContent();
		Document document = Jsoup.parse(contentStr);
		// Adds word-break:break-all to each p element so long unbroken text wraps. An existing
		// style keeps its rules: for example, color:red becomes color:red;word-break:break-all.
		Elements et = document.select("p");
		Iterator coach = et.iterator();
		while (coach.hasNext()) {
			Element e = (Element) coach.next();
			Attributes attributes = e.attributes();
			if (!attributes.hasKey("style")) {
				e.attr("style", "word-break:break-all");
			} else {
				String str = attributes.get("style");
				str = str + ";word-break:break-all";
				e.attr("style", str);
			}
		}
		tv_content.loadDataWithBaseURL(null, document.html(), "text/html", "utf-8",null);
		tv_title.setText(approvalInfo.getTitle());
		String dateStr = "";
		// If the updated time can't be parsed or formatted, the time line stays empty.
		try {
			dateStr = DateUtil.formatMDHM(DateUtil.getDate(approvalInfo
					.getUpdatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_nameAndTime.setText(dateStr);
		tv_name.setText(approvalInfo.getUserName());
		views.add(content);
	}

	private void initQKZWView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content_news = inflater.inflate(
				R.layout.cbb_notice_ac_approval_detail_content_news, null);
		TextView tv_news_title = (TextView) content_news
				.findViewById(R.id.tv_news_title);
		ImageView iv_news = (ImageView) content_news.findViewById(R.id.iv_news);
		NewsCornerListView lv_news = (NewsCornerListView) content_news
				.findViewById(R.id.lv_news);
		tv_news_title.setText(approvalInfo.getTitle());
		// getTitleIcon must be non-null; an empty string skips loading the image.
		if (approvalInfo.getTitleIcon().length() > 0) {
			fb.display(iv_news, approvalInfo.getTitleIcon());
		}
		// Tapping the image copies the item into a NotifyContent and opens NewsDetailActivity with
		// it as JSON under json, with from set to 1.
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
				Intent intent = new Intent(NoticeDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);

			}
		});
		final List<NewsDetail> details = approvalInfo.getDetail();
		DetailsListAdapter detailsAdapter = new DetailsListAdapter(this,
				details, 0);
		lv_news.setAdapter(detailsAdapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's tag is cast to NewsDetail, so the adapter's rows must carry one. The
				// row's own title, vid, content, icon and show flag are sent, while the user name
				// and time come from the parent item.
				NewsDetail nd =(NewsDetail)view.getTag();
				NotifyContent nc = new NotifyContent();
				nc.setTitle(nd.getTitle());
				nc.setVid(nd.getVid());
				nc.setContent(nd.getContent());
				nc.setUserName(approvalInfo.getUserName());
				nc.setTitleIcon(nd.getIconURL());
				nc.setUpdatedDatetime(approvalInfo.getUpdatedDatetime());
				nc.setShowFlag(nd.getShowFlag());
				Intent intent = new Intent(NoticeDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);
			}
		});
		views.add(content_news);
	}

	private void initQKZW2View() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content_news = inflater.inflate(
				R.layout.cbb_notice_ac__approval_detail_content_news1, null);
		LinearLayout ll_content = (LinearLayout) content_news
				.findViewById(R.id.ll_content);
		TextView tv_date_md = (TextView) content_news
				.findViewById(R.id.tv_date_md);
		TextView tv_news_title = (TextView) content_news
				.findViewById(R.id.tv_news_title);
		ImageView iv_news = (ImageView) content_news.findViewById(R.id.iv_news);
		TextView tv_news_content = (TextView) content_news
				.findViewById(R.id.tv_news_content);
		tv_news_title.setText(approvalInfo.getTitle());
		try {
			String dateStr1 = DateUtil.formatMD(DateUtil.getDate(approvalInfo
					.getUpdatedDatetime()));
			tv_date_md.setText(dateStr1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Document dc = Jsoup.parse(approvalInfo.getContent());
		// Removes every img element, so only text and inline markup reach Html.fromHtml for the
		// TextView.
		Elements imgstr = dc.select("img");
		if (imgstr != null) {
			imgstr.remove();
		}
		tv_news_content.setText(Html.fromHtml(dc.html()));
		if (approvalInfo.getTitleIcon().length() > 0) {
			fb.display(iv_news, approvalInfo.getTitleIcon());
		}
		// Tapping the block sends the whole item as JSON to NewsDetailActivity with from set to 1,
		// as the image tap on the list page does.
		ll_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyContent nc = new NotifyContent();
				nc.setVid(approvalInfo.getVid());
				nc.setTitle(approvalInfo.getTitle());
				nc.setUserName(approvalInfo.getUserName());
				nc.setContent(approvalInfo.getContent());
				nc.setShowFlag(approvalInfo.getShowFlag());
				nc.setUpdatedDatetime(approvalInfo.getUpdatedDatetime());
				nc.setTitleIcon(approvalInfo.getTitleIcon());
				Intent intent = new Intent(NoticeDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);
			}
		});
		views.add(content_news);
	}

	private void initLCView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View process = inflater.inflate(
				R.layout.cbb_notice_ac_approval_detail_process, null);
		TextView tv_create_time = (TextView) process
				.findViewById(R.id.tv_create_time);
		TextView tv_create_name = (TextView) process
				.findViewById(R.id.tv_create_name);
		TextView tv_approval_time = (TextView) process
				.findViewById(R.id.tv_approval_time);
		TextView tv_approve = (TextView) process.findViewById(R.id.tv_approve);
		TextView tv_opinion = (TextView) process.findViewById(R.id.tv_opinion);
		LinearLayout ll_opinion = (LinearLayout) process
				.findViewById(R.id.ll_opinion);
		// The opinion block is hidden by default and shown only when type is not 1.
		ll_opinion.setVisibility(View.GONE);
		if (type != 1) {
			ll_opinion.setVisibility(View.VISIBLE);
			String approval_time_str = "";
			try {
				// The decision time shown is the item's updated time.
				approval_time_str = DateUtil.formatMDHM(DateUtil
						.getDate(approvalInfo.getUpdatedDatetime()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// getApprove must be non-null. Only Y gets the green label and text; any other value
			// gets the red one.
			if (approvalInfo.getApprove().equals("Y")) {
				tv_approve.setTextColor(getResources().getColor(
						R.color.approval_green));
				tv_approve.setText("同意");
			} else {
				tv_approve.setTextColor(getResources().getColor(
						R.color.approval_red));
				tv_approve.setText("不同意");
			}
			tv_approval_time.setText(approval_time_str);
			tv_opinion.setText(approvalInfo.getComments());
		}
		String create_time_str = "";
		try {
			create_time_str = DateUtil.formatMDHM(DateUtil
					.getDate(approvalInfo.getCreatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_create_time.setText(create_time_str);
		tv_create_name.setText(approvalInfo.getUserName());
		views.add(process);
	}

	private void initFWView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View area = inflater.inflate(R.layout.cbb_notice_ac_approval_fw_list,
				null);
		ListView lv_approval = (ListView) area.findViewById(R.id.lv_approval);
		// Lists the item's distribution detail through RangeAdapter.
		RangeAdapter adapter = new RangeAdapter(this,
				approvalInfo.getDistributionDetail());
		lv_approval.setAdapter(adapter);
		views.add(area);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each tab to its page index; onPageSelected maps the same indexes back to tabs.
		if (checkedId == R.id.rb_content) {
			pager.setCurrentItem(0);
		} else if (checkedId == R.id.rb_process) {
			pager.setCurrentItem(1);
		} else if (checkedId == R.id.rb_area) {
			pager.setCurrentItem(2);
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// The reply is identified by comparing method with string resources. Status 100 is handled
		// as success, and any other status shows data as a toast.
		if (method.equals(getResources().getString(
				R.string.cbb_getContentIssueDetailNew))) {
			if (status == 100) {
				Type typeToken = new TypeToken<ApprovalInfo>() {
				}.getType();
				approvalInfo = gson.fromJson(data, typeToken);
				// catetory 1 selects the WebView page. Otherwise a non-empty detail list selects
				// the list page, and a null or empty list selects the text summary page.
				if (catetory == 1) {
					initGGZWView();
				} else {
					if (approvalInfo.getDetail() != null
							&& approvalInfo.getDetail().size() > 0) {
						initQKZWView();
					} else {
						initQKZW2View();
					}

				}
				// Pages must be added in this order (content 0, process 1, range 2) to match the
				// indexes used in onCheckedChanged and onPageSelected. The adapter already holds
				// the views list, so added pages show up once it is notified, without a new adapter.
				initLCView();
				initFWView();
				pager.getAdapter().notifyDataSetChanged();
				pager.setCurrentItem(0);
			} else {
				AlertUtil.showToast(this, data);
			}
		} else if (method.equals(getResources().getString(
				R.string.cbb_approveIssues))) {
			if (status == 100) {
				// A successful approveIssues reply closes the screen.
				finish();
			} else {
				AlertUtil.showToast(this, data);
			}
		}
	}
	 /**
	  * Builds a popup with a title, an opinion text field, and confirm and cancel buttons wired to
	  * this activity's onClick, and keeps the popup in pop_add_dept.
	  */
	 private void createDialog() {
		 View pop_add_dept_view = LayoutInflater.from(this).inflate(
				 R.layout.cbb_notice_ac_contacts_manager_pop, null);
		 pop_tv_title = (TextView) pop_add_dept_view
				 .findViewById(R.id.tv_title);
		 pop_tv_title.setText("审批意见                "
				 + "不同意");
		 pop_et_ipcallnum = (EditText) pop_add_dept_view
		 		.findViewById(R.id.et_ipcallnum);
		 pop_et_ipcallnum.setHint("同意");
		 	 
		 Button pop_button_true = (Button) pop_add_dept_view
				 .findViewById(R.id.button_true);
		 pop_button_true.setOnClickListener(this);
       
		 Button pop_button_cancle = (Button) pop_add_dept_view
				 .findViewById(R.id.button_cancle);
		 pop_button_cancle.setOnClickListener(this);

		 pop_add_dept = makePopupWindow(pop_add_dept_view);
	 }
	
	/**
	 * The popup fills its parent in both directions and is focusable so the text field gets key
	 * input. ADJUST_RESIZE resizes the popup when the soft keyboard opens.
	 */
	private PopupWindow makePopupWindow(View v) {
		PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		pw.setAnimationStyle(android.R.style.Animation_Dialog);
		pw.setOutsideTouchable(false);
		pw.setTouchable(true);
		pw.setFocusable(true);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return pw;
	}
	
	@Override
	public void onClick(View v){
	}


	@Override
	public void failCallBack(String method, String error) {
		// A failed request, whatever its method, is only shown as a toast, and no page is added.
		AlertUtil.showToast(this, error);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		// 两个图案间的距离
		int margin = 0;
		// Places the underline through its left margin: on page 1 scrolled halfway with width 360,
		// the margin is 360 × 1.5 = 540 px.
		int leftPx = (int) (width * (position + positionOffset));
		params.setMargins(leftPx, 0, margin, 0);
		v_line.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int position) {
		int checkid=0;
		pager.setCurrentItem(position);
		switch (position) {
		case 0:
			checkid=R.id.rb_content;
			
			
			break;
		case 1:
			checkid=R.id.rb_process;
			break;
		case 2:
			checkid=R.id.rb_area;
			break;
		default:
			break;
		}
		// Checking the tab fires onCheckedChanged, which sets the same page again. A position
		// beyond 2 leaves checkid at 0.
		select_rg.check(checkid);
	}

}
