/*
 * Keeps the login button in view when the layout changes size, such as when the soft keyboard
 * opens: if the user name or password field has focus, the root ScrollView scrolls to the button.
 */
package cn.com.pellaro.zqcy.loginlayout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.com.pellaro.zqcy.R;

public class LoginLinearLayout extends LinearLayout
{
	public LoginLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Two nested posts delay the check until the pending layout pass has run, so the button's
		// position is read after the resize.
		uiHandler.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				findViewById(R.id.mylayout).post(new Runnable()
				{

					@Override
					public void run()
					{
						// Scroll the login button into view while an input field has focus
						if (findViewById(R.id.txtUserName).isFocused() || findViewById(R.id.txtPassword).isFocused())
						{
							int[] location = new int[2];
							findViewById(R.id.btnLogin).getLocationInWindow(location);
							int y = location[1];
							ScrollView sc = (ScrollView) findViewById(R.id.rootView);
							sc.scrollTo(0, y);
						}
					}
				});

			}
		});

	}

	private Handler uiHandler = new Handler();
	private int scrollview;
	private int button;
	private int name;
	private int password;
	private int layout;
}
