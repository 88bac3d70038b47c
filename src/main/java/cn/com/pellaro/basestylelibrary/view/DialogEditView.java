/*
 * Text-input dialog built on the same dl_confirm layout as the confirm dialogs. init hides the
 * message text, shows and sets up the EditText, and wires the two buttons. The confirm button
 * dismisses the dialog and passes the current input to OnSubmitListener; the cancel button only
 * dismisses. The window gets the shared animation, a 0.3 dim and full width.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/** 
 * 输入对话框
 *
 */
public class DialogEditView extends Dialog{
	/** 对话框style */
	private static int style_2 = R.style.dialog_style;
	/** 输入框的空值提示 */
	private String hint="请输入";
	/** 对话框提交转调 */
	private OnSubmitListener onsubmit=null;
	
	/**
	 * Kept as a field so the confirm click handler can read the text at the moment of the click.
	 */
	EditText tv_input;
	
	/** 是否可取消（保存但未使用，点击外部始终不可关闭） */
	private boolean iscancleable = false;
	/** 对话框背景变暗透明比例 */
	private float alpha = 0.3f;
	/**上下文 */
    private Context context;  
    /** 最大可输入长度 */
    private int maxlength=100;
    
    
    /**
     *  
    * @param context 上下文
    * @param hint 输入框的空值提示
    * @param maxlength 最大可输入长度
    * @param iscancleable 是否可取消
    * @param onsubmit 对话框提交转调
     */
    public DialogEditView(Context context,String hint,int maxlength,
			boolean iscancleable,OnSubmitListener onsubmit) {
		// Every field init reads is assigned before this call, including maxlength, which the
		// input filter uses.
		super(context, style_2);
		this.context=context;
		this.hint=hint;
		this.onsubmit=onsubmit;
		this.iscancleable=iscancleable;
		this.maxlength=maxlength;
		init();
	}
    
    /**
     *   
    * @param context 上下文
    * @param hint 输入框的空值提示
    * @param iscancleable 是否可取消
    * @param onsubmit 对话框提交转调
     */
    public DialogEditView(Context context,String hint,
			boolean iscancleable,OnSubmitListener onsubmit) {
		// This form keeps the default maximum length of 100 characters.
		super(context, style_2);
		this.context=context;
		this.hint=hint;
		this.onsubmit=onsubmit;
		this.iscancleable=iscancleable;
		init();
	}
    
    /** 
     * 初始化
     */
    private void init(){
    	View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_confirm, null);
    	TextView tv_msg=(TextView) dialogView.findViewById(R.id.tv_msg);
    	tv_msg.setVisibility(View.GONE);
    	// The input box is in the shared layout and is made visible below, so only this dialog
    	// shows it.
    	tv_input=(EditText) dialogView.findViewById(R.id.tv_input);
    	tv_input.setHint(hint);
    	// LengthFilter limits typed or pasted text to maxlength characters; with the default, a
    	// 150-character paste is cut to 100.
    	tv_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
    	tv_input.setVisibility(View.VISIBLE);
    	TextView tv_yes=(TextView) dialogView.findViewById(R.id.tv_yes);
    	tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                // The text is read after dismiss and passed on as a String; an empty field is
                // passed as "".
                dismiss();
                if(onsubmit!=null){
                	onsubmit.onSubmit(tv_input.getText().toString());
                }
			}
		});
    	TextView tv_no=(TextView) dialogView.findViewById(R.id.tv_no);
    	// Cancel only dismisses and reports nothing to the listener.
    	tv_no.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                dismiss();
			}
		});
    	setContentView(dialogView);
		this.setCanceledOnTouchOutside(false);
		Window window=getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);//引入动画
		WindowManager.LayoutParams params=window.getAttributes();
		params.dimAmount=alpha;//对话框背景变暗
		window.setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		this.onWindowAttributesChanged(params);
    }
    
    /**
     * Receives the entered text when the confirm button is clicked; it is never called on cancel.
     */
    public interface OnSubmitListener{
    	/** 对话框提交转调 */
    	void onSubmit(String info);
    }
    
   
}
