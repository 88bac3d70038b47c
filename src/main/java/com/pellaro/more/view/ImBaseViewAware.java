/*
 * Adapts a target view and a front view for Universal Image Loader: the target is hidden on
 * construction and shown once the loader delivers a drawable or bitmap, when the front view's
 * background is also made fully opaque. The image itself is applied only if the target is an
 * ImageView.
 */
package com.pellaro.more.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * 自定义扩充 ViewAware
 */
public class ImBaseViewAware extends ViewAware {

	
	 private View viewFront; 
	
	public ImBaseViewAware(View imageView,View viewFront, boolean checkActualViewSize) {
		super(imageView, checkActualViewSize);
		this.viewFront = viewFront;
		imageView.setVisibility(View.GONE);
		Drawable d = viewFront.getBackground();
		// Alpha runs from 0 to 255, so 10 leaves the front background almost transparent until an
		// image arrives.
		d.setAlpha(10);
	}

	public ImBaseViewAware(View imageView,View viewFront){
		super(imageView);
		this.viewFront = viewFront;
		imageView.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		Drawable d = viewFront.getBackground();
		d.setAlpha(255);
		view.setVisibility(View.VISIBLE);
		if (view instanceof ImageView) {
			 ImageView resultimg = (ImageView) view;
			 resultimg.setImageDrawable(drawable);
		}
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		view.setVisibility(View.VISIBLE);
		Drawable d = viewFront.getBackground();
		d.setAlpha(255);
		if (view instanceof ImageView) {
			ImageView resultimg = (ImageView) view;
			resultimg.setImageBitmap(bitmap);
		}
	}

}
