/*
 * Focus listener that recolors any TextView it is attached to (EditText included):
 * text_color_blue_new while it has focus, text_color_black once focus leaves. Views that are not
 * TextViews are left untouched.
 */
package cn.com.pellaro.basestylelibrary.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 输入框获得焦点时文字变为主题蓝色，失去焦点时恢复黑色
 */
public class EditTextColorChangeListener implements View.OnFocusChangeListener {
	private Context context;

	public EditTextColorChangeListener(Context context) {
		this.context = context;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof TextView) {
			int color = hasFocus ? R.color.text_color_blue_new : R.color.text_color_black;
			((TextView) v).setTextColor(context.getResources().getColor(color));
		}
	}
}
