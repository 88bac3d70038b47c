/*
 * A ListView that measures to its full content height and, on each touch-down, switches its
 * selector drawable depending on which row was pressed. The measure override lets it show every
 * row inside a scrolling parent. The touch override only changes the selector and then leaves
 * interception to ListView.
 */
package cn.com.pellaro.zqcy.approval.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zqcy_notices.R;

public class NewsCornerListView extends ListView {
	public NewsCornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		}
    public NewsCornerListView(Context context, AttributeSet attrs) {
             super(context, attrs);
    }
    public NewsCornerListView(Context context) {
             super(context);
    }
    // 按最大高度展开，显示全部列表项
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
             // Integer.MAX_VALUE >> 2 is the largest size that fits in the bits MeasureSpec keeps
             // for size; AT_MOST with it lets ListView measure every row.
             int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
             super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
             int action = ev.getAction();

             switch (action) {
             case MotionEvent.ACTION_DOWN: {
                      int x = (int) ev.getX();
                      int y = (int) ev.getY();
                      // pointToPosition gives INVALID_POSITION when the touch hits no row, for
                      // example padding; the selector is then left unchanged.
                      int itemnum = pointToPosition(x, y);
                      if (itemnum == AdapterView.INVALID_POSITION)
                               break;
                      else {
                               // A single row is also the last row, so it gets the bottom-corner
                               // selector. For example, with 3 rows, positions 0 and 1 get the
                               // centre selector and position 2 gets the bottom selector.
                               if ((getAdapter().getCount()-1)==0) {
                                        // 只有一项
                                		this.setSelector(R.drawable.approval_corner_bto);
                               } else {
                                        // 触摸了末项
                                        if (itemnum == getAdapter().getCount()-1)
                                                 this.setSelector(R.drawable.approval_corner_bto);
                                        else {
                                                 // 触摸了其他项
                                                 this.setSelector(R.drawable.approval_corner_center);
                                        }
                               }

                               
                      }
                      break;
             }
             case MotionEvent.ACTION_UP:
            	 break;
             }

             // The result always comes from super, so this override never consumes touches itself.
             return super.onInterceptTouchEvent(ev);
    }

}
