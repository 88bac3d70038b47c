/*
 * Empty-state layout with a main message and an optional secondary line. Both constructors inflate
 * inc_no_data_2 into this LinearLayout and cache the two text views. setSuggest and setSuggestHtml
 * set the secondary text and make it visible, while setMessage leaves visibility alone.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 空数据界面（第二种样式）
 */
public class NoDataView2 extends LinearLayout {
	/** 主显文字 */
	private TextView tv_message;
	/** 从属文字 */
	private TextView tv_suggest;

	public NoDataView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NoDataView2(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Passing this with attach set to true makes the inflated layout a child of this view, so
		// findViewById on this works right after.
		LayoutInflater.from(context).inflate(R.layout.inc_no_data_2, this, true);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_suggest = (TextView) findViewById(R.id.tv_suggest);
	}

	/** 设置主显文字 */
	public void setMessage(String message) {
		tv_message.setText(message);
	}

	/** 设置从属文字 */
	public void setSuggest(String suggest) {
		tv_suggest.setText(suggest);
		tv_suggest.setVisibility(VISIBLE);
	}

	/** 设置从属文字的HTML格式 */
	public void setSuggestHtml(String suggestHtml) {
		tv_suggest.setText(Html.fromHtml(suggestHtml));
		tv_suggest.setVisibility(VISIBLE);
	}
}
