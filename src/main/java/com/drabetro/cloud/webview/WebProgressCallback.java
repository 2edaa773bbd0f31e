package com.drabetro.cloud.webview;

/**
 * Follows a page's loading progress (0 to 100) as CmsWebChromeClient reports it.
 */
public class WebProgressCallback {

    public void onProgressChanged(CmsWebView webView, int newProgress) {
    }
}
