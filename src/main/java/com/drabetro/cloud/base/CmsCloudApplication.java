package com.drabetro.cloud.base;

import android.app.Application;
import android.content.Context;

public class CmsCloudApplication extends Application {

    public static boolean DEBUG_LOG = false;
    public static boolean isOnlyWifiLoadImage;
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
