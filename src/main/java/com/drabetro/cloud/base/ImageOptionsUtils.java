package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.drabetro.cloud.utils.glide.DisplayOptions;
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

    /**
     * Glide's options for a list picture of the given kind (all kinds share the grey default picture, shown while
     * loading, on failure and when there is no address).
     */
    public static DisplayOptions getGlideOptions(int type) {
        return new DisplayOptions.DisplayOptionsBuilder().setWidth(R.color.color_f4f4f4).setHeight(R.color.color_f4f4f4)
                .setSize(R.color.color_f4f4f4).build();
    }
}
