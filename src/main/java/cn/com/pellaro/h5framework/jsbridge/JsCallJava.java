/*
 * The constructor scans the methods of the class, groups them by a sign made of the name plus one
 * letter for each parameter after the WebView, and builds the JS stub once. call() rebuilds the
 * same sign from the JS typeof names, picks an overload by how whole the numbers are, converts the
 * arguments and invokes the method by reflection. A JS function argument travels as an index into
 * the page's h.queue and becomes a JsCallback. Methods that have any parameter outside the letter
 * table are left out of the bridge.
 */
package cn.com.pellaro.h5framework.jsbridge;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Prompt-based JS bridge. Every public static method of the injected class (inherited ones
 * included) whose first parameter is a WebView becomes window.NAME.method(...) in the page. A
 * call reaches call() as the prompt text {method, types, args}; the reply is
 * {code: 200, result} or {code: 500, result: error text}.
 */
public class JsCallJava {
    private final String injectedName;
    /**
     * Sign to overloads. Several methods share a sign when they differ only in number types,
     * because "N" covers int, long, double, float and their boxes.
     */
    private final Map<String, List<Method>> methods = new LinkedHashMap<String, List<Method>>();
    private final String preloadJs;

    public JsCallJava(String injectedName, Class<?> injectedCls) {
        this.injectedName = injectedName;
        // getMethods returns the public methods, inherited ones included, in no order the JVM
        // guarantees.
        for (Method method : injectedCls.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || params.length < 1 || params[0] != WebView.class) {
                continue;
            }
            String sign = sign(method);
            if (sign == null) {
                continue;
            }
            List<Method> list = methods.get(sign);
            if (list == null) {
                list = new ArrayList<Method>();
                methods.put(sign, list);
            }
            list.add(method);
        }
        StringBuilder names = new StringBuilder();
        // One JS function per name, even when a name has several signs: foo_S and foo_N both
        // become a single h.foo, and Java chooses by the types sent with each call.
        List<String> done = new ArrayList<String>();
        for (List<Method> list : methods.values()) {
            String name = list.get(0).getName();
            if (!done.contains(name)) {
                done.add(name);
                names.append("h.").append(name).append("=function(){return c('").append(name).append("',arguments);};");
            }
        }
        // The stub returns at once if window.NAME already exists, so injecting it again does
        // nothing. c() replaces each function argument with its h.queue index, sends {method,
        // types, args} through prompt, parses the reply and throws when code is not 200.
        // h.callback(i, p, ...) calls queued function i and deletes it unless p is truthy.
        preloadJs = "javascript:(function(w){if(w." + injectedName + "){return;}"
                + "var h={queue:[],callback:function(){var a=Array.prototype.slice.call(arguments,0);"
                + "var i=a.shift();var p=a.shift();var f=this.queue[i];if(f){f.apply(this,a);}if(!p){delete this.queue[i];}}};"
                + "function c(n,g){var a=Array.prototype.slice.call(g,0);var t=[];"
                + "for(var k=0;k<a.length;k++){var y=typeof a[k];t.push(y);"
                + "if(y=='function'){var q=h.queue.length;h.queue[q]=a[k];a[k]=q;}}"
                + "var r=JSON.parse(prompt(JSON.stringify({method:n,types:t,args:a})));"
                + "if(r.code!=200){throw '" + injectedName + " call error: '+r.result;}return r.result;}"
                + names + "w." + injectedName + "=h;})(window);";
    }

    public String getPreloadInterfaceJS() {
        return preloadJs;
    }

    private static String sign(Method method) {
        StringBuilder sb = new StringBuilder(method.getName());
        Class<?>[] params = method.getParameterTypes();
        // Starts at 1 to skip the WebView; foo(WebView, String, int) becomes "foo_S_N".
        for (int i = 1; i < params.length; i++) {
            String letter = letter(params[i]);
            if (letter == null) {
                return null;
            }
            sb.append('_').append(letter);
        }
        return sb.toString();
    }

    /**
     * Returns null for any other type, a JSONArray for example, which leaves that method out of
     * the bridge.
     */
    private static String letter(Class<?> cls) {
        if (cls == String.class) {
            return "S";
        } else if (cls == int.class || cls == long.class || cls == double.class || cls == float.class
                || cls == Integer.class || cls == Long.class || cls == Double.class || cls == Float.class) {
            return "N";
        } else if (cls == boolean.class || cls == Boolean.class) {
            return "B";
        } else if (cls == JSONObject.class) {
            return "O";
        } else if (cls == JsCallback.class) {
            return "F";
        }
        return null;
    }

    /**
     * Any other typeof, including "object" and "undefined", maps to "O". Since typeof null is
     * "object", a JS null matches only a JSONObject parameter.
     */
    private static String letterOfJsType(String type) {
        if ("string".equals(type)) {
            return "S";
        } else if ("number".equals(type)) {
            return "N";
        } else if ("boolean".equals(type)) {
            return "B";
        } else if ("function".equals(type)) {
            return "F";
        }
        return "O";
    }

    public String call(WebView webView, String jsonStr) {
        try {
            JSONObject call = new JSONObject(jsonStr);
            String name = call.getString("method");
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            StringBuilder sign = new StringBuilder(name);
            // The sign has one letter per JS argument, so the number of arguments must equal the
            // method's parameter count minus one.
            for (int i = 0; i < types.length(); i++) {
                sign.append('_').append(letterOfJsType(types.getString(i)));
            }
            List<Method> candidates = methods.get(sign.toString());
            if (candidates == null) {
                // A 500 reply makes the page stub throw, with this text as the message.
                return reply(500, "no method " + sign + " in " + injectedName);
            }
            Method method = pick(candidates, args);
            Class<?>[] params = method.getParameterTypes();
            Object[] values = new Object[params.length];
            values[0] = webView;
            for (int i = 1; i < params.length; i++) {
                values[i] = convert(webView, params[i], args, i - 1);
            }
            // The target is null because only static methods are registered.
            Object result = method.invoke(null, values);
            return reply(200, result);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // The cause is unwrapped, so the page sees the invoked method's own exception, not the
            // reflection wrapper.
            return reply(500, String.valueOf(e.getCause()));
        } catch (Exception e) {
            e.printStackTrace();
            return reply(500, String.valueOf(e));
        }
    }

    /**
     * Overloads that differ only in the number type (int, long, double, float) share a sign; a
     * whole number prefers int/long, a fraction needs double/float.
     */
    private static Method pick(List<Method> candidates, JSONArray args) {
        Method best = candidates.get(0);
        // Starting at MIN_VALUE makes the first candidate the best at once; the strict > keeps the
        // earlier method on a tie.
        int bestScore = Integer.MIN_VALUE;
        for (Method m : candidates) {
            Class<?>[] params = m.getParameterTypes();
            int score = 0;
            for (int i = 1; i < params.length; i++) {
                Class<?> p = params[i];
                if (!"N".equals(letter(p))) {
                    continue;
                }
                // Example: the argument 2.5 scores -100 for foo(int) and 0 for foo(double), so
                // double wins; the argument 3 scores +1 for int, so int wins. A value that is not
                // a number gives NaN, which never counts as whole.
                double d = args.optDouble(i - 1);
                boolean whole = d == Math.rint(d);
                boolean integral = p == int.class || p == long.class || p == Integer.class || p == Long.class;
                if (whole && integral) {
                    score += 1;
                } else if (!whole && integral) {
                    score -= 100;
                }
            }
            if (score > bestScore) {
                bestScore = score;
                best = m;
            }
        }
        return best;
    }

    private Object convert(WebView webView, Class<?> type, JSONArray args, int i) throws Exception {
        if (args.isNull(i)) {
            // A JS null or undefined argument (JSON.stringify sends undefined array items as null)
            // becomes zero for number primitives and false for boolean. A boxed or object
            // parameter gets null.
            if (type == int.class || type == long.class || type == double.class || type == float.class) {
                return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L
                        : type == double.class ? (Object) 0d : (Object) 0f;
            }
            return type == boolean.class ? (Object) false : null;
        }
        if (type == String.class) {
            return args.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return args.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return args.getLong(i);
        } else if (type == double.class || type == Double.class) {
            return args.getDouble(i);
        } else if (type == float.class || type == Float.class) {
            return (float) args.getDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(i);
        } else if (type == JSONObject.class) {
            return args.getJSONObject(i);
        } else if (type == JsCallback.class) {
            // The number in args is the function's index in h.queue, which JsCallback is given
            // together with the WebView and the bridge name.
            return new JsCallback(webView, injectedName, args.getInt(i));
        }
        return null;
    }

    private static String reply(int code, Object result) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("code", code);
            // JSONObject.NULL keeps the key present, so the page reads result as null.
            reply.put("result", result == null ? JSONObject.NULL : result);
            return reply.toString();
        } catch (Exception e) {
            // Reached when put throws; for example, a method that returns Double.NaN makes put
            // reject the value, and the page gets this fixed error reply.
            return "{\"code\":500,\"result\":\"reply error\"}";
        }
    }
}
