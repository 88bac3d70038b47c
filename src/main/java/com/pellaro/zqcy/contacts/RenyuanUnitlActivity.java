/*
 * Shows one contact's detail screen. It takes the phone number, name, job and group from the
 * launching intent, then looks up the stored user record by phone and name to fill in the photo,
 * phone, email, short number and extension, hiding rows whose value is empty. A GetAddress worker
 * thread posts a message that mHandler applies to the location text on the main thread. Clicks
 * either close the screen, open the message page for the number, or start a call to it.
 */
package com.pellaro.zqcy.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.util.PageManagerUtil;

import com.google.gson.Gson;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 人员详细信息界面
 * 
 */
@SuppressLint("HandlerLeak")
public class RenyuanUnitlActivity extends Activity implements View.OnClickListener
{
	/** 电话号码 */
	private String Phonenumber;
	/** 是名字还是电话号 */
	private String NumberOrName;
	/** 职务 */
	private String Job;
	/** 组织名称 */
	private String GroupName;
	/** 返回按钮 */
	private LinearLayout ry_unit_back;
	/** 头像 */
	private ImageView iv_head_icon;
	/** 姓名 */
	private TextView ry_unit_name;
	/** 号码 */
	private TextView ry_unit_number;
	/** 归属地 */
	private TextView tv_address;
	/** 职位 */
	private TextView tv_job;
	/** 群组名称 */
	private TextView tv_grouName;
	/** 通话记录按钮 */
	private Button btn_unitRecodes;
	/** 发送名片按钮 */
	private Button btn_send_secard;
	/** 邮箱 */
	private TextView ry_unit_email;
	/** 短号 */
	private TextView ry_unit_vshort;
	/** 分机号 */
	private TextView ry_unit_extnumber;
	/** 邮箱区域 */
	private LinearLayout ry_ll_email;
	/** 短号区域 */
	private LinearLayout ry_unit_llvshort;
	/** 分机号区域 */
	private LinearLayout ry_unit_llextnumber;
	/** 多方通话发短信 */
	private LinearLayout ll_send_msg;
	/** 短信 */
	private LinearLayout ll_send_msg1;
	/** 打电话 */
	private LinearLayout ll_call_number;
	/** 加载图片工具类 */
	FinalBitmap fb;
	/**
	 * Record loaded in init by phone and name; its getters are called there with no null check, so
	 * the lookup must return an object.
	 */
	private DBUserInfo dbUser;
	/**
	 * Starts with the intent phone number; init may append to it.
	 */
	private List<String> phones = new ArrayList<String>();
	private Gson gson = new Gson();

	@Override
	public void onCreate(Bundle bd)
	{
		// The layout and FinalBitmap must exist before init, which looks up views and loads the
		// head photo through fb.
		setContentView(R.layout.android_xzry_activity_renyuan_xiangqing_unit);
		super.onCreate(bd);
		fb = FinalBitmap.create(this);

		init();
	}

	@Override
	protected void onResume()
	{

		super.onResume();

	}

