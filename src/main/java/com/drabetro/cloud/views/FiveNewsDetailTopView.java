package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.share.ShareHelper;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.linker.hbyt.R;

/**
 * A detail page's top bar: back, a title (hidden until a screen shows it) and more, which opens the share panel of the
 * bound detail (with the page's bottom bar, when there is one).
 */
public class FiveNewsDetailTopView extends LinearLayout {

    private NewsDetailEntity newsDetailEntity;
    private FiveNewsDetailBottomView bottomView;

    public FiveNewsDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.five_news_detail_top_view, this);
        findViewById(R.id.top_back).setOnClickListener(v -> ((Activity) getContext()).finish());
        findViewById(R.id.top_more).setOnClickListener(v -> {
            if (newsDetailEntity != null) {
                ShareHelper.showFiveBottomShare(getContext(), newsDetailEntity, bottomView);
            }
        });
    }

    public void bindNewsDetail(NewsDetailEntity entity, FiveNewsDetailBottomView bottomView) {
        this.newsDetailEntity = entity;
        this.bottomView = bottomView;
    }

    public NewsDetailEntity getNewsDetailEntity() {
        return newsDetailEntity;
    }
}
