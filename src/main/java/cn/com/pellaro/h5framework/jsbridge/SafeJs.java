/*
 * Static helpers that page script can call with a WebView, each turning the call into native UI:
 * dialogs, toasts, navigation through the UrlBus singleton, and title-bar changes sent through the
 * H5ActionManager and H5ButtonManager singletons. Overloads differ only in the message type, which
 * becomes text through String.valueOf or JSONObject.toString, with a null object shown as an empty
 * string. Confirm dialogs answer through a JsCallback with a JSON object whose result field tells
 * which button was pressed. The toast and navigation helpers catch and print exceptions, while the
 * dialog and title-bar helpers let them reach the caller.
 */
package cn.com.pellaro.h5framework.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.view.DialogCancleView;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.h5framework.urlbus.LoadType;
import cn.com.pellaro.h5framework.urlbus.UrlBus;
import cn.com.pellaro.h5framework.view.util.H5ActionManager;
import cn.com.pellaro.h5framework.view.util.H5ActionsInterface;
import cn.com.pellaro.h5framework.view.util.H5ButtonManager;

import com.pellaro.base.util.TaskExecutor;

import org.json.JSONObject;

public class SafeJs {
    /**
     * The title argument is not passed on; each alert overload shows only the message in a
     * DialogCancleView with true as its third argument. No callback is involved, so the page is
     * not told when the dialog closes.
     */
    public static  void  alert(WebView webView,String title,String message){
        new DialogCancleView(webView.getContext(),message == null ? "":message,true).show();
    }
    /**
     * A JSON payload is shown in its compact toString form, for example {"a":1}. A null object
     * gives an empty dialog text rather than the word null.
     */
    public static  void  alert(WebView webView,String title,JSONObject message){
        new DialogCancleView(webView.getContext(),message == null ? "":message.toString(),true).show();
    }
    public static  void  alert(WebView webView,String message){
        new DialogCancleView(webView.getContext(),message == null ? "":message,true).show();
    }
    /**
     * Same as the titled JSON overload, for callers that send no title.
     */
    public static  void  alert(WebView webView,JSONObject message){
        new DialogCancleView(webView.getContext(),message == null ? "":message.toString(),true).show();
    }
    /**
     * Primitive overloads need no null check: String.valueOf(true) shows "true" and a double 3.5
     * shows "3.5".
     */
    public static  void  alert(WebView webView,boolean message){
        new DialogCancleView(webView.getContext(),String.valueOf(message),true).show();
    }
    public static  void  alert(WebView webView,int message){
        new DialogCancleView(webView.getContext(),String.valueOf(message),true).show();
    }
    public static  void  alert(WebView webView,double message){
        new DialogCancleView(webView.getContext(),String.valueOf(message),true).show();
    }
    public static  void  alert(WebView webView,float message){
        new DialogCancleView(webView.getContext(),String.valueOf(message),true).show();
    }