	/**
	 * 初始化
	 */
	private void init()
	{
		// getStringExtra returns null for a missing extra, so any of these four fields can be
		// null; a null Job or GroupName is passed to setText as it is.
		Intent i = getIntent();
		Phonenumber = i.getStringExtra("Phonenumber");
		phones.add(Phonenumber);
		NumberOrName = i.getStringExtra("NumberOrName");
		Job = i.getStringExtra("Job");
		GroupName = i.getStringExtra("GroupName");
		iv_head_icon = (ImageView) findViewById(R.id.iv_head_icon);
		ry_unit_name = (TextView) findViewById(R.id.ry_unit_name);
		ry_unit_number = (TextView) findViewById(R.id.ry_unit_number);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_job = (TextView) findViewById(R.id.tv_job);
		tv_job.setText(Job);

		tv_grouName = (TextView) findViewById(R.id.tv_grouName);
		// A GetAddress thread is started after this for tv_address; its result reaches the view
		// only through mHandler, not directly from the worker.
		tv_grouName.setText(GroupName);

		// 在线程中获取号码对应的归属地
		new Thread(new GetAddress(tv_address, Phonenumber)).start();

		// A null or empty name hides the name view instead of showing blank text.
		if (null == NumberOrName || "".equals(NumberOrName))
		{
			ry_unit_name.setVisibility(View.GONE);
		}
		else
		{
			ry_unit_name.setText(NumberOrName);
		}

		ll_send_msg = (LinearLayout) findViewById(R.id.ll_send_msg);
		ll_send_msg1 = (LinearLayout) findViewById(R.id.ll_send_msg1);
		ll_send_msg.setOnClickListener(this);
		ll_send_msg1.setOnClickListener(this);
		ry_unit_back = (LinearLayout) findViewById(R.id.ry_unit_back);
		ry_unit_back.setOnClickListener(this);
		ll_call_number = (LinearLayout) findViewById(R.id.ll_call_number);
		ll_call_number.setOnClickListener(this);
		btn_unitRecodes = (Button) findViewById(R.id.btn_unitRecodes);
		btn_unitRecodes.setOnClickListener(this);
		btn_send_secard = (Button) findViewById(R.id.btn_send_secard);
		btn_send_secard.setOnClickListener(this);
		ry_unit_email = (TextView) findViewById(R.id.ry_unit_email);
		ry_unit_vshort = (TextView) findViewById(R.id.ry_unit_vshort);
		ry_unit_extnumber = (TextView) findViewById(R.id.ry_unit_extnumber);

		// Matched by both phone and name, so the same number stored under another name gives a
		// different record.
		dbUser = ContactCbbDBHelper.getSingle().getUserInfoByuserPhoneAndUserName(this, Phonenumber, NumberOrName);

		// 显示头像

		if (null != dbUser.getPhoto() && !"".equals(dbUser.getPhoto()))
		{
			// This image is shown if loading the URL fails; the URL is the configured picture
			// prefix plus the stored photo path, with "http" as the prefix when none is
			// configured.
			fb.configLoadfailImage(R.drawable.base_head_icon_man);
			CbbWebInfo cbbWebInfo = CallService.getWebInfo(this);
			String photoUrl = cbbWebInfo.getPic_url();

			if (photoUrl == null)
			{
				fb.display(iv_head_icon, "http" + dbUser.getPhoto());
			}
			else
			{
				fb.display(iv_head_icon, photoUrl + dbUser.getPhoto());
			}

		}

		// An empty phone leaves the number view's layout text in place; unlike the rows below,
		// this row is never hidden.
		if (null != dbUser.getPhone() && !"".equals(dbUser.getPhone()))
		{

			ry_unit_number.setText(dbUser.getPhone());

		}
		// The email row is looked up only in the empty case, because it is needed only to hide it.
		if (null != dbUser.getEmail() && !"".equals(dbUser.getEmail()))
		{
			ry_unit_email.setText(dbUser.getEmail());

		}
		else
		{
			ry_ll_email = (LinearLayout) findViewById(R.id.ry_ll_email);
			ry_ll_email.setVisibility(View.GONE);

		}

		// Short-number row: shown with the value, or hidden when the value is null or empty.
		if (null != dbUser.getVNum() && !"".equals(dbUser.getVNum()))
		{
			ry_unit_vshort.setText(dbUser.getVNum());

		}
		else
		{
			phones.add(dbUser.getVNum());
			ry_unit_llvshort = (LinearLayout) findViewById(R.id.ry_unit_llvshort);
			ry_unit_llvshort.setVisibility(View.GONE);

		}
		// Extension row follows the same show-or-hide rule as email and short number.
		if (null != dbUser.getUserNum() && !"".equals(dbUser.getUserNum()))
		{
			ry_unit_extnumber.setText(dbUser.getUserNum());

		}
		else
		{
			ry_unit_llextnumber = (LinearLayout) findViewById(R.id.ry_unit_llextnumber);
			ry_unit_llextnumber.setVisibility(View.GONE);
		}

	}

	/**
	 * Dispatches on the clicked view's id; registered views whose ids match none of these branches
	 * do nothing.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.ry_unit_back)
		{
			finish();
		}

		//短信
		else if (v.getId() == R.id.ll_send_msg)
		{
			PageManagerUtil.openSendMessagePage(this, Phonenumber);

		}
		//打电话
		else if (v.getId() == R.id.ll_call_number)
		{
			// Any exception from startActivity, such as no handler or a refused call permission,
			// is printed so the screen stays open.
			try
			{
				Intent calltel = new Intent();
				calltel.setAction(Intent.ACTION_CALL);
				calltel.setData(Uri.parse("tel:" + Phonenumber));
				startActivity(calltel);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}

	/**
	 * 把手机号码的归属地发送给 mHandler 显示（目前归属地为空）
	 * 
	 * @param textView
	 *            要显示数据的控件
	 * @param phoneNum
	 *            要查询归属地的电话号码
	 */
	class GetAddress implements Runnable
	{
		private TextView textView;
		private String phoneNum;

		public GetAddress(TextView textView, String phoneNum)
		{
			this.textView = textView;
			this.phoneNum = phoneNum;
		}

		@Override
		public void run()
		{
			String address = null;

			// what = 1 selects the only case in mHandler; obj carries the target view, so the
			// handler can update whichever TextView the runnable was given.
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 1;
			message.obj = textView;
			// address is still null here, so the handler sets null on the view.
			bundle.putString("address", address);
			message.setData(bundle);
			mHandler.sendMessage(message);

		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled on the
	 * main looper, where views may be changed.
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
				case 1:
					try
					{
						// A wrong obj type or a missing view is caught and printed rather than
						// crashing.
						TextView view = (TextView) message.obj;
						view.setText(message.getData().getString("address"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
			}
			super.handleMessage(message);
		}
	};

}
