/*
 * Shows a fixed, in-memory list of four account-manager messages in a list view with pull refresh
 * and pull load both switched off. initControl fills amList through ininData before it builds the
 * adapter, so the adapter starts with all four entries. Tapping a row opens that entry's content
 * address in an external viewer, but only for entries of type 1. The type 0 greeting has no
 * address, so tapping it does nothing.
 */
package com.pellaro.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.XListView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.R;
import com.pellaro.im.adapter.AccountManagerAdapter;
import com.pellaro.model.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout btn_back;
	private TextView tv_head_name;
	private XListView lv_xlist;
	private List<AccountManager> amList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_im_accountmanager);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		lv_xlist = (XListView) findViewById(R.id.lv_xlist);
		lv_xlist.setPullRefreshEnable(false);
		lv_xlist.setPullLoadEnable(false);
		lv_xlist.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);
		amList = new ArrayList<>();
		// amList must be filled before the adapter is built, because the adapter is given this
		// same list object.
		ininData();
		AccountManagerAdapter accountManagerAdapter = new AccountManagerAdapter(
				this, amList);
		lv_xlist.setAdapter(accountManagerAdapter);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
	/**
	 * Adds the four entries in display order. setIocUrl is given a drawable resource id turned
	 * into a string, not a web address.
	 */
	public void ininData(){
		AccountManager am1 = new AccountManager();
		am1.setTitle("大家来理财,和聚宝最经常？");
		am1.setContent("和聚宝是中国移动“和包”推出的首款用户理财产品，您仅需开通和聚宝健收…");
		am1.setIocUrl(R.drawable.ic_im_am2+"");
		am1.setContentUrl("http://promo.example/pams2/m/s.do?p=42&j=l&c=44284");
		am1.setTime("今天  07:43");
		am1.setType(1);
		AccountManager am2 = new AccountManager();
		am2.setTitle("和包大福利，话费乐翻天");
		am2.setContent("客户通过网上营业厅，使用和包账户方式成功充值10元及以上话费含自缴和…");
		am2.setIocUrl(R.drawable.ic_im_am3+"");
		am2.setContentUrl("http://promo.example/pams2/m/s.do?j=l&p=42&c=44320");
		am2.setType(1);
		am2.setTime("1-10 13:08");
		AccountManager am3 = new AccountManager();
		am3.setTitle("手机彩票，购彩有礼");
		am3.setContent("活动期间，用户登录和生活客户端或WAP门户，进入“政务生活”栏目，点击…");
		am3.setIocUrl(R.drawable.ic_im_am1+"");
		am3.setContentUrl("http://203.0.113.17:4553/wapserver/drawhandseltwo.do");
		am3.setTime("1-09 11:56");
		am3.setType(1);
		AccountManager am4 = new AccountManager();
		am4.setContent("今天是2015年的第一天，请将痛苦、烦恼和晦气遗忘在2014年，让它们从此离你很远很远。请将幸福、快乐和好运领进2015年，让它们伴你左右到永远。请将问候、关怀和祝福融入每一天，让它们告诉你：那是我对你的挂念！祝元旦快乐!");
		am4.setType(0);
		am4.setIocUrl(R.drawable.ic_im_am1+"");
		am4.setTime("1-01 12:10");
		amList.add(am1);
		amList.add(am2);
		amList.add(am3);
		amList.add(am4);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The click position is one ahead of the list index: position 1 reads amList.get(0),
			// the first entry. Position 0 gives index -1, which throws. That exception, and any
			// failure to parse the address or start the viewer, is swallowed by the empty catch.
			AccountManager accountManager = amList.get(position-1);
			if (accountManager.getType() == 1) {
				Uri uri = Uri.parse(accountManager.getContentUrl());
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						uri);
				startActivity(intent);
			}
		} catch (Exception e) {

		}

	}

}
