/*
 * Hosts a WebView inside a title bar (left button, title text, right button) and a loading
 * overlay, all inflated from one layout and styled from XML attributes. Callers drive the view by
 * sending messages to the handler from getH5Handler, which changes the title, rebuilds the right
 * button through H5ButtonManager, shows toasts, hides the left button, and reacts to page start,
 * finish and error. A page start launches a background ShowProgress that waits about one second
 * and then asks the handler to show the loading animation if UrlBus still reports loading. A
 * finish or error cancels that wait and hides the overlay.
 */
package cn.com.pellaro.h5framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.h5framework.R;
import cn.com.pellaro.h5framework.RightButtonType;
import cn.com.pellaro.h5framework.jsbridge.JsCallback;
import cn.com.pellaro.h5framework.urlbus.LoadType;
import cn.com.pellaro.h5framework.urlbus.UrlBus;
import cn.com.pellaro.h5framework.view.util.H5ButtonManager;
import cn.com.pellaro.h5framework.view.util.LeftButtonHiddenScope;

public class H5WebView extends RelativeLayout implements View.OnClickListener {
    /**
     * 是否显示标题栏，默认为显示
     */
    private boolean h5ShowTitleBar = false;
    /**
     * 是否显示左边按钮，默认为显示
     */
    private boolean h5ShowLeftButton = true;
    /**
     * 是否显示中间的标题文字，默认为显示
     */
    private boolean h5ShowTitle = false;
    /**
     * 标题栏的背景颜色
     */
    private Drawable h5TitleBarBackground;
    /**
     * 左边按钮的背景
     */
    private Drawable h5LeftButtonBackground;
    /**
     * 中间文字标题的文字内容
     */
    private String h5TitleText;
    /**
     * 中间文字标题的文字颜色
     */
    private Drawable h5TitleTextColor;

    private RelativeLayout h5TitleBar;

    private Button h5RightButton;

