/*
 * Shows the logged-in user's pushed messages in a pull-to-refresh list and opens a detail page for
 * the one tapped. initControl reads the stored login info, sends the list request only when a user
 * is present, and attaches an adapter that holds list_Data by reference. On a code-100 answer,
 * successCallBack parses the JSON and replaces list_Data in place when the result is non-empty. It
 * then messages hanlder, which decides whether the list or the empty-state text is shown. Pulling
 * down calls onRefresh to repeat the request, and tapping a row reads the PushInfo that getView
 * stored on the row view.
 */
package cn.com.pellaro.zqcy.more.newmsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class NewMsgListActivity extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener {
    private LinearLayout btn_back;
    private NewMsgListAdapter newMsgListAdapter;
    private List<PushInfo> list_Data=new ArrayList<PushInfo>();
    private XListView ll_news;
    private CbbUserInfo userInfo;
    private TextView tv_no_record;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_news_list);
        super.onCreate(savedInstanceState);
        // initListener uses btn_back and ll_news, which only initControl assigns, so it depends on
        // initControl having run before this line.
        initListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can measure each visit to this
        // screen.
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    public void initControl() {
        // When no login info is stored, userInfo stays null, no request is sent and the list
        // starts empty.
        userInfo = PreferencesUtil.getMobileLoginInfo(NewMsgListActivity.this,CbbUserInfo.class);
        if(userInfo!=null) {
            // The third argument is true here and false in onRefresh; the two calls are otherwise
            // identical.
            CallService.getNewMsgList(NewMsgListActivity.this, baseHanlder,true,
                    userInfo.getUserId(), userInfo.getCompanyId());
        }
        btn_back=(LinearLayout)findViewById(R.id.btn_back);
        ll_news=(XListView)findViewById(R.id.ll_news);
        tv_no_record=(TextView)findViewById(R.id.tv_no_record);
        // The adapter keeps this same list_Data object, so the clear and addAll in successCallBack
        // change what it shows, and notifyDataSetChanged must follow them.
        newMsgListAdapter=new NewMsgListAdapter(this,list_Data);
        ll_news.setAdapter(newMsgListAdapter);
        ll_news.setXListViewListener(this);
        ll_news.setPullLoadEnable(false);

    }

    @Override
    public void successCallBack(String method, int code, String result) {
        // Code 100 is the only success path; any other code ends the refresh and load-more states
        // and shows the no-record text without touching the current list.
        switch (code){
            case 100:
                tv_no_record.setVisibility(View.GONE);
                ll_news.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
                ll_news.stopRefresh();
                ll_news.stopLoadMore();
                Gson gson = new Gson();
                Type meetingype = new TypeToken<List<PushInfo>>() {
                }.getType();
                List<PushInfo> pushList= gson.fromJson(result,meetingype);
                // A null or empty parse keeps the previous items, e.g. a refresh returning []
                // after 5 messages keeps all 5, and hanlder then keeps the list visible.
                if(pushList!=null&&pushList.size()>0){
                    list_Data.clear();
                    list_Data.addAll(pushList);
                }
                // Visibility is decided in hanlder from the final size of list_Data, which can
                // turn tv_no_record back on after it was hidden above.
                hanlder.sendEmptyMessage(0);
                break;
            default:
                ll_news.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
                ll_news.stopRefresh();
                ll_news.stopLoadMore();
                tv_no_record.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void failCallBack(String methodName, String errorStr) {
        // A failed request only ends the refresh state and shows the error text as a toast; the
        // list and the empty-state text stay as they were.
        ll_news.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
        ll_news.stopRefresh();
        ll_news.stopLoadMore();
        AlertUtil.showToast(NewMsgListActivity.this,errorStr);
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity, and
     * handleMessage runs there whatever thread sends to it; the message's what value is ignored.
     */
    protected Handler hanlder=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The adapter is null until initControl has created it, so an earlier message does
            // nothing.
            if(newMsgListAdapter!=null)
            {
                try
                {
                    if(list_Data.size()>0){
                        ll_news.setVisibility(View.VISIBLE);
                        tv_no_record.setVisibility(View.GONE);
                        newMsgListAdapter.notifyDataSetChanged();
                    }else{
                        ll_news.setVisibility(View.GONE);
                        tv_no_record.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
    private void initListener(){
        btn_back.setOnClickListener(this);
        ll_news.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            default:
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row's PushInfo is read from the tag that getView sets under R.string.data_key rather
        // than by indexing with position.
        PushInfo pushInfo = (PushInfo) view.getTag(R.string.data_key);
        Intent i = new Intent(NewMsgListActivity.this, NewMsgDetailActivity.class);

        Bundle bundle = new Bundle();
        String url = getResources().getString(R.string.ydzjcbbUrl)+getResources().getString(R.string.find_byId);
        // With a pushId of 42 and a userId of 7, the extra becomes the base URL followed by
        // find_byId, then "42&userId=7&_clientType=wap".
        bundle.putString("url", url+pushInfo.getPushId()+ "&userId=" + userInfo.getUserId() + "&_clientType=wap");
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Reads item count and rows straight from the list passed in, so it always reflects the latest
     * contents of that list.
     */
    public class NewMsgListAdapter extends BaseAdapter{
        private List<PushInfo> datalist;
        private LayoutInflater inflater;
        public NewMsgListAdapter(Activity ma, List<PushInfo> list){
            datalist=list;
            inflater=ma.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder hoder=null;
            if(convertView==null)
            {
                hoder=new ViewHoder();
                convertView=inflater.inflate(R.layout.activity_more_news_list_item, null);
                hoder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
                hoder.tv_subject=(TextView)convertView.findViewById(R.id.tv_subject);
                hoder.tv_body=(TextView)convertView.findViewById(R.id.tv_body);
                // The holder is stored under its own key, R.string.view_key, so the PushInfo tag
                // under R.string.data_key can share the view.
                convertView.setTag(R.string.view_key, hoder);
            }else{
                hoder=(ViewHoder) convertView.getTag(R.string.view_key);
            }
            PushInfo pushInfo=datalist.get(position);
            String timeStr=pushInfo.getPushTimeStr();
            hoder.tv_date.setText(timeStr);
            hoder.tv_subject.setText(pushInfo.getSubject());
            hoder.tv_body.setText(pushInfo.getShowContent());
            // The data tag is reset on every bind because a recycled view may have shown a
            // different message before.
            convertView.setTag(R.string.data_key, pushInfo);
            return convertView;
        }

        class ViewHoder
        {
            TextView tv_date;
            TextView tv_subject;
            TextView tv_body;
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the initControl request with false as the third argument; with no stored user
        // the refresh sends nothing.
        if(userInfo!=null) {
            CallService.getNewMsgList(NewMsgListActivity.this, baseHanlder,false,
                    userInfo.getUserId(), userInfo.getCompanyId());
        }
    }

    @Override
    public void onLoadMore() {
    }
}
