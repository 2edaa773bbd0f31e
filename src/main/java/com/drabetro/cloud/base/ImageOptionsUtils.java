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
        return getOptions(R.drawable.icon_head);
    }

    /** A picture with the default drawable while loading, when empty and on failure. */
    public static DisplayImageOptions getOptions(int defaultRes) {
        // RGB_565 takes 2 bytes a pixel against 4 for ARGB_8888 and drops transparency, so a
        // 1080x1920 picture needs 4,147,200 bytes instead of 8,294,400. The same drawable fills
        // all three cases, so a row is never left blank.
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** A poster at full quality, kept on disk to be saved. */
    public static DisplayImageOptions getPosterOptions() {
        // With no placeholder, the view keeps what it showed until the poster arrives. ARGB_8888
        // keeps full colour and alpha.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * The Glide options of a list picture of the kind the caller names: the default thumb while loading, on failure
     * and when there is none.
     */
    public static DisplayOptions getGlideOptions(int type) {
        return new DisplayOptions.DisplayOptionsBuilder().setPlaceholderRes(R.drawable.default_square_thumb)
                .setErrorRes(R.drawable.default_square_thumb).setFallbackRes(R.drawable.default_square_thumb).build();
    }

    /** The options of a list picture of the kind the caller names: the default thumb while loading, on failure and when there is none. */
    public static DisplayImageOptions getListOptions(int type) {
        return getOptions(R.drawable.default_square_thumb);
    }
}
