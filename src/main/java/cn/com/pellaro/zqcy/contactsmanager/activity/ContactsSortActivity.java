/*
 * Lets the user reorder the people of one contact group on a drag list, then saves that order on
 * the server and in the local database. The adapter gathers each drag as a UserOrbit move; the
 * operate button sends the moves as JSON through CallService, and the reply comes back in
 * successCallBack or failCallBack. Only a status-100 reply for "userOrder" replays the moves as
 * SQL on the local user_list table, clears them, broadcasts a refresh and closes the screen. The
 * static isCanClick flag blocks a second submit until a reply arrives.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contactsmanager.adapter.ContactsUnitSortAdapter;
import cn.com.pellaro.zqcy.contactsmanager.entity.UserOrbit;
import cn.com.pellaro.zqcy.contactsmanager.view.UserDragListView;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsSortActivity extends BaseActivity implements View.OnClickListener  {

	private UserDragListView dragListView;
	private LinearLayout btn_back;
	private TextView btn_operate;
	private ContactsUnitSortAdapter sortAdapter = null;
	private int groupId = 0;
    /**
     * Static, so the flag is shared by every instance of this activity; it is set true again on
     * failure, on a non-100 status and after the local update.
     */
    private static boolean isCanClick = true;
    private Gson gson = new Gson();
    private CbbUserInfo userInfo;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		// The layout is set before the base onCreate runs, since initControl looks views up with
		// findViewById and needs this layout in place.
		setContentView (R.layout.android_xzry_contacts_unit_sort_activity);
		super.onCreate (savedInstanceState);
	}
	@Override
	public void initControl()
	{
	    userInfo=PreferencesUtil.getPreferenceModel(this, "cbb_mobileUser",
                CbbUserInfo.class);
		btn_back = (LinearLayout) findViewById (R.id.btn_back);
		btn_operate = (TextView) findViewById (R.id.btn_operate);
		dragListView = (UserDragListView) findViewById (R.id.lv_order);
		groupId = getIntent ().getIntExtra ("groupId", 0);
		String dbgroup=getIntent().getStringExtra("dbgroup");
        // The adapter is keyed by the group id from the intent, which defaults to 0 when the extra
        // is absent.
        sortAdapter = new ContactsUnitSortAdapter (this,groupId+"");
		dragListView.setAdapter (sortAdapter );
		btn_back.setOnClickListener (this);
		btn_operate.setOnClickListener (this);
		dragListView.setOnItemClickListener (new AdapterView.OnItemClickListener ()
		{
		    public void onItemClick (AdapterView<?> parent, View view,
		            int position, long id)
			{

			}
		});
		TextView et_searchshow=(TextView)findViewById(R.id.et_searchshow);
		if(!"".equals(dbgroup)){
		    et_searchshow.setHint(dbgroup);
		}
	}
	@Override
	public void onClick (View v)
	{
		if (v.getId () == R.id.btn_back)
		{
			finish ();
		}
		else if (v.getId () == R.id.btn_operate)
		{
		    List<UserOrbit> list = sortAdapter.getOrbits();
			// With no recorded moves there is nothing to send, so the screen closes without a
			// server call.
			if(list==null||list.size()==0){
                Toast.makeText(ContactsSortActivity.this, "没有对人员进行任何排序", Toast.LENGTH_LONG).show();
                finish();
                return;
			}
			if(isCanClick){
			    isCanClick=false;
			    doServerSort();
			}
		}
	}
	
	private void doServerSort(){
	    int companyId=userInfo.getCompanyId();
        int groupId=userInfo.getGroupId();
        int userId=userInfo.getUserId();
        String loginName=userInfo.getLoginName();
        List<UserOrbit> list = sortAdapter.getOrbits();
        // The group id sent here is the logged-in user's own group from preferences, not the group
        // being sorted.
        CallService.sortUser(ContactsSortActivity.this, baseHanlder, companyId,
                groupId, userInfo.getUserId(), userInfo.getUserName(), gson.toJson(list));
        
	}
   
	
	private void doDbSort(){
	    List<String> sqls=new ArrayList<String>();
	    List<UserOrbit> list = sortAdapter.getOrbits();
	    for(UserOrbit o:list){
	        int userId=o.getUserId();
            int groupId=o.getGroupId();
            int start=o.getStart();
            int end=o.getEnd();
            // Raw start and end positions are replaced by the stored orderIndex whenever the
            // lookup returns a positive value.
            int startOrderIndex=ContactCbbDBHelper.getSingle().getUserOrderIndex(this, groupId, start);
            int endOrderIndex=ContactCbbDBHelper.getSingle().getUserOrderIndex(this, groupId, end);
            if(startOrderIndex>0){
                start=startOrderIndex;
            }
            if(endOrderIndex>0){
                end=endOrderIndex;
            }
            // Moving up, e.g. start 5 to end 2: rows with orderIndex 2, 3 and 4 become 3, 4 and 5,
            // freeing slot 2.
            if(start>end){
                sqls.add("update user_list set orderIndex =(orderIndex +1) where orderIndex >="
                                + end
                                + " and orderIndex<"
                                + start
                                + " and groupId="
                                + groupId);
            }else{
                // Moving down, e.g. start 2 to end 5: rows 3, 4 and 5 become 2, 3 and 4, freeing
                // slot 5.
                sqls.add("update user_list set orderIndex =(orderIndex -1) where orderIndex >"
                        + start
                        + " and orderIndex<="
                        + end
                        + " and groupId="
                        + groupId);
            }
            // Added after the shift so the moved user is not shifted again; in the
            // start-5-to-end-2 case, assigning 2 first would let the shift push the user to 3.
            sqls.add("update user_list set orderIndex="+end+" where userId="+userId+" and groupId="+groupId);
 
	    }
	    ContactCbbDBHelper.getSingle().sqlText(ContactsSortActivity.this,sqls);
        // Clearing the moves stops the same shifts being applied twice.
        sortAdapter.cleartOrbits();
        isCanClick = true;
	    
	}
	@Override
	public void successCallBack(String method, int status, String body) {
	    switch (status) {
        // 100 is the success status; any other status shows the server body as the message.
        case 100:
	        if(method.equals("userOrder")){
	        	AlertUtil.showToast(this, "人员排序成功");
	        	doDbSort();
	        	sendBroad();
	        	finish();
	        }
	        break;
	    default:
	        AlertUtil.showToast(this, body);
	        isCanClick=true;
	        break;
	    }
	}
	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, "人员排序失败");
        isCanClick = true;
	}
	
	
	/**
	 * Builds a fresh adapter for the current groupId, dropping any moves the old one had recorded.
	 */
	private void initData () {
        sortAdapter = new ContactsUnitSortAdapter (this,groupId+"");
		dragListView.setAdapter (sortAdapter );
    }
	
    private void sendBroad() {
        Intent intent = new Intent();
        // The action name comes from a string resource, so only receivers registered for that
        // action get the update.
        intent.setAction(getResources().getString(R.string.upuserbroadcast));
        sendBroadcast(intent);
    }
}
