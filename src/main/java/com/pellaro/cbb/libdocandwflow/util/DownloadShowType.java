/*
 * Sets an ImageView's background to a file-type icon chosen by the extension at the end of a file
 * name, with getType as the single entry point.
 */
package com.pellaro.cbb.libdocandwflow.util;

import android.widget.ImageView;

import com.pellaro.cbb.libdocandwflow.R;

public class DownloadShowType {
	public void getType(String string, ImageView imageView){
		// The extension keeps its dot and is compared case-sensitively, so "report.v2.docx" yields
		// ".docx"; ".JPG" is the only upper-case form matched, and an unlisted extension leaves
		// the background unchanged.
		String s = string.substring(string.lastIndexOf("."));
		if (s.equals(".jpg")||s.equals(".gif")||s.equals(".png")||s.equals(".jpeg")||s.equals(".bmp")||s.equals(".JPG")) {
			imageView.setBackgroundResource(R.drawable.cbb_doc_img);
		}else if(s.equals(".docx")||s.equals(".doc")){
			imageView.setBackgroundResource(R.drawable.cbb_doc_docx);
		}else if(s.equals(".xlsx")||s.equals(".xls")){
			imageView.setBackgroundResource(R.drawable.cbb_doc_xlsx);
		}else if(s.equals(".txt")){
			imageView.setBackgroundResource(R.drawable.cbb_doc_icon_txt);
		}
	}
}
