/*
 * Shows the attachments of a DataElementImplDetail as expandable rows that offer download, open
 * and preview actions. Each getView call creates a fresh Attachment keyed by the file name and
 * wires new listeners to the row's views, so a recycled row always acts on its current position.
 * Download starts a DownloadAysnc on the whole row, built from the configured server URL with the
 * attachment's url as its id. Open builds a VIEW intent from a path that it expects to find as a
 * String in tv_down's tag. Preview picks a download or HTML-preview URL by file extension and
 * shows it in AnnouncementAttachmentActivity.
 */
package com.pellaro.cbb.libdocandwflow.workflow.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.entity.Attachment;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.DownloadAysnc;
import com.pellaro.cbb.libdocandwflow.util.DownloadShowType;
import com.pellaro.cbb.libdocandwflow.workflow.activity.AnnouncementAttachmentActivity;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplDetail;

import java.io.File;

/**
 * 
 * <b>功能名：WorlkFlowAttachmentAdapter</b><br>
 * <b>模块名:</b>流程办理附件显示adapter<br>
 */
public class WorlkFlowAttachmentAdapter extends BaseAdapter {
	/**
	 * Reassigned on every download tap from any row, so it refers only to the most recently
	 * started task.
	 */
	private DownloadAysnc aysnc;
	private DataElementImplDetail attachments;
	private Context context;
	
	/**
	 * 全参数构造函数WorlkFlowAttachmentAdapter
	 * @param context
	 * @param attachments
	 */
	public WorlkFlowAttachmentAdapter(Context context,DataElementImplDetail attachments) {
		this.context = context;
		this.attachments = attachments;
	}
	
	/**
	 * 获取adapter中的个数
	 */
	@Override
	public int getCount() {
		return attachments.getAttach().size();
	}
	
	/**
	 * 获取指定位置的Object
	 */
	@Override
	public Object getItem(int position) {
		return attachments.getAttach().get(position);
	}
	
