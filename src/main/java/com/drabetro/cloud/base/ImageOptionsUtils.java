package com.drabetro.cloud.base;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The display options of the app's pictures.
 */
public class ImageOptionsUtils {

    /** A member's or a department's head picture: the default head while loading, when empty and on failure. */
    public static DisplayImageOptions getHeadOptions() {
        return getOptions(R.drawable.icon_head);
    }

    /** A picture with the default drawable while loading, when empty and on failure. */
    public static DisplayImageOptions getOptions(int defaultRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** A list picture with corners rounded by the radius in dp, the default square picture while loading and on failure. */
    public static DisplayImageOptions getListOptions(int cornerDp) {
        int radius = Math.round(cornerDp * Resources.getSystem().getDisplayMetrics().density);
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_square_thumb)
                .showImageForEmptyUri(R.drawable.default_square_thumb).showImageOnFail(R.drawable.default_square_thumb)
                .displayer(new RoundedBitmapDisplayer(radius)).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
