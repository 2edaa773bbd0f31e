// PLACEHOLDER for merge (issue 6): real one comes from issue 8
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.NewsDetailEntity;

public class FiveNewsDetailTopView extends LinearLayout {

    private NewsDetailEntity newsDetailEntity;

    public FiveNewsDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailEntity getNewsDetailEntity() {
        return newsDetailEntity;
    }
}
