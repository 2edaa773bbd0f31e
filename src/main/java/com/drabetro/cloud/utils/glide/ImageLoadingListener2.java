/*
 * Callbacks that GlideImageLoader sends: onLoadingStarted before the request, then
 * onLoadingComplete or onLoadingFailed. Its failure calls pass an empty reason string.
 */
package com.drabetro.cloud.utils.glide;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageLoadingListener2 {
    /**
     * 加载完成时
     */
    void onLoadingComplete(String imageUri, View view, Drawable loadedDrawable);

    /**
     * 加载失败时
     */
    void onLoadingFailed(String imageUri, View view, String failReason);

    /**
     * 开始加载前
     */
    void onLoadingStarted(String imageUri, View view);
}
