/*
 * Shows the comments of one speech in a pull-to-refresh list, posts new comments and deletes
 * comments on request. Every network call goes through CallService with baseHanlder. Replies
 * arrive in successCallBack or failCallBack, which tell the calls apart by comparing the method
 * name with string resources. The page field drives paging: getData turns it into a 1-based start
 * index, a reply for page 0 replaces the list, and later pages append to it. After a successful
 * add or delete, page resets to 0 and the list reloads, and BossSpeakDetailActivity.ref is set so
 * the detail screen reloads too.
 */
package com.pellaro.libspeaking.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.XListView;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.adapter.CommentAdapter;
import com.pellaro.libspeaking.entity.CommentInfo;
import com.pellaro.libspeaking.entity.CommentList;
import com.pellaro.libspeaking.utils.CallService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查看评论页面
 *
 */
public class BossSpeakCommentActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener{

	private LinearLayout ll_noData,ll_notice_return;
	private XListView xlv_comment_list;
	private List<CommentInfo> wapComments;
	private CommentList listModel;
	private EditText CommentEdittext;
	private CommentAdapter adapter;
	private TextView CommentButton,tv_commentTitle;
	private int loginId;
	
	/**
	 * Items requested per call; a reply with fewer items than this turns pull-to-load-more off.
	 */
	private int pageSize = 15;
	/**
	 * Zero-based page index; onRefresh resets it to 0 and onLoadMore increments it before calling
	 * getData.
	 */
	private int page = 0;
	
	private String speakId = "0";
	
	private int delId;
	
	/**
	 * Receives messages from the handler given to CommentAdapter; what == 1 carries a comment id
	 * under "id" and starts a delete whose reply comes back through doSuccessCallBack.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				delId=msg.getData().getInt("id");
				CallService.delComment(BossSpeakCommentActivity.this, baseHanlder, true,delId);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_boss_speak_comment_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {		
		// BossSpeakDetailActivity puts speakId as a string and loginId as an int; loginId falls
		// back to 0 when absent.
		speakId = getIntent().getStringExtra("speakId");
		loginId = getIntent().getIntExtra("loginId", 0);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		ll_notice_return=(LinearLayout)findViewById(R.id.ll_notice_return);
		CommentEdittext=(EditText)findViewById(R.id.et_notice_comment);
		CommentButton=(TextView)findViewById(R.id.btn_notice_comment);
		xlv_comment_list=(XListView)findViewById(R.id.xlv_comment_list);
		tv_commentTitle=(TextView)findViewById(R.id.tv_notice_title_text);
		ll_notice_return.setOnClickListener(this);
		CommentButton.setOnClickListener(this);
		
		// Load-more stays off until a getComments reply returns a full page.
		xlv_comment_list.setPullLoadEnable(false);
		xlv_comment_list.setPullRefreshEnable(true);
		xlv_comment_list.setXListViewListener(this);
		wapComments = new ArrayList<CommentInfo>();
		adapter = new CommentAdapter(BossSpeakCommentActivity.this, wapComments,handler);
		xlv_comment_list.setAdapter(adapter);
		
		// The first load passes true as isAlert, while pull refresh and load-more pass false.
		getData(true);
		CommentEdittext.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			// Enables the send button only while the box holds at least one character;
			// whitespace-only text still enables it, and onClick then rejects it.
			@Override
			public void afterTextChanged(Editable s) {
				if(CommentEdittext.getText().toString().length() > 0)
				{
					CommentButton.setEnabled(true);
				}
				else
				{
					CommentButton.setEnabled(false);
				}
			}
		});
	}
	public void onClick(View v) {
		
		int viewId = v.getId();
		if (viewId == R.id.ll_notice_return)
		{
			finish();
		}
		else if (viewId == R.id.btn_notice_comment)
		{
			String content=CommentEdittext.getText().toString();
			// Trimmed-empty content shows one notice, and content longer than 1000 characters
			// (untrimmed length) shows another; only otherwise is the comment sent, with loginId
			// as a string.
			if(content.trim().equals(""))
			{
				String ex = this.getResources().getString(R.string.cbb_speak_comment_none);
				AlertUtil.showToast(this, ex);
			}
			else if(content.length() > 1000)
			{
				String ex = this.getResources().getString(R.string.cbb_speak_comment_oom);
				AlertUtil.showToast(this, ex);
			}
			else {
				CallService.addComment(BossSpeakCommentActivity.this,baseHanlder, true,speakId, CommentEdittext.getText().toString(), loginId+"");
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press, but returns false in every case, so the key is never
		// reported as consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			this.finish();
		}
		return false;
	}

	@Override
	public void onRefresh() {
		page = 0;
		getData(false);
	}

	@Override
	public void onLoadMore() {
		page++;
		getData(false);
	}

	/**
	 * lvFinish runs after dispatch so the refresh and load-more indicators stop whatever the reply
	 * was.
	 */
	@Override
	public void successCallBack(String method, int status, String data) {
		doSuccessCallBack(method, status, data);	
		lvFinish();
	}

	@Override
	public void failCallBack(String method, String error) {
		doFailCallBack(method, error);
		
	}
	
