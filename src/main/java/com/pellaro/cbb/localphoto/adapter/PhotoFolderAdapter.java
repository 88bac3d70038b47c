package com.pellaro.cbb.localphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.localphotodemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.cbb.localphoto.application.MyApplication;
import com.pellaro.cbb.localphoto.bean.AlbumInfo;

import java.util.List;

/**
 * 相册列表：封面、相册名和图片数
 */
public class PhotoFolderAdapter extends BaseAdapter {
	private Context context;
	private List<AlbumInfo> list;

	public PhotoFolderAdapter(Context context, List<AlbumInfo> list) {
		this.context = context;
		this.list = list;
		MyApplication.initImageLoader(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_sphoto_item_photofolder, parent, false);
		}
		AlbumInfo album = list.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		TextView info = (TextView) convertView.findViewById(R.id.info);
		TextView num = (TextView) convertView.findViewById(R.id.num);
		info.setText(album.getName_album());
		num.setText(album.getList() == null ? "0" : String.valueOf(album.getList().size()));
		// The combined album has no path_file of its own; its cover is the first photo's.
		String cover = album.getPath_file();
		if (cover == null && album.getList() != null && !album.getList().isEmpty()) {
			cover = album.getList().get(0).getPath_file();
		}
		ImageLoader.getInstance().displayImage(cover, imageView);
		return convertView;
	}
}
