/*
 * Shows a template string in a TextView, where field names wrapped in 【】 become icons when they
 * are known. The constructor loads the known names from the CBB_TZT_ZD string array, and photos
 * maps each name to an image by position, so the order of the array and the order of photos must
 * match.
 */
package com.pellaro.zqcy.tzt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.pellaro.zqcy.tzt.R;

import java.util.Arrays;
import java.util.List;

public class String2ZD {
    /**
     * Known field names, indexed in the same order as photos.
     */
    private List<String> list;
    // 与list的顺序一一对应的图片
    public static final int[] photos = new int[]{
        R.drawable.notify_call_pic,
        R.drawable.notify_name_pic, // 姓名
        R.drawable.notify_department_pic, // 部门
        R.drawable.notify_position_pic, // 职位
        R.drawable.notify_phone_pic, // 手机
        R.drawable.notify_vcode_pic, // 验证码
        R.drawable.notify_email_pic, // 邮箱
    };
    
    /** 上下文  */
    private Context mContext;
    
    public String2ZD(Context context) {
    	mContext = context;
    	String[] strs = mContext.getResources().getStringArray(R.array.CBB_TZT_ZD);
        list = Arrays.asList(strs);
    }
    
    /**
     * 功能：显示更新字段的内容
     * @param text 带【】的字符串
     * @param view 显示的view
     */
    public void showGXZD(String text, TextView view) {
    	view.setText("");
    	// Splitting on 】 removes every closing bracket; for example "A【X】B" yields the pieces
    	// "A【X" and "B".
    	String[] texts = text.split("\\"+"】");
		for (String string2 : texts) {
			if (string2.contains("【")) {
				// The limit of -1 keeps a trailing empty part, so "A【" splits to ["A", ""] and
				// string[1] exists.
				String[] string = string2.split("\\"+"【", -1);
				// Each piece is added with setText while the view is still empty and appended
				// after that, so the pieces build up in order.
				if(view.getText().length() == 0) {
					view.setText(string[0]);
				} else {
					view.append(string[0]);
				}
				// Returns -1 when the name is not one of the known fields.
				int index = list.indexOf(string[1]);
	        	if(-1 != index) {
	        		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), photos[index]);
                    //用ImageSpan对图片进行处理
	        		SpannableString spanString = new SpannableString("【"+string[1]+"】");
	        		ImageSpan span = new ImageSpan(bitmap);
	        		// The span covers the name plus both brackets (length + 2), so the image
	        		// replaces the whole 【name】 text.
	        		spanString.setSpan(span, 0, string[1].length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        		if(view.getText().length() == 0) {
	        			view.setText(spanString);
	                } else {
	                	view.append(spanString);
	                }
	        	} else {
	        		// Unknown names are shown as plain text, with the brackets put back.
	        		if(view.getText().length() == 0) {
	        			view.setText("【"+string[1]+"】");
	                } else {
	                	view.append("【"+string[1]+"】");
	                }
	        	}
			} else {
				// A piece without 【 is shown as it is; a 】 that had no matching 【 does not come
				// back.
				if(view.getText().length() == 0) {
					view.setText(string2);
                } else {
                	view.append(string2);
                }
			}
		}
    }
}
