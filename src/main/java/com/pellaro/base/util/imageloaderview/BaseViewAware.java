/*
 * Lets Universal Image Loader set a loaded drawable or bitmap as an ImageView's image content, the
 * counterpart of BackgroundViewAware, which writes the background.
 */
package com.pellaro.base.util.imageloaderview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * 为了Imageloader 3那边加载图片成功之后设置ImageView的而增加的类
 */
public class BaseViewAware extends ViewAware {

	public BaseViewAware(View imageView, boolean checkActualViewSize) {
		super(imageView, checkActualViewSize);
	}

	public BaseViewAware(View imageView) {
		super(imageView);
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		// The constructors accept any View, but delivery casts to ImageView, so any other view
		// type throws ClassCastException here.
		ImageView imageView = (ImageView) view;
		imageView.setImageDrawable(drawable);
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		ImageView imageView = (ImageView) view;
		imageView.setImageBitmap(bitmap);
	}
}
