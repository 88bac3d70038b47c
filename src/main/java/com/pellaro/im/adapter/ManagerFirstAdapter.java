package com.pellaro.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.cbb.localphoto.imageaware.RotateImageViewAware;
import com.pellaro.im.ImApplation;
import com.pellaro.im.R;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 聊天列表 adapter
 */
public class ManagerFirstAdapter extends BaseAdapter {

    private List<Chat> Chatlist = new ArrayList<Chat>();;
    private Context context;

    public ManagerFirstAdapter(Context context_, List<Chat> Chatlist) {
        this.context = context_;
        this.Chatlist = Chatlist;
    }

    @Override
    public int getCount() {
        return Chatlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null here, but getView has no such guard and requires a
        // valid position.
        return position>= Chatlist.size()?null: Chatlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Chat chat= Chatlist.get(position);

        Viewholder viewholder;
        if(convertView==null){
            viewholder = new Viewholder();
            convertView= LayoutInflater.from(context).inflate(R.layout.im_item_im_main, null);
            viewholder.item_list = (LinearLayout) convertView.findViewById(R.id.item_list);
            viewholder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
            viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tv_msintroduce = (TextView) convertView.findViewById(R.id.tv_msintroduce);
            viewholder.iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            viewholder.iv_no_warn = (ImageView) convertView.findViewById(R.id.iv_no_warn);
            viewholder.v_point = convertView.findViewById(R.id.v_point);
            viewholder.tv_draft = (TextView) convertView.findViewById(R.id.tv_draft);
            viewholder.iv_status= (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(viewholder);
        }else{
            viewholder = (Viewholder)convertView.getTag();
        }
        // These three views are never shown by this adapter. Hiding them on every bind keeps
        // recycled rows hidden as well.
        viewholder.v_point.setVisibility(View.GONE);
        viewholder.tv_draft.setVisibility(View.GONE);
        viewholder.iv_status.setVisibility(View.GONE);


        // An isTop value of exactly 1 marks a pinned chat and gives it the blue background.
        if (1== chat.getIsTop()){
            viewholder.item_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_click_color_selector_blue));
        }else{
            viewholder.item_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_click_color_selector));
        }

        // Zero or a negative unread count hides the badge. Otherwise it shows the number.
        if(chat.getUnreadNum()>0){
            viewholder.tv_unread.setVisibility(View.VISIBLE);
            viewholder.tv_unread.setText(chat.getUnreadNum()+ "");
        }
        else{
            viewholder.tv_unread.setVisibility(View.GONE);
        }

        // The last time is formatted by DateUtil using the pattern yyyy-MM-dd HH:mm:ss.
        viewholder.tv_time.setText(DateUtil.getQyFormateDate2("yyyy-MM-dd HH:mm:ss",chat.getTheLastTime()));
        viewholder.tv_msintroduce.setText(chat.getTheLastContent());

        List<String> userIdList = chat.getUserIdList();
        // Reset to the default icon first, so a recycled row never shows the previous chat's
        // avatar while a load is pending or when there is no photo.
        viewholder.iv_head_icon.setImageResource(R.drawable.im_actionbar_particular_icon);

        // Only the first user id decides the name and the avatar. With a null or empty list, the
        // name is not set in this call.
        if(userIdList!=null &&userIdList.size()>0 ){
            String userid = userIdList.get(0);
            ChatUser chatUser = ImApplation.getSingleTon().getChatUser(context,userid);


            if(chatUser==null || chatUser.getUsername()==null || chatUser.getUsername().equals("")){
                viewholder.tv_name.setText(" ");
            }
            else {
                viewholder.tv_name.setText(chatUser.getUsername());
            }

            if(chatUser!=null && chatUser.getPhoto()!=null && !chatUser.getPhoto().equals("")){
                // The full photo URL is built from the head-photo base plus the photo path. The
                // default icon is used for this load.
                UniversalImageLoadTool.getSingleTon().disPlay(ImApplation.getSingleTon().getImHeadPhotoUrl(context)+ chatUser.getPhoto(), new RotateImageViewAware(viewholder.iv_head_icon,ImApplation.getSingleTon().getImHeadPhotoUrl(context)+ chatUser.getPhoto()),R.drawable.im_actionbar_particular_icon);
            }else{
                viewholder.iv_head_icon.setImageResource(R.drawable.im_actionbar_particular_icon);
            }
        }


        return convertView;
    }

    private class Viewholder{
        LinearLayout item_list;
        TextView tv_unread;
        ImageView iv_head_icon;
        ImageView iv_no_warn;
        TextView tv_time;
        TextView tv_name;
        TextView tv_msintroduce;
        View v_point;
        TextView tv_draft;
        ImageView iv_status;
    }

}
