/*
 * Shows one workflow instance in three swipeable pages: form fields, attachments and approval
 * history. A radio-button tab strip and a sliding underline are kept in step with the ViewPager.
 * initControl builds the top bar first, because it creates the inflater and the views list that
 * the page builders fill. It then adds the pages in the order form, attachments, history, which is
 * the index order the tab handlers assume. Finally it either checks through taskIsEnd that the
 * task is still waiting (when the intent carries fromPush) or requests the instance view directly,
 * and bindData turns the view reply into new adapters.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.adapter.MyApplyDetailViewPagerAdapter;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.MyApprovalMainListDetailDoActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter.MyApplyDetailAttachmentAdapter;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter.MyApplyDetailFormAdapter;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter.MyApplyDetailHistoryAdapter;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.entity.ApproveHistory;
import com.pellaro.cbb.libdocandwflow.workflow.entity.AttachValue;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplDetail;
import com.pellaro.cbb.libdocandwflow.workflow.entity.HtmlElement;

import java.util.ArrayList;
import java.util.List;

public class MyApplyMainListDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * 表单明细适配器
	 */
	private MyApplyDetailFormAdapter detailAdapter;

	/**
	 * 表单明细集合
	 */
	private List<HtmlElement> detail;

	/**
	 * 历史明细适配器
	 */
	private MyApplyDetailHistoryAdapter historyAdapter;

	/**
	 * 历史明细集合
	 */
	private List<ApproveHistory> History;

	/**
	 * 附件明细适配器
	 */
	private MyApplyDetailAttachmentAdapter attachAdapter;

	/**
	 * 附件集合
	 */
	private List<AttachValue> attach;

	/**
	 * gson加载器
	 */
	private Gson dgson = new Gson();
	/**
	 * 表单明细页面
	 */
	private View view_form;
	/**
	 * 历史明细页面
	 */
	private View view_history;

	/**
	 * 历史列表顶部的间隔view
	 */
	private View view1;

	/**
	 * 历史列表底部的间隔view
	 */
	private View view2;

	/**
	 * 附件明细页面
	 */
	private View view_attachment;
	/**
	 * 流程详细实体
	 */
	private DataElementImplDetail dataElementImplDetails;

	/**
	 * 返回按钮
	 */
	private LinearLayout btn_back;
	/**
	 * 审批按钮
	 */
	private TextView tv_approval;

	/**
	 * 标题名称
	 */
	private TextView tv_head_name;
	/**
	 * 标签的RadioGroup
	 */
	private RadioGroup select_rg;
	/**
	 * 附件标签
	 */
	private RadioButton rb_attachments;
	/**
	 * 表单明细
	 */
	private ListView lv_form;
	/**
	 * 历史明细
	 */
	private ListView lv_history;
	/**
	 * 附件明细
	 */
	private ListView lv_attachment;
	/**
	 * 连接线
	 */
	private View v_line;
	/**
	 * 连接线的布局参数
	 */
	private RelativeLayout.LayoutParams params;

	/**
	 * pagerView
	 */
	private ViewPager pager;
	/**
	 * viewpage的集合
	 */
	private List<View> views;
	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater;

	/**
	 * 显示tab的长度
	 */
	private int width;

	/**
	 * 流程实例ID
	 */
	private String instanceId;

	/**
	 * 当前用户
	 */
	private Cbb_WapUser loginInfo;
	/**
	 * 当前用户ID
	 */
	private int loginId;
	/**
	 * intent传递过来的数据
	 */
	private Bundle bundle = null;

	/**
	 * 无附件时的提示页面
	 */
	private LinearLayout inc_attachment;

	@Override
	public void onCreate(Bundle arg0) {
		setContentView(R.layout.cbb_daw_ac_myapply_main_list_detail);
		super.onCreate(arg0);

	}

	@Override
	public void initControl() {
		// This must run first, because it creates inflater and views, and initFormDetail,
		// initAttachments and initHistory all dereference them.
		initTopView();
		loginInfo = dgson
				.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this, "docandwfEntity"),
						Cbb_WapUser.class);
		if (loginInfo == null) {
			Tools.showToast(this, "该模块暂未初始化");
			finish();
			// The return means no pages are built and no request is sent without a user.
			return;
		} else {
			loginId = loginInfo.getUserId();
		}
		// instanceId comes from the "instanceId" string extra. With no extras it stays null and is
		// still handed to the form adapter and the request.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			instanceId = bundle.getString("instanceId");
			
			tv_head_name.setText(bundle.getString("title"));
			// The approval button is hidden only when dataState is present and not 3.
			// MyApplyMainListActivity passes 0, so the button is hidden when this screen is opened
			// from that list.
			if (bundle.containsKey("dataState")
					&&  bundle.getInt("dataState") != 3) {
				tv_approval.setVisibility(View.GONE);
			}
		}
		// This call order fixes the page indices at form 0, attachments 1 and history 2, matching
		// onPageSelected and onCheckedChanged.
		initFormDetail();
		initAttachments();
		initHistory();
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new MyApplyDetailViewPagerAdapter(views));
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
		// With "fromPush", the view is requested only after taskIsEnd replies "wait" (see
		// successCallBack). Otherwise the view is requested at once.
		if (bundle != null && bundle.containsKey("fromPush")) {
			CallService.taskIsEnd(this, baseHanlder, true, instanceId, String.valueOf(loginInfo.getUserId()));
		}else{
			CallService.view(this, baseHanlder, true, instanceId,
					String.valueOf(loginInfo.getUserId()));
		}
	}

	/**
	 * 初始化历史信息
	 */
	private void initHistory() {
		// The 10 dp spacer height is converted to pixels, rounded to the nearest pixel. At density
		// 2.0 this gives (int)(10*2+0.5) = 20 px.
		float scale = this.getResources().getDisplayMetrics().density;
		view_history = inflater.inflate(
				R.layout.cbb_daw_ac_myapply_main_list_detail_history, null);
		lv_history = (ListView) view_history.findViewById(R.id.lv_history);
		view1 = new View(this);
		view1.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (10 * scale + 0.5f)));
		// The spacer header goes in before setAdapter, which older ListView versions require.
		// Together with the footer spacer it pads the top and bottom of the history list.
		lv_history.addHeaderView(view1);
		History = new ArrayList<ApproveHistory>();
		historyAdapter = new MyApplyDetailHistoryAdapter(this, History);
		lv_history.setAdapter(historyAdapter);
		view2 = new View(this);
		view2.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (10 * scale + 0.5f)));
		lv_history.addFooterView(view2);



		// Added last, so history is page 2.
		views.add(view_history);
	}

	/**
	 * 初始化附件信息
	 */
	private void initAttachments() {
		view_attachment = inflater.inflate(
				R.layout.cbb_daw_ac_myapply_main_list_detail_attachment, null);
		lv_attachment = (ListView) view_attachment
				.findViewById(R.id.lv_attachment);
		// inc_attachment is the empty-state panel, and bindData switches between it and the list.
		inc_attachment = (LinearLayout) view_attachment.findViewById(R.id.inc_attachment);
		attach = new ArrayList<AttachValue>();
		attachAdapter = new MyApplyDetailAttachmentAdapter(this, attach);
		lv_attachment.setAdapter(attachAdapter);

		views.add(view_attachment);
	}

	/**
	 * 初始化表单信息
	 */
	private void initFormDetail() {
		view_form = inflater.inflate(
				R.layout.cbb_daw_ac_myapply_main_list_detail_form, null);
		lv_form = (ListView) view_form.findViewById(R.id.lv_form);
		detail = new ArrayList<HtmlElement>();
		// The adapter starts with an empty list. bindData replaces it with one holding the parsed
		// form fields.
		detailAdapter = new MyApplyDetailFormAdapter(this, detail, loginId,
				instanceId);
		lv_form.setAdapter(detailAdapter);

		views.add(view_form);
	}

	/**
	 * 初始化顶部信息
	 */
	private void initTopView() {
		/* 顶部状态 */
		rb_attachments = (RadioButton) findViewById(R.id.rb_attachments);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		select_rg = (RadioGroup) findViewById(R.id.select_rg);
		select_rg.setOnCheckedChangeListener(this);
		tv_approval = (TextView) findViewById(R.id.tv_approval);
		tv_approval.setVisibility(View.VISIBLE);
		tv_approval.setOnClickListener(this);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		v_line = findViewById(R.id.v_line);
		float scale = this.getResources().getDisplayMetrics().density;
		// The underline is 4 dp tall, for example 8 px at density 2.0. Its width is a third of the
		// screen, one slot per tab, for example 360 px on a 1080 px display.
		int height = (int) (4 * scale + 0.5f);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth() / 3;
		params = new RelativeLayout.LayoutParams(width, height);
		v_line.setLayoutParams(params);
		inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(this, error);
	}
	@Override
	public void successCallBack(String method, int status, String data) {
		switch (status) {
		case 100:
			// A taskIsEnd reply of exactly "wait" means the task is still pending, so the view is
			// fetched. Any other reply shows a toast and closes the screen. bundle is non-null
			// here, because taskIsEnd is only sent when it carried fromPush.
			if (method.equals(getResources().getString(R.string.taskIsEnd))) {
				if (data.equals("wait")) {
					CallService.view(this, baseHanlder, true, bundle.getString("instanceId"),
							String.valueOf(loginId));
				} else {
					Tools.showToast(this, "此任务已经处理过了");
					finish();
				}
			} else if (method.equals(getResources().getString(R.string.cbb_doc_view))) {
				bindData(data);
			}

			break;

		default:
			break;
		}
	}
	/**
	 * 绑定数据源
	 * 
	 * @param data
	 */
	private void bindData(String data) {
		// The parsed lists replace the detail, attach and History fields, and the adapters are
		// rebuilt rather than notified.
		dataElementImplDetails = dgson.fromJson(data,
				DataElementImplDetail.class);
		// 表单详细
		detail = dataElementImplDetails.getDetail();
		// 附件
		attach = dataElementImplDetails.getAttach();
		// 历史
		History = dataElementImplDetails.getHistory();
		// A null or empty attachment list switches the attachment page to its empty-state panel.
		if (attach == null || attach.size() == 0) {
			lv_attachment.setVisibility(View.GONE);
			inc_attachment.setVisibility(View.VISIBLE);
		}
		// If there are no form fields, the empty adapter from initFormDetail stays in place.
		if (detail != null && detail.size() > 0) {
			detailAdapter = new MyApplyDetailFormAdapter(this, detail, loginId,
					instanceId);
			lv_form.setAdapter(detailAdapter);
		}
		// 历史信息
		if (History != null && History.size() > 0) {
			// A synthetic "结束" entry with state "0" is appended when the last entry is not already
			// named "结束", so the history always ends on that step. For example, two entries A, B
			// become A, B, 结束.
			String lastName = History.get(History.size() - 1).getTaskName();
			if (!"结束".equals(lastName)) {
				ApproveHistory tempH = new ApproveHistory();
				tempH.setTaskName("结束");
				tempH.setState("0");
				History.add(tempH);
			}
			historyAdapter = new MyApplyDetailHistoryAdapter(this, History);
			lv_history.setAdapter(historyAdapter);
		}
		// 附件信息
		if (attach != null && attach.size() > 0) {
			lv_attachment.setVisibility(View.VISIBLE);
			inc_attachment.setVisibility(View.GONE);
			attachAdapter = new MyApplyDetailAttachmentAdapter(this, attach);
			lv_attachment.setAdapter(attachAdapter);
			// The attachment tab label shows the count, for example "附件(3)" for three attachments.
			rb_attachments.setText("附件" + "(" + attach.size() + ")");
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The underline's left margin is width times (page + offset). For example, with a width of
		// 360 halfway from page 0 to page 1, the margin is 360*0.5 = 180 px.
		int leftPx = (int) (width * (arg0 + arg1));
		params.setMargins(leftPx, 0, 0, 0);
		v_line.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int arg0) {
		// The page index maps back to its tab id. select_rg.check then fires onCheckedChanged,
		// which calls setCurrentItem for the page already shown.
		int checkid = 0;
		switch (arg0) {
		case 0:
			checkid = R.id.rb_form;
			break;
		case 1:
			checkid = R.id.rb_attachments;
			break;
		case 2:
			checkid = R.id.rb_history;
			break;
		default:
			break;
		}
		select_rg.check(checkid);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if (arg1 == R.id.rb_form) {
			pager.setCurrentItem(0);
		} else if (arg1 == R.id.rb_attachments) {
			pager.setCurrentItem(1);
		} else if (arg1 == R.id.rb_history) {
			pager.setCurrentItem(2);
		}
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.tv_approval) {
			// The approval screen is started without any extras.
			Intent intent = new Intent(this,
					MyApprovalMainListDetailDoActivity.class);
			startActivity(intent);
		} else if (id == R.id.btn_back) {
			finish();
		}

	}
}
