// Stand-in for the JsBridge library (not served): a WebView with named handlers both ways between app and page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Protocol: the page calls the "AppBridge" interface (send / respond, see {@link AppBridge});
 * the app evaluates {@code AppBridgeJs._dispatch(name, data, callbackId);} to call the page and
 * {@code AppBridgeJs._callback(callbackId, data);} to answer it (arguments as JSON string literals).
 */
public class BridgeWebView extends WebView {

    public static final String INTERFACE_NAME = "AppBridge";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingCallbacks = new HashMap<>();
    private long lastCallbackId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addJavascriptInterface(new AppBridge(), INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler; the page's answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        runOnMain(() -> {
            String callbackId = "app_" + (++lastCallbackId);
            if (callBack != null) pendingCallbacks.put(callbackId, callBack);
            evaluateJavascript("AppBridgeJs._dispatch(" + GSON.toJson(handlerName) + ", "
                    + GSON.toJson(data) + ", " + GSON.toJson(callbackId) + ");", null);
        });
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else mainHandler.post(action);
    }

    /** The object the page reaches as window.AppBridge. */
    public class AppBridge {

        /** Page to app: runs the handler registered under handlerName; its answer goes to the page's callbackId. */
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            runOnMain(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) return;
                handler.handler(data, answer -> {
                    if (callbackId == null || callbackId.isEmpty()) return;
                    runOnMain(() -> evaluateJavascript("AppBridgeJs._callback(" + GSON.toJson(callbackId)
                            + ", " + GSON.toJson(answer) + ");", null));
                });
            });
        }

        /** The page's answer to an app call made with callHandler. */
        @JavascriptInterface
        public void respond(String callbackId, String data) {
            runOnMain(() -> {
                CallBackFunction callBack = pendingCallbacks.remove(callbackId);
                if (callBack != null) callBack.onCallBack(data);
            });
        }
    }
}
