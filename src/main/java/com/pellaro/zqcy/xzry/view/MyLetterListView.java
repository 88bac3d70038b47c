/*
 * Makes the parent letter index view available in this package and adds no behaviour; each
 * constructor forwards its arguments unchanged to the matching parent constructor.
 */
package com.pellaro.zqcy.xzry.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条，与通讯录库的 cn.com.pellaro.contact.util.MyLetterListView 相同（监听接口也由它继承）。
 */
public class MyLetterListView extends cn.com.pellaro.contact.util.MyLetterListView {

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
