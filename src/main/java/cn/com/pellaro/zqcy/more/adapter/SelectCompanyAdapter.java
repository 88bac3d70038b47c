/*
 * Builds the rows of the company-switch list, each with a company name, a marker shown only for
 * the current company, and a logo. getView reuses rows through a ViewHolder kept in the view tag.
 * It greys out the names of entries whose register flag is 2 and loads logos with FinalBitmap from
 * a URL made of two string resources plus the logo value. Entries without a logo fall back to a
 * built-in drawable.
 */
package cn.com.pellaro.zqcy.more.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 切换公司适配器
 *
 */
public class SelectCompanyAdapter extends BaseAdapter {
	/** 初始化属性参数 **/
	private Context context;
	private List<CbbUserInfo> data;
	private FinalBitmap fb;
	/**
	 * This is the current login. Its company id decides which row shows the marker. setUserInfo
	 * replaces it without refreshing the list.
	 */
	private CbbUserInfo userInfo;

	public SelectCompanyAdapter(Context context, List<CbbUserInfo> data,CbbUserInfo userInfo) {
		super();
		this.context = context;
		this.data = data;
		this.userInfo= userInfo;
		fb = FinalBitmap.create(context);
	}

	

	public CbbUserInfo getUserInfo() {
		return userInfo;
	}



	public void setUserInfo(CbbUserInfo userInfo) {
		this.userInfo = userInfo;
	}



	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is passed in. Its holder is stored in the
		// tag and reused on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.more_switch_units_item, null);
			holder.item1 = (TextView) convertView.findViewById(R.id.tv_selectCompanyName);
			holder.item2 = (TextView) convertView.findViewById(R.id.iv_selectCompanyIcon);
			holder.iv_company_logo = (ImageView) convertView.findViewById(R.id.iv_company_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.e("WYK", String.valueOf(data.get(position).getCompanyLogo()));
		final CbbUserInfo info = (CbbUserInfo) getItem(position);
		holder.item1.setText(info.getCompanyName());
		
		// The marker is hidden first on every bind, because a recycled row may still show it from
		// another position.
		holder.item2.setVisibility(View.GONE);

		// Entries with flag 2 get a grey name and never the marker.
		if(info.getRegesiter()==2){
			holder.item1.setText(Html.fromHtml("<font color="+"#dadada" + ">"+info.getCompanyName()+"</font>"));
			
			
		}else{
			
			holder.item1.setText(info.getCompanyName() + "");
			
			if(info.getCompanyId()==userInfo.getCompanyId()){
				holder.item2.setVisibility(View.VISIBLE);
			}
		}
		// A null or empty logo uses the default drawable with no network load.
		if(info.getCompanyLogo()==null||"".equals(info.getCompanyLogo())){
			holder.iv_company_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.qybz));
		}else{
			// The placeholder and failure images are set again on each bind before display.
			fb.configLoadfailImage(R.drawable.qybz);
			fb.configLoadingImage(R.drawable.qybz);
			
			fb.display(holder.iv_company_logo,context.getString(R.string.ydzjcbbUrl)+context.getString(R.string.companyLogoView)+info.getCompanyLogo());
		}
		return convertView;
	}

	class ViewHolder {
		TextView item1;
		TextView item2;
		ImageView iv_company_logo;
	}

}
