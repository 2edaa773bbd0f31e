package com.drabetro.cloud.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's picture actions.
 */
public class AppImageUtils {

    /** Downloads the picture into the device's gallery and says whether it was saved. */
    public static void loadGalleryPic(Activity activity, String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, ImageOptionsUtils.getPosterOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                boolean saved = ImageLoaderUtil.saveBitmapToGallery(activity, bitmap);
                ToastUtils.show(activity, saved ? R.string.save_success : R.string.save_fail);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtils.show(activity, R.string.save_fail);
            }
        });
    }
}
