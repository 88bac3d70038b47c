/*
 * Renders template text in a TextView, drawing each bracketed field name it knows as an icon. The
 * constructor loads the field names from the CBB_DXT_ZD string array. showGXZD looks each
 * bracketed name up in that list and uses the matching position in photos as the icon resource.
 */
package com.pellaro.zqcy.dxt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.pellaro.zqcy.dxt.R;

import java.util.Arrays;
import java.util.List;

public class String2ZD {

    private List<String> list;
    private Context mContext;
    /**
     * Positions must line up with the CBB_DXT_ZD string array: a name at index i in that array is
     * drawn with photos[i].
     */
    public static final int[] photos = new int[]{
        R.drawable.notify_call_pic,
        R.drawable.notify_name_pic,
        R.drawable.notify_department_pic,
        R.drawable.notify_position_pic,
        R.drawable.notify_phone_pic,
        R.drawable.notify_vcode_pic,
        R.drawable.notify_email_pic
    };
   public String2ZD(Context context){
	 mContext = context;
	 String[] names = mContext.getResources().getStringArray(R.array.CBB_DXT_ZD);
	  list = Arrays.asList(names);
  }
   /**
    * Example: "Hi 【X】 ok" splits on the closing bracket into "Hi 【X" and " ok". The first piece
    * splits at its first "【" into "Hi " and "X", and " ok" is appended as plain text.
    */
   public void showGXZD(String content,TextView child){
	   child.setText("");
	   String[] cons = content.split("\\】");
	   for(String con : cons){
		   if(con.contains("【")){
			  String[] str = con.split("\\【", 2);
			  if(child.getText().length() == 0){
				  child.setText(str[0]);	 
			  }else{
				  child.append(str[0]);
			  }
			  // A known name becomes an image span over the whole "【name】" text, which is name
			  // length plus 2 characters, so a three-letter name covers 5 characters. An unknown
			  // name is re-bracketed and added as plain text.
			  int index = list.indexOf(str[1]);
			  if(-1 != index){
				  Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), photos[index]);
					SpannableString spannable = new SpannableString("【"+str[1]+"】");
					ImageSpan imageSpan = new ImageSpan(bitmap);
					spannable.setSpan(imageSpan, 0, str[1].length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					if(child.getText().length() == 0){
						child.setText(spannable);
					}else{
						child.append(spannable);
					}
			  }else{
				  if(child.getText().length() == 0){
					  child.setText("【"+str[1]+"】");
				  }else{
					  child.append("【"+str[1]+"】");
				  }
					
			  }
		   }else{
			   if(child.getText().length() == 0){
				   child.setText(con);
			   }else{
				   child.append(con);
			   }
		   }
		   
	   }
   }
}
