/*
 * Builds file paths under an app folder on external storage, ending in an im directory, for sent,
 * received, head and log files. Save paths are built from an optional folder name and the media
 * type's local directory, and those directories are created if missing. The object-path helpers
 * append a file name to a save path.
 */
package com.pellaro.im.utils;

import android.os.Environment;

import com.pellaro.im.define.MediaType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能： im本地缓存文件目录帮助类 <br>
 */
public class LocalDirUtil {
	public enum FolderName{
		SEND,RECEIVE,HEAD,LOGS
	}
	private static final String IM_FOLDERNAME = "im";
	
	public static String getMediaSavePath(MediaType mediaType,FolderName type){
		StringBuffer sb = getDefaultHeader();
		if(type!=null){
			sb.append(type.name());
			sb.append("/");
		}
		if(mediaType!=null){
			sb.append(mediaType.getLocalDir());
			sb.append("/");
		}
		File file = new File(sb.toString());
		if(!file.exists()){
			file.mkdirs();
		}
		return sb.toString();
	}
	
	public static String getMediaTempSavePath(MediaType mediaType,FolderName type){
		StringBuffer sb = getDefaultHeader();
		if(type!=null){
			sb.append(type.name());
			sb.append("/");
		}
		if(mediaType!=null){
			sb.append(mediaType.getLocalDir());
			sb.append("/");
		}
		sb.append("temp/");
		File file = new File(sb.toString());
		if(!file.exists()){
			file.mkdirs();
		}
		return sb.toString();
	}
	
	public static String getReceiveObjectPath(MediaType mediaType,String mediaId){
		// mediaType must be non-null here, since its suffix is read; a null suffix adds nothing
		// after the media id.
		return new StringBuilder(getMediaSavePath(mediaType, FolderName.RECEIVE)).append(mediaId).append(mediaType.getFileSuffix()==null?"":mediaType.getFileSuffix()).toString();
	}
	
	//发送的文件统一存放在语音目录下
	public static String getSendObjectPath(MediaType mediaType){
		// The file name is the current time in milliseconds, so two calls within the same
		// millisecond give the same path.
		return new StringBuilder(getMediaSavePath(MediaType.VOICE, FolderName.SEND)).append(System.currentTimeMillis()).append(mediaType.getFileSuffix()).toString();
	}
	
	/**
	 * Yields one file per local calendar day. Unlike the save paths, this does not create the LOGS
	 * directory.
	 */
	public static String getLogsFilePath(){
		StringBuffer sb = getDefaultHeader();
		sb.append(FolderName.LOGS.toString());
		sb.append("/");
		sb.append("logs_");
		sb.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		sb.append(".txt");
		return sb.toString();
	}

	private static synchronized StringBuffer getDefaultHeader() {
		// A new buffer is built on every call, so callers can append to it freely.
		StringBuffer sb = new StringBuffer(Environment.getExternalStorageDirectory().getAbsolutePath());
		sb.append("/");
		sb.append("acme");
		sb.append("/");
		sb.append(IM_FOLDERNAME);
		sb.append("/");
		return sb;
	}
}
