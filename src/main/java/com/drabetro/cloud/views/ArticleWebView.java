package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;

import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * The web view of an article: loads the article's HTML, runs the screen's scripts, lets the screen see touches
 * first, and hands picked files back to the page.
 */
public class ArticleWebView extends CmsWebView {

    public interface DispatchTouchListener {
        /** True when the screen has used the touch. */
        boolean onDispatchTouch(MotionEvent event);
    }

    private DispatchTouchListener dispatchTouchListener;
    private WebChromeClient chromeClient;

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchTouchListener(DispatchTouchListener listener) {
        dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchTouchListener != null && dispatchTouchListener.onDispatchTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        chromeClient = client;
    }

    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    public void loadContent(String html) {
        loadHtmlWithBaseUrl(null, html);
    }

    public void loadHtmlWithBaseUrl(String baseUrl, String html) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    /** Runs a "javascript:..." address in the page. */
    public void loadJavaScriptUrl(String url) {
        post(() -> loadUrl(url));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient instanceof CmsWebChromeClient) {
            ((CmsWebChromeClient) chromeClient).handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
