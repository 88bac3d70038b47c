/*
 * Decodes an image file at reduced size for sending. It first decodes with a power-of-two sample
 * size, then scales exactly so that the longer side fits the limit.
 */
package com.pellaro.im.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具：发送前压缩图片
 */
public class ImageUtil {

	/** 发送图片的最大边长 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 按比例缩小图片，使长边不超过 MAX_SIDE
	 */
	public static Bitmap resizeImage2(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// The sample only doubles while the halved side stays at or above MAX_SIDE. A 5000px side
		// gives sample 2 (2500px) rather than 4 (1250px), so the decode never undershoots and the
		// exact scale below finishes the job.
		while (side / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longSide > MAX_SIDE) {
			float scale = (float) MAX_SIDE / longSide;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
			// createScaledBitmap can return the source itself, so the source is recycled only when
			// a new bitmap was made.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}
}
