/*
 * Lets the user pick message threads from a list and delete them while a progress panel shows the
 * count. The threads come from MessageMain's adapter, and selection lives in each MsgThreadInfo's
 * choose flag, which the edit adapter, chooseAll and doBack set or clear. Pressing delete gathers
 * the chosen threads into checkeList and opens a confirmation. Confirming hands that list to
 * SmsContent, whose start, progress and finish callbacks become handler messages 3, 4 and 5 that
 * drive the panel. Message 0 on uiHandler recomputes the delete and select-all labels after a
 * selection change.
 */
package cn.com.pellaro.zqcy.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.message.adapter.MessageEditMainAdapter;
import cn.com.pellaro.zqcy.message.entity.DeleteHandler;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.message.entity.SmsContent;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.custom.ConfirmationSureCancle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信编辑Activity
 */
public class MessageMainEditActivity extends BaseActivity implements
		View.OnClickListener , SmsContent.MessageDeleteEvents
{

	private LinearLayout btn_mainMessageEditBack;// 返回按钮
	private Button btn_edit_message_delete;// 删除按钮
	private ListView lv_message_edit_main;// 列表

	private Button btn_edit_message_main;
	private TextView btn_all;
	/**
	 * Returned by deleteMsgThread and null until a deletion starts; the cancel button uses it to
	 * stop the running deletion.
	 */
	private DeleteHandler deleteHandler;
	private List<MsgThreadInfo> messagesAll = new ArrayList<MsgThreadInfo>();// 所有的会话信息

	private MessageEditMainAdapter messageEditAdapter;
	private ConfirmationSureCancle confirmation;

	private View progressView;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView tv_deleteCount;
	private TextView deleteCancle;
	/**
	 * Threads picked at the last delete press, rebuilt on each press and passed to SmsContent;
	 * when deletion finishes they are removed from messagesAll and published.
	 */
	List<MsgThreadInfo> checkeList = new ArrayList<MsgThreadInfo>();
	/**
	 * Chosen count read from the adapter at the start of chooseAll, used to decide between
	 * selecting all and clearing all.
	 */
	private int chooseCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// A window feature has to be requested before setContentView, so these two calls cannot
		// swap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_edit_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl()
	{
		initProgress();
		// The confirm button passes checkeList itself, so the threads collected by the delete
		// button are the ones deleted. The deletion leaves in it only the threads it really
		// deleted, which are removed from messagesAll and published when the finish message arrives.
		confirmation = new ConfirmationSureCancle(this);
		confirmation.setSureButtonOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				confirmation.dismiss();
				deleteHandler = SmsContent
						.getSingleTon(MessageMainEditActivity.this)
						.deleteMsgThread(MessageMainEditActivity.this, MessageMainEditActivity.this,checkeList);
				
			}
		});
		// The edit adapter is built over this messagesAll, and the delete, select-all and reset
		// loops all read or write choose flags on its items.
		messagesAll = MessageMain.getMessageMain().getMsAdapter().getAll();
		btn_mainMessageEditBack = (LinearLayout) findViewById(R.id.btn_mainMessageEditBack);
		lv_message_edit_main = (ListView) findViewById(R.id.lv_message_edit_main);
		btn_edit_message_main = (Button) findViewById(R.id.btn_edit_message_main);
		btn_edit_message_delete = (Button) findViewById(R.id.btn_edit_message_delete);
		btn_mainMessageEditBack.setOnClickListener(this);
		btn_edit_message_main.setOnClickListener(this);
		btn_edit_message_delete.setOnClickListener(this);
		btn_all = (TextView) findViewById(R.id.btn_all);
		btn_all.setOnClickListener(this);
		messageEditAdapter = new MessageEditMainAdapter(this, messagesAll,
				uiHandler);
		lv_message_edit_main.setAdapter(messageEditAdapter);
	}
	
	private void initProgress(){
		progressView=findViewById(R.id.progressView);
		tv_deleteCount=(TextView)findViewById(R.id.tv_deleteCount);
		progressText=(TextView)findViewById(R.id.progressText);
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		deleteCancle=(TextView)findViewById(R.id.deleteCancle);
		deleteCancle.setOnClickListener(this);
		
	}
	
	@Override
	protected void onUIHandleMessage(Message msg)
	{
		// Message 0 relabels the delete button with the chosen count, e.g. 2 chosen gives the
		// message_del text followed by "(2)". It shows 全选 until every row is chosen, then 取消.
		if (msg.what == 0)
		{
			int choose = messageEditAdapter.getChooseCount();
			if (choose > 0)
			{
				btn_edit_message_delete.setText(getResources().getString(
						R.string.message_del)
						+ "("+choose+")");
			} else
			{
				btn_edit_message_delete.setText(getResources().getString(
						R.string.message_del));
			}
			if(choose<messageEditAdapter.getCount())
			{
				btn_all.setText("全选");
			}
			else
			{
				btn_all.setText("取消");
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_all:
			chooseAll();
			break;
		case R.id.deleteCancle:
			// deleteHandler is still null if no deletion has started, and then only the panel is
			// hidden.
			if(deleteHandler!=null)
			{
				
				deleteHandler.cancle();
			}
			if(progressView!=null)
			{
				progressView.setVisibility(View.GONE);
			}
			
			break;
		case R.id.btn_mainMessageEditBack:// 返回功能
			// Choose flags are cleared before closing so no selection stays set on the threads.
			doBack();
			finish();
			break;
		case R.id.btn_edit_message_delete:// 弹出是否删除的确认框
			// The list is rebuilt from the choose flags on every press, so a thread unchecked
			// since the last press is not deleted. With an empty messagesAll nothing happens, not
			// even the toast.
			checkeList.clear();
			if (messagesAll != null && messagesAll.size() > 0)
			{
				for (int i = 0; i < messagesAll.size(); i++)
				{
					MsgThreadInfo data = messagesAll.get(i);
					if (data.isFlgChoose())
					{
						checkeList.add(data);
					}
				}
				if (checkeList.size() > 0)
				{
					confirmation
							.setPopupMessage(getResources().getString(
									R.string.message_delete_msg));
					confirmation
							.setTrueButtonText("<font color='#ff0000'>"
									+ getResources().getString(
											R.string.message_delete_yes)
									+ "</font>");
					confirmation
							.setCancleButtonText(getResources().getString(
									R.string.message_delete_no));
					confirmation.defaultShow(btn_edit_message_delete);
				} else
				{
					Toast.makeText(
							this,
							getResources().getString(
									R.string.message_delete_check),
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.btn_edit_message_main:
			
			// The button acts by its current label: 取消 clears the selection and closes, 全选 selects
			// or clears all, and any other label does nothing.
			if(btn_edit_message_main.getText().toString().equals("取消"))
			{
					doBack();
					finish();
				
			}
			else if(btn_edit_message_main.getText().toString().equals("全选"))
			{
				chooseAll();
			}
			break;
		default:
			
			break;
		}
	}

	private void chooseAll()
	{
		// Toggles as a whole: with 3 of 5 chosen every thread becomes chosen, and with 5 of 5
		// every flag is cleared.
		chooseCount = messageEditAdapter.getChooseCount();
		if (chooseCount != messagesAll.size())
		{
			for (int i = 0; i < messagesAll.size(); i++)
			{
				messagesAll.get(i).setFlgChoose(true);;
			}
		}
		else
		{
			for (int i = 0; i < messagesAll.size(); i++)
			{
				MsgThreadInfo data = messagesAll.get(i);
				data.setFlgChoose(false);
			}
		}
		// Labels are recounted through message 0 and the list is redrawn so the rows reflect the
		// new flags.
		uiHandler.sendEmptyMessage(0);
		messageEditAdapter.notifyDataSetChanged();
	}

	public void onBackPressed()
	{
		doBack();
		super.onBackPressed();
	}

	public void onDestroy()
	{
		if (confirmation != null && confirmation.isShowing())
		{
			confirmation.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Runs on each way out of the screen (back key, back button, 取消), so no thread is left flagged
	 * as chosen.
	 */
	private void doBack()
	{
		for (int i = 0; i < messagesAll.size(); i++)
		{
			messagesAll.get(i).setFlgChoose(false);
		}
	}
	
	@Override
	public void onMsgDeleteStart(int countAll) 
	{
		
		// The callbacks only pack their counts into messages; views change in handler, which runs
		// on the thread that created this activity, whatever thread SmsContent calls from.
		Message message = handler.obtainMessage();
		message.what = 3;
		Bundle bundle = new Bundle();
		bundle.putInt("countAll", countAll);
		message.setData(bundle);
		handler.sendMessage(message);
		
		
	}

	@Override
	public void onMsgDeleteProgress(int countAll, int successCount,
			int errorCount) 
	{
		Log.i("gych", "onMsgDeleteProgress"+System.currentTimeMillis());
		Message message = handler.obtainMessage();
		message.what = 4;
		Bundle bundle = new Bundle();
		bundle.putInt("countAll", countAll);
		bundle.putInt("successCount", successCount);
		bundle.putInt("errorCount", errorCount);
		message.setData(bundle);
		handler.sendMessage(message);
		
	}

	@Override
	public void onMsgDeleteFinished(int countAll, int successCount, int failCount) 
	{
		
		Message message = handler.obtainMessage();
		message.what = 5;
		Bundle bundle = new Bundle();
		bundle.putInt("countAll", countAll);
		bundle.putInt("successCount", successCount);
		bundle.putInt("errorCount", failCount);
		message.setData(bundle);
		handler.sendMessage(message);
		// Also triggers message 0 so the delete label and select-all text are recomputed after
		// deletion.
		uiHandler.sendEmptyMessage(0);
		
	}
	Handler handler=new Handler(){
		

		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 3:
				// At start the bar's maximum becomes the number of threads to delete, and the
				// panel is shown at zero.
				int countAll=msg.getData().getInt("countAll");
				progressView.setVisibility(View.VISIBLE);
				progressBar.setMax(countAll);
				progressBar.setProgress(0);
				progressText.setText("删除开始...");
				break;
			case 4:
				Log.i("gych", "case 4:"+System.currentTimeMillis());
				countAll=msg.getData().getInt("countAll");
				int successCount=msg.getData().getInt("successCount");
				int errorCount=msg.getData().getInt("errorCount");
				progressBar.setMax(countAll);
				// Progress counts successes and failures together: with 10 threads, 3 deleted and
				// 1 failed, the bar stands at 4 and the text reads 4/10.
				progressBar.setProgress(successCount+errorCount);
				tv_deleteCount.setText((successCount+errorCount)+"/"+countAll);
				progressText.setText("正在删除...");
				break;
			case 5:
				countAll=msg.getData().getInt("countAll");
				successCount=msg.getData().getInt("successCount");
				errorCount=msg.getData().getInt("errorCount");
				progressBar.setMax(countAll);
				// The bar is filled to the total even when some deletions failed, and the result
				// text set here is reused for the toast.
				progressBar.setProgress(countAll);
				progressText.setText("删除完成，其中成功 "+successCount+" 条，失败 "+errorCount+" 条");
				// Deleted threads (checkeList now holds only those) leave the list before the adapter
				// refreshes and before the delete event is published. When none remain, the screen
				// closes instead of showing the toast.
				messagesAll.removeAll(checkeList);
				messageEditAdapter.notifyDataSetChanged();
				SystemDbObservor.getSingleInstance().publishMessageThreadDeleteEvent(checkeList);
				if(messagesAll==null||messagesAll.size()==0)
				{
					finish();
				}
				else
				{
					progressView.setVisibility(View.GONE);
					Toast.makeText(MessageMainEditActivity.this, progressText.getText(), Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		
			
		}
	};
	
	/**
	 * Counts the cancel button down by reposting itself with a one-second sleep per step. Starting
	 * from 3000 it shows 3, 2, 1 and 0, then restores the cancel text and hides the progress
	 * panel.
	 */
	class TimeBtnRunnable implements Runnable
	{

		int times = 3000;
		
		@Override
		public void run() 
		{
			deleteCancle.setText(String.format(getResources().getString(R.string.close_btn),times/1000));
			try 
			{
				Thread.sleep(1000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			times-=1000;
			if(times<0)
			{
				deleteCancle.setText(getResources().getString(R.string.cancle));
				progressView.setVisibility(View.GONE);	
			}
			else
			{
				uiHandler.post(this);
			}
		}
	}
	
	

}
