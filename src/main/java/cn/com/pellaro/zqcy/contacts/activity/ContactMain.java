/*
 * Hosts the contacts screen as an activity group: it embeds ContactsTopActivity in ll_content and
 * drives it from a three-option RadioGroup, a units button and a full-screen search dialog. The
 * showType intent extra goes to the embedded activity and also sets, digit by digit, which options
 * are visible. Afterwards the embedded activity is reached through
 * ContactsTopActivity.getContactsTopActivity(), so the checked-change handler, the units button
 * and search filtering all depend on it having been started in initView. The logged-in CbbUserInfo
 * read from preferences picks the option checked at startup.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.zqcy.contacts.adapter.ListAdapter;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * <p>
 * Title: 联系人主界面Activity
 * </p>
 * 
 * @ClassName:ContactMain
 */
public class ContactMain extends ActivityGroup implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	@SuppressWarnings("unused")
	private LinearLayout ll_content, btn_units;
	private RadioGroup rg_group;
	private Dialog dialog = null;
	private ListAdapter listAdapter;
	private LinearLayout btn_search;
	private TextView et_searchshow;
	private CbbUserInfo userInfo;
	/**
	 * The default of 111 leaves all three options visible when the extra is absent.
	 */
	private int showType=111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showType=getIntent().getIntExtra("showType",111);
		setContentView(R.layout.android_xzry_contacts_top_main_activity);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		btn_units = (LinearLayout) findViewById(R.id.btn_units);
		btn_units.setOnClickListener(this);
		// Read once here; initView uses its company id and register value to choose the starting
		// option.
		userInfo = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rg_group.setOnCheckedChangeListener(this);
		initView();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		// The dialog is built once and reused; each search click clears and reshows it instead of
		// creating a new one.
		dialog = searchDialog();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		setShowType(showType);
		et_searchshow = (TextView) findViewById(R.id.et_searchshow);
		btn_search = (LinearLayout) findViewById(R.id.ll_search);
		btn_search.setOnClickListener(this);
		// Starts ContactsTopActivity inside this group under the id "top" with the same showType,
		// and adds its window's decor view as the content of ll_content.
		ll_content.addView(getLocalActivityManager()
				.startActivity(
						"top",
						new Intent(getParent(), ContactsTopActivity.class).putExtra("showType", showType)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		// setChecked fires onCheckedChanged, which uses btn_search and the top activity. This
		// block therefore has to stay after both are set up. Company id 0, or a register value
		// other than 0 or 1, or a hidden first option, selects the second option and hides the
		// units button.
		if (userInfo.getCompanyId() == 0) {
			((RadioButton) rg_group.getChildAt(1)).setChecked(true);
			btn_units.setVisibility(View.GONE);
		} else if ((userInfo.getRegesiter() == 1
				|| userInfo.getRegesiter() == 0)
				&& rg_group.getChildAt(0).getVisibility() == View.VISIBLE) {
			((RadioButton) rg_group.getChildAt(0)).setChecked(true);
			btn_units.setVisibility(View.VISIBLE);
		} else {
			((RadioButton) rg_group.getChildAt(1)).setChecked(true);
			btn_units.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建搜索弹框
	 * 
	 * @return 搜索弹框
	 */
	private Dialog searchDialog() {
		final Dialog dialog = new Dialog(getParent(), R.style.Dialog_Fullscreen);
		dialog.setContentView(R.layout.android_xzry_contacts_search_activity_new);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.1f;// 设置背景昏暗度
		window.setAttributes(params);
		// dimAmount only takes effect while FLAG_DIM_BEHIND is set on the window.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		final ListView lv_searchout = (ListView) dialog
				.findViewById(R.id.lv_searchout);
		final LinearLayout ll_userCount = (LinearLayout) dialog
				.findViewById(R.id.ll_userCount);
		final TextView tv_userCount = (TextView) dialog
				.findViewById(R.id.tv_userCount);
		TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
		final EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);
		// One adapter instance serves the whole dialog; afterTextChanged refills it rather than
		// swapping adapters.
		listAdapter = new ListAdapter(getBaseContext());
		lv_searchout.setAdapter(listAdapter);
		et.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// temp carries the current text over to afterTextChanged.
				temp = s;
				// Characters removed by ZhengzeValidate.filterStr are dropped as they are typed:
				// when the filtered text differs, the field is rewritten and the cursor moved to
				// the end, and that setText call re-enters this watcher with the filtered text.
				String searchText = ZhengzeValidate.filterStr(temp.toString());
				if (!searchText.equals(temp.toString())) {
					et.setText(searchText);
					et.setSelection(searchText.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text is searched within the tab given by the embedded activity's
				// tabFlag, and the hit count is shown; for example 3 matches render as "3条搜索结果".
				// Empty text hides the count row.
				if (temp.length() > 0 && !"".equals(temp)) {
					listAdapter.updateData(temp.toString(),
							ContactsTopActivity.getContactsTopActivity().tabFlag);
					if (listAdapter != null) {
						tv_userCount.setText(new StringBuilder(String
								.valueOf(listAdapter.getCount())).append("条搜索结果")
								.toString());
					} else {
						tv_userCount.setText("0" + "条搜索结果");
					}
					ll_userCount.setVisibility(View.VISIBLE);
				} else {
					if (listAdapter != null) {
						lv_searchout.setAdapter(listAdapter);
						ll_userCount.setVisibility(View.GONE);
					}
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_units) {
			ContactsTopActivity.getContactsTopActivity().toggle();
		} else if (v.getId() == R.id.ll_search) {
			// Clearing before show opens the dialog with an empty field; the clear runs the
			// watcher, whose empty-text branch hides any count row left from the last search.
			final EditText et = (EditText) dialog
					.findViewById(R.id.et_trueSearch);
			et.getEditableText().clear();
			dialog.show();
			et.setFocusable(true);
			et.requestFocus();

			// Runs after focus is requested so the soft keyboard opens together with the dialog.
			onFocus();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The rb_group option hides the search bar and every other option shows it; the change is
		// then forwarded to the embedded activity along with the group and the units button.
		if (checkedId == R.id.rb_group) {
			btn_search.setVisibility(View.GONE);
		} else {
			btn_search.setVisibility(View.VISIBLE);
		}
		ContactsTopActivity.getContactsTopActivity().onCheckedChanged(rg_group,
				btn_units, checkedId);
	}

	/**
	 * 
	 * @Title: onFocus
	 * @Description: 设置搜索框软键盘自动打开
	 */
	public void onFocus() {
		// Asks for the keyboard to be shown whenever the dialog window gains input focus.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	
	
	@Override
	public void onBackPressed() {
		 // A back handler registered on the ContactCbbInit singleton takes over the back key;
		 // without one the default behaviour applies.
		 if(ContactCbbInit.getInstance().getBackInter() != null){
			 ContactCbbInit.getInstance().getBackInter().onBack(this);
		 }else{
			 super.onBackPressed();
		 }
	}
	// 通过位数控制RadioButton显示隐藏(从高位到低位依次对应第1、2、3个选项，1为显示)
		private void setShowType(int showType) {
			// Example: 101 gives dw=1, gr=0, qz=1, so the first and third options show and the
			// second is hidden. Any digit other than 1, such as the 2 in 211, hides that option,
			// and a value of 1000 or more makes dw at least 10 and hides the first.
			int dw =showType/100;
			int gr =showType%100/10;
			int qz =showType%100%10;
			if(dw==1){
				rg_group.getChildAt(0).setVisibility(View.VISIBLE);;
			}else{
				rg_group.getChildAt(0).setVisibility(View.GONE);
			}
			
			if(gr==1){
				rg_group.getChildAt(1).setVisibility(View.VISIBLE);;
			}else{
				rg_group.getChildAt(1).setVisibility(View.GONE);
			}
			
			if(qz==1){
				rg_group.getChildAt(2).setVisibility(View.VISIBLE);;
			}else{
				rg_group.getChildAt(2).setVisibility(View.GONE);
			}
		}
}
