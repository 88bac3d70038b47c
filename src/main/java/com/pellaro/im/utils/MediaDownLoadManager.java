/*
 * Downloads media files on background threads and reports to per-URL callbacks held in a static
 * map. downLoad resolves the local path and fetches into a ".temp" sibling with xUtils HttpUtils.
 * On success it renames that file to the final path. A map entry lives from request start until
 * success or failure, which isDownLoading and reSetCallBack rely on.
 */
package com.pellaro.im.utils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pellaro.im.define.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaDownLoadManager {
	/**
	 * Keyed by URL. A key is present only between onStart and the end of that download, and its
	 * value is null when the caller passed no callback.
	 */
	private static Map<String,DownLoadCallBack> downLoading = new HashMap<String,DownLoadCallBack>();
	
	private static class MediaDownLoadManagerHolder {
		private static MediaDownLoadManager mediaDownLoadManager_singleTon = null;
	}
	
	/**
	 * 单例模式，获取唯一实例
	 */
	public static MediaDownLoadManager getSingleTon() {
		if(MediaDownLoadManagerHolder.mediaDownLoadManager_singleTon == null) {
			MediaDownLoadManagerHolder.mediaDownLoadManager_singleTon = new MediaDownLoadManager();
		}
		return MediaDownLoadManagerHolder.mediaDownLoadManager_singleTon;
	}
	
	private MediaDownLoadManager() {
		
	}
	
	public interface DownLoadCallBack {
		public void onStart();
		public void onProgress(long total, long current,boolean isUploading);
		public void onDownLoadSuccess(String path);
		public void onDownLoadError(String path);
	}
	
	/**
	 * synchronized only covers creating and starting the thread; the method returns at once while
	 * the download runs on the new thread.
	 */
	public synchronized void downLoad(final String url,final MediaType mediaType,final String mediaId,final DownLoadCallBack callBack) {
		new Thread(){
			public void run() {
				final String path = LocalDirUtil.getReceiveObjectPath(mediaType, mediaId);
				// Downloading to the temp name keeps an unfinished file away from the final path,
				// which appears only after the rename succeeds.
				final String tempPath = path + ".temp";
				HttpUtils fh = new HttpUtils();
				try {
					fh.download(url, tempPath, true, new RequestCallBack() {
						@Override
						public void onStart() {
							super.onStart();
							Log.i("MediaDownLoad", "开始下载：" + url);
							// Registering here rather than in downLoad means isDownLoading stays
							// false until the request starts. Starting the same URL again replaces
							// the earlier callback.
							downLoading.put(url, callBack);
							if(downLoading.get(url) != null) {
								downLoading.get(url).onStart();
							}
						}
						
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							super.onLoading(total, current, isUploading);
							// The callback is looked up on every event, so one swapped in through
							// reSetCallBack receives later progress and the result.
							if(downLoading.get(url) != null) {
								downLoading.get(url).onProgress(total, current, isUploading);
							}
						}
						
						@Override
						public void onSuccess(ResponseInfo responseInfo) {
							Log.i("MediaDownLoad", "下载成功：" + url);
							Log.i("MediaDownLoad", "保存地址为：" + path);
							try {
								File file = new File(tempPath);  
								// If the rename fails, the temp file is deleted and onFailure runs
								// with a null HttpException, so callers get onDownLoadError
								// instead of success.
								if(!file.renameTo(new File(path))) {
									file.delete();
									onFailure(null, "下载后重命名失败！");
									return;
								}
								if(downLoading.get(url) != null) {
									downLoading.get(url).onDownLoadSuccess(path);
								}
								downLoading.remove(url);
							} catch (Exception e) {
								e.printStackTrace();
								onFailure(null, "下载后重命名失败！");
							}
							
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e("MediaDownLoad", "下载失败：" + url);
							Log.e("MediaDownLoad", "失败原因：" + msg);
							if(downLoading.get(url) != null) {
								downLoading.get(url).onDownLoadError(path);
							}
							downLoading.remove(url);
						}
					});
				} catch (Exception e) {
					Log.e("MediaDownLoad", "下载失败：" + url);
					if(downLoading.get(url) != null) {
						downLoading.get(url).onDownLoadError(path);
					}
					downLoading.remove(url);
				}
			};
		}.start();
	}
	
	public boolean isDownLoading(String url) {
		return downLoading.containsKey(url);
	}

	public void reSetCallBack(String url,DownLoadCallBack callBack) {
		// Replaces the callback only for a URL already in progress; an unknown URL is ignored.
		if(downLoading.containsKey(url)) {
			downLoading.put(url, callBack);
		}
	}
	
}
