/*
 * Backs a list view of comments. Each row shows the commenter's name, time and text, and an avatar
 * found by user id in the local contact database. A long press on the text of a comment whose
 * delete flag is "1" opens a small delete popup, but only when a handler was given. Confirming in
 * the dialog sends the handler a message with what = 1 and the comment id under "id". The pressed
 * text view is kept in mComment so that onDismiss can clear its highlight when the popup closes.
 */
package com.pellaro.libspeaking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.entity.CommentInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 评论列表Adapter
 * 
 */

@SuppressLint("NewApi")
public class CommentAdapter extends BaseAdapter implements PopupWindow.OnDismissListener{
	private Context context;
	/**
	 * The constructor stores the caller's list without copying it, so getCount and getView always
	 * read its current contents.
	 */
	private List<CommentInfo> wapComments;
	/**
	 * Holds the most recent popup, which each long press replaces; the delete click listener reads
	 * this field.
	 */
	private PopupWindow pop;
	/**
	 * Base address for avatars, put in front of each user's photo path.
	 */
	private String pic_url;
	private Handler handler;
	private FinalBitmap fb;
	/**
	 * The comment text view that is highlighted while the popup is open.
	 */
	private TextView mComment;

	public CommentAdapter(Context context, List<CommentInfo> wapComments,Handler handler) {
		this.context = context;
		this.wapComments = wapComments;
		this.handler = handler;
		fb = FinalBitmap.create(context);
		pic_url = CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
	}

	@Override
	public int getCount() {
		return wapComments.size();
	}

	@Override
	public Object getItem(int position) {
		return wapComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are cached in a holder on the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_boss_speak_comment_list, null);
			viewholder = new Viewholder();
			viewholder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewholder.tv_createtime = (TextView) convertView
					.findViewById(R.id.tv_createtime);
			viewholder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			viewholder.iv_comment_head = (ImageView) convertView
					.findViewById(R.id.iv_comment_head);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
		final CommentInfo WapComment = wapComments.get(position);
		viewholder.tv_username.setText(WapComment.getUserName());
		viewholder.tv_createtime.setVisibility(View.VISIBLE);
		viewholder.tv_createtime.setText(WapComment.getCreateTime());
		viewholder.tv_comment.setText(WapComment.getComment());
		// The listener is set again on every bind, so a recycled row acts on the comment now at
		// this position.
		viewholder.tv_comment.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				if (handler != null && WapComment.getDelete().equals("1")) {
					xPopupwindow(view,WapComment);
					// The pressed text is highlighted, and it is stored so that onDismiss can put
					// the normal background back.
					view.setBackgroundResource(R.color.divier_color);
					mComment = (TextView) view;
				}
				return false;
			}
		});

		// If the lookup throws, including when it returns an empty list, the blank DBUserInfo
		// remains and the row takes the default-avatar branch.
		DBUserInfo dbuser = new DBUserInfo();
		try {
			dbuser = ContactCbbDBHelper.getSingle()
					.getUserInfoById(context, WapComment.getUserId()+"")
					.get(0);
		} catch (Exception e) {
		}
		// A non-empty photo path is loaded from the network. Sex 0 chooses the woman icon and any
		// other value chooses the man icon, both as the failure image and as the plain default.
		if (dbuser.getPhoto() != null
				&& !"".equals(dbuser.getPhoto())) {
			if (dbuser.getSex() == 0) {
				fb.configLoadfailImage(R.drawable.android_contact_head_icon_woman);
			} else {
				fb.configLoadfailImage(R.drawable.base_head_icon_man);
			}
			fb.display(viewholder.iv_comment_head, pic_url+ dbuser.getPhoto());
		} else {
			if (dbuser.getSex() == 0) {
				viewholder.iv_comment_head
						.setImageResource(R.drawable.android_contact_head_icon_woman);
			} else {
				viewholder.iv_comment_head
						.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
		return convertView;
	}

	private void xPopupwindow(View v, final CommentInfo WapComment) {
		View view = LayoutInflater.from(context).inflate(R.layout.cbb_bs_pop_delete,null);
		TextView tv_podelete = (TextView) view.findViewById(R.id.tv_pop_det);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(this);
		// The anchor's height is read so that the popup can sit above it. For example, with he =
		// 80 the y offset is -140, which moves the popup from the anchor's bottom edge to 60 px
		// above its top, and 100 px to the right.
		int he = v.getMeasuredHeight();
		pop.showAsDropDown(v,100,-he-60);
		tv_podelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            // The popup is dismissed first, and this runs onDismiss, which restores the
	            // comment's background before the dialog appears.
	            if(pop.isShowing()){
	                pop.dismiss();
	            }
	            
	            String isDelete = context.getResources().getString(R.string.cbb_speak_isdelete);
	            DialogConfirmView dialogConfirmView = new DialogConfirmView(context,"提示",isDelete,true,new DialogConfirmView.OnConfirmListener() {
					
					@Override
					public void OnConfirm() {
						// The receiver of this message depends on what = 1 and on the int key
						// "id". The handler is non-null here because the popup only opens when a
						// handler is present.
						Message msg=new Message();
						msg.what=1;
						Bundle bundle=new Bundle();
						bundle.putInt("id", WapComment.getId());
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				});
	            dialogConfirmView.show();
			}
		});
		
	}


	private class Viewholder {
		TextView tv_username;
		TextView tv_createtime;
		TextView tv_comment;
		ImageView iv_comment_head;
	}

	
	/**
	 * Runs whenever the popup closes, whether from the delete tap or an outside touch, and resets
	 * the highlighted text to bg_color.
	 */
	@Override
	public void onDismiss() {
		if (mComment != null) {
			mComment.setBackgroundResource(R.color.bg_color);
		}
	}
}
