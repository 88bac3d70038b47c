/*
 * Runs each download on its own Task thread, which streams an HTTP GET response into a
 * RandomAccessFile and can continue from the bytes already on disk by sending a Range header. The
 * singleton keeps three maps keyed by the id it hands out: every known download, the threads now
 * running, and the downloads that show a notification together with the screen a tap opens. The
 * methods that touch these maps are synchronized, and the worker thread only reads its volatile
 * stop flag and calls finished() to remove itself. Every state change goes through fire(), which
 * stores the state, refreshes the notification and posts the event to the callbacks on the main
 * thread.
 */
package cn.com.pellaro.cbb.download.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.pellaro.cbb.download.define.Event;
import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;
import cn.com.pellaro.cbb.download.exception.NoThisDownloadException;
import cn.com.pellaro.cbb.download.inter.SimpleEventCallBack;

/**
 * 文件下载：HTTP GET 写入 DownLoadFileInfo 的保存路径，可暂停、继续（Range 续传）、取消。
 * 事件在主线程回调给注册的 SimpleEventCallBack；需要时在通知栏显示进度，点击通知打开指定界面。
 */
public class DownloadUtil {
	/**
	 * Used as both the connect timeout and the read timeout, in milliseconds (30 s).
	 */
	private static final int TIMEOUT = 30000;
	/**
	 * The channel is created on API 26 and later the first time a notification is built, if it
	 * does not exist yet.
	 */
	private static final String CHANNEL_ID = "cbb_download";
	/** 两次进度事件之间的最短间隔（毫秒） */
	private static final long PROGRESS_INTERVAL = 300;

	/**
	 * Created lazily by getSimpleInstance; the Context passed on later calls is ignored.
	 */
	private static DownloadUtil instance;

	private Context context;
	private Handler mainHandler;
	/**
	 * Copy-on-write, so the main-thread loop in fire() can iterate while other threads register or
	 * unregister without locking.
	 */
	private List<SimpleEventCallBack> callBacks = new CopyOnWriteArrayList<SimpleEventCallBack>();
	/** 所有下载，按加入顺序 */
	private Map<Integer, DownLoadFileInfo> downloads = new LinkedHashMap<Integer, DownLoadFileInfo>();
	/** 正在运行的下载线程 */
	private Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	/** 显示通知的下载及点击通知打开的界面 */
	private Map<Integer, Class<?>> notifyTargets = new LinkedHashMap<Integer, Class<?>>();
	/**
	 * Ids start at 1 and are not reused while the process lives; each id also serves as the
	 * notification id and as the PendingIntent request code.
	 */
	private int nextId = 1;

	private DownloadUtil(Context context) {
		// Keeps the application context, so the long-lived singleton does not hold on to an
		// Activity.
		this.context = context.getApplicationContext();
		// Every callback delivery is posted here, so listeners always run on the main thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static synchronized DownloadUtil getSimpleInstance(Context context) {
		if (instance == null) {
			instance = new DownloadUtil(context);
		}
		return instance;
	}

	/**
	 * 新建下载并马上开始
	 *
	 * @param info 下载信息（url、文件名、保存目录）
	 * @param showNotification 是否在通知栏显示进度（还要 info.isShowNotification() 为真）
	 * @param notifyTarget 点击通知打开的界面，可为null
	 * @return 下载id
	 */
	public synchronized int downNewFile(DownLoadFileInfo info, boolean showNotification, Class<?> notifyTarget) {
		int id = nextId++;
		info.setId(id);
		// The lengths are reset so a reused info object starts from zero; start(info, false) then
		// asks for the whole file.
		info.setCurrentLength(0);
		info.setTotalLength(0);
		downloads.put(id, info);
		// A notification is shown only when both flags are true. A null notifyTarget still adds
		// the key, so the notification appears but a tap opens nothing, because updateNotification
		// checks containsKey rather than the value.
		if (showNotification && info.isShowNotification()) {
			notifyTargets.put(id, notifyTarget);
		}
		start(info, false);
		return id;
	}

	public void registEventCallBack(SimpleEventCallBack callBack) {
		// Without this check the same callback would receive each event twice.
		if (!callBacks.contains(callBack)) {
			callBacks.add(callBack);
		}
	}

	public void unRegistEventCallBack(SimpleEventCallBack callBack) {
		callBacks.remove(callBack);
	}

	/** 暂停下载，线程停下后发出 onPause */
	public synchronized void pauseDownLoad(int id) {
		// Pausing only signals the thread. The loop stops after its current read, removes the task
		// and then fires onPause. For an id that is not running this does nothing.
		Task task = tasks.get(id);
		if (task != null) {
			task.stop = Event.onPause;
		}
	}

