package com.belvenix.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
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
     * All three constructors pass through here. Only on Android 5.0-5.1 is the WebView built on a
     * context made from an empty Configuration; elsewhere it keeps the caller's context, so its
     * dialogs have a window and the caller's locale and night mode stay.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
