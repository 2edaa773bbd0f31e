package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.activities.AudioPlayingActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.linker.hbyt.R;

public class ActivityUtils {

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.color_theme);
    }

    public static boolean isLogin(Context context) {
        return AccountUtils.isLogin(context);
    }

    /** Opens the sign-in screen; its sign-in event carries the type back. */
    public static void startLoginActivity(Context context, LoginType type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("login_type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the audio player on the item at position of the playlist, which came from the album's (contentId) tag
     * tagId; page is the album page the player loads next.
     */
    public static void startAudioPlayingActivity(Context context, String contentId, String siteId, String tagId, int page,
                                                 int position, NewItem item) {
        Intent intent = new Intent(context, AudioPlayingActivity.class);
        intent.putExtra("contentid", contentId);
        intent.putExtra("siteid", siteId);
        intent.putExtra("tagid", tagId);
        intent.putExtra("page", page);
        intent.putExtra("curPos", position);
        intent.putExtra("newItem", item);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
