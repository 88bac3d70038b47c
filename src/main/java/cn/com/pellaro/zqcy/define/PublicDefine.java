/*
 * Reads two app string resources that control user action log uploading: an on/off switch and the
 * upload address. Both methods log what they find under the tag "gych".
 */
package cn.com.pellaro.zqcy.define;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import cn.com.pellaro.zqcy.R;

public class PublicDefine {
	public static final int skipCount = 800000000;
	
	 /**
	  * 用户行为日志上传默认不开启
	  * @param context
	  * @return
	  */
	public static boolean isUserActionUploadOpen(Context context){
		Log.i("gych","用户行为上传默认不开启");
		boolean isOpen = false;
		boolean isOpen2 = false;
		try {
			String isOpenStr = context.getResources().getString(R.string.isUserActionUploadOpen);
			// parseBoolean returns true only for "true" in any letter case; every other value,
			// including empty text, reads as off.
			isOpen = Boolean.parseBoolean(isOpenStr);
			isOpen2 = isOpen;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		if(isOpen2){
			Log.i("gych","用户开启了行为上传开关");
		}else{
			Log.i("gych","用户没有开启了行为上传开关");
		}
		return isOpen2;
	}
	
	/**
	 * 获得日志上传地址
	 * @param context
	 * @return
	 */
	public static String getUserActionUploadUrl(Context context){
		// No exception is caught here, so a missing resource throws Resources.NotFoundException to
		// the caller.
		String userActionUploadUrl = context.getResources().getString(R.string.userActionUploadUrl);
		Log.i("gych","用户行为上传地址设置为："+userActionUploadUrl);
		return userActionUploadUrl;
	}
}
