package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The display options of the app's pictures.
 */
public class ImageOptionsUtils {

    /** A member's or a department's head picture: the default head while loading, when empty and on failure. */
    public static DisplayImageOptions getHeadOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_head)
                .showImageForEmptyUri(R.drawable.icon_head).showImageOnFail(R.drawable.icon_head)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** A picture with the given placeholder while loading, when empty and on failure. */
    public static DisplayImageOptions getOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** A poster at full quality, kept on disk to be saved. */
    public static DisplayImageOptions getPosterOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }
}
