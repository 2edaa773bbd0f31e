/*
 * Thin wrappers around Universal Image Loader's singleton displayImage. The background-colour
 * variants first paint the ImageView behind the image, so the colour shows while loading and
 * through transparent pixels.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtils {
    public static void displayImage(Context context, String url, ImageView imageView, int loadWidth, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImageWithBackgroundColor(String url, ImageView imageView, String color) {
        // Passes null options, so the loader falls back to the default display options from its
        // configuration.
        displayImageWithBackgroundColorAndOptions(url, imageView, color, null);
    }

    public static void displayImageWithBackgroundColorAndOptions(String url,
                                                                 ImageView imageView,
                                                                 String color,
                                                                 DisplayImageOptions options) {
        // A null or empty colour string, or one Color.parseColor rejects by throwing, gives a
        // transparent background. For example "#FF0000" paints red, and "notacolor" falls to the
        // catch.
        if (TextUtils.isEmpty(color)) {
            imageView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            try {
                imageView.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // The background is set before the load starts, so it is already visible during the
        // download.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
