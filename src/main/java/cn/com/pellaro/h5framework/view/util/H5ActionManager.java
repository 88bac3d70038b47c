/*
 * Forwards an action code and its arguments from a WebView to the Handler of the H5WebView stored
 * in that WebView's tag, so the page-side call is handled by the display layer. The single shared
 * instance holds no state.
 */
package cn.com.pellaro.h5framework.view.util;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.com.pellaro.h5framework.view.H5WebView;

/**
 * H5标题栏中的js交互时,处理消息的管理类
 * 根据 中继标识调用webview的H5Handler控制界面现实处理
 */
public class H5ActionManager {

    private static H5ActionManager ourInstance = new H5ActionManager();

    public static H5ActionManager getInstance() {
        return ourInstance;
    }

    private H5ActionManager() {
    }

    /**
     * 通过中继webview，交给界面显示层Activity处理
     * @param webview 中继webview
     * @param action 处理的action 标识
     * @param objects 处理时，必要的参数，数组传递
     */
    public void doHanderMessage(WebView webview,int action,Object ... objects){
        try {
            // If the tag is missing or is not an H5WebView, the call does nothing and no message
            // is sent.
            if(webview.getTag()!=null&&webview.getTag() instanceof H5WebView){
                H5WebView h5WebView = (H5WebView)webview.getTag();
                Handler handler = h5WebView.getH5Handler();
                Message message = handler.obtainMessage();
                message.what = action;
                // The whole varargs array is carried as obj, so the receiver must cast it back to
                // Object[].
                message.obj = objects;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Any failure, such as a null webview or handler, is printed and swallowed.
            e.printStackTrace();
        }
    }
}
