// PLACEHOLDER for merge (issue 9): real one comes from issue 6
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ArticleWebView extends WebView {

    public interface DispatchTouchListener {
        boolean onDispatchTouch(MotionEvent event);
    }

    private DispatchTouchListener dispatchTouchListener;

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchTouchListener(DispatchTouchListener listener) {
        dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return dispatchTouchListener != null && dispatchTouchListener.onDispatchTouch(event) || super.dispatchTouchEvent(event);
    }

    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    public void loadContent(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
