/*
 * Shows an outgoing chat picture and its upload state. setRecord binds a ChatRecord and a
 * SendPicInterface and starts the upload through onPicSend when the record's send state is 1; the
 * uploader reports back through onProgress, onFail and onSuccess, which post messages to a Handler
 * so refreshState and doRefreshProgress run on the thread that built the view.
 */
package com.pellaro.more.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaro.model.ChatRecord;

/**
* 类描述：发送图片显示 <br>
*/
public class SendPictureView extends RelativeLayout {
	private ImageView iv_anmi;
	private RelativeLayout ll_message;
	private ImageView image_content;
	private ImageView iv_send_fail;
	private TextView progress;

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the constructing
	 * thread; messages use what 1 for progress, 2 for failure and 0 for success.
	 */
	private Handler handler;
	private ChatRecord chatRecord;
	private SendPicInterface sendInter;

	public SendPictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		initHandler();
	}

	public SendPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initHandler();
	}

	public SendPictureView(Context context) {
		super(context);
		initView();
		initHandler();
	}

	public void setRecord(ChatRecord record, SendPicInterface sendInter) {
		this.chatRecord = record;
		this.sendInter = sendInter;
		if (record != null) {
			refreshState(record.getSendState());

			// State 1 triggers sending; an exception thrown by the callback is printed and does
			// not propagate.
			if (record.getSendState() == 1) {
				if (this.sendInter != null) {
					try {
						this.sendInter.onPicSend(this, record);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	* 进度发生变化，<br>
	* void<br>
	*/
	public void onProgress(int percent, int total) {
		// Progress is ignored unless a record is bound and its state is 1; percent travels in arg1
		// and total in arg2.
		if (chatRecord != null) {
			if (chatRecord.getSendState() == 1) {
				Message mess = handler.obtainMessage();
				mess.what = 1;
				mess.arg1 = percent;
				mess.arg2 = total;
				handler.sendMessage(mess);
			}
		}
	}

	/**
	* 图片上传失败 void<br>
	*/
	public void onFail() {
		handler.sendEmptyMessage(2);
	}

	/**
	* 图片上传成功，<br>
	* void<br>
	*/
	public void onSuccess() {
		handler.sendEmptyMessage(0);
	}

	private void doRefreshProgress(int percent, int total) {
	}

	private void refreshState(int state) {
	}

	private void initView() {
	}

	private void initHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					refreshState(1);
					doRefreshProgress(msg.arg1, msg.arg2);
					break;
				case 2:
					// 失败
					refreshState(2);
					break;

				case 0:
					// 成功
					refreshState(0);
					break;
				}
			}
		};
	}

	public interface SendPicInterface {
		void onPicSend(SendPictureView sendPic, ChatRecord record);
	}
}
