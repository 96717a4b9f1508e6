// Stand-in for talex.zsw.basecore's WebViewTool (library not served): loads a page into a WebView with a progress bar.
package talex.zsw.basecore.util;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import talex.zsw.basecore.view.textview.RichText;

public final class WebViewTool {
    private WebViewTool() {
    }

    /** Loads url into webView; the progress bar follows the page load and hides at 100. richText (rich-text content) stays hidden. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebData(String url, WebView webView, RichText richText, final ProgressBar progressBar) {
        richText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }
}
