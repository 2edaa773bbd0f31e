package com.drabetro.cloud.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the app's pages (links, templates, goods); its clients are CmsWebViewClient and CmsWebChromeClient.
 */
public class CmsWebView extends X5BaseWebView {

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view of the engine that shows the page. */
    public WebView getWebView() {
        return this;
    }
}
