/*
 * Drives a WebView as its WebViewClient: openUrlBus installs the shared instance and a back-key
 * listener, and the page callbacks then track the loading state and a stack of finished non-error
 * URLs. Before a normal page starts, doCheckNet picks a cache mode from the network state. When
 * online, a background HTTP GET checks the address first; any failure posts a message to the
 * static handler, which swaps in a local error page. A Back press either runs the page's
 * left-button JS callback or moves down the stack through doCheckBack, finishing the Activity when
 * nothing is left. After a successful finish, a polling thread waits for the injected-JS flag
 * before calling loadSuccess in the page.
 */
package cn.com.pellaro.h5framework.urlbus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.com.pellaro.h5framework.H5Const;
import cn.com.pellaro.h5framework.h5util.NetUtil;
import cn.com.pellaro.h5framework.h5util.WebViewInit;
import cn.com.pellaro.h5framework.jsbridge.JsCallback;
import cn.com.pellaro.h5framework.view.util.H5ActionManager;
import cn.com.pellaro.h5framework.view.util.H5ActionsInterface;
import cn.com.pellaro.h5framework.view.util.H5ButtonManager;

import com.pellaro.base.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * @ClassName: UrlBus.java
 * @PackageName cn.com.pellaro.h5framework.urlbus
 * @Description: <B>UrlBus定义</B><P/>
 *               <li>防止重复加载</li> <li>加载错误页面</li> <li>后退到指定页面</li> <li>地址栏规整入口</li>
 * 
 *               <P/>
 */
public class UrlBus extends WebViewClient
{
    private final String TAG = "UrlBus";
    /**
     * Eager singleton; every WebView passed to openUrlBus gets this same client and shares its URL
     * stack and flags.
     */
    private static UrlBus ourInstance = new UrlBus();

    
    // 没有网络错误
    private static final int NO_NET_ERROR_CODE = -1001;
    // 请求异常错误
    private static final int REQUEST_EXCEPTION_CODE = -1000;
    
    // 网络错误标志
    private static boolean requestError = false;
    
    /**
     * 错误提示
     */
    private static Handler handler = new Handler(){

        // Runs when a check posts an error: msg.obj must be the WebView and msg.what selects the
        // page. Codes -1001 and -1000 map directly; any other value, such as HTTP status 500 or a
        // WebView error code, shows the no-network page when the device is offline and the
        // server-exception page otherwise.
        @Override
        public void handleMessage(Message msg)
        {
           WebView webView = (WebView)msg.obj;
           // Stops the failing load before replacing it with the local error page.
           webView.stopLoading();
           if(msg.what == NO_NET_ERROR_CODE){
               webView.loadUrl(UrlBusDefine.NO_NET);
           }else if(msg.what == REQUEST_EXCEPTION_CODE){
               webView.loadUrl(UrlBusDefine.REQUEST_EXCEPTION);
           }else{
               if(NetUtil.getNetworkState(webView.getContext()) == NetUtil.NETWORN_NONE){
                   webView.loadUrl(UrlBusDefine.NO_NET);
               }else{
                   webView.loadUrl(UrlBusDefine.SERVER_EXCEPTION);
               }
           }
        }
    };

    // 最新开始加载的URL
    private String latestStartUrl;
    // 最新加载完成的URL
    private String latestFinishedUrl;
    // 当前页的URL
    private String curentPageUrl;
    // 当前页是否正在加载
    private boolean isLaoding;
    // 当前页的加载数据请求是否取消了
    private boolean isCancled;
    // 是否使用缓存
    private boolean isUseCache;
    // 网络状态
    private int netState;
    // 当前页面注入Js是否加载完成
    private boolean isInjectedJsLoaded;
    // 当前加载的方式
    private LoadType loadType;
    // URL栈跟踪
    private List<String> urlStack = new ArrayList<String>();

    public static UrlBus getInstance()
    {
        return ourInstance;
    }

    /**
     * Caching starts on, and no load is in progress or cancelled.
     */
    private UrlBus()
    {
        isUseCache = true;
        isLaoding = false;
        isCancled = false;
        isInjectedJsLoaded = false;
    }
    
