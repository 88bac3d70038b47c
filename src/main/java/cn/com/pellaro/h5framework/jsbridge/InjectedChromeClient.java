package cn.com.pellaro.h5framework.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.pellaro.h5framework.urlbus.UrlBus;

/**
 * Chrome client that injects the JS bridge object window.NAME into each page once it is past
 * the first quarter of loading, and answers the bridge's prompt() calls through JsCallJava.
 */
public class InjectedChromeClient extends WebChromeClient {
    private final JsCallJava jsCallJava;
    private boolean isInjected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        jsCallJava = new JsCallJava(injectedName, injectedCls);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            isInjected = false;
        } else if (!isInjected) {
            view.loadUrl(jsCallJava.getPreloadInterfaceJS());
            isInjected = true;
            UrlBus.getInstance().setInjectedJsLoaded(true);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(jsCallJava.call(view, message));
        return true;
    }
}
