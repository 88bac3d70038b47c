/*
 * Shows the device's SMS conversation threads in a list, with a full-screen search dialog over
 * them, and opens a thread's detail screen on tap. A background thread reads threads from
 * SmsContent in pages of preCount and posts each page to mHandler, whose numeric what codes drive
 * every list and empty-view change on the UI thread. Static flags link that loader to the rest of
 * the screen: a tap during loading pauses it until onResume, and refresh requests made while the
 * screen is paused are held until it resumes. A content observer on the conversations URI and
 * SystemDbObservor events (thread deletions, new contacts, message changes) keep the list current.
 * The search works on messagesAll, a list taken from the adapter each time the dialog opens.
 */
package cn.com.pellaro.zqcy.message.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactUser;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.message.adapter.MessageAdapter;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.message.entity.SmsContent;
import cn.com.pellaro.zqcy.message.observer.SMSDBObserver;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning for the anonymous Handler subclass assigned to mHandler.
 */
@SuppressLint("HandlerLeak")
public class MessageMain extends BaseActivity implements View.OnClickListener,SystemDbObservor.SystemDbEvents
{
	private TextView et_searchshow;
	private EditText et;
	private TextView iv_null_acllrecord,iv_search_null_acllrecord;
	/**
	 * Set from the search box on each edit and reset to null when the search is cancelled.
	 */
	public static String searchText;
	private ListView lv_message_main;
	private ImageView btn_msgdialog_new;
	private LinearLayout ll_search;
	private TextView btn_messageMainEdit;
	/**
	 * Reset to 1 at the start of each load and advanced once per page sent to the handler.
	 */
	private int curentPage = 1;
	/**
	 * Page size passed to queryByPage.
	 */
	private int preCount = 15;
	private SMSDBObserver smsDBObserver;
	private MessageAdapter msAdapter;
	private MessageAdapter searchMessageAdapter;
	private Dialog searchDialog = null;
	/**
	 * True between onResume and onPause; refrashList reads it to choose between redrawing now and
	 * deferring.
	 */
	private static boolean isActived=false;
	/**
	 * A pending redraw: set by refrashList while paused or after a thread is marked read, then
	 * turned into a what 9 message and cleared in onResume.
	 */
	private static boolean isToRefrash=false;
	/**
	 * Set when a thread is tapped while the loader runs; the loader spins until onResume or
	 * reSetIsWaitExcute clears it. These flags are static, so every instance shares them.
	 */
	private static boolean isWaitExcute=false;
	/**
	 * True for the whole run of the loader thread, including a failed run, because it is cleared
	 * in a finally block.
	 */
	private static boolean isLoading=false;
	/**
	 * The most recently created instance, assigned in onCreate and returned by getMessageMain.
	 */
	private static MessageMain msgMain;
    /**
     * The list doSearch filters. Opening the dialog assigns it from msAdapter.getAll(), and
     * handler cases 4 to 6 fill it from the adapter when it is empty.
     */
    private List<MsgThreadInfo> messagesAll=new ArrayList<MsgThreadInfo>();
	
    public MessageAdapter getMsAdapter() {
		return msAdapter;
	}
	
	@Override
	public void onBackPressed()
	{
		// Double-press exit: touchTime and waitTime are not declared in this class. A press at
		// least waitTime after the last recorded one shows a toast and records the time; a sooner
		// press exits through BaseActivityManager.
		long currentTime = System.currentTimeMillis(); 
		if((currentTime-touchTime)>=waitTime) { 
			AlertUtil.showToast(this, "再按一次退出");
			touchTime = currentTime; 
			} else{ 
				BaseActivityManager.exit(this); 
			} 
	}
	
	@Override
	public void initControl() {
		
	}
	
