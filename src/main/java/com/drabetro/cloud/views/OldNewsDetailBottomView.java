package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A news detail's bottom bar; showShareView shows it.
 */
public class OldNewsDetailBottomView extends LinearLayout {

    public OldNewsDetailBottomView(Context context) {
        super(context);
    }

    public void showShareView() {
        setVisibility(VISIBLE);
    }
}
