package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.NewsContainerActivity;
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

    // PLACEHOLDER for merge (issue 12): real one comes from issue 6
    /** Opens the news item in the news container. */
    public static void startNewsDetailActivity(Context context, NewItem item) {
        context.startActivity(new Intent(context, NewsContainerActivity.class).putExtra("entity", item));
    }
}
