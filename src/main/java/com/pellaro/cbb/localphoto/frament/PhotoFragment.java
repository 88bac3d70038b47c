package com.pellaro.cbb.localphoto.frament;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.localphotodemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.cbb.localphoto.application.MyApplication;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：点勾选框选中/取消，点图片预览。
 * 参数 "list"（PhotoSerializable）为要显示的图片，"count" 为最多可选张数（0 不限）。
 * 宿主Activity须实现 OnPhotoSelectClickListener。
 */
public class PhotoFragment extends Fragment {

	public interface OnPhotoSelectClickListener {
		/** 选中的图片变化，参数是全部选中的图片 */
		void onPhotoSelectClickListener(List<PhotoInfo> list);

		/** 从 position 开始预览 list */
		void onPreView(List<PhotoInfo> list, int position);
	}

	private OnPhotoSelectClickListener listener;
	private List<PhotoInfo> list = new ArrayList<PhotoInfo>();
	/** 选中的图片，按选中顺序 */
	private List<PhotoInfo> checked = new ArrayList<PhotoInfo>();
	private int count;
	private GridAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnPhotoSelectClickListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			count = args.getInt("count");
			PhotoSerializable ps = (PhotoSerializable) args.getSerializable("list");
			if (ps != null && ps.getList() != null) {
				list = ps.getList();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MyApplication.initImageLoader(getActivity());
		View view = inflater.inflate(R.layout.cbb_sphoto_ac_fragment_photoselect, container, false);
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		adapter = new GridAdapter();
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				listener.onPreView(list, position);
			}
		});
		return view;
	}

	/** 换一个相册显示，已选中的保留 */
	public void setData(List<PhotoInfo> list) {
		this.list = list;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 选中的图片 */
	public List<PhotoInfo> getChecked() {
		return checked;
	}

	/** 取消全部选中 */
	public void clearChecked() {
		for (PhotoInfo info : checked) {
			info.setChoose(false);
		}
		checked.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void toggle(PhotoInfo info) {
		if (info.isChoose()) {
			info.setChoose(false);
			checked.remove(info);
		} else {
			if (count > 0 && checked.size() >= count) {
				Toast.makeText(getActivity(), "最多选择" + count + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			info.setChoose(true);
			checked.add(info);
		}
		adapter.notifyDataSetChanged();
		listener.onPhotoSelectClickListener(checked);
	}

	private class GridAdapter extends BaseAdapter {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cbb_sphoto_item_selectphoto, parent, false);
				// Square cells, three to a row.
				int side = MyApplication.getDisplayMetrics().widthPixels / 3;
				if (side > 0) {
					convertView.setLayoutParams(new AbsListView.LayoutParams(side, side));
				}
			}
			final PhotoInfo info = list.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			ImageLoader.getInstance().displayImage(info.getPath_file(), image);
			iv_check.setImageResource(info.isChoose() ? R.drawable.gou_selected : R.drawable.gou_normal);
			iv_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(info);
				}
			});
			return convertView;
		}
	}
}
