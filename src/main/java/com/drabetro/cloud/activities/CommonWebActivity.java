/*
 * Shows one web page whose address arrives in the launching intent's "url" extra. initData stores
 * the address, initView looks up the web view, and afterViewInit attaches a client carrying a
 * WebBridge and a chrome client before loading the page, so it relies on both earlier steps having
 * run. The back key steps back through the page history before leaving the screen, and onDestroy
 * tears the web view down.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.share.StatusBarUtils;

import app.jsbridge.WebBridge;

import app.core.common.news.detail.CommonViewCallback;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.linker.hbyt.R;

public class CommonWebActivity extends BaseActivity implements CommonViewCallback {

    private CmsWebView webView;
    protected String pageUrl;

    @Override
    public void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, 0, false);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void afterViewInit() {
        // The bridge wraps the same web view it is installed on, so script calls from the page
        // reach this activity; the client's third argument is null.
        webView.setWebViewClient(new CmsWebViewClient(this, new WebBridge(this,webView), null));
        webView.setWebChromeClient(new CmsWebChromeClient());
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
    }

    @Override
    protected void initView() {
        webView = findView(R.id.webView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    /**
     * 释放WebView资源
     */
    private void releaseWebView() {
        // The field is nulled after destroy, so this guard makes a second call do nothing.
        if (null != webView) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; with none left, the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