	public static MessageMain getMessageMain()
	{
		return msgMain;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Android requires window features to be requested before any content is set, so this must
    	// stay ahead of setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_main);
        super.onCreate(savedInstanceState);
        msgMain=this;
        msAdapter=new MessageAdapter(this);
        lv_message_main = (ListView) findViewById(R.id.lv_message_main);
        lv_message_main.setAdapter(msAdapter);
        iv_null_acllrecord = (TextView) findViewById(R.id.iv_null_acllrecord);
        btn_msgdialog_new = (ImageView) findViewById(R.id.btn_msgdialog_new);
        ll_search=(LinearLayout)findViewById(R.id.ll_search_new);
        ll_search.setOnClickListener(this);
        btn_messageMainEdit = (TextView) findViewById(R.id.btn_messageMainEdit);
        btn_messageMainEdit.setOnClickListener(this);
        lv_message_main.setOnItemClickListener(onItemClickListener);
        lv_message_main.setVerticalScrollBarEnabled(false);
        // The scrollbar is shown only while the user drags or flings and hidden again when
        // scrolling settles.
        lv_message_main.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL   
			                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {    
					 lv_message_main.setVerticalScrollBarEnabled(true);  
			    }    
			    else{    
			    	lv_message_main.setVerticalScrollBarEnabled(false);    
			    }    
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
        btn_msgdialog_new.setOnClickListener(this);
        // The dialog is built once and reused. Opening it hides the search bar, and its dismiss
        // listener shows the bar again.
        searchDialog = searchDialog();
        searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				ll_search.setVisibility(View.VISIBLE);
			}
		});
        
        et_searchshow = (TextView)findViewById(R.id.et_searchshow);
        et_searchshow.setOnClickListener(this);
        // Placeholder until handler case 1 or 3 puts the search hint back.
        et_searchshow.setText("正在加载信息");
        
        // Registered once per creation and removed in onDestroy.
        addSMSObserver();
    }
    
    /**
     * Case-sensitive substring match, tried on address, then name, then body. The continue
     * statements add each thread at most once. For example, "ok" matches a thread whose body
     * contains it even when neither the address nor the name does. An empty query or an empty
     * messagesAll gives an empty list.
     */
    private List<MsgThreadInfo> doSearch(String temp)
    {
    	List<MsgThreadInfo> search_list_Data=new ArrayList<MsgThreadInfo>();
		if(temp.length()>0&&!"".equals(temp)&&messagesAll.size()>0)
		{
			
			for(MsgThreadInfo ti:messagesAll)
			{
				if(ti.getAddress()!=null&&ti.getAddress().contains(temp))
				{
					search_list_Data.add(ti);
					continue;
				}
				if(ti.getName()!=null&&ti.getName().contains(temp))
				{
					search_list_Data.add(ti);
					continue;
				}
				if(ti.getBody()!=null&&ti.getBody().contains(temp))
				{
					search_list_Data.add(ti);
					continue;
				}
			}
			return search_list_Data;
		}
		return search_list_Data;
    }
    
    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and may
     * touch views. Codes 1 to 3 come from the loader, 8 and 9 from onResume and refrashList.
     */
    public Handler mHandler = new Handler()  //定义Handler
  	 { 
  	     @Override
  	     public void handleMessage(Message msg)
  	     {
  	         switch(msg.what) 
  	         {
  	            // First page: replaces the adapter's contents and reattaches the adapter to the
  	            // list.
  	            case 1:
  	            		iv_null_acllrecord.setVisibility(View.GONE);
  	            		lv_message_main.setVisibility(View.VISIBLE);
	               	 	msAdapter.clearAll();
	               	 	msAdapter.addAll((List<MsgThreadInfo>)msg.obj);
	               	 	lv_message_main.setAdapter(msAdapter);
  	            		et_searchshow.setText(getResources().getText(R.string.messages_search_hint));
  	            	break;
  	            // Later pages: each thread is appended only if the current list does not already
  	            // contain an equal one, so a repeated row is not shown twice.
  	            case 2:
  	            	iv_null_acllrecord.setVisibility(View.GONE);
	            	lv_message_main.setVisibility(View.VISIBLE);
	            	if(msAdapter!=null)
	            	{
	            		List<MsgThreadInfo> datalist = (List<MsgThreadInfo>)msg.obj;
	            		if(datalist!=null)
	            		{
	            			List<MsgThreadInfo> currentList = msAdapter.getAll();
	            			for(MsgThreadInfo ti : datalist)
	            			{
	            				if(!currentList.contains(ti))
	            				{
	            					currentList.add(ti);
	            				}
	            			}
	            		}
	            		
	               	 	if(datalist.size()>0)
	        				msAdapter.notifyDataSetChanged();
	            	}
	            	break;
  	            // No threads at all: empties the adapter, hides the edit button and the list, and
  	            // shows the empty view.
  	            case 3:
  	            	et_searchshow.setText(getResources().getText(R.string.messages_search_hint));
  		       	 if(msAdapter!=null)
  		       	 {
  		       	 	 msAdapter.clearAll();
  		       	 	 msAdapter.notifyDataSetChanged();
  		       	 }
  		       	 btn_messageMainEdit.setVisibility(View.INVISIBLE);
                 iv_null_acllrecord.setVisibility(View.VISIBLE);
                 lv_message_main.setVisibility(View.GONE);
  	            // Shows the full messagesAll again. If it is empty, it is first filled from the
  	            // adapter.
  	            case 4:
  	            	if(messagesAll.size()==0)
  	            		messagesAll.addAll(msAdapter.getAll());
  	            	if(msAdapter!=null)
  	            	{
  	            		msAdapter.clearAll();
  	            		msAdapter.addAll(messagesAll);
  	            		msAdapter.notifyDataSetChanged();
  	            	}
  	            	break;
  	            // Keeps a copy in messagesAll first, then blanks the shown list.
  	            case 5:
  	            	if(messagesAll.size()==0)
  	            		messagesAll.addAll(msAdapter.getAll());
  	            	if(msAdapter!=null)
  	            	{
  	            		msAdapter.clearAll();
  	            		msAdapter.notifyDataSetChanged();
  	            	}
  	            	break;
  	  	         // Keeps a copy in messagesAll first, then shows only the threads passed in
  	  	         // msg.obj.
  	  	         case 6:
  	  	        	if(messagesAll.size()==0)
  	            		messagesAll.addAll(msAdapter.getAll());
	               	 if(msAdapter!=null)
	               	 {
	               	 	 msAdapter.clearAll();
	               	 	 msAdapter.addAll((List<MsgThreadInfo>)msg.obj);
	               	 	 msAdapter.notifyDataSetChanged();
	               	 }
	               	 break;
  	             case 7:
  	            	 doInitMessage();
  	            	 break;
  	             // Full reload: blanks a non-empty list first so old rows are not shown while the
  	             // new pages arrive.
  	             case 8:
  	            	 if(msAdapter!=null&&msAdapter.getCount()>0)
  	                 {
  	            		 msAdapter.clearAll();
  	            		 msAdapter.notifyDataSetChanged();
  	                 }
  	            	 doInitMessage();
  	            	 break;
  	             // Redraw only: reattaches the adapter if it has none, then shows either the list
  	             // and edit button or the empty view, depending on whether the adapter holds any
  	             // threads.
  	             case 9:
	  	            	 if(msAdapter!=null)
		  	        		{
		  	            		if(lv_message_main!=null&&lv_message_main.getAdapter()==null)
		  	            			lv_message_main.setAdapter(msAdapter);
		  	            		if(msAdapter.getAll().size()>0)
		  	            		{
		  	            			btn_messageMainEdit.setVisibility(View.VISIBLE);
				                    iv_null_acllrecord.setVisibility(View.GONE);
				                    lv_message_main.setVisibility(View.VISIBLE);
		  	            		}
		  	            		else
		  	            		{
		  	            			btn_messageMainEdit.setVisibility(View.INVISIBLE);
				                    iv_null_acllrecord.setVisibility(View.VISIBLE);
				                    lv_message_main.setVisibility(View.GONE);
		  	            		}
		  	        			msAdapter.notifyDataSetChanged();
		  	        		}
		  	            	 break;
  	        }
  	       super.handleMessage(msg);
  	     }
  	 };
  	 
  	
  	 /**
  	  * Pages run until a query returns no rows. For example, if queryByPage returns 15, 15, 10 and
  	  * then 0 rows, the handler gets what 1, 2, 2. If the first query is empty or null, it gets a
  	  * single what 3.
  	  */
  	 private void doInitMessage()
  	 {
  		new Thread(new Runnable() 
        {
  			public void run()
  			{
  				
	  	          try 
	  	          {
	  	        	  // Set before querying, so a tap at any point in the run pauses the remaining
	  	        	  // pages.
	  	        	  isLoading=true;
		               curentPage = 1;
		               List<MsgThreadInfo> list_Data = SmsContent.getSingleTon(MessageMain.this).queryByPage(preCount, curentPage);
		              
		            if (list_Data != null && list_Data.size() > 0)
		            {
		            	int current=1;
		            	while(list_Data.size()>0)
		            	{
		            		
		            		Message message=new Message();
		            		// Only the first page replaces the list; every later page is appended
		            		// by case 2.
		            		if(current==1)
		            			message.what=1;
		            		else 
		            			message.what=2;
		            		current++;
		            		// hold back further pages while a conversation is being opened
		            		while(isWaitExcute)
		            		{
		            			try {
									// Polls every millisecond until onResume or reSetIsWaitExcute
									// clears the flag.
									Thread.sleep(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
		            		}
		            		// The page's list goes to the UI thread, and list_Data is then
		            		// reassigned from the next query rather than altered.
		            		message.obj = list_Data;
			            	mHandler.sendMessage(message);
			            	curentPage++;
			            	list_Data = SmsContent.getSingleTon(MessageMain.this).queryByPage(preCount, curentPage);
		            	}
		            	
		            }
		            else
		            {
		            	Message message=new Message();
		            	message.what=3;
		            	mHandler.sendMessage(message);
		            }
	  	          } catch (Exception e) {
	  				e.printStackTrace();
	  			}
	  	         finally{
	  	        	isLoading=false;
	  	          }
  			}
        }).start();
  	 }
  	 
  	
  	/**
  	 * If this resume follows a tap made during loading, it only releases the paused loader.
  	 * Otherwise an empty adapter triggers a full load (8), and a pending refresh triggers a redraw
  	 * (9).
  	 */
  	@Override
  	protected void onResume() {
  			MobclickAgent.onResume(this);
  		   // The SystemDbObservor registration is undone in onDestroy.
  		   SystemDbObservor.registerObserver(this);
  		   isActived=true;
  		   if(isWaitExcute)
  		   {
  			   isWaitExcute=false;
  		   }
	       else
	       {
	    	   if(msAdapter==null||msAdapter.getAll().size()==0)
		       {
		       		Message message=new Message();
		       		message.what=8;
		       		mHandler.sendMessage(message);
		       }
		       else
		       {
			   if(isToRefrash)
			   {
				   Message message=new Message();
		       	   message.what=9;
		       	   mHandler.sendMessage(message);
		       	   isToRefrash=false;
			   }
		       }
	       }
  	    super.onResume();
  	}
  	
  	/**
  	 * Shared by the main list and the search results list. The thread comes from the row's tag
  	 * under R.string.data_key and is passed to the detail screen as Gson JSON under
  	 * "msgThreadInfo".
  	 */
  	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() 
  	{
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
             try 
             {
            	   // Pauses the loader so no page is posted while the detail screen opens;
            	   // onResume clears it.
            	   if(isLoading)
            	   {
            		   isWaitExcute=true;
            	   }
           		   final MsgThreadInfo threadInfo = (MsgThreadInfo) view.getTag(R.string.data_key);
           		   // Unread, or fewer messages read than in total. For example, totleCount 5 with
           		   // readCount 3 sets readCount to 5 and read to 1 on the matching adapter item.
           		   if(threadInfo.getRead()==0||threadInfo.getTotleCount()>threadInfo.getReadCount())
           		   {
           			   new Thread()
           			   {
           				   public void run()
           				   {
           					   // indexOf uses equals, so a thread no longer in the adapter is left
           					   // unchanged and no refresh is requested.
           					   int index=msAdapter.getAll().indexOf(threadInfo);
           					   if(index>=0)
	           				   {
           						   MsgThreadInfo ti=msAdapter.getAll().get(index);
	           					   ti.setRead(1);
	           					   ti.setReadCount(threadInfo.getTotleCount());
	           					   // The list is redrawn in onResume, after returning from the
	           					   // detail screen.
	           					   isToRefrash=true;
	           				   }
           				   }
           			   }.start();
           		   }
	        	       Gson gson=new Gson();
	                Intent _intent = new Intent(MessageMain.this, MessageDetailActivity.class);
	                _intent.putExtra("msgThreadInfo", gson.toJson(threadInfo));
	                startActivity(_intent);
           } catch (Exception e)
           {
                e.printStackTrace();
           }
        }

    };  	 

    private Dialog searchDialog()
	{
		// Built on getParent(), the activity that embeds this one, rather than on this activity.
		final Dialog dialog=new Dialog(this.getParent(), R.style.Dialog_Fullscreen);
		dialog.setContentView(R.layout.contacts_search_activity);
		ListView lv_searchout=(ListView)dialog.findViewById(R.id.lv_searchout);
		final TextView tv_userCount=(TextView)dialog.findViewById(R.id.tv_userCount);
		iv_search_null_acllrecord =(TextView)dialog.findViewById(R.id.iv_search_null_acllrecord);
		TextView tv_cancle=(TextView)dialog.findViewById(R.id.tv_cancle);
		// A local that shadows the field et; onClick sets the field separately from the dialog.
		final EditText et=(EditText)dialog.findViewById(R.id.et_trueSearch);
		et.setHint(getResources().getText(R.string.messages_search_hint));
		
		lv_searchout.setOnItemClickListener(onItemClickListener);
		
		et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  
	 @Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
	 			// onTextChanged runs before afterTextChanged for each edit, so temp always holds
	 			// the current text when the search runs.
	 			this.temp = s;
	 			if(s!=null)
	 				MessageMain.searchText=s.toString();
	 	}
	      
	      @Override
	      public void beforeTextChanged(CharSequence s, int start, int count, int after)
	      {
	            
	      }
	      
	      @Override
	      public void afterTextChanged(Editable s)
	      {
				// The search runs on every edit. Typing "a" and then "ab" runs doSearch twice,
				// each time over the whole of messagesAll.
				if(temp.length()>0)
				{
					if(!"".equals(temp))
					{
						List<MsgThreadInfo> listThread=doSearch(temp.toString());
						tv_userCount.setVisibility(View.VISIBLE);
						tv_userCount.setText(listThread.size()+"条搜索结果");
					
						if(listThread!=null&&listThread.size()>0)
						{
							tv_userCount.setVisibility(View.VISIBLE);
							tv_userCount.setText(listThread.size()+"条搜索结果");
							iv_search_null_acllrecord.setVisibility(View.GONE);
		               	 // The results adapter is created and attached on the first non-empty
		               	 // result, then cleared and refilled on later ones.
		               	 if(searchMessageAdapter==null)
		               	 {
		               		searchMessageAdapter=new MessageAdapter(MessageMain.this);
		               		searchMessageAdapter.addAll(listThread);
							lv_searchout.setAdapter(searchMessageAdapter);
		               	 }
		               	 else
		               	 {
		               		 searchMessageAdapter.clearAll();
		            		 searchMessageAdapter.notifyDataSetChanged();
		               		 searchMessageAdapter.addAll(listThread);
		               		 searchMessageAdapter.notifyDataSetChanged();
		               	 }	
		               	lv_searchout.setVisibility(View.VISIBLE);
						}
						else
						{
							if(searchMessageAdapter!=null)
	               			{
		               		 searchMessageAdapter.clearAll();
		            		 searchMessageAdapter.notifyDataSetChanged();
	               			}
							// No match: empties any old results, hides the list and shows a zero
							// count.
							tv_userCount.setText("0 "+"条搜索结果");
							lv_searchout.setVisibility(View.GONE);
							tv_userCount.setVisibility(View.VISIBLE);
						}
						
					}
				}
				else
				{
					// Empty box: clears the results and hides both the list and the count.
					if(searchMessageAdapter!=null)
           			{
           		       		 searchMessageAdapter.clearAll();
           		       		 searchMessageAdapter.notifyDataSetChanged();
           		}
					
					lv_searchout.setVisibility(View.GONE);
					tv_userCount.setVisibility(View.GONE);
				}
	      }   });
		 tv_cancle.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					ll_search.setVisibility(View.VISIBLE);
					// Clearing the text runs the watcher's empty branch, which clears the result
					// list.
					et.setText("");
					MessageMain.searchText=null;
					 if(searchMessageAdapter!=null&&searchMessageAdapter.getCount()>0)
	            			{
	            		 		searchMessageAdapter.notifyDataSetChanged();
	            			}		
					 
					 if(msAdapter!=null&&msAdapter.getCount()>0)
	            			{
					 			msAdapter.notifyDataSetChanged();
	            		 		
	            			}	
				}
			});
		 return dialog;
	}
    
	@Override
	public void onClick(View v) 
	{
		 Intent _intent_new =null;
		 switch (v.getId()) {
		 case R.id.btn_messageMainEdit:
			 MobclickAgent.onEvent(MessageMain.this,"edit_mms");
	               Intent intentMainEdit = new Intent(this,MessageMainEditActivity.class);
	                startActivity(intentMainEdit);
	            break;
			case R.id.btn_msgdialog_new:
				MobclickAgent.onEvent(MessageMain.this,"new_mms");
				_intent_new = new Intent(getBaseContext(), MessageNewCActivity.class);
				    Bundle data=new Bundle();
				    data.putString("title", "新建短信");
				_intent_new.putExtra("data", data);
				startActivity(_intent_new);
				break;
			
		 // Both entry points take a fresh messagesAll from the adapter before showing the dialog,
		 // so the search sees the list as it is now; et_searchshow also clears the box and focuses
		 // it.
		 case R.id.ll_search_new:
			 if(searchMessageAdapter!=null)
            {
            	 searchMessageAdapter.clearAll();
            	 searchMessageAdapter.notifyDataSetChanged();
            }
			 ll_search.setVisibility(View.GONE);
			 messagesAll=msAdapter.getAll();
			 searchDialog.show();
			 onFocus();
			 
				break;
		 case R.id.et_searchshow:
			 et = (EditText)searchDialog.findViewById(R.id.et_trueSearch);
			 et.getEditableText().clear();
			 if(searchMessageAdapter!=null)
            {
            	 searchMessageAdapter.clearAll();
            	 searchMessageAdapter.notifyDataSetChanged();
            }	
			 ll_search.setVisibility(View.GONE);
			 messagesAll=msAdapter.getAll();
			 searchDialog.show();
			 et.setFocusable(true);
			 et.requestFocus(); 
			 onFocus();
			 break;
			
		}
	}
	public void onFocus() 
	{
		// Keeps the soft keyboard shown whenever the search dialog's window is visible.
		searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
	
	public void addSMSObserver() {
		Log.i("MessageMain", "add a SMS observer. ");
		ContentResolver resolver = this.getContentResolver();
		// The observer gets the handler and the adapter, so it can update the list directly; true
		// also reports changes under descendant URIs.
		smsDBObserver = new SMSDBObserver(mHandler, this,msAdapter);
		resolver.registerContentObserver(
				Uri.parse("content://mms-sms/conversations"), true,
				smsDBObserver);
	}

	public void removeSMSObserver() {
		Log.i("MessageMain", "remove SMS observer. ");
		// Failures are logged and ignored so onDestroy still reaches super.onDestroy.
		try {
			getContentResolver().unregisterContentObserver(smsDBObserver);
			smsDBObserver.unregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() 
	{	
		// Both observers (and the SMS observer's receiver) are removed so no callback reaches this
		// activity after it is destroyed.
		SystemDbObservor.unRegisterObserver(this);
		removeSMSObserver();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		MobclickAgent.onPause(this);
		isActived=false;
		super.onPause();
	}
	
	/**
	 * Redraws at once while the activity is in front; otherwise leaves isToRefrash for onResume.
	 */
	private void refrashList()
	{
		if(isActived)
		{
			Message message=new Message();
			message.what=9;
			mHandler.sendMessage(message);
			
		}
		else
		{
			isToRefrash=true;
		}
	}
	/**
	 * Static so code without an instance can release a loader paused by a tap.
	 */
	public static void reSetIsWaitExcute()
	{
		isWaitExcute=false;
	}

	
	/**
	 * For each contact, only the first thread whose address equals the phone number takes its
	 * name. The list is redrawn only if at least one name was set.
	 */
	private void refreshListUserName(List<ContactUser> contactUserList)
	{
		if (msAdapter != null)
		{
			boolean isChange=false;
			for(ContactUser contactUser:contactUserList)
			{
				for(MsgThreadInfo mt:msAdapter.getAll())
				{
					if(mt.getAddress().equals(contactUser.getPhoneNum()))
					{
						isChange=true;
						mt.setName(contactUser.getName());
						break;
					}
				}
			}
			if(isChange)
				refrashList();
		}
	}
	
	private void deleteMessageThreads(final List<MsgThreadInfo> msgThreads) {
		// Matching uses MsgThreadInfo.equals. The event comes on a background thread, so the shown
		// list, and messagesAll that the search reads, are changed on the UI thread.
		mHandler.post(new Runnable() {
			public void run() {
				messagesAll.removeAll(msgThreads);
				msAdapter.getAll().removeAll(msgThreads);
				refrashList();
			}
		});
	}
	
	@Override
	public void onMessageDelete(List<?> deleteList) {
	}

	@Override
	public void onMessageThreadDelete(List<?> deleteList) {
		// Unchecked cast: the list is treated as MsgThreadInfo elements.
		deleteMessageThreads((List<MsgThreadInfo>)deleteList);
	}

	@Override
	public void onAddUser(List<?> addList) {
		// New contacts may match existing threads by number, so their names are copied onto those
		// rows.
		refreshListUserName((List<ContactUser>)addList);
	}

	@Override
	public void onUpdateUser(List<?> updateList) {
		
	}

	@Override
	public void onDeleteUser(List<?> deleteList) {
		
	}

	@Override
	public void onChange(List<?> changeList) {
		
	}

	@Override
	public void onMessageChange() {
		// Any message change leads only to a redraw of the current list, not to a reload.
		refrashList();
	}

}
