/*
 * Shows a confirmation dialog built from the im_dialog layout, with its two buttons sharing one
 * click listener.
 */
package com.pellaro.im.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellaro.im.R;

public class QuitDialog extends AlertDialog {
    private Button cancel;
    private Button ok;
	private LinearLayout view;
    public QuitDialog(Activity context){
        super(context);
		view = (LinearLayout)context.getLayoutInflater().
				inflate(R.layout.im_dialog, null);
		setView(view, 0, 0, 0, 0);
        cancel=(Button) view.findViewById(R.id.dialog_button_cancel);
        ok = (Button) view.findViewById(R.id.dialog_button_ok);
    }

    /**
     * Both buttons get the same listener, so it must tell them apart by view id.
     */
    public void setOnClickListener(View.OnClickListener onclick )
    {
        cancel.setOnClickListener( onclick );
        ok.setOnClickListener( onclick );
    }
}
