/*
 * Shows the members of one group that arrives as JSON in the "groupInfo" extra, with the group
 * name and member count as the title and a breadcrumb of its parent groups above the list.
 * initControl parses the extra, builds a ContactsUnitAdapter for the group id, builds the
 * breadcrumb with the recursive getPath, and then shows either the list or the no-record text. A
 * missing or empty extra closes the screen at once. The network callbacks do nothing here.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.adapter.ContactsUnitAdapter;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GroupUnitActivity extends BaseActivity {
	private TextView tv_groupName;
    private LinearLayout btn_back;
    private ListView lv_contacts;
    private ContactsUnitAdapter unitAdapter;
    private Gson gson = new Gson();
    private DBGroupInfo dbGroupInfo;
    private TextView tv_path;
    private TextView tv_no_record;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.ac_contacts_search_department_person);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl() {
        lv_contacts = (ListView) findViewById(R.id.lv_contacts);
        tv_groupName = (TextView) findViewById(R.id.tv_groupName);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        tv_path = (TextView) findViewById(R.id.tv_path);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String groupstr = getIntent().getStringExtra("groupInfo");
        // A missing or empty extra closes the screen, and the return skips the rest of the setup.
        if(groupstr == null || groupstr.equals("")){
        	finish();
        	return;
        }
        dbGroupInfo = gson.fromJson(groupstr,DBGroupInfo.class);
        if(dbGroupInfo != null){
        	// The group id becomes a String by concatenation; the "" and 0 arguments are passed as
        	// they stand.
        	unitAdapter = new ContactsUnitAdapter(GroupUnitActivity.this,dbGroupInfo.getGroupId()+"","",0);
        }
        tv_groupName.setText(dbGroupInfo.getGroupName()+"("+dbGroupInfo.getGroupUserNum()+"人)");
        String path = "";
        // A parent id of 0 means the group has no parents, so no path is built and tv_path is
        // hidden.
        if(dbGroupInfo.getParentId()!=0){
	        List<DBGroupInfo> list = ContactCbbDBHelper.getSingle().getGroupInfoByGroupIds(this,dbGroupInfo.getPath());
	        path = getPath(path,dbGroupInfo.getParentId(),list);
	        if(path.length()>0){
	        	// Drops the leading ">" that getPath puts before each name, so ">A>B" becomes
	        	// "A>B".
	        	path = path.substring(1);
	        }
        }
        if(path.equals("")){
        	tv_path.setVisibility(View.GONE);
        }else{
        	tv_path.setVisibility(View.VISIBLE);
        }
        tv_path.setText(path);
        
        
        lv_contacts.setAdapter(unitAdapter);
        // An empty adapter shows the no-record text instead of the list.
        if(unitAdapter!=null){
        	if(unitAdapter.getCount()>0){
            	tv_no_record.setVisibility(View.GONE);
            	lv_contacts.setVisibility(View.VISIBLE);
        	}else{
        		tv_no_record.setVisibility(View.VISIBLE);
            	lv_contacts.setVisibility(View.GONE);
        	}
        }else{
        	finish();
        }
        
    }

    // 递归拼接上级部门名称，形如 ">上级>本级"
    private String getPath(String path,int pId,List<DBGroupInfo> list){
    	// Prepends the name of the group whose id is pId and recurses on that group's parent. For
    	// C under B under A under 0, the first call gives ">B", the next gives ">A>B", and the
    	// call with 0 finds no match and returns it unchanged.
    	for(int i=0;i<list.size();i++){
    		DBGroupInfo dbgroup = list.get(i);
    		if(dbgroup.getGroupId()==pId){
    			path = ">"+dbgroup.getGroupName()+path;
    			path = getPath(path, dbgroup.getParentId(), list);
    		}
    	}
    	return path;
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		
	}

	@Override
	public void failCallBack(String method, String error) {
		
	}

}
