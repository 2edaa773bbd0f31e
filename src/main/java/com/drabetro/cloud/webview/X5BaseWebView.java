package com.drabetro.cloud.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The base of the app's web views, set up for the CMS's pages: JavaScript, DOM storage, pages fitted to the width.
 * The app ran it on Tencent's X5 engine where present; the engine isn't to be had, so it is the system WebView.
 */
public class X5BaseWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public X5BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // HTTPS pages never load HTTP sub-resources. WebBridgeTest checks this mode.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
}
