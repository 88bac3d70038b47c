/*
 * Sample caller for the photo screens: one method opens ViewPhotoActivity with a PhotoSerializable
 * under "targetList" and the start index under "position", and another starts SelectPhotoActivity
 * for a result. onActivityResult then reads the PhotoSerializable that SelectPhotoActivity puts
 * under "list".
 */
package com.pellaro.cbb.localphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

public class Test extends Activity {

	int SELECT_PHOTO_REQUESTCODE = 1000;
	public void testViewPhotoActivity(Context context)
	{
		// 例 从SelectPhotoActivity获取到List<PhotoInfo> targetList;
		List<PhotoInfo> targetList = new ArrayList<PhotoInfo>();
		// The list is empty here, so the viewer opens with no photos.
		Intent intenta = new Intent(context, ViewPhotoActivity.class);
		PhotoSerializable psi = new PhotoSerializable();
		psi.setList(targetList);
		intenta.putExtra("targetList", psi);
		intenta.putExtra("position", 0); // 大图显示的列位置
		context.startActivity(intenta);
	}
	
	/**
	 * 选择图片
	 * @param context
	 */
	public void testSelectPhotoActivity(Context context)
	{
		Intent intenta = new Intent(context, SelectPhotoActivity.class);
		// Started from this Activity rather than from the passed context, so the result arrives in
		// this instance's onActivityResult.
		startActivityForResult(intenta, SELECT_PHOTO_REQUESTCODE);
		
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 当resultCode 等于Activity. RESULT_OK 的时候才能获取到数据
		// 最后获取到该对象 PhotoSerializable对象，该对象包括一个属性  List<PhotoInfo> list;
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == SELECT_PHOTO_REQUESTCODE){//选择图片
				if(data != null){
					PhotoSerializable photoSerializable = null;
					try {
						 // A missing extra yields null, and an extra of another type throws a
						 // ClassCastException that is caught here, leaving null.
						 photoSerializable = (PhotoSerializable) data.getSerializableExtra("list");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if(photoSerializable != null && photoSerializable.getList() != null){
							photoSerializable.getList();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}	
		}	
		
	}
}
