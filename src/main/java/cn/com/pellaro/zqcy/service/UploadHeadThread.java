/*
 * Runs one HTTP POST on a worker thread and reports the outcome to a Handler as a single Message.
 * doStart stores the request fields, can show a cancellable progress dialog, and starts the
 * thread. run checks connectivity, calls CallHttp, parses a state||data reply and posts the
 * message, with what set to the state or to 999 on error. The volatile threadRunning flag is
 * shared by the UI thread, where cancel calls threadstop, and the worker, which drops its message
 * once the flag is cleared. An instance can be started only once, because Thread.start throws on a
 * second call.
 */
package cn.com.pellaro.zqcy.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.pellaro.zqcy.request.FormFile;
import cn.com.pellaro.zqcy.request.SocketHttpRequester;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class UploadHeadThread extends Thread
{
	private FormFile formfile;

   /**
    * Target of the result message; it must be non-null, because run calls obtainMessage on it
    * outside any try block.
    */
   private Handler handle = null;
   String url = null;
   String nameSpace = null;
   String methodName = null;
   HashMap<String, Object> params = null;
   Context context;
   /**
    * Stays null when doStart is called with alert false, which is why every dismiss is guarded by
    * a null check.
    */
   ProgressDialog progressDialog = null;
   /**
    * Volatile so a clear made on the UI thread by threadstop is seen by the worker thread.
    */
   volatile boolean threadRunning = true;
   /**
    * Holds the same value as ConnectivityManager.CONNECTIVITY_ACTION.
    */
   public static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";

   public UploadHeadThread(Handler _hander)
   {
   	handle = _hander;           
   }

   /**
    * 功能描述:方法对象和参数设置
    */
   public void doStart(String url, String nameSpace, String methodName,
	    HashMap<String, Object> params, Context c, boolean alert)
   {
       this.url = url;
       this.nameSpace = nameSpace;
       this.methodName = methodName;
       this.params = params;
       this.context = c;
       // The dialog is built and shown on the calling thread, so doStart must run on a thread with
       // a Looper, normally the UI thread.
       if (alert)
       {
           progressDialog = new ProgressDialog(c);
           progressDialog.setTitle("网络连接");
           progressDialog.setMessage("正在请求，请稍等......");
           progressDialog.setIndeterminate(true);
           // The button cancels the dialog, then threadstop dismisses it again and clears the
           // flag, so the worker discards whatever result arrives.
           progressDialog.setButton("取消", new DialogInterface.OnClickListener()
           {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                   progressDialog.cancel();
                   UploadHeadThread.this.threadstop();
               }

           });

           // With this empty listener, a back-key cancel only closes the dialog: threadRunning
           // stays true and the result is still sent.
           progressDialog
		    .setOnCancelListener(new DialogInterface.OnCancelListener()
		    {
		        @Override
		        public void onCancel(DialogInterface dialog)
		        {}
		    });
           progressDialog.show();
       }
       threadRunning = true;
       this.start();
   }

   /**
    * Same steps as the other overload, plus a file to send with the post.
    */
   public void doStart(String url, String nameSpace, String methodName,
	    HashMap<String, Object> params, Context c, boolean alert,FormFile formfile)
   {
       this.url = url;
       this.nameSpace = nameSpace;
       this.methodName = methodName;
       this.params = params;
       this.context = c;
       if (alert)
       {
           progressDialog = new ProgressDialog(c);
           progressDialog.setTitle("网络连接");
           progressDialog.setMessage("正在请求，请稍等......");
           progressDialog.setIndeterminate(true);
           progressDialog.setButton("取消", new DialogInterface.OnClickListener()
           {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                   progressDialog.cancel();
                   UploadHeadThread.this.threadstop();
               }

           });

           progressDialog
		    .setOnCancelListener(new DialogInterface.OnCancelListener()
		    {
		        @Override
		        public void onCancel(DialogInterface dialog)
		        {}
		    });
           progressDialog.show();
       }
       threadRunning = true;
       // Assigned before start(), which makes it visible to the worker; the other overload leaves
       // formfile null on a new instance.
       this.formfile=formfile;
       this.start();
   }

   /**
    * Clears threadRunning so that run() drops a result arriving after cancel without notifying the
    * handler. run() checks the flag after CallHttp returns or throws.
    */
   public void threadstop()
   {
       if (progressDialog != null)
       {
           progressDialog.dismiss();
       }
       threadRunning = false;
       // The flag is cleared before interrupting, so if the interrupt makes CallHttp throw, the
       // catch sees false and returns without sending.
       this.interrupt();
   }

   @Override
   public void run()
   {
       super.run();
       Message message = handle.obtainMessage();
       Bundle b = new Bundle();
       // Put first so every delivered message names its call, errors included.
       b.putString("method", methodName);
       try
       {
           ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
           // With no active network the call is not attempted and the handler gets what 999 with
           // an error text.
           if (cwjManager.getActiveNetworkInfo() == null)
           {
               message.what = 999;
               b.putString("error",
			    "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
           }
           else
           {
               boolean flag = cwjManager.getActiveNetworkInfo().isAvailable();
               if (!flag)
               {
                   message.what = 999;
                   b.putString("error",
				    "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
               }
               else
               {
                   try
                   {
                   	String result = CallHttp();
                       // A null result throws here and is handled by the catch below as a
                       // connection failure.
                       if (result.equals(""))
                       {
                           if (progressDialog != null)
						progressDialog.dismiss();
                           // 空结果不通知调用方
                           return;
                       }
                       else
                       {
                           if (threadRunning)
                           {
                           	// For example, "1||abc" gives state 1 and data "abc"; "a||b||c" gives
                           	// three parts and "1||" gives one, because split drops trailing empty
                           	// strings, so both become a format error.
                           	String[] strs = result.split("\\|\\|");
                               if (strs.length != 2)
                               {
                                   message.what = 999;
                                   b.putString("error", "返回数据格式有误");
                               }
                               else
                               {
                                   String state = strs[0];
                                   String data = strs[1];
                                   // A non-numeric state throws NumberFormatException, which the
                                   // catch below reports as a connection failure.
                                   message.what = Integer.parseInt(state);
                                   b.putString("data", data);
                               }
                           }
                           else
                           {
                               if (progressDialog != null)
						progressDialog.dismiss();
                               // 已被取消，不通知调用方
                               return;
                           }
                       }

                   }
                   catch (Exception ex)
                   {
                       if (!threadRunning)
                       {
                           // 已被取消，不通知调用方
                           return;
                       }
                       StringWriter sw = new StringWriter();
                       PrintWriter printWriter = new PrintWriter(sw);
                       ex.printStackTrace(printWriter);
                       // Every exception from the call ends up as the same fixed text with what
                       // 999.
                       String error = "服务器连接失败";
                       message.what = 999;
                       b.putString("error", error);
                   }
               }
           }

       }
       catch (Exception ex)
       {
           // Reached for failures outside the call, such as looking up the connectivity service;
           // what becomes 999 but no error string is added.
           ex.printStackTrace();
           message.what = 999;
       }
       finally
       {
			// Also runs on the early returns, so the dialog is dismissed on every exit from run.
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
		}
		
       message.setData(b);
       handle.sendMessage(message);
       // Cleared once the message is sent.
       threadRunning = false;
   }

   
	/**
	 * Posts url, params and formfile through SocketHttpRequester.post; run treats an empty string
	 * as "send nothing" and expects anything else to be state||data.
	 */
	protected String CallHttp() throws Exception
	{
		 return SocketHttpRequester.post(url,params,formfile);
	}
}
