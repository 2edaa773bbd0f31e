/*
 * Turns a push message into a notification. A JSON message is parsed into a title, a text and a
 * Bundle of all its fields, and the channel is created on Android O and later. The notification is
 * then posted with a tap intent that NavigationHelper builds from that Bundle.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.linker.hbyt.R;

import app.share.NavigationHelper;

/**
 * Shows a push message as a system notification. A JSON message gives its title and content, and its other fields name
 * the screen a tap opens (NavigationHelper); any other message is the notification's text and opens the home screen.
 */
public class PushNotificationHelper {

    private static final String CHANNEL_ID = "push";
    /**
     * Counts up once per call within the process, so each notification gets its own id and
     * PendingIntent request code; the first id after a process start is 1.
     */
    private static int notificationId;

    public static void sendNotification(Context context, String message) {
        String title = context.getString(R.string.app_name);
        String text = message;
        Bundle params = new Bundle();
        if (JSON.isValidObject(message)) {
            JSONObject json = JSON.parseObject(message);
            for (String key : json.keySet()) {
                params.putString(key, json.getString(key));
            }
            // Every field goes into params as a string, including the title; a message with no
            // "title" keeps the app name.
            title = json.containsKey("title") ? json.getString("title") : title;
            text = json.getString("content");
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A distinct request code per notification stops FLAG_UPDATE_CURRENT from rewriting an
        // earlier notification's extras. PendingIntents with equal intents and the same code are
        // shared, and extras do not count toward that equality.
        int id = ++notificationId;
        PendingIntent open = PendingIntent.getActivity(context, id, NavigationHelper.getTargetIntent(context, params)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.push_small_icon)
                .setContentTitle(title).setContentText(text).setContentIntent(open).setAutoCancel(true).build());
    }
}
