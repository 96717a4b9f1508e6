// Stand-in for the JsBridge library (not served): puts the page side of the bridge into each loaded page.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * Page side of the bridge: window.AppBridgeJs with registerHandler(name, fn(data, respond)),
     * callHandler(name, data, callback(answer)), and _dispatch / _callback that the app evaluates.
     * Page to app goes through the AppBridge interface: send(name, data, callbackId), respond(callbackId, data).
     */
    public static final String PAGE_SCRIPT = "(function(){"
            + "if(window.AppBridgeJs)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "function str(v){return v==null?null:(typeof v==='string'?v:JSON.stringify(v));}"
            + "window.AppBridgeJs={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + "AppBridge.send(name,str(data),id);},"
            + "_dispatch:function(name,data,id){var h=handlers[name];"
            + "if(h)h(data,function(answer){AppBridge.respond(id,str(answer));});},"
            + "_callback:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "};"
            + "document.dispatchEvent(new Event('AppBridgeReady'));"
            + "})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(PAGE_SCRIPT, null);
    }
}