	/**
	 * getComments replies with status 100 fill the list, while a non-100 getComments reply leaves
	 * the list unchanged. Add or delete replies with status 100 run their success paths, and other
	 * statuses show a failure toast.
	 */
	private void doSuccessCallBack(String method, int status, String data){
		String getComments = this.getResources().getString(R.string.cbb_speak_getComments);
		if(checkMethod(method, getComments)){
			if(checkStatus(status)){
				doGetCommentsBackData(data);
			}
		}else {
			String AddComment = this.getResources().getString(R.string.cbb_speak_addComment);
			if(checkMethod(method, AddComment)){
				if(checkStatus(status)){
					doAddCommentBackData(data);
				} else {
					String commentFail = this.getResources().getString(R.string.cbb_speak_comment_fail);
					AlertUtil.showToast(BossSpeakCommentActivity.this, commentFail);
				}
			} else {
				String delComment = this.getResources().getString(R.string.cbb_speak_delComment);
				if(checkMethod(method, delComment)){
					if(checkStatus(status)){
						doDelCommentBackData(data);
					} else {
						String deleteFail = this.getResources().getString(R.string.cbb_speak_delete_fail);
						AlertUtil.showToast(BossSpeakCommentActivity.this, deleteFail);
					}
				}
			}
		}
	}

	private void doDelCommentBackData(String data) {
		String deleteSuccess = this.getResources().getString(R.string.cbb_speak_delete_success);
		AlertUtil.showToast(BossSpeakCommentActivity.this, deleteSuccess);
		// Marks the detail screen for reload so its comment count is fetched again on resume.
		BossSpeakDetailActivity.ref = true;
		page = 0;
		getData(true);
	}
/**
 * 评论成功
 * @param data
 */
	private void doAddCommentBackData(String data) {
		// Hides the soft keyboard before clearing the input; clearing the text also disables the
		// send button through the TextWatcher.
		InputMethodManager imm = (InputMethodManager) getSystemService(BossSpeakCommentActivity.this.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
				imm.hideSoftInputFromWindow(CommentEdittext.getWindowToken(), 0);
			}
		BossSpeakDetailActivity.ref = true;
		CommentEdittext.setText("");
		String commentSuccess = this.getResources().getString(R.string.cbb_speak_comment_success);
		AlertUtil.showToast(BossSpeakCommentActivity.this, commentSuccess);
		page = 0;
		getData(true);
	}

	private void doGetCommentsBackData(String data) {
		// An empty string or a bare "[]" counts as no data without parsing.
		if (data == null || data.equals("") || data.equals("[]")) {
			doNoData();
		}else{
			try {
				listModel = JSON.parseObject(data, CommentList.class);
				// The title shows totalCount from the reply, or 0 when the model or the count is
				// missing.
				String count = "0";
				if(listModel!=null)
				{
					count = listModel.getTotalCount();
					if (count == null || count.equals("")) {
						count = "0";
					}
				}
				tv_commentTitle.setText("全部评论("+count+")");
				if (listModel != null&&listModel.getListMap()!=null && listModel.getListMap().size() != 0) {
					ll_noData.setVisibility(View.GONE);
					xlv_comment_list.setVisibility(View.VISIBLE);
					// A page of exactly pageSize items enables load-more. For example, 15 items
					// enable it and 9 disable it. After a full last page, the next load returns no
					// items, reaches doNoData, and turns load-more off.
					if(listModel.getListMap().size() < pageSize){
						xlv_comment_list.setPullLoadEnable(false);
					}else{
						xlv_comment_list.setPullLoadEnable(true);
					}
					// Page 0 replaces the list, so a refresh or the reload after an add or delete
					// does not duplicate items.
					if(page == 0){
						wapComments.clear();
					}
					wapComments.addAll(listModel.getListMap());
					adapter.notifyDataSetChanged();
				} else {
					doNoData();
				}
			} catch (Exception e) {
				// A parse failure shows a generic error and leaves the list as it was.
				String ex = this.getResources().getString(R.string.cbb_speak_unknown_ex);
				AlertUtil.showToast(BossSpeakCommentActivity.this, ex);
			}
		}
	}
	
	private boolean checkMethod(String method, String targetMethod){
		// Exact string match against the resource text.
		return method.equals(targetMethod);
	}
	
	private boolean checkStatus(int status){
		// 100 is the only status treated as success.
		return status == 100;
	}
	
	private void doFailCallBack(String method, String error){
		lvFinish();
		// A failed getComments shows the empty state on page 0, or stops load-more on later pages;
		// every failure also shows the error text.
		if(checkMethod(method, this.getResources().getString(R.string.cbb_speak_getComments))){
			doNoData();
		}
		AlertUtil.showToast(BossSpeakCommentActivity.this, error);
	}
	
	private void doNoData(){
		// Only on the first page does an empty reply replace the list with the no-data view; on
		// later pages the loaded items stay and only load-more is turned off.
		if(page == 0){
			xlv_comment_list.setVisibility(View.GONE);
			ll_noData.setVisibility(View.VISIBLE);
		} else {
			xlv_comment_list.setPullLoadEnable(false);
		}
	}

	private void lvFinish(){
		xlv_comment_list.stopRefresh();
		xlv_comment_list.stopLoadMore();
		xlv_comment_list.setRefreshTime(new Date().toLocaleString());
	}
	
	/**
	 * 获得评论数据
	 * @param isAlert
	 */
	private void getData(boolean isAlert){
		// The start index is 1-based: page 0 asks from item 1 and page 2 from item 31, each with a
		// count of 15.
		CallService.getComments(BossSpeakCommentActivity.this, baseHanlder, isAlert, speakId,(page * pageSize+1)+"",pageSize+"",loginId+"");
	}
}
