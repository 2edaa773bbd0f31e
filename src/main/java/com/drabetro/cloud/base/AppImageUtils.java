package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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

    /** Shows the list picture at the URL, or the default picture (defaultRes) when there is none or it fails to load. */
    public static void setNewsItemImage(Context context, String url, ImageView view, DisplayImageOptions options, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes).build());
    }
}
