/*
 * Shows a NoDataView for a fixed delay and then swaps it for the real content. Construction hides
 * the content views (one view or a list), shows the NoDataView and starts a background thread.
 * After sleeping for waittime milliseconds, that thread sends a message with what 1 to a Handler.
 * The Handler shows the content again and hides the NoDataView on its own thread. The caller needs
 * nothing beyond the constructor.
 */
package cn.com.pellaro.basestylelibrary.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.pellaro.basestylelibrary.view.NoDataView;

import java.util.List;

public class ToHideShowViews {
	//要显示的View
	private View need_show_view;
	//要显示的多个View
	private List<View> need_show_views;
	//无数据View
	private NoDataView nodateview;
	//用来做线程延迟控制
	private int waittime=1000;
	//线程发消息回到主函数隐藏无数据View显示要显示的view
	private Myhandle myhandle;
	
	public ToHideShowViews(NoDataView nodateview,View need_show_view) {
		this.nodateview=nodateview;
		this.need_show_view=need_show_view;
		init();
	}
	
	public ToHideShowViews(NoDataView nodateview,List<View> need_show_views) {
		this.nodateview=nodateview;
		this.need_show_views=need_show_views;
		init();
	}
	
	private void init() {
		// The Handler is built here, so it is bound to the Looper of the thread running the
		// constructor; construct this on the UI thread so that handleMessage may change views.
		myhandle=new Myhandle();
		// The single view wins; the list is used only when no single view was given, in both init
		// and handleMessage.
		if(need_show_view!=null){
			//如果只有一个要隐藏的View
			need_show_view.setVisibility(View.GONE);
		}else{
			//如果有多个要隐藏的View
			for (int i = 0; i < need_show_views.size(); i++) {
				need_show_views.get(i).setVisibility(View.GONE);
			}
		}
		nodateview.setVisibility(View.VISIBLE);
		new HideThread().start();
	}
	
	class HideThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				// With the default waittime of 1000, the placeholder shows for about one second;
				// if the sleep is interrupted, the message is still sent, only earlier.
				Thread.sleep(waittime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//向主函数发消息更新界面状态
			Message msg=new Message();
			msg.what=1;
			myhandle.sendMessage(msg);
		}
	}
	
	class Myhandle extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 is handled, which matches the message that HideThread sends.
			if(msg.what==1){
				if(need_show_view!=null){
					//如果只有一个要显示的View
					need_show_view.setVisibility(View.VISIBLE);
				}else{
					//如果有多个要显示的View
					for (int i = 0; i < need_show_views.size(); i++) {
						need_show_views.get(i).setVisibility(View.VISIBLE);
					}
				}
				nodateview.setVisibility(View.GONE);
			}
		}		
	}
}
