/*
 * Binds a list of PublicPhoneBook entries to list rows that each show a picture, a name and a
 * phone number. Rows are inflated once and then reused through a ViewHolder kept in the row's tag.
 * Pictures with a URL are loaded by a FinalBitmap that is built in the two-argument constructor,
 * and entries without a URL get a bundled default icon. setData swaps the backing list in place,
 * so later getCount and getView calls read the new list.
 */
package cn.com.pellaro.zqcy.cyhm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import com.pellaro.base.util.FileUtil;
import com.pellaro.generictemplate.model.PublicPhoneBook;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NumberDepartmentAdapter extends BaseAdapter {
	private Context context;
	private List<PublicPhoneBook> list;
	/**
	 * Caches the three child views of an inflated row so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		ImageView iv_picture;
		TextView      tv_department_number_name;
		TextView      tv_department_number;
	}
     FinalBitmap fb;
	public NumberDepartmentAdapter(Context context,
			List<PublicPhoneBook> list) {
		this.context = context;
		this.list = list;
		fb = FileUtil.initFinalBitmap(context);
	}

	public void setData(List<PublicPhoneBook> list_depart2) {
		this.list = list_depart2;
	}

	/**
	 * Leaves context, list and fb null, so setData alone is not enough: getView also needs context
	 * and fb.
	 */
	public NumberDepartmentAdapter() {
		super();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {

		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mobile_activity_number_department_adapter, null);
			viewHolder.iv_picture               = (ImageView) convertView.findViewById(R.id.iv_picture);
			viewHolder.tv_department_number_name    = (TextView) convertView.findViewById(R.id.tv_department_number_name);
			viewHolder.tv_department_number         = (TextView) convertView.findViewById(R.id.tv_department_number);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row always carries the holder stored by setTag when it was first
			// inflated.
			viewHolder = (NumberDepartmentAdapter.ViewHolder) convertView.getTag();
		}
		PublicPhoneBook ppb= list.get(position);
		   // A null or empty URL sets the default drawable directly, which also replaces any image
		   // left over from the row's previous entry.
		   if(ppb.getPictureUrl() == null || "".equals(ppb.getPictureUrl()) ){
				viewHolder.iv_picture.setImageResource(R.drawable.ic_usefull_number_defult);
			}else{
				// The default icon is set as both the placeholder and the failure image before
				// every load, so a slow or broken URL still shows it.
				fb.configLoadfailImage(R.drawable.ic_usefull_number_defult);
				fb.configLoadingImage(R.drawable.ic_usefull_number_defult);
				fb.display(viewHolder.iv_picture,ppb.getPictureUrl());
				
			}
		// Appending to a StringBuilder turns getPhone()'s value into its string form, so setText
		// receives text whatever the value's type; a null phone shows as "null".
		viewHolder.tv_department_number.setText(new StringBuilder().append(list.get(position).getPhone()).toString());
		viewHolder.tv_department_number_name.setText(list.get(position).getName());
		return convertView;
	}

}
