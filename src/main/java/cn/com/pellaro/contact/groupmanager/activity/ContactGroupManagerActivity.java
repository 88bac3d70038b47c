/*
 * Screen listing the groups that ContactService.getAllGroups returns through the BaseInterface
 * callbacks. The list reloads on every onResume and whenever the add screen returns. An empty
 * result hides the list and shows the no-record view instead. Coming back from the add screen also
 * broadcasts FINISH_REFRESH_BASIC_DATA so that other listeners reload.
 */
package cn.com.pellaro.contact.groupmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.constant.Constant;
import cn.com.pellaro.contact.groupmanager.adapter.ContactGroupManagerAdapter;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.service.ContactService;

import java.util.ArrayList;
import java.util.List;

/** 
 * @类  描述: 群组管理
 */
public class ContactGroupManagerActivity extends Activity implements View.OnClickListener,BaseInterface{
     private LinearLayout btn_back;
     private ImageView btn_add;
     private LinearLayout tv_no_record;
     private ListView lv_groups;
     
     private ContactGroupManagerAdapter adapter;
     
     /**
      * Backing list shared with the adapter; it is refilled in place so the adapter keeps the same
      * reference.
      */
     private List<DBGroupInfo> groupInfos = new ArrayList<DBGroupInfo>();
     
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_xzry_contacts_group_manage_main_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground.
        ContactService.getAllGroups(this, this);
    }   
     
     private void initView(){
          btn_back = (LinearLayout) findViewById(R.id.btn_back);
          btn_add = (ImageView) findViewById(R.id.btn_add);
          tv_no_record = (LinearLayout) findViewById(R.id.tv_no_record);
          lv_groups = (ListView) findViewById(R.id.lv_groups);
          
          btn_add.setOnClickListener(this);
          btn_back.setOnClickListener(this);
          adapter = new ContactGroupManagerAdapter(this, groupInfos);
          lv_groups.setAdapter(adapter);
          
     }
     @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_back){
            finish();
        }else if(v.getId()==R.id.btn_add){
            Intent intent = new Intent(this,ContactGroupManagerAddActivity.class);
            // onActivityResult checks request code 0 to trigger a reload.
            startActivityForResult(intent, 0);
        }
    }
     
    @Override
    public void requestSuccessCallback(Object result, String methodName) {
        // Only the getAllGroups reply is handled; other method names are ignored.
        if(methodName.equals("getAllGroups")){
            groupInfos.clear();
            groupInfos.addAll((List<DBGroupInfo>)result);
            adapter.notifyDataSetChanged();
            if(groupInfos.size()>0){
                tv_no_record.setVisibility(View.GONE);
                lv_groups.setVisibility(View.VISIBLE);
            }else{
                tv_no_record.setVisibility(View.VISIBLE);
                lv_groups.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestFailCallback(String result, String methodName) {
        
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so leaving the add screen by back (result 1) also
        // reloads and broadcasts.
        if(requestCode==0){
            ContactService.getAllGroups(this, this);
            
            Intent intent = new Intent(Constant.FINISH_REFRESH_BASIC_DATA);
            sendBroadcast(intent);
        }
        
    }
}
