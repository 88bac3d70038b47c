/*
 * Shows a draggable caller-info overlay added directly to the WindowManager. createView inflates a
 * fresh layout and fills it with the caller's name, job, group, phone and area. It then adds the
 * view at the top-left at full width and wires a close area and a touch listener. Touch events
 * store raw screen coordinates, and the press offset inside the view, in static fields;
 * updateViewPosition turns these into the window's x and y. closeView removes the window and
 * clears wm, which iswmnull reports, so one window at a time is tracked.
 */
package cn.com.pellaro.zqcy.callrecords.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.entity.AreaCodeInfo;
import cn.com.pellaro.zqcy.db.TelDBHelper;

import com.pellaro.zqcy.xzry.db.DBUserInfo;

/**
 * 描述：可拖动的来电悬浮提示窗
 * ClassName: SuspendView
 *
 */
public class SuspendView {
    private static WindowManager wm;
    private static WindowManager.LayoutParams wmParams;
    private static View view;
    public static boolean isOutCall = false;

    /**
     * 屏幕坐标x
     */
    private static float x;
    /**
     * 屏幕坐标y
     */
    private static float y;
    /**
     * 按下时在控件内的触屏坐标x
     */
    private static float mTouchStartX;
    /**
     * 按下时在控件内的触屏坐标y
     */
    private static float mTouchStartY;

    /**
     * True before the first createView and after closeView; updateViewPosition checks it before
     * relaying out.
     */
    public static boolean iswmnull() {
        return wm == null;
    }

    public static void createView(DBUserInfo user, Context context) {
        TelDBHelper teldb = TelDBHelper.getInstance(context);
        // A new view is inflated on every call, and the static field then refers only to this
        // latest one.
        view = LayoutInflater.from(context).inflate(R.layout.incall_top_pop_activity, null);
        TextView txtUserName = (TextView) view.findViewById(R.id.txtUserName);
        txtUserName.setText(user.getUserName());

        TextView txtJob = (TextView) view.findViewById(R.id.txtJob);
        txtJob.setText(null == user.getJob() ? "" : user.getJob());

        TextView txtGroupName = (TextView) view.findViewById(R.id.txtGroupName);
        txtGroupName.setText(null == user.getGroupName() ? "" : user.getGroupName());

        TextView txtPhone = (TextView) view.findViewById(R.id.txtPhone);

        TextView txt_areaCode = (TextView) view.findViewById(R.id.txt_areaCode);
        LinearLayout ll_close_window= (LinearLayout) view.findViewById(R.id.ll_close_window);

        txtPhone.setText(user.getPhone());
        AreaCodeInfo acinfo = teldb.getAreaCodeInfo(user.getPhone());
        if (acinfo != null) {
            txt_areaCode.setText(acinfo.getArea());
        } else {
            txt_areaCode.setText("");
        }
        // Tapping the close area removes the window and nulls wm.
        ll_close_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });

        // Assigning wm here makes iswmnull false from this point on.
        wm = (WindowManager) context
                .getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // 新建悬浮窗控件
        wmParams = new WindowManager.LayoutParams();
        // System alert windows draw above other apps and require the SYSTEM_ALERT_WINDOW
        // permission.
        wmParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        // 不能获得按键输入焦点
        wmParams.flags |= 8;
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, which
        // updateViewPosition relies on.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = LayoutParams.FILL_PARENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;
        wmParams.format = PixelFormat.RGBA_8888;
        wm.addView(view, wmParams);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen-relative, while getX/getY taken on ACTION_DOWN are
                // relative to the view.
                x = event.getRawX();
                y = event.getRawY() - 25; //25是系统状态栏的高度
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE://滑动
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP://松开
                        updateViewPosition();
                        mTouchStartX = mTouchStartY = 0;
                        break;
                }
                // Consuming every event keeps MOVE and UP arriving after DOWN.
                return true;
            }
        });

    }

    /**
     * 更新悬浮窗控件位置
     */
    public static void updateViewPosition() {
        //更新浮动窗口位置参数
        wmParams.x = (int) (x - mTouchStartX);
        // Example: pressed at (100, 20) inside the view and moved to raw (300, 245); y becomes 220
        // after the status-bar offset, so the window lands at x 200, y 200.
        wmParams.y = (int) (y - mTouchStartY);
        // After closeView, wm is null and the removed view is not touched.
        if (!iswmnull()) {
            wm.updateViewLayout(view, wmParams);
        }
    }

    public static void closeView() {
        // A second call finds wm null and does nothing, so closing twice does not remove the view
        // again.
        if (wm != null) {
            wm.removeView(view);
            wm = null;
        }
    }


}
