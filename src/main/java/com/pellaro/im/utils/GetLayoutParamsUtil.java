/*
 * Computes the on-screen width and height for a chat image from the screen width and the image
 * size. Both sides are kept within a band of roughly 19.4% to 39.2% of the screen width, scaling
 * by the tighter of the two ratios.
 */
package com.pellaro.im.utils;

import java.math.BigDecimal;

/**
 * 获取图片在聊天界面的布局尺寸
 */
public class GetLayoutParamsUtil {
	// 计算得到的图片尺寸
	int[] format;
	// 定义图片最大和最小的尺寸
	int maxwidth, maxheight;
	int minwidth, minheight;

	/**
	 * 
	 * 根据屏幕宽度和图片的宽度 返回图片尺寸
	 * 
	 * @param screenwidth
	 *            当前屏幕宽度
	 * @param screenHeight
	 *            当前屏幕高度
	 * @param bm_width
	 *            图片宽度
	 * @param bm_height
	 *            图片高度
	 * @return 一个根据屏幕宽度和图片尺寸自适应后的尺寸
	 */
	public int[] getLayoutParams(int screenwidth, int screenHeight,
			int bm_width, int bm_height) {
		// The limits are recomputed on every call, so values left in the fields by an earlier call
		// do not carry over.
		maxwidth = maxheight = (int) (screenwidth * 0.392);
		minwidth = minheight = (int) (screenwidth * 0.194);

		if (bm_width <= maxwidth && bm_height <= maxheight) {
			// Example for the small case with screen width 1000: the max is 392 and the min is
			// 194. A 100x300 image gives a width ratio of 0.51546 and a height ratio of 1.54639.
			// The height becomes 300/0.51546 = 582, capped at 392, so the result is 194x392.
			if (bm_width >= minwidth && bm_height >= minheight) {
				format = new int[] { bm_width, bm_height };
			} else {
				// 图片相对最小尺寸的缩放比
				float scalewidth = new BigDecimal(bm_width).divide(
						new BigDecimal(minwidth), 5, BigDecimal.ROUND_HALF_EVEN)
						.floatValue();
				float scaleheight = new BigDecimal(bm_height).divide(
						new BigDecimal(minheight), 5, BigDecimal.ROUND_HALF_EVEN)
						.floatValue();
				if (scalewidth >= scaleheight) {// 以最小高度为准进行缩放
					int temp = (int) (bm_width / scaleheight);
					if (temp > maxwidth) {
						temp = maxwidth;
					}
					format = new int[] { temp, minheight };
				}
				if (scalewidth < scaleheight) {// 以最小宽度为准进行缩放
					int temp = (int) (bm_height / scalewidth);
					if (temp > maxheight) {
						temp = maxheight;
					}
					format = new int[] { minwidth, temp };
				}
			}
		} else {
			// When both sides exceed the max, the lower bound grows to a quarter of the screen
			// width. For example, 800x400 on width 1000 gives ratios 2.04082 and 1.02041. The
			// height becomes 400/2.04082 = 196, which is raised to 250, so the result is 392x250.
			if (bm_width > maxwidth && bm_height > maxheight) {
				minwidth = minheight = screenwidth / 4;
			}
			float scalewidth = new BigDecimal(bm_width).divide(
					new BigDecimal(maxwidth), 5, BigDecimal.ROUND_HALF_EVEN)
					.floatValue();
			float scaleheight = new BigDecimal(bm_height).divide(
					new BigDecimal(maxheight), 5, BigDecimal.ROUND_HALF_EVEN)
					.floatValue();
			if (scalewidth >= scaleheight) {// 以最大宽度为准进行缩放
				int temp = (int) (bm_height / scalewidth);
				if (temp < minheight) {
					temp = minheight;
				}
				format = new int[] { maxwidth, temp };
			}
			if (scalewidth < scaleheight) {// 以最大高度为准进行缩放
				int temp = (int) (bm_width / scaleheight);
				if (temp < minwidth) {
					temp = minwidth;
				}
				format = new int[] { temp, maxheight };
			}
		}
		// The returned width is the scaled width plus 10, so 392x250 comes back as 402x250.
		format[0] = format[0] + 10;
		return format;
	}
}
