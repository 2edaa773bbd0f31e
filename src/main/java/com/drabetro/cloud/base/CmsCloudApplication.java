/*
 * Runs once when the process starts, before any screen. It keeps the application context for
 * static access and sets up both image loaders up front.
 */
package com.drabetro.cloud.base;

import android.app.Application;
import android.content.Context;

import com.drabetro.cloud.utils.OnlyWifiImageDownloader;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CmsCloudApplication extends Application {

    public static boolean DEBUG_LOG = false;
    public static boolean isOnlyWifiLoadImage;
    /**
     * Holds the application context rather than a screen, so keeping it in a static field does not
     * keep any activity alive; it stays null until onCreate runs.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // pictures are kept on disk by default: a shown poster is saved from the disk cache
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new OnlyWifiImageDownloader(context, 5000, 30000))
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()).build());
        // Called only to create the Glide loader early, bound to the application context.
        GlideImageLoader.getInstance(context);
    }
}
