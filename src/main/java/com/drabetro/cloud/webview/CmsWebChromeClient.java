/*
 * Keeps the page's file-input callback between onShowFileChooser and handleActivityResult, so the
 * activity must pass its onActivityResult calls to handleActivityResult. Without that, the stored
 * callback is left unanswered. Progress is forwarded only while a callback is set.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports a page's loading progress to its callback, and lets the page's file inputs pick files through the activity
 * (handleActivityResult hands the pick back).
 */
public class CmsWebChromeClient extends WebChromeClient {

    private static final int REQUEST_FILE_CHOOSER = 601;

    private Activity activity;
    private WebProgressCallback progressCallback;
    private CmsWebView webView;
    private ValueCallback<Uri[]> filePathCallback;

    public CmsWebChromeClient() {
    }

    public CmsWebChromeClient(Activity activity, WebProgressCallback progressCallback, CmsWebView webView) {
        this.activity = activity;
        this.progressCallback = progressCallback;
        this.webView = webView;
    }

    public void setProgressCallback(WebProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressCallback != null) {
            // Prefers the view given at construction; otherwise it casts the reporting view, which
            // throws ClassCastException if that view is not a CmsWebView.
            progressCallback.onProgressChanged(webView != null ? webView : (CmsWebView) view, newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // With no activity, as after the no-arg constructor, returning false tells the WebView
        // that no chooser was shown.
        if (activity == null) {
            return false;
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // No app handles the chooser intent, so the callback is dropped and a later result is
            // not delivered to it.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 601 marks the chooser's result. The callback is cleared after one delivery,
        // so a repeated result is ignored.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
