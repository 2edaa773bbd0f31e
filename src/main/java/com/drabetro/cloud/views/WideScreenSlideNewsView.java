/*
 * Widescreen variant of FiveSlideNewsView that uses its own layout and a 15dp side padding. It
 * sizes the slider to a 16:9 box spanning the screen width minus the padding on both sides, and
 * centers the slide's container in its parent.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.zt.player.R;

public class WideScreenSlideNewsView extends FiveSlideNewsView {
    public WideScreenSlideNewsView(Context context) {
        super(context);
    }

    public WideScreenSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WideScreenSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getPadding() {
        return getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
    }

    @Override
    protected void addSlideView(View view) {
        // Example: a 1080 px screen with 45 px padding gives width 990 and height 990*9/16 = 556,
        // because integer division drops the fraction.
        int padding = getPadding();
        int width = DeviceUtils.getScreenWidth(context) - padding * 2;
        int height = width * 9 / 16;
        // The outer view fills the width and is centered, while the slider from the parent class
        // gets the exact pixel size computed above.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        FrameLayout.LayoutParams slideParams = new FrameLayout.LayoutParams(width, height);
        sliderView.setLayoutParams(slideParams);
        addView(view);
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from a different R class than the padding dimension.
        return com.linker.hbyt.R.layout.layout_widescreen_sliderview;
    }
}
