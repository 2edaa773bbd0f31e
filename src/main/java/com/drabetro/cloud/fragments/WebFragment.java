// PLACEHOLDER for merge (issue 12): real one comes from issue 6
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.drabetro.cloud.base.BaseFragment;
import com.linker.hbyt.R;

/**
 * A web page as a fragment: the page at its "url" argument.
 */
public class WebFragment extends BaseFragment {

    public interface Listener {
    }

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
        ((WebView) findView(R.id.web_view)).loadUrl(getArguments().getString("url"));
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
