/*
 * Renders call entries as compact rows showing the call icon, the date text, the duration text and
 * the number, and caches each row's views in a holder in its tag. Entries whose time text is "未接通"
 * get a red date line. Numbers starting with "-" show as "私人电话". The login user read in the
 * constructor decides whether a short number gets the badge.
 */
package cn.com.pellaro.zqcy.callrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;

/**
 * 新的拨号记录适配 人员详情里面
 *
 */
public class NewRecordAdapter extends BaseAdapter implements ListAdapter {

	/**
	 * The constructor replaces this initial list, so the adapter always holds the caller's list by
	 * reference.
	 */
	private ArrayList<ContentInfo> recordlist = new ArrayList<ContentInfo>();
	private Context context;
	/**
	 * Read once at construction; getView dereferences it whenever a row qualifies for the badge.
	 */
	private CbbUserInfo user;
	
	public NewRecordAdapter(Context context, ArrayList<ContentInfo> recordlist) {
		this.context =context;
		this.recordlist =recordlist;
		user = PreferencesUtil.getMobileLoginInfo(context, CbbUserInfo.class);
	}
	@Override
	public int getCount() {
		return recordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return recordlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgoup) {
		recordHoder recordHoder ;
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_renyuan_xiangqing_record_list, null);
			recordHoder = new recordHoder();
			recordHoder.iv_adapter_icon = (ImageView)convertView.findViewById(R.id.iv_adapter_icon_detail);
			recordHoder.tv_avtivaty_bohao_haoma = (TextView)convertView.findViewById(R.id.tv_avtivaty_bohao_haoma_detail);
			recordHoder.tv_adapter_time = (TextView)convertView.findViewById(R.id.tv_adapter_time_detail);
			recordHoder.tv_avtivaty_bohao_name = (TextView)convertView.findViewById(R.id.tv_avtivaty_bohao_name_detail);
			recordHoder.iv_save_money=(ImageView) convertView.findViewById(R.id.iv_save_money);
			convertView.setTag(recordHoder);
		}else{
			recordHoder = (NewRecordAdapter.recordHoder) convertView.getTag();
		}
		ContentInfo contentInfo = recordlist.get(position);
		recordHoder.iv_adapter_icon.setImageResource(contentInfo.getCall_img());
		recordHoder.tv_avtivaty_bohao_haoma.setText(contentInfo.getDateStr());
		// A missed call colours the date line red. Other entries get a black date and a gray time.
		if("未接通".equals(contentInfo.getTimeStr())){
			recordHoder.tv_avtivaty_bohao_haoma.setTextColor(context.getResources().getColor(R.color.text_color_red));
			recordHoder.tv_adapter_time.setText(contentInfo.getTimeStr());
		}else{
			recordHoder.tv_avtivaty_bohao_haoma.setTextColor(context.getResources().getColor(R.color.text_color_black));
			recordHoder.tv_adapter_time.setTextColor(context.getResources().getColor(R.color.text_color_gray_3));
			recordHoder.tv_adapter_time.setText(contentInfo.getTimeStr());
		}
		if(contentInfo.getPhone_number()!=null){
			// A number with a "-" prefix is shown as "私人电话" instead of the raw value.
			if(contentInfo.getPhone_number().startsWith("-")){
				recordHoder.tv_avtivaty_bohao_name.setText("私人电话");
			}else{
				recordHoder.tv_avtivaty_bohao_name.setText(contentInfo.getPhone_number());
			}
		}
		
		// The badge needs a group name, a number shorter than 9 characters and a user vgroup.
		// A null number gets no badge.
		if(contentInfo.getGroupName()!=null && !"".equals(contentInfo.getGroupName()) && contentInfo.getPhone_number()!=null && contentInfo.getPhone_number().length()<9 ){
			if(	user.getVgroup()!=null && !"".equals(user.getVgroup()) ){
				recordHoder.iv_save_money.setVisibility(View.VISIBLE);
			}
		}else{
			// Rows that don't qualify hide the badge, so a recycled row does not keep one from a
			// previous entry.
			recordHoder.iv_save_money.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class recordHoder{
		TextView tv_avtivaty_bohao_haoma,tv_adapter_time,tv_avtivaty_bohao_name;
		ImageView iv_adapter_icon,iv_save_money;
	}

}
