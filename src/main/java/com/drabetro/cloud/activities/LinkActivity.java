package com.drabetro.cloud.activities;

import android.view.View;

import app.share.ShareHelper;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;

/**
 * A web page for a URL (url, title extras) with its title bar; the share button (unless isShareVisi is false) shares
 * the page.
 */
public class LinkActivity extends CommonWebActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(getIntent().getStringExtra("title"));
        if (getIntent().getBooleanExtra("isShareVisi", true)) {
            titleView.setRightTextViewVisibility(View.VISIBLE);
            findView(R.id.title_right).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right) {
            NewsDetailEntity entity = new NewsDetailEntity();
            entity.setTitle(getIntent().getStringExtra("title"));
            entity.setShare_url(pageUrl);
            entity.setUrl(pageUrl);
            ShareHelper.showFiveBottomShare(this, entity, null);
        }
    }
}
