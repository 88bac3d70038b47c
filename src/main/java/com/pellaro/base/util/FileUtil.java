/*
 * Creates the image loader and returns the app's base folder for saved files.
 */
package com.pellaro.base.util;

import android.content.Context;

import com.pellaro.base.app.BaseApplication;
import com.pellaro.base.difine.BaseConst;

import net.tsz.afinal.FinalBitmap;

import java.io.File;

/**
 * 文件相关工具
 */
public class FileUtil {

	/**
	 * 创建加载网络图片用的FinalBitmap
	 */
	public static FinalBitmap initFinalBitmap(Context context) {
		return FinalBitmap.create(context);
	}

	/**
	 * 应用保存临时文件（如头像）的目录（BaseConst.BASEFOLDER），以"/"结尾，不存在时创建。
	 * 优先放在外部存储上的应用目录，没有外部存储时放在内部files目录。
	 */
	public static String getSaveFilePath() {
		Context context = BaseApplication.getInstance();
		File dir = context.getExternalFilesDir(BaseConst.BASEFOLDER);
		// getExternalFilesDir returns null when external storage is unavailable, hence the
		// fallback to internal storage.
		if (dir == null) {
			dir = new File(context.getFilesDir(), BaseConst.BASEFOLDER);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing separator lets callers append a file name directly.
		return dir.getAbsolutePath() + File.separator;
	}
}