	/**
	 * 获取指定Position
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取adapter图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DownloadShowType showType=new DownloadShowType();
		View rowView = convertView;
		
		if (rowView == null) {
			// convertView is reused when given, but every listener below is set again so none
			// keeps a stale position.
			rowView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_notice_item_detail_attachment,null);
		}
		// Only the key, set to the attachment's file name, is filled in before this object is
		// handed to the download task.
		final Attachment att=new Attachment();
		att.setKey(attachments.getAttach().get(position).getName());
		
		final ProgressBar pb=(ProgressBar) rowView.findViewById(R.id.pb_download);
		final TextView tv_down=(TextView) rowView.findViewById(R.id.tv_down);
		final TextView tv = (TextView)rowView.findViewById(R.id.workflow_attachments_name_value);
		final RelativeLayout rl_attachment_list_adapter=(RelativeLayout) rowView.findViewById(R.id.rl_attachment_list_adapter);
		final TextView  workflow_attachments_size_value=(TextView)rowView.findViewById(R.id.workflow_attachments_size_value);
		// The task receives the whole row rather than a single widget.
		final View downloadView=rowView;
		final TextView tv_down_preview=(TextView) rowView.findViewById(R.id.tv_down_preview); // 预览
		final TextView tv_open=(TextView) rowView.findViewById(R.id.tv_open); // 打开文件
		
		tv.setText(attachments.getAttach().get(position).getName());
		ImageView workflow_attachments_icon=(ImageView) rowView.findViewById(R.id.workflow_attachments_icon);
		showType.getType(attachments.getAttach().get(position).getName(), workflow_attachments_icon);
		
		final LinearLayout ll_attachment=(LinearLayout) rowView.findViewById(R.id.ll_attachment);
		
		final LinearLayout workflow_attachment_list_adapter=(LinearLayout) rowView.findViewById(R.id.workflow_attachment_list_adapter);
		// Expanded state lives in the tapped view's tag, not in the data, so a recycled row keeps
		// whatever state it last had.
		workflow_attachment_list_adapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Each row keeps its own expanded state in the tag of the view that was tapped.
				if (!Boolean.TRUE.equals(v.getTag())) {
					// A null tag counts as collapsed, so the first tap on a new row expands it.
					v.setTag(true);
					ll_attachment.setVisibility(View.VISIBLE);
					rl_attachment_list_adapter.setBackgroundResource(R.drawable.cbb_doc_attachment_adapter_t);
				} else {
					v.setTag(false);
					ll_attachment.setVisibility(View.GONE);
					rl_attachment_list_adapter.setBackgroundResource(R.drawable.cbb_doc_attachment);
				}
			}
		});
		
		tv_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new task object is created for each tap, so tapping twice starts two
				// downloads.
				aysnc=new DownloadAysnc(downloadView,att);
				// The URL is the configured base followed by
				// "/filemanager/downfile.action?_clientType=wap&attachmentId=" and the
				// attachment's url value.
				aysnc.execute(CBB_Lib_DFSavePreference.getConfigUrl(context)+"/filemanager/downfile.action?_clientType=wap&attachmentId="
						+ attachments.getAttach().get(position).getUrl());
			}
		});
		
		tv_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is cast to String; if it was never set, new File(null) throws a
				// NullPointerException.
				Intent i = getFileIntent(new File((String) tv_down.getTag()));
				context.startActivity(i);
			}
		});
		
		tv_down_preview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				boolean isStart = false;
				// Despite the variable name, this holds the attachment's file name, whose
				// extension decides the preview.
				String attachId = attachments.getAttach().get(position).getName();
				// 无扩展名的文件不做预览
				int dotIndex = attachId.lastIndexOf(".");
				// The extension keeps its dot and is lowercased: "Report.DOCX" gives ".docx". A
				// name with no dot gives "", which matches nothing below.
				String str = dotIndex >= 0 ? attachId.substring(dotIndex, attachId.length()).toLowerCase() : "";
				String viewUrl = "";
				// Image types are previewed from the same raw download URL used by the download
				// button.
				if(str.equals(".jpg") || str.equals(".gif") || str.equals(".png") || str.equals(".jpeg") || str.equals(".bmp") || str.equals(".JPG")){
					viewUrl = CBB_Lib_DFSavePreference.getConfigUrl(context) + "/filemanager/downfile.action?_clientType=wap&attachmentId=" 
							+ attachments.getAttach().get(position).getUrl();
					isStart = true;
				}else if(str.equals(".docx") || str.equals(".doc") || str.equals(".xlsx") || str.equals(".xls") || str.equals(".txt")){
					viewUrl = CBB_Lib_DFSavePreference.getConfigUrl(context) + "/filemanager/htmlPreviewWap.action?_clientType=wap&attachId="
							+ attachments.getAttach().get(position).getUrl();
					isStart = true;
				}
				// Any other extension, such as ".pdf", ".pptx" or none at all, makes the tap do
				// nothing.
				if(isStart){
					intent.setClass(context, AnnouncementAttachmentActivity.class);
					intent.putExtra("ViewUrl", viewUrl);
					// The "type" extra carries the file name, not a MIME type.
					intent.putExtra("type", attachments.getAttach().get(position).getName());
					context.startActivity(intent);
				}
			}
		});
		return rowView;
	}
	
	/**
	 * 文件类型
	 * @param f
	 * @return
	 */
	private String getMIMEType(File f){
		String type = "";
		String fName = f.getName();
		String end = fName.substring(fName.lastIndexOf(".")+1, fName.length()).toLowerCase();
		if(end.equals("pdf")){
			type="application/pdf";
		}else if(end.equals("m4a") || end.equals("mp3") || end.equals("mid") 
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")){
			type = "audio/*";
		}else if(end.equals("3gp") || end.equals("mp4")){
			type = "video/*";
		}else if(end.equals("jpg") || end.equals("gif") || end.equals("png") 
				|| end.equals("jpeg") || end.equals("bmp")){
			type = "image/*";
		}else if(end.equals("apk")){
			type = "application/vnd.android.package-archive";
		}else if (end.equals("pptx")|| end.equals("ppt")){
			type = "*/*";
		}
		else if (end.equals("docx")|| end.equals("doc")){
			type = "*/*";
		}
		else if (end.equals("xlsx")|| end.equals("xls")) {
			type = "*/*";
		}else{
			type = "*/*";
		}
		return type;
	}
	
	/**
	 * 打开文件
	 * @param file
	 * @return Intent
	 */
	public Intent getFileIntent(File file){
		Uri uri = Uri.fromFile(file);
		String type = getMIMEType(file);
		Log.i("tag", "type="+type);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK allows the intent to be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}
}
