/*
 * Shows the logged-in user's company name, phone, slogan and logo, all read from saved login
 * preferences, and dials the company phone when the call button is tapped. MobclickAgent records
 * an event when controls are set up and pairs resume and pause for session tracking. userInfo is
 * loaded in onCreate, and initControl reads it and the views of the layout set there.
 */
package cn.com.pellaro.zqcy.rgzj;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.util.CommonUtil;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

public class ZJCallInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtCompanyPhone;
    private TextView txtCompanyName;
    private TextView txtCompanySlogan;
    private ImageView iv_company_logo;
    private CbbUserInfo userInfo;
    private LinearLayout btnCall;
    FinalBitmap fb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// userInfo and the layout are set before super.onCreate so that both exist before anything
    	// the base class runs during creation.
    	userInfo = PreferencesUtil.getMobileLoginInfo(ZJCallInfoActivity.this, CbbUserInfo.class);
        setContentView(R.layout.activity_contacts_info_2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl() {
    	MobclickAgent.onEvent(this, "ZJCallInfo");
    	fb = FinalBitmap.create(this);
    	fb.configLoadfailImage(R.drawable.qybz);
        findViewById(R.id.back_main_button).setOnClickListener(this);
        iv_company_logo = (ImageView)findViewById(R.id.iv_company_logo);
        txtCompanyPhone = (TextView) findViewById(R.id.ydzj_companyPhone);
        txtCompanyName = (TextView) findViewById(R.id.ydzj_companyName);
        txtCompanySlogan = (TextView) findViewById(R.id.ydzj_companyWord);
        btnCall = (LinearLayout) findViewById(R.id.ydzj_btnCallCompany);
        
        // A null or empty slogan is replaced by a fixed default text, so the field is never blank.
        if(userInfo.getSlogan() == null || userInfo.getSlogan().equals("")){
        	txtCompanySlogan.setText("内通外联·沟通无限");
        }else{
        	txtCompanySlogan.setText(userInfo.getSlogan());
        }
        
        
        // A null phone is joined into the text as "null", since Java string concatenation turns
        // null into that word.
        txtCompanyPhone.setText("人工转接号码：" + userInfo.getCompanyPhone());
        txtCompanyName.setText(userInfo.getCompanyName());
        
        // The logo is fetched only when a file name exists; its URL is two string resources
        // followed by that name. Otherwise the ImageView keeps the image set by the layout.
        if (userInfo.getCompanyLogo() != null && !"".equals(userInfo.getCompanyLogo())) {
        	fb.configLoadfailImage(R.drawable.qybz);
        	fb.configLoadingImage(R.drawable.qybz);
    		fb.display(iv_company_logo, getString(R.string.ydzjcbbUrl) + getString(R.string.companyLogoView) + userInfo.getCompanyLogo());
    	}
        
        btnCall.setOnClickListener(this);
    }

    /**
     * Left empty because nothing in this activity starts a request whose result needs handling.
     */
    @Override
    public void successCallBack(String method, int status, String data) {
    }

    @Override
    public void failCallBack(String method, String error) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ydzj_btnCallCompany:
            	// Dialing is skipped when the phone is null or empty, so the button then does
            	// nothing.
            	if(userInfo.getCompanyPhone()!= null &&!"".equals(userInfo.getCompanyPhone())){
            		//拨打企业前台
                	CommonUtil.makeCall(this, userInfo.getCompanyPhone());
            	}
                break;
            case R.id.back_main_button:
                finish();
                break;
             default:break;

        }
    }
    
    @Override
	protected void onResume()
	{
		
		super.onResume();
		// Paired with MobclickAgent.onPause below so analytics can measure time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
