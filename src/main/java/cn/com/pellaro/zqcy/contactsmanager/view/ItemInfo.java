package cn.com.pellaro.zqcy.contactsmanager.view;

import android.widget.ImageView;

/**
 * @title 每一个单元格的位置
 */
public class ItemInfo {
	
	
	/**
	 * 相对应的布局
	 */
	public Object obj;
	
	/**
	 * 拖动的图片
	 */
	public ImageView dragImgView;


}
