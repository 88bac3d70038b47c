package com.pellaro.cbb.localphoto.frament;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.localphotodemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.cbb.localphoto.application.MyApplication;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：左右滑动翻页，长按图片交给宿主处理。
 * 参数 "image_list"（PhotoSerializable）为图片，"image_index" 为开始的位置。
 * 宿主Activity须实现 PageEvent。
 */
public class ImagePagerFrament extends Fragment {

	public interface PageEvent {
		/** 翻到了 position 页 */
		void onPageSelected(PhotoInfo photoInfo, int position);

		/** 长按图片 */
		void onImageLongClick();
	}

	private PageEvent pageEvent;
	private List<PhotoInfo> list = new ArrayList<PhotoInfo>();
	private int index;
	private ViewPager pager;
	private ImagePagerAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		pageEvent = (PageEvent) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			index = args.getInt("image_index");
			PhotoSerializable ps = (PhotoSerializable) args.getSerializable("image_list");
			if (ps != null && ps.getList() != null) {
				list = ps.getList();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MyApplication.initImageLoader(getActivity());
		View view = inflater.inflate(R.layout.cbb_sphoto_ac_fragment_image_detail, container, false);
		pager = (ViewPager) view.findViewById(R.id.pager);
		adapter = new ImagePagerAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageEvent.onPageSelected(list.get(position), position);
			}
		});
		showPage(list, index);
		return view;
	}

	/** 显示 list，翻到 position 页 */
	public void showPage(List<PhotoInfo> list, int position) {
		this.list = list;
		adapter.notifyDataSetChanged();
		pager.setCurrentItem(position, false);
		if (position >= 0 && position < list.size()) {
			pageEvent.onPageSelected(list.get(position), position);
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// The list can be replaced by showPage, so every page is rebuilt.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(getActivity()).inflate(R.layout.cbb_sphoto_pager_image_detail, container, false);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			ImageLoader.getInstance().displayImage(list.get(position).getPath_file(), image);
			image.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					pageEvent.onImageLongClick();
					return true;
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
