/*
 * Hosts a CmsWebView in a fragment. initView finds the view. afterViewInit wires a WebBridge and
 * the CMS view and chrome clients to it and loads the page. onDestroyView destroys it. share()
 * reads only the fragment's arguments, not the page.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import app.jsbridge.WebBridge;
import app.share.ShareHelper;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.linker.hbyt.R;

/**
 * A web page as a fragment: its url argument (else the newItem's url), with the JS bridge; share() shares the
 * entity argument.
 */
public class WebFragment extends BaseFragment {

    /** What a host of web pages is told (nothing so far). */
    public interface Listener {
    }

    private CmsWebView webView;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webView);
    }

    @Override
    protected void afterViewInit() {
        // Missing arguments are read as an empty bundle instead of failing here.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        NewItem newItem = (NewItem) args.getSerializable("newItem");
        // An explicit "url" argument wins. Only when it is absent does the newItem's url serve as
        // the default, and with neither the url is null.
        String url = args.getString("url", newItem == null ? null : newItem.getUrl());
        WebBridge bridge = new WebBridge(currentActivity, webView);
        if (newItem != null) {
            bridge.setNewsItem(newItem);
        }
        webView.setWebViewClient(new CmsWebViewClient(currentActivity, bridge, null));
        webView.setWebChromeClient(new CmsWebChromeClient(currentActivity, null, webView));
        webView.loadUrl(url);
    }

    public CmsWebView getCmsWebView() {
        return webView;
    }

    public void share() {
        // Reads the "entity" argument; with no arguments or no entity, no share sheet is shown.
        NewsDetailEntity entity = getArguments() == null ? null : (NewsDetailEntity) getArguments().getSerializable("entity");
        if (entity != null) {
            ShareHelper.showFiveBottomShare(currentActivity, entity, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed after the parent's teardown, each time the fragment's view
        // goes away.
        webView.destroy();
    }

    @Override
    public void onClick(View v) {
    }
}