    /**
     * The title argument is ignored; the dialog gets an empty string as its title and false as its
     * fourth argument. The confirm listener calls the callback directly. The cancel listener
     * reposts its work through TaskExecutor.scheduleTaskOnUiThread with zero delay, so the two
     * answers can arrive on different paths.
     */
    public static void confirm(WebView webView,String title,String message,final JsCallback jsCallback){
        new DialogConfirmView(webView.getContext(),"",message == null ? "":message,false,new DialogConfirmView.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                try {
                    // A null callback skips building the answer. Any exception from put or apply
                    // is printed and swallowed, so the dialog listener never throws.
                    if(jsCallback!=null) {
                        // For a confirm press the answer is
                        // {"isSuccess":true,"method":"confirm","result":true}. isSuccess is true
                        // for both buttons, so the page must read result to tell them apart.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isSuccess", true);
                        jsonObject.put("method", "confirm");
                        jsonObject.put("result", true);
                        jsCallback.apply(jsonObject);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },new DialogConfirmView.OnCancleListenerNew() {
            @Override
            public void OnCancle() {
                // Cancel work always goes through the UI-thread scheduler, so the callback runs on
                // the UI thread whichever thread the listener was called on.
                TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (jsCallback != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isSuccess", true);
                                jsonObject.put("method", "confirm");
                                // result false is the only field that differs from the confirm
                                // answer.
                                jsonObject.put("result", false);
                                jsCallback.apply(jsonObject);
                            }
                        } catch (Exception je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        }).show();
    }
    /**
     * Unlike the other confirm overloads, this one posts both the confirm and the cancel answers
     * through TaskExecutor. A message of false is shown as the text "false".
     */
    public static void confirm(WebView webView,String title,boolean message,final JsCallback jsCallback){
        new DialogConfirmView(webView.getContext(),"",String.valueOf(message),false,new DialogConfirmView.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                // Posting with zero delay keeps the callback on the UI thread. Without the post it
                // would run wherever DialogConfirmView calls OnConfirm.
                TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(jsCallback!=null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isSuccess", true);
                                jsonObject.put("method", "confirm");
                                jsonObject.put("result", true);
                                jsCallback.apply(jsonObject);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        },new DialogConfirmView.OnCancleListenerNew() {
            @Override
            public void OnCancle() {
                TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (jsCallback != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isSuccess", true);
                                jsonObject.put("method", "confirm");
                                jsonObject.put("result", false);
                                jsCallback.apply(jsonObject);
                            }
                        } catch (Exception je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        }).show();
    }
    /**
     * An int message such as 7 is shown as "7". Confirm runs the callback directly and cancel is
     * posted, as in the String overload.
     */
    public static void confirm(WebView webView,String title,int message,final JsCallback jsCallback){
        new DialogConfirmView(webView.getContext(),"",String.valueOf(message),false,new DialogConfirmView.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                try {
                    if(jsCallback!=null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isSuccess", true);
                        jsonObject.put("method", "confirm");
                        jsonObject.put("result", true);
                        jsCallback.apply(jsonObject);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },new DialogConfirmView.OnCancleListenerNew() {
            @Override
            public void OnCancle() {
                TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (jsCallback != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isSuccess", true);
                                jsonObject.put("method", "confirm");
                                jsonObject.put("result", false);
                                jsCallback.apply(jsonObject);
                            }
                        } catch (Exception je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        }).show();
    }
    /**
     * A null JSON message gives an empty dialog text. A non-null one is shown compact, with no
     * line breaks.
     */
    public static void confirm(WebView webView,String title,JSONObject message,final JsCallback jsCallback){
        new DialogConfirmView(webView.getContext(),"",message == null ? "":message.toString(),false,new DialogConfirmView.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                try {
                    if(jsCallback!=null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isSuccess", true);
                        jsonObject.put("method", "confirm");
                        jsonObject.put("result", true);
                        jsCallback.apply(jsonObject);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },new DialogConfirmView.OnCancleListenerNew() {
            @Override
            public void OnCancle() {
                // The cancel answer is built inside the posted runnable, so its exceptions are
                // caught there rather than in OnCancle.
                TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (jsCallback != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isSuccess", true);
                                jsonObject.put("method", "confirm");
                                jsonObject.put("result", false);
                                jsCallback.apply(jsonObject);
                            }
                        } catch (Exception je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        }).show();
    }
    /**
     * This overload has no title parameter; otherwise it behaves like the titled String overload,
     * including the empty dialog title.
     */
    public static void confirm(WebView webView,String message,final JsCallback jsCallback){
        new DialogConfirmView(webView.getContext(),"",message == null ? "":message,false,new DialogConfirmView.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                try {
                    if(jsCallback!=null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isSuccess", true);
                        jsonObject.put("method", "confirm");
                        jsonObject.put("result", true);
                        jsCallback.apply(jsonObject);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },new DialogConfirmView.OnCancleListenerNew() {
            @Override
            public void OnCancle() {
                // As in every confirm overload, the cancel answer is
                // {"isSuccess":true,"method":"confirm","result":false}.
                TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (jsCallback != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isSuccess", true);
                                jsonObject.put("method", "confirm");
                                jsonObject.put("result", false);
                                jsCallback.apply(jsonObject);
                            }
                        } catch (Exception je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        }).show();
    }



    /**
     * A negative duration is replaced with Toast.LENGTH_SHORT, so -1 gives a short toast. Zero and
     * positive values go to Toast.makeText unchanged; LENGTH_SHORT is 0 and LENGTH_LONG is 1.
     */
    public static  void  tips(WebView webView,String message,int times){
        try {
            if (times < 0) {
                times = Toast.LENGTH_SHORT;
            }
            // A null message shows an empty toast. Any exception here is printed, and the call
            // returns normally to the page.
            Toast.makeText(webView.getContext(), message == null ? "":message, times).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Int messages are shown in decimal, so 42 becomes "42"; the duration rule is the same as for
     * String messages.
     */
    public static  void  tips(WebView webView,int message,int times){
        try {
            if (times < 0) {
                times = Toast.LENGTH_SHORT;
            }
            Toast.makeText(webView.getContext(), String.valueOf(message), times ).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Boolean messages show as "true" or "false".
     */
    public static  void  tips(WebView webView,boolean message,int times){
        try {
            if (times < 0) {
                times = Toast.LENGTH_SHORT;
            }
            Toast.makeText(webView.getContext(), String.valueOf(message), times).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The long overload keeps large values whole; 10000000000 prints in full rather than being
     * narrowed to int.
     */
    public static  void  tips(WebView webView,long message,int times){
        try {
            if (times < 0) {
                times = Toast.LENGTH_SHORT;
            }
            Toast.makeText(webView.getContext(), String.valueOf(message), times ).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Double messages use Java's own formatting, so 1.0 shows as "1.0" and 1e20 as "1.0E20".
     */
    public static  void  tips(WebView webView,double message,int times){
        try {
            if (times < 0) {
                times = Toast.LENGTH_SHORT;
            }
            Toast.makeText(webView.getContext(), String.valueOf(message), times).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Float messages follow Float.toString, so 0.1f shows as "0.1".
     */
    public static  void  tips(WebView webView,float message,int times){
        try {
            if (times < 0) {
                times = Toast.LENGTH_SHORT;
            }
            Toast.makeText(webView.getContext(), String.valueOf(message), times).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * A null JSON object gives an empty toast; otherwise the compact JSON text is shown.
     */
    public static  void  tips(WebView webView,JSONObject message,int times){
        try {
            if (times < 0) {
                times = Toast.LENGTH_SHORT;
            }
            Toast.makeText(webView.getContext(), message == null ? "":message.toString(), times).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * The screen is closed only when the WebView's context is an Activity; any other context
     * leaves the screen open.
     */
    public static void finishWebView(WebView webView) {
        try {
            Context context = webView.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block clears the UrlBus URL stack in every case. This includes a
            // non-Activity context and an exception from getContext or finish, such as a null
            // webView.
            UrlBus.getInstance().clearUrlStack();
        }
    }
    /**
     * Back navigation is left to UrlBus, tagged with LoadType.safeJsBackLoading so it can tell a
     * script-triggered back from other loads. Failures are printed, not returned.
     */
    public static  void  doBack(WebView webView){
        try {
            UrlBus.getInstance().doBack(webView,LoadType.safeJsBackLoading);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads straight into the WebView; this call itself does not touch UrlBus.
     */
    public static  void loadUrl(WebView webView,String url){
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reloading is delegated to UrlBus rather than calling WebView.reload directly; exceptions are
     * printed.
     */
    public static  void reLoad(WebView webView){
        try {
            UrlBus.getInstance().reLoad(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // message codes passed to H5ActionManager: 5 one pic button, 6 one text button,
    // 7 more pic buttons, 8 more text buttons, 9 title, 12 hide left button
    public static  void addOneRightPicButton(WebView webView,String buttonType,final JsCallback jsCallback){
        // There is no try/catch here, so an exception from H5ActionManager reaches the script
        // caller. buttonType is sent first, followed by the callback for the single button.
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addOneRightPicButton_ACTION, buttonType ,jsCallback);
    }
    public static  void addOneRightTextButton(WebView webView,String buttonName,final JsCallback jsCallback){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addOneRightTextButton_ACTION, buttonName ,jsCallback);
    }
    /**
     * The two- to five-button overloads pass buttonType, then name and callback pairs in order.
     * The manager receives them as one argument list, so the pairing depends on keeping that
     * order.
     */
    public static  void addMoreRightPicButton(WebView webView,String buttonType,String picName1,final JsCallback jsCallback1,String picName2,final JsCallback jsCallback2){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightPicButton_ACTION, buttonType ,picName1,jsCallback1,picName2,jsCallback2);
    }
    /**
     * Three picture buttons: the same message code with one more name and callback pair.
     */
    public static  void addMoreRightPicButton(WebView webView,String buttonType,String picName1,final JsCallback jsCallback1,String picName2,final JsCallback jsCallback2,String picName3,final JsCallback jsCallback3){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightPicButton_ACTION, buttonType ,picName1,jsCallback1,picName2,jsCallback2,picName3,jsCallback3);
    }
    public static  void addMoreRightPicButton(WebView webView,String buttonType,String picName1,final JsCallback jsCallback1,String picName2,final JsCallback jsCallback2,String picName3,final JsCallback jsCallback3,String picName4,final JsCallback jsCallback4){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightPicButton_ACTION, buttonType ,picName1,jsCallback1,picName2,jsCallback2,picName3,jsCallback3,picName4,jsCallback4);
    }
    public static  void addMoreRightPicButton(WebView webView,String buttonType,String picName1,final JsCallback jsCallback1,String picName2,final JsCallback jsCallback2,String picName3,final JsCallback jsCallback3,String picName4,final JsCallback jsCallback4,String picName5,final JsCallback jsCallback5){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightPicButton_ACTION, buttonType ,picName1,jsCallback1,picName2,jsCallback2,picName3,jsCallback3,picName4,jsCallback4,picName5,jsCallback5);
    }


    /**
     * Text-button overloads mirror the picture ones: buttonName comes first, then two to five text
     * and callback pairs under the text-button message code.
     */
    public static  void addMoreRightTextButton(WebView webView,String buttonName,String textName1,final JsCallback jsCallback1,String textName2,final JsCallback jsCallback2){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightTextButton_ACTION, buttonName ,textName1,jsCallback1,textName2,jsCallback2);
    }
    public static  void addMoreRightTextButton(WebView webView,String buttonName,String textName1,final JsCallback jsCallback1,String textName2,final JsCallback jsCallback2,String textName3,final JsCallback jsCallback3){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightTextButton_ACTION, buttonName ,textName1,jsCallback1,textName2,jsCallback2,textName3,jsCallback3);
    }
    public static  void addMoreRightTextButton(WebView webView,String buttonName,String textName1,final JsCallback jsCallback1,String textName2,final JsCallback jsCallback2,String textName3,final JsCallback jsCallback3,String textName4,final JsCallback jsCallback4){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightTextButton_ACTION, buttonName ,textName1,jsCallback1,textName2,jsCallback2,textName3,jsCallback3,textName4,jsCallback4);
    }
    /**
     * Five text buttons is the largest set any overload accepts; more would need a new overload.
     */
    public static  void addMoreRightTextButton(WebView webView,String buttonName,String textName1,final JsCallback jsCallback1,String textName2,final JsCallback jsCallback2,String textName3,final JsCallback jsCallback3,String textName4,final JsCallback jsCallback4,String textName5,final JsCallback jsCallback5){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.addMoreRightTextButton_ACTION, buttonName ,textName1,jsCallback1,textName2,jsCallback2,textName3,jsCallback3,textName4,jsCallback4,textName5,jsCallback5);
    }


    /**
     * A null title is turned into an empty string before reaching the manager, so the manager
     * never receives null from this path.
     */
    public static  void setTitle(WebView webView,String title){
        H5ActionManager.getInstance().doHanderMessage(webView, H5ActionsInterface.setTitle_ACTION,title==null?"":title);
    }
    /**
     * The webView argument is unused; the callback goes to the H5ButtonManager singleton rather
     * than to this WebView.
     */
    public static  void setLeftButtonCallBack(WebView webView,final JsCallback jsCallback){
       H5ButtonManager.getInstance().setLeftButtonCallBack(jsCallback);
    }
    /**
     * The flag is sent as the only payload with the hide-left-button code, and as with the other
     * title-bar calls, nothing is caught.
     */
    public static void hiddenLeftButton(WebView webView,boolean homeBackEnable){
        H5ActionManager.getInstance().doHanderMessage(webView,H5ActionsInterface.hiddenLeftButton_ACTION, homeBackEnable);
    }
}
