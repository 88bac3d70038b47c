package cn.com.pellaro.zqcy.message.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.message.activity.MessageMain;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessageAdapter extends BaseAdapter{

	private List<MsgThreadInfo> datalist = new ArrayList<MsgThreadInfo>();
	private Activity activity;
	FinalBitmap fb;
	
	private CbbUserInfo user = null;
	
	public MessageAdapter(Activity acticity){
		this.activity = acticity;
		fb = FinalBitmap.create(activity);
		user = PreferencesUtil.getMobileLoginInfo(acticity, CbbUserInfo.class);
	}
	
	
	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datalist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void addAll(List<MsgThreadInfo> data){
		datalist.addAll(data);
	}
	
	public void clearAll(){
		datalist.clear();
	}
	
	public List<MsgThreadInfo> getAll(){
		return datalist;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		try{
			Viewholder viewholder = null;
			if (contentView == null) {
				contentView = activity.getLayoutInflater().inflate(R.layout.message_listview, null);
				viewholder = new Viewholder();
				viewholder.iv_head_icon = (ImageView) contentView.findViewById(R.id.iv_head_icon);
				viewholder.iv_mms_flag = (ImageView) contentView.findViewById(R.id.iv_mms_flag);
				viewholder.tv_msname = (TextView) contentView.findViewById(R.id.tv_msname);
				viewholder.tv_msintroduce = (TextView) contentView.findViewById(R.id.tv_msintroduce);
				viewholder.tv_mstime = (TextView) contentView.findViewById(R.id.tv_mstime);
				viewholder.tv_unread = (TextView) contentView.findViewById(R.id.tv_unread);
				
				contentView.setTag(R.string.view_key, viewholder);
			}else{
				viewholder = (Viewholder)contentView.getTag(R.string.view_key);
			}
			if (datalist != null && position < datalist.size()) {
				MsgThreadInfo data = datalist.get(position);
				contentView.setTag(R.string.data_key, data);
				
				if (data.getName() != null && !data.getName().trim().equals("")) {
					if(MessageMain.searchText != null && data.getName().indexOf(MessageMain.searchText) >= 0) {
						viewholder.tv_msname.setText(Html.fromHtml(TextUtils.htmlEncode(data.getName()).replace(TextUtils.htmlEncode(MessageMain.searchText), "<font color='#0d94d6'>"+TextUtils.htmlEncode(MessageMain.searchText)+"</font>")));
					}
					else{
						if("null".equals(data.getName())) {
							viewholder.tv_msname.setText("未知号码");
						}
						else {
							viewholder.tv_msname.setText(data.getName());
						}
					}
				}else{
					if(MessageMain.searchText != null && data.getAddress().indexOf(MessageMain.searchText) >= 0) {
						viewholder.tv_msname.setText(Html.fromHtml(data.getAddress().replace(MessageMain.searchText, "<font color='#0d94d6'>"+MessageMain.searchText+"</font>")));
					}
					else{
						if("null".equals(data.getAddress())) {
							viewholder.tv_msname.setText("未知号码");
						}
						else {
							viewholder.tv_msname.setText(data.getAddress());
						}
					}
				}
				
				if(MessageMain.searchText != null && data.getBody().indexOf(MessageMain.searchText) >= 0) {
					viewholder.tv_msintroduce.setText(Html.fromHtml(data.getBody().replace(MessageMain.searchText, "<font color='#0d94d6'>"+MessageMain.searchText+"</font>")));
				}
				else{
					viewholder.tv_msintroduce.setText(data.getBody());
				}
				viewholder.tv_mstime.setText(data.getDateStr());
				if(viewholder.iv_head_icon != null){
					String headUrl = "";
					if(data.getType()==2){
						headUrl = user.getPhoto();
					}else{
						headUrl = data.getHeadUrl();
					}
					if(headUrl != null && !"".equals(headUrl)){
						fb.configLoadfailImage(R.drawable.base_head_icon_man);
						fb.display(viewholder.iv_head_icon, activity.getString(R.string.android_xzry_txzl_pic_url)+headUrl);
					}else{
						viewholder.iv_head_icon.setImageResource(R.drawable.base_head_icon_man);
					}
				}
				
				if(data.getReadCount() < data.getTotleCount()){
					viewholder.tv_unread.setVisibility(View.VISIBLE);
					if((data.getTotleCount()-data.getReadCount()) > 9){
						viewholder.tv_unread.setText("9+");
					}else{
						viewholder.tv_unread.setText((data.getTotleCount()-data.getReadCount())+"");
					}
				}else{
					viewholder.tv_unread.setVisibility(View.GONE);
					viewholder.tv_msname.getPaint().setFakeBoldText(false);//取消指定的TextView的加粗
				}
				
				if("mms".equals(data.getMsgType())) {
					viewholder.iv_mms_flag.setVisibility(View.VISIBLE);
				}
				else {
					viewholder.iv_mms_flag.setVisibility(View.GONE);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return contentView;
	}
	
	public final class Viewholder {
		ImageView iv_head_icon;
		TextView tv_msname;
		TextView tv_msintroduce;
		TextView tv_mstime;
		TextView tv_unread;
		ImageView iv_mms_flag;
	}
}
