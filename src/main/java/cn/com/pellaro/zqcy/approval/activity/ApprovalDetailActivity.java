/*
 * Shows one item identified by the "vid" intent extra as a three-page swipeable view, and lets the
 * user hand it off for approval. initControl wires the controls and sends the detail request, and
 * successCallBack later parses the reply into approvalInfo and inflates the pages into the shared
 * views list. Which first page is built depends on the "catetory" extra and on whether the item
 * has sub-entries; the process and distribution-range pages always follow, so the page order
 * matches the three radio buttons. The radio group, the pager and a sliding underline keep each
 * other in step through the listener callbacks, and a RESULT_OK from the approval screen is passed
 * back to the caller.
 */
package cn.com.pellaro.zqcy.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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
import android.widget.RadioButton;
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
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ApprovalDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Built over the views list, which stays empty until the server reply arrives, so the list's
	 * contents decide how many pages the pager shows.
	 */
	private PagerAdapter adapter;
	private List<View> views;
	private ViewPager pager;
	private View v_line;
	/**
	 * One layout-params instance is shared by initControl, which sizes the underline, and
	 * onPageScrolled, which only changes its left margin.
	 */
	private RelativeLayout.LayoutParams params;
	/**
	 * Width of one tab in pixels, a third of the display width, used both for the underline's
	 * width and as the step for its offset.
	 */
	private int width;
	private RadioGroup select_rg;
	private LinearLayout ll_top_news_detail;
	private ScrollView sv;
	/**
	 * Stays null until a successful detail reply is parsed, and every page builder reads it, so
	 * none of them may run earlier.
	 */
	private ApprovalInfo approvalInfo = null;
	private int vid = 0;
	private LinearLayout btn_back;
	private int catetory = 1;
	
	private TextView tv_approval;
	private PopupWindow pop_add_dept;
	private int popState = 0;
	private EditText pop_et_ipcallnum;
	TextView pop_tv_title;
	private OaUserInfo userInfo;
	
	/**
	 * Read from the "type" extra; 1 shows the approval button and hides the approval opinion on
	 * the process page, and any other value does the reverse.
	 */
	private int type = 1;
	private Gson gson = new Gson();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place for anything the base
		// class does while creating the activity.
		setContentView(R.layout.cbb_notice_ac_approval_detail);
		super.onCreate(savedInstanceState);
	}

	private FinalBitmap fb;
	
	@Override
	public void initControl() {
		// Missing extras fall back to vid 0, catetory 1 and type 1.
		vid=getIntent().getIntExtra("vid", 0);
		catetory=getIntent().getIntExtra("catetory", 1);
		type=getIntent().getIntExtra("type", 1);
		fb = FinalBitmap.create(this);
		userInfo = PreferencesUtil.getMobileLoginInfo(  
				ApprovalDetailActivity.this, OaUserInfo.class);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_approval = (TextView) findViewById(R.id.tv_approval);
		tv_approval.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		if(type==1)
		tv_approval.setVisibility(View.VISIBLE);
		else
		tv_approval.setVisibility(View.GONE);
		createDialog();
		
		views = new ArrayList<View>();
		
		pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new ReserveDetailViewPagerAdapter(views);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
		// 滚动条
		v_line = findViewById(R.id.v_line);
		
		DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
		// Underline height of 4dp rounded to whole pixels; at density 2.0 this gives 8.5,
		// truncated to 8.
		int i = (int) (4.0F * localDisplayMetrics.density + 0.5F);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth() / 3;
		params = new RelativeLayout.LayoutParams(width, i);
		v_line.setLayoutParams(params);
		select_rg = (RadioGroup) findViewById(R.id.select_rg);
		select_rg.setOnCheckedChangeListener(this);
		// Only sends the request; the pages are built later in successCallBack once the reply for
		// this method name comes back.
		CallService.getContentIssueDetailNew(this, baseHanlder, vid, userInfo.getUserId(),
				userInfo.getCompanyId(), userInfo.getUserId(),
				userInfo.getUserName());
		
	}

	/**
	 * 初始化公共文字
	 */
	private void initGGZWView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(
				R.layout.cbb_notice_ac__approval_detail_content, null);
		TextView tv_title = (TextView) content.findViewById(R.id.tv_title);
		TextView tv_nameAndTime = (TextView) content
				.findViewById(R.id.tv_nameAndTime);
		TextView tv_name = (TextView) content.findViewById(R.id.tv_name);
		WebView tv_content = (WebView) content.findViewById(R.id.tv_content);
		
		 // The WebView takes every link itself: URLs containing "tel:" anywhere are consumed and
		 // nothing opens, and all others are loaded in this same view.
		 WebSettings settings=tv_content.getSettings();
		 // tel: 链接不在 WebView 中打开
		 tv_content.setWebViewClient(new WebViewClient(){
			@Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
				 if(url.indexOf("tel:")<0){
					 view.loadUrl(url);
				 }
					return true;
				}
		 });
			// Single-column layout fits the HTML to the screen width so the body text does not
			// scroll sideways.
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		String contentStr=approvalInfo.getContent();
		Document document= Jsoup.parse(contentStr);
		
		
		Elements elements=document.select("p");
		Iterator<Element> iterator= elements.iterator();
		// Each paragraph gets word-break:break-all so long unbroken strings wrap; an existing
		// style is kept and extended, e.g. "color:red" becomes "color:red;word-break:break-all".
		while (iterator.hasNext()) {
			Element e = iterator.next();
			
			if(!e.attributes().hasKey("style"))
				e.attr("style", "word-break:break-all");
			else
			{
				String style=e.attributes().get("style");
				style+=";word-break:break-all";
				e.attr("style", style);
			}
			
		}
		
		
		
		// The rewritten document is loaded with no base URL, so relative links and images in the
		// content have no base to resolve against.
		tv_content.loadDataWithBaseURL(null, document.html(), "text/html", "utf-8",null);
		tv_title.setText(approvalInfo.getTitle());
		String dateStr = "";
		// If the timestamp cannot be parsed or formatted, the exception is printed and the date
		// label is left empty.
		try {
			dateStr = DateUtil.formatMDHM(DateUtil.getDate(approvalInfo
					.getUpdatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_nameAndTime.setText(dateStr);
		tv_name.setText(approvalInfo.getUserName());
		// Added first, so this becomes page 0 under the content radio button.
		views.add(content);
	}

	/**
	 * 初始化轻刻字
	 */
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
		// The header image is requested only when the icon URL is non-empty; otherwise the
		// ImageView keeps its layout default.
		if (approvalInfo.getTitleIcon().length() > 0) {
			fb.display(iv_news, approvalInfo.getTitleIcon());
		}
		iv_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The parent item is copied into a NotifyContent and handed to the news detail
				// screen as JSON, with "from" set to 1.
				NotifyContent nc = new NotifyContent();
				nc.setVid(approvalInfo.getVid());
				nc.setTitle(approvalInfo.getTitle());
				nc.setUserName(approvalInfo.getUserName());
				nc.setContent(approvalInfo.getContent());
				nc.setTitleIcon(approvalInfo.getTitleIcon());
				nc.setShowFlag(approvalInfo.getShowFlag());
				nc.setUpdatedDatetime(approvalInfo.getUpdatedDatetime());
				Intent intent = new Intent(ApprovalDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);
			}
		});
		List<NewsDetail> details = approvalInfo.getDetail();
		DetailsListAdapter detailsAdapter = new DetailsListAdapter(this,
				details, 0);
		lv_news.setAdapter(detailsAdapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each row's tag is expected to hold its NewsDetail; the title, content and icon
				// come from that row, while the author name and date come from the parent item.
				NewsDetail nd = (NewsDetail) arg1.getTag();
				NotifyContent nc = new NotifyContent();
				nc.setTitle(nd.getTitle());
				nc.setVid(nd.getVid());
				nc.setContent(nd.getContent());
				nc.setUserName(approvalInfo.getUserName());
				nc.setTitleIcon(nd.getIconURL());
				nc.setShowFlag(nd.getShowFlag());
				nc.setUpdatedDatetime(approvalInfo.getUpdatedDatetime());
				Intent intent = new Intent(ApprovalDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);
			}
		});
		views.add(content_news);
	}

	/**
	 * 初始化轻刻字2
	 */
	private void initQKZW2View() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content_news = inflater.inflate(
				R.layout.cbb_notice_ac__approval_detail_content_news1, null);
		LinearLayout ll_content = (LinearLayout) content_news
				.findViewById(R.id.ll_content);
		TextView tv_news_title = (TextView) content_news
				.findViewById(R.id.tv_news_title);
		ImageView iv_news = (ImageView) content_news.findViewById(R.id.iv_news);
		TextView tv_news_content = (TextView) content_news
				.findViewById(R.id.tv_news_content);
		tv_news_title.setText(approvalInfo.getTitle());
		
		// 去掉图片后以文本显示内容
		Document dc=Jsoup.parse(approvalInfo.getContent());
		// Images are stripped first because Html.fromHtml in a TextView shows only the text, so
		// the body appears as plain formatted text.
		Elements imgstr=dc.select("img");
		if(imgstr!=null)
			imgstr.remove();
		
		tv_news_content.setText(Html.fromHtml(dc.html()));
		
		if (approvalInfo.getTitleIcon().length() > 0) {
			fb.display(iv_news, approvalInfo.getTitleIcon());
		}
		TextView tv_date_md = (TextView) content_news
				.findViewById(R.id.tv_date_md);
		String dateStr = "";
		try {
			dateStr = DateUtil.formatMD(DateUtil.getDate(approvalInfo
					.getUpdatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_date_md.setText(dateStr);
		// Tapping anywhere in the content block opens the full item in the news detail screen,
		// built from the parent item's fields.
		ll_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyContent nc = new NotifyContent();
				nc.setVid(approvalInfo.getVid());
				nc.setTitle(approvalInfo.getTitle());
				nc.setUserName(approvalInfo.getUserName());
				nc.setContent(approvalInfo.getContent());
				nc.setUpdatedDatetime(approvalInfo.getUpdatedDatetime());
				nc.setTitleIcon(approvalInfo.getTitleIcon());
				Intent intent = new Intent(ApprovalDetailActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("json", gson.toJson(nc));
				startActivity(intent);
			}
		});
		views.add(content_news);

	}

	/**
	 * 流程
	 * 
	 */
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
		// Hidden by default and shown only when type is not 1, i.e. when the item is viewed
		// outside the approve flow.
		ll_opinion.setVisibility(View.GONE);
		if(type!=1)
		{
		ll_opinion.setVisibility(View.VISIBLE);
		String approval_time_str = "";
		try {
			approval_time_str = DateUtil.formatMDHM(DateUtil.getDate(approvalInfo
					.getUpdatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an approve value of exactly "Y" shows the green agree label; any other value,
		// including an empty one, shows the red disagree label.
		if(approvalInfo.getApprove().equals("Y"))
		{
			tv_approve.setTextColor(getResources().getColor(R.color.approval_green));
			tv_approve.setText("同意");
		}
		else
		{
			tv_approve.setTextColor(getResources().getColor(R.color.approval_red));
			tv_approve.setText("不同意");
		}
		tv_approval_time.setText(approval_time_str);
		tv_opinion.setText(approvalInfo.getComments());
		}
		// The creation time and author are filled for every type, while the approval time, verdict
		// and comments appear only inside the branch above.
		String create_time_str = "";
		try {
			create_time_str = DateUtil.formatMDHM(DateUtil.getDate(approvalInfo
					.getCreatedDatetime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_create_time.setText(create_time_str);
		tv_create_name.setText(approvalInfo.getUserName());
		// Added second, so the process view is page 1.
		views.add(process);
	}

	/**
	 * 发文范围
	 * 
	 */
	private void initFWView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View area = inflater.inflate(
				R.layout.cbb_notice_ac_approval_fw_list, null);
		ListView lv_approval = (ListView) area
				.findViewById(R.id.lv_approval);
		// The range adapter receives the distribution details; added third, this list becomes page
		// 2 under the area radio button.
		RangeAdapter adapter = new RangeAdapter(
				this, approvalInfo.getDistributionDetail());
		lv_approval.setAdapter(adapter);
		views.add(area);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button to its page index; the reverse mapping lives in onPageSelected,
		// and the two must change together.
		if (checkedId == R.id.rb_content) {
			pager.setCurrentItem(0);
		} else if (checkedId == R.id.rb_process) {
			pager.setCurrentItem(1);
		} else if (checkedId == R.id.rb_area) {
			pager.setCurrentItem(2);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Moves the underline in proportion to the swipe: with a tab width of 360px, position 1
		// and offset 0.5 put its left edge at 360 × 1.5 = 540px.
		int leftPx = (int) (width * (arg0 + arg1));
		params.setMargins(leftPx, 0, 0, 0);
		v_line.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int arg0) {
		// Checking the radio button here fires onCheckedChanged, which selects the page that is
		// already current, so the two listeners settle instead of looping.
		int checkid = 0;
		switch (arg0) {
		case 0:
			checkid = R.id.rb_content;
			break;
		case 1:
			checkid = R.id.rb_process;
			break;
		case 2:
			checkid = R.id.rb_area;
		}
		((RadioButton) findViewById(checkid)).setChecked(true);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if (method.equals(getResources().getString(
				R.string.cbb_getContentIssueDetailNew))) {
			// Status 100 is the success code; any other status shows the trimmed reply text as a
			// toast and builds no pages.
			if (status == 100) {
				Type typeToken = new TypeToken<ApprovalInfo>() {
				}.getType();
				approvalInfo = gson.fromJson(data, typeToken);
				
				// catetory 1 gets the HTML body page; other values get the list page when the item
				// has sub-entries, and the single-block page when the detail list is null or
				// empty.
				if(catetory==1)
					initGGZWView();
				else  {
					if(approvalInfo.getDetail()!=null &&approvalInfo.getDetail().size()>0)
					{
						initQKZWView();
					}
					else
					{
						initQKZW2View();
					}
				}
				
				
				initLCView();
				initFWView();
				// Needed because the pages are added to the list after the adapter was attached;
				// without it the pager would not show the new pages.
				adapter.notifyDataSetChanged();
				pager.setCurrentItem(0);
			} else {
				AlertUtil.showToast(this, data.trim());
			}
		}
		else if (method.equals(getResources().getString(
				R.string.cbb_approveIssues)))
		{
			// A reply to the approval call closes this screen with RESULT_OK and an "ok" extra,
			// whatever its status.
			Intent it=new Intent();
			it.putExtra("ok", "ok");
			setResult(RESULT_OK, it);
			finish();
		}
		
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.tv_approval) {
			// The approval screen gets only the vid; its RESULT_OK comes back through
			// onActivityResult.
			Intent intent = new Intent(getBaseContext(),
					MyApprovalMainListDetailDoActivity.class);

			intent.putExtra("vid", vid);

			startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onBackPressed() {
		doBack(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK, whatever the request code, closes this screen with the same "ok" result,
		// so a completed approval also refreshes whoever opened this activity.
		if (resultCode == RESULT_OK) {
			Intent it=new Intent();
			it.putExtra("ok", "ok");
			setResult(RESULT_OK, it);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	

	private void createDialog() {
		// Builds the opinion popup once during initControl; its two buttons report to this
		// activity's onClick.
		View pop_add_dept_view = LayoutInflater.from(this).inflate(
				R.layout.cbb_notice_ac_contacts_manager_pop, null);

		pop_tv_title = (TextView) pop_add_dept_view.findViewById(R.id.tv_title);
		pop_tv_title.setText("审批意见                "+"不同意");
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

	private PopupWindow makePopupWindow(View view) {

		// The popup fills the parent and takes focus, so it receives key and touch input while
		// shown; adjust-resize shrinks it when the soft keyboard opens so the text field stays
		// visible.
		PopupWindow popup = new PopupWindow(view,
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, true);
		popup.setAnimationStyle(android.R.style.Animation_Dialog);
		popup.setOutsideTouchable(false);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		return popup;
	}

}
