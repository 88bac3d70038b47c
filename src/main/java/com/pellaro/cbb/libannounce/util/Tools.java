/*
 * Static attachment helpers that share no state: getImage picks a drawable from the text after a
 * file name's last dot. getLetter and formatFileSize turn size text such as "12.5MB" into two
 * decimals plus a one-letter unit, and formetFileSize does the same from a raw byte count.
 * imageLibrary adds a downloaded picture to the device's image library. formatFileSize depends on
 * getLetter to split the unit letters from the number.
 */
package com.pellaro.cbb.libannounce.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;

import com.pellaro.cbb.libannounce.R;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;

public class Tools {
	
	 /**
	  * Only the last dot-separated part is tested, with endsWith, so "a.tar.zip" gives "zip" and
	  * the archive icon; a name without a dot splits into one part and gets the unknown icon.
	  */
	 public static int getImage(String fileName){ 
	        String end = fileName; 
	        if(end.equals("")) return R.drawable.icon_attachment_unknow; 
	        String[] atts = end.split("\\."); 
	        if(atts.length>1){ 
	        end = atts[atts.length-1]; 
	        // 含.doc的 
	        if(end.endsWith("doc") || end.endsWith("docx")){
	        return R.drawable.icon_attachment_doc; 
	        }else if(end.endsWith("xls") || end.endsWith("xlsx")){
	        return R.drawable.icon_attachment_xls; 
	        }else if(end.endsWith("ppt") || end.endsWith("pptx")){
	        return R.drawable.icon_attachment_ppt; 
	        }else if(end.endsWith("gif")||end.endsWith("GIF")){
	        return R.drawable.icon_attachment_gif; 
	        }else if(end.endsWith("png") || end.endsWith("PNG")){
	        return R.drawable.icon_attachment_png; 
	        }else if(end.endsWith("jpeg") || end.endsWith("JPEG")){
	        return R.drawable.icon_attachment_jpg; 
	        }else if(end.endsWith("jpg")|| end.endsWith("JPG")){
	        return R.drawable.icon_attachment_jpg; 
	        }else if((end.endsWith("psd") )||(end.endsWith("PSD"))){
	        return R.drawable.icon_attachment_psd; 
	        }else if((end.endsWith("jar")|| end.endsWith("JAR") ) || (end.endsWith("rar") || end.endsWith("RAR")) || ((end.endsWith("zip")|| end.endsWith("ZIP")))){
	         return R.drawable.icon_attachment_rar;
	        }else if(end.endsWith("txt") || end.endsWith("TXT")){
	         return R.drawable.icon_attachment_txt;
	        }else{
	        return R.drawable.icon_attachment_unknow; 
	        } 
	        }else{ 
	        return R.drawable.icon_attachment_unknow; 
	        } 
	    } 
	 
	 /**
	  * Strips every digit and dot and keeps what is left as the unit, so "12.5MB" becomes "MB";
	  * null or empty input returns "0.00B".
	  */
	 public static String getLetter(String size){
		 if(size==null||size.equals("")) return "0.00B";
		 String temp = size;
		 for(int i=0;i<10;i++){
			 temp=temp.replaceAll(i+"", "");
		 }
		 temp = temp.replace(".", "");
		 return temp;
	 }
	 
	 /**
	  * Example: "12.5MB" gives letter "MB", suffix "M", number "12.5" and result "12.50M"; any
	  * unit other than B, K/KB or M/MB, including unknown text, is labelled G.
	  */
	 public static String formatFileSize(String size){
		 if(size==null||size.equals("")) return ""+"0.00B";
		 String letter = getLetter(size);
		 String result = "B";
		 
		 if(letter==null||letter.equals("")||letter.equalsIgnoreCase("b")){
			 result="B";
		 }else if(letter.equalsIgnoreCase("kb")||letter.equalsIgnoreCase("k")){
			 result="K";
		 }else if(letter.equalsIgnoreCase("mb")||letter.equalsIgnoreCase("m")){
			 result="M";
		 }else{
			 result="G";
		 }
		 // The letters are removed with replaceAll and the rest is parsed as a double, so a
		 // leftover that is not a number throws NumberFormatException to the caller.
		 String sizeVal = size.replaceAll(letter, "");
		 double val = Double.parseDouble(sizeVal);
			DecimalFormat df = new DecimalFormat("0.00");
		return df.format(val)+result;
	 }
  
    /**
     * Accepts null, String, Long, Integer or Float; other types and unparsable strings count as 0
     * bytes, and a Float is truncated to whole bytes.
     */
    public static String formetFileSize(Object fileLenth) {
    	
		long fileSize = 0;
		if(fileLenth == null){
			fileSize = 0;
		}else if(fileLenth instanceof String){
			try {
				fileSize = Long.parseLong((String) fileLenth);
			} catch (NumberFormatException e) {
				fileSize =0 ;
			}
		}if(fileLenth instanceof Long){
			fileSize = (Long)fileLenth;
		}else if(fileLenth instanceof Integer){
			fileSize = ((Integer)fileLenth).longValue();
		}else if(fileLenth instanceof Float){
			fileSize = ((Float)fileLenth).longValue();
		}
		
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString;
		// Thresholds are powers of 1024, so 1536 bytes gives "1.50K" and 1023 gives "1023.00B".
		if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format(fileSize / 1024.0) + "K";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format(fileSize / (1024.0 * 1024.0)) + "M";
		} else {
			fileSizeString = df.format(fileSize / (1024.0 * 1024.0 * 1024.0)) + "G";
		}
		return fileSizeString;
	}
    
    public static void imageLibrary(Context c,DownLoadFileInfo file){
    	try {
			MediaStore.Images.Media.insertImage(c.getContentResolver(),file.getRealFilePath(), file.getFileName(), null);
			c.sendBroadcast(new Intent( 
			        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" 
			                + file.getRealFilePath()))); 
		} catch (FileNotFoundException e) {
		}
    }
}
