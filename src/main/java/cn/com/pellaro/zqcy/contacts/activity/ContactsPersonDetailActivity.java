/*
 * Shows one contact's details, found in the local database by the phone number and userType passed
 * as intent extras, and lets the user dial the mobile or short number. userType 1 fills the sign
 * name, short number, photo and user number; userType 2 hides those rows; other values leave the
 * layout's defaults. When the database has no match, a new record holding only the phone and type
 * is shown instead. A full-screen guide image covers the screen on each visit until it has been
 * tapped once, a choice kept in the "slider" preferences.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * <p>Title: 查看联系人详情</p>
 */
public class ContactsPersonDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_userPhone;
    private TextView tv_userPhone2;
    private TextView tv_useremail;
    private TextView tv_usertelphone;
    private TextView tv_userNum;
    private TextView tv_dbuserName;
    private TextView tv_dbuserJob;
    private TextView tv_signName;
    private ImageView iv_icon;
    private RelativeLayout rl_duanhao;
    private RelativeLayout rl_fenjihao;
    private LinearLayout ll_makeCall;
    private ImageView iv_send_message;
    private ImageView iv_send_message_duanhao;
    private ImageView iv_send_message_beiyong;
    private ImageView iv_short_line;
    private ImageView iv_phone_line;
    private View line_1;
    private View line_2;
    private LinearLayout btn_back;

    private Button asCardSend;

    /**
     * Stays empty, and userType stays 0, when the intent carries no extras.
     */
    private String phone = "";
    private int userType;

    /**
     * Non-null once initControl has run, since a missing record is replaced by a new one.
     */
    private DBUserInfo userInfo = null;

    private Gson gson = new Gson();
    /**
     * Created in onCreate and used to load the contact photo from its URL.
     */
    FinalBitmap fb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.android_xzry_contacts_personal_detail_activity);

        // fb is created before super.onCreate so it already exists when the base class's onCreate
        // runs.
        fb = FinalBitmap.create(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * 
     * <p>Description: 界面恢复</p>
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; each onResume call is matched by the onPause call below.
        MobclickAgent.onResume(this);
    }

    /**
     * 
     * <p>Description: 界面暂停</p>
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initControl() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            userType = bundle.getInt("userType");
        }

        userInfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(this, phone, userType);
        // Without a stored record, a new DBUserInfo carrying only the type and phone is used, so
        // the screen still shows the number that was passed in.
        if (userInfo == null) {
            userInfo = new DBUserInfo();
            userInfo.setUserType(userType);
            userInfo.setPhone(phone);
        }
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        asCardSend = (Button) findViewById(R.id.asCardSend);

        btn_back.setOnClickListener(this);
        asCardSend.setOnClickListener(this);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_dbuserName = (TextView) findViewById(R.id.tv_dbuserName);
        tv_dbuserJob = (TextView) findViewById(R.id.tv_dbUserJob);
        tv_signName = (TextView) findViewById(R.id.tv_signName);
        tv_userPhone = (TextView) findViewById(R.id.tv_userPhone);
        tv_userPhone2 = (TextView) findViewById(R.id.tv_userPhone2);
        tv_userNum = (TextView) findViewById(R.id.tv_userNum);
        tv_usertelphone = (TextView) findViewById(R.id.tv_usertelphone);
        tv_useremail = (TextView) findViewById(R.id.tv_useremail);
        rl_duanhao = (RelativeLayout) findViewById(R.id.rl_duanhao);
        rl_fenjihao = (RelativeLayout) findViewById(R.id.rl_fenjihao);
        ll_makeCall = (LinearLayout) findViewById(R.id.ll_makeCall);
        iv_send_message_duanhao = (ImageView) findViewById(R.id.iv_send_message_duanhao);
        iv_send_message_beiyong = (ImageView) findViewById(R.id.iv_send_message_beiyong);
        iv_short_line = (ImageView) findViewById(R.id.iv_short_line);
        iv_phone_line = (ImageView) findViewById(R.id.iv_phone_line);
        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);

        ll_makeCall.setOnClickListener(this);
        iv_send_message = (ImageView) findViewById(R.id.iv_send_message);
        iv_send_message.setOnClickListener(this);
        rl_duanhao.setOnClickListener(this);

        switch (userType) {
        case 1:
            tv_signName.setText(userInfo.getSignName() == null ? "" : userInfo.getSignName());
            // A non-empty short number is shown with its line and message icons; otherwise "暂无" is
            // shown and both icons are hidden.
            if (userInfo.getVNum() != null && userInfo.getVNum().length() > 0) {
                iv_short_line.setVisibility(View.VISIBLE);
                iv_send_message_duanhao.setVisibility(View.VISIBLE);
                tv_userPhone2.setText(userInfo.getVNum());
            } else {
                tv_userPhone2.setText("暂无");
                iv_short_line.setVisibility(View.GONE);
                iv_send_message_duanhao.setVisibility(View.GONE);
            }
            // A photo name is appended to the base URL string resource and loaded, with the male
            // icon shown if loading fails; with no photo, sex 0 picks the female icon and any
            // other value picks the male one.
            if (userInfo.getPhoto().length() > 0) {
                fb.configLoadfailImage(R.drawable.base_head_icon_man);
                fb.display(iv_icon, getString(R.string.android_xzry_txzl_pic_url) + userInfo.getPhoto());
            } else if (userInfo.getSex() == 0) {
                iv_icon.setImageResource(R.drawable.base_head_icon_woman);
            } else {
                iv_icon.setImageResource(R.drawable.base_head_icon_man);
            }
            if (userInfo.getUserNum() != null && userInfo.getUserNum().length() > 0) {
                tv_userNum.setText(userInfo.getUserNum());
            } else {
                tv_userNum.setText("暂无");
            }
            break;
        case 2:
            // Hides the sign name, short number and user number along with the rl_duanhao and
            // rl_fenjihao rows and their divider lines.
            tv_signName.setVisibility(View.GONE);
            tv_userPhone2.setVisibility(View.GONE);
            iv_short_line.setVisibility(View.GONE);
            tv_userNum.setVisibility(View.GONE);
            rl_duanhao.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
            rl_fenjihao.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);

        }
        // Applies to every userType: a null name, job or phone shows as empty text.
        tv_dbuserName.setText(userInfo.getUserName() == null ? "" : userInfo.getUserName());
        tv_dbuserJob.setText(userInfo.getJob() == null ? "" : userInfo.getJob());
        tv_userPhone.setText(userInfo.getPhone() == null ? "" : userInfo.getPhone());
        // Without a telephone number, its line icon and iv_send_message_beiyong are hidden.
        if (userInfo.getTelephone() != null && userInfo.getTelephone().length() > 0) {
            tv_usertelphone.setText(userInfo.getTelephone());
            iv_phone_line.setVisibility(View.VISIBLE);
        } else {
            tv_usertelphone.setText("暂无");
            iv_phone_line.setVisibility(View.GONE);
            iv_send_message_beiyong.setVisibility(View.GONE);
        }
        if (userInfo.getEmail() != null && userInfo.getEmail().length() > 0) {
            tv_useremail.setText(userInfo.getEmail());
        } else {
            tv_useremail.setText("暂无");
        }
        // The guide dialog is built on every call but only shown while "slider_detail" is still
        // true; it defaults to true, so a first visit shows it.
        dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.android_xzry_slider_contacts_detail);
        iv_slider_contacts_detail = (ImageView) dialog.findViewById(R.id.iv_slider_contacts_detail);

        sharedPreferences = getSharedPreferences("slider", MODE_PRIVATE);
        boolean slider_record = sharedPreferences.getBoolean("slider_detail", true);
        if (slider_record) {
            dialog.show();
            iv_slider_contacts_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so the flag is stored before the dialog closes,
                    // and later visits skip the guide.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("slider_detail", false);
                    editor.commit();
                    dialog.cancel();
                }
            });
        }

    }

    private Dialog dialog;
    private ImageView iv_slider_contacts_detail;
    SharedPreferences sharedPreferences;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.asCardSend) {
        } else if (v.getId() == R.id.ll_makeCall) {
            try {
                // Dial failures are only logged, and the screen stays open.
                DialUtil.Call(this, userInfo.getPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.rl_duanhao) {
            try {
                // Dials the short number; for userType 2 this row is hidden, so it cannot be
                // tapped there.
                DialUtil.Call(this, userInfo.getVNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.iv_send_message) {
        } else if (v.getId() == R.id.iv_send_message_duanhao) {
        }

    }

}
