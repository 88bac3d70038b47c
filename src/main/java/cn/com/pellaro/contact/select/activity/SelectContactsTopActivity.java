/*
 * Hosts the contact picker: a radio group switches between three embedded child pages (units,
 * local contacts, groups), which run through the ActivityGroup's local activity manager and are
 * shown inside ll_content. The most recently created instance is kept in a static field, so child
 * pages can reach it through getInstance to update the confirm count, the select-all label and the
 * shared selection maps. The toolbar buttons forward the menu and select-all actions to whichever
 * child tabFlag names. Confirm returns the checked users as JSON in the result intent.
 */
package cn.com.pellaro.contact.select.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.google.gson.Gson;
import com.pellaro.base.util.AlertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsTopActivity extends ActivityGroup implements View.OnClickListener,RadioGroup.OnCheckedChangeListener
{
	private LinearLayout ll_content,btn_units;
	private RadioGroup rg;
	private Button btn_sure;
	private TextView btn_select_all;
	/**
	 * 1 means the unit tab, 2 the local tab and 3 the group tab. It is 0 until a tab loads, and
	 * while it is 0 selectAll and openMenu do nothing.
	 */
	private int tabFlag;
	private String groupIds;
	private CbbUserInfo userInfo;
	private String userlist;
	private boolean isShowHidden;
	/**
	 * Set in onCreate and cleared in onDestroy. It is null while no picker is alive, which
	 * SelectContactUnitActivity checks before updating the UI.
	 */
	private static SelectContactsTopActivity activity;
	private Gson gson=new Gson();
	private int simpleCheck;
	/**
	 * Maps a group id, stored as a string, to its 0/1 select-all state; child pages share them
	 * through getPersonMap and getUnitMap.
	 */
	private Map<String, Integer> selectPersonMap = new HashMap<String, Integer>();
	private Map<String, Integer> selectUnitMap = new HashMap<String, Integer>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
         setContentView(R.layout.android_xzry_select_contacts_top);
         activity=this;
         userInfo=ContactApplication.getContactImpleObject(SelectContactsTopActivity.this).getLoginUser();
         // The unit tab always opens on the login user's own group.
         groupIds=userInfo.getGroupId()+"";
         initView();
         // Shows the number of users already selected in the database when the picker opens.
         int count=ContactCbbDBHelper.getSingle().getSelectCount(this);
         setSelectNum(count);
    }
    public static SelectContactsTopActivity getInstance(){
    	return activity;
    }
	private void initView() {
		// A three-digit visibility code for the tabs; the default 111 shows all three (see
		// setShowType).
		int titleShowType=getIntent().getIntExtra("showType", 111);
		simpleCheck = getIntent().getIntExtra("simpleCheck",0);
		userlist = getIntent().getStringExtra("userlist");
		isShowHidden = getIntent().getBooleanExtra("isShowHidden",false);
		btn_units=(LinearLayout)findViewById(R.id.btn_units);
		btn_select_all=(TextView)findViewById(R.id.btn_select_all);
		rg=(RadioGroup)findViewById(R.id.rg);
		ll_content=(LinearLayout)findViewById(R.id.ll_content);
		btn_sure=(Button)findViewById(R.id.btn_sure);
		Button btn_cancel=(Button)findViewById(R.id.btn_cancel);
		btn_units.setOnClickListener(this);
		btn_select_all.setOnClickListener(this);
		rg.setOnCheckedChangeListener(this);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		setShowType(titleShowType);
		// Checks the first visible tab. The checked-change listener is already set, so this loads
		// that tab's page; if no tab is visible, nothing is loaded.
		for(int i=0;i<3;i++){
			if(rg.getChildAt(i).getVisibility()==View.VISIBLE){
				((RadioButton)rg.getChildAt(i)).setChecked(true);
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_units){
			openMenu();
		}else if(v.getId()==R.id.btn_sure)
		  {
			  returnSelectData();
		  }
		else if(v.getId()==R.id.btn_cancel)
		  {
			  finish();
		  }
		else if(v.getId()==R.id.btn_select_all)
		  {
			selectAll();
		  }
	}
	
	/**
	 * Casts the current embedded activity according to tabFlag, so tabFlag must match the page
	 * started last.
	 */
	private void selectAll(){
		if(1==tabFlag){
			 SelectContactUnitActivity activity=(SelectContactUnitActivity) getLocalActivityManager().getCurrentActivity();
			 activity.selectAll();
		}else if(3==tabFlag){
			SelectContactGroupActivity activity=(SelectContactGroupActivity) getLocalActivityManager().getCurrentActivity();
			activity.selectAll();
		}else if(2==tabFlag){
			SelectContactPersonActivity activity=(SelectContactPersonActivity) getLocalActivityManager().getCurrentActivity();
			activity.selectAll();
		}
		
	}
	/**
	 * 设置显示模式
	 */
	private void setShowType(int titleShowType) {
		// Splits the code into digits: 101 gives dw=1, gr=0 and qz=1, which shows the first and
		// third radio buttons and hides the second. Any digit other than 1 hides its button.
		int dw=titleShowType/100;
		int gr=(titleShowType%100)/10;
		int qz=(titleShowType%100)%10;
		if(dw==1){
			rg.getChildAt(0).setVisibility(View.VISIBLE);
		}else{
			rg.getChildAt(0).setVisibility(View.GONE);
		}
		if(gr==1){
			rg.getChildAt(1).setVisibility(View.VISIBLE);
		}else{
			rg.getChildAt(1).setVisibility(View.GONE);
		}
		if(qz==1){
			rg.getChildAt(2).setVisibility(View.VISIBLE);
		}else{
			rg.getChildAt(2).setVisibility(View.GONE);
		}
		
	}
	/**
	 * 打开组织单位选择菜单
	 */
	private void openMenu() {
		// Only the unit and group pages have a menu; on the local tab the units button is hidden.
		if(1==tabFlag){
			 SelectContactUnitActivity activity=(SelectContactUnitActivity) getLocalActivityManager().getCurrentActivity();
			activity.openMenu();
		}else if(3==tabFlag){
			SelectContactGroupActivity activity=(SelectContactGroupActivity) getLocalActivityManager().getCurrentActivity();
			activity.openMenu();
		}
		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==R.id.rb_tab1){
			showUnit();
		}else if(checkedId==R.id.rb_tab2){
			showLoacalUser();
		}else if(checkedId==R.id.rb_tab3){
			showGroup();
		}
	}
	/**
	 * 展示单位通讯录
	 */
	private void showUnit() {
		btn_units.setVisibility(View.VISIBLE);
    	  // A companyId of 0 only shows a toast and leaves the current page in place. getRegesiter
    	  // must equal 1 to open the page; otherwise the second radio button is checked instead
    	  // and a toast is shown.
    	  if(userInfo.getCompanyId()==0){
    		  AlertUtil.showToast(SelectContactsTopActivity.this, getResources().getString(R.string.nocompanyalert));
		}else if(userInfo.getRegesiter()==1){
			tabFlag=1;
			ll_content.removeAllViews();
			// The decor view of the started child becomes the only content of ll_content. The unit
			// page gets the user's group id, the user list, and the hidden and simple-check
			// options.
			ll_content.addView(getLocalActivityManager().startActivity("unit",new Intent(this, SelectContactUnitActivity.class).putExtra("groupId", groupIds).putExtra("userlist", userlist).putExtra("isShowHidden", isShowHidden).putExtra("simpleCheck", simpleCheck).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		}else{
			((RadioButton)rg.getChildAt(0)).setChecked(false);
			((RadioButton)rg.getChildAt(1)).setChecked(true);
			((RadioButton)rg.getChildAt(2)).setChecked(false);
			AlertUtil.showToast(SelectContactsTopActivity.this,"您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
		}
	}
	private void showGroup() {
    	  if(userInfo.getCompanyId()==0){
    		  AlertUtil.showToast(SelectContactsTopActivity.this, getResources().getString(R.string.nocompanyalert));
		}else if(userInfo.getRegesiter()==1){
			  tabFlag=3;
			  ll_content.removeAllViews();
			  ll_content.addView(getLocalActivityManager().startActivity("group",new Intent(this, SelectContactGroupActivity.class).putExtra("userlist", userlist).putExtra("simpleCheck", simpleCheck).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			  btn_units.setVisibility(View.VISIBLE);
		}else{
			((RadioButton)rg.getChildAt(0)).setChecked(false);
			((RadioButton)rg.getChildAt(1)).setChecked(true);
			((RadioButton)rg.getChildAt(2)).setChecked(false);
			AlertUtil.showToast(SelectContactsTopActivity.this,"您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
		} 
	}
	
	/**
	 * 显示本地通讯录
	 */
	private void showLoacalUser() {
		tabFlag=2;
		ll_content.removeAllViews();
		ll_content.addView(getLocalActivityManager().startActivity("phone",new Intent(this, SelectContactPersonActivity.class).putExtra("userlist", userlist).putExtra("simpleCheck", simpleCheck).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		btn_units.setVisibility(View.GONE);
	}
	 /**
	  * 处理用户选择的数据
	  */
	 private void returnSelectData()
	 {
		// Serializes the users checked in the database with Gson and returns them under "userlist"
		// with RESULT_OK.
		List<DBUserInfo> infos= ContactCbbDBHelper.getSingle().getUserInfoCheck(SelectContactsTopActivity.this);
		String userlist=gson.toJson(infos);
		Intent intent = new Intent();
		intent.putExtra("userlist", userlist);
		setResult(RESULT_OK, intent);
		finish();
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, after confirm or cancel alike, so it happens after any result has
		// already been built.
		ContactCbbDBHelper.getSingle().resumeSelect(this);
		// Clears the static reference only if it still points here, so a newer picker instance is
		// not lost.
		if(activity==this){
			activity=null;
		}
	}
	public void setSelectNum(int num){
		// For example, 3 shows 确定(3), while 0 or less shows the plain label.
		if(num>0){
			btn_sure.setText("确定("+num+")");
		}else{
			btn_sure.setText("确定");
		}
	}
	public void setSelectText(int flg){
		// 0 means the unit is not fully selected, so the button offers select all; any other value
		// offers cancel.
		if(flg==0){
			btn_select_all.setText("全选");
		}else{
			btn_select_all.setText("取消");
		}
		
	}
	public  Map<String, Integer> getPersonMap() {
		return selectPersonMap;
	}
	public  Map<String, Integer> getUnitMap() {
		return selectUnitMap;
	}
}
