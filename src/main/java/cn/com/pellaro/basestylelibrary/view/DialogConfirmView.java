/*
 * Two-button confirm dialog built from the dl_confirm layout. Every constructor stores its
 * arguments and then calls init. init fills in defaults, colours the title, divider and buttons,
 * and wires the buttons. The left button (tv_yes) dismisses the dialog and calls
 * OnConfirmListener; the right button (tv_no) dismisses it and calls OnCancleListenerNew. Fields
 * that a shorter constructor does not pass keep their initial values, so init must run last in
 * each constructor.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/** 
 * 两个字选框对话框
 *
 */
public class DialogConfirmView extends Dialog{
	/** 对话框style */
	private static int style_2 = R.style.dialog_style;
	/** 对话框标题 */
	private String title="提示";
	/** 对话框主内容文字 */
	private String contextmsg="您确定吗？";
	/** 对话框确认转调 */
	private OnConfirmListener onconfirm=null;
	/** 对话框取消转调 */
	private OnCancleListenerNew oncancle=null;
	/** 主题色 */
	private int themecolor = 0;
	/** 左边确认的文字 */
	private String leftsString="确定";
	/** 右边的确认文字 */
	private String rightString="取消";
	/** 左边的字体颜色 */
	private int leftcolor = 0;
	/** 右边的字体颜色 */
	private int rightcolor = 0;
	/** 点击对话框外部是否可关闭 */
	private boolean iscancleable = false;
	/** 对话框背景变暗透明比例 */
	private float alpha = 0.3f;
	/**上下文 */
    private Context context;  
    
	/**
	 * 
	* @param context 上下文
	* @param title 标题
	* @param contentmsg 主内容
	* @param themecolor 主题色
	* @param iscancleable 点击外部是否可关闭
	* @param onconfirm 确认回调
	* @param oncancle 取消回调
	 */
	public DialogConfirmView(Context context,String title,String contentmsg,int themecolor,
			boolean iscancleable,OnConfirmListener onconfirm,OnCancleListenerNew oncancle) {
		// This form keeps the default button texts 确定 and 取消 and the default grey button colours,
		// and takes only a theme colour.
		super(context, style_2);
		this.context=context;
		this.title=title;
		this.contextmsg=contentmsg;
		this.onconfirm=onconfirm;
		this.oncancle=oncancle;
		this.iscancleable=iscancleable;
		this.themecolor=themecolor;
		init();
	}
	
	/**
	 *  
	* @param context 上下文
	* @param title 标题
	* @param contentmsg 主内容
	* @param leftstring 左选项名字
	* @param rightstring 右选项名字
	* @param themecolor 主题颜色
	* @param leftcolor 左边的字体颜色
	* @param rightcolor 右边的字体颜色
	* @param iscancleable 点击外部是否可关闭
	* @param onconfirm 确认回调
	* @param oncancle 取消回调
	 */
	public DialogConfirmView(Context context,String title,String contentmsg,String leftstring,String rightstring,int themecolor,
			int leftcolor,int rightcolor,boolean iscancleable,OnConfirmListener onconfirm,
			OnCancleListenerNew oncancle) {
		// The fullest form: leftstring and rightstring must not be null, and a colour of 0 still
		// means the default.
		super(context, style_2);
		this.context=context;
		this.title=title;
		this.contextmsg=contentmsg;
		this.onconfirm=onconfirm;
		this.themecolor=themecolor;
		this.oncancle=oncancle;
		this.iscancleable=iscancleable;
		this.leftsString=leftstring;
		this.rightString=rightstring;
		this.themecolor=themecolor;
		this.leftcolor=leftcolor;
		this.rightcolor=rightcolor;
		init();
	}


