/*
 * Empty-data panel that inflates inc_no_data into itself and has setters for its main message, an
 * optional second line and the box image. Setting the second line, as plain text or HTML, also
 * makes it and the curve image visible. isHavePic can only hide the box image.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 空数据界面
 * 
 */
public class NoDataView extends LinearLayout {
	/** 主显文字 */
	private TextView tv_message;

	/** 从属文字 */
	private TextView tv_suggest;
	/** 背景盒子 */
	private ImageView iv_box;
	private ImageView iv_curve;

	public NoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NoDataView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化控件
	 */
	private void init(Context context) {
		// attachToRoot is true, so the inflated views become children of this LinearLayout and the
		// findViewById calls below search them.
		LayoutInflater.from(context).inflate(R.layout.inc_no_data, this, true);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_suggest = (TextView) findViewById(R.id.tv_suggest);
		iv_box = (ImageView) findViewById(R.id.iv_box);
		iv_curve = (ImageView) findViewById(R.id.iv_curve);
	}

	/**
	 * 设置主显文字
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		tv_message.setText(message);
	}

	/**
	 * 设置主显文字的HTML格式
	 * 
	 * @param messageHtml
	 */
	public void setMessageHtml(String messageHtml) {
		// Html.fromHtml turns the markup into styled text before it is shown.
		tv_message.setText(Html.fromHtml(messageHtml));
	}

	/**
	 * 设置从属文字
	 * 
	 * @param suggest
	 */
	public void setSuggest(String suggest) {
		tv_suggest.setText(suggest);
		// The second line and the curve image become visible only once text is set; nothing here
		// hides them again.
		tv_suggest.setVisibility(VISIBLE);
		iv_curve.setVisibility(VISIBLE);
	}

	/**
	 * 设置从属文字的HTML格式
	 * 
	 * @param suggestHtml
	 */
	public void setSuggestHtml(String suggestHtml) {
		tv_suggest.setText(Html.fromHtml(suggestHtml));
		tv_suggest.setVisibility(VISIBLE);
		iv_curve.setVisibility(VISIBLE);
	}

	/**
	 * 是否显示盒子图片
	 * 
	 * @param b
	 */
	public void isHavePic(boolean b) {
		// Passing true does nothing, so an image that was hidden stays hidden.
		if (!b) {
			iv_box.setVisibility(GONE);
		}
	}

	/**
	 * 设置背景图片
	 * 
	 * @param id
	 */
	public void setImageResouce(int id) {
		// Replaces the box image without changing its visibility.
		iv_box.setImageResource(id);
	}
}
