/*
 * A small screen with a back button and a recommend button. Recommend loads a message template
 * from the "assistcard" preference, or from a string resource if that preference is not set. It
 * replaces the user-name placeholder with the logged-in user's name and passes the text to
 * RecommendActivity, together with the rid value.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pellaro.zqcy.R;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * 推荐给朋友
 */
public class MoreRecommendActivity extends BaseActivity implements View.OnClickListener {

    /*用户信息*/
    private CbbUserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ac_more_recommend);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initControl() {
        // The user is read once here, so onClick uses the name as it was when the screen was set
        // up.
        userInfo = PreferencesUtil.getMobileLoginInfo(MoreRecommendActivity.this, CbbUserInfo.class);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_recommend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_recommend: {
                String defaultValue = getResources().getString(R.string.more_recommend_content);
                String content = PreferencesUtil.getPreferenceData(this, "assistcard", defaultValue);
                // Every occurrence of %username% is replaced, so "Hi %username%" with name A
                // becomes "Hi A". The name is quoted, so a $ or backslash in it is kept as typed.
                content = content.replaceAll("%username%", java.util.regex.Matcher.quoteReplacement(userInfo.getUserName()));
                // Sent as the "rid" extra next to the message text.
                int rid = 4;
                Intent intent = new Intent(this, RecommendActivity.class);
                Bundle b = new Bundle();
                b.putString("content", content);
                b.putInt("rid", rid);
                intent.putExtras(b);
                startActivity(intent);
            }
            break;
        }
    }

}
