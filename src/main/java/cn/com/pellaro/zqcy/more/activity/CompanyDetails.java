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
	private LinearLayout content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(this);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		content.setPadding(padding, padding, padding, padding);
		scrollView.addView(content);
		setContentView(scrollView);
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
		content.addView(btn_back, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tv_head_title = new TextView(this);
		tv_head_title.setId(R.id.tv_head_title);
		tv_head_title.setTextSize(18);
		tv_head_title.setText(getResources().getString(R.string.search_unit_detail));
		content.addView(tv_head_title);

		if (companyInfo == null) {
			return;
		}
		addLine(R.id.tv_compyName, companyInfo.getCompyName());
		addLine(R.id.tv_CompyCode, companyInfo.getCompyCode());
		addLine(0, companyInfo.getCityName());
		addLine(0, companyInfo.getCompySlogan());
		addLine(R.id.tv_compyTxt, companyInfo.getCompyTxt());
	}

	/**
	 * 加一行文字，空值不显示
	 */
	private void addLine(int id, String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		TextView tv = new TextView(this);
		if (id != 0) {
			tv.setId(id);
		}
		tv.setText(text);
		content.addView(tv);
	}
}
