/*
 * Wraps a page-side function handle and turns the arguments of apply() into a javascript: URL,
 * which the WebView loads on its own thread.
 */
package cn.com.pellaro.h5framework.jsbridge;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A JS function the page passed to a bridge method. apply() calls it back in the page through
 * the injected object's callback(index, permanent, args...). Unless setPermanent(true), it can
 * be called once, after which the page drops the function.
 */
public class JsCallback {
    /**
     * The last %s receives the argument list with a comma before each argument. So apply("a", 2)
     * on callback 3 of an object named X gives javascript:X.callback(3, false,"a",2);
     */
    private static final String CALLBACK_JS_FORMAT = "javascript:%s.callback(%d, %s%s);";
    /**
     * Held weakly so a pending callback does not keep a closed page's WebView alive; apply fails
     * once the WebView has been collected.
     */
    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;
    private boolean permanent;
    private boolean used;

    public JsCallback(WebView view, String injectedName, int index) {
        this.webViewRef = new WeakReference<WebView>(view);
        this.injectedName = injectedName;
        this.index = index;
    }

    public void apply(Object... args) throws JsCallbackException {
        final WebView view = webViewRef.get();
        if (view == null) {
            throw new JsCallbackException("the WebView of this callback is gone");
        }
        // A one-shot callback may run only once, because the page drops the function after that
        // call, so a second call is refused instead of sent.
        if (used && !permanent) {
            throw new JsCallbackException("this callback is not permanent and was already called");
        }
        // Set before the script is built and posted, so a second call is refused even if the first
        // has not yet run in the page.
        used = true;
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(',');
            if (arg == null) {
                sb.append("null");
            } else if (arg instanceof String) {
                // Strings become JSON string literals. JSON objects, arrays, numbers and booleans
                // are already valid JavaScript text, and anything else is sent as the quoted text
                // of its toString().
                sb.append(JSONObject.quote((String) arg));
            } else if (arg instanceof JSONObject || arg instanceof JSONArray
                    || arg instanceof Number || arg instanceof Boolean) {
                sb.append(arg.toString());
            } else {
                sb.append(JSONObject.quote(arg.toString()));
            }
        }
        final String js = String.format(CALLBACK_JS_FORMAT, injectedName, index, permanent, sb.toString());
        // loadUrl must run on the WebView's thread, so the call is posted there and apply may be
        // called from any thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(js);
            }
        });
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }
}
