package com.pellaro.cbb.localphoto.imageaware;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 按本地图片的EXIF方向旋转后再显示（网络图片原样显示）
 */
public class RotateImageViewAware extends ImageViewAware {
	private String uri;

	public RotateImageViewAware(ImageView imageView, String uri) {
		super(imageView);
		this.uri = uri;
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		int degree = readDegree();
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		super.setImageBitmapInto(bitmap, view);
	}

	private int readDegree() {
		if (uri == null) {
			return 0;
		}
		String path;
		if (uri.startsWith("file://")) {
			path = uri.substring("file://".length());
		} else if (uri.startsWith("/")) {
			path = uri;
		} else {
			return 0;
		}
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				return 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				return 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				return 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
