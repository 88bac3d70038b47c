/*
 * Lets the signed-in user send a feedback text to the server. onCreate builds the screen in code
 * and calls super afterwards: a title bar with back, title and a 提交 action, then a five-line text
 * box. initControl loads the stored login info and routes both taps to onClick. The reply comes
 * back in successCallBack or failCallBack.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * 意见反馈：输入内容，用addGuest提交（companyId、userId、content），成功后关闭页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private TextView tv_right_feedback;
	private EditText et_content;
	private CbbUserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		btn_back = new Button(this);
		btn_back.setId(R.id.btn_back);
		btn_back.setText("返回");
		titleBar.addView(btn_back);
		TextView tv_head_title = new TextView(this);
		tv_head_title.setId(R.id.tv_head_title);
		tv_head_title.setTextSize(18);
		tv_head_title.setText(getResources().getString(R.string.more_feedback));
		titleBar.addView(tv_head_title, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tv_right_feedback = new TextView(this);
		tv_right_feedback.setId(R.id.tv_right_feedback);
		tv_right_feedback.setText("提交");
		tv_right_feedback.setPadding(20, 20, 20, 20);
		tv_right_feedback.setTextColor(Color.WHITE);
		// blueTitleBar styles only the back button and the title. The submit view is added after
		// it and sets its own white text.
		MoreAboutActivity.blueTitleBar(titleBar, btn_back, tv_head_title);
		titleBar.addView(tv_right_feedback);
		root.addView(titleBar);
		et_content = new EditText(this);
		et_content.setMinLines(5);
		root.addView(et_content);
		setContentView(root);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		userInfo = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		btn_back.setOnClickListener(this);
		tv_right_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so the ids set in onCreate must stay distinct on this screen.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right_feedback:
			// Trimming first means input made only of spaces counts as empty and is not sent.
			String content = et_content.getText().toString().trim();
			if (content.length() == 0) {
				AlertUtil.showToast(this, "请输入反馈内容");
				return;
			}
			// The ids become strings by concatenation with an empty string, so company 12 is sent
			// as "12".
			CallService.addGuest(this, baseHanlder, true, userInfo.getCompanyId() + "",
					userInfo.getUserId() + "", content);
			break;
		default:
			break;
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Status 100 shows a thank-you toast and closes the screen. Any other status keeps the
		// typed text and shows the returned data as the message, so the user can try again.
		if (status == 100) {
			AlertUtil.showToast(this, "提交成功，感谢您的反馈");
			finish();
		} else {
			AlertUtil.showToast(this, data);
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}
}
