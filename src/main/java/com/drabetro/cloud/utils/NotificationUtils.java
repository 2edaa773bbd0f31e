/*
 * Creates a notification channel whose id is also its visible name, at default importance.
 */
package com.drabetro.cloud.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Notification channels (Android 8 and later post notifications only on a channel).
 */
public class NotificationUtils {

    public static void createNotificationChannel(NotificationManager manager, String channelId) {
        // Skipped below API 26, which has no channels, and when the id already has a channel, so
        // repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
