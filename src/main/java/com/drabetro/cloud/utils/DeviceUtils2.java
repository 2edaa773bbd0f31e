/*
 * Reads screen dimensions from the default display and reports which vendor ROM the device runs,
 * for callers that size views or pick vendor-specific behaviour.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.push.vendor.PushManager;
import com.huawei.hms.utils.Util;

public class DeviceUtils2 {

    /**
     * Uses getMetrics, which excludes system decorations, while getScreenHeight uses real metrics
     * where available, so the two may not measure the same area.
     */
    public static int getScreenWidth(Context context){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // On API 17 and above, getRealMetrics includes areas such as the navigation bar; older
        // versions fall back to the app-usable height.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * The MIUI check runs first, so "xm" wins if both checks could match. Any other ROM gives
     * null, which callers must handle.
     */
    public static String getRomVendor() {
        if (PushManager.Companion.isMiui()) {
            return "xm";
        } else if (Util.isEMUI()) {
            return "hw";
        }
        return null;
    }
}
