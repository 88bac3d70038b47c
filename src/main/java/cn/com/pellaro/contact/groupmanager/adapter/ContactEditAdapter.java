/*
 * Lists contact users with an optional edit mode in which rows can be selected for deletion, and
 * the selection is kept as a list of user-id strings. getView fills a recycled row from each
 * DBUserInfo through a ViewHolder. The avatar comes from a configured base URL through
 * FinalBitmap, or a gender icon is used instead. getView also relabels the caller's delete button
 * with the selection count. The adapter itself is the click listener for each row and its
 * checkbox: in edit mode a tap toggles that user's id, updates the label and calls
 * notifyDataSetChanged so the rows are redrawn. Callers switch modes with isEdit(boolean) and read
 * the selection with getCheck.
 */
package cn.com.pellaro.contact.groupmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 联系人编辑界面的adapter
 */
public class ContactEditAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<DBUserInfo> users;
    private boolean isEdit = false;
    /**
     * Selected user ids as decimal strings; getView and onClick look them up with
     * String.valueOf(getUserId()), so ids passed to addCheck must use the same form.
     */
    private List<String> checkedList = new ArrayList<String>();
    /**
     * Changed only by the toggles in onClick, which uses it for the button label; getView uses
     * checkedList.size() instead.
     */
    private int checkedCount;
    private String pic_url;
    private FinalBitmap fb;
    /**
     * In edit mode, the row whose user id equals this value has no checkbox and is disabled.
     */
    private int uid; 
    /**
     * Button owned by the caller; this adapter only rewrites its text.
     */
    private Button btn_edit_message_delete;
    
    public ContactEditAdapter(Context context, List<DBUserInfo> users,int uerId,Button btn_edit_message_delete) {
        mContext = context;
        this.users = users;
        fb = FinalBitmap.create(context);
        uid = uerId;
        this.btn_edit_message_delete = btn_edit_message_delete;
		// Read once at construction; each avatar URL is this prefix with the user's photo path
		// appended.
		pic_url = CBB_ContactSavePreference.getConfigUrl(mContext,
				"pic_url");
    }
    
    public boolean getIsEdit() {
        return isEdit;
    }
    
    public List<String> getCheck(){
        return checkedList;
    }
    
    public void addCheck(String userId){
        checkedList.add(userId);
    }
    
    public  void isEdit(boolean isEdit){
        this.isEdit = isEdit;
    }
    
    public void clearList() {
        checkedList.clear();
    }
    
    @Override
    public int getCount() {
        return users.size();
    }
    
    /**
     * Swaps the list reference only, so the caller must call notifyDataSetChanged before the list
     * view shows the new data.
     */
    public void setDate(List<DBUserInfo> users){
        this.users = users;
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the DBUserInfo at that position.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate( R.layout.android_xzry_select_contact_personal_adapter, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_userPhone = (TextView) convertView.findViewById(R.id.tv_phoneNum);
            holder.rl_select_bg = (RelativeLayout) convertView.findViewById(R.id.rl_select_bg);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            // The holder is stored under a keyed tag because the plain tag is overwritten with the
            // row's DBUserInfo further down.
            convertView.setTag(R.id.iv_icon, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.iv_icon);
        }
        DBUserInfo dbuser = users.get(position);
        int state = dbuser.getUserState();
        // A user state of 1 hides the phone line; any other value shows it again, which a recycled
        // row needs.
        if( 1 ==state){
        	 holder.tv_userPhone.setVisibility(View.GONE);
        }else{
        	holder.tv_userPhone.setVisibility(View.VISIBLE);
        }
        //设置头像信息
        if(dbuser.getPhoto()!=null&&dbuser.getPhoto().length()>0)
        {
        	// The failure image is set on the shared FinalBitmap before each load, so a failed
        	// download shows the male default head.
        	fb.configLoadfailImage(R.drawable.base_head_icon_man);
        	fb.display(holder.iv_icon, pic_url+dbuser.getPhoto());
        }else
        {
        	// With no photo, sex 0 picks the woman icon and every other value picks the man icon.
        	if(dbuser.getSex()==0)
        		holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);
        	else
        		holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
        }
        holder.tv_name.setText(dbuser.getUserName());
        holder.tv_userPhone.setText(dbuser.getPhone());
        if(isEdit){
            if(checkedList.contains(String.valueOf(dbuser.getUserId()))){
                holder.cb_select.setChecked(true);
                holder.rl_select_bg.setBackgroundResource(R.drawable.android_xzry_contacts_person_selected_selector);
            }else{
                holder.cb_select.setChecked(false);
                holder.rl_select_bg.setBackgroundResource(R.drawable.bg_click_color_selector);
            }
            holder.cb_select.setVisibility(View.VISIBLE);
            // The row with the same id as uid cannot be selected; the else branch restores
            // clickable and enabled because a recycled view may have been disabled for that user.
            if(dbuser.getUserId() == uid){
                holder.cb_select.setVisibility(View.GONE);
                convertView.setClickable(false);
                convertView.setEnabled(false);
            }else{
                holder.cb_select.setVisibility(View.VISIBLE);
                convertView.setClickable(true);
                convertView.setEnabled(true);
            }
        }else{
            holder.cb_select.setVisibility(View.GONE);
            // Outside edit mode the checkbox is hidden and the background reset; taps still reach
            // onClick, which ignores them.
            holder.rl_select_bg.setBackgroundColor(mContext.getResources().getColor(R.color.android_contact_text_color_white));
        }
        // For example, three selected ids give the label "删除 (3)", and an empty selection gives
        // plain "删除".
        if (checkedList.size() > 0) {
            btn_edit_message_delete.setText("删除" + " (" + checkedList.size() + ")");
        } else {
            btn_edit_message_delete.setText("删除");
        }
        // The row and its checkbox both carry the user object, so onClick can read it from
        // whichever view was tapped.
        convertView.setTag(dbuser);
        holder.cb_select.setTag(dbuser);
        convertView.setOnClickListener(this);
        holder.cb_select.setOnClickListener(this);
        return convertView;
    }
    
    private class ViewHolder {
        public ImageView iv_icon;// 头像
        public TextView tv_name;// 名字
        public TextView tv_userPhone;// 手机号
        public RelativeLayout rl_select_bg;// 显示背景
        public CheckBox cb_select;// 是否被选中
    }
    
    @Override
    public void onClick(View v) {
        if(isEdit){
            DBUserInfo dbuser = (DBUserInfo) v.getTag();
            String userIdStr = String.valueOf(dbuser.getUserId());
            // Toggle trace: for user 42 not yet selected, "42" is added, the count goes to 1 and
            // the label becomes "删除 (1)"; a second tap removes it and the label returns to "删除".
            if(checkedList.contains(userIdStr)){
                checkedList.remove(userIdStr);
                checkedCount--;
            }else{
                checkedList.add(userIdStr);
                checkedCount++;
            }
            if (checkedCount > 0) {
                btn_edit_message_delete.setText("删除" + " (" + checkedCount + ")");
            } else {
                btn_edit_message_delete.setText("删除");
            }
            // Redraws the rows so the checkbox states and backgrounds match the new selection.
            notifyDataSetChanged();
        }
    }
}
