/*
 * Shows a web page from the intent's "url" extra, titled by "title", on a code-built screen with a
 * title bar over a WebView that fills the rest. JavaScript is on. Each link the page follows loads
 * in the same WebView, which builds the history the back key walks through before the screen
 * closes. A subclass can put the extras into the intent before onCreate, as NewMsgDetailActivity
 * does.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import com.pellaro.base.activity.BaseActivity;

/**
 * 通用网页页面：extras "title"（标题）和 "url"（地址），链接在本页内打开，返回键先后退网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewUtilActivity extends BaseActivity {
	private WebView webView;
	private TextView tv_head_title;
	private Button btn_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		btn_back = new Button(this);
		btn_back.setId(R.id.btn_back);
		btn_back.setText("返回");
		titleBar.addView(btn_back);
		tv_head_title = new TextView(this);
		tv_head_title.setId(R.id.tv_head_title);
		tv_head_title.setTextSize(18);
		titleBar.addView(tv_head_title, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		MoreAboutActivity.blueTitleBar(titleBar, btn_back, tv_head_title);
		root.addView(titleBar);
		webView = new WebView(this);
		root.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		// A missing title shows as empty text.
		tv_head_title.setText(title == null ? "" : title);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		// Without a url the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through the page history first. Only when there is no history left
		// does it fall through to the default handling, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
