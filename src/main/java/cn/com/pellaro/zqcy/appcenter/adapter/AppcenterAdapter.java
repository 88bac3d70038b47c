/*
 * Binds a list of ApkInfo entries to rows of the app_center_adapter layout, showing each app's
 * icon and name and choosing which of two buttons to show. Native apps (type 0) get no button. An
 * installed third-party app (flag 1) gets an uninstall button only when the constructor flag is
 * true. Any other third-party app gets an add button that starts a DownloadService download and,
 * when tapped again, cancels it. Rows are recycled, and a ViewHolder kept in each view's tag
 * caches the child lookups.
 */
package cn.com.pellaro.zqcy.appcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.apkdownload.DownloadService;
import cn.com.pellaro.zqcy.appcenter.activity.AppcenterAddApps;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;

import java.util.List;

/**
 * 应用中心APP适配器
 */
public class AppcenterAdapter extends BaseAdapter {
	private Context context;
	private List<ApkInfo> list;
	/**
	 * When true, installed third-party apps show an uninstall button; when false they show no
	 * button.
	 */
	private boolean flag;
	
	public AppcenterAdapter(Context context, List<ApkInfo> list, boolean flag){
		this.context = context;
		this.list = list;
		this.flag = flag;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			// The layout is inflated only when there is no view to reuse; the holder stored as the
			// tag lets reused rows skip the findViewById calls.
			convertView = LayoutInflater.from(context).inflate(R.layout.app_center_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_appname = (TextView)convertView.findViewById(R.id.tv_appname);
			viewHolder.iv_app_icon = (ImageView)convertView.findViewById(R.id.iv_app_icon);
			viewHolder.btn_del = (Button)convertView.findViewById(R.id.btn_del);
			viewHolder.btn_add = (Button)convertView.findViewById(R.id.btn_add);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		ApkInfo apk = list.get(position);
		// The pic string is looked up as a drawable name in this app's package; an unknown name
		// gives 0 and so no background.
		int pic = context.getResources().getIdentifier(apk.getPic(), "drawable", context.getPackageName());
		String apkname = apk.getApkname();
		viewHolder.iv_app_icon.setBackgroundResource(pic);
		viewHolder.tv_appname.setText(apkname);
		// Type 0 marks native apps, which can't be added or removed here.
		if(apk.getType() == 0){
			viewHolder.btn_add.setVisibility(View.GONE);
			viewHolder.btn_del.setVisibility(View.GONE);
		}else{
			if(apk.getFlag() == 1){
				if(flag){	//卸载
					viewHolder.btn_add.setVisibility(View.GONE);
					viewHolder.btn_del.setVisibility(View.VISIBLE);
					// The package name is kept on the button rather than captured, so a reused
					// row's listener reads the app bound most recently.
					viewHolder.btn_del.setTag(apk.getPackageName());
					viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A package: URI with ACTION_DELETE asks the system to uninstall that
							// package.
							Uri uri = Uri.fromParts("package", v.getTag().toString(), null);
							Intent it = new Intent(Intent.ACTION_DELETE, uri);
							context.startActivity(it);
						}
					});
				}else{	
					viewHolder.btn_add.setVisibility(View.GONE);
					viewHolder.btn_del.setVisibility(View.GONE);
				}
			}else{	//安装
				viewHolder.btn_del.setVisibility(View.GONE);
				viewHolder.btn_add.setVisibility(View.VISIBLE);
				// The label is reset on every bind because the click handler uses this exact text
				// as its state: "添加" starts a download and "取消" cancels it.
				viewHolder.btn_add.setText("添加");
				viewHolder.btn_add.setTag(apk);
				viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// v is the clicked add button itself, so this lookup returns the same
						// view.
						Button btn_add = (Button)v.findViewById(R.id.btn_add);
						if(btn_add.getText().equals("添加")){
							btn_add.setText("取消");
							DownloadService.downNewFile((ApkInfo)v.getTag(), AppcenterAddApps.class);
						}else{
							btn_add.setText("添加");
							DownloadService.cancleApkDownload((ApkInfo)v.getTag());
						}
					}
				});
			}
		}
		return convertView;
	}
	
	
	class ViewHolder{
		TextView tv_appname;
		ImageView iv_app_icon;
		Button btn_del;
		Button btn_add;
	}
}
