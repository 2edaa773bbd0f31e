/*
 * Shows short toasts from any thread by posting to the main looper with the application context; a
 * null context or empty message shows nothing.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context outlives the post, so a closing activity isn't held.
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }

    public static void show(Context context, int messageRes) {
        if (context != null) {
            show(context, context.getString(messageRes));
        }
    }
}
