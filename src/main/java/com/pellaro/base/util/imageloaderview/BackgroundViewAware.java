/*
 * Lets Universal Image Loader put a loaded image into an ImageView's background instead of its
 * content. The ViewAware base holds the view and calls these two hooks with the drawable or
 * bitmap.
 */
package com.pellaro.base.util.imageloaderview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * 为了Imageloader 3那边加载图片成功之后设置ImageView的背景而增加的类
 */
public class BackgroundViewAware extends ViewAware  {


	public BackgroundViewAware(View imageView, boolean checkActualViewSize)
	{
		super(imageView,checkActualViewSize);

	}

	public BackgroundViewAware(View imageView)
	{
		super(imageView);

	}
	@Override
	protected void setImageDrawableInto(Drawable drawable, View view)
	{
		ImageView imageView =(ImageView)view;
		imageView.setBackgroundDrawable(drawable);
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view)
	{

		// The bitmap is wrapped in a BitmapDrawable because a background takes a Drawable, not a
		// Bitmap.
		ImageView imageView =(ImageView)view;
		BitmapDrawable bd=new BitmapDrawable(bitmap);
		imageView.setBackground(bd);
	}
}