	/** 从已下载的位置继续下载 */
	public synchronized void resumeDown(int id) throws NoThisDownloadException {
		DownLoadFileInfo info = downloads.get(id);
		if (info == null) {
			throw new NoThisDownloadException("no download with id " + id);
		}
		// Prevents two threads from writing the same file. With resume true, the Task starts at
		// the smaller of the file size and the recorded currentLength.
		if (!tasks.containsKey(id)) {
			start(info, true);
		}
	}

	/** 删除已下载的部分，从头重新下载 */
	public synchronized void reDownLoad(int id) throws NoThisDownloadException {
		DownLoadFileInfo info = downloads.get(id);
		if (info == null) {
			throw new NoThisDownloadException("no download with id " + id);
		}
		// Same guard. The lengths are reset and resume is false, so the Task truncates the file to
		// 0 bytes and downloads from the start.
		if (!tasks.containsKey(id)) {
			info.setCurrentLength(0);
			info.setTotalLength(0);
			start(info, false);
		}
	}

	/** 取消下载：停止线程，删除未下完的文件，从下载列表移除 */
	public synchronized void cancelDownLoad(int id) {
		// Removed first, so the download leaves getDownLoadList at once, even while its thread is
		// still winding down.
		DownLoadFileInfo info = downloads.remove(id);
		if (info == null) {
			return;
		}
		Task task = tasks.get(id);
		if (task != null) {
			// A running thread deletes the partial file and fires onCancel itself once its loop
			// ends.
			task.stop = Event.onCancel;
		} else {
			// A finished download keeps its file; only a partial file is deleted.
			if (info.getState() != Event.onSuccess) {
				new File(info.getRealFilePath()).delete();
			}
			info.setState(Event.onCancel);
			fire(Event.onCancel, info, null);
		}
		// With the target gone, later fire() calls for this id skip the notification, and
		// nm.cancel clears any notification already shown.
		notifyTargets.remove(id);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	/** 所有下载（下载中心列出） */
	public synchronized List<DownLoadFileInfo> getDownLoadList() {
		// Returns a copy, so callers can iterate it without holding the lock.
		return new ArrayList<DownLoadFileInfo>(downloads.values());
	}

	/**
	 * Callers hold the lock. The task is put in the map before it starts, so a pause or cancel
	 * made right afterwards finds it.
	 */
	private void start(DownLoadFileInfo info, boolean resume) {
		Task task = new Task(info, resume);
		tasks.put(info.getId(), task);
		task.start();
	}

	/**
	 * Synchronized because the worker thread calls it while UI calls may be changing the same map.
	 */
	private synchronized void finished(Task task) {
		tasks.remove(task.info.getId());
	}

	/**
	 * The state is set and the notification updated on the calling thread, usually the worker;
	 * only the callback loop is posted. Because info is shared, a listener sees its values as they
	 * are when the Runnable runs, not as they were when it was posted.
	 */
	private void fire(final Event event, final DownLoadFileInfo info, final String msg) {
		info.setState(event);
		updateNotification(event, info);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (SimpleEventCallBack callBack : callBacks) {
					callBack.onChange(event, info, msg);
				}
			}
		});
	}

	private void updateNotification(Event event, DownLoadFileInfo info) {
		Class<?> target;
		synchronized (this) {
			// containsKey rather than get, because a null target means a notification without a
			// tap action.
			if (!notifyTargets.containsKey(info.getId())) {
				return;
			}
			target = notifyTargets.get(info.getId());
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (event == Event.onCancel) {
			nm.cancel(info.getId());
			return;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			if (nm.getNotificationChannel(CHANNEL_ID) == null) {
				nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
			}
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		String text;
		if (event == Event.onSuccess) {
			text = "下载完成";
		} else if (event == Event.onFail) {
			text = "下载失败";
		} else if (event == Event.onPause) {
			text = "已暂停";
		} else {
			// onStart and onLoading show the percentage from getProgressInt.
			text = info.getProgressInt() + "%";
		}
		builder.setSmallIcon(event == Event.onSuccess ? android.R.drawable.stat_sys_download_done
				: android.R.drawable.stat_sys_download)
				.setContentTitle(info.getFileName())
				.setContentText(text)
				.setOnlyAlertOnce(true)
				.setOngoing(event == Event.onStart || event == Event.onLoading);
		if (event == Event.onStart || event == Event.onLoading) {
			// The bar is indeterminate while the total length is unknown, which is stored as 0.
			builder.setProgress(100, info.getProgressInt(), info.getTotalLength() <= 0);
		}
		if (target != null) {
			Intent intent = new Intent(context, target);
			// NEW_TASK is needed because the activity is started from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Using the id as request code keeps each download's PendingIntent separate;
			// FLAG_UPDATE_CURRENT replaces an earlier intent with the same code.
			builder.setContentIntent(PendingIntent.getActivity(context, info.getId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT));
			builder.setAutoCancel(true);
		}
		synchronized (this) {
			// Checked again under the lock: if cancelDownLoad removed the target while this
			// notification was being built, this late update does not post the notification again.
			if (notifyTargets.containsKey(info.getId())) {
				nm.notify(info.getId(), builder.build());
			}
		}
	}

	/** 一个下载线程 */
	private class Task extends Thread {
		final DownLoadFileInfo info;
		final boolean resume;
		/** 非null时线程停下：onPause 暂停，onCancel 取消 */
		volatile Event stop;

		Task(DownLoadFileInfo info, boolean resume) {
			this.info = info;
			this.resume = resume;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile out = null;
			InputStream in = null;
			File file = new File(info.getRealFilePath());
			try {
				fire(Event.onStart, info, null);
				File dir = file.getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				// Resume offset example: file 5000 bytes and currentLength 4096 give from = 4096,
				// and setLength later cuts the extra 904 bytes. Without resume, or with no file,
				// it starts at 0.
				long from = resume && file.exists() ? Math.min(file.length(), info.getCurrentLength()) : 0;
				conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				if (from > 0) {
					conn.setRequestProperty("Range", "bytes=" + from + "-");
				}
				int code = conn.getResponseCode();
				// 206 after a Range request continues at the offset. 200 means the server sent the
				// whole file, so from is reset and the file is rewritten. Any other code, 206
				// without a Range request included, ends in onFail.
				if (code == HttpURLConnection.HTTP_PARTIAL && from > 0) {
					// The server continues where the file stops.
				} else if (code == HttpURLConnection.HTTP_OK) {
					from = 0;
				} else {
					throw new java.io.IOException("HTTP " + code);
				}
				// getContentLength gives -1 when the length is unknown, and the total is then
				// stored as 0. Example: from 4096 and length 10000 give a total of 14096.
				long length = conn.getContentLength();
				info.setTotalLength(length >= 0 ? from + length : 0);
				info.setCurrentLength(from);
				out = new RandomAccessFile(file, "rw");
				// Truncating at the offset removes stale tail bytes left by an earlier attempt.
				out.setLength(from);
				out.seek(from);
				in = conn.getInputStream();
				byte[] buffer = new byte[8192];
				int n;
				long lastEvent = 0;
				// The stop flag is checked before each read, so a pause or cancel takes effect
				// after at most one more blocking read, which can last up to the read timeout.
				while (stop == null && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					info.setCurrentLength(info.getCurrentLength() + n);
					long now = System.currentTimeMillis();
					// lastEvent starts at 0, so the first chunk fires at once; after that there is
					// at most one progress event every 300 ms.
					if (now - lastEvent >= PROGRESS_INTERVAL) {
						lastEvent = now;
						fire(Event.onLoading, info, null);
					}
				}
				// The file is closed before the result is decided, so the data is written and the
				// file can be deleted on cancel.
				out.close();
				out = null;
				if (stop == Event.onCancel) {
					file.delete();
					// finished() runs before fire(), so by the time listeners react the id is no
					// longer in tasks and resumeDown or reDownLoad can restart it.
					finished(this);
					fire(Event.onCancel, info, null);
				} else if (stop == Event.onPause) {
					finished(this);
					fire(Event.onPause, info, null);
				} else {
					if (info.getTotalLength() <= 0) {
						// With an unknown length the total becomes the bytes received, so the
						// final progress reads 100%.
						info.setTotalLength(info.getCurrentLength());
					}
					// A last onLoading reports the final progress that the 300 ms throttle may
					// have held back.
					fire(Event.onLoading, info, null);
					finished(this);
					fire(Event.onSuccess, info, null);
				}
			} catch (Exception e) {
				finished(this);
				// If a cancel was requested when the error happened, for example during a blocked
				// read, the download is reported as onCancel and its file removed, not as onFail.
				if (stop == Event.onCancel) {
					file.delete();
					fire(Event.onCancel, info, null);
				} else {
					fire(Event.onFail, info, e.getMessage());
				}
			} finally {
				// The streams and the connection are released on every path, including pause,
				// cancel and failure.
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
