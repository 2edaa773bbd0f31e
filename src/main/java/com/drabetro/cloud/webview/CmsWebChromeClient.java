// PLACEHOLDER for merge (issue 9): real one comes from issue 6
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CmsWebChromeClient extends WebChromeClient {

    public CmsWebChromeClient(Activity activity, Object progressCallback, WebView webView) {
    }
}