    private WebView webView;
    /**
     * 记录当前webView加载的页面链接，如果当前已加载的链接与待加载的链接一样，则不需要清除页面
     */
    private String currentUrl;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this view, and every title and button change in handleMessage runs there. When
     * set, msg.obj must be an Object[]; any other type throws a ClassCastException, which the
     * catch below swallows, so the message is dropped.
     */
    private Handler h5Handler = new Handler(){
        /**
         * Subclasses must implement this to receive messages.
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            try{
                int what = msg.what;
                Object[] objects = msg.obj == null ? null : (Object[])msg.obj;
                // Codes 1 and 9 both set the title. Code 2 only resets the buttons, while 11 also
                // resets the title and starts the loading timer. Codes 3 and 4 stop loading, 5 to
                // 8 pick the right button type, and 10 shows a toast.
                if (what == 1) {
                    doSetTitle(objects);
                }else if(what == 2){
                    doOnErrorPageStart();
                }else if(what == 11){
                    doPageStart(objects);
                }else if(what == 3){
                    doPageFinished();
                }else if(what == 4){
                    doReceivedError();
                }else if(what == 5){
                    H5ButtonManager.getInstance().reInitRightButton(H5WebView.this, RightButtonType.PIC_ONE,objects);
                }else if(what == 6){
                    H5ButtonManager.getInstance().reInitRightButton(H5WebView.this, RightButtonType.TEXT_ONE,objects);
                }else if(what == 7){
                    H5ButtonManager.getInstance().reInitRightButton(H5WebView.this, RightButtonType.PIC_MORE,objects);
                }else if(what == 8){
                    H5ButtonManager.getInstance().reInitRightButton(H5WebView.this, RightButtonType.TEXT_MORE,objects);
                }else if(what == 9){
                    doSetTitle(objects);
                }else if(what == 10){
                    toastMessage(objects);
                }else if(what == startLoadingAnim){
                    doStartLoadingAnim();
                }else if(what == 12){
                    // With no arguments, homeBackEnable defaults to true. Otherwise objects[0]
                    // must be a Boolean.
                    doHiddenLeftButton(LeftButtonHiddenScope.onePage,objects == null || objects.length <= 0 ?true : ((Boolean)objects[0]).booleanValue()
                    );
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private LinearLayout h5LoadingView;
    private ImageView h5LoadingImg;
    private AnimationDrawable h5LoadingAnim;
    Animation animation;
    private ShowProgress showProgress;
    private LeftButtonHiddenScope leftButtonHiddenScope;
    /**
     * 原生是否自己处理手机返回
     */
    private boolean homeBackEnable;
    /**
     * Message code meaning "show the loading animation now".
     */
    private static final int startLoadingAnim = 10000;


    public H5WebView(Context context) {
        super(context);
        // findView must run first, because initListener and init both use the views it looks up.
        findView(context);
        initListener(context);
        // A null attribute set makes every boolean attribute fall back to true in init, so a view
        // built from code shows its title bar, left button and title.
        init(null,0);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView(context);
        initListener(context);
        init(attrs, 0);
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findView(context);
        initListener(context);
        init(attrs, defStyle);
    }

    private void initListener(Context context){
        leftButton.setOnClickListener(this);
    }
    private LinearLayout leftButton;
    private TextView title;
    private LayoutInflater inflater;
    private RelativeLayout mainView;

    private void findView(Context context){
        inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent and added by hand, so MATCH_PARENT is set
        // explicitly afterwards.
        mainView = (RelativeLayout)inflater.inflate(R.layout.h5webview,null);
        addView(mainView);
        mainView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        h5TitleBar = (RelativeLayout)mainView.findViewById(R.id.h5_titlebar);
        leftButton = (LinearLayout)h5TitleBar.findViewById(R.id.h5_leftButton);
        title = (TextView)h5TitleBar.findViewById(R.id.h5_title);
        h5RightButton = (Button)h5TitleBar.findViewById(R.id.h5_rightButton);
        h5LoadingView = (LinearLayout)mainView.findViewById(R.id.h5LoadingView);
        h5LoadingImg = (ImageView)mainView.findViewById(R.id.h5LoadingImg);
        h5LoadingImg.setBackgroundResource(R.drawable.h5_webview_loading_anim);
        // The drawable set as the background on the previous line is the frame animation that
        // doStartLoadingAnim starts and stopAndHeddenLoadingView stops.
        h5LoadingAnim = (AnimationDrawable)h5LoadingImg.getBackground();
        webView = (WebView)mainView.findViewById(R.id.h5_webview);
        // The tag lets code that only holds the WebView reach this wrapper.
        webView.setTag(this);
    }
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.H5WebView, defStyle, 0);
        // These defaults of true apply whenever the XML leaves an attribute out, and they override
        // the field initialisers.
        h5ShowTitleBar = a.getBoolean(
                R.styleable.H5WebView_h5ShowTitleBar,
                true);
        h5ShowLeftButton = a.getBoolean(
                R.styleable.H5WebView_h5ShowLeftButton,
                true);
        h5ShowTitle = a.getBoolean(
                R.styleable.H5WebView_h5ShowTitle,
                true);
        if (a.hasValue(R.styleable.H5WebView_h5TitleBarBackground)) {
            h5TitleBarBackground = a.getDrawable(
                    R.styleable.H5WebView_h5TitleBarBackground);
            // The callback routes the drawable's invalidation requests to this view.
            h5TitleBarBackground.setCallback(this);
        }
        if (a.hasValue(R.styleable.H5WebView_h5LeftButtonBackground)) {
            h5LeftButtonBackground = a.getDrawable(
                    R.styleable.H5WebView_h5LeftButtonBackground);
            h5LeftButtonBackground.setCallback(this);
        }
        if (a.hasValue(R.styleable.H5WebView_h5TitleText)) {
            h5TitleText = a.getString(
                    R.styleable.H5WebView_h5TitleText);
        }
        // The colour is read as a Drawable, and refrashData only uses it when it is a
        // ColorDrawable, such as one parsed from "#FF0000".
        if (a.hasValue(R.styleable.H5WebView_h5TitleTextColor)) {
            h5TitleTextColor = a.getDrawable(
                    R.styleable.H5WebView_h5TitleTextColor);
            h5TitleTextColor.setCallback(this);
        }
        // The TypedArray must be recycled before the method returns, and none of its values are
        // read afterwards.
        a.recycle();
        // The XML attribute values are applied to the title bar views once, after loading.
        refrashData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void refrashData(){
        if(h5ShowTitleBar){
            h5TitleBar.setVisibility(View.VISIBLE);
        }else{
            h5TitleBar.setVisibility(View.GONE);
        }
        if(h5ShowLeftButton){
            leftButton.setVisibility(View.VISIBLE);
        }else{
            leftButton.setVisibility(View.GONE);
        }
        if(h5ShowTitle){
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
        if(h5TitleBarBackground != null){
            h5TitleBar.setBackgroundDrawable(h5TitleBarBackground);
        }
        if(h5LeftButtonBackground != null){
            leftButton.setBackgroundDrawable(h5LeftButtonBackground);
        }
        // The title text is parsed as HTML, so markup such as <b>Hi</b> shows as bold "Hi". A
        // missing attribute shows empty text.
        title.setText(Html.fromHtml(h5TitleText == null ? "" : h5TitleText));
        if(h5TitleTextColor instanceof ColorDrawable){
            title.setTextColor(((ColorDrawable)h5TitleTextColor).getColor());
        }
    }

    public WebView getWebView() {
        return webView;
    }


    private void doStartLoadingAnim(){
        // The loading state is checked again here, because the page may have finished between
        // ShowProgress posting the message and the handler running it.
        if(UrlBus.getInstance().isLaoding()){
            h5LoadingView.setVisibility(View.VISIBLE);
            // Skipping start while the animation is running keeps it from restarting at the first
            // frame.
            if(!h5LoadingAnim.isRunning()){
                h5LoadingAnim.start();
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the title bar, so the title does not shift. The scope
     * and the homeBackEnable flag are only stored; getLeftButtonHiddenScope exposes the scope, and
     * it stays null until this method is called.
     */
    public void doHiddenLeftButton(LeftButtonHiddenScope hiddenScope,boolean homeBackEnable){
        try{
            this.leftButtonHiddenScope = hiddenScope;
            this.homeBackEnable = homeBackEnable;
            leftButton.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void toastMessage(Object[] objects){
        try{
            // A null or empty array throws here, and the catch turns that into a logged stack
            // trace with no toast.
            String s = objects[0] == null ? "" : objects[0].toString();
            Toast.makeText(getContext(), s,
                    Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void doSetTitle(Object[] objects){
        try{
            String s = objects[0] == null ? "" : objects[0].toString();
            // A literal "null" string, for example from a JavaScript null converted to text, is
            // shown as an empty title.
            String text = "null".equals(s)? "" : s;
            title.setVisibility(View.VISIBLE);
            title.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void doLogFromWhere(Object[] objects){
        String fromWhere = null;
        try{
            if(objects == null){
                fromWhere = "unKnow";
            }else{
                // The page-start source is the second element. A one-element array throws, leaving
                // fromWhere null, so the log line reads "null".
                fromWhere = objects[1].toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.e("UrlBus", "webView.clearView()--fromWhere:" + fromWhere);
    }

    /**
     * The URL is objects[0], or an empty string when objects is null. The first call stores it and
     * clears the WebView; later calls clear only when the URL differs from the stored one.
     */
    private void doCheckNeedClearView(Object[] objects){
        String url = null;
        try{
            if(objects == null){
                url = "";
            }else{
                url = objects[0].toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(currentUrl == null){
            currentUrl = url;
            webView.clearView();//清除之前页面html内容
        }else{
            if(!currentUrl.equals(url)){
                webView.clearView();//清除之前页面html内容
            }
        }
    }

    private void doPageStart(Object[] objects){
        try{
            doLogFromWhere(objects);
            // The previous page's title is replaced with defaultTitleText, or cleared when that is
            // unset, until a new title message arrives.
            title.setText(defaultTitleText == null ? "" : defaultTitleText);//清除之前页面标题
            H5ButtonManager.getInstance().onPageStart(this);
            if(showProgress != null){
                // Cancelling the previous timer first means only the newest page start can trigger
                // the loading animation.
                showProgress.cancleStartLoading();
            }
            showProgress = new ShowProgress();
            // Each page start runs a new thread on its own ShowProgress instance; the previous
            // pending delay is cancelled first.
            new Thread(showProgress).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void doOnErrorPageStart(){
         // Unlike doPageStart, this leaves the title alone and starts no loading timer.
         H5ButtonManager.getInstance().onPageStart(this);
    }

    private void doPageFinished(){
        stopAndHeddenLoadingView();
    }

    private void doReceivedError(){
        stopAndHeddenLoadingView();
    }

    private void stopAndHeddenLoadingView(){
        try{
            if(showProgress != null){
                // Setting the cancel flag stops a pending timer from posting the start message. A
                // message already posted is still filtered by the loading check in
                // doStartLoadingAnim.
                showProgress.cancleStartLoading();
            }
            h5LoadingAnim.stop();
            h5LoadingView.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A one-shot timer run on its own thread. It polls a cancel flag once per millisecond, and
     * isToStop is volatile so the UI thread's cancel is seen by that thread.
     */
    class ShowProgress implements Runnable{

        public void cancleStartLoading(){
            isToStop = true;
        }

        private volatile boolean isToStop;

        public ShowProgress(){
            isToStop = false;
        }

        /**
         * When an object implementing interface <code>Runnable</code> is used
         * to create a thread, starting the thread causes the object's
         * <code>run</code> method to be called in that separately executing
         * thread.
         * <p/>
         * The general contract of the method <code>run</code> is that it may
         * take any action whatsoever.
         *
         * @see Thread#run()
         */
        @Override
        public void run() {
            try{
                int count = 0;
                while(!isToStop){
                    try{
                        Thread.sleep(1);
                        count++;
                        // The loop breaks when count reaches 1001, so at least about 1001 ms pass
                        // before the loading check. Sleep can overshoot, so the real delay can be
                        // longer.
                        if(count > 1 * 1000){
                            break;
                        }
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
                // Only a run that timed out without being cancelled reaches the loading check and
                // posts startLoadingAnim.
                if(!isToStop){
                    boolean isLoading = UrlBus.getInstance().isLaoding();
                    if(isLoading){
                        h5Handler.sendEmptyMessage(startLoadingAnim);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Cleared once the run ends.
            isToStop = false;
        }
    }

    public Handler getH5Handler() {
        return h5Handler;
    }

    public RelativeLayout getH5TitleBar() {
        return h5TitleBar;
    }

    public Button getH5RightButton() {
        return h5RightButton;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        final int h5_leftButton = R.id.h5_leftButton;
        // The left button is the only view registered with this listener.
        if(vId == h5_leftButton){
            doOnLeflButtonClick();
        }
    }
    private void doOnLeflButtonClick(){
        try{
            // A JavaScript-registered callback takes priority over native back navigation.
            JsCallback leftButtonCallBack = H5ButtonManager.getInstance().getLeftButtonCallBack();
            if(leftButtonCallBack != null){
                // The callback is marked permanent before it is applied.
                leftButtonCallBack.setPermanent(true);
                try {
                    leftButtonCallBack.apply();
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }else{
                // With no callback, UrlBus performs the back step and is told that it came from
                // the button.
                UrlBus.getInstance().doBack(webView,LoadType.buttonBackLoading);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure in either path, other than the JsCallbackException caught above, ends
            // here and shows a long failure toast.
            Toast.makeText(webView.getContext(), "调用返回失败！",
                    Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setTitleBarVisibility(int visibility){
        // This takes a View visibility constant and bypasses the h5ShowTitleBar flag, which is
        // only applied once in init.
        h5TitleBar.setVisibility(visibility);
    }

    public String getDefaultTitleText() {
        return defaultTitleText;
    }

    /**
     * The value takes effect at the next page start, when doPageStart writes it into the title.
     */
    public void setDefaultTitleText(String defaultTitleText) {
        this.defaultTitleText = defaultTitleText;
    }

    private String defaultTitleText;


    public void setLongClickAble(boolean clickAble){
        if(clickAble){
            // Returning false leaves the long press unconsumed, so the WebView's default
            // long-press handling still runs.
            webView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

        }else{
            webView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, which suppresses the WebView's
                    // default long-press behaviour such as text selection.
                    return true;
                }
            });
        }
    }

    public LeftButtonHiddenScope getLeftButtonHiddenScope() {
        return leftButtonHiddenScope;
    }

    /**
     * Exposed so that callers such as H5ButtonManager can change the button's visibility directly.
     */
    public LinearLayout getLeftButton() {
        return leftButton;
    }
}
