/*
 * Shows the details of one company, passed in the intent as a Serializable under "temp". onCreate
 * builds the view tree in code: a title bar above a scrolling vertical column. initControl fills
 * the title bar with a back button and a title, then styles it with
 * MoreAboutActivity.blueTitleBar. It then adds one captioned line for each non-empty field through
 * addLine.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.model.CompanyInfo;

import com.pellaro.base.activity.BaseActivity;

/**
 * 号码宝典：企业详情（extra "temp" = 搜索结果中的CompanyInfo）
 */
public class CompanyDetails extends BaseActivity {
	private CompanyInfo companyInfo;
	private LinearLayout titleBar;
	private LinearLayout content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(this);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		// Converts 12 dp to pixels for the screen density, for example 24 px at density 2.0.
		// addLine reuses this top padding as the gap above each caption.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		content.setPadding(padding, padding, padding, padding);
		scrollView.addView(content);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new LinearLayout(this);
		root.addView(titleBar);
		// Height 0 with weight 1 gives the scroll area all the height left under the title bar.
		root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		companyInfo = (CompanyInfo) getIntent().getSerializableExtra("temp");

		Button btn_back = new Button(this);
		btn_back.setId(R.id.btn_back);
		btn_back.setText("返回");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.addView(btn_back);

		TextView tv_head_title = new TextView(this);
		tv_head_title.setId(R.id.tv_head_title);
		tv_head_title.setTextSize(18);
		tv_head_title.setText(getResources().getString(R.string.search_unit_detail));
		titleBar.addView(tv_head_title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		MoreAboutActivity.blueTitleBar(titleBar, btn_back, tv_head_title);

		// Without the extra, only the back button and the title show, and no detail lines are
		// added.
		if (companyInfo == null) {
			return;
		}
		addLine(R.id.tv_compyName, "单位名称", companyInfo.getCompyName());
		addLine(R.id.tv_CompyCode, "单位编码", companyInfo.getCompyCode());
		// Id 0 tells addLine to give the text view no id. Three of these lines reuse the ids of
		// the search result rows.
		addLine(0, "所在城市", companyInfo.getCityName());
		addLine(0, "单位口号", companyInfo.getCompySlogan());
		addLine(R.id.tv_compyTxt, "单位简介", companyInfo.getCompyTxt());
	}

	/**
	 * 加一行文字（上面是它的名称），空值不显示
	 */
	private void addLine(int id, String caption, String text) {
		// A null or empty value adds neither the caption nor the text, so the column never holds
		// blank pairs.
		if (text == null || text.length() == 0) {
			return;
		}
		TextView label = new TextView(this);
		label.setText(caption);
		label.setTextColor(0xFF888888);
		label.setPadding(0, content.getPaddingTop(), 0, 0);
		content.addView(label);
		TextView tv = new TextView(this);
		tv.setTextSize(16);
		tv.setTextColor(0xFF333333);
		if (id != 0) {
			tv.setId(id);
		}
		tv.setText(text);
		content.addView(tv);
	}
}