	/**
	 * 
	* @param context 上下文
	* @param title 标题
	* @param contentmsg 主内容
	* @param iscancleable 点击外部是否可关闭
	 */
	public DialogConfirmView(Context context,String title,String contentmsg,
			boolean iscancleable,OnConfirmListener onconfirm) {
		// Without an OnCancleListenerNew the right button only dismisses; themecolor stays 0, so
		// init uses blue_bg.
		super(context, style_2);
		this.context=context;
		this.title=title;
		this.contextmsg=contentmsg;
		this.onconfirm=onconfirm;
		this.iscancleable=iscancleable;
	
		init();
	}
	
	/**
	 *  
	* @param context 上下文
	* @param title 标题
	* @param contentmsg 内容
	* @param iscancleable 点击外部是否可关闭
	* @param onconfirm 确认回调
	* @param oncancle 取消回调
	 */
	public DialogConfirmView(Context context,String title,String contentmsg,
			boolean iscancleable,OnConfirmListener onconfirm,OnCancleListenerNew oncancle) {
		super(context, style_2);
		this.context=context;
		this.title=title;
		this.contextmsg=contentmsg;
		this.onconfirm=onconfirm;
		this.oncancle=oncancle;
		this.iscancleable=iscancleable;
	
		
		init();
	}

	
	
	/** 
	 * 初始化
	 */
	private void init(){
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_confirm, null);
		TextView tv_yes=(TextView) dialogView.findViewById(R.id.tv_yes);
		TextView tv_no=(TextView) dialogView.findViewById(R.id.tv_no);
		TextView tv_title=(TextView) dialogView.findViewById(R.id.tv_title);
		TextView tv_msg=(TextView) dialogView.findViewById(R.id.tv_msg);
		View v_line=dialogView.findViewById(R.id.v_line);
		// Empty strings fall back to defaults; for example, a title of "" is shown as 提示. title,
		// leftsString and rightString must not be null, because length() is called on each.
		title=title.length()==0?"提示":title;
		leftsString=leftsString.length()==0?"确定":leftsString;
		rightString=rightString.length()==0?"取消":rightString;
		tv_msg.setText(contextmsg);
		tv_title.setText(title);
		tv_yes.setText(leftsString);
		tv_no.setText(rightString);
		// A colour of 0 means not set and is replaced by a resource colour, so 0 itself can never
		// be used as a custom colour. For example, themecolor 0 becomes blue_bg.
		themecolor=themecolor==0?context.getResources().getColor(R.color.blue_bg):themecolor;
		leftcolor=leftcolor==0?context.getResources().getColor(R.color.text_color_gray_5):leftcolor;
		rightcolor=rightcolor==0?context.getResources().getColor(R.color.text_color_gray_5):rightcolor;
		tv_title.setTextColor(themecolor);
		// The theme colour is used for both the title text and the v_line divider.
		v_line.setBackgroundColor(themecolor);
		tv_yes.setTextColor(leftcolor);
		tv_no.setTextColor(rightcolor);
		tv_no.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                // Each button dismisses first and then calls its listener only if one was
                // supplied.
                dismiss();
                if(oncancle!=null){
                	oncancle.OnCancle();
                }
			}
		});
		tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				if(onconfirm!=null){
					onconfirm.OnConfirm();
				}
			}
		});
		setContentView(dialogView);
		// Outside touches close the dialog only when iscancleable is true.
		this.setCanceledOnTouchOutside(iscancleable);
		Window window=getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);//引入动画
		WindowManager.LayoutParams params=window.getAttributes();
		params.dimAmount=alpha;//对话框背景变暗
		window.setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Width and height are written after setAttributes and applied through
		// onWindowAttributesChanged, giving a full-width dialog whose height wraps its content.
		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		this.onWindowAttributesChanged(params);
	}
	
	/**
	 * Callback for the left tv_yes button.
	 */
	public interface OnConfirmListener{
		void OnConfirm();
	}
	
	/**
	 * Callback for the right tv_no button; it is called only from that button's click, not when
	 * the dialog is closed another way.
	 */
	public interface OnCancleListenerNew{
		void OnCancle();
	}

}
