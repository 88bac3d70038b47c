package com.pellaro.cbb.localphoto.application;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片库的公共数据。应用的Application另有其类，这里只保存屏幕尺寸并在需要时初始化图片加载器。
 */
public class MyApplication {
	private static DisplayMetrics displayMetrics = new DisplayMetrics();

	/** 屏幕尺寸，由SelectPhotoActivity填入 */
	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	/** 图片加载器还没初始化时用默认配置初始化 */
	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}
}
