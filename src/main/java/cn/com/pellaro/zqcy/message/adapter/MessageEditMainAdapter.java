/*
 * Backs the edit screen that lists message threads, each row showing the contact name or address,
 * a body preview, an avatar, an unread badge, an MMS marker and a select icon. Tapping a row flips
 * the thread's choose flag, posts empty message 0 to the handler and redraws. The owner can then
 * read the selection size through getChooseCount. The avatar source follows the thread type: type
 * 2 uses the logged-in user's photo from preferences, others the thread's own head URL.
 */
package cn.com.pellaro.zqcy.message.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessageEditMainAdapter extends BaseAdapter{
	private List<MsgThreadInfo> datalist = new ArrayList<MsgThreadInfo>();
	private Activity activity;
	private Handler handler;
	private CbbUserInfo user = null;
	/**
	 * One image loader created in the constructor and shared by all rows.
	 */
	private FinalBitmap fb;
	
	public MessageEditMainAdapter(Activity acticity, List<MsgThreadInfo> datalist, Handler handler) {
		this.activity = acticity;
		this.datalist = datalist;
		this.handler = handler;
		fb = FinalBitmap.create(activity);
		user = PreferencesUtil.getMobileLoginInfo(acticity, CbbUserInfo.class);
	}

	/**
	 * Counts threads with the choose flag set; 0 for a null or empty list.
	 */
	public int getChooseCount() {
		int ret = 0;
		if(datalist != null && datalist.size() > 0){
			for(MsgThreadInfo info : datalist){
				if(info.isFlgChoose()){
					ret++;
				}
			}
		}
		
		return ret;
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolderEdit holder = null;
		if (contentView == null) {
			contentView = activity.getLayoutInflater().inflate(R.layout.activity_message_edit_main_item, null);
			holder = new ViewHolderEdit();
			
			holder.ll_messageEditMain = (LinearLayout) contentView.findViewById(R.id.ll_messageEditMain);
			holder.iv_head_icon = (ImageView) contentView.findViewById(R.id.iv_head_icon);
			holder.tv_edit_unread = (TextView) contentView.findViewById(R.id.tv_edit_unread);
			holder.tv_edit_msname = (TextView) contentView.findViewById(R.id.tv_edit_msname);
			holder.tv_edit_msintroduce = (TextView) contentView.findViewById(R.id.tv_edit_msintroduce);
			holder.iv_edit_select = (ImageView) contentView.findViewById(R.id.iv_edit_select);
			holder.iv_edit_mms_flag = (ImageView) contentView.findViewById(R.id.iv_edit_mms_flag);
			
			
			contentView.setTag(R.string.edit_view_key, holder);
		}else{
			holder = (ViewHolderEdit)contentView.getTag(R.string.edit_view_key);
		}
		
		MsgThreadInfo data = datalist.get(position);
		// The thread is stored on the row so the click handler can read it back from the view
		// instead of capturing it.
		contentView.setTag(R.string.edit_data_key, data);
		
		// A null or blank name falls back to the address.
		if (data.getName() != null && !data.getName().trim().equals("")) {
			holder.tv_edit_msname.setText(data.getName());
		} else {
			holder.tv_edit_msname.setText(data.getAddress());
		}
		holder.tv_edit_msintroduce.setText(data.getBody());
		
		String headUrl = "";
		if(data.getType()==2){
			headUrl = user.getPhoto();
		}else{
			headUrl = data.getHeadUrl();
		}
		// Non-empty paths are appended to the picture base URL with the default head as failure
		// image; otherwise the default head is shown.
		if(headUrl != null && !"".equals(headUrl)){
			fb.configLoadfailImage(R.drawable.base_head_icon_man);
			fb.display(holder.iv_head_icon, activity.getString(R.string.android_xzry_txzl_pic_url)+headUrl);
		}else{
			holder.iv_head_icon.setImageResource(R.drawable.base_head_icon_man);
		}
		
		// The badge shows total minus read, so 5 total with 3 read shows "2"; equal or higher read
		// counts hide it.
		if(data.getReadCount() < data.getTotleCount()){
			holder.tv_edit_unread.setVisibility(View.VISIBLE);
			holder.tv_edit_unread.setText((data.getTotleCount()-data.getReadCount())+"");
		}else{
			holder.tv_edit_unread.setVisibility(View.GONE);
			holder.tv_edit_msname.getPaint().setFakeBoldText(false);//取消指定的TextView的加粗
		}
		
		if (data.isFlgChoose()) {
			holder.iv_edit_select.setImageResource(R.drawable.select);
		} else {
			holder.iv_edit_select.setImageResource(R.drawable.select_not);
		}
		
		if("mms".equals(data.getMsgType())) {
			holder.iv_edit_mms_flag.setVisibility(View.VISIBLE);
		}
		else {
			holder.iv_edit_mms_flag.setVisibility(View.GONE);
		}
		
		holder.ll_messageEditMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the thread stored under edit_data_key on the clicked view, so it acts on
				// whatever data that view currently holds after recycling.
				MsgThreadInfo data = (MsgThreadInfo) v.getTag(R.string.edit_data_key);
				if (data.isFlgChoose()) {
					data.setFlgChoose(false);
				} else {
					data.setFlgChoose(true);
				}
				handler.sendEmptyMessage(0);
				notifyDataSetChanged();
			}
		});
		
		return contentView;
	}

	public class ViewHolderEdit {
		LinearLayout ll_messageEditMain;
		ImageView iv_head_icon;
		ImageView iv_edit_select;
		TextView tv_edit_unread;
		TextView tv_edit_msname;
		TextView tv_edit_msintroduce;
		ImageView iv_edit_mms_flag;
	}
}
