package com.drabetro.cloud.cjy.home.views;

import android.content.Context;

import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.HorizontalShortVideoView;

/**
 * A short video's card in a strip: a third of the screen wide, its cover 3:4.
 */
public class ShortViewView extends HorizontalShortVideoView {

    public ShortViewView(Context context) {
        super(context);
        int width = DeviceUtils2.getScreenWidth(context) / 3;
        setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        coverView.getLayoutParams().height = width * 4 / 3;
    }
}