    /**
     * Must be called before the view loads pages: it resets the URL stack, applies WebViewInit and
     * installs this shared client plus a back-key listener. isUseCache only changes how doCheckNet
     * treats the offline case.
     */
    public void openUrlBus(final WebView webView,boolean isUseCache){
        this.isUseCache = isUseCache;
        // Clearing here means Back never returns to pages recorded for a previously opened view.
        urlStack.clear();
        WebViewInit.initWebView(webView);
        webView.setWebViewClient(UrlBus.getInstance());
        webView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down of Back is handled; key-up and other keys return false, so the
                // view processes them itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Page idle: Back goes to the page's own left-button handler if one is
                    // registered, otherwise to the URL stack.
                    if (!UrlBus.getInstance().isLaoding())
                    {
                        JsCallback leftJsCallBack =
                                H5ButtonManager.getInstance().getLeftButtonCallBack();
                        if (leftJsCallBack != null)
                        {
                            // 执行js安全的点击左按钮事件
                            leftJsCallBack.setPermanent(true);
                            try
                            {
                                // On success the event is consumed here; if apply throws, the
                                // error is only logged and control reaches the return true below,
                                // so no stack navigation happens.
                                leftJsCallBack.apply();
                                return true;
                            }
                            catch (JsCallback.JsCallbackException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // 正常的返回操作
                            WebView webView = (WebView) v;
                            // Uses the view delivered with the event rather than the one captured
                            // when the listener was installed.
                            UrlBus.getInstance().doCheckBack(webView);
                        }
                        return true;
                    }
                    else
                    {
                        // Page still loading: Back cancels it, so the pending HTTP check and
                        // onPageFinished skip their work, and the stack top, the last finished
                        // page, is loaded again.
                        try
                        {
                            isCancled = true;
                            webView.stopLoading();
                            String lastUrl = UrlBus.getInstance().getLastUrl();
                            // With an empty stack nothing is reloaded and the listener returns
                            // false, letting the WebView handle Back itself.
                            if (lastUrl != null && !"".equals(lastUrl))
                            {
                                webView.loadUrl(lastUrl);
                                return true;
                            }
                        }
                        finally
                        {
                            // Runs even after the early return, so the next Back press counts as
                            // idle until onPageStarted sets the flag again.
                            isLaoding = false;
                            isCancled = true;
                        }
                    }
                }
                return false;
            }
        });
    }
    
    
    /**
     * 判断返回
     * @param webView
     */
    private void doCheckBack(WebView webView) {

        try{
            // 打印URL
            doPrintlnUrlStack();
            // Error pages are never pushed, so on one the stack top is the last good page; it is
            // popped and reloaded. Example: stack [A] on an error page pops to [], loads A, and
            // A's finish pushes it back to [A]. An empty stack finishes the view instead.
            if(UrlBusDefine.getSingleTon().isErrorPage(curentPageUrl)){
                // 当前页是错误页
                String url = getAndDeleteLastUrlIfExit();
                if (url != null && !"".equals(url))
                {
                    webView.loadUrl(url);
                }
                else
                {
                    doPageFinish(webView);
                }
            }else{
                // 返回到上一页
                String backUrl  = getBackUrl();
                Log.i(TAG, "backUrl:" + backUrl);
                if (backUrl  != null && !"".equals(backUrl ))
                {
                    webView.loadUrl(backUrl );
                }
                else
                {
                    // 当前页已经是webView的最后一页
                    doPageFinish(webView);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void doPrintlnUrlStack() {
        Log.i(TAG, "urlStack轨迹如下:");
        for(String url : urlStack){
            Log.i(TAG, "urlStack:" + url);
        }
    }

    /**
     * Inside an Activity the stack is cleared and the Activity finished; with any other Context
     * the WebView steps back in its own history instead.
     */
    private void doPageFinish(WebView webView) {
        loadType = null;
        if(webView.getContext() instanceof  Activity){
            urlStack.clear();
            ((Activity)webView.getContext()).finish();
        }else{
            webView.goBack();
        }

    }

    /**
     * Re-checks the network on each sub-resource, so the cache mode follows connectivity changes
     * during a page.
     */
    @Override
    public void onLoadResource(final WebView view, String url)
    {
        Log.i(TAG,"onLoadResource:"+url);
        doCheckNet(view);
        super.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {

        // Only logs; the superclass result lets the WebView fetch normally.
        Log.i(TAG,"shouldInterceptRequest:"+url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
    {
        Log.i(TAG,"onPageStarted:"+url);
        // 设置当前正在加载
        isLaoding = true;
        // Clears the cancel and error flags left by the previous load.
        isCancled = false;
        requestError = false;
        // Error pages only notify H5ActionManager and start; they are not probed, counted as the
        // start URL, or given a network check.
        if(UrlBusDefine.getSingleTon().isErrorPage(url)){
            // 错误页面
            H5ActionManager.getInstance().doHanderMessage(view, H5ActionsInterface.onErrorPageStarted_ACTION);
            super.onPageStarted(view, url, favicon);
        }else{
            // Kept for reLoad, which falls back to it when no page has finished yet.
            latestStartUrl = url;
            doCheckNet(view);
            // Reset so doSendLoadSuccess waits for this page's injected JS, not the previous
            // page's.
            isInjectedJsLoaded = false;
            // netState was just refreshed by doCheckNet, so this reflects the current connection.
            if(netState == NetUtil.NETWORN_NONE){
                requestError = true;

                // 发送请求异常
                H5ActionManager.getInstance().doHanderMessage(view, H5ActionsInterface.onReceivedError_ACTION);
                // Queued through the handler, so the error page loads after this callback returns
                // rather than inside it.
                Message message = handler.obtainMessage();
                message.obj = view;
                message.what = NO_NET_ERROR_CODE;
                handler.sendMessage(message);
                super.onPageStarted(view, url, favicon);
            }else{
                // Online: the superclass onPageStarted is deferred until the background check
                // finishes.
                checkRquestCodeAndLoad(view, url, favicon);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        try
        {
            Log.i(TAG,"onPageFinished："+url);
            // 当前页加载完成时调用
            curentPageUrl = url;
            isLaoding = false;
            loadType = null;
            boolean isErrorPage =  UrlBusDefine.getSingleTon().isErrorPage(url);
            // latestFinishedUrl only ever holds a real page, which reLoad prefers.
            if(!isErrorPage){
                latestFinishedUrl = url;
            }
            // A cancelled, failed or error-page load is not pushed and gets no loadSuccess call;
            // only a successful finish extends the stack and starts the JS wait.
            if(isCancled || requestError || isErrorPage){
                super.onPageFinished(view, url);
            }else{
                 doCheckAddUrlStack(url);
                 super.onPageFinished(view, url);
                 // 发送后台加载成功和发送注入JS
                doSendLoadSuccess(view,true);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Sent in finally, so listeners hear the finished action even when the work above
            // throws.
            try {
                // 页面加载完成
                H5ActionManager.getInstance().doHanderMessage(view, H5ActionsInterface.onPageFinished_ACTION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        doPrintlnUrlStack();
    }

    /**
     * 访问URL
     * @param view
     * @param url
     * @param favicon
     */
    private void checkRquestCodeAndLoad(final WebView view, final String url,final  Bitmap favicon) {

        /**
         * 网络请求
         */
        AsyncTask<Void,Void,Void> asyncTask = new AsyncTask<Void, Void, Void>()
        {
            // Runs on the UI thread before the probe, announcing the start with the URL and a
            // caller tag.
            @Override
            protected void onPreExecute()
            {
                // 发送进度对话框
                H5ActionManager.getInstance().doHanderMessage(view,
                        H5ActionsInterface.onPageStarted_ACTION, url, "UrlBus-->checkRquestCodeAndLoad");
            }

            // Runs off the UI thread and fetches the URL with a separate HTTP client only to read
            // its status code; the body is not used.
            @Override
            protected Void doInBackground(Void... voids)
            {
                // 连接先检测真实地址是否可请求
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try
                {
                    // Connect and read timeouts are 20000 ms each, so an unreachable host fails
                    // after about 20 seconds per phase.
                    httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
                    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
                    HttpGet httpRequest = new HttpGet(url);
                    HttpResponse httpResponse = httpClient.execute(httpRequest);
                    int iHTTPStatus = httpResponse.getStatusLine().getStatusCode();
                    // Drops the result if Back cancelled the load while the request was in flight.
                    if (!isCancled)
                    {
                        Log.i(TAG, "HTTPStatus:" + iHTTPStatus);
                        synchronized (UrlBus.class)
                        {

                            // Any status other than 200 counts as failure and is posted as
                            // msg.what. Example: 500 while online reaches the handler's last
                            // branch and shows the server-exception page.
                            if (iHTTPStatus != HttpStatus.SC_OK)
                            {
                                requestError = true;
                                // 发送后台异常页面
                                // 发送后台请求异常
                                H5ActionManager.getInstance().doHanderMessage(view, H5ActionsInterface.onReceivedError_ACTION);
                                // 发送错误页面
                                Message message = handler.obtainMessage();
                                message.obj = view;
                                message.what = iHTTPStatus;
                                handler.sendMessage(message);
                                UrlBus.super.onPageStarted(view, url, favicon);

                            }
                            else
                            {
                                // On 200 the superclass start is posted to the UI thread and
                                // checks isCancled again there, since Back may cancel between the
                                // probe and the post.
                                TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!isCancled){
                                            UrlBus.super.onPageStarted(view, url, favicon);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Connection failures and timeouts land here and are shown as the
                    // request-exception page through code -1000.
                    requestError = true;
                    // 发送后台异常页面
                    // 发送后台请求异常
                    H5ActionManager.getInstance().doHanderMessage(view, H5ActionsInterface.onReceivedError_ACTION);
                    // 发送错误页面
                    Message message = handler.obtainMessage();
                    message.obj = view;
                    message.what = REQUEST_EXCEPTION_CODE;
                    handler.sendMessage(message);
                    UrlBus.super.onPageStarted(view, url, favicon);
                }
                finally
                {
                    // Releases the client's connections whether the probe succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }
        };
        // AsyncTask.execute must be called on the UI thread, which is where WebView delivers
        // onPageStarted.
        asyncTask.execute((Void)null);
    }


    /**
     * 检测并且添加URL栈
     * @param url
     */
    private void doCheckAddUrlStack(String url)
    {
        // Pushes a finished URL unless it is an error page or equals the current top. Example:
        // [A,B] plus B stays [A,B], while [A,B] plus A becomes [A,B,A].
        try
        {
            synchronized (url){
                if(!UrlBusDefine.getSingleTon().isErrorPage(url)){
                    int stackSize = urlStack.size();
                    if(stackSize > 0){
                        String oldUrl = urlStack.get(stackSize - 1);
                        if(!oldUrl.equals(url)){
                            urlStack.add(url);
                        }
                    }else{
                        urlStack.add(url);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 检测网络
     * @param view
     */
    private void doCheckNet(WebView view)
    {
        // Refreshes netState and sets the view's cache mode: online both branches use
        // LOAD_DEFAULT; offline, isUseCache chooses LOAD_CACHE_ONLY, serving stored copies, over
        // LOAD_NO_CACHE.
        try
        {
            if (isUseCache)
            {
                netState = NetUtil.getNetworkState(view.getContext());
                // 设置 缓存模式
                if (netState == NetUtil.NETWORN_NONE)
                {
                    // 开启缓存数据
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                }
                else
                {
                    // 默认属性
                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            }
            else
            {
                netState = NetUtil.getNetworkState(view.getContext());
                // 设置 缓存模式
                if (netState == NetUtil.NETWORN_NONE)
                {
                    view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
                else
                {
                    // 默认属性
                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 发送前段数据加载成功
     * 
     * @param isNetOk 之前网络是否可用
     */
    private void doSendLoadSuccess(final WebView view, final boolean isNetOk)
    {

        try
        {
            // A plain thread does the polling so the UI thread is not blocked while it waits.
            new Thread()
            {
                public void run()
                {
                    // 当前是否加载了Js
                    boolean isSendLoadSuccess = true;
                    try
                    {
                        // Polls every 15 ms until setInjectedJsLoaded(true) arrives or 1500 ms
                        // pass, which is at most 100 checks.
                        int sleepTime = 15;
                        int outWaitTime = 15 * 100;
                        int time = 0;
                        while (true)
                        {
                            if (isInjectedJsLoaded)
                            {
                                // Js 已经注入
                                break;
                            }
                            Thread.sleep(sleepTime);
                            time = time + sleepTime;
                            // Once time reaches 1500 the wait ends, and one last check of the flag
                            // decides the outcome.
                            if (time >= outWaitTime)
                            {
                                if (!isInjectedJsLoaded)
                                {
                                    // 没有注入JS是为false
                                    isSendLoadSuccess = false;
                                }
                                break;
                            }
                        }
                    } catch (InterruptedException e){
                        e.printStackTrace();
                        // An interrupted wait counts as a failure.
                        isSendLoadSuccess = false;
                    }
                    // Without the flag, a toast action is sent instead, unless loadType is
                    // homeBackLoading when the wait ends; the only caller, onPageFinished, passes
                    // isNetOk as true.
                    if (isSendLoadSuccess)
                    {

                        // loadUrl must run on the UI thread, so the call is posted there; isNetOk
                        // is embedded as a string, giving javascript:loadSuccess('true').
                        TaskExecutor.scheduleTaskOnUiThread(0, new Runnable() {
                            @Override
                            public void run() {
                                String jsUrl = null;
                                try
                                {
                                    jsUrl = "javascript:loadSuccess('" + isNetOk + "')";
                                    view.loadUrl(jsUrl);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                                Log.i(TAG, jsUrl);
                            }
                        });

                    }
                    else
                    {
                        // 页面加载失败
                        if (isNetOk && LoadType.homeBackLoading != loadType)
                        {
                            // 网络正常 也不是返回到首页
                            H5ActionManager.getInstance().doHanderMessage(view,
                                    H5ActionsInterface.toastMessage_ACTION, "数据加载失败，请稍后重试！");
                        }
                    }

                }
            }.start();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        try{
            Log.i(TAG, "onReceivedSslError：" + error);
            // 证书校验失败时不继续加载
            handler.cancel();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returning false lets the WebView load every link itself, so each navigation still passes
     * through onPageStarted.
     */
    @Override
    public synchronized boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Log.i(TAG,"shouldOverrideUrlLoading:"+url);
        return false;
    
    }

    /**
     * WebView load errors follow the same path as a failed probe: the flags make onPageFinished
     * skip the stack. Because WebView error codes differ from -1000 and -1001, the handler picks
     * the no-net or server-exception page by the current network state.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        try{
            Log.i(TAG, "onReceivedError:" + failingUrl + " errorCode:" + errorCode + " description:"
                    + description);
            // 返回到错误页面
            isLaoding = false;
            requestError = true;
            loadType = null;
            // 网络出错加载显示错误页面
            H5ActionManager.getInstance().doHanderMessage(view, H5ActionsInterface.onReceivedError_ACTION);
            Message message = handler.obtainMessage();
            message.obj = view;
            message.what = errorCode;
            handler.sendMessage(message);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * js点击返回处理
     * 
     * @param webView
     */
    public void doBack(WebView webView,LoadType loadType)
    {
        // Recorded so doSendLoadSuccess can suppress its failure toast for homeBackLoading;
        // onPageFinished, onReceivedError and doPageFinish clear it.
        this.loadType = loadType;
        doCheckBack(webView);
    }

    // 重新加载页面
    public void reLoad(final WebView webView)
    {
        Log.i(TAG, "reLoad-->latestFinishedUrl:" + latestFinishedUrl);
        Log.i(TAG, "reLoad-->latestStartUrl:" + latestStartUrl);
        // Loads on the UI thread, preferring the last finished real page and then the last started
        // URL; when neither is set, it shows a toast.
        TaskExecutor.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    String url = null;
                    if (latestFinishedUrl != null && !"".equals(latestFinishedUrl))
                    {
                        url = latestFinishedUrl;
                    }
                    else if (latestStartUrl != null && !"".equals(latestStartUrl))
                    {
                        url = latestStartUrl;
                    }
                    if (url != null && !"".equals(url))
                    {
                        webView.loadUrl(url);
                    }
                    else
                    {
                        Toast.makeText(webView.getContext(), "重新加载失败，请返回后重试！", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e){
                    e.printStackTrace();
                    // An exception from loadUrl shows the same toast as having no URL.
                    Toast.makeText(webView.getContext(), "重新加载失败，请返回后重试！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 获取应该要返回的URL
     */
    private String getBackUrl()
    {
        String backUrl = null;
        try
        {
            // Needs at least two entries: the top is the current page and the one below it is the
            // target.
            if (urlStack.size() > 1)
            {
                // 在顶上是当前页，倒数第二个才是要去的页
                String lastUrl = getLastUrl();
                if (lastUrl != null && !"".equals(lastUrl))
                {
                    // lastIndexOf finds the top itself, so indxe is size minus one, which is above
                    // zero whenever this branch runs.
                    int indxe = urlStack.lastIndexOf(lastUrl);
                    if (indxe > 0)
                    {
                        indxe = indxe - 1;
                        backUrl = urlStack.get(indxe);
                        // Truncates so the target becomes the new top. Example: [A,B,C] returns B
                        // and leaves [A,B]; when B finishes it matches the top and is not pushed
                        // again.
                        urlStack = urlStack.subList(0, indxe + 1);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        Log.i(TAG, "getBackUrl:" + backUrl);
        return backUrl;
    }

    /**
     * 清除缓存数据
     */
    public void clearWebViewCache(Context context)
    {
        try
        {

            // Deletes the WebView database files by name; deleteDatabase returns false for an
            // absent file, so missing files raise no error.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // WebView 缓存文件
            // 包含应用自身加载的js\css和页面加载的图片\js等
            File appCacheDir = new File(H5Const.getAppCache(context));
            Log.i(TAG, "H5CacheDir path=" + appCacheDir.getAbsolutePath());
            if (appCacheDir.exists())
            {
                deleteFile(appCacheDir);
            }
            // WebView 缓存文件
            File webviewCacheDir = new File(H5Const.getWebviewCache(context));
            Log.i(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
            // 删除webview 缓存目录
            if (webviewCacheDir.exists())
            {
                deleteFile(webviewCacheDir);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除 文件/文件夹
     * 
     * @param file
     */
    public void deleteFile(File file)
    {
        try
        {
            Log.i(TAG, "delete file path=" + file.getAbsolutePath());
            // Works depth-first, removing children before their directory, because File.delete
            // fails on a non-empty directory.
            if (file.exists())
            {
                if (file.isFile())
                {
                    file.delete();
                }
                else if (file.isDirectory())
                {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++)
                    {
                        deleteFile(files[i]);
                    }
                }
                // Also reached for plain files; a second delete on a file already removed just
                // returns false.
                file.delete();
            }
            else
            {
                Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取最后一次的URL
     */
    public String getLastUrl()
    {
        String lastUrl = null;
        try
        {
            // Reads the stack top without removing it; null when the stack is empty.
            if (urlStack != null && urlStack.size() > 0)
            {
                lastUrl = urlStack.get(urlStack.size() - 1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return lastUrl;
    }

    /**
     * 获取并删除最后一次的URL
     */
    private String getAndDeleteLastUrlIfExit()
    {
        String lastUrl = null;
        try
        {
            // Pops the top entry; null when the stack is empty.
            if (urlStack != null && urlStack.size() > 0)
            {
                lastUrl = urlStack.get(urlStack.size() - 1);
                urlStack.remove(urlStack.size() - 1);
                Log.i(TAG, "urlStack.size():" + urlStack.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getAndDeleteLastUrlIfExit:" + lastUrl);
        return lastUrl;
    }

    /**
     * 获取当前加载的方式
     * 
     * @return
     */
    public LoadType getLoadType()
    {
        return loadType;
    }

    /**
     * 清空URL栈
     */
    public void clearUrlStack()
    {
        if (urlStack != null && urlStack.size() > 0)
        {
            urlStack.clear();
        }
    }

    /**
     * 注入的JS是否已经加载完成
     */
    public void setInjectedJsLoaded(boolean isInjectedJsLoaded)
    {
        // Setting true ends the polling wait in doSendLoadSuccess; onPageStarted resets it to
        // false for each non-error page.
        this.isInjectedJsLoaded = isInjectedJsLoaded;
    }

    /**
     * 当前页面是否正在加载
     * 
     * @return
     */
    public boolean isLaoding()
    {
        // True from onPageStarted until a finish, an error or a Back cancel; the back-key listener
        // uses it to choose between navigating and cancelling.
        return isLaoding;
    }

}
