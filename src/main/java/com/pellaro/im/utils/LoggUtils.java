/*
 * Logs messages to Android logcat and also appends them to a per-day text file in an IM/logs
 * folder on external storage. Each leveled method gets the caller's class, method and line from
 * the stack. It builds a timestamped line and passes it to writeLog. writeLog checks that storage
 * is mounted and has free space, then writeFile appends the line.
 */
package com.pellaro.im.utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggUtils {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static File SDPATH = Environment.getExternalStorageDirectory();
	private static String LOGFILENAME = SDPATH.getAbsolutePath()+"/IM/logs/";
	/**
	 * These fields are read once when the class loads, so mounting or removing the card later does
	 * not change whether writeLog writes files.
	 */
	private static boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//表示SD卡是否存在

	
	public static void verbose(String data) {
			String[] inf=getAutoJumpLogInfos();
			// inf[2] already starts with "; ", so the entry reads like "msg; Method：run(); Class
			// And Line Number: a.b.C.java:42".
			data=data+"; "+inf[1]+inf[2];
		 	Log.v(inf[0],data);
			writeLog(getFormat(FORMAT)+" [VERBOSE] "+inf[0]+": "+data);
	}
	public static void info(String data){
			String[] inf=getAutoJumpLogInfos();
			data=data+"; "+inf[1]+inf[2];
			Log.i(inf[0],data);
			writeLog(getFormat(FORMAT)+" [INFO] "+inf[0]+": "+data);
	}

	public static void debug(String data){
		// Unlike the other levels, this writes the text exactly as given: no timestamp, level, tag
		// or logcat output.
		writeLog(data);
	}
	
	public static void warn(String data){
			String[] inf=getAutoJumpLogInfos();
			data=data+"; "+inf[1]+inf[2];
			Log.w(inf[0],data);
			writeLog(getFormat(FORMAT)+" [WARN] "+inf[0]+": "+data);
	}

	public static void error(String data){
			String[] inf=getAutoJumpLogInfos();
			data=data+"; "+inf[1]+inf[2];
			Log.e(inf[0],data);
			writeLog(getFormat(FORMAT)+" [ERROR] "+inf[0]+": "+data);
	}
	
	private static void writeLog(String data){
			if (sdExist){		//SD卡是否存在
				try {
				// getAvailableMemory returns whole megabytes, so any value under 3 writes a fixed
				// low-space notice instead of the entry. That includes the 0 it returns when
				// StatFs fails.
				if(LoggUtils.getAvailableMemory() < 3L){
					LoggUtils.writeFile(LOGFILENAME+"logo_"+LoggUtils.getDateToday()+".txt","SD卡空间不足");
				}else{
					// The file name holds only yyyyMMdd, so all entries from one calendar day go
					// into the same file.
					LoggUtils.writeFile(LOGFILENAME+"logo_"+LoggUtils.getDateToday()+".txt", data);
				}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Log.e("LoggUtils","SD卡不存在");
			}
	}
	
	private static String getFormat(String format) {
		Date de = new Date();
		DateFormat df = new SimpleDateFormat(format);
		return df.format(de);
	}
	public static String getFormat(){
		return getFormat(FORMAT);
	}
	private static long getAvailableMemory(){
		long availCount = 0l; 
		try{
        File sdFile=Environment.getExternalStorageDirectory();
        StatFs statfs=new StatFs(sdFile.getPath());
        long blocSize=statfs.getBlockSize();
        long availBlocks=statfs.getAvailableBlocks();
        // Bytes are divided by 1024 twice and truncated, e.g. 4096-byte blocks × 1000 free =
        // 4,096,000 bytes → 4000 KB → 3 MB.
        availCount = blocSize*availBlocks/1024/1024;
		}catch(Exception e){
			e.printStackTrace();
		}
        return availCount;
	}
	private static String getDateToday(){
		 SimpleDateFormat simDateFormat = new SimpleDateFormat("yyyyMMdd");

		Date date = new Date();
		return simDateFormat.format(date);
	}
	public static void writeFile(String filepath, String data)throws IOException{
		FileOutputStream outStream=null;
		OutputStreamWriter writer=null;
		File file = new File(filepath);
			try {
				// If the file is missing, its parent folders and an empty file are created first.
				// Errors here are only printed, and the append below is still attempted.
				if (file.isFile()==false){
					String pa = filepath.substring(0, filepath.lastIndexOf("/"));
					File fish = new File(pa);
					fish.mkdirs();
					file.createNewFile();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		try {
			 // The true flag opens the file in append mode, so each call adds one CRLF-terminated
			 // line at the end.
			 outStream =new FileOutputStream(file, true);
			writer=new OutputStreamWriter(outStream,"UTF-8"); 
			writer.write(data+"\r\n"); 
			writer.flush();
		} catch (Exception ex) { 
			ex.printStackTrace();
		}finally{
			try {
				if(writer!=null){
				writer.close();
				}
				if(outStream!=null){
				outStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} 
		}
	  }	
	/**
	 * @return {TAG ,当前类及调用方法，行号跳转}
	 */
	private static String[] getAutoJumpLogInfos() {
		// When the stack is too shallow, empty strings come back, so callers still log, just
		// without a tag or location.
		String[] infos = new String[]{"","",""};
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if (elements.length < 5) {
			Log.e("MyLogger","Stack is too shallow!!!");
			return infos;
		} else {
			// Index 4 assumes a fixed depth. The frames below it are the stack capture itself,
			// this method and the public logging method, so index 4 is whoever called verbose,
			// info, warn or error. The tag is the class name after the last dot.
			infos[0] = elements[4].getClassName().substring(elements[4].getClassName().lastIndexOf(".") + 1);
			infos[1] = "Method："+ elements[4].getMethodName() + "()";
			infos[2] = "; Class And Line Number: "+ elements[4].getClassName() + ".java:" + elements[4].getLineNumber();
			return infos;
		}
	}
}
