package cn.com.pellaro.zqcy.im.imcbb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.news.activity.NewsMainActivity;

import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.pellaro.cbb.libannounce.activity.NoticeListActivity;
import com.pellaro.im.GetChatView;
import com.pellaro.im.activity.AccountManagerActivity;
import com.pellaro.im.chatlist.inter.EventCallBack;
import com.pellaro.im.utils.CreateDialog;
import com.pellaro.im.utils.TimeUtils;
import com.pellaro.model.Chat;

import java.util.Date;

/**
 * IM界面item  实现类
 */
public class ImChatView implements GetChatView{

	private EventCallBack meventCallBack;

    private String where;
    
    private Context mcontext;
    private CreateDialog createDialog;	        //长按列表弹出框

	@Override
	public void setWhere(String where) {
		this.where=where;
	}

	@Override
	public View getView(Context context,EventCallBack eventCallBack,Chat chat,int position,View convertView, ViewGroup parent) {
		mcontext = context;
		meventCallBack=eventCallBack;
        Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_im_main, null);
            viewholder.item_list = (LinearLayout) convertView.findViewById(R.id.item_list);
            viewholder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);// 未读消息数
            viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 最新时间
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);// 联系人名称
            viewholder.tv_msintroduce = (TextView) convertView.findViewById(R.id.tv_msintroduce);// 最后一段的聊天记录
            viewholder.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);// 头像
            viewholder.iv_no_warn = (ImageView) convertView.findViewById(R.id.iv_no_warn);// 是否开启消息提醒
            viewholder.v_point = convertView.findViewById(R.id.v_point);// 是否显示已读未读
            viewholder.tv_draft = (TextView) convertView.findViewById(R.id.tv_draft);// 草稿
            viewholder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);// 发送失败图标
            
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        
        viewholder.v_point.setVisibility(View.GONE);
        viewholder.tv_draft.setVisibility(View.GONE);
        viewholder.iv_status.setVisibility(View.GONE);
        
        // 是否置顶
        if (1 == chat.getIsTop()) {
            viewholder.item_list.setBackgroundDrawable(context.getResources().getDrawable(
            		R.drawable.bg_click_color_selector_blue));
        }else{
        	viewholder.item_list.setBackgroundDrawable(context.getResources().getDrawable(
        			R.drawable.im_list_click_color));
        }
                
        TimeUtils timeUtils = TimeUtils.getIntance();
        Date currentTimeStamp = timeUtils.parseDateTime(chat.getTheLastTime());
        if(currentTimeStamp!=null){
        	 viewholder.tv_time.setText(timeUtils.getDialogTimeFormat(currentTimeStamp));
        }else{
        	viewholder.tv_time.setText("");
        }
        
        viewholder.tv_name.setText(chat.getChatName());// 联系人名称 
        viewholder.tv_msintroduce.setText(chat.getTheLastContent());
        
        int uri=0;
        int textColor=R.color.im_text_color_gray_35;
        try {
            // 联系人头像
        	if(chat.getChatGroupType()==0){//普通群组，根据配置文件
        		if(chat.getPhoto()!=null&&!"".equals(chat.getPhoto())){
        			textColor=R.color.text_color_blue_new;
        			uri = context.getResources().getIdentifier(chat.getPhoto(),"drawable",context.getPackageName());
        		}
        	}else if(chat.getChatGroupType()==3){//模块
        		if("notify".equals(chat.getChatModuleType())){//通知
        			uri=R.drawable.ic_im_notice;
        		}else if("news".equals(chat.getChatModuleType())){//分享
        			uri=R.drawable.ic_share_defult_icon;
        		}else if("am".equals(chat.getChatModuleType())){
        			uri=R.drawable.ic_im_accountmanager;
        		}
        	}else if(chat.getChatGroupType()==4){//商家
        		uri = context.getResources().getIdentifier(chat.getPhoto(),"drawable",context.getPackageName());
        		textColor=R.color.text_color_blue_new;
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(uri==0){
        	uri=R.drawable.im_android_xzry_head_icon_man;
        }
        try {
            if(where!=null&&where.equals("isForSelect")){//选择用户界面
                viewholder.v_point.setVisibility(View.GONE);
            }else if(chat.getUnreadNum()>0){
                viewholder.v_point.setVisibility(View.VISIBLE);
            }else{
                viewholder.v_point.setVisibility(View.GONE);
            }
            //设置联系人名称颜色
            viewholder.tv_name.setTextColor(context.getResources().getColor(textColor));
            //头像
            String path="drawable://"+uri;
            UniversalImageLoadTool.getSingleTon().disPlay(path, new BaseViewAware(viewholder.iv_head_icon),uri);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("gych", "\""+chat.getChatName()+"\"加载群组头像失败，uri："+uri);
        }
        // 用来判断单击时为哪一个按钮
        viewholder.item_list.setTag(R.string.data_key, chat);
        viewholder.item_list.setOnClickListener(onClickListener);
        viewholder.item_list.setOnLongClickListener(onLongClick);
        
		return convertView;
	}

    // 单击
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
        	Chat chat=(Chat) view.getTag(R.string.data_key);
        	String chatModuleType = chat.getChatModuleType();
        	if("notify".equals(chatModuleType)){//通知公告
        		Intent _intent = new Intent(mcontext
        				, NoticeListActivity.class);
        		_intent.putExtra("columnFlag",Integer.valueOf(35));
        		_intent.putExtra("announceTitle","通知公告");
        		mcontext.startActivity(_intent);
        	}else if("news".equals(chatModuleType)){//分享号
        		Intent intent = new Intent(mcontext, NewsMainActivity.class);
        		intent.putExtra("titleName", "分享号");
        		mcontext.startActivity(intent);
        	}else if("am".equals(chatModuleType)){//我的客户经理
        		Intent intent=new Intent(mcontext, AccountManagerActivity.class);
        		mcontext.startActivity(intent);
        	}else{
	            meventCallBack.doClicked(mcontext,chat,view);
        	}
            meventCallBack.doRead(mcontext,chat);//设置已读
        }
    };
    
    // 长按  
    private View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
        private Chat chatInfo;
        public boolean onLongClick(View v) {
            // 创建实例
            if (where == null || !where.equals("isForSelect")) {
                chatInfo = (Chat) v.getTag(R.string.data_key);
                createDialog = new CreateDialog((Activity) mcontext);
                // 设置监听
                createDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                        case R.id.rl_unread:
                            if (createDialog.getTvUnread().equals("标为未读")) {
                                meventCallBack.doUnRead(mcontext,chatInfo, 1);
                            } else {
                                meventCallBack.doRead(mcontext,chatInfo);
                            }
                            break;
                        case R.id.rl_top:
                        	chatInfo.setIsTop(1);
                            meventCallBack.doSetTop(mcontext,chatInfo);
                            break;
                        case R.id.rl_del:
                        	
                            break;
                        case R.id.rl_cancle_top:
                        	chatInfo.setIsTop(0);
                            meventCallBack.doCancleTop(mcontext,chatInfo);
                            break;
                        default:

                            break;
                        }
                        createDialog.dismiss();
                    }
                });
                switch (chatInfo.getIsTop()) {
                case 1:
                    createDialog.goneVIew(0);
                    break;
                default:
                    createDialog.goneVIew(1);
                    break;
                }
                
                createDialog.setTitleName(chatInfo.getChatName());
                createDialog.goneVIew(2);
                createDialog.goneVIew(3);
                
                if (chatInfo.getUnreadNum() <= 0) {
                    createDialog.setTvUnread("标为未读");
                } else {
                    createDialog.setTvUnread("标为已读");
                }
                createDialog.show();
            }
            return false;
        }
    };
    
    private class Viewholder {
		
        LinearLayout item_list; // 背景
        TextView tv_name; // 人名
        ImageView iv_head_icon; // 聊天头像
        TextView tv_msintroduce; // 简介
        ImageView iv_no_warn; // 是否开启消息提醒
        TextView tv_unread; // 未读消息数
        TextView tv_time; // 时间
        View v_point; // 是否已读
        TextView tv_draft;//草稿
        ImageView iv_status;//发送失败
    }
}
