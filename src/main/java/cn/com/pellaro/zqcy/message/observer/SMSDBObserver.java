/*
 * Keeps the conversation list behind a MessageAdapter in step with the SMS store. Each change
 * notification goes to myOnChange, which drops it during a bulk delete and otherwise restarts a
 * shared 500 ms countdown in LastTimesThread. When the countdown runs out, doChange compares the
 * store's thread count with the list size and chooses to insert, remove or merge rows. It posts
 * those list edits to the handler, then publishes a change event.
 */
package cn.com.pellaro.zqcy.message.observer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import cn.com.pellaro.zqcy.message.adapter.MessageAdapter;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfoComparator;
import cn.com.pellaro.zqcy.message.entity.SmsContent;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SMSDBObserver extends ContentObserver
{
	/**
	 * A burst of changes leads to a single refresh about 500 ms after the last one, counted down
	 * in 10 ms waits.
	 */
	static final long threshold_time = 500; // 毫秒
	static long lastTimeofCall = 0;
	static long lastTimeofUpdate = 0;
	/**
	 * Overwritten by each constructor call; the static LastTimesThread reaches doChange through
	 * it, so only the most recently built observer is refreshed.
	 */
	private static SMSDBObserver instance;
	private List<MsgThreadInfo> listAll;
	private Context context;
	// listAll is the shown adapter's list, so every change to it is posted to this (UI) handler,
	// ahead of the redraw that the change event asks for.
	private Handler handler;
	private MyReceiver receiver;

	public SMSDBObserver(Handler handler, Context context, MessageAdapter msAdapter) {
		super(handler);
		//添加静态变量，以便于静态线程调用
		instance = this;
		listAll = msAdapter.getAll();
		this.context = context;
		this.handler = handler;
		try
		{
			// 注册广播
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.message.deleteMessageList.start.Action");// 大批量开始删除时忽略onChange事件
			filter.addAction("com.message.deleteMessageList.finished.Action");// 大批量删除完成后，调用一次onChange事件
			
			receiver = new MyReceiver();
			context.registerReceiver(receiver, filter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * True between the start and finished delete broadcasts; myOnChange drops every notification
	 * in that span.
	 */
	private boolean isDeleMessageList = false;

	/** Releases the delete broadcasts' receiver; the owner calls it when it stops observing. */
	public void unregisterReceiver()
	{
		context.unregisterReceiver(receiver);
	}

	@Override
	public void onChange(boolean selfChange)
	{
		myOnChange();
	}

	private void myOnChange()
	{
		if (isDeleMessageList)
		{
			Log.i("SMSDBObserver", "大批量删除时忽略onChange事件！");
			return;
		}
		else
		{
			Log.i("devlog","SMSDBObserver-->onChange");
		}
		
		
		//强制更新：一段时间内没有新的变化时再更新最新数据
		synchronized (LastTimesThread.class) {
		// With no countdown running, one is started; otherwise the running one is pushed back to a
		// full 500 ms. For changes at 0, 200 and 400 ms, one thread starts and doChange runs near
		// 900 ms.
		if(LastTimesThread.updateTime<=0){
			LastTimesThread.updateTime=threshold_time;
			new Thread(new LastTimesThread()).start();
		}else{
			LastTimesThread.updateTime=threshold_time; //激活更新；		
		}		
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onChange(boolean selfChange, Uri uri)
	{
		// This calls ContentObserver's own onChange(boolean), not the override above, so each
		// notification runs myOnChange once.
		super.onChange(selfChange);
		myOnChange();
	}
	/**
	 * 变化时判断
	 */
	private void doChange()
	{
		new Thread(){
			public void run() {
				Cursor cursor= SmsContent.getSingleTon(context).getAllMsgThreadIds();
				if(cursor!=null){
					List<Integer> idList=new ArrayList<Integer>();
					int count=cursor.getCount();
					int size=listAll.size();
					// Only sizes are compared. For example, 12 ids against 10 rows gives 2 and
					// takes the insert branch. Fewer ids take the delete branch, and equal counts
					// take the update branch, even when one thread was added and another removed.
					int minCount=count-size;
					try {
						while(cursor.moveToNext()){
							idList.add(cursor.getInt(0));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						cursor.close();
					}
					
					boolean isChangeed=false;
					if(minCount>0){
						isChangeed=true;
						long longTimes=0;
						//最新会话列表变大 说明有新的信息进来
						try {
							if(listAll.size()>0){
								// This date is the cutoff passed to queryNew; with an empty list
								// it stays 0.
								longTimes=listAll.get(0).getDate();//再添加之前先对取出最新一条，对指定的时间戳进行创建新的会话列表；
							}
							List<MsgThreadInfo> newMsgThreads=SmsContent.getSingleTon(context).queryNew(longTimes);//指定时间戳
							
							handler.post(new Runnable(){ public void run(){
							//插入到最新的列表中
							int newCount=newMsgThreads.size();
							// Walks backwards while inserting at index 0, so the query's order is
							// kept at the top; contains matches by thread_id, so rows already
							// shown are not added twice.
							for (int j = newCount-1; j>=0; j--) {
								if (!listAll.contains(newMsgThreads.get(j))) {
									listAll.add(0, newMsgThreads.get(j));
								}
							}
							}});
							
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}else if(minCount<0){//说明有会话被删除
						isChangeed=true;
						try {
							handler.post(new Runnable(){ public void run(){
							List<MsgThreadInfo> deleted=new ArrayList<MsgThreadInfo>();
							for (MsgThreadInfo msgThreadInfo : listAll) {
								int thread_id=msgThreadInfo.getThread_id();
								// idList holds Integers, so the int is boxed and contains compares
								// values rather than indexes.
								if(!idList.contains(thread_id)){
									deleted.add(msgThreadInfo);
								}
							}
							if(deleted!=null&&deleted.size()>0){
								listAll.removeAll(deleted);							
							}
							}});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{//普通数据更新，同步更新会话列表；
						try {
							List<MsgThreadInfo> updateList=null;
							if(listAll!=null&&listAll.size()>0){
								long date=listAll.get(0).getDate();
								updateList=SmsContent.getSingleTon(context).queryUpdate(date);
							}
							//无更新直接返回
							if(updateList==null||updateList.size()==0){
								return;
							}
							isChangeed=true;
							//进行数据的更新
							final List<MsgThreadInfo> updates=updateList;
							try {
								handler.post(new Runnable(){ public void run(){
								for (MsgThreadInfo  mt: updates) {
									for (MsgThreadInfo msgThreadInfo : listAll) {
										if(msgThreadInfo.getThread_id()==mt.getThread_id()){
											// mt keeps the shown name and adds the row's counts to
											// its own before the row copies mt, so a row with
											// totleCount 5 merged with a result of 2 ends at 7.
											mt.setName(msgThreadInfo.getName());
											mt.setTotleCount(mt.getTotleCount()+msgThreadInfo.getTotleCount());
											mt.setReadCount(mt.getReadCount()+msgThreadInfo.getReadCount());
											msgThreadInfo.update(mt);
											break;
										}
									}
								}
								}});
								isChangeed=true;
								if(isChangeed){
									// Posted after the merge, so the handler sorts by the merged
									// dates.
									handler.post(new Runnable(){ public void run(){
									Collections.sort(listAll, new MsgThreadInfoComparator());
									}});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}					
					if(isChangeed){//数据更新完毕进行发送更新反馈；
						SystemDbObservor.getSingleInstance().publishMessageChangeEvent();
					}
				}
			};
		}.start();
	}

	static class LastTimesThread implements Runnable
    {		
		public static volatile long updateTime=0;
		@Override
        public void run()
        {    
            try
            {
                synchronized (LastTimesThread.class) {
                while (updateTime > 0)
                {
					try {
						// wait releases the class monitor, so myOnChange can reset updateTime
						// during the countdown.
						LastTimesThread.class.wait(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                    updateTime -= 10;                   
                   
                }
                }
                lastTimeofUpdate = System.currentTimeMillis();
				// Runs outside the lock once per countdown; a change arriving now starts a fresh
				// countdown.
				instance.doChange();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
	
	

	/**
	 * The finished broadcast clears the flag and calls onChange once, so the list catches up with
	 * the whole bulk delete in one debounced refresh.
	 */
	public class MyReceiver extends BroadcastReceiver 
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// 开始大批量删除消息列表
			if ("com.message.deleteMessageList.start.Action".equals(intent.getAction()))
			{
				isDeleMessageList = true;
				
			}

			else if ("com.message.deleteMessageList.finished.Action".equals(intent.getAction()))
			{
				isDeleMessageList = false;
				Log.i("CallsLogObserver", "大批量删除完成后调用一次onChange事件");
				onChange(false);
				
			}
		}

	}

}
