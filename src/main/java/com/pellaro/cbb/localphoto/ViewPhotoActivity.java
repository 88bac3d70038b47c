package com.pellaro.cbb.localphoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.localphotodemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.cbb.localphoto.application.MyApplication;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：左右滑动翻页，点图片关闭。
 * Extras: "targetList"（PhotoSerializable）图片，"position" 开始的位置，"isHiddenTopBar" 为1时不显示顶栏。
 */
public class ViewPhotoActivity extends Activity {
	private List<PhotoInfo> targetList = new ArrayList<PhotoInfo>();
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_sphoto_ac_viewphoto);
		MyApplication.initImageLoader(this);
		PhotoSerializable ps = (PhotoSerializable) getIntent().getSerializableExtra("targetList");
		if (ps != null && ps.getList() != null) {
			targetList = ps.getList();
		}
		int position = getIntent().getIntExtra("position", 0);
		boolean hideTop = getIntent().getIntExtra("isHiddenTopBar", 0) == 1;

		findViewById(R.id.top).setVisibility(hideTop ? View.GONE : View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PhotoPagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		if (position >= 0 && position < targetList.size()) {
			pager.setCurrentItem(position, false);
		}
		showTitle(pager.getCurrentItem());
	}

	/** 标题显示 "第几张/共几张"，例如 2/5 */
	private void showTitle(int position) {
		title.setText(targetList.isEmpty() ? "0/0" : (position + 1) + "/" + targetList.size());
	}

	private class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return targetList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(ViewPhotoActivity.this).inflate(R.layout.cbb_sphoto_pager_image_detail, container, false);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			ImageLoader.getInstance().displayImage(targetList.get(position).getPath_file(), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
