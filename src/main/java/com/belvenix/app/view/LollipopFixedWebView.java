package com.belvenix.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Description: webview
 */

public class LollipopFixedWebView extends BridgeWebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs){
        super(getFixedContext(context), attrs);
    }
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr){
        super(getFixedContext(context), attrs, defStyleAttr);
    }


    /**
     * All three constructors pass through here, so the WebView is built on a context made from an
     * empty Configuration, not directly on the caller's context.
     */
    public static Context getFixedContext(Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
