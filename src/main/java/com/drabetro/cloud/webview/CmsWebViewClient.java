/*
 * Both shouldOverrideUrlLoading overloads go through the string form. The final onPageFinished
 * casts to CmsWebView and calls the overridable CmsWebView overload, which is where subclasses
 * hook in.
 */
package com.drabetro.cloud.webview;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.common.news.detail.CommonViewCallback;
import app.jsbridge.WebBridge;

/**
 * Hands a page's cloudjs:// calls to its bridge (other addresses load in the view) and tells the callback when the
 * page has loaded or failed.
 */
public class CmsWebViewClient extends WebViewClient {

    protected final Context context;
    private final WebBridge bridge;
    private final CommonViewCallback callback;

    public CmsWebViewClient(Context context, WebBridge bridge, CommonViewCallback callback) {
        this.context = context;
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True only when a bridge exists and accepts the URL; false lets the WebView load the
        // address itself.
        return bridge != null && bridge.handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Throws ClassCastException if this client is attached to a WebView that is not a
        // CmsWebView.
        onPageFinished((CmsWebView) view, url);
    }

    public void onPageFinished(CmsWebView view, String url) {
        if (callback != null) {
            callback.onDataLoaded();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from subresources such as images are ignored, so one failed asset does not mark
        // the page as failed.
        if (callback != null && request.isForMainFrame()) {
            callback.onLoadFailed();
        }
    }
}
