/*
 * Replaces bracketed emoji codes in text with image spans. One shared instance holds a map from
 * code to drawable name, filled once from the emoji asset on a background thread. Until the map is
 * filled, or when the asset is missing, getExpressionString returns the text unchanged. Each
 * matched code with a known name and a resolvable drawable becomes an ImageSpan scaled to a square
 * of the requested size.
 */
package com.pellaro.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：把文字中的表情代码（如 [微笑]）换成表情图片。
 * 表情表从 assets/emoji 读取，每行 "图片资源名,[代码]"；没有该文件时文字原样显示。
 */
public class FaceConversionUtil {

	private static FaceConversionUtil instace;

	/** 表情代码 -> drawable资源名 */
	private final Map<String, String> emojiMap = new ConcurrentHashMap<String, String>();

	/**
	 * Set before reading, so the asset is read at most once per process, even when reading fails.
	 * asynchronousFileText checks it only to avoid starting a thread, and readEmojiFile checks it
	 * again under the instance lock.
	 */
	private boolean loaded = false;

	/**
	 * Matches one bracket pair with at least one non-bracket character inside, such as [smile];
	 * empty or nested brackets do not match.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (instace == null) {
			instace = new FaceConversionUtil();
		}
		return instace;
	}

	/**
	 * 在子线程中读取表情表
	 */
	public void asynchronousFileText(final Context context) {
		if (loaded) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				readEmojiFile(context);
			}
		}).start();
	}

	private synchronized void readEmojiFile(Context context) {
		if (loaded) {
			return;
		}
		loaded = true;
		try {
			InputStream in = context.getAssets().open("emoji");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int comma = line.indexOf(',');
				if (comma > 0) {
					// A line "smile_pic,[smile]" maps "[smile]" to "smile_pic". Lines with no
					// comma, or that start with one, are skipped, and a repeated code keeps the
					// last name read.
					emojiMap.put(line.substring(comma + 1).trim(), line.substring(0, comma).trim());
				}
			}
			reader.close();
		} catch (Exception e) {
			// 没有表情表：不转换
		}
	}

	/**
	 * 把表情代码换成大小为 size(dp) 的图片
	 */
	public SpannableString getExpressionString(Context context, String str, int size) {
		SpannableString spannable = new SpannableString(str == null ? "" : str);
		if (emojiMap.isEmpty()) {
			return spannable;
		}
		// Converts dp to px with rounding: size 20 at density 1.5 gives 30.5, truncated to 30.
		int px = (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
		Matcher matcher = FACE_PATTERN.matcher(spannable);
		while (matcher.find()) {
			String name = emojiMap.get(matcher.group());
			if (name == null) {
				continue;
			}
			int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name, and the code then stays as
			// plain text.
			if (resId == 0) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap == null) {
				continue;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, px, px, true);
			spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
