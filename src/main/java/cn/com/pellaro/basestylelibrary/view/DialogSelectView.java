/*
 * List-selection dialog built from dl_select. init sets the title and theme colour and fills a
 * ListView from the selectItem array through the inner adapter. A click on an item reports its
 * position to OnSelectListener and then dismisses the dialog; the cancel text only dismisses. With
 * more than four items, the list height is fixed to the height of the first four rows, so the rest
 * scroll. The window gets the shared animation and a 0.3 dim, but its width is not changed.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/** 
 * 选择框
 *
 */
public class DialogSelectView extends Dialog{
	/** 对话框style */
	private static int style_2 = R.style.dialog_style;
	/** 对话框标题 */
	private String titleString="";
	/** 对话框选中事件转调 */
	private OnSelectListener onSelectListener=null;
	/** 主题色 */
	private int themecolor = 0;
	/** 对话框背景变暗透明比例 */
	private float alpha = 0.3f;
	/** 点击对话框外部是否可关闭 */
	private boolean iscancleable = false;
	/** 上下文 */
	private Context context;
	/** 选择列表 */
	private String[] selectItem;
	
	/**
	 * 
	* @param context 上下文
	* @param titleString 标题
	* @param selectItem 要选择的内容
	* @param themecolor 主题色
	* @param iscancleable 点击外部是否可关闭
	* @param onSelectListener 回掉 
	 */
	public DialogSelectView(Context context,String titleString,String[] selectItem,int themecolor,
			boolean iscancleable,OnSelectListener onSelectListener) {
		// init reads selectItem, titleString and themecolor, so each is assigned before the call.
		super(context, style_2);
		this.context=context;
		this.titleString=titleString;
		this.selectItem=selectItem;
		this.onSelectListener=onSelectListener;
		this.themecolor=themecolor;
		this.iscancleable=iscancleable;
		init();
	}

	
	/**
	 * 
	 * @param context 上下文
	 * @param titleString 标题
	 * @param selectItem 要选择的内容
	 * @param iscancleable 点击外部是否可关闭
	 * @param onSelectListener 回掉 
	 */
	public DialogSelectView(Context context,String titleString,String[] selectItem,
			boolean iscancleable,OnSelectListener onSelectListener) {
		// This form leaves themecolor at 0, so init uses blue_bg.
		super(context, style_2);
		this.context=context;
		this.titleString=titleString;
		this.selectItem=selectItem;
		this.onSelectListener=onSelectListener;
		this.iscancleable=iscancleable;
		init();
	}
	
	/** 
	 * 初始化
	 */
	private void init(){
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_select, null);
		// A theme colour of 0 means not set and becomes blue_bg; an empty title becomes 请选择.
		// titleString must not be null.
		themecolor=themecolor==0?context.getResources().getColor(R.color.blue_bg):themecolor;
		titleString=titleString.length()==0?"请选择":titleString;
		View v_line=dialogView.findViewById(R.id.v_line);
		TextView tv_title=(TextView) dialogView.findViewById(R.id.tv_title);
		tv_title.setText(titleString);
		v_line.setBackgroundColor(themecolor);
		tv_title.setTextColor(themecolor);
		ListView lv_select=(ListView) dialogView.findViewById(R.id.lv_select);
		// selectItem must not be null, because the adapter and the length check read it.
		lv_select.setAdapter(new adapter());
		/**自适应listview高度*/
		if(selectItem.length>4){
			// Reached only with more than four items, which the helper needs because it always
			// measures positions 0 to 3. For example, six rows of 48 pixels give a 192-pixel list
			// in which the last two rows scroll.
			getTotalHeightofListView(lv_select);	
		}
		TextView tv_cancle=(TextView) dialogView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The position is the index into selectItem; dismissal comes after the callback.
				if(onSelectListener!=null){
					onSelectListener.onselect(arg2);
				}
				dismiss();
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
	}
	
	
	 /**
	    * 动态设置ListView的高度（只按前4项计算）
	    * @param listView
	    */
	   public static void getTotalHeightofListView(ListView listView) {
		   // Measures rows with UNSPECIFIED specs, so each one reports its natural height; with a
		   // null adapter the height is left unchanged. The ListView must already have layout
		   // params.
		   ListAdapter mAdapter = listView.getAdapter();   
		        if (mAdapter == null) {   
		            return;   
		        }   
		        int totalHeight = 0;   
		        // The count is fixed at four, so the adapter must hold at least four items.
		        for (int i = 0; i < 4; i++) {
		            View mView = mAdapter.getView(i, null, listView);   
		            mView.measure(   
		                    View.MeasureSpec.makeMeasureSpec(0,    
		                            View.MeasureSpec.UNSPECIFIED),    
		                    View.MeasureSpec.makeMeasureSpec(0,     
		                            View.MeasureSpec.UNSPECIFIED));   
		            totalHeight += mView.getMeasuredHeight();   
		        }   
		        ViewGroup.LayoutParams params = listView.getLayoutParams();   
		        params.height = totalHeight;   
		        listView.setLayoutParams(params); // 注意params.height是视图要设置的新高度
		        listView.requestLayout();   
	    }
	
	/**
	 * Receives the clicked row's zero-based position.
	 */
	public interface OnSelectListener{
		void onselect(int position);
	}
	
	/** 
	 * 选择项的适配器
	 *
	 */
	class adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return selectItem.length;
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId return fixed values; selection is reported by position only.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// Each call inflates a new row and ignores any recycled view, so the height helper can
			// pass null safely.
			TextView tv_select=(TextView) LayoutInflater.from(context).inflate(R.layout.dl_select_item, null);
			tv_select.setText(selectItem[arg0]);
			return tv_select;
		}
		
	}

}
